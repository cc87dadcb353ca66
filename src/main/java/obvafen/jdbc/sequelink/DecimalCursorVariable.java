/*
 * Reads one DECIMAL or NUMERIC column of a cursor, either as BCD or as text that is trimmed and
 * parsed into a BigDecimal. Every numeric getter goes through getDecimal, so a null column reads
 * as 0, 0.0, false or null.
 */
package obvafen.jdbc.sequelink;

import java.math.BigDecimal;
import java.sql.SQLException;

final class DecimalCursorVariable extends CursorVariable {

    /**
     * True when the describe gives BCD (17) as the column's buffer type; otherwise the values
     * arrive as text of the given length.
     */
    boolean bcd;

    DecimalCursorVariable(SequeLinkStatement jlStatement, int position, int length, int precision, int scale, int serviceType) throws SQLException {
	this.position = position;
	this.serviceType = serviceType;
	jls = jlStatement;
	// Decided once from the describe. The same flag chooses how getDecimal reads every row.
	bcd = jls.jrsmd.sqlnkType[position] == 17;
	variable = Variable.newCursorVariable(this.position, this.serviceType);
	if(bcd)
	    variable.setTypeBcd(precision, scale);
	else
	    variable.setTypeString(length);
    }

    private BigDecimal getDecimal() throws SQLException {
	Object o = _getObject();
	if(o == null || bcd)
	    return (BigDecimal)o;
	String s = ((String)o).trim();
	try {
	    return new BigDecimal(s);
	}
	catch(NumberFormatException e) {
	    throw catchConversionError(s, e);
	}
    }

    Object getObject() throws SQLException {
	return getDecimal();
    }

    String getString() throws SQLException {
	Object o = _getObject();
	// BCD values are written out without an exponent, like the text form.
	return (o instanceof BigDecimal) ? ((BigDecimal)o).toPlainString() : (String)o;
    }

    byte getByte() throws SQLException {
	// A long narrowed to a byte wraps, so 300 gives 44. longValue also drops any fraction, so 2.9
	// gives 2.
	return (byte)getLong();
    }

    short getShort() throws SQLException {
	return (short)getLong();
    }

    int getInt() throws SQLException {
	return (int)getLong();
    }

    long getLong() throws SQLException {
	BigDecimal d = getDecimal();
	return d == null ? 0L : d.longValue();
    }

    float getFloat() throws SQLException {
	return (float)getDouble();
    }

    double getDouble() throws SQLException {
	BigDecimal d = getDecimal();
	return d == null ? 0.0D : d.doubleValue();
    }

    BigDecimal getBigDecimal(int scale) throws SQLException {
	BigDecimal d = getDecimal();
	// Rounds half up: 2.345 at scale 2 gives 2.35.
	return d == null ? null : d.setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    boolean getBoolean() throws SQLException {
	BigDecimal d = getDecimal();
	return d == null ? false : d.signum() != 0;
    }

    String getSqlType() {
	// serviceType 2 means NUMERIC, and any other value means DECIMAL.
	return serviceType == 2 ? "NUMERIC" : "DECIMAL";
    }
}
