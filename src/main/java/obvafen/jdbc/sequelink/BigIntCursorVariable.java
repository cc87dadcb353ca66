/*
 * Cursor column for BIGINT results, bound as a string of the given length, so every getter parses
 * that text as a long and then narrows or widens it.
 */
package obvafen.jdbc.sequelink;

import java.math.BigDecimal;
import java.sql.SQLException;

// Referenced classes of package obvafen.jdbc.sequelink:
//			CursorVariable, Variable

final class BigIntCursorVariable extends CursorVariable {

	BigIntCursorVariable(SequeLinkStatement statement, int position, int length) throws SQLException {

		this.position = position;
		// -5 is the java.sql.Types code for BIGINT.
		serviceType = -5;
		jls = statement;

		variable = Variable.newCursorVariable(this.position, serviceType);

		variable.setTypeString(length);
	}

	Object getObject() throws SQLException {

		String s = (String)_getObject();

		if(s == null)
			return null;

		return new Long(s);
	}

	String getString() throws SQLException {

		return (String)_getObject();
	}

	byte getByte() throws SQLException {

		// Narrowing keeps the low bits, so a value of 300 reads as byte 44.
		return (byte)(int)getLong();
	}

	short getShort() throws SQLException {

		return (short)(int)getLong();
	}

	int getInt() throws SQLException {

		return (int)getLong();
	}

	long getLong() throws SQLException {

		String s = (String)_getObject();

		if(s == null)
			return 0L;

		// Text that isn't a valid long throws NumberFormatException unwrapped.
		return Long.parseLong(s);
	}

	float getFloat() throws SQLException {

		return getLong();
	}

	double getDouble() throws SQLException {

		return getLong();
	}

	BigDecimal getBigDecimal(int scale) throws SQLException {

		long l = getLong();

		// getLong reports a null column as 0, so wasNull is what tells it apart from a real zero.
		if(wasNull)
			return null;

		// 42 at scale 2 gives 42.00; a negative scale that would drop nonzero digits throws
		// ArithmeticException, since no rounding mode is given.
		return BigDecimal.valueOf(l).setScale(scale);
	}

	boolean getBoolean() throws SQLException {

		if(getLong() == 0L)
			return false;

		return true;
	}

	String getSqlType() {

		return "BIGINT";
	}
}
