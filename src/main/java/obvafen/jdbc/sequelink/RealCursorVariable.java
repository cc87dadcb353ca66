/*
 * Reads a REAL result column, held as a Double, and converts it for each Java getter. getDouble is
 * the one read path for every value getter and returns 0 for a null column, so getObject,
 * getString and getBigDecimal check wasNull afterwards to return null instead.
 */
package obvafen.jdbc.sequelink;

import java.math.BigDecimal;
import java.sql.SQLException;

final class RealCursorVariable extends CursorVariable {
	RealCursorVariable(SequeLinkStatement jls, int position) throws SQLException {
		this.position = position;
		serviceType = 7;	// REAL
		this.jls = jls;
		variable = Variable.newCursorVariable(this.position, serviceType);
		variable.setTypeDouble();
	}

	Object getObject() throws SQLException {
		double d = getDouble();
		if(wasNull) {
			return null;
		}
		return new Float((float)d);
	}

	String getString() throws SQLException {
		// Narrowed to float first so the text has float digits: a stored 0.100000001490116 prints
		// as 0.1.
		float f = (float)getDouble();
		if(wasNull) {
			return null;
		}
		return Float.toString(f);
	}

	byte getByte() throws SQLException {
		double d = getDouble();
		return (byte)d;
	}

	short getShort() throws SQLException {
		double d = getDouble();
		return (short)d;
	}

	int getInt() throws SQLException {
		double d = getDouble();
		return (int)d;
	}

	long getLong() throws SQLException {
		double d = getDouble();
		return (long)d;
	}

	float getFloat() throws SQLException {
		double d = getDouble();
		return (float)d;
	}

	double getDouble() throws SQLException {
		Double D = (Double)_getObject();
		if(D == null) {
			return 0;
		}
		return D.doubleValue();
	}

	BigDecimal getBigDecimal(int scale) throws SQLException {
		double d = getDouble();
		if(wasNull) {
			return null;
		}
		// new BigDecimal(double) starts from the exact binary value, then rounds half up: 2.5 with
		// scale 0 gives 3.
		return new BigDecimal(d).setScale(scale, BigDecimal.ROUND_HALF_UP);
	}

	boolean getBoolean() throws SQLException {
		double d = getDouble();
		if(d == 0) {
			return false;
		}
		return true;
	}

	String getSqlType() {
		return "REAL";
	}
}
