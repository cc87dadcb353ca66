/*
 * Implements JDBC callable statements on top of the prepared-statement machinery by keeping a
 * Variable slot per 1-based parameter in parameterVariables, marked by kind as input (2), output
 * (5) or both (6). registerOutParameter maps the java.sql.Types code to a service type and picks
 * how the Variable stores its value: Integer, Double, text, bytes, or native date, time and
 * timestamp objects when the matching sspTypeMask bit is set. The typed indexed getters then
 * accept only the exact service type registered, read the stored object and record wasNull. Output
 * parameters must be registered before they are read, and after the first execute they may only be
 * re-registered unchanged. Reading and registration run under a lock on jlc, while named
 * parameters, calendar variants, LOBs, streams and other later JDBC additions are refused with
 * SQLState S1C00.
 */
package obvafen.jdbc.sequelink;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;

public class SequeLinkCallableStatement extends SequeLinkPreparedStatement implements CallableStatement {

	/**
	 * Null flag of the last typed read: every private _get helper clears it, then sets it when the
	 * stored object is null; wasNull() reports it.
	 */
	private boolean wasNull;

	/**
	 * Passes the SQL straight to the prepared-statement constructor; this class adds no field
	 * besides wasNull.
	 */
	SequeLinkCallableStatement(SequeLinkConnection con, String sql) throws SQLException {
		super(con, sql);
	}

	/**
	 * As above, forwarding the result set type and concurrency unchanged.
	 */
	SequeLinkCallableStatement(SequeLinkConnection con, String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		super(con, sql, resultSetType, resultSetConcurrency);
	}

    // SequeLinkPreparedStatement overrides

	public void setString(int i, String s) throws SQLException {
		// Callable statements cap bound strings at 4096 characters, counted by String.length():
		// 4096 passes to the superclass, 4097 throws S1C00. A null string skips the check.
		if(s != null && s.length() > 4096) {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: setString() with length > 4096", "S1C00", 0);
		}
		super.setString(i, s);
	}

	public void setBytes(int i, byte[] bytes) throws SQLException {
		// Same cap for byte arrays, counted in bytes; null is passed on to the superclass
		// unchecked.
		if(bytes != null && bytes.length > 4096) {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: setBytes() with length > 4096", "S1C00", 0);
		}
		super.setBytes(i, bytes);
	}

	public void setAsciiStream(int i, InputStream is, int length) throws SQLException {
		// Stream inputs are refused outright for callable statements, whatever the length; strings
		// and byte arrays within the 4096 limit remain available through setString and setBytes.
		throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: setAsciiStream()", "S1C00", 0);
	}

    /**
     * Unicode streams likewise; the length argument is never read.
     */
    public void setUnicodeStream(int i, InputStream is, int length) throws SQLException {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: setUnicodeStream()", "S1C00", 0);
    }

	/**
	 * Binary streams likewise; byte data goes through setBytes within 4096 bytes.
	 */
	public void setBinaryStream(int i, InputStream is, int length) throws SQLException {
		throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: setBinaryStream()", "S1C00", 0);
	}

    // CallableStatement methods

	public void registerOutParameter(int i, int sqlType) throws SQLException {
		// NUMERIC and DECIMAL are refused here with SQLState 07001 because their scale must be
		// given; every other type is registered with scale 0 through the three-argument form.
		if(sqlType == Types.NUMERIC) {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Use registerOutParameter(int, int, int) for NUMERIC and specify scale", "07001", 0);
		} else if(sqlType == Types.DECIMAL) {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Use registerOutParameter(int, int, int) for DECIMAL and specify scale", "07001", 0);
		} else {
			registerOutParameter(i, sqlType, 0);
		}
	}

	public void registerOutParameter(int i, int sqlType, int scale) throws SQLException {
		// All registration work runs under the lock on jlc, the same object every indexed getter
		// locks on.
		synchronized(jlc) {
			if(isClosed) {
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
			}
			// After the first execute, re-registering is allowed only with the same kind, type and
			// scale (a native timestamp keeps the session's scale), so bound descriptors stay valid.
			if(!firstExecute) {
				// Parameter indexes are 1-based, so index 1 reads slot 0.
				Variable v = parameterVariables[i - 1];
				// kind 5: OUT parameter, kind 6: IN/OUT parameter
				if((v.kind == 5 || v.kind == 6) &&
				    SequeLinkConnection.SqlTypeToRsrvcType(sqlType) == v.serviceType &&
				    (scale == v.scale || (v.serviceType == 11 && (jlc.con.sspTypeMask & 4) != 0))) {
					// nothing to do
				} else {
					// A parameter that is still input-only (kind 2) also lands here, since only
					// kinds 5 and 6 pass the test.
					throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Cannot change out parameter after execute", "S1010", 0);
				}
			}
			// Runs for a first registration and for an accepted unchanged re-registration alike;
			// for example, re-registering INTEGER as INTEGER after execute reaches here, while
			// INTEGER to VARCHAR has already thrown S1010 above.
			_registerOutputVariable(i, sqlType, scale);
		}
	}

	/**
	 * Reports the flag left by the most recent getter; a closed statement throws instead of
	 * returning it.
	 */
	public boolean wasNull() throws SQLException {
		synchronized(jlc) {
			if(isClosed) {
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
			}
			return wasNull;
		}
	}

    //
    // Get the value of various Java types from the parameters
    //
	public String getString(int i) throws SQLException {
		synchronized(jlc) {
			// Pattern shared by every typed indexed getter: _getOutputVariable throws if the
			// statement is closed or no OUT or IN/OUT parameter sits at i, then the switch admits
			// only the exact registered service type, with no conversion between types.
			Variable v = _getOutputVariable(i);
			switch(v.serviceType) {
				case 1:		// CHAR, fall through
				case 12:	// VARCHAR
					break;
				default:
					throw incompatibleMethod("getString", v.serviceType, i);
			}
			return _getString(v);
		}
	}

	public boolean getBoolean(int i) throws SQLException {
		synchronized(jlc) {
			Variable v = _getOutputVariable(i);
			switch(v.serviceType) {
				case -7:	// BIT
					break;
				default:
					throw incompatibleMethod("getBoolean", v.serviceType, i);
			}
			// BIT is stored as an Integer at registration; any nonzero value is true, and a null
			// gives 0, so false with wasNull set.
			int n = _getInt(v);
			return (n != 0);
		}
	}

	public byte getByte(int i) throws SQLException {
		synchronized(jlc) {
			Variable v = _getOutputVariable(i);
			switch(v.serviceType) {
				case -6:	// TINYINT
					break;
				default:
					throw incompatibleMethod("getByte", v.serviceType, i);
			}
			int n = _getInt(v);
			// The cast keeps the low 8 bits: a stored 200 comes back as -56.
			return (byte)n;
		}
	}

	public short getShort(int i) throws SQLException {
		synchronized(jlc) {
			Variable v = _getOutputVariable(i);
			switch(v.serviceType) {
				case 5:		// SMALLINT
					break;
				default:
					throw incompatibleMethod("getShort", v.serviceType, i);
			}
			int n = _getInt(v);
			// The cast keeps the low 16 bits: a stored 40000 comes back as -25536.
			return (short)n;
		}
	}

	public int getInt(int i) throws SQLException {
		synchronized(jlc) {
			Variable v = _getOutputVariable(i);
			switch(v.serviceType) {
				case 4:		// INTEGER
					break;
				default:
					throw incompatibleMethod("getInt", v.serviceType, i);
			}
			return _getInt(v);
		}
	}

	public long getLong(int i) throws SQLException {
		synchronized(jlc) {
			Variable v = _getOutputVariable(i);
			switch(v.serviceType) {
				case -5:	// BIGINT
					break;
				default:
					throw incompatibleMethod("getLong", v.serviceType, i);
			}
			// BIGINT travels as text of width 20, enough for -9223372036854775808; it is parsed
			// here, null gives 0 with wasNull set, and non-numeric text makes Long.parseLong throw
			// NumberFormatException.
			String s = _getString(v);
			return (s == null)?0:Long.parseLong(s);
		}
	}

	public float getFloat(int i) throws SQLException {
		synchronized(jlc) {
			Variable v = _getOutputVariable(i);
			switch(v.serviceType) {
				case 7:		// REAL
					break;
				default:
					throw incompatibleMethod("getFloat", v.serviceType, i);
			}
			// REAL is registered with Double storage, so the value is narrowed to float here; null
			// gives 0 with wasNull set.
			double d = _getDouble(v);
			return (float)d;
		}
	}

	public double getDouble(int i) throws SQLException {
		synchronized(jlc) {
			Variable v = _getOutputVariable(i);
			switch(v.serviceType) {
				case 6:		// FLOAT, fall through
				case 8:		// DOUBLE
					break;
				default:
					throw incompatibleMethod("getDouble", v.serviceType, i);
			}
			// FLOAT and DOUBLE share the Double storage and are returned unchanged.
			return _getDouble(v);
		}
	}

	public BigDecimal getBigDecimal(int i, int scale) throws SQLException {
		synchronized(jlc) {
			Variable v = _getOutputVariable(i);
			switch(v.serviceType) {
				case 3:		// DECIMAL, fall through
				case 2:		// NUMERIC
					break;
				default:
					throw incompatibleMethod("getBigDecimal", v.serviceType, i);
			}
			String s = _getString(v);
			// DECIMAL and NUMERIC arrive as text, parsed then rounded half up to the caller's
			// scale rather than the registered one: "12.345" with scale 2 gives 12.35. Null yields
			// null with wasNull set.
			return (s == null)?null:(new BigDecimal(s).setScale(scale, BigDecimal.ROUND_HALF_UP));
		}
	}

	public byte[] getBytes(int i) throws SQLException {
		synchronized(jlc) {
			Variable v = _getOutputVariable(i);
			switch(v.serviceType) {
				case -3:	// VARBINARY, fall through
				case -2:	// BINARY
					break;
				default:
					throw incompatibleMethod("getBytes", v.serviceType, i);
			}
			return _getBytes(v);
		}
	}

	public Date getDate(int i) throws SQLException {
		synchronized(jlc) {
			Variable v = _getOutputVariable(i);
			switch(v.serviceType) {
				case 9:		// DATE
					break;
				default:
					throw incompatibleMethod("getDate", v.serviceType, i);
			}
			// Bit 2 of sspTypeMask matches the storage made at registration: set means a native
			// Date object, clear means 10-character yyyy-mm-dd text read by Date.valueOf. The mask
			// must not change between registration and this read, or the cast in the helper fails.
			if((jlc.con.sspTypeMask & 2) != 0) {
				return _getDate(v);
			}
			String s = _getString(v);
			return (s == null)?null:Date.valueOf(s);
		}
	}

	public Time getTime(int i) throws SQLException {
		synchronized(jlc) {
			Variable v = _getOutputVariable(i);
			switch(v.serviceType) {
				case 10:	// TIME
					break;
				default:
					throw incompatibleMethod("getTime", v.serviceType, i);
			}
			// Bit 1 does the same for TIME: a native Time object, or 8-character hh:mm:ss text
			// read by Time.valueOf.
			if((jlc.con.sspTypeMask & 1) != 0) {
				return _getTime(v);
			}
			String s = _getString(v);
			return (s == null)?null:Time.valueOf(s);
		}
	}

	public Timestamp getTimestamp(int i) throws SQLException {
		synchronized(jlc) {
			Variable v = _getOutputVariable(i);
			switch(v.serviceType) {
				case 11:	// TIMESTAMP
					break;
				default:
					throw incompatibleMethod("getTimestamp", v.serviceType, i);
			}
			// Bit 4 does the same for TIMESTAMP; the text form is read by Timestamp.valueOf, which
			// expects yyyy-mm-dd hh:mm:ss with an optional fraction.
			if((jlc.con.sspTypeMask & 4) != 0) {
				return _getTimestamp(v);
			}
			String s = _getString(v);
			return (s == null)?null:Timestamp.valueOf(s);
		}
	}

	public Object getObject(int i) throws SQLException {
		synchronized(jlc) {
			Object O;
			Variable v = _getOutputVariable(i);
			int serviceType = v.serviceType;
			// The raw object is read first to short-circuit null; several branches below then read
			// again through the typed getter, which repeats the checks and sets wasNull.
			O = v.getObject();
			if(O == null) {
				return null;
			}
			switch(serviceType) {
				// Integer-stored types come back as the stored Integer, so TINYINT and SMALLINT
				// are returned as Integer, not Byte or Short.
				case 4:			return (Integer)O;				// INTEGER
				case -6:		return (Integer)O;				// TINYINT
				case 5:			return (Integer)O;				// SMALLINT
				case 12:		// VARCHAR, fall through
				case 1:			return getString(i);			// CHAR
				case 9:			return getDate(i);				// DATE
				case 10:		return getTime(i);				// TIME
				case 11:		return getTimestamp(i);			// TIMESTAMP
				case -7:		return new Boolean(getBoolean(i));	// BIT
				// BIGINT text is parsed directly from the raw object already read.
				case -5:		return Long.valueOf((String)O);	// BIGINT
				case 2:			// NUMERIC, fall through
				// Uses the scale saved at registration: DECIMAL registered with scale 2 holding
				// "3.14159" returns 3.14.
				case 3:			return getBigDecimal(i, v.scale);	// DECIMAL
				case 6:			// FLOAT, fall through
				case 8:			return (Double)O;				// DOUBLE
				// REAL is returned as a Float rebuilt from getFloat's narrowing.
				case 7:			return new Float(getFloat(i));	// REAL
				case -3:		// VARBINARY, fall through
				case -2:		return (byte[])O;				// BINARY
				default:
					// Any service type without a case above, for example LONGVARCHAR (-1), ends
					// here as an internal error with SQLState S1000.
					throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Internal error - unexpected switch/default in SequeLinkCallableStatement.getObject()", "S1000", 0);
			}
		}
	}

    // This method allocates an IN Parameter Variable at the given
    // position, and sets it to use the given Service Type. If an OUT
    // parameter was there previously, it becomes an IN/OUT parameter.
    // It returns the Variable, no matter what. Caller is responsible
    // for setting the value in the variable.
	protected Variable _registerInputVariable(int position, int serviceType) throws SQLException {
		allocateParameterIndex(position);
		Variable v = parameterVariables[position - 1];
		if(v == null) {
			// An empty slot gets a new input Variable; an existing one is updated in place, which
			// keeps any output registration.
			v = Variable.newInputVariable(position, serviceType);
			parameterVariables[position - 1] = v;
		} else {
			if(v.kind == 5) {
				v.kind = 6;
				// changed is raised only when an attribute actually differs, so rebinding the same
				// type to an IN/OUT slot leaves it false.
				v.changed = true;
			}
			if(v.serviceType != serviceType) {
				// A new service type replaces the old one even on a slot registered for output,
				// marking it changed.
				v.serviceType = serviceType;
				v.changed = true;
			}
		}
		return v;
	}

    /**
     * Output counterpart of _registerInputVariable: an empty slot gets a new output Variable, an
     * input slot (kind 2) becomes IN/OUT, and kinds 5 and 6 keep their kind.
     */
    private Variable _registerOutputVariable(int position, int serviceType) throws SQLException {
        allocateParameterIndex(position);
        Variable v = parameterVariables[position - 1];
        if(v == null) {
            v = Variable.newOutputVariable(position, serviceType);
            parameterVariables[position - 1] = v;
        } else {
            // If it was previously input, it becomes inputoutput
            if(v.kind == 2) {
                // Registering an OUT on an input slot keeps the slot and its bound value and only
                // switches the kind to IN/OUT.
                v.kind = 6;
                v.changed = true;
            }
            if(v.serviceType != serviceType) {
                v.serviceType = serviceType;
                v.changed = true;
            }
        }
        return v;
    }

    // This method returns an non-null output variable, allocating it if
    // needed. Throws an exception if the SQL type is not supported.
    private Variable _registerOutputVariable(int i, int serviceType, int scale) throws SQLException {
		// The serviceType parameter holds the caller's java.sql.Types value here; it is mapped to
		// a service type first, and the unmapped value is what the default branch reports.
		int recalcServType = SequeLinkConnection.SqlTypeToRsrvcType(serviceType);
		Variable v = _registerOutputVariable(i, recalcServType);
		Object o;
		// A slot that already carries an input value keeps it: the value is saved here, before the
		// setType calls below, and written back at the end.
		if(v.kind == 6 || v.kind == 2) {
			o = v.getObject();
		} else {
			o = null;
		}
		switch(recalcServType) {
			case 4:		// INTEGER
			case -6:	// TINYINT
			case 5:		// SMALLINT
			case -7:	// BIT
				// Integer storage for INTEGER, TINYINT, SMALLINT and BIT, matching the Integer
				// casts in _getInt and getObject.
				v.setTypeInteger();
				break;
			case 6:		// FLOAT, fall through
			case 8:		// DOUBLE
			case 7:		// REAL
				// Double storage for FLOAT, DOUBLE and REAL; REAL is narrowed only when read with
				// getFloat.
				v.setTypeDouble();
				break;
			case -2:	// BINARY, fall through
			case -3:	// VARBINARY
				// Buffer size comes from the connection's precision for the type.
				v.setTypeBytes(jlc.getPrecision(recalcServType));
				if(v.serviceType != recalcServType) {
					v.serviceType = recalcServType;
					v.changed = true;
				}
				break;
			case 1:		// CHAR, fall through
			case 12:	// VARCHAR
				// Character buffer width likewise comes from the connection's precision for CHAR
				// or VARCHAR.
				v.setTypeString(jlc.getPrecision(recalcServType));
				if(v.serviceType != recalcServType) {
					v.serviceType = recalcServType;
					v.changed = true;
				}
				break;
			case 9:		// DATE
				// getDate tests the same sspTypeMask bit, so a date registered as text is read
				// back as text.
				if((jlc.con.sspTypeMask & 2) != 0) {
					v.setTypeDate();
				} else {
					v.setTypeString(10);
					if(v.serviceType != recalcServType) {
						v.serviceType = recalcServType;
						v.changed = true;
					}
				}
				break;
			case 3:		// DECIMAL, fall through
			case 2:		// NUMERIC
			{
				int precision = jlc.getPrecision(recalcServType);
				// Two characters beyond the digit count: precision 15 gives a 17-character buffer,
				// room for a sign and a decimal point.
				v.setTypeString(precision + 2);
				if(v.serviceType != recalcServType) {
					v.serviceType = recalcServType;
					v.changed = true;
				}
				// Precision is recorded too, so a different connection precision from the last
				// registration raises changed.
				if(v.precision != precision) {
					v.precision = precision;
					v.changed = true;
				}
				// The caller's scale is stored in the variable and later reused by getObject for
				// its BigDecimal.
				if(v.scale != scale) {
					v.scale = scale;
					v.changed = true;
				}
				break;
			}
			case -5:	// BIGINT
				// Fixed 20 characters, the length of the most negative long written in decimal.
				v.setTypeString(20);
				if(v.serviceType != recalcServType) {
					v.serviceType = recalcServType;
					v.changed = true;
				}
				break;
			case 11:	// TIMESTAMP
			{
				if((jlc.con.sspTypeMask & 4) != 0) {
					// With native timestamps the caller's scale is ignored: precision comes from
					// the connection and scale from jlc.timestampScale, which is why the
					// re-registration check above skips the scale for TIMESTAMP.
					v.setTypeTimestamp();
					int precision = jlc.getPrecision(11);
					if(v.precision != precision) {
						v.precision = precision;
						v.changed = true;
					}
					// -1 marks a session timestamp scale that is unknown, and registration then
					// fails with S1000.
					if(jlc.timestampScale == -1) {
						throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Unknown scale", "S1000", 0);
					}
					int scale2 = jlc.timestampScale;
					if(v.scale != scale2) {
						v.scale = scale2;
						v.changed = true;
					}
				} else {
					// Text storage sized by the connection's TIMESTAMP precision.
					v.setTypeString(jlc.getPrecision(recalcServType));
					if(v.serviceType != recalcServType) {
						v.serviceType = recalcServType;
						v.changed = true;
					}
				}
				break;
			}
			case 10:	// TIME
			{
				if((jlc.con.sspTypeMask & 1) != 0) {
					v.setTypeTime();
				} else {
					// 8 characters fit hh:mm:ss, the form Time.valueOf reads in getTime.
					v.setTypeString(8);
					if(v.serviceType != recalcServType) {
						v.serviceType = recalcServType;
						v.changed = true;
					}
				}
				break;
			}
			case -4:	// LONGVARBINARY, fall through
			case -1:	// LONGVARCHAR
				// LONGVARCHAR and LONGVARBINARY cannot be output parameters; SQLState S1C00 marks
				// a capability the driver does not offer.
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: registerOutputParameter() for SQL Type LONGVARCHAR / LONGVARBINARY", "S1C00", 0);
			default:
				// The message reports the caller's unmapped java.sql.Types value, with SQLState
				// S1004.
				throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Unsupported SQL type: " + serviceType, "S1004", 0);
		}
		if(o != null) {
			// Written back directly into the data holder after the setType call, so a bound IN/OUT
			// input value is kept in the variable.
			v.data.object = o;
		}
		return v;
    }

	private Variable _getOutputVariable(int i) throws SQLException {
		// Not synchronized itself; every caller already holds the jlc lock.
		if(isClosed) {
			throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
		}
		Variable v = parameterVariables[i - 1];
		// A never-registered slot and an input-only slot (kind 2) both count as missing OUT
		// parameters.
		if(v == null
		 || (v.kind != 5 && v.kind != 6)
		) {
			throw outputVariableNotRegistered(i);
		}
		return v;
	}

	private String _getString(Variable v) throws SQLException {
		// Each _get helper follows this shape: clear wasNull, cast the stored object to the
		// storage type chosen at registration, set wasNull on null. The cast throws
		// ClassCastException if the storage and the read disagree.
		wasNull = false;
		String s = (String)v.getObject();
		if(s == null) {
			wasNull = true;
		}
		return s;
	}

	private byte[] _getBytes(Variable v) throws SQLException {
		wasNull = false;
		byte[] b = (byte[])v.getObject();
		if(b == null) {
			wasNull = true;
		}
		return b;
	}

	private int _getInt(Variable v) throws SQLException {
		wasNull = false;
		Integer I = (Integer)v.getObject();
		// Numeric helpers cannot return null, so they return 0 and leave the null to wasNull.
		if(I == null) {
			wasNull = true;
			return 0;
		}
		return I.intValue();
	}

	private double _getDouble(Variable v) throws SQLException {
		wasNull = false;
		Double D = (Double)v.getObject();
		if(D == null) {
			wasNull = true;
			return 0.0;
		}
		return D.doubleValue();
	}

	private Date _getDate(Variable v) throws SQLException {
		wasNull = false;
		Date date = (Date)v.getObject();
		if(date == null) {
			wasNull = true;
		}
		return date;
	}

	private Time _getTime(Variable v) throws SQLException {
		wasNull = false;
		Time time = (Time)v.getObject();
		if(time == null) {
			wasNull = true;
		}
		return time;
	}

	private Timestamp _getTimestamp(Variable v) throws SQLException {
		wasNull = false;
		Timestamp timestamp = (Timestamp)v.getObject();
		if(timestamp == null) {
			wasNull = true;
		}
		return timestamp;
	}

	/**
	 * Built, not thrown, so callers write throw outputVariableNotRegistered(i) and the compiler
	 * sees the branch end.
	 */
	private SQLException outputVariableNotRegistered(int i) {
		return new SQLException("[OBVAFEN][SequeLink JDBC Driver]" + 
		 "There is no OUT parameter registered at parameter index " + i, "S1000", 0);
	}

	/**
	 * Example message: getInt on a VARCHAR parameter at index 3 gives "Incompatible method
	 * getInt() used for SQL Type VARCHAR at parameter index 3", with SQLState S1000.
	 */
	private SQLException incompatibleMethod(String meth, int serviceType, int i) {
		return new SQLException("[OBVAFEN][SequeLink JDBC Driver]" +
		 "Incompatible method " + meth + "() used for SQL Type " + rsrvcTypeToString(serviceType) + " at parameter index " + i, "S1000", 0);
	}

	private String rsrvcTypeToString(int serviceType) {
		// Turns a service-type code back into a type name for error messages; codes without a case
		// fall through to "???".
		switch(serviceType) {
			case 1:			return "CHAR";
			case 12:		return "VARCHAR";
			case 4:			return "INTEGER";
			case 5:			return "SMALLINT";
			case -6:		return "TINYINT";
			case -7:		return "BIT";
			case -5:		return "BIGINT";
			case 9:			return "DATE";
			case 10:		return "TIME";
			case 11:		return "TIMESTAMP";
			case 2:			return "NUMERIC";
			case 3:			return "DECIMAL";
			case 6:			return "FLOAT";
			case 7:			return "REAL";
			case 8:			return "DOUBLE";
			case -1:		return "LONGVARCHAR";
			case -3:		return "VARBINARY";
			case -2:		return "BINARY";
			case -4:		return "LONGVARBINARY";
			default:
		}
		return "???";
	}

    // JDBC 2-4 methods

	/**
	 * The named-parameter, calendar, LOB, national character and later getter and setter methods
	 * below always throw S1C00. They skip the closed check, so they throw the same exception
	 * whether or not the statement is open.
	 */
	public Array getArray(int parameterIndex) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getArray(int parameterIndex)", "S1C00", 0);
	}

	public Array getArray(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getArray(String parameterName)", "S1C00", 0);
	}

	/**
	 * Only the two-argument getBigDecimal(int, int) above is supported; this scale-less form is
	 * refused.
	 */
	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getBigDecimal(int parameterIndex)", "S1C00", 0);
	}

	public BigDecimal getBigDecimal(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getBigDecimal(String parameterName)", "S1C00", 0);
	}

	/**
	 * LOB getters are refused, both by index and by name.
	 */
	public Blob getBlob(int parameterIndex) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getBlob(int parameterIndex)", "S1C00", 0);
	}

	public Blob getBlob(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getBlob(String parameterName)", "S1C00", 0);
	}

	public boolean getBoolean(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getBoolean(String parameterName)", "S1C00", 0);
	}

	public byte getByte(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getByte(String parameterName)", "S1C00", 0);
	}

	public byte[] getBytes(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getBytes(String parameterName)", "S1C00", 0);
	}

	/**
	 * Character streams are refused for output parameters; CHAR and VARCHAR values are read with
	 * getString(int).
	 */
	public Reader getCharacterStream(int parameterIndex) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getCharacterStream(int parameterIndex)", "S1C00", 0);
	}

	public Reader getCharacterStream(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getCharacterStream(String parameterName)", "S1C00", 0);
	}

	public Clob getClob(int parameterIndex) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getClob(int parameterIndex)", "S1C00", 0);
	}

	public Clob getClob(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getClob(String parameterName)", "S1C00", 0);
	}

	/**
	 * The calendar forms of getDate, getTime and getTimestamp are refused; use the indexed forms
	 * without a Calendar.
	 */
	public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getDate(int parameterIndex, Calendar cal)", "S1C00", 0);
	}

	public Date getDate(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getDate(String parameterName)", "S1C00", 0);
	}

	public Date getDate(String parameterName, Calendar cal) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getDate(String parameterName, Calendar cal)", "S1C00", 0);
	}

	public double getDouble(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getDouble(String parameterName)", "S1C00", 0);
	}

	public float getFloat(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getFloat(String parameterName)", "S1C00", 0);
	}

	public int getInt(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getInt(String parameterName)", "S1C00", 0);
	}

	public long getLong(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getLong(String parameterName)", "S1C00", 0);
	}

	/**
	 * National-character getters are refused; plain getString(int) covers CHAR and VARCHAR.
	 */
	public Reader getNCharacterStream(int parameterIndex) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getNCharacterStream(int parameterIndex)", "S1C00", 0);
	}

	public Reader getNCharacterStream(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getNCharacterStream(String parameterName)", "S1C00", 0);
	}

	public NClob getNClob(int parameterIndex) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getNClob(int parameterIndex)", "S1C00", 0);
	}

	public NClob getNClob(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getNClob(String parameterName)", "S1C00", 0);
	}

	public String getNString(int parameterIndex) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getNString(int parameterIndex)", "S1C00", 0);
	}

	public String getNString(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getNString(String parameterName)", "S1C00", 0);
	}

	/**
	 * Typed and map-based getObject are refused; getObject(int) above picks the Java class from
	 * the registered service type.
	 */
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getObject(int parameterIndex, Class<T> type)", "S1C00", 0);
	}

	public Object getObject(int parameterIndex, Map<String,Class<?>> map) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getObject(int parameterIndex, Map<String,Class<?>> map)", "S1C00", 0);
	}

	public Object getObject(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getObject(String parameterName)", "S1C00", 0);
	}

	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getObject(String parameterName, Class<T> type)", "S1C00", 0);
	}

	public Object getObject(String parameterName, Map<String,Class<?>> map) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getObject(String parameterName, Map<String,Class<?>> map)", "S1C00", 0);
	}

	public Ref getRef(int parameterIndex) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getRef(int parameterIndex)", "S1C00", 0);
	}

	public Ref getRef(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getRef(String parameterName)", "S1C00", 0);
	}

	public RowId getRowId(int parameterIndex) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getRowId(int parameterIndex)", "S1C00", 0);
	}

	public RowId getRowId(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getRowId(String parameterName)", "S1C00", 0);
	}

	public SQLXML getSQLXML(int parameterIndex) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getSQLXML(int parameterIndex)", "S1C00", 0);
	}

	public SQLXML getSQLXML(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getSQLXML(String parameterName)", "S1C00", 0);
	}

	public short getShort(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getShort(String parameterName)", "S1C00", 0);
	}

	/**
	 * Every lookup by parameter name is refused; only index-based access is implemented.
	 */
	public String getString(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getString(String parameterName)", "S1C00", 0);
	}

	public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getTime(int parameterIndex, Calendar cal)", "S1C00", 0);
	}

	public Time getTime(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getTime(String parameterName)", "S1C00", 0);
	}

	public Time getTime(String parameterName, Calendar cal) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getTime(String parameterName, Calendar cal)", "S1C00", 0);
	}

	public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getTimestamp(int parameterIndex, Calendar cal)", "S1C00", 0);
	}

	public Timestamp getTimestamp(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getTimestamp(String parameterName)", "S1C00", 0);
	}

	public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getTimestamp(String parameterName, Calendar cal)", "S1C00", 0);
	}

	public URL getURL(int parameterIndex) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getURL(int parameterIndex)", "S1C00", 0);
	}

	public URL getURL(String parameterName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getURL(String parameterName)", "S1C00", 0);
	}

	/**
	 * Registration with a type name is refused; the (int, int) and (int, int, int) forms above
	 * cover the supported types.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: registerOutParameter(int parameterIndex, int sqlType, String typeName)", "S1C00", 0);
	}

	public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: registerOutParameter(String parameterName, int sqlType)", "S1C00", 0);
	}

	public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: registerOutParameter(String parameterName, int sqlType, int scale)", "S1C00", 0);
	}

	public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: registerOutParameter(String parameterName, int sqlType, String typeName)", "S1C00", 0);
	}

	/**
	 * The indexed setAsciiStream is refused above as well, so this class offers no ASCII stream
	 * input.
	 */
	public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setAsciiStream(String parameterName, InputStream x)", "S1C00", 0);
	}

	public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setAsciiStream(String parameterName, InputStream x, int length)", "S1C00", 0);
	}

	public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setAsciiStream(String parameterName, InputStream x, long length)", "S1C00", 0);
	}

	public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setBigDecimal(String parameterName, BigDecimal x)", "S1C00", 0);
	}

	/**
	 * Binary streams by name are refused in every length form, as the indexed setBinaryStream is
	 * above.
	 */
	public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setBinaryStream(String parameterName, InputStream x)", "S1C00", 0);
	}

	public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setBinaryStream(String parameterName, InputStream x, int length)", "S1C00", 0);
	}

	public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setBinaryStream(String parameterName, InputStream x, long length)", "S1C00", 0);
	}

	public void setBlob(String parameterName, Blob x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setBlob(String parameterName, Blob x)", "S1C00", 0);
	}

	public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setBlob(String parameterName, InputStream inputStream)", "S1C00", 0);
	}

	public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setBlob(String parameterName, InputStream inputStream, long length)", "S1C00", 0);
	}

	public void setBoolean(String parameterName, boolean x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setBoolean(String parameterName, boolean x)", "S1C00", 0);
	}

	public void setByte(String parameterName, byte x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setByte(String parameterName, byte x)", "S1C00", 0);
	}

	/**
	 * Named setters are refused even where the indexed setter works, such as setBytes(int, byte[])
	 * up to 4096 bytes.
	 */
	public void setBytes(String parameterName, byte[] x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setBytes(String parameterName, byte[] x)", "S1C00", 0);
	}

	public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setCharacterStream(String parameterName, Reader reader)", "S1C00", 0);
	}

	public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setCharacterStream(String parameterName, Reader reader, int length)", "S1C00", 0);
	}

	public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setCharacterStream(String parameterName, Reader reader, long length)", "S1C00", 0);
	}

	public void setClob(String parameterName, Clob x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setClob(String parameterName, Clob x)", "S1C00", 0);
	}

	public void setClob(String parameterName, Reader reader) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setClob(String parameterName, Reader reader)", "S1C00", 0);
	}

	public void setClob(String parameterName, Reader reader, long length) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setClob(String parameterName, Reader reader, long length)", "S1C00", 0);
	}

	/**
	 * Named date and time setters are refused, with or without a Calendar.
	 */
	public void setDate(String parameterName, Date x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setDate(String parameterName, Date x)", "S1C00", 0);
	}

	public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setDate(String parameterName, Date x, Calendar cal)", "S1C00", 0);
	}

	public void setDouble(String parameterName, double x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setDouble(String parameterName, double x)", "S1C00", 0);
	}

	public void setFloat(String parameterName, float x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setFloat(String parameterName, float x)", "S1C00", 0);
	}

	public void setInt(String parameterName, int x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setInt(String parameterName, int x)", "S1C00", 0);
	}

	public void setLong(String parameterName, long x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setLong(String parameterName, long x)", "S1C00", 0);
	}

	public void setNCharacterStream(String parameterName, Reader reader) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setNCharacterStream(String parameterName, Reader reader)", "S1C00", 0);
	}

	public void setNCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setNCharacterStream(String parameterName, Reader reader, long length)", "S1C00", 0);
	}

	public void setNClob(String parameterName, NClob value) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setNClob(String parameterName, NClob value)", "S1C00", 0);
	}

	public void setNClob(String parameterName, Reader reader) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setNClob(String parameterName, Reader reader)", "S1C00", 0);
	}

	public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setNClob(String parameterName, Reader reader, long length)", "S1C00", 0);
	}

	public void setNString(String parameterName, String value) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setNString(String parameterName, String value)", "S1C00", 0);
	}

	public void setNull(String parameterName, int sqlType) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setNull(String parameterName, int sqlType)", "S1C00", 0);
	}

	public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setNull(String parameterName, int sqlType, String typeName)", "S1C00", 0);
	}

	public void setObject(String parameterName, Object x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setObject(String parameterName, Object x)", "S1C00", 0);
	}

	public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setObject(String parameterName, Object x, int targetSqlType)", "S1C00", 0);
	}

	public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setObject(String parameterName, Object x, int targetSqlType, int scale)", "S1C00", 0);
	}

	public void setRowId(String parameterName, RowId x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setRowId(String parameterName, RowId x)", "S1C00", 0);
	}

	public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setSQLXML(String parameterName, SQLXML xmlObject)", "S1C00", 0);
	}

	public void setShort(String parameterName, short x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setShort(String parameterName, short x)", "S1C00", 0);
	}

	/**
	 * setString by name is refused, while setString(int, String) above accepts up to 4096
	 * characters.
	 */
	public void setString(String parameterName, String x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setString(String parameterName, String x)", "S1C00", 0);
	}

	public void setTime(String parameterName, Time x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setTime(String parameterName, Time x)", "S1C00", 0);
	}

	public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setTime(String parameterName, Time x, Calendar cal)", "S1C00", 0);
	}

	public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setTimestamp(String parameterName, Timestamp x)", "S1C00", 0);
	}

	/**
	 * Calendar-based timestamp binding by name is refused, matching the refused getTimestamp(int,
	 * Calendar) above.
	 */
	public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setTimestamp(String parameterName, Timestamp x, Calendar cal)", "S1C00", 0);
	}

	public void setURL(String parameterName, URL x) throws SQLException {
		throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setURL(String parameterName, URL x)", "S1C00", 0);
	}
}
