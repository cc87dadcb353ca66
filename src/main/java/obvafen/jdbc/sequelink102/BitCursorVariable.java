/*
 * Represents a BIT column of service type -7 fetched as an Integer. Any non-zero value reads as
 * true, "1" or Boolean.TRUE. NULL reads as 0, false, "0" or Boolean.FALSE, except in
 * getBigDecimal.
 */
package obvafen.jdbc.sequelink102;

import jdbc.math.BigDecimal;
import jdbc.sql.SQLException;

final class BitCursorVariable extends CursorVariable {

  BitCursorVariable(SequeLinkStatement jls, int position)
                                                          throws SQLException {
    this.position    = position;
    this.serviceType = -7;
    this.jls        = jls;
    variable        = Variable.newCursorVariable(this.position, serviceType);
    variable.setTypeInteger();
  }

  Object getObject() throws SQLException {
    // NULL yields Boolean.FALSE rather than null, because getInt maps a null value to 0.
    return (int)getInt() == 0 ? Boolean.FALSE : Boolean.TRUE;
  }

  String getString() throws SQLException {
    if ( (int)getInt() == 0 )
      return "0";
    else
      return "1";
  }

  byte getByte() throws SQLException {
    return (byte)getInt();
  }

  short getShort() throws SQLException {
    return (short)getInt();
  }

  int getInt() throws SQLException {
    Integer i = (Integer)_getObject();
    return i == null ? 0 : i.intValue();
  }

  long getLong() throws SQLException {
    return (long)getInt();
  }

  float getFloat() throws SQLException {
    return (float)getInt();
  }

  double getDouble() throws SQLException {
    return (double)getInt();
  }

  BigDecimal getBigDecimal(int scale) throws SQLException {
    int i = getInt();
    if ( wasNull == true )
      return null;
    // Reached only for non-NULL values; the wasNull check above returns null first.
    return BigDecimal.valueOf(i).setScale(scale);
  }

  boolean getBoolean() throws SQLException {
    return getInt() == 0 ? false : true;
  }

  String getSqlType() {
    return "BIT";
  }
}
