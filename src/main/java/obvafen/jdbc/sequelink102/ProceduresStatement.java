/*
 * Describes eight procedure columns, three of them reserved one-length strings, and hands the base
 * class only five cursor variables.
 */
package obvafen.jdbc.sequelink102;

import jdbc.sql.SQLException;

class ProceduresStatement extends PredefinedStatement {
  ProceduresStatement(SessionContext sessionContext) throws SQLException {
    super(sessionContext);
    labels = new String[] { "PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME", "(reserved)", "(reserved)", "(reserved)", "REMARKS", "PROCEDURE_TYPE" };
  }

  @Override
  VariableDescriptor[] getDescriptors(int ordinal) throws SQLException {
    switch (ordinal) {
    default:
      return null;
    case 1:
    case 2:
    case 3:
      return getStringCursorDescriptions(128);
    case 4:
    case 5:
    case 6:
      return getStringCursorDescriptions(1);
    case 7:
      return getStringCursorDescriptions(254);
    case 8:
      return getShortCursorDescriptions();
    }
  }

  @Override
  void setCursorVariables(Variable[] cursorVariables) {
    // The copy keeps columns 1 to 3 and 7 to 8 (indexes 0-2 and 6-7). The caller's slots 3 to 5
    // are then set to PCV_Null, so its array must hold at least 8 entries.
    Variable replacement[] = new Variable[5];
    System.arraycopy(cursorVariables, 0, replacement, 0, 3);
    System.arraycopy(cursorVariables, 6, replacement, 3, 2);
    int n = 3;
    while (n <= 5) {
      cursorVariables[n++] = PseudoCursorVariable.PCV_Null;
    }
    super.setCursorVariables(replacement);
  }
}
