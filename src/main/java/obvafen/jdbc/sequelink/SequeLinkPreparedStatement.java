/*
 * Binds the parameters of a prepared SequeLink statement. Each supported setter picks one of the
 * protected _set methods from the value's Java class and size. That method takes the jlc lock,
 * checks that the statement is open, obtains or reuses a Variable in parameterVariables, and gives
 * it a type and data. Values longer than 4096 characters or bytes go through a StreamVariable
 * instead of inline. Dates, times and timestamps are sent as text unless sspTypeMask has bit 2, 1
 * or 4 set, and strings are transliterated when the connection has a transliterator. On execution,
 * _execute refuses to run while any slot is empty or cleared, then hands the array to stmt;
 * firstExecute decides how clearParameters and stream rebinding treat existing variables.
 */
package obvafen.jdbc.sequelink;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

public class SequeLinkPreparedStatement
extends SequeLinkStatement
implements PreparedStatement
{
    /**
     * Slot i holds parameter i+1. The array grows to the highest index set, and stays null until
     * the first set, or after clearParameters before the first execution. _execute hands it to
     * stmt.
     */
    Variable[] parameterVariables;

    /**
     * This constructor sets up no connection, size table or SQL, so every field keeps its default.
     */
    SequeLinkPreparedStatement()
    {
    }

    SequeLinkPreparedStatement(SequeLinkConnection connection, String sql)
    throws SQLException
    {
        super(connection);
        // The size table is filled lazily, once per connection, before the statement is
        // associated; later statements on the same connection reuse it.
        if (connection.sizeTable == null)
            connection.sizeTable = connection.fillSizeTable();
        // super selects the superclass's _associate; the override further down only resets
        // firstExecute and is not what runs here.
        super._associate(sql);
    }

    SequeLinkPreparedStatement(SequeLinkConnection connection, String sql, int resultSetType, int resultSetConcurrency)
    throws SQLException
    {
        // The chained constructor associates the SQL before these two fields are assigned.
        this(connection, sql);
        this.resultSetType = resultSetType;
        this.resultSetConcurrency = resultSetConcurrency;
    }

    public ResultSet executeQuery()
    throws SQLException
    {
        // Passes null to the SQL-taking overload inherited from SequeLinkStatement; executeUpdate
        // and execute below do the same with their own overloads.
        return executeQuery(null);
    }

    public int executeUpdate()
    throws SQLException
    {
        return executeUpdate(null);
    }

    public boolean execute()
    throws SQLException
    {
        return execute(null);
    }

    public void setNull(int parameterIndex, int sqlType)
    throws SQLException
    {
        // The switch works on the mapped service code, not the JDBC type. A code that no case
        // lists registers nothing, so the slot keeps whatever it held; a slot never set makes
        // _execute throw 21S01.
        int rsrvcType = SequeLinkConnection.SqlTypeToRsrvcType(sqlType);
        switch (rsrvcType)
        {
            case -7 :
            case 4 :
            case -6 :
            case 5 :
                // Each branch calls the low-level setter for the code's type family with a null
                // value, so the variable gets that family's type while its data object is null.
                _setInteger(parameterIndex, null, rsrvcType);
                break;

            case 6 :
            case 7 :
            case 8 :
                // _setDouble() takes a Double arg
                _setDouble(parameterIndex, null, rsrvcType);
                break;

            case 2 :
            case 3 :
                _setBigDecimal(parameterIndex, null, rsrvcType, -1);
                break;

            case 9 :
                // With bit 2 of sspTypeMask clear, a null date is bound as a null string, matching
                // setDate, which sends non-null dates as text in that case.
                if ((jlc.con.sspTypeMask&2) == 0
                    && 0 == 0)
                {
                    _setString(parameterIndex, null, rsrvcType);
                    break;
                }
                _setDate(parameterIndex, null, rsrvcType);
                break;

            case 10 :
                // Bit 1 controls times the same way, mirroring setTime.
                if ((jlc.con.sspTypeMask&1) == 0
                    && 0 == 0)
                {
                    _setString(parameterIndex, null, rsrvcType);
                    break;
                }
                _setTime(parameterIndex, null, rsrvcType);
                break;

            case 11 :
                // Bit 4 controls timestamps the same way, mirroring setTimestamp.
                if ((jlc.con.sspTypeMask&4) == 0
                    && 0 == 0)
                {
                    _setString(parameterIndex, null, rsrvcType);
                    break;
                }
                _setTimestamp(parameterIndex, null, rsrvcType);
                break;

            case -4 :
            case -3 :
            case -2 :
                _setBytes(parameterIndex, null, rsrvcType);
                break;

            // These codes, including -5 which setLong uses, are all bound as strings.
            case -5 :
            case 12 :
            case 1 :
            case -1 :
                _setString(parameterIndex, null, rsrvcType);
                break;
        }
    }

    // PreparedStatement interface
    public void setBoolean(int parameterIndex, boolean x)
    throws SQLException
    {
        // true becomes 1 and false becomes 0, bound as an integer under code -7, which setNull
        // also routes to _setInteger.
        _setInteger(parameterIndex, new Integer(x ? 1 : 0), -7);
    }

    public void setByte(int parameterIndex, byte x)
    throws SQLException
    {
        // The byte is sign-extended to an Integer, so a byte of -5 is bound as -5.
        _setInteger(parameterIndex, new Integer(x), -6);
    }

    public void setShort(int parameterIndex, short x)
    throws SQLException
    {
        _setInteger(parameterIndex, new Integer(x), 5);
    }

    public void setInt(int parameterIndex, int x)
    throws SQLException
    {
        _setInteger(parameterIndex, new Integer(x), 4);
    }

    public void setLong(int parameterIndex, long x)
    throws SQLException
    {
        // The long is sent as its decimal text, e.g. 9000000000 becomes "9000000000", keeping
        // values beyond the int range that an Integer could not hold.
        _setString(parameterIndex, Long.toString(x), -5);
    }

    public void setFloat(int parameterIndex, float x)
    throws SQLException
    {
        // The float is widened to a Double; code 7 keeps it apart from setDouble's 8.
        _setDouble(parameterIndex, new Double(x), 7);
    }

    public void setDouble(int parameterIndex, double x)
    throws SQLException
    {
        _setDouble(parameterIndex, new Double(x), 8);
    }

    public void setBigDecimal(int parameterIndex, BigDecimal x)
    throws SQLException
    {
        // A null value is bound as a typed null with code 2; otherwise the value's own scale is
        // passed on, e.g. 12.50 has scale 2.
        if (x == null)
            setNull(parameterIndex, 2);
        else
            _setBigDecimal(parameterIndex, x, 2, x.scale());
    }

    public void setString(int parameterIndex, String x)
    throws SQLException
    {
        // The one-argument form uses 12; setObject passes its mapped service code here instead.
        setString(parameterIndex, x, 12);
    }

    /**
     * realSqlType only reaches a setter when x is non-null; a null x is always bound through
     * setNull with 12, whatever realSqlType is. The 4096 limit counts encoded bytes on the
     * transliterating branch and characters on the other.
     */
    public void setString(int parameterIndex, String x, int realSqlType)
    throws SQLException
    {
        if (x == null)
        {
            setNull(parameterIndex, 12);
        }
        else if (jlc.con.translit != null)
        {
            // transliterated strings longer than 4096 bytes are sent as a stream
            byte[] buffer = transliterateString(x);
            // e.g. a 3000-character string that encodes to 5000 bytes is streamed with length
            // 5000, while one encoding to 4000 bytes is bound inline.
            if (buffer.length > 4096)
            {
                _setAsciiStream(parameterIndex,
                                new ByteArrayInputStream(buffer),
                                buffer.length,
                                realSqlType);
            }
            else
                _setTranslitString(parameterIndex, buffer, realSqlType);
        }
        else
        {
            int len = x.length();
            // A 5000-character string is streamed, and the stream length is buffer.length, which
            // can exceed len when the default charset uses several bytes per character.
            if (len > 4096)
            {
                byte[] buffer = null;
                // fallback for runtimes without String.getBytes()
                try
                {
                    // Encodes with the platform default charset.
                    buffer = x.getBytes();
                }
                catch (NoSuchMethodError e)
                {
                    buffer = new byte[len];
                    // This deprecated getBytes form copies the low eight bits of each char, one
                    // byte per char, so the buffer is exactly len bytes.
                    x.getBytes(0, len, buffer, 0);
                }
                _setAsciiStream(parameterIndex,
                                new ByteArrayInputStream(buffer),
                                buffer.length,
                                realSqlType);
            }
            else
                _setString(parameterIndex, x, realSqlType);
        }
    }

    public void setBytes(int parameterIndex, byte[] x)
    throws SQLException
    {
        if (x == null)
        {
            // A null array is bound as a typed null under -3.
            setNull(parameterIndex, -3);
        }
        else
        {
            int len = x.length;
            // e.g. a 5000-byte array is wrapped in a ByteArrayInputStream and streamed with length
            // 5000; an array of exactly 4096 bytes is still bound inline.
            if (len > 4096)
            {
                _setBinaryStream(parameterIndex,
                                new ByteArrayInputStream(x),
                                len,
                                -3);
            }
            else
                _setBytes(parameterIndex, x, -3);
        }
    }

    public void setDate(int parameterIndex, Date x)
    throws SQLException
    {
        if (x == null)
        {
            // A null date is bound through setNull with 91, so its own sspTypeMask check picks
            // string or date.
            setNull(parameterIndex, 91);
        }
        else if ((jlc.con.sspTypeMask&2)==0 && 0==0)
        {
            // With bit 2 clear the date goes as Date.toString text, in the yyyy-mm-dd form.
            _setString(parameterIndex, x.toString(), 9);
        }
        else
            _setDate(parameterIndex, x, 9);
    }

    public void setTime(int parameterIndex, Time x)
    throws SQLException
    {
        if (x == null)
            setNull(parameterIndex, 92);
        else if ((jlc.con.sspTypeMask & 1) == 0 && 0 == 0)
            _setString(parameterIndex, x.toString(), 10);
        else
            _setTime(parameterIndex, x, 10);
    }

    public void setTimestamp(int parameterIndex, Timestamp x)
    throws SQLException
    {
        if (x == null)
        {
            setNull(parameterIndex, 93);
        }
        else if ((jlc.con.sspTypeMask & 4) == 0 && 0 == 0)
        {
            // With bit 4 clear the timestamp goes as text produced by timeStampToString.
            _setString(parameterIndex, timeStampToString(x), 11);
        }
        else
            _setTimestamp(parameterIndex, x, 11);
    }

    public void setAsciiStream(int parameterIndex, java.io.InputStream x, int length)
    throws SQLException
    {
        // Unlike setString, the stream length is not checked against 4096; every non-null stream
        // is bound as a stream of type LONGVARCHAR, transliterated when the connection has a
        // transliterator.
        if (x == null)
            setNull(parameterIndex, Types.LONGVARCHAR);
        else if (jlc.con.translit != null)
            _setAsciiStreamTranslit(parameterIndex, x, length, Types.LONGVARCHAR);
        else
            _setAsciiStream(parameterIndex, x, length, Types.LONGVARCHAR);
    }

    public void setUnicodeStream(int parameterIndex, java.io.InputStream x, int length)
    throws SQLException
    {
        // length counts bytes and must be even; _setUnicodeStream rejects odd counts.
        if (x == null)
            setNull(parameterIndex, Types.LONGVARCHAR);
        else
            _setUnicodeStream(parameterIndex, x, length, Types.LONGVARCHAR);
    }

    public void setBinaryStream(int parameterIndex, java.io.InputStream x, int length)
    throws SQLException
    {
        // Any non-null stream is bound as a stream, whatever its length.
        if (x == null)
            setNull(parameterIndex, Types.LONGVARBINARY);
        else
            _setBinaryStream(parameterIndex, x, length, Types.LONGVARBINARY);
    }

    /**
     * The runtime class of x picks the low-level setter, while targetSqlType only supplies the
     * service code the variable is tagged with, mapped once up front. A scale of -1 means a
     * BigDecimal's own scale is used; values of other classes ignore scale.
     */
    public void setObject(int parameterIndex, Object x, int targetSqlType, int scale)
    throws SQLException
    {
        if (x == null)
        {
            // A null value skips the class dispatch and is bound as a typed null for
            // targetSqlType.
            setNull(parameterIndex, targetSqlType);
            return;
        }
        int rsrvctype = SequeLinkConnection.SqlTypeToRsrvcType(targetSqlType);
        if (x instanceof String)
        {
            String y = (String) x;
            // Strings go through setString, so long values are still streamed and transliterated,
            // with the mapped code as their type.
            setString(parameterIndex, y, rsrvctype);
        }
        else if (x instanceof Integer) {
            Integer y =(Integer) x;
            _setInteger(parameterIndex, y, rsrvctype);
        }
        else if (x instanceof Double) {
            Double y = (Double) x;
            _setDouble(parameterIndex, y, rsrvctype);
        }
        else if (x instanceof Date) {
            // Dates, times and timestamps follow the same sspTypeMask bits as setDate, setTime and
            // setTimestamp, but take their service code from targetSqlType.
            if ((jlc.con.sspTypeMask&2) == 0 && 0 == 0) {
                _setString(parameterIndex, x.toString(), rsrvctype);
            }
            else {
                Date y = (Date) x;
                _setDate(parameterIndex, y, rsrvctype);
            }
        }
        else if (x instanceof Time) {
            if ((jlc.con.sspTypeMask & 1) == 0 && 0 == 0) {
                _setString(parameterIndex, x.toString(), rsrvctype);
            }
            else {
                Time y = (Time) x;
                _setTime(parameterIndex, y, rsrvctype);
            }
        }
        else if (x instanceof Timestamp) {
            if ((jlc.con.sspTypeMask & 4) == 0 && 0 == 0) {
                _setString(parameterIndex, timeStampToString((Timestamp) x), rsrvctype);
            }
            else {
                Timestamp y = (Timestamp) x;
                _setTimestamp(parameterIndex, y, rsrvctype);
            }
        }
        else if (x instanceof BigDecimal) {
            BigDecimal d = (BigDecimal) x;
            // e.g. setObject(i, new BigDecimal("3.14"), 2) arrives here with scale -1, so the
            // scale becomes 2.
            if (scale == -1)
                scale = d.scale();
            _setBigDecimal(parameterIndex, d, rsrvctype, scale);
        }
        else if (x instanceof byte[]) {
            byte[] b = (byte[]) x;
            // Byte arrays are bound inline at any length here; only setBytes switches to a stream
            // above 4096 bytes.
            _setBytes(parameterIndex, b, rsrvctype);
        }
        else if (x instanceof Long) {
            // Longs go as decimal text, as in setLong.
            _setString(parameterIndex, x.toString(), rsrvctype);
        }
        else if (x instanceof Boolean) {
            _setInteger(
                        parameterIndex,
                        ((Boolean) x).booleanValue() ? new Integer(1) : new Integer(0),
                                                                                      rsrvctype
                        );
        }
        else if (x instanceof Float) {
            _setDouble(
                       parameterIndex,
                       new Double(((Float) x).doubleValue()),
                                                             rsrvctype
                       );
        }
        else {
            // Any other class, Byte and Short included, fails here with S1004.
            String msg = "setObject(): unsupported class"+ x.getClass().getName();
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" + msg, "S1004", 0);
        }
    }

    public void setObject(int parameterIndex, Object x, int targetSqlType)
    throws SQLException
    {
        // -1 tells the four-argument form to use a BigDecimal's own scale.
        setObject(parameterIndex, x, targetSqlType, -1);
    }

    public void setObject(int parameterIndex, Object x)
    throws SQLException
    {
        // The target type is derived from the value, so an unsupported class fails in
        // objectToSqlType with S1000 before setObject's own S1004 branch is reached.
        setObject(parameterIndex, x, objectToSqlType(x));
    }

    /**
     * Picks a JDBC type from the value's class, choosing the long variant past 4096 elements. A
     * 5000-character String gives -1 and a 10-character one 12; a 5000-byte array gives -4 and a
     * 100-byte one -3.
     */
    private int objectToSqlType(Object x)
    throws SQLException
    {
        if (x instanceof String)
        {
            String y = (String) x;
            if (y.length() > 4096)
                return -1;
            else
                return 12;
        }
        else if (x instanceof Integer)
            return 4;
        else if (x instanceof Double)
            return 8;
        else if (x instanceof Date)
            return 91;
        else if (x instanceof Time)
            return 92;
        else if (x instanceof Timestamp)
            return 93;
        else if (x instanceof BigDecimal)
            return 2;
        else if (x instanceof byte[])
        {
            byte[] b = (byte[]) x;
            if (b.length > 4096)
                return -4;
            else
                return -3;
        }
        else if (x instanceof Long)
            return -5;
        else if (x instanceof Boolean)
            return -7;
        else if (x instanceof Float)
            return 7;
        else
        {
            String msg = "setObject(): unsupported class " + x.getClass().getName();
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" + msg,
                                   "S1000",
                                   0);
        }
    }

    // SequeLink-specific 
    protected final void
    allocateParameterIndex(int parameterIndex)
    {
        // The array grows to exactly parameterIndex slots and never shrinks, with existing entries
        // copied over. For example, a 2-slot array and index 5 give 5 slots, and the slots for
        // parameters 3 to 5 are null. Callers then index parameterIndex - 1, so indexes start at
        // 1.
        if (parameterVariables == null)
        {
            parameterVariables = new Variable[parameterIndex];
        }
        else if (parameterVariables.length < parameterIndex)
        {
            Variable[] tmp = parameterVariables;
            parameterVariables = new Variable[parameterIndex];
            System.arraycopy(tmp, 0,  // source, offset
                             parameterVariables, 0, // target, offset
                             tmp.length);
        }
    }

    /**
     * An empty slot or an unbound variable is replaced by a fresh input variable. A bound one is
     * kept and only its service code is updated, with changed set when the code differs; e.g.
     * setInt then setShort on a bound slot moves the code from 4 to 5 and sets changed.
     */
    protected Variable
    _registerInputVariable(int parameterIndex, int rsrvcType)
    throws SQLException
    {
        allocateParameterIndex(parameterIndex);

        Variable var = parameterVariables[parameterIndex - 1];

        if (var == null)
        {
            var = Variable.newInputVariable(parameterIndex, rsrvcType);
            parameterVariables[parameterIndex - 1] = var;
        }
        else if (!var.bound)
        {
            var = Variable.newInputVariable(parameterIndex, rsrvcType);
            parameterVariables[parameterIndex - 1] = var;
        }
        else
        {
            if (var.serviceType != rsrvcType)
            {
                var.serviceType = rsrvcType;
                var.changed = true;
            }
        }
        return var;
    }


    /**
     * Works like _registerInputVariable with the opposite rule: a bound variable is replaced by a
     * new StreamVariable created against stmt, while an unbound one is kept and must already be a
     * StreamVariable for the final cast to succeed.
     */
    private StreamVariable
    _registerStreamInputVariable(int parameterIndex, int rsrvcType)
    throws SQLException
    {
        allocateParameterIndex(parameterIndex);

        Variable var = parameterVariables[parameterIndex - 1];

        if (var == null)
        {
            var = StreamVariable.newStreamInputVariable(stmt, parameterIndex, rsrvcType);
            parameterVariables[parameterIndex - 1] = var;
        }
        else if (var.bound)
        {
            var = StreamVariable.newStreamInputVariable(stmt, parameterIndex, rsrvcType);
            parameterVariables[parameterIndex - 1] = var;

            // After an execution, swapping in a new variable deactivates stmt's parameter
            // variables and marks every bound one changed, so all are bound again on the next
            // execute. Before the first execution this pass is skipped.
            if (!firstExecute)
            {
                // rebinding after execution invalidates all bound parameters
                stmt.deactivateParameterVariables();
                int len = parameterVariables.length;
                for (int i = 0; i < len; i++)
                {
                    Variable v = parameterVariables[i];
                    if (v.bound)
                        v.changed = true;
                }
            }
        }
        else
        {
            if (var.serviceType != rsrvcType)
            {
                var.serviceType = rsrvcType;
                var.changed = true;
            }
        }

        return (StreamVariable) var;
    }

    protected void
    _setString(int parameterIndex, String x, int rsrvcType)
    throws SQLException
    {
        // Each low-level setter locks on jlc and checks isClosed inside the lock, so binding never
        // interleaves with other code holding the same lock.
        synchronized (jlc)
        {
            if (isClosed)
                throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);

            Variable var = _registerInputVariable(parameterIndex, rsrvcType);
            // A size of 0, or no data at all, means the variable has no width yet.
            int size = var.data == null ? 0 : var.data.size;
            if (size == 0)
            {
                try
                {
                    // The width starts at the type's precision capped at 256, e.g. 300 gives 256,
                    // or 1 if the precision cannot be read. The value's length can then raise it:
                    // a 400-character string gets 400, while a 10-character one keeps 256.
                    size = jlc.getPrecision(rsrvcType);
                    size = Math.min(256, size); // default size capped at 256
                }
                catch (SQLException e)
                {
                    size = 1;
                }
            }
            // A null string keeps the current width.
            var.setTypeString(x != null ? Math.max(size, x.length()) : size);
            var.data.object = x;
        }
    }

    protected void
    _setTranslitString(int parameterIndex, byte[] x, int rsrvcType)
    throws SQLException
    {
        synchronized (jlc)
        {
            if (isClosed)
                throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);

            Variable var = _registerInputVariable(parameterIndex, rsrvcType);
            // Sized like _setString, but the value's length is counted in encoded bytes.
            int size = var.data == null ? 0 : var.data.size;
            if (size == 0)
            {
                try
                {
                    size = jlc.getPrecision(rsrvcType);
                    size = Math.min(256, size); // default size capped at 256
                }
                catch (SQLException e)
                {
                    size = 1;
                }
            }
            var.setTypeTranslitString(x != null ? Math.max(size, x.length) : size);
            var.data.object = x;
        }
    }

    protected void
    _setBigDecimal(int parameterIndex, BigDecimal x, int rsrvcType, int scale)
    throws SQLException
    {
        synchronized (jlc)
        {
            if (isClosed)
                throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);

            Variable var = _registerInputVariable(parameterIndex, rsrvcType);
            // strval is computed before the try so that the catch can fall back on it.
            String strval = x != null ? x.toString() : null;
            try
            {
                // The width is the type's precision plus 2, e.g. precision 15 gives 17. Scale and
                // precision are reset to -1, and changed is set only when they held other values.
                int len = jlc.getPrecision(rsrvcType);
                strval = (x != null) ? x.toString() : null;
                var.setTypeString(len + 2);
                if (var.scale != -1)
                {
                    var.scale = -1; 
                    var.changed = true;
                }
                if (var.precision != -1)
                {
                    var.precision = -1;
                    var.changed = true;
                }
                // the value is sent as its String form
                var.data.object = strval;
            }
            catch (SQLException e)
            {
                // If the precision cannot be read, the value goes through the public setString,
                // bound with type 12; a null value becomes a typed null of that type.
                setString(parameterIndex, strval);
            }
        }
    }

    protected void
    _setBytes(int parameterIndex, byte[] x, int rsrvcType)
    throws SQLException
    {
        synchronized (jlc)
        {
            if (isClosed)
                throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);

            Variable var = _registerInputVariable(parameterIndex, rsrvcType);

            // Sized like _setString, with the array length in bytes as the lower bound.
            int size = var.data == null ? 0 : var.data.size;
            if (size == 0)
            {
                try
                {
                    size = jlc.getPrecision(rsrvcType);
                    size = Math.min(256, size); // default size capped at 256
                }
                catch (SQLException e)
                {
                    size = 1;
                }
            }
            var.setTypeBytes(x != null ? Math.max(size, x.length) : size);
            var.data.object = x;
        }
    }

    protected void
    _setDouble(int parameterIndex, Double x, int rsrvcType)
    throws SQLException
    {
        synchronized (jlc)
        {
            if (isClosed)
                throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
            Variable var = _registerInputVariable(parameterIndex, rsrvcType);
            // Doubles, like integers, carry no width, so setting the type and the data is enough;
            // a null x leaves the variable typed with no value.
            var.setTypeDouble();
            var.data.object = x;
        }
    }

    protected void
    _setInteger(int parameterIndex, Integer x, int rsrvcType)
    throws SQLException
    {
        synchronized (jlc)
        {
            if (isClosed)
                throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
            Variable var = _registerInputVariable(parameterIndex, rsrvcType);
            var.setTypeInteger();
            var.data.object = x;
        }
    }

    protected void
    _setDate(int parameterIndex, Date x, int rsrvcType)
    throws SQLException
    {
        synchronized (jlc)
        {
            if (isClosed)
                throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
            Variable var = _registerInputVariable(parameterIndex, rsrvcType);
            // Dates reach this method only when bit 2 of sspTypeMask is set, or through setNull
            // under that same condition.
            var.setTypeDate();
            var.data.object = x;
        }
    }

    protected void
    _setTime(int parameterIndex, Time x, int rsrvcType)
    throws SQLException
    {
        synchronized(jlc)
        {
            if (isClosed)
                throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
            Variable var = _registerInputVariable(parameterIndex, rsrvcType);
            var.setTypeTime();
            var.data.object = x;
        }
    }

    protected void
    _setTimestamp(int parameterIndex, Timestamp x, int rsrvcType)
    throws SQLException
    {
        synchronized (jlc)
        {
            if (isClosed)
                throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
            Variable var = _registerInputVariable(parameterIndex, rsrvcType);
            var.setTypeTimestamp();
            // Precision comes from the timestamp code 11 whatever rsrvcType is. It is compared on
            // each call, so rebinding with the same precision and scale does not set changed.
            int len = jlc.getPrecision(11);
            if (var.precision != len)
            {
                var.precision = len;
                var.changed = true;
            }
            // The type is already set when an unknown scale throws, so the variable keeps the
            // timestamp type but gets no new data.
            if (jlc.timestampScale == -1)
                throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Unknown scale", "S1000", 0);
            if (var.scale != jlc.timestampScale)
            {
                var.scale = jlc.timestampScale;
                var.changed = true;
            }
            var.data.object = x;
        }
    }

    private void
    _setAsciiStream(int parameterIndex, InputStream x, int length, int rsrvcType)
    throws SQLException
    {
        synchronized (jlc)
        {
            if (isClosed)
                throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);

            StreamVariable var = _registerStreamInputVariable(parameterIndex, rsrvcType);
            var.setTypeAsciiStream();
            // The caller's length is passed unchanged as the stream length.
            var.setInputStream(x, length);
        }
    }

    private void
    _setAsciiStreamTranslit(int parameterIndex, InputStream x, int length, int rsrvcType)
    throws SQLException
    {
        synchronized (jlc)
        {
            if (isClosed)
                throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
            StreamVariable var = _registerStreamInputVariable(parameterIndex, rsrvcType); 
            var.setTypeTranslitStream();
            // The stream is wrapped in an AsciiStreamToUnicodeStream and tagged like a unicode
            // stream, but its length is the caller's byte count, not halved.
            var.setInputStream(new AsciiStreamToUnicodeStream(x), length);
        }
    }

    private void
    _setUnicodeStream(int parameterIndex, InputStream x, int length, int rsrvcType)
    throws SQLException
    {
        synchronized (jlc)
        {
            if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
            // e.g. 10 bytes pass as length 5, while 11 bytes throw before any variable is
            // registered.
            if (length % 2 == 1)
            {
                throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]"
                                       +"The number of bytes in a unicode stream can not be odd !",
                                       "S1000",
                                       0);
            }
            StreamVariable var = _registerStreamInputVariable(parameterIndex, rsrvcType);
            var.setTypeTranslitStream();
            // The length passed is half the byte count, two bytes per unit.
            var.setInputStream(x, length / 2);
        }
    }

    private void
    _setBinaryStream(int parameterIndex, InputStream x, int length, int rsrvcType)
    throws SQLException
    {
        synchronized (jlc)
        {
            if (isClosed)
                throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
            StreamVariable var = _registerStreamInputVariable(parameterIndex, rsrvcType);
            var.setTypeBinaryStream();
            // Binary streams keep the caller's length unchanged.
            var.setInputStream(x, length);
        }
    }

    /**
     * Returns true when any slot up to the highest index set is empty, or has dataType 0 as
     * clearParameters leaves it. A null array returns false, so a statement with no parameters set
     * passes the check.
     */
    private boolean
    hasInactiveParameters()
    {
        if (parameterVariables == null)
            return false;

        int len = parameterVariables.length;
        for (int i = 0; i < len; i++)
        {
            Variable v = parameterVariables[i];
            if (v == null || v.dataType == 0 || 0 != 0)  
                return true;
        }
        return false;
    }

    public void clearParameters()
    throws SQLException
    {
        synchronized (jlc)
        {
            if (isClosed)
                throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
            
            // stmt's parameter variables are deactivated first, in both branches, before the local
            // array changes.
            stmt.deactivateParameterVariables();

            // Before the first execution the array is dropped. After it, the Variable objects are
            // kept but emptied with dataType 0, so hasInactiveParameters blocks execution until
            // every parameter is set again.
            if (firstExecute)
            {
                parameterVariables = null;
            }
            else
            {
                if (parameterVariables != null)
                {
                    int len = parameterVariables.length;
                    for (int i = 0; i < len; i++)
                    {
                        Variable v = parameterVariables[i];
                        v.dataType = 0;
                        v.data     = null;
                    }
                }
            }
        }
    }

    // not public
    void _execute()
    throws SQLException
    {
        // e.g. setting parameters 1 and 3 only leaves slot 2 null, and execution throws 21S01.
        if (hasInactiveParameters())
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Not all parameters are defined", "21S01", 0);

        // stmt gets the array itself, not a copy, so later setter calls that reuse a variable
        // change what stmt holds.
        stmt._parameterVariables = parameterVariables;

        super._execute();
    }

    void _associate(String sql)
    throws SQLException
    {
        // Only firstExecute is reset and sql is not used; the constructor reaches the superclass
        // version through super instead.
        firstExecute = true;
    }

    // not public
    void stmt_associate(String sql) throws SQLException
    {
        // Forwards the SQL to stmt with true as the second argument.
        stmt.associate(sql, true);
    }

    // private
    private String timeStampToString(Timestamp ts)
    {
        if (ts == null)
            return null;

        String str = ts.toString();
        // A string ending in '.' gets a trailing 0, so "12:00:00." becomes "12:00:00.0"; any other
        // string is returned unchanged.
        if (str.charAt(str.length() - 1) != '.')
            return str;
        else
            return str + '0';
    }

    private byte[] transliterateString(String x)
    throws SQLException
    {
        byte[] buffer = null;
        // A null string yields a null buffer without calling the transliterator.
        if (x != null) try
        {
            buffer = jlc.con.translit.encode(x);
        }
        catch (IOException e)
        {
            // The IOException's text is wrapped into an SQLException with state S1000.
            String msg = e.toString();
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" + msg, "S1000", 0);
        }
        return buffer;
    }

    // JDBC 2-4 methods

    /**
     * The batch, calendar, LOB, national character, metadata and later stream methods below always
     * throw S1C00. They skip the closed check, so they throw the same exception whether or not the
     * statement is open.
     */
    public void addBatch()
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: addBatch()", "S1C00", 0);
    }

    public ResultSetMetaData getMetaData()
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getMetaData()", "S1C00", 0);
    }

    public ParameterMetaData getParameterMetaData()
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getParameterMetaData()", "S1C00", 0);
    }

    public void setArray(int parameterIndex, Array x)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setArray(int parameterIndex, Array x)", "S1C00", 0);
    }

    /**
     * Only the int-length stream setters above are supported; these forms without a length or with
     * a long length are not.
     */
    public void setAsciiStream(int parameterIndex, InputStream x)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setAsciiStream(int parameterIndex, InputStream x)", "S1C00", 0);
    }

    public void setAsciiStream(int parameterIndex, InputStream x, long length)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setAsciiStream(int parameterIndex, InputStream x, long length)", "S1C00", 0);
    }

    public void setBinaryStream(int parameterIndex, InputStream x)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setBinaryStream(int parameterIndex, InputStream x)", "S1C00", 0);
    }

    public void setBinaryStream(int parameterIndex, InputStream x, long length)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setBinaryStream(int parameterIndex, InputStream x, long length)", "S1C00", 0);
    }

    public void setBlob(int parameterIndex, Blob x)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setBlob(int parameterIndex, Blob x)", "S1C00", 0);
    }

    public void setBlob(int parameterIndex, InputStream inputStream)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setBlob(int parameterIndex, InputStream inputStream)", "S1C00", 0);
    }

    public void setBlob(int parameterIndex, InputStream inputStream, long length)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setBlob(int parameterIndex, InputStream inputStream, long length)", "S1C00", 0);
    }

    public void setCharacterStream(int parameterIndex, Reader reader)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setCharacterStream(int parameterIndex, Reader reader)", "S1C00", 0);
    }

    /**
     * Text streams are supported only through setAsciiStream and setUnicodeStream; every
     * Reader-based form throws.
     */
    public void setCharacterStream(int parameterIndex, Reader reader, int length)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setCharacterStream(int parameterIndex, Reader reader, int length)", "S1C00", 0);
    }

    public void setCharacterStream(int parameterIndex, Reader reader, long length)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setCharacterStream(int parameterIndex, Reader reader, long length)", "S1C00", 0);
    }

    public void setClob(int parameterIndex, Clob x)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setClob(int parameterIndex, Clob x)", "S1C00", 0);
    }

    public void setClob(int parameterIndex, Reader reader)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setClob(int parameterIndex, Reader reader)", "S1C00", 0);
    }

    public void setClob(int parameterIndex, Reader reader, long length)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setClob(int parameterIndex, Reader reader, long length)", "S1C00", 0);
    }

    /**
     * Only the two-argument setDate binds dates; the Calendar form is not supported.
     */
    public void setDate(int parameterIndex, Date x, Calendar cal)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setDate(int parameterIndex, Date x, Calendar cal)", "S1C00", 0);
    }

    public void setNCharacterStream(int parameterIndex, Reader reader)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setNCharacterStream(int parameterIndex, Reader reader)", "S1C00", 0);
    }

    public void setNCharacterStream(int parameterIndex, Reader reader, long length)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setNCharacterStream(int parameterIndex, Reader reader, long length)", "S1C00", 0);
    }

    public void setNClob(int parameterIndex, NClob value)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setNClob(int parameterIndex, NClob value)", "S1C00", 0);
    }

    public void setNClob(int parameterIndex, Reader reader)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setNClob(int parameterIndex, Reader reader)", "S1C00", 0);
    }

    public void setNClob(int parameterIndex, Reader reader, long length)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setNClob(int parameterIndex, Reader reader, long length)", "S1C00", 0);
    }

    public void setNString(int parameterIndex, String value)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setNString(int parameterIndex, String value)", "S1C00", 0);
    }

    /**
     * Typed nulls are bound only through the two-argument setNull.
     */
    public void setNull(int parameterIndex, int sqlType, String typeName)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setNull(int parameterIndex, int sqlType, String typeName)", "S1C00", 0);
    }

    public void setRef(int parameterIndex, Ref x)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setRef(int parameterIndex, Ref x)", "S1C00", 0);
    }

    public void setRowId(int parameterIndex, RowId x)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setRowId(int parameterIndex, RowId x)", "S1C00", 0);
    }

    public void setSQLXML(int parameterIndex, SQLXML xmlObject)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setSQLXML(int parameterIndex, SQLXML xmlObject)", "S1C00", 0);
    }

    /**
     * Only the two-argument setTime binds times.
     */
    public void setTime(int parameterIndex, Time x, Calendar cal)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setTime(int parameterIndex, Time x, Calendar cal)", "S1C00", 0);
    }

    /**
     * Only the two-argument setTimestamp binds timestamps, including the text form chosen by
     * sspTypeMask.
     */
    public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setTimestamp(int parameterIndex, Timestamp x, Calendar cal)", "S1C00", 0);
    }

    public void setURL(int parameterIndex, URL x)
    throws SQLException
    {
        throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setURL(int parameterIndex, URL x)", "S1C00", 0);
    }
}
