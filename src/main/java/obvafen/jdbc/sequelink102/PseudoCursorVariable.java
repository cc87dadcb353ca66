/*
 * Cursor variable that returns one fixed object for any ordinal; the two shared instances return
 * null and an empty string.
 */
package obvafen.jdbc.sequelink102;

class PseudoCursorVariable extends Variable {
  Object o;

  static final PseudoCursorVariable PCV_Null = new PseudoCursorVariable();

  static final PseudoCursorVariable PCV_EmptyStr = new PseudoCursorVariable("");

  PseudoCursorVariable() {
  }

  PseudoCursorVariable(Object object) {
    o = object;
  }

  @Override
  protected Object getObject(int ordinal) {
    return o;
  }

}
