/*
 * Column accessor for integer results in which every other getter is derived from getInt, so SQL
 * NULL reads as 0 and byte and short come from narrowing casts.
 */
package obvafen.jdbc.sequelink;

import java.math.BigDecimal;
import java.sql.SQLException;

final class IntegerCursorVariable extends CursorVariable {

    IntegerCursorVariable(SequeLinkStatement jlStatement, int position, int serviceType) throws SQLException {
	this.position = position;
	this.serviceType = serviceType;
	jls = jlStatement;
	variable = Variable.newCursorVariable(this.position, this.serviceType);
	variable.setTypeInteger();
    }

    Object getObject() throws SQLException {
        return _getObject();
    }
    
    String getString() throws SQLException {
	return _getString();
    }

    /**
     * Narrowing keeps the low bits, e.g. 300 as a byte is 44.
     */
    byte getByte() throws SQLException {
	return (byte)getInt();
    }
    
    short getShort() throws SQLException {
	return (short)getInt();
    }

    int getInt() throws SQLException {
	Integer integer = (Integer)_getObject();
        if(integer == null)
            return 0;
        else
            return integer.intValue();
    }

    long getLong() throws SQLException {
	return (long)getInt();
    }

    float getFloat() throws SQLException {
	return (float)getInt();
    }

    double getDouble() throws SQLException {
	return (double)getInt();
    }

    /**
     * setScale without a rounding mode can add places, 42 at scale 2 gives 42.00, but throws
     * ArithmeticException when a negative scale would drop nonzero digits.
     */
    BigDecimal getBigDecimal(int scale) throws SQLException {
        int value = getInt();
        if(wasNull)
            return null;
        else
            return BigDecimal.valueOf(value).setScale(scale);
    }
    
    boolean getBoolean() throws SQLException {
	return getInt() == 0 ? false : true;
    }

    /**
     * Service type 4 maps to INTEGER, 5 to SMALLINT, and any other value to TINYINT.
     */
    String getSqlType() {
	if (serviceType == 4) return "INTEGER";
	else if (serviceType == 5) return "SMALLINT";
	else return "TINYINT";
    }
}
