/*
 * Represents a binary cursor column of service type -2 with a declared length. getBytes zero-pads
 * shorter values to that length. The string form is uppercase hex limited by the statement's
 * maximum field size. The ASCII stream carries those hex characters as bytes, and the Unicode
 * stream wraps the ASCII stream.
 */
package obvafen.jdbc.sequelink102;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import jdbc.sql.SQLException;

final class BinaryCursorVariable extends CursorVariable {

  int length;

  BinaryCursorVariable(SequeLinkStatement jls, int position, int length)
                                                          throws SQLException {
    this.position    = position;
    this.serviceType = -2;
    this.jls        = jls;
    variable        = Variable.newCursorVariable(this.position, serviceType);
    variable.setTypeBytes(length);
    this.length = length;
  }

  Object getObject() throws SQLException {
    return getBytes();
  }

  String getString() throws SQLException {
    byte[] a = getBytes();
    if (a == null ) return null;
      return bytesToString(a);

  }

  byte[] getBytes() throws SQLException {
    // Arrays at least as long as the declared length are returned as fetched, with no copy or
    // trim. Shorter ones are copied into a zero-filled array; for example, length 4 and value
    // {1,2} give {1,2,0,0}.
    byte[] ba, ba1 = (byte[])_getObject();
    if ( ba1 == null )
      return null;
    if ( ba1.length >= length )
      ba = ba1;
    else {
      ba = new byte[length];
      System.arraycopy(ba1, 0, ba, 0, ba1.length);
    }
    return ba;
  }

  InputStream getBinaryStream() throws SQLException {
    byte[] ba = getBytes();
    if ( ba == null )
      return null;
    return new ByteArrayInputStream(ba);
  }

  InputStream getAsciiStream() throws SQLException {
    String s = getString();
    if ( s == null )
      return null;
    // Hex digits are all ASCII, so casting each char to a byte loses nothing.
    char[] ca  = s.toCharArray();
    int   len = ca.length;
    byte[] ba  = new byte[len];
    for ( int i = 0 ; i < len ; i++ )
      ba[i] = (byte)ca[i];
    return new ByteArrayInputStream(ba);
  }

  InputStream getUnicodeStream() throws SQLException {
    InputStream in = getAsciiStream();
    if ( in == null )
      return null;
    return new AsciiStreamToUnicodeStream(in);
  }

  private static final char[] Digits = {
    '0', '1', '2', '3', '4', '5', '6', '7',
    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
  };

  /**
   * Each byte becomes two hex digits, and the mask after the shift drops sign extension, so
   * (byte)0xAB gives "AB". A maximum field size of 0 means no limit. Otherwise m bytes' worth, 2*m
   * characters, are kept; for example, m=3 cuts five bytes to six characters.
   */
  private String bytesToString(byte[] bytes) throws SQLException {
    int len = bytes.length;
    StringBuffer s = new StringBuffer(len*2);
    for ( int i = 0 ; i < len ; i++ ) {
      s.append(Digits[(bytes[i] >> 4) & 0x0F]);
      s.append(Digits[bytes[i] & 0x0F]);
    }

    String r = s.toString();
    int    m = jls.getMaxFieldSize();
    if ( m == 0 )
      return r;

    if ( r.length() > m*2 )
      return r.substring(0, m*2);
    return r;
  }


  String getSqlType() {
    return "BINARY";
  }
}
