/*
 * Represents a fixed-length CHAR column of service type 1. getString right-pads the fetched text
 * with spaces to the declared length. The typed getters parse the raw unpadded text and route
 * parse failures through catchConversionError. The Unicode stream yields big-endian two-byte chars
 * of the padded string, and the ASCII stream wraps it in UnicodeStreamToAsciiStream.
 */
package obvafen.jdbc.sequelink102;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import jdbc.math.BigDecimal;
import jdbc.sql.Date;
import jdbc.sql.SQLException;
import jdbc.sql.Time;
import jdbc.sql.Timestamp;

final class CharCursorVariable extends CursorVariable {

  int length;

  CharCursorVariable(SequeLinkStatement jls, int position, int length)
                                                          throws SQLException {
    this.position    = position;
    this.serviceType = 1;
    this.jls        = jls;
    variable        = Variable.newCursorVariable(this.position, serviceType);
    variable.setTypeString(length);
    this.length = length;
  }

  Object getObject() throws SQLException {
    return getString();
  }

  String getString() throws SQLException {
    String s = (String)_getObject();
    if ( s == null )
      return null;
    int l;
    // Text already at the declared length is returned as is, and longer text passes through
    // because the pad loop never runs. For example, length 5 and "ab" give "ab   ".
    if ( (l = s.length()) == length )
      return s;
    StringBuffer sb = new StringBuffer(length);
    sb.append(s);
    for ( int i = l ; i < length ; i++ )
      sb.append(' ');
    return sb.toString();
  }

  byte getByte() throws SQLException {
    return (byte)getInt();
  }

  short getShort() throws SQLException {
    return (short)getInt();
  }

  int getInt() throws SQLException {
    // Parses the raw fetched text, not the padded getString result. NULL gives 0, and text such as
    // "12x" raises the exception built by catchConversionError.
    String s = (String)_getObject();
    if ( s == null )
      return 0;
    try {
      return Integer.parseInt(s);
    }
    catch ( RuntimeException e ) {
      throw catchConversionError(s, e);
    }
  }

  long getLong() throws SQLException {
    String s = (String)_getObject();
    if ( s == null )
      return 0L;
    try {
      return Long.parseLong(s);
    }
    catch ( RuntimeException e ) {
      throw catchConversionError(s, e);
    }
  }

  float getFloat() throws SQLException {
    String s = (String)_getObject();
    if ( s == null )
      return (float)0;
    try {
      return Float.valueOf(s).floatValue();
    }
    catch ( RuntimeException e ) {
      throw catchConversionError(s, e);
    }
  }

  double getDouble() throws SQLException {
    String s = (String)_getObject();
    if ( s == null )
      return 0;
    try {
      return Double.valueOf(s).doubleValue();
    }
    catch ( RuntimeException e ) {
      throw catchConversionError(s, e);
    }
  }

  BigDecimal getBigDecimal(int scale) throws SQLException {
    String s = (String)_getObject();
    if ( s == null )
      return null;
    BigDecimal bd;
    try {
      bd = new BigDecimal(s);
    }
    catch ( RuntimeException e ) {
      throw catchConversionError(s, e);
    }
    // Rounds half up to the requested scale; for example, "2.345" at scale 2 gives 2.35.
    return bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
  }

  boolean getBoolean() throws SQLException {
    int i = getInt();
    return (i == 0) ? false : true;
  }

  Date getDate() throws SQLException {
    String s = (String)_getObject();
    if ( s == null )
      return null;
    try {
      return Date.valueOf(s);
    }
    catch ( RuntimeException e ) {
      throw catchConversionError(s, e);
    }
  }

  Time getTime() throws SQLException {
    String s = (String)_getObject();
    if ( s == null )
      return null;
    try {
      return Time.valueOf(s);
    }
    catch ( RuntimeException e ) {
      throw catchConversionError(s, e);
    }
  }

  Timestamp getTimestamp() throws SQLException {
    String s = (String)_getObject();
    if ( s == null )
      return null;
    try {
      return Timestamp.valueOf(s);
    }
    catch ( RuntimeException e ) {
      throw catchConversionError(s, e);
    }
  }

  InputStream getAsciiStream() throws SQLException {
    // Built on the Unicode stream, so both streams carry the same space-padded string.
    InputStream in = getUnicodeStream();
    if ( in == null )
      return null;
    return new UnicodeStreamToAsciiStream(in);
  }

  InputStream getUnicodeStream() throws SQLException {
    String s = getString();
    if ( s == null )
      return null;
    char[] ca  = s.toCharArray();
    int   len = ca.length;
    byte[] ba  = new byte[2*len];
    for ( int i = 0 ; i < len ; i++ ) {
      // High byte first, then low byte; for example, 'A' (0x41) gives 0x00, 0x41.
      ba[2*i]    = (byte)(ca[i] >>> 8);
      ba[2*i+1] = (byte)ca[i];
    }
    return new ByteArrayInputStream(ba);
  }

  String getSqlType() {
    return "CHAR";
  }
}
