/*
 * Runs stored-procedure calls on top of the prepared statement. Input setters cap strings and byte
 * arrays at 4096 and refuse streams, while registerOutParameter records OUT parameters in the
 * shared parameterVariables array. Registration picks each variable's storage form from its
 * service type and, for DATE, TIME and TIMESTAMP, from bits of the connection's sspTypeMask, and
 * the getters read that same form back. Each getter finds the registered variable, insists on an
 * exact service type, unwraps the stored object through a private helper and records wasNull.
 * Parameters must be registered before they are read, and after the first execute a registration
 * may only repeat its earlier type and scale.
 */
package obvafen.jdbc.sequelink102;

import java.io.InputStream;

import jdbc.math.BigDecimal;
import jdbc.sql.CallableStatement;
import jdbc.sql.Date;
import jdbc.sql.SQLException;
import jdbc.sql.Time;
import jdbc.sql.Timestamp;

/**
 * Keeps its own wasNull flag, set only by the private _get helpers and reported by wasNull(). It
 * describes the most recent typed getter call, not any particular parameter.
 */
public class SequeLinkCallableStatement extends SequeLinkPreparedStatement implements CallableStatement
{
//=============================================================================
// Data members
//=============================================================================
    private boolean wasNull = false;

//=============================================================================
// SequeLinkCallableStatement() constructor method
//=============================================================================
    SequeLinkCallableStatement(SequeLinkConnection con, String sql)
        throws SQLException
    {
	super(con, sql);
    }

//=============================================================================
// setString() method
//=============================================================================
    public void setString(int parameterIndex, String x) throws SQLException
    {
        // A null string skips the check and goes to the superclass. A non-null string of 4097 or
        // more characters is refused with S1C00, so 4096 is the longest accepted.
        if (x != null && x.length() > 4096) {
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
                "Driver not capable: setString() with length > 4096", "S1C00", 0);
        } else {
            super.setString(parameterIndex, x);
        }
    }

//=============================================================================
// setBytes() method
//=============================================================================
    public void setBytes(int parameterIndex, byte x[]) throws SQLException
    {
        // Same 4096 limit as setString, counted in bytes of the array; a null array is handed on
        // unchecked.
        if (x != null && x.length > 4096) {
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
                "Driver not capable: setBytes() with length > 4096", "S1C00", 0);
        } else {
            super.setBytes(parameterIndex, x);
        }
    }

//=============================================================================
// setAsciiStream() method
//=============================================================================
    public void setAsciiStream(int parameterIndex, InputStream x, int length)
        throws SQLException
    {
        // Each stream setter throws whatever the stream or length, so only setString and setBytes
        // bind such data here, within their 4096 limit.
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
            "Driver not capable: setAsciiStream()", "S1C00", 0);
    }

//=============================================================================
// setUnicodeStream() method
//=============================================================================
    public void setUnicodeStream(
        int parameterIndex,
        InputStream x,
        int length) throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
            "Driver not capable: setUnicodeStream()", "S1C00", 0);
    }

//=============================================================================
// setBinaryStream() method
//=============================================================================
    public void setBinaryStream(int parameterIndex, InputStream x, int length)
        throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
            "Driver not capable: setBinaryStream()", "S1C00", 0);
    }

//=============================================================================
// registerOutParameter() methods
//=============================================================================
    public void registerOutParameter(int parameterIndex, int sqlType)
        throws SQLException
    {
	// NUMERIC and DECIMAL need an explicit scale, so this overload refuses them with SQLSTATE
	// 07001. Every other type goes to the three-argument form with scale 0.
	if (sqlType == 2) {		// NUMERIC
	    throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
		"Use registerOutParameter(int, int, int) for NUMERIC and specify scale",
		"07001", 0);
	} else if (sqlType == 3) {	// DECIMAL
	    throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
		"Use registerOutParameter(int, int, int) for DECIMAL and specify scale",
		"07001", 0);
	} else {
	    registerOutParameter(parameterIndex, sqlType, 0);
	}
    }

    public void registerOutParameter(int parameterIndex, int sqlType, int scale)
	throws SQLException
    {
	// Serialised on the connection object jlc, as the getters are, so registration does not
	// interleave with another thread's use of the same connection.
	synchronized(jlc) {

	    if (isClosed) {
		throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
		    "Object is closed", "S1000", 0);
	    }

	    // Once the statement has executed, registration may only repeat what is already there: the
	    // variable must already be OUT (kind 5 or 6), map to the same service type and keep its
	    // scale. A scale change is tolerated only for TIMESTAMP with the 4 bit of sspTypeMask set,
	    // because that branch of _registerOutputVariable replaces the scale with
	    // jlc.timestampScale anyway. Example: registering INTEGER again passes, but switching it
	    // to VARCHAR throws S1010.
	    if (!firstExecute) {

		Variable var = parameterVariables[parameterIndex - 1];

		if ( !(var.kind == 5 ||
		       var.kind == 6) ||
		       SequeLinkConnection.SqlTypeToRsrvcType(sqlType) != var.serviceType ||
		       (scale != var.scale &&
			!(var.serviceType == 11 && (jlc.con.sspTypeMask & 4) != 0)))
		{
		    throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
			"Cannot change out parameter after execute",
			"S1010", 0);
		}
	    }

	    _registerOutputVariable(parameterIndex, sqlType, scale);
	}
    }

    public boolean wasNull() throws SQLException
    {
	synchronized(jlc) {
	    if (isClosed) {
		throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
		    "Object is closed", "S1000", 0);
	    }
	    // Returns the flag left by the last typed getter; before any getter has run it is false.
	    return wasNull;
	}
    }

//=============================================================================
// getString() methods
//=============================================================================
    public String getString(int parameterIndex) throws SQLException
    {
	synchronized(jlc) {

	    Variable var = _getOutputVariable(parameterIndex);

	    int serviceType = var.serviceType;

	    // Each getter accepts only its exact service types and throws rather than converting. For
	    // example, getString on an INTEGER parameter fails with "Incompatible method getString()
	    // used for SQL Type INTEGER at parameter index" followed by the index.
	    if (serviceType != 1 && serviceType != 12) {	// CHAR, VARCHAR
		throw incompatibleMethod("getString", serviceType, parameterIndex);
	    }

	    return _getString(var);
	}
    }

//=============================================================================
// getBoolean() methods
//=============================================================================
    public boolean getBoolean(int parameterIndex) throws SQLException
    {
	synchronized(jlc) {

	    Variable var = _getOutputVariable(parameterIndex);

	    int serviceType = var.serviceType;

	    if (serviceType != -7) {	// BIT
		throw incompatibleMethod("getBoolean", serviceType, parameterIndex);
	    }

	    // BIT is registered with integer storage, so any nonzero value reads as true, and null
	    // reads as false with wasNull set.
	    return (_getInt(var)!=0 ? true : false);
	}
    }

//=============================================================================
// getByte() methods
//=============================================================================
    public byte getByte(int parameterIndex) throws SQLException
    {
	synchronized(jlc) {

	    Variable var = _getOutputVariable(parameterIndex);

	    int serviceType = var.serviceType;

	    if (serviceType != -6) {	// TINYINT
		throw incompatibleMethod("getByte", serviceType, parameterIndex);
	    }

	    // TINYINT is held as an int, and the cast keeps only the low 8 bits, so a stored 200 would
	    // come back as -56.
	    return (byte) _getInt(var);
	}
    }

//=============================================================================
// getShort() methods
//=============================================================================
    public short getShort(int parameterIndex) throws SQLException
    {
	synchronized(jlc) {

	    Variable var = _getOutputVariable(parameterIndex);

	    int serviceType = var.serviceType;

	    if (serviceType != 5) {	// SMALLINT
		throw incompatibleMethod("getShort", serviceType, parameterIndex);
	    }

	    return (short) _getInt(var);
	}
    }

//=============================================================================
// getInt() methods
//=============================================================================
    public int getInt(int parameterIndex) throws SQLException
    {
	synchronized(jlc) {

	    Variable var = _getOutputVariable(parameterIndex);

	    int serviceType = var.serviceType;

	    if (serviceType != 4) {	// INTEGER
		throw incompatibleMethod("getInt", serviceType, parameterIndex);
	    }

	    return _getInt(var);
	}
    }

//=============================================================================
// getLong() methods
//=============================================================================
    public long getLong(int parameterIndex) throws SQLException
    {
	synchronized(jlc) {

	    Variable var = _getOutputVariable(parameterIndex);

	    int serviceType = var.serviceType;

	    if (serviceType != -5) {	// BIGINT
		throw incompatibleMethod("getLong", serviceType, parameterIndex);
	    }

	    // BIGINT is registered as a 20-character string, so the text is parsed here; null gives 0
	    // with wasNull set.
	    String value = _getString(var);
	    return value == null ? 0 : Long.parseLong(value);
	}
    }

//=============================================================================
// getFloat() methods
//=============================================================================
    public float getFloat(int parameterIndex) throws SQLException
    {
	synchronized(jlc) {

	    Variable var = _getOutputVariable(parameterIndex);

	    int serviceType = var.serviceType;

	    if (serviceType != 7) {	// REAL
		throw incompatibleMethod("getFloat", serviceType, parameterIndex);
	    }

	    // REAL is stored as a double and narrowed to float here; null gives 0 with wasNull set.
	    return (float) _getDouble(var);
	}
    }

//=============================================================================
// getDouble() methods
//=============================================================================
    public double getDouble(int parameterIndex) throws SQLException
    {
	synchronized(jlc) {

	    Variable var = _getOutputVariable(parameterIndex);

	    int serviceType = var.serviceType;

	    // FLOAT and DOUBLE share the double storage form. REAL is not accepted here and is read
	    // with getFloat.
	    if (serviceType != 6 && serviceType != 8) {	// FLOAT, DOUBLE
		throw incompatibleMethod("getDouble", serviceType, parameterIndex);
	    }

	    return _getDouble(var);
	}
    }

//=============================================================================
// getBigDecimal() methods
//=============================================================================
    public BigDecimal getBigDecimal(int parameterIndex, int scale)
	throws SQLException
    {
	synchronized(jlc) {

	    Variable var = _getOutputVariable(parameterIndex);

	    int serviceType = var.serviceType;

	    if (serviceType != 3 && serviceType != 2) {	// DECIMAL, NUMERIC
		throw incompatibleMethod("getBigDecimal", serviceType, parameterIndex);
	    }

	    // DECIMAL and NUMERIC are held as text and parsed. With scale 2, "12.345" becomes 12.35
	    // and "-12.345" becomes -12.35, since half-up rounds ties away from zero. The scale used
	    // is the caller's argument, not the registered one.
	    String value = _getString(var);
	    // rounding mode 4: round half up
	    return value == null ?
		null :
		(new BigDecimal(value).setScale(scale, 4));
	}
    }

//=============================================================================
// getBytes() methods
//=============================================================================
    public byte[] getBytes(int parameterIndex) throws SQLException
    {
	synchronized(jlc) {

	    Variable var = _getOutputVariable(parameterIndex);

	    int serviceType = var.serviceType;

	    if (serviceType != -2 && serviceType != -3) {	// BINARY, VARBINARY
		throw incompatibleMethod("getBytes", serviceType, parameterIndex);
	    }

	    return _getBytes(var);
	}
    }

//=============================================================================
// getDate() methods
//=============================================================================
    public Date getDate(int parameterIndex) throws SQLException
    {
	synchronized(jlc) {

	    Variable var = _getOutputVariable(parameterIndex);

	    int serviceType = var.serviceType;

	    if (serviceType != 9) {	// DATE
		throw incompatibleMethod("getDate", serviceType, parameterIndex);
	    }

		// The 2 bit of the connection's sspTypeMask decides the storage form and matches the
		// choice made at registration. Clear means a 10-character yyyy-mm-dd string parsed with
		// Date.valueOf; set means a native Date object.
		if ((jlc.con.sspTypeMask & 2) == 0)
		{
		    String value = _getString(var);
		    return value == null ? null : Date.valueOf(value);
		}
	    else {
		    return _getDate(var);
		}

	}
    }

//=============================================================================
// getTime() methods
//=============================================================================
    public Time getTime(int parameterIndex) throws SQLException
    {
	synchronized(jlc) {

	    Variable var = _getOutputVariable(parameterIndex);

	    int serviceType = var.serviceType;

	    if (serviceType != 10) {	// TIME
		throw incompatibleMethod("getTime", serviceType, parameterIndex);
	    }

		// Same scheme with the 1 bit: clear means an 8-character hh:mm:ss string parsed with
		// Time.valueOf.
		if ((jlc.con.sspTypeMask & 1) == 0)
		{
		    String value = _getString(var);
		    return value == null ? null : Time.valueOf(value);
		}
		else {
		    return _getTime(var);
		}


	}
    }

//=============================================================================
// getTimestamp() methods
//=============================================================================
    public Timestamp getTimestamp(int parameterIndex) throws SQLException
    {
	synchronized(jlc) {

	    Variable var = _getOutputVariable(parameterIndex);

	    int serviceType = var.serviceType;

	    if (serviceType != 11) {	// TIMESTAMP
		throw incompatibleMethod("getTimestamp", serviceType, parameterIndex);
	    }

	    // The 4 bit selects native Timestamp storage. Otherwise the text, sized by the
	    // connection's TIMESTAMP precision, is parsed with Timestamp.valueOf.
	    if ((jlc.con.sspTypeMask & 4) == 0)
	    {
		String value = _getString(var);
		return value == null ? null : Timestamp.valueOf(value);
	    } else {
		return _getTimestamp(var);
	    }
	}
    }

//=============================================================================
// getObject() method
//=============================================================================

    public Object getObject(int parameterIndex) throws SQLException
    {
	synchronized(jlc) {
	    Variable var = _getOutputVariable(parameterIndex);
	    int serviceType = var.serviceType;
	
	// get column as object

	    Object value = var.getObject();
	    // The raw object read above serves to detect null and to supply values that need no
	    // conversion; a null returns null before any type dispatch.
	    if (value == null) {
		return null;
	    } else {
		switch (serviceType) {

		// Types needing conversion go back through the typed getters, which take the jlc monitor
		// again. That nesting is allowed because Java monitors are reentrant.
		case -7:	// BIT
		    return new Boolean(getBoolean(parameterIndex));

		case 1:		// CHAR
		case 12:	// VARCHAR
		    return getString(parameterIndex);

		case -6:	// TINYINT
		    // TINYINT and SMALLINT come back as Integer, their int storage form, not as Byte or
		    // Short.
		    return (Integer) value;

		case 5:		// SMALLINT
		    return (Integer) value;

		case 4:		// INTEGER
		    return (Integer) value;

		case -5:	// BIGINT
		    // BIGINT is stored as text, so it is converted to Long here; null was excluded above.
		    return Long.valueOf((String) value);

		case 6:		// FLOAT
		    return (Double) value;

		case 8:		// DOUBLE
		    return (Double) value;

		case 7:		// REAL
		    // REAL is read back through getFloat, so the result is a Float narrowed from the
		    // stored double.
		    return new Float(getFloat(parameterIndex));

		case 3:		// DECIMAL
		case 2:		// NUMERIC
		    // Uses the scale recorded at registration, so the BigDecimal carries the scale given
		    // to registerOutParameter.
		    return getBigDecimal(parameterIndex, var.scale);

		case -2:	// BINARY
		case -3:	// VARBINARY
		    return (byte[]) value;

		case 9:		// DATE
		    return getDate(parameterIndex);

		case 10:	// TIME
		    return getTime(parameterIndex);

		case 11:	// TIMESTAMP
		    return getTimestamp(parameterIndex);

		// Reached only for a service type outside the cases above, none of which
		// _registerOutputVariable rejects.
		default:
		    throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
			"Internal error - unexpected switch/default in " +
		        "SequeLinkCallableStatement.getObject()", "S1000", 0);
		}	
	    }
	}
    }

//=============================================================================
// Shared internal methods
//=============================================================================

    protected Variable _registerInputVariable(int parameterIndex, int serviceType)
	throws SQLException
    {
	// Parameter indexes are 1-based, and allocateParameterIndex runs before the array is indexed.
	// An existing variable of kind 5, which _getOutputVariable accepts as OUT, becomes kind 6,
	// which it also accepts, so setting a value on an OUT parameter keeps its OUT role.
	allocateParameterIndex(parameterIndex);
	Variable var = parameterVariables[parameterIndex - 1];
	if (var == null) {
	    var = Variable.newInputVariable(parameterIndex, serviceType);
	    parameterVariables[parameterIndex - 1] = var;
	} else {
	    if (var.kind == 5) {
		var.kind = 6;
		// changed is set only when kind or service type really differs, so repeating an identical
		// registration leaves it as it was.
		var.changed = true;
	    }
	    if (var.serviceType != serviceType) {
		var.serviceType = serviceType;
		var.changed = true;
	    }
	}
	return var;
    }

    private Variable _registerOutputVariable(int parameterIndex, int serviceType)
	throws SQLException
    {
	allocateParameterIndex(parameterIndex);
	Variable var = parameterVariables[parameterIndex - 1];
	if (var == null) {
	    var = Variable.newOutputVariable(parameterIndex, serviceType);
	    parameterVariables[parameterIndex - 1] = var;
	} else {
	    // The mirror case: a variable that so far carried only an input value (kind 2) becomes
	    // kind 6, holding both roles.
	    if (var.kind == 2) {
		var.kind = 6;
		var.changed = true;
	    }
	    if (var.serviceType != serviceType) {
		var.serviceType = serviceType;
		var.changed = true;
	    }
	}
	return var;
    }

    private Variable _registerOutputVariable(int parameterIndex, int sqlType, int scale)
	throws SQLException
    {
	// Uses the same sqlType-to-service-type mapping that registerOutParameter applies in its
	// after-execute check.
	int serviceType = SequeLinkConnection.SqlTypeToRsrvcType(sqlType);
	Variable var = _registerOutputVariable(parameterIndex, serviceType);
	// The current value of a variable that carries input (kind 2 or 6) is saved before the setType
	// calls below and put back at the end. This way a value bound by a setter before registration
	// survives the retyping.
	Object oldData = (var.kind == 2 ||
			  var.kind == 6)
			 ? var.getObject() : null;
	int precision;
	switch (serviceType) {

	case 12:	// VARCHAR
	    // Character types take their buffer width from the connection's precision for that service
	    // type.
	    precision = jlc.getPrecision(serviceType);
	    var.setTypeString(precision);
	    if (var.serviceType != serviceType) {
		var.serviceType = serviceType;
		var.changed = true;
	    }
	    break;

	case 1:		// CHAR
	    precision = jlc.getPrecision(serviceType);
	    var.setTypeString(precision);
	    if (var.serviceType != serviceType) {
		var.serviceType = serviceType;
		var.changed = true;
	    }
	    break;

	case -7:	// BIT
	    var.setTypeInteger();
	    break;

	case -6:	// TINYINT
	    var.setTypeInteger();
	    break;

	case 5:		// SMALLINT
	    var.setTypeInteger();
	    break;

	case 4:		// INTEGER
	    var.setTypeInteger();
	    break;

	case -5:	// BIGINT
	    // Width 20 fits any long as text; -9223372036854775808 is 19 digits plus the sign.
	    var.setTypeString(20);
	    if (var.serviceType != serviceType) {
		var.serviceType = serviceType;
		var.changed = true;
	    }
	    break;

	case -4:	// LONGVARBINARY
	case -1:	// LONGVARCHAR
	    throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
		"Driver not capable: registerOutputParameter() for SQL Type LONGVARCHAR / LONGVARBINARY",
		"S1C00", 0);

	case 6:		// FLOAT
	    var.setTypeDouble();
	    break;

	// REAL shares double storage with FLOAT and DOUBLE, and getFloat narrows it on read.
	case 7:		// REAL
	case 8:		// DOUBLE
	    var.setTypeDouble();
	    break;

	case 3:		// DECIMAL
	case 2:		// NUMERIC
	    precision = jlc.getPrecision(serviceType);
	    // The buffer is two wider than the precision: precision 10 gives a 12-character field,
	    // enough for -12345678.90.
	    var.setTypeString(precision+2);		// allow for . and -
	    if (var.serviceType != serviceType) {
		var.serviceType = serviceType;
		var.changed = true;
	    }
	    if (var.precision != precision) {
		var.precision = precision;
		var.changed = true;
	    }
	    // The scale recorded here is what registerOutParameter compares against once the statement
	    // has executed, and what getObject uses for DECIMAL and NUMERIC.
	    if (var.scale != scale) {
		var.scale = scale;
		var.changed = true;
	    }
	    break;

	case -2:	// BINARY
	case -3:	// VARBINARY
	    precision = jlc.getPrecision(serviceType);
	    var.setTypeBytes(precision);
	    if (var.serviceType != serviceType) {
		var.serviceType = serviceType;
		var.changed = true;
	    }
	    break;

	case 9:		// DATE

	    // With the 2 bit of sspTypeMask clear, the date is held as a 10-character yyyy-mm-dd
	    // string, otherwise in native date form. getDate tests the same bit.
	    if ((jlc.con.sspTypeMask & 2) == 0)
	    {
		var.setTypeString(10);
		if (var.serviceType != serviceType) {
		    var.serviceType = serviceType;
		    var.changed = true;
		}
	    } else {
		var.setTypeDate();
	    }
	    break;

	case 10:	// TIME

	    // With the 1 bit clear, the time is held as an 8-character hh:mm:ss string, otherwise in
	    // native time form, matching getTime.
	    if ((jlc.con.sspTypeMask & 1) == 0)
	    {
		var.setTypeString(8);
		if (var.serviceType != serviceType) {
		    var.serviceType = serviceType;
		    var.changed = true;
		}
	    } else {
		var.setTypeTime();
	    }
	    break;

	case 11:	// TIMESTAMP

	    // Without the 4 bit, timestamps are text as wide as the connection's TIMESTAMP precision,
	    // and the caller's scale is not recorded.
	    if ((jlc.con.sspTypeMask & 4) == 0)
	    {
		var.setTypeString(jlc.getPrecision(serviceType));
		if (var.serviceType != serviceType) {
		    var.serviceType = serviceType;
		    var.changed = true;
		}
	    } else {
		// In native form the caller's scale is discarded and replaced by jlc.timestampScale. A
		// value of -1 there means unknown and aborts the registration with S1000.
		var.setTypeTimestamp();
		precision = jlc.getPrecision(11);
		if (var.precision != precision) {
		    var.precision = precision;
		    var.changed = true;
		}
                if (jlc.timestampScale == -1) {
                    throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
                        "Unknown scale", "S1000", 0);
                } else {
                    scale = jlc.timestampScale;
                }
		if (var.scale != scale) {
		    var.scale = scale;
		    var.changed = true;
		}
	    }
	    break;

	default:
	    // Any other type fails with SQLSTATE S1004, and the message names the sqlType argument
	    // rather than the service type.
	    String msg = "Unsupported SQL type: " + sqlType;
	    throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
		msg , "S1004", 0);
	}

	// Puts back the value saved before retyping; when nothing was saved, data stays as the setType
	// call left it.
	if (oldData != null) {
	    var.data.object = oldData;
	}

	return var;
    }

    private Variable _getOutputVariable(int parameterIndex) throws SQLException
    {
	// Shared by every typed getter: it checks that the statement is open, then takes the 1-based
	// slot and requires it to be registered as OUT (kind 5 or 6). An empty or input-only slot
	// throws "There is no OUT parameter registered".
	if (isClosed) {
	    throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
		"Object is closed", "S1000", 0);
	}

	Variable var = parameterVariables[parameterIndex - 1];

	if (var == null
	    || !(var.kind == 5 ||
		  var.kind == 6))
	{
	    throw outputVariableNotRegistered(parameterIndex);
	}

	return var;
    }

    private String _getString(Variable var) throws SQLException
    {
	String value;

	// Each _get helper clears wasNull before reading and sets it only when the stored object is
	// null, so the flag reflects this read alone.
	wasNull = false;
	value = (String) var.getObject();
	if (value == null) {
	    wasNull = true;
	}
	return value;
    }

    private byte[] _getBytes(Variable var) throws SQLException
    {
	byte[] value;

	wasNull = false;
	value = (byte[]) var.getObject();
	if (value == null) {
	    wasNull = true;
	}
	return value;
    }

    private int _getInt(Variable var) throws SQLException
    {
	Integer value;

	wasNull = false;
	value = (Integer) var.getObject();
	if (value == null) {
	    // Numeric helpers turn null into 0, so callers tell a null from a real zero only through
	    // wasNull.
	    wasNull = true;
	    return 0;
	} else {
	    return value.intValue();
	}
    }

    private double _getDouble(Variable var) throws SQLException
    {
	Double value;

	wasNull = false;
	value = (Double) var.getObject();
	if (value == null) {
	    wasNull = true;
	    return 0;
	} else {
	    return value.doubleValue();
	}
    }

    private Date _getDate(Variable var) throws SQLException
    {
	Date value;

	wasNull = false;
	value = (Date) var.getObject();
	if (value == null) {
	    wasNull = true;
	}
	return value;
    }

    private Time _getTime(Variable var) throws SQLException
    {
	Time value;

	wasNull = false;
	value = (Time) var.getObject();
	if (value == null) {
	    wasNull = true;
	}
	return value;
    }

    private Timestamp _getTimestamp(Variable var) throws SQLException
    {
	Timestamp value;

	wasNull = false;
	value = (Timestamp) var.getObject();
	if (value == null) {
	    wasNull = true;
	}
	return value;
    }

//=============================================================================
// Helpers for error handling
//=============================================================================

    private SQLException outputVariableNotRegistered(int parameterIndex)
    {
        return new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
	    "There is no OUT parameter registered at parameter index " + parameterIndex,
	    "S1000", 0);
    }

    private SQLException incompatibleMethod(String getMethod, int serviceType, int parameterIndex)
    {
	String msg = "Incompatible method " + getMethod + "() used for SQL Type " +
		     rsrvcTypeToString(serviceType) +
		     " at parameter index " +
		     parameterIndex;
	return new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
		msg, "S1000", 0);
    }

    /**
     * Maps service type codes back to names for error messages; any code not listed prints as ???.
     */
    private String rsrvcTypeToString(int serviceType)
    {
	switch (serviceType) {

	case -7:
	    return "BIT";

	case 1:
	    return "CHAR";

	case -6:
	    return "TINYINT";

	case 5:
	    return "SMALLINT";

	case 4:
	    return "INTEGER";

	case -5:
	    return "BIGINT";

	case 6:
	    return "FLOAT";

	case 8:
	    return "DOUBLE";

	case 7:
	    return "REAL";

	case 3:
	    return "DECIMAL";

	case 2:
	    return "NUMERIC";

	case -2:
	    return "BINARY";

	case -3:
	    return "VARBINARY";

	case 9:
	    return "DATE";

	case 10:
	    return "TIME";

	case 11:
	    return "TIMESTAMP";

	case 12:
	    return "VARCHAR";

	case -1:
	    return "LONGVARCHAR";

	case -4:
	    return "LONGVARBINARY";

	default:
	    return "???";
	}
    }

} // End of class SequeLinkCallableStatement
