/*
 * Cursor column for CHAR results, bound as a string of the declared length. getString and the
 * streams see the value blank-padded to that length, while the numeric, boolean and date getters
 * parse the unpadded value and route parse failures through catchConversionError. A null column
 * gives null from object getters and zero from primitive ones.
 */
package obvafen.jdbc.sequelink;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

// Referenced classes of package obvafen.jdbc.sequelink:
//			CursorVariable, Variable, UnicodeStreamToAsciiStream

final class CharCursorVariable extends CursorVariable {

	CharCursorVariable(SequeLinkStatement statement, int position, int length) throws SQLException {

		this.position = position;
		serviceType = 1;
		jls = statement;

		variable = Variable.newCursorVariable(this.position, serviceType);

		variable.setTypeString(length);

		this.length = length;
	}

	Object getObject() throws SQLException {

		return getString();
	}

	String getString() throws SQLException {

		String s = (String)_getObject();

		if(s == null)
			return null;

		int i = s.length();

		// Shorter values get trailing spaces; with length 5, "ab" becomes "ab   ". A longer value
		// is returned whole, since the padding loop doesn't run.
		if(i == length)
			return s;

		StringBuffer buffer = new StringBuffer(length);

		buffer.append(s);

		for(int j = i; j < length; j++)
			buffer.append(' ');

		return buffer.toString();
	}

	byte getByte() throws SQLException {

		return (byte)getInt();
	}

	short getShort() throws SQLException {

		return (short)getInt();
	}

	int getInt() throws SQLException {

		String s = (String)_getObject();

		if(s == null)
			return 0;

		int i = 0;

		try {

			// Text with surrounding spaces or a fraction, such as "12 " or "1.5", fails here and
			// is reported as a conversion error.
			i = Integer.parseInt(s);

		} catch(RuntimeException e) {

			throw catchConversionError(s, e);
		}

		return i;
	}

	long getLong() throws SQLException {

		String s = (String)_getObject();

		if(s == null)
			return 0L;

		long l = 0L;

		try {

			l = Long.parseLong(s);

		} catch(RuntimeException e) {

			throw catchConversionError(s, e);
		}

		return l;
	}

	float getFloat() throws SQLException {

		String s = (String)_getObject();

		if(s == null)
			return 0.0F;

		float f = 0.0F;

		try {

			// Float.valueOf accepts Java float syntax, including exponents such as "1e3".
			f = (Float.valueOf(s)).floatValue();

		} catch(RuntimeException e) {

			throw catchConversionError(s, e);
		}

		return f;
	}

	double getDouble() throws SQLException {

		String s = (String)_getObject();

		if(s == null)
			return 0.0D;

		double d = 0.0D;

		try {

			d = (Double.valueOf(s)).doubleValue();

		} catch(RuntimeException e) {

			throw catchConversionError(s, e);
		}

		return d;
	}

	BigDecimal getBigDecimal(int scale) throws SQLException {

		String s = (String)_getObject();

		if(s == null)
			return null;

		BigDecimal decimal = null;

		try {

			decimal = new BigDecimal(s);

		} catch(RuntimeException e) {

			throw catchConversionError(s, e);
		}

		// 4 is BigDecimal.ROUND_HALF_UP, so "2.345" at scale 2 gives 2.35.
		return decimal.setScale(scale, 4);
	}

	boolean getBoolean() throws SQLException {

		// The value is parsed as an int, so "true" or "1.0" raise a conversion error instead of
		// mapping to a boolean.
		if(getInt() == 0)
			return false;

		return true;
	}

	Date getDate() throws SQLException {

		String s = (String)_getObject();

		if(s == null)
			return null;

		Date date = null;

		try {

			// Date.valueOf needs yyyy-mm-dd text; the Time and Timestamp getters below need
			// hh:mm:ss and yyyy-mm-dd hh:mm:ss[.f...].
			date = Date.valueOf(s);

		} catch(RuntimeException e) {

			throw catchConversionError(s, e);
		}

		return date;
	}

	Time getTime() throws SQLException {

		String s = (String)_getObject();

		if(s == null)
			return null;

		Time time = null;

		try {

			time = Time.valueOf(s);

		} catch(RuntimeException e) {

			throw catchConversionError(s, e);
		}

		return time;
	}

	Timestamp getTimestamp() throws SQLException {

		String s = (String)_getObject();

		if(s == null)
			return null;

		Timestamp timestamp = null;

		try {

			timestamp = Timestamp.valueOf(s);

		} catch(RuntimeException e) {

			throw catchConversionError(s, e);
		}

		return timestamp;
	}

	InputStream getAsciiStream() throws SQLException {

		InputStream unicodeStream = getUnicodeStream();

		if(unicodeStream == null)
			return null;

		return new UnicodeStreamToAsciiStream(unicodeStream);
	}

	InputStream getUnicodeStream() throws SQLException {

		String s = getString();

		if(s == null)
			return null;

		char chars[] = s.toCharArray();

		int i = chars.length;

		// Each char becomes two bytes, high byte first, so 'A' becomes 0x00 0x41; this works on
		// the padded string, so trailing blanks are included.
		byte bytes[] = new byte[i * 2];

		for(int j = 0; j < i; j++) {

			bytes[j * 2] = (byte)(chars[j] >>> 8);
			bytes[j * 2 + 1] = (byte)chars[j];
		}

		return new ByteArrayInputStream(bytes);
	}

	String getSqlType() {

		return "CHAR";
	}

	int length;
}
