/*
 * Reads binary columns as byte arrays and offers them as bytes, a binary stream, or text built at
 * two characters per byte from the Digits table. The text is cut to the statement's max field
 * size. The ASCII and Unicode streams are both built from that text.
 */
package obvafen.jdbc.sequelink;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.SQLException;

final class VarBinaryCursorVariable extends CursorVariable
{
	private static final char[] Digits;
	static
	{
		Digits = new char[16];
		Digits[0] = 0x30;
		Digits[1] = 0x31;
		Digits[2] = 0x32;
		Digits[3] = 0x33;
		Digits[4] = 0x34;
		Digits[5] = 0x35;
		Digits[6] = 0x36;
		Digits[7] = 0x37;
		Digits[8] = 0x38;
		Digits[9] = 0x39;
		Digits[10] = 0x41;
		Digits[11] = 0x42;
		Digits[12] = 0x43;
		Digits[13] = 0x44;
		Digits[14] = 0x45;
		Digits[15] = 0x46;
	}

	VarBinaryCursorVariable(
		SequeLinkStatement jls,
		int position,
		int displaySize,
		int sqlType)
		throws SQLException
	{
		this.position = position; // Set superclass member.
		this.serviceType = sqlType;
		this.jls = jls;
		variable = Variable.newCursorVariable(position, serviceType);
		variable.setTypeBytes(displaySize);
	}

	Object getObject() throws SQLException
	{
		return _getObject();
	}

	String getString() throws SQLException
	{
		byte[] o = (byte[]) _getObject();
		return (o == null) ? null : bytesToString(o);
	}

	byte[] getBytes() throws SQLException
	{
		return (byte[]) _getObject();
	}

	InputStream getBinaryStream() throws SQLException
	{
		byte[] o = (byte[]) _getObject();
		return (o == null) ? null : new ByteArrayInputStream(o);
	}

	InputStream getAsciiStream() throws SQLException
	{
		String data = getString();
		if (data == null)
			return null;

		// Each character is narrowed to its low byte.
		char[] keys = data.toCharArray();
		int len = keys.length;

		byte[] newdata = new byte[len];
		for (int i = 0; i < len; i++)
			newdata[i] = (byte) keys[i];

		return new ByteArrayInputStream(newdata);
	}

	InputStream getUnicodeStream() throws SQLException
	{
		InputStream in = getAsciiStream();
		return (in == null) ? null : new AsciiStreamToUnicodeStream(in);
	}

	private String bytesToString(byte[] data) throws SQLException
	{
		int size = data.length;
		StringBuffer sb = new StringBuffer(size * 2);
		for (int i = 0; i < size; i++)
		{
			// The signed byte is shifted and then masked to its high four bits before lookup; for
			// example, byte -1 gives index 15 for both characters.
			sb.append(Digits[(data[i] >> 4) & 0xf]);
			sb.append(Digits[data[i] & 0xf]);
		}

		String newdata = sb.toString();

		// Trim result to specified length, as appropriate:
		int max = jls.getMaxFieldSize();
		// A max field size of 0 leaves the text whole. Otherwise the limit counts bytes, so it is
		// doubled; for example, a limit of 3 on 5 bytes keeps 6 of the 10 characters.
		if (max == 0)
			return newdata;
		max *= 2; // Two chars per byte.
		if (newdata.length() <= max)
			return newdata;
		return newdata.substring(0, max);
	}

	String getSqlType()
	{
		// Only service type -3 yields VARBINARY; every other type reports LONGVARBINARY.
		if (serviceType == -3)
			return "VARBINARY";
		else
			// LONGVARBINARY
			return "LONGVARBINARY";
	}
}
