/*
 * Column accessor for floating-point results in which every numeric getter is derived from
 * getDouble, so SQL NULL reads as 0.0 and the other types come from Java casts of the double.
 */
package obvafen.jdbc.sequelink;

import java.math.BigDecimal;
import java.sql.SQLException;

final class DoubleCursorVariable extends CursorVariable {

    DoubleCursorVariable(SequeLinkStatement jlStatement, int position, int serviceType) throws SQLException {
	this.position = position;
	this.serviceType = serviceType;
	jls = jlStatement;
	variable = Variable.newCursorVariable(this.position, this.serviceType);
	variable.setTypeDouble();
    }

    Object getObject() throws SQLException {
        return _getObject();
    }
    
    String getString() throws SQLException {
	return _getString();
    }

    /**
     * A double-to-byte cast goes through int first, so 300.0 becomes 44 and 3.9 becomes 3.
     */
    byte getByte() throws SQLException {
	return (byte)getDouble();
    }
    
    short getShort() throws SQLException {
	return (short)getDouble();
    }

    int getInt() throws SQLException {
	return (int)getDouble();
    }

    long getLong() throws SQLException {
	return (long)getDouble();
    }

    float getFloat() throws SQLException {
	return (float)getDouble();
    }

    double getDouble() throws SQLException {
	Double double1 = (Double)_getObject();
        if(double1 == null)
            return 0.0D;
        else
            return double1.doubleValue();
    }

    BigDecimal getBigDecimal(int scale) throws SQLException {
        double d = getDouble();
        if(wasNull) {
            return null;
        } else {
            // new BigDecimal(double) keeps the exact binary value; rounding mode 4 is
            // ROUND_HALF_UP, so 2.5 at scale 0 gives 3 and 0.1 at scale 2 gives 0.10.
            BigDecimal bigdecimal = new BigDecimal(d);
            return bigdecimal.setScale(scale, 4);
        }
    }
    
    boolean getBoolean() throws SQLException {
	return getDouble() == 0.0 ? false : true;
    }

    String getSqlType() {
	return serviceType == 8 ? "DOUBLE" : "FLOAT";
    }
}
