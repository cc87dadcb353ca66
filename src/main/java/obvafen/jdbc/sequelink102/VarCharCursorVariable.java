/*
 * Reads a character column as a String and converts that text on demand into numbers, booleans,
 * dates, times, timestamps, decimals and byte streams. Every getter starts from _getObject. A null
 * column gives 0, false or null. Text that fails to parse is rethrown as the exception
 * catchConversionError builds from the string and the runtime error.
 */
package obvafen.jdbc.sequelink102;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import jdbc.math.BigDecimal;
import jdbc.sql.Date;
import jdbc.sql.SQLException;
import jdbc.sql.Time;
import jdbc.sql.Timestamp;

final class VarCharCursorVariable extends CursorVariable {

    VarCharCursorVariable(SequeLinkStatement jls, int phase, int size, int jdbcType) 
		throws SQLException {
	position = phase;
	// getSqlType reports VARCHAR for type 12 and LONGVARCHAR for any other value.
	serviceType = jdbcType; // set type appropriately for datatype
	this.jls = jls;
	variable = Variable.newCursorVariable(position, serviceType);
	variable.setTypeString(size);        
    }
    
    Object getObject() throws SQLException	{
	return _getObject();
    }
    
    String getString() throws SQLException	{
	return (String)_getObject();
    }

    byte getByte() throws SQLException	{
	// Narrowing keeps only the low bits with no range check: "300" parses to 300 and getByte
	// returns 44.
	return (byte) getInt();
    }

    short getShort() throws SQLException	{
	return (short) getInt();
    }

    int getInt() throws SQLException	{
	String str = (String)_getObject();
	if (str == null) {
	    return 0;
	} else {
	    int value;
	    try {
		value = Integer.parseInt(str);
	    } catch(RuntimeException re) {
		throw catchConversionError(str, re);
	    }
	    return value;
	}
    }

    long getLong() throws SQLException	{
	String str = (String)_getObject();
	if (str == null) {
	    return (long) 0;
	} else {
	    long value;
	    try {
		value = Long.parseLong(str);
	    } catch(RuntimeException re) {
		throw catchConversionError(str, re);
	    }
	    return value;
	}	    
    }

    float getFloat() throws SQLException	{
	Float valFloat;
	String str = (String)_getObject();
	if (str == null) {
	    return (float) 0.0;
	} else {
	    try {
		valFloat = Float.valueOf(str);
	    } catch(RuntimeException re) {
		throw catchConversionError(str, re);
	    }
	    return valFloat.floatValue();
	}
    }

    double getDouble() throws SQLException	{
	Double valDouble;
	String str = (String)_getObject();
	if (str == null) {
	    return (double) 0.0;
	} else {
	    try {
		valDouble = Double.valueOf(str);
	    } catch(RuntimeException re) {
		throw catchConversionError(str, re);
	    }
	    return valDouble.doubleValue();
	}
    }
    
    BigDecimal getBigDecimal(int scale) throws SQLException	{
	String str = (String)_getObject();
	 if (str == null) 
	    return null;
	BigDecimal result = null;
	try {
	    result = new BigDecimal(str);
	} catch(RuntimeException re) {
	    throw catchConversionError(str, re);
	}
	// The text's own scale is replaced by the caller's, and rounding mode 4 decides how dropped
	// digits are handled.
	return result.setScale(scale, 4);
    }

    boolean getBoolean() throws SQLException	{
	// Any nonzero integer is true; text such as "true" fails integer parsing and raises a
	// conversion error.
	if (getInt() == 0) {
	    return false;
	} else {
	    return true;
	}
    }

    Date getDate() throws SQLException	{
	String str = (String)_getObject();
	 if (str == null) 
	     return null;
	Date d = null;
	try {
	    d = Date.valueOf(str);
	} catch(RuntimeException re) {
	    throw catchConversionError(str, re);
	}
	return d;
    }

    Time getTime() throws SQLException	{
	 String str = (String)_getObject();
	 if (str == null) 
	     return null;
	 Time t = null;
	 try {
	     t = Time.valueOf(str);
	 } catch(RuntimeException re) {
	     throw catchConversionError(str, re);
	 }
	 return t;
    }

    Timestamp getTimestamp() throws SQLException	{
	 String str = (String)_getObject();
	 if (str == null) 
	     return null;
	 Timestamp t = null;
	 try {
	     t = Timestamp.valueOf(str);
	 } catch(RuntimeException re) {
	     throw catchConversionError(str, re);
	 }
	 return t;
    }

    InputStream getAsciiStream() throws SQLException	{
	// The ASCII view is built on the Unicode view: UnicodeStreamToAsciiStream joins each two-byte
	// pair back into a char and returns the first byte of that char in its writer's encoding.
	InputStream in = getUnicodeStream();
	return in == null
	    ? null
	    : new UnicodeStreamToAsciiStream(in);
    }
    
    InputStream getUnicodeStream() throws SQLException	{
	String s = (String)_getObject();
	if (s == null) return null;
	char[] src = s.toCharArray();
	int n = src.length;
	// Each char becomes two bytes, high byte first, so "A" yields 0x00, 0x41 and the array is
	// twice the string length.
	byte[] barr = new byte[2*n];
	for(int i = 0; i < n; i++) {
	    barr[2*i] = (byte)(src[i] >>> 8);
	    barr[2*i+1] = (byte)src[i];
	}
	return new ByteArrayInputStream(barr);
    }

    String getSqlType()	{
	return serviceType == 12
	    ? "VARCHAR"
	    : "LONGVARCHAR";
    }
}
