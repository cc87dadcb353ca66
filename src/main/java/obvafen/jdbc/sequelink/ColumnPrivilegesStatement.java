/*
 * Describes the fixed eight-column result of a column privileges query: seven string columns of
 * width 128 and IS_GRANTABLE with width 3. Column numbers are 1-based, and any other number yields
 * null.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;

class ColumnPrivilegesStatement extends PredefinedStatement
{
    
    ColumnPrivilegesStatement(SessionContext context) throws SQLException
    { super(context);
      labels = new String[] {"TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "GRANTOR", "GRANTEE", "PRIVILEGE", "IS_GRANTABLE"};
    }
    
    VariableDescriptor[] getDescriptors(int i) throws SQLException
    { switch (i)
      { case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
          return getStringCursorDescriptions(128);
        case 8:
          return getStringCursorDescriptions(3);
      }
      return null;
    }
}
