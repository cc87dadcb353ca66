/*
 * Cursor column for BINARY results: the raw bytes are padded to the declared length, and text and
 * stream views are built from them. Strings are uppercase hex, which the ASCII stream copies byte
 * for byte and the Unicode stream widens to two bytes per character.
 */
package obvafen.jdbc.sequelink;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.SQLException;

// Referenced classes of package obvafen.jdbc.sequelink:
//			CursorVariable, Variable, AsciiStreamToUnicodeStream

final class BinaryCursorVariable extends CursorVariable {

	BinaryCursorVariable(SequeLinkStatement statement, int position, int length) throws SQLException {

		this.position = position;
		serviceType = -2;
		jls = statement;

		variable = Variable.newCursorVariable(this.position, serviceType);

		variable.setTypeBytes(length);

		this.length = length;
	}

	Object getObject() throws SQLException {

		return getBytes();
	}

	String getString() throws SQLException {

		byte bytes[] = getBytes();

		if(bytes == null)
			return null;

		return bytesToString(bytes);
	}

	byte[] getBytes() throws SQLException {

		byte bytes[] = (byte[])_getObject();

		if(bytes == null)
			return null;

		// Shorter values are zero-padded to the declared length; with length 4, {1, 2} becomes {1,
		// 2, 0, 0}. Longer values are returned unchanged.
		if(bytes.length < length) {

			byte original[] = bytes;

			bytes = new byte[length];

			System.arraycopy(original, 0, bytes, 0, original.length);
		}

		return bytes;
	}

	InputStream getBinaryStream() throws SQLException {

		byte bytes[] = getBytes();

		if(bytes == null)
			return null;

		return new ByteArrayInputStream(bytes);
	}

	InputStream getAsciiStream() throws SQLException {

		String string = getString();

		if(string == null)
			return null;

		char chars[] = string.toCharArray();

		int i = chars.length;

		byte bytes[] = new byte[i];

		// Each char is a hex digit, so the narrowing cast loses nothing.
		for(int j = 0; j < i; j++)
			bytes[j] = (byte)chars[j];

		return new ByteArrayInputStream(bytes);
	}

	InputStream getUnicodeStream() throws SQLException {

		InputStream asciiStream = getAsciiStream();

		if(asciiStream == null)
			return null;

		return new AsciiStreamToUnicodeStream(asciiStream);
	}

	private String bytesToString(byte bytes[]) throws SQLException {

		int i = bytes.length;

		StringBuffer buffer = new StringBuffer(i * 2);

		for(int j = 0; j < i; j++) {

			// The mask after the shift drops sign extension, so byte 0xA0 yields 'A' then '0'.
			buffer.append(Digits[bytes[j] >> 4 & 0xf]);
			buffer.append(Digits[bytes[j] & 0xf]);
		}

		String s = buffer.toString();

		int maxFieldSize = jls.getMaxFieldSize();

		// A max field size of 0 means no limit.
		if(maxFieldSize == 0)
			return s;

		// The limit counts bytes and each byte takes two hex digits; with max field size 3,
		// "0102030405" is cut to "010203".
		if(s.length() > maxFieldSize * 2)
			s = s.substring(0, maxFieldSize * 2);

		return s;
	}

	String getSqlType() {

		return "BINARY";
	}

	int length;

	private static final char Digits[] = {

		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
		'A', 'B', 'C', 'D', 'E', 'F'
	};
}
