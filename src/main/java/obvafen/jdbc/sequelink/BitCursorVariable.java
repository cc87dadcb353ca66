package obvafen.jdbc.sequelink;

import java.math.BigDecimal;
import java.sql.SQLException;

// Referenced classes of package obvafen.jdbc.sequelink:
//			CursorVariable, Variable

final class BitCursorVariable extends CursorVariable {

	BitCursorVariable(SequeLinkStatement statement, int position) throws SQLException {

		this.position = position;
		serviceType = -7;
		jls = statement;

		// The bit is carried as an integer; any nonzero value reads as true.
		variable = Variable.newCursorVariable(this.position, serviceType);

		variable.setTypeInteger();
	}

	Object getObject() throws SQLException {

		// A NULL bit reads as null, not as false.
		if(getInt() == 0 && wasNull)
			return null;

		if(getInt() == 0 && 0 == 0)
			return Boolean.FALSE;

		return Boolean.TRUE;
	}

	String getString() throws SQLException {

		// A NULL bit reads as null, not as false.
		if(getInt() == 0 && wasNull)
			return null;

		if(getInt() == 0 && 0 == 0)
			return "0";

		return "1";
	}

	byte getByte() throws SQLException {

		return (byte)getInt();
	}

	short getShort() throws SQLException {

		return (short)getInt();
	}

	int getInt() throws SQLException {

		Integer integer = (Integer)_getObject();

		// A null column reads as 0; getObject and getString tell it apart through wasNull.
		if(integer == null)
			return 0;

		return integer.intValue();
	}

	long getLong() throws SQLException {

		return getInt();
	}

	float getFloat() throws SQLException {

		return getInt();
	}

	double getDouble() throws SQLException {

		return getInt();
	}

	BigDecimal getBigDecimal(int scale) throws SQLException {

		int value = getInt();

		// wasNull is checked after getInt so a null column gives null rather than zero.
		if(wasNull)
			return null;

		return BigDecimal.valueOf(value).setScale(scale);
	}

	boolean getBoolean() throws SQLException {

		if(getInt() == 0)
			return false;

		return true;
	}

	String getSqlType() {

		return "BIT";
	}
}
