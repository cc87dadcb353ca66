/*
 * Describes thirteen procedure-column results: columns 1 to 4 and 7 as 128-length strings, 13 as a
 * 254-length string, 8 and 9 as integers and the rest as shorts. The DATA_TYPE cursor variable is
 * wrapped before the base class receives the variables.
 */
package obvafen.jdbc.sequelink102;

import jdbc.sql.SQLException;

class ProcedureColumnsStatement extends PredefinedStatement {
  ProcedureColumnsStatement(SessionContext sessionContext) throws SQLException {
    super(sessionContext);
    labels = new String[] { "PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME", "COLUMN_NAME", "COLUMN_TYPE", "DATA_TYPE", "TYPE_NAME", "PRECISION", "LENGTH", "SCALE",
        "RADIX", "NULLABLE", "REMARKS" };
  }

  @Override
  VariableDescriptor[] getDescriptors(int ordinal) throws SQLException {
    switch (ordinal) {
    default:
      return null;
    case 1:
    case 2:
    case 3:
    case 4:
    case 7:
      return getStringCursorDescriptions(128);
    case 5:
    case 6:
    case 10:
    case 11:
    case 12:
      return getShortCursorDescriptions();
    case 8:
    case 9:
      return getIntCursorDescriptions();
    case 13:
      return getStringCursorDescriptions(254);
    }
  }

  @Override
  void setCursorVariables(Variable[] cursorVariables) {
    Variable replacement[] = new Variable[13];
    System.arraycopy(cursorVariables, 0, replacement, 0, replacement.length);
    // Index 5 is column 6, and the wrapper replaces it in both the caller's array and the
    // 13-element copy; cursorVariables must hold at least 13 entries.
    cursorVariables[5] = replacement[5] = new XlatColumnTypeVariable(cursorVariables[5]);
    super.setCursorVariables(replacement);
  }

}
