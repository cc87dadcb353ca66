/*
 * Describes the six primary-key result columns: the constructor sets their labels, and
 * getDescriptors makes column 5 (KEY_SEQ) short and the others 128-wide strings.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;

// Referenced classes of package obvafen.jdbc.sequelink:
//            PredefinedStatement, SessionContext, VariableDescriptor

class PrimaryKeysStatement extends PredefinedStatement
{

    PrimaryKeysStatement(SessionContext sessioncontext)
        throws SQLException
    {
        super(sessioncontext);
        labels = (new String[] {
            "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "KEY_SEQ", "PK_NAME"
        });
    }

    VariableDescriptor[] getDescriptors(int i)
        throws SQLException
    {
        // Column numbers outside 1 to 6 get null.
        switch (i)
        {
        default:
            return null;

        case 1: // '\001'
        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
        case 6: // '\006'
            return getStringCursorDescriptions(128);

        case 5: // '\005'
            return getShortCursorDescriptions();
        }
    }
}
