/*
 * Represents a cursor column of service type -5 whose value arrives as a string and is parsed as a
 * long. The other numeric getters narrow or widen the result of getLong.
 */
package obvafen.jdbc.sequelink102;

import jdbc.math.BigDecimal;
import jdbc.sql.SQLException;

final class BigIntCursorVariable extends CursorVariable {

  BigIntCursorVariable(SequeLinkStatement jls, int position, int length)
                                                          throws SQLException {
    this.position     = position;
    this.serviceType  = -5;
    this.jls         = jls;
    variable         = Variable.newCursorVariable(this.position, serviceType);
    variable.setTypeString(length);
  }

  Object getObject() throws SQLException {
    String n = (String)_getObject();
    if ( n == null )
      return null;
    // SQL NULL gives null; otherwise a Long is built from the fetched text.
    return new Long(n);
  }

  String getString() throws SQLException {
    return (String)_getObject();
  }

  byte getByte() throws SQLException {
    // Narrowing keeps only the low bits; for example, 300 becomes (byte)44.
    return (byte)getLong();
  }

  short getShort() throws SQLException {
    return (short)getLong();
  }

  int getInt() throws SQLException {
    return (int)getLong();
  }

  /**
   * A null string gives 0, and text that is not a number lets NumberFormatException propagate.
   */
  long getLong() throws SQLException {
    String n = (String)_getObject();
    if ( n == null )
      return 0;
    return Long.parseLong(n);
  }

  float getFloat() throws SQLException {
    return (float)getLong();
  }

  double getDouble() throws SQLException {
    return (double)getLong();
  }

  BigDecimal getBigDecimal(int scale) throws SQLException {
    // Relies on the inherited wasNull flag to tell a NULL from a stored 0, since getLong returns 0
    // for both.
    long l = getLong();
    if ( wasNull == true )
      return null;
    return BigDecimal.valueOf(l).setScale(scale);
  }

  boolean getBoolean() throws SQLException {
    long l = getLong();
    return (l == 0) ? false : true;
  }

  String getSqlType() {
    return "BIGINT";
  }
}
