/*
 * Describes primary-key results as six labelled columns: column 5 (KEY_SEQ) as a short and the
 * other five as 128-length strings. Any other ordinal yields null.
 */
package obvafen.jdbc.sequelink102;

import jdbc.sql.SQLException;

class PrimaryKeysStatement extends PredefinedStatement {
  PrimaryKeysStatement(SessionContext sessionContext) throws SQLException {
    super(sessionContext);
    labels = new String[] { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "KEY_SEQ", "PK_NAME" };
  }

  VariableDescriptor[] getDescriptors(int ordinal) throws SQLException {
    switch (ordinal) {
    default:
      return null;
    case 1:
    case 2:
    case 3:
    case 4:
    case 6:
      return getStringCursorDescriptions(128);
    case 5:
      return getShortCursorDescriptions();
    }
  }

}
