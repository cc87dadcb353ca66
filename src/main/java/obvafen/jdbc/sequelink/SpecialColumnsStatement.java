/*
 * Describes an eight-column result with fixed labels. getDescriptors maps 1-based column numbers
 * to short, 128-character string or int cursor descriptions. setCursorVariables wraps the
 * DATA_TYPE column before handing the variables on.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;

class SpecialColumnsStatement extends PredefinedStatement
{
  SpecialColumnsStatement(SessionContext parent)
    throws SQLException
  {
    super(parent);

    labels = new String[] {
      "SCOPE", "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME",
      "COLUMN_SIZE", "BUFFER_LENGTH",
      "DECIMAL_DIGITS", "PSEUDO_COLUMN"
    };
  }

  VariableDescriptor[] getDescriptors(int col)
    throws SQLException
  {
    switch (col)
    {
      case 1: case 3: case 7: case 8:
	return getShortCursorDescriptions();

      case 2: case 4:
	return getStringCursorDescriptions(128);

      case 5: case 6:
	return getIntCursorDescriptions();

      // Column numbers outside 1 to 8 yield null.
      default:
	return null;
    }
  }

  void setCursorVariables(Variable[] cursorVariables)
  {
    int descrLen = 8;
    Variable[] tmpVariables = new Variable[descrLen];

    // Only the first eight variables are passed on. The wrapped DATA_TYPE variable is stored in
    // both the caller's array and the copy, so both see the wrapper.
    System.arraycopy(cursorVariables, 0, tmpVariables,0, descrLen);

    // The DATA_TYPE column is wrapped so its column type gets translated
    cursorVariables[2] = tmpVariables[2] =
	                        new XlatColumnTypeVariable(cursorVariables[2]);

    super.setCursorVariables(tmpVariables);
  }

}
