package obvafen.jdbc.sequelink102;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import jdbc.math.BigDecimal;
import jdbc.sql.Date;
import jdbc.sql.PreparedStatement;
import jdbc.sql.ResultSet;
import jdbc.sql.SQLException;
import jdbc.sql.Time;
import jdbc.sql.Timestamp;

/**
 * The <code>SequeLinkPreparedStatement</code> object represents a 
 * <code>PreparedStatement</code> object that is part of the 
 * implementation of the <code>jdbc.sql</code> package.
 * It represents a single precompiled SQL statement in 
 * the SequeLink Server.
 **/
public class SequeLinkPreparedStatement
  extends SequeLinkStatement
  implements PreparedStatement {

  Variable[] parameterVariables;

  /**
   * The no-argument constructor sets nothing; the connection and SQL must be supplied by other
   * means before use.
   */
  SequeLinkPreparedStatement(){}

  SequeLinkPreparedStatement(SequeLinkConnection c, String s)
    throws SQLException
    {
      super(c);
      // The size table is filled once per connection and shared by all its statements.
      if (c.sizeTable == null) c.sizeTable = c.fillSizeTable();
      super._associate(s);
    }


  // BEGIN: PreparedStatement -------------------------------



  /** 
   * Executes the prepared statement (a select).
   *
   * @return 	a ResultSet containing the retrieved data.
   **/

  public ResultSet executeQuery()
	throws SQLException
	{ return executeQuery(null); }


  /** 
   * Executes the prepared statement (a dml-statement or ddl-statement).
   *
   * @return 	either (1) the row count for SQL Data Manipulation Language 
   *		(DML) statements or (2) 0 for statements that return nothing.
   *
   * This method is used to execute SQL statements for which you do not
   * expect to get a response except the number of rows in the associated table.
   * For example, SQL Data Manipulation Language (DML) statements such as INSERT, 
   * UPDATE, or DELETE.  Also, you can use executeUpdate on SQL Data Definition 
   * Language (DDL) statements such as CREATE TABLE, DROP TABLE, and ALTER TABLE.
   **/

  public int executeUpdate()
	throws SQLException
	{ return executeUpdate(null); }


  /** 
   * Executes the prepared statement.  
   *
   * @return 	<code>true</code> if the first object that the query returns 
   *		is a ResultSet object; 
   *		<code>false</code> if the first object is an update 
   *		count or if there is no object.
   **/

  public boolean execute()
	throws SQLException
	{ return execute(null); }


  /** 
   * Sets the designated input parameter to <code>SQL NULL</code>.
   *
   * @param parameterIndex 	The index into the bound list to set the null data.
   * @param sqlType   		The sql type to set as NULL.
   **/

  public void setNull(int parameterIndex, int sqlType)
	throws SQLException
	{ 
	  int rtype = SequeLinkConnection.SqlTypeToRsrvcType(sqlType);
	  // Dates, times and timestamps are sent as strings unless the
	  // matching bit is set in the connection's type mask
	  switch (rtype)
	    {
	    case -7:
	    case -6:
	    case 4:
	    case 5:
		_setInteger(parameterIndex, null, rtype);
		break;
	    case -5:
	    case -1:
	    case 1:
	    case 12:
		_setString(parameterIndex, null, rtype);
		break;
	    case -4:
	    case -3:
	    case -2:
		_setBytes(parameterIndex, null, rtype);
		break;
	    case 2:
	    case 3:
		_setBigDecimal(parameterIndex, null, rtype, -1);
		break;
	    case 6:
	    case 7:
	    case 8:
		_setDouble(parameterIndex, null, rtype);
		break;
	    case 9:
		// Mask bits: 2 for date, 1 for time, 4 for timestamp. When a bit is clear, the null is
		// bound as a string of the same service type, matching the setDate, setTime and
		// setTimestamp paths.
		if ((jlc.con.sspTypeMask & 2) != 0)
		    _setDate(parameterIndex, null, rtype);
		else _setString(parameterIndex, null, rtype);
		break;
	    case 10:
		if ((jlc.con.sspTypeMask & 1) != 0)
		    _setTime(parameterIndex, null, rtype);
		else _setString(parameterIndex, null, rtype);
		break;
	    case 11:
		if ((jlc.con.sspTypeMask & 4) != 0)
		    _setTimestamp(parameterIndex, null, rtype);
		else _setString(parameterIndex, null, rtype);
		break;
	    // Types not listed are ignored, leaving the parameter unset so execute later reports it as
	    // undefined.
	    default:
		break;
	    }
	}



  // The following "setXXX" methods fill the values in the
  // list of parameters.  The "setXXX" methods are given the
  // index into the list of parameters and a value to store into
  // them.

  /**
   * Set a parameter to a Java boolean value.  The driver converts this
   * to a SQL BIT value when it sends it to the database.
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the parameter value
   *
   * @exception SQLException if a database-access error occurs
   **/

  public void setBoolean(int parameterIndex, boolean x)
	throws SQLException
	{
	  _setInteger(parameterIndex, new Integer((x ? 1 : 0)), -7);
	}


  /**
   * Set a parameter to a Java byte value.  The driver converts this
   * to a SQL TINYINT value when it sends it to the database.
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the parameter value
   *
   * @exception SQLException if a database-access error occurs
   **/

  public void setByte(int parameterIndex, byte x)
	throws SQLException
	{
	  _setInteger(parameterIndex, new Integer(x), -6);
	}


  /**
   * Set a parameter to a Java short value.  The driver converts this
   * to a SQL SMALLINT value when it sends it to the database.
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the parameter value
   *
   * @exception SQLException if a database-access error occurs
   **/

  public void setShort(int parameterIndex, short x)
	throws SQLException
	{
	  _setInteger(parameterIndex, new Integer(x), 5);
	}


  /**
   * Set a parameter to a Java int value.  The driver converts this
   * to a SQL INTEGER value when it sends it to the database.
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the parameter value
   *
   * @exception SQLException if a database-access error occurs
   **/

  public void setInt(int parameterIndex, int x)
	throws SQLException
	{
	  _setInteger(parameterIndex, new Integer(x), 4);
	}


  /**
   * Set a parameter to a Java long value.  The driver converts this
   * to a SQL BIGINT value when it sends it to the database.
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the parameter value
   *
   * @exception SQLException if a database-access error occurs
   **/

  public void setLong(int parameterIndex, long x)
	throws SQLException
	{ 
	  // Long values are sent as decimal strings, never as integers, so the full 64-bit range is
	  // kept.
	  _setString(parameterIndex, Long.toString(x), -5);
	}


  /**
   * Set a parameter to a Java float value.  The driver converts this
   * to a SQL FLOAT value when it sends it to the database.
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the parameter value
   *
   * @exception SQLException if a database-access error occurs
   **/

  public void setFloat(int parameterIndex, float x) 
	throws SQLException
	{
	  // Floats are widened to Double; the service type 7 keeps them distinct from doubles.
	  _setDouble(parameterIndex, new Double(x), 7);
	}


  /**
   * Set a parameter to a Java double value.  The driver converts this
   * to a SQL DOUBLE value when it sends it to the database.
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the parameter value
   *
   * @exception SQLException if a database-access error occurs
   **/

  public void setDouble(int parameterIndex, double x) 
	throws SQLException
	{ 
	  _setDouble(parameterIndex, new Double(x), 8);
	}


  /**
   * Set a parameter to a BigDecimal value.
   * The driver converts this to a SQL NUMERIC value when
   * it sends it to the database.
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the parameter value
   *
   * @exception SQLException if a database-access error occurs
   **/

  public void setBigDecimal(int parameterIndex, BigDecimal x)
	throws SQLException
	{
	  if (x == null)
	    setNull(parameterIndex, 2);
	  else
	    _setBigDecimal(parameterIndex, x, 2, x.scale());
	}


  /**
   * Set a parameter to a Java String value.  The driver converts this
   * to a SQL CHAR or LONGCHAR value when it sends it to the database.
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the parameter value
   *
   * @exception SQLException if a database-access error occurs
   **/

  public void setString(int parameterIndex, String x)
	throws SQLException
	{ setString(parameterIndex, x, 12); }

  public void setString(int parameterIndex, String x, int ctnumber)
	throws SQLException
	{
	  if (x == null)
	    setNull(parameterIndex, 12);
	  else {
	    if (jlc.con.translit != null) {
		// Use the translit external form
		// If the string is too long, use a stream 
		byte bytes[] = transliterateString(x);
		// Translit output over 4096 bytes is sent as an ASCII stream rather than inline; the limit
		// applies to the encoded byte length, not the character count.
		if (bytes.length > 4096)
		    _setAsciiStream(parameterIndex, new ByteArrayInputStream(bytes), bytes.length, ctnumber);
		else
		    _setTranslitString(parameterIndex, bytes, ctnumber);
	    } else { // Translit is not enabled
		int size = x.length();
		// The limit is measured in characters, but the stream length passed on is the byte count
		// from the platform encoding, which can be larger.
		if (size > 4096) {
		    byte[] bytes;
		    // Use the default platform encoding to get the bytes
		    try {
			bytes = x.getBytes();
		    } catch (NoSuchMethodError e) {
			bytes = new byte[size];
			x.getBytes(0, size, bytes, 0);
		    }
		    _setAsciiStream(parameterIndex, new ByteArrayInputStream(bytes), bytes.length, ctnumber);
		}
		else
		    _setString(parameterIndex, x, ctnumber);
	    }
	  }
	}


  /**
   * Set a parameter to a Java array of bytes.  The driver converts this
   * to a SQL VARBINARY or LONGVARBINARY (depending on the
   * size) value when it sends it to the database.
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the parameter value
   *
   * @exception SQLException if a database-access error occurs
   **/

  public void setBytes(int parameterIndex, byte x[])
	throws SQLException
	{ 
	  if (x == null)
	    setNull(parameterIndex, -3);
	  else {
	    int size = x.length;
	    // Arrays over 4096 bytes go as a binary stream; up to 4096 bytes are sent inline as
	    // VARBINARY.
	    if (size > 4096)
		_setBinaryStream(parameterIndex, new ByteArrayInputStream(x), size, -3);
	    else
		_setBytes(parameterIndex, x, -3);
	  }
	}


  /**
   * Set a parameter to a Date value.  The driver converts this
   * to a SQL DATE value when it sends it to the database.
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the parameter value
   *
   * @exception SQLException if a database-access error occurs
   **/

  public void setDate(int parameterIndex, Date x)
	throws SQLException
	{
	  if (x == null)
	    setNull(parameterIndex, 91);
	  else if ((jlc.con.sspTypeMask & 2) != 0)
	    _setDate(parameterIndex, x, 9);
	  else
	    _setString(parameterIndex, x.toString(), 9);
	}


  /**
   * Set a parameter to a Time value.  The driver converts this
   * to a SQL TIME value when it sends it to the database.
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the parameter value
   *
   * @exception SQLException if a database-access error occurs
   **/

  public void setTime(int parameterIndex, Time x)
	throws SQLException
	{
	  if (x == null)
	    setNull(parameterIndex, 92);
	  else if ((jlc.con.sspTypeMask & 1) != 0)
	    _setTime(parameterIndex, x, 10);
	  else
	    _setString(parameterIndex, x.toString(), 10);
	}


  /**
   * Set a parameter to a Timestamp value.  The driver converts this
   * to a SQL TIMESTAMP value when it sends it to the database.
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the parameter value
   *
   * @exception SQLException if a database-access error occurs
   **/

  public void setTimestamp(int parameterIndex, Timestamp x)
	throws SQLException
	{
	  if (x == null)
	    setNull(parameterIndex, 93);
	  else if ((jlc.con.sspTypeMask & 4) != 0)
	    _setTimestamp(parameterIndex, x, 11);
	  else
	    _setString(parameterIndex, timeStampToString(x),
						11);
	}


  /**
   * When a very large ASCII value is input to a LONGVARCHAR
   * parameter, it may be more practical to send it via a 
   * java.io.InputStream.  JDBC will read the data from the stream
   * as needed, until it reaches end-of-file.
   *
   * <P><B>Note:</B> This stream object can either be a standard
   * Java stream object, or your own subclass that implements the
   * standard interface.
   *
   * <P><B>Note:</B> This routine will not close the file.  You must
   * explicitly close it yourself.
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the java input stream which contains the ASCII parameter value
   * @param length the number of bytes in the stream 
   *
   * @exception SQLException if a database-access error occurs
   **/

  public void setAsciiStream(int parameterIndex, InputStream x,
	int length)
	throws SQLException
	{
	  if (x == null)
	    setNull(parameterIndex, -1);
	  else if (jlc.con.translit != null) {
	    _setAsciiStreamTranslit(parameterIndex, x,
		length, -1);
	  } else
	    _setAsciiStream(parameterIndex, x, length, -1);
	}


  /**
   * When a very large UNICODE value is input to a LONGVARCHAR
   * parameter, it may be more practical to send it via a 
   * java.io.InputStream.  JDBC will read the data from the stream
   * as needed, until it reaches end-of-file.  The UNICODE stream is
   * assumed to consist of 2-byte values.
   *
   * <P><B>Note:</B> This stream object can either be a standard
   * Java stream object, or your own subclass that implements the
   * standard interface.
   *
   * <P><B>Note:</B> This routine will not close the file.  You must
   * explicitly close it yourself.
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the java input stream which contains the 
   *      UNICODE parameter value
   * @param length the number of bytes in the stream 
   *
   * @exception SQLException if a database-access error occurs
   **/

  public void setUnicodeStream(int parameterIndex, InputStream x,
	int length)
	throws SQLException
	{
	  if (x == null)
	    setNull(parameterIndex, -1);
	  else
	    _setUnicodeStream(parameterIndex, x, length,
						-1);
	}


  /**
   * When a very large binary value is input to a LONGVARBINARY
   * parameter, it may be more practical to send it via a 
   * java.io.InputStream.  JDBC will read the data from the stream
   * as needed, until it reaches end-of-file.
   *
   * <P><B>Note:</B> This stream object can either be a standard
   * Java stream object, or your own subclass that implements the
   * standard interface.
   *
   * <P><B>Note:</B> This routine will not close the file.  You must
   * explicitly close it yourself.
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the java input stream which contains the binary parameter value
   * @param length the number of bytes in the stream 
   *
   * @exception SQLException if a database-access error occurs
   **/

  public void setBinaryStream(int parameterIndex, InputStream x,
	int length)
	throws SQLException
	{
	  if (x == null)
	    setNull(parameterIndex, -4);
	  else
	    _setBinaryStream(parameterIndex, x, length, -4);
	}


  /**
   * <p>Set the value of a parameter using an object; use the
   * java.lang equivalent objects for integral values.
   *
   * <p>The given java object will be converted to the targetSqlType
   * before being sent to the database.
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x The object containing the input parameter value
   * @param targetSqlType The SQL type to be sent to the database
   * @param scale A scale value for DECIMAL or NUMERIC types
   *
   * @exception SQLException if a database-access error occurs
   **/

  public void setObject(int parameterIndex, Object x,
	int targetSqlType, int scale)
	throws SQLException
	{
	  if (x == null)
	    setNull(parameterIndex, targetSqlType);
	  else {
	    int rtype = SequeLinkConnection.SqlTypeToRsrvcType(targetSqlType);
	    if (x instanceof String) {
		setString(parameterIndex, (String)x, rtype);
	    } else if (x instanceof Integer) {
		_setInteger(parameterIndex, (Integer)x, rtype);
	    } else if (x instanceof Double) {
		_setDouble(parameterIndex, (Double)x, rtype);
	    } else if (x instanceof Date) {
		if ((jlc.con.sspTypeMask & 2) != 0)
		    _setDate(parameterIndex, (Date)x, rtype);
		else
		    _setString(parameterIndex, x.toString(), rtype);
	    } else if (x instanceof Time) {
		if ((jlc.con.sspTypeMask & 1) != 0)
		    _setTime(parameterIndex, (Time)x, rtype);
		else
		    _setString(parameterIndex, x.toString(), rtype);
	    } else if (x instanceof Timestamp) {
		if ((jlc.con.sspTypeMask & 4) != 0)
		    _setTimestamp(parameterIndex, (Timestamp)x, rtype);
		else
		    _setString(parameterIndex, timeStampToString((Timestamp)x),
								rtype);
	    } else if (x instanceof BigDecimal) {
		int localScale = scale;
		BigDecimal bde = (BigDecimal)x;
		// A scale of -1 means none was given, so the value's own scale is used.
		if (scale == -1) localScale = bde.scale();
		_setBigDecimal(parameterIndex, bde, rtype, localScale);
	    } else if (x instanceof byte[]) {
		_setBytes(parameterIndex, (byte[])x, rtype);
	    } else if (x instanceof Long) {
		_setString(parameterIndex, x.toString(), rtype);
	    } else if (x instanceof Boolean) {
		Boolean bobj = (Boolean)x;
		_setInteger(parameterIndex, (bobj.booleanValue() ? new Integer(1) : new Integer(0)), rtype);
	    } else if (x instanceof Float) {
		Double dobj = new Double(((Float)x).doubleValue());
		_setDouble(parameterIndex, dobj, rtype);
	    } else {
		// Unlike objectToSqlType, this message has no space before the class name and uses
		// SQLState S1004.
		String reason = "setObject(): unsupported class" + x.getClass().getName();
		throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" + reason, "S1004", 0);
	    }
	  }
	}


  /**
   * Set a parameter using an object; use the
   * java.lang equivalent objects for integral values
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the object containing the input parameter value
   **/

  public void setObject(int parameterIndex, Object x, int sqlType)
	throws SQLException
	{
	  setObject(parameterIndex, x, sqlType, -1);
	}


  /**
   * Set a parameter using an object; use the
   * java.lang equivalent objects for integral values
   *
   * @param parameterIndex The first parameter is 1, the second is 2, ...
   * @param x the object containing the input parameter value
   **/

  public void setObject(int parameterIndex, Object x)
	throws SQLException
	{
	  setObject(parameterIndex, x, objectToSqlType(x));
	}

  private int objectToSqlType(Object x)
	throws SQLException
	{
	  int targetSqlType;
	  if (x instanceof String) {
	    int size = ((String)x).length();
	    // The 4096 limit here matches the stream switch in setString and setBytes, so large values
	    // are typed as LONG types.
	    targetSqlType = (size > 4096 ?  -1 : 12);
	  } else if (x instanceof Integer) 
	    targetSqlType = 4;
	  else if (x instanceof Double) 
	    targetSqlType = 8;
	  else if (x instanceof Date) 
	    targetSqlType = 91;
	  else if (x instanceof Time) 
	    targetSqlType = 92;
	  else if (x instanceof Timestamp) 
	    targetSqlType = 93;
	  else if (x instanceof BigDecimal) 
	    targetSqlType = 2;
	  else if (x instanceof byte[]) {
	    int size = ((byte[])x).length;
	    targetSqlType = (size > 4096 ?  -4 : -3);
	  } else if (x instanceof Long)
	    targetSqlType = -5;
	  else if (x instanceof Boolean) 
	    targetSqlType = -7;
	  else if (x instanceof Float) 
	    targetSqlType = 7;
	  else {
	    String reason = "setObject(): unsupported class " + x.getClass().getName();
	    throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" + reason, "S1000", 0);
	  }
	  return targetSqlType;
	}

  // END: PreparedStatement -------------------------------

	// ================= internal implementation ===================


  // Helper method : Allocate space for all the parameter
  // variables
  protected final void allocateParameterIndex(int maxParamNum) 
    {
      if (parameterVariables == null)
	parameterVariables = new Variable[maxParamNum];
      else {
	// The array only ever grows; existing variables keep their slots. Example: length 2, index 5
	// gives a length-5 array with slots 0 and 1 copied and 2 to 4 null.
	if (parameterVariables.length < maxParamNum) {
	  Variable[] temp = parameterVariables;
	  parameterVariables = new Variable[maxParamNum];
	  System.arraycopy(temp, 0, parameterVariables, 0, temp.length);
	}
      }
    }


  // Helper method : Returns the input variable for the given
  // parameter index, creating a new one if none exists or the
  // existing one is not bound. A bound variable is reused and
  // marked as changed when its service type differs.
  protected Variable _registerInputVariable(int parameterIndex, int ctnumber) throws SQLException {
    // Grows the array to at least parameterIndex slots. The index is 1-based, so index 0 or below
    // fails at the array access on the next line.
    allocateParameterIndex(parameterIndex);
    Variable currentVariable = parameterVariables[parameterIndex-1];
    Variable newVariable = null;  
    if (currentVariable == null) {
	newVariable = Variable.newInputVariable(parameterIndex, ctnumber);
	parameterVariables[parameterIndex-1] = newVariable;
	currentVariable = newVariable;
    } else if (!currentVariable.bound) {
	newVariable = Variable.newInputVariable(parameterIndex, ctnumber);
	parameterVariables[parameterIndex-1] = newVariable;
	currentVariable = newVariable;
    }
    else {
	// Retyping a bound variable in place marks it changed so the new service type is sent on the
	// next execute; the same type leaves changed untouched.
	if (currentVariable.serviceType != ctnumber) {
	    currentVariable.serviceType = ctnumber;
	    currentVariable.changed = true;
	}
    }
    return currentVariable;
  }
 
  // Same as _registerInputVariable except it is defined to handle the streams
  private StreamVariable _registerStreamInputVariable(int parameterIndex, int ctnumber) throws SQLException {
    allocateParameterIndex(parameterIndex);
    Variable currentVariable = parameterVariables[parameterIndex-1];
    StreamVariable newVariable = null;  
    if (currentVariable == null || (!currentVariable.bound && !(currentVariable instanceof StreamVariable))) {
	newVariable = StreamVariable.newStreamInputVariable(stmt, parameterIndex, ctnumber);
	parameterVariables[parameterIndex-1] = newVariable;
	currentVariable = newVariable;
    } else if (currentVariable.bound) {
	newVariable = StreamVariable.newStreamInputVariable(stmt, parameterIndex, ctnumber);
	parameterVariables[parameterIndex-1] = newVariable;
	currentVariable = newVariable;
	// Once the statement has executed, swapping in a new stream variable deactivates the
	// server-side parameters, so every other bound variable is flagged changed to be sent again.
	// The loop reads v.bound on every slot, so all slots must be non-null here.
	if (!firstExecute) {
	    stmt.deactivateParameterVariables();
	    int total = parameterVariables.length;
	    for (int i = 0; i < total; i++) {
		Variable v = parameterVariables[i];
		if (v.bound)
		    v.changed = true;
	    }
	}
    } else {
	currentVariable = (StreamVariable)currentVariable;
	if (currentVariable.serviceType != ctnumber) {
	    currentVariable.serviceType = ctnumber;
	    currentVariable.changed = true;
	}
    }
    // Cast is needed because the null branch (line 696) stores into a Variable-typed local, but
    // every branch leaves a StreamVariable in currentVariable; a plain Variable left in the slot
    // would fail here with ClassCastException.
    return (StreamVariable)currentVariable;
  }



  protected void _setString(int parameterIndex, String x, int ctnumber)
    throws SQLException {
      synchronized(jlc) {
	if (isClosed)
	  throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
	// Register the variable.
	Variable vh = _registerInputVariable(parameterIndex, ctnumber);
	// An existing buffer size is kept, so a buffer grows but never shrinks across sets. A new
	// variable starts at the type's precision capped at 256, or 1 if precision is unavailable.
	// Example: precision 2000 with a 300-character value gives 300.
	int buflen = ((vh.data == null) ? 0 : vh.data.size);
	if (buflen == 0) {
	    try {
		buflen = Math.min(256, jlc.getPrecision(ctnumber));
	    } catch (SQLException e) { buflen = 1; }
	}
	// For null values the buffer size is still set from the type, so the variable stays typed for
	// the server.
	vh.setTypeString(x != null ? Math.max(buflen, x.length()) : buflen);
	vh.data.object = x;
	
      }
    }


  protected void _setTranslitString(int parameterIndex, byte[] bytes, int ctnumber)
    throws SQLException {
      synchronized(jlc) {
	if (isClosed)
	  throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
	// Register the variable.
	Variable vh = _registerInputVariable(parameterIndex, ctnumber);
	int buflen = ((vh.data == null) ? 0 : vh.data.size);
	if (buflen == 0) {
	    try {
		buflen = Math.min(256, jlc.getPrecision(ctnumber));
	    } catch (SQLException e) { buflen = 1; }
	}
	vh.setTypeTranslitString(bytes != null ? Math.max(buflen, bytes.length) : buflen);
	vh.data.object = bytes;
      }
    }

  protected void _setBigDecimal(int parameterIndex, BigDecimal x, int ctnumber, int scale )
    throws SQLException {
      synchronized(jlc) {
	if (isClosed)
	  throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
	// Register the variable.
	Variable vh = _registerInputVariable(parameterIndex, ctnumber);
	String varstr = (x != null ? x.toString() : null);
	try {
	  int max = jlc.getPrecision(ctnumber);
	  varstr = (x != null ? x.toString() : null);
	  // Two characters beyond the precision leave room for the sign and decimal point. For
	  // example, precision 15 gives a string buffer of 17.
	  int size = max + 2;	// sign + decimal point
	  vh.setTypeString(size);
	  // The decimal goes over the wire as a string, so scale and precision are reset to -1
	  // (unset), and changed is marked only when they actually differ. The scale argument is never
	  // used in this method.
	  if (vh.scale != -1) { vh.scale = -1; vh.changed = true; }
	  if (vh.precision != -1) { vh.precision = -1; vh.changed = true; }
	  vh.data.object = varstr;
	} catch (SQLException e) {
	  setString(parameterIndex, varstr);
	}
	
      }
    }


  protected void _setBytes(int parameterIndex, byte x[], int rsrvc_ctnumber)
    throws SQLException {
      synchronized(jlc) {
	if (isClosed)
	  throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
	// Register the variable.
	Variable vh = _registerInputVariable(parameterIndex, rsrvc_ctnumber);
	int buflen = ((vh.data == null) ? 0 : vh.data.size);
	if (buflen == 0) {
	    try {
		buflen = Math.min(256, jlc.getPrecision(rsrvc_ctnumber));
	    } catch (SQLException e) { buflen = 1; }
	}
	vh.setTypeBytes(x != null ? Math.max(buflen, x.length) : buflen);
	vh.data.object = x;
	
      }
    }

  protected void _setDouble(int parameterIndex, Double d, int ctnumber)
    throws SQLException {
      synchronized(jlc) {
	if (isClosed)
	  throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
	// Register the variable.
	Variable vh = _registerInputVariable(parameterIndex, ctnumber);
	vh.setTypeDouble();
	vh.data.object = d;
	
      }
    }

  protected void _setInteger(int parameterIndex, Integer i, int ctnumber)
    throws SQLException {
      synchronized(jlc) {
	if (isClosed)
	  throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
	// Register the variable.
	Variable vh = _registerInputVariable(parameterIndex, ctnumber);
	vh.setTypeInteger();
	vh.data.object = i;
	
      }
    }


  protected void _setDate(int parameterIndex, Date x, int ctnumber)
    throws SQLException {
      synchronized(jlc) {
	if (isClosed)
	  throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
	// Register the variable.
	Variable vh = _registerInputVariable(parameterIndex, ctnumber);
	vh.setTypeDate();
	vh.data.object = x;
	
      }
    }

  protected void _setTime(int parameterIndex, Time x, int ctnumber)
    throws SQLException {
      synchronized(jlc) {
	if (isClosed)
	  throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
	// Register the variable.
	Variable vh = _registerInputVariable(parameterIndex, ctnumber);
	vh.setTypeTime();
	vh.data.object = x;
	
      }
    }

  protected void _setTimestamp(int parameterIndex, Timestamp x, int ctnumber)
    throws SQLException {
      synchronized(jlc) {
	if (isClosed)
	  throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
	// Register the variable.
	Variable vh = _registerInputVariable(parameterIndex, ctnumber);
	vh.setTypeTimestamp();
	// Timestamp precision and scale come from the connection and are resent only when they change.
	// An unknown scale (-1) fails the set after the variable is already registered.
	int ts_precision = jlc.getPrecision(11);
	if (vh.precision != ts_precision){ vh.precision = ts_precision; vh.changed = true;}
	if (jlc.timestampScale == -1)
	    throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Unknown scale", "S1000", 0);
	if (vh.scale != jlc.timestampScale ) { vh.scale = jlc.timestampScale; vh.changed = true; }
	vh.data.object = x;
	
      }
    }


  private void _setAsciiStream(int parameterIndex, InputStream x, int length, int ctnumber)
    throws SQLException {
      synchronized(jlc) {
	if (isClosed)
	  throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
	// Register the variable.
	StreamVariable vh = _registerStreamInputVariable(parameterIndex, ctnumber);
	vh.setTypeAsciiStream();
	vh.setInputStream(x, length);
	
      }
    }

  private void _setAsciiStreamTranslit(int parameterIndex, InputStream x, int length, int ctnumber)
    throws SQLException {
      synchronized(jlc) {
	if (isClosed)
	  throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
	// Register the variable.
	StreamVariable vh = _registerStreamInputVariable(parameterIndex, ctnumber);
	vh.setTypeTranslitStream();
	// The ASCII stream is wrapped so the data is sent as Unicode under the translit stream type.
	vh.setInputStream(new AsciiStreamToUnicodeStream(x), length);
	
      }
    }

  private void _setUnicodeStream(int parameterIndex, InputStream x, int nbytes, int ctnumber)
    throws SQLException {
      synchronized(jlc) {
	if (isClosed)
	  throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
	// Unicode streams hold 2-byte characters, so the length is halved below. For example, 10 bytes
	// become 5 characters; an odd count is rejected. Negative odd counts give a remainder of -1
	// and are not caught by this check.
	if ( (nbytes%2) == 1)
	  throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]The number of bytes in a unicode stream can not be odd !", "S1000", 0);

	// Register the variable.
	StreamVariable vh = _registerStreamInputVariable(parameterIndex, ctnumber);
	vh.setTypeTranslitStream();
	vh.setInputStream(x, nbytes/2);
	
      }
    }

  private void _setBinaryStream(int parameterIndex, InputStream x, int length, int ctnumber)
    throws SQLException {
      synchronized(jlc) {
	if (isClosed)
	  throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
	// Register the variable.
	StreamVariable vh = _registerStreamInputVariable(parameterIndex, ctnumber);
	vh.setTypeBinaryStream();
	vh.setInputStream(x, length);
	
      }
    }

  // Helper method
  // Checks whether any parameter has not been set yet.
  // This is done as soon as the user does an executeXXX call.
  private boolean hasInactiveParameters() {
    if (parameterVariables == null) return false;
    int size = parameterVariables.length;
    for (int index = 0; index < size; index++)
      if (parameterVariables[index] == null
	|| parameterVariables[index].dataType == 0)
	return true;
    return false;
  }

  /**
   * In general, parameter values remain in force for repeated use of a
   * Statement. Setting a parameter value automatically clears its
   * previous value.  However, in some cases it is useful to immediately
   * release the resources used by the current parameter values; this
   * can be done by calling clearParameters.
   */
  public void clearParameters()
    throws SQLException {
      synchronized(jlc) {
	if (isClosed)
	  throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
	stmt.deactivateParameterVariables();
	// Before the first execute the whole array is dropped. After it, slots are kept but their data
	// is emptied, so the execute check fails until each parameter is set again. A null slot here
	// would throw NullPointerException.
	if (firstExecute)
	    parameterVariables = null;
	else if (parameterVariables != null) {
	    for (int index = 0, stop = parameterVariables.length; index < stop; index++) {
		Variable v = parameterVariables[index];
		v.dataType = 0;
		v.data = null;
	  }
	}
      }
    }

  void _execute() throws SQLException {
    // Any null slot or slot whose dataType is 0, for example after clearParameters, blocks
    // execution, including gaps left below the highest index that was set.
    if (hasInactiveParameters())         //Has all the arguments been bound ?
      throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Not all parameters are defined", "21S01", 0);
    // The statement's parameter array is shared, not copied, so later sets on this object are seen
    // by the underlying statement.
    stmt._parameterVariables = parameterVariables;
    super._execute();
  }

  /**
   * Overrides the superclass call made by the constructor; it only marks the statement as not yet
   * executed and does not send the SQL.
   */
  void _associate( String sql ) throws SQLException {
      firstExecute = true;
  }


  void stmt_associate( String sql ) throws SQLException {
      stmt.associate( sql, true );
  }
 private String timeStampToString(Timestamp ts) {
	if (ts == null ) return null;
	
	String result = ts.toString();
	int last = result.length();
	// A trailing decimal point gets a single zero added. For example, a string ending in
	// "12:30:00." becomes "12:30:00.0".
	if (result.charAt(last-1) != '.') return result;
	return result + '0';	// add a digit after a trailing decimal point
  }

  private byte[] transliterateString(String in)
  throws SQLException{
	byte[] tlhash = null;
	if (in != null) {
	    try {
		// Translit encoding failures are reported as SQLException with state S1000.
		tlhash = jlc.con.translit.encode(in);
	    } catch (IOException e) {
		String reason = e.toString();
		throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" + reason, "S1000", 0);
	    }
	}
	return tlhash;
  }
}
