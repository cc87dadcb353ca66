/*
 * Represents a cursor column holding a SQL integer. The constructor creates the underlying
 * Variable at the given stack position and marks it as an integer. The numeric, boolean and
 * BigDecimal getters all go through getInt, which unboxes the Integer returned by _getObject.
 */
package obvafen.jdbc.sequelink102;

import jdbc.math.BigDecimal;
import jdbc.sql.SQLException;

final class IntegerCursorVariable extends CursorVariable {

    IntegerCursorVariable(SequeLinkStatement jls, int stackID, int type) throws SQLException {
	position = stackID;
	serviceType = type;
	this.jls = jls;
	variable = Variable.newCursorVariable(position, serviceType);
	variable.setTypeInteger();
    }

    Object getObject() throws SQLException {
	return _getObject();
    }

    String getString() throws SQLException {
	return _getString();
    }

    byte getByte() throws SQLException {
	// The narrowing cast keeps only the low 8 bits, so 300 comes back as 44.
	return (byte) getInt();
    }

    short getShort() throws SQLException {
	return (short) getInt();
    }

    int getInt() throws SQLException {
	// A null object stands for SQL NULL and is reported as 0, as JDBC numeric getters do.
	Integer ibj = (Integer) _getObject();
	if (ibj == null)
	    return 0;
	return ibj.intValue();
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
	// A NULL column yields a null BigDecimal rather than a zero set to the requested scale.
	if (wasNull) {
	    return null;
	} else {
	    return BigDecimal.valueOf(value).setScale(scale);
	}
    }

    boolean getBoolean() throws SQLException {
	return getInt() == 0 ? false : true;
    }

    String getSqlType() {
	// A serviceType of 4 reports INTEGER, 5 reports SMALLINT, and any other value reports TINYINT.
	return (serviceType == 4) ? "INTEGER"
				  : ((serviceType == 5) ? "SMALLINT"
							: "TINYINT");
    }

}
