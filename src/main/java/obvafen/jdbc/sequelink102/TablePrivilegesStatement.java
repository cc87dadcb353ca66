/*
 * A predefined statement whose result carries the seven table-privileges labels. The first six
 * columns are described as strings of 128 characters, and IS_GRANTABLE as a string of 3.
 */
package obvafen.jdbc.sequelink102;

import jdbc.sql.SQLException;

class TablePrivilegesStatement extends PredefinedStatement {
    TablePrivilegesStatement(SessionContext sessionContext) throws SQLException {
        super(sessionContext);
        labels = (new String[]{"TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "GRANTOR", "GRANTEE", "PRIVILEGE",
                "IS_GRANTABLE"});
    }

    VariableDescriptor[] getDescriptors(int i) throws SQLException {
        switch (i) {
            case 1: // '\001'
            case 2: // '\002'
            case 3: // '\003'
            case 4: // '\004'
            case 5: // '\005'
            case 6: // '\006'
                return getStringCursorDescriptions(128);

            case 7: // '\007'
                return getStringCursorDescriptions(3);
        }
        // Any other column number gets null.
        return null;
    }
}
