/*
 * Reads a REAL cursor column through a variable stored as a double. Every typed getter goes
 * through getDouble, which unwraps the Double from _getObject, turns null into 0 and then casts.
 * getObject, getString and getBigDecimal check wasNull after that read and return null instead of
 * a value.
 */
package obvafen.jdbc.sequelink102;

import jdbc.math.BigDecimal;
import jdbc.sql.SQLException;

final class RealCursorVariable extends CursorVariable
{
    RealCursorVariable(SequeLinkStatement jls, int position) throws SQLException {
	this.position = position;
	this.serviceType = 7;		// REAL
	this.jls = jls;
	this.variable = Variable.newCursorVariable(this.position, this.serviceType);
	this.variable.setTypeDouble();
    }

    final Object getObject() throws SQLException {
	double value = getDouble();
	return wasNull ? null : new Float(value);
    }

    final String getString() throws SQLException {
	// The value is narrowed to float before formatting so the text shows float digits: a stored
	// 0.1f widened to double prints as 0.1 rather than 0.10000000149011612.
	float value = (float) getDouble();
	return wasNull ? null : Float.toString(value);
    }

    final byte getByte() throws SQLException {
	return (byte) getDouble();
    }

    final short getShort() throws SQLException {
	return (short) getDouble();
    }

    final int getInt() throws SQLException {
	return (int) getDouble();
    }

    final long getLong() throws SQLException {
	return (long) getDouble();
    }

    final float getFloat() throws SQLException {
	return (float) getDouble();
    }

    final double getDouble() throws SQLException {
	Double value = (Double) _getObject();
	return value == null ? 0 : value.doubleValue();
    }

    final BigDecimal getBigDecimal(int scale) throws SQLException {
	double value = getDouble();
	if (wasNull) {
	    return null;
	} else {
	    // rounding mode 4: round half up
	    return new BigDecimal(value).setScale(scale, 4);
	}
    }

    final boolean getBoolean() throws SQLException {
	return getDouble() != 0.0 ? true : false;
    }

    final String getSqlType()
    {
	return "REAL";
    }
}
