/*
 * Describes a seven-column table privileges result. Columns 1 to 6 get 128-character string
 * descriptions, and IS_GRANTABLE gets a 3-character one.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;

class TablePrivilegesStatement extends PredefinedStatement
{
  TablePrivilegesStatement(SessionContext theParent)
    throws SQLException
  {
    super(theParent);

    labels = new String[] {
      "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME",
      "GRANTOR", "GRANTEE", "PRIVILEGE", "IS_GRANTABLE"
    };
  }

  VariableDescriptor[] getDescriptors(int col)
    throws SQLException
  {
    switch (col)
    {
      case 1: case 2: case 3: case 4: case 5: case 6:
	return getStringCursorDescriptions(128);

      case 7:
	return getStringCursorDescriptions(3);

      // Column numbers outside 1 to 7 yield null.
      default:
	return null;
    }
  }
}
