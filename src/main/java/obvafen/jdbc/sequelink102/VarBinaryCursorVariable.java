/*
 * Exposes a binary column as bytes, a binary stream, or an uppercase hex string, with ASCII and
 * Unicode stream views of that hex string.
 */
package obvafen.jdbc.sequelink102;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import jdbc.sql.SQLException;

final
class VarBinaryCursorVariable extends CursorVariable {

    // hex digits
    private static final char[] Digits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    VarBinaryCursorVariable(SequeLinkStatement jls, int phase, int size, int jdbcType) 
			throws SQLException {
	position = phase;
	// The JDBC type is kept as serviceType; getSqlType reports VARBINARY for -3 and LONGVARBINARY
	// for any other value.
	serviceType = jdbcType;  // set type appropriately for datatype
	this.jls = jls;
	variable = Variable.newCursorVariable(position, serviceType);
	variable.setTypeBytes(size);
    }
    
    Object getObject() throws SQLException	{
	return _getObject();
    }

    String getString() throws SQLException	{
	byte[]	s = (byte[]) _getObject();
	return s == null ? null : bytesToString(s);
    }
    
    byte[] getBytes() throws SQLException	{
	return (byte[]) _getObject();
    }

    InputStream getBinaryStream()	throws SQLException	{
	byte[] arr = (byte[])_getObject();
	if (arr == null) return null;
	return new ByteArrayInputStream(arr);
    }
    
    InputStream getAsciiStream() throws SQLException	{
	String str = getString();
	if (str == null) return null;
	// Hex digits are all ASCII, so casting each char to a byte loses nothing.
	char[] src = str.toCharArray();
	int n = src.length;
	byte[] barr = new byte[n];
	for(int i = 0; i < n; i++)
	    barr[i] = (byte)src[i];
	return new ByteArrayInputStream(barr);
    }

    
    InputStream getUnicodeStream() throws SQLException	{
	InputStream in = getAsciiStream();
	return in == null
	    ? null
	    : new AsciiStreamToUnicodeStream(in);
    }

    private String bytesToString(byte [] buf) throws SQLException {
	int           n = buf.length;
	StringBuffer  hex  = new StringBuffer( n * 2 );

	for (int  i = 0;  i < n;  ++i) {
	    // Masking after the shift removes sign extension: byte 0xA0 is -96, shifts to -6 and masks
	    // to 10, giving 'A'; bytes {0x1F, 0xA0} become "1FA0".
	    hex.append( Digits[( buf[i] >> 4 ) & 0xf] );
	    hex.append( Digits[buf[i] & 0xf] );
	}

	String  s = hex.toString();
	int max = jls.getMaxFieldSize();
	// A max field size of 0 means no limit; otherwise the hex text is cut to two characters per
	// allowed byte, so max 1 turns "1FA0" into "1F".
	if (max == 0)
	    return s;
	if (s.length() > max*2)
	    // cut off
	    return s.substring( 0, max*2 );
	return s;
    }

    String getSqlType()	{
	return serviceType == -3
	    ? "VARBINARY"
	    : "LONGVARBINARY";
    }
}
