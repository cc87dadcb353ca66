/*
 * Wraps a driver's CallableStatement and writes a trace of the calls made on it through the
 * SpyDriver it was built with. Each final method logs the call and its arguments and saves the
 * stream from DriverManager.getLogStream. It passes null to spyDriver.setLogStream while the real
 * call runs, restores the saved stream, then logs "OK" with any result. Any Throwable from the
 * real call becomes an SQLException via spyDriver.sqlException, after the stream is restored. The
 * remaining methods forward untraced, and inherited methods act on the same wrapped object because
 * the constructor also stores it in the superclass fields.
 */
package obvafen.jdbc.spy;

import java.io.InputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

public class SpyCallableStatement extends SpyPreparedStatement implements CallableStatement {

    /**
     * The wrapped statement; the same object is also held as realPreparedStatement and
     * realStatement.
     */
    protected CallableStatement realCallableStatement;
    private int id;
    /**
     * Shared by all instances. Each constructor call increments it before use, so the first
     * statement gets id 1 and the second id 2.
     */
    private static int nextId = 0;

    SpyCallableStatement(CallableStatement realCallableStatement, SpyDriver spyDriver) {
        this.realCallableStatement = realCallableStatement;
        // Setting the superclass fields to the same object makes inherited methods act on this
        // wrapped callable statement rather than on a separate one.
        this.realPreparedStatement = realCallableStatement;
        this.realStatement = realCallableStatement;
        this.spyDriver = spyDriver;
        // The id appears in toString, which starts each trace line, so calls on different
        // statements can be told apart.
        this.id = ++nextId;
    }

    public final void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
        // The leading newline separates this call's block from the previous one, and the arguments
        // follow one per line.
        spyDriver.println("\n" + this + ".registerOutParameter(int parameterIndex, int sqlType)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        spyDriver.println("sqlType = " + sqlType);
        // The stream saved is DriverManager's current one, read before the swap, so restoring it
        // puts back whatever was set before this call began.
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try {
            realCallableStatement.registerOutParameter(parameterIndex, sqlType);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        // The stream is restored on the success path too, and the "OK" line is written only after
        // it is back.
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK");
    }

    /**
     * Follows the same trace pattern as the two-argument form, with scale logged as a third
     * argument line.
     */
    public final void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException {
        spyDriver.println("\n" + this + ".registerOutParameter(int parameterIndex, int sqlType, int scale)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        spyDriver.println("sqlType = " + sqlType);
        spyDriver.println("scale = " + scale);
        // Each traced method saves and restores the stream on its own, so repeated calls each put
        // back the stream that was current when they began.
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try {
            realCallableStatement.registerOutParameter(parameterIndex, sqlType, scale);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK");
    }

    public final boolean wasNull() throws SQLException {
        spyDriver.println("\n" + this + ".wasNull()");
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        // Declared outside the try so it is definitely assigned after it. The catch always throws,
        // so the lines below run only when the real call succeeded.
        boolean wasNull;
        try {
            // Reports on the last value read from the real statement. That includes reads made
            // through the traced getters here, since each of them calls the real getter.
            wasNull = realCallableStatement.wasNull();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK (" + wasNull + ")");
        return wasNull;
    }

    public final String getString(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getString(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String stringValue;
        try {
            stringValue = realCallableStatement.getString(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        // String concatenation prints a null result as "OK (null)", so in the trace a SQL NULL
        // looks the same as the text "null".
        spyDriver.println("OK (" + stringValue + ")");
        return stringValue;
    }

    public final boolean getBoolean(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getBoolean(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean booleanValue;
        try {
            // Primitive getters log whatever the driver returns for SQL NULL, such as false here,
            // so only a following wasNull call tells the two apart in the trace.
            booleanValue = realCallableStatement.getBoolean(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK (" + booleanValue + ")");
        return booleanValue;
    }

    public final byte getByte(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getByte(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        byte byteValue;
        try {
            // Byte values are logged as signed decimals, so a stored 0xFF shows as -1.
            byteValue = realCallableStatement.getByte(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK (" + byteValue + ")");
        return byteValue;
    }

    public final short getShort(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getShort(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        short shortValue;
        try {
            shortValue = realCallableStatement.getShort(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK (" + shortValue + ")");
        return shortValue;
    }

    public final int getInt(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getInt(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int intValue;
        try {
            // Same pattern as the getters above; only the logged type and result change.
            intValue = realCallableStatement.getInt(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK (" + intValue + ")");
        return intValue;
    }

    public final long getLong(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getLong(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        long longValue;
        try {
            longValue = realCallableStatement.getLong(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK (" + longValue + ")");
        return longValue;
    }

    public final float getFloat(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getFloat(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        float floatValue;
        try {
            // Float concatenation uses Float.toString, so a large value such as 1.0E10 appears in
            // scientific notation in the trace.
            floatValue = realCallableStatement.getFloat(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK (" + floatValue + ")");
        return floatValue;
    }

    public final double getDouble(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getDouble(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        double doubleValue;
        try {
            doubleValue = realCallableStatement.getDouble(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK (" + doubleValue + ")");
        return doubleValue;
    }

    /**
     * This overload takes a scale and is traced, while the one-argument getBigDecimal further down
     * forwards without logging. The overload the caller picks decides whether the read appears in
     * the trace.
     */
    public final BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
        spyDriver.println("\n" + this + ".getBigDecimal(int parameterIndex, int scale)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        spyDriver.println("scale = " + scale);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        BigDecimal bigDecimal;
        try {
            bigDecimal = realCallableStatement.getBigDecimal(parameterIndex, scale);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK (" + bigDecimal + ")");
        return bigDecimal;
    }

    public final byte[] getBytes(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getBytes(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        byte[] bytes;
        try {
            bytes = realCallableStatement.getBytes(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        // Concatenating the array directly would print only its type and identity hash, so it goes
        // through spyDriver.bytesToString. The array returned to the caller is the one the driver
        // gave.
        spyDriver.println("OK (" + spyDriver.bytesToString(bytes) + ")");
        return bytes;
    }

    public final Date getDate(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getDate(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        Date date;
        try {
            date = realCallableStatement.getDate(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        // Logs the value's toString, which for java.sql.Date is the yyyy-mm-dd form.
        spyDriver.println("OK (" + date + ")");
        return date;
    }

    public final Time getTime(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getTime(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        Time time;
        try {
            // The value is returned as the driver gave it, even when it logs as "null"; tracing
            // never alters results.
            time = realCallableStatement.getTime(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK (" + time + ")");
        return time;
    }

    public final Timestamp getTimestamp(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getTimestamp(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        Timestamp timestamp;
        try {
            timestamp = realCallableStatement.getTimestamp(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        // Timestamp.toString includes fractional seconds, so the trace keeps nanosecond precision.
        spyDriver.println("OK (" + timestamp + ")");
        return timestamp;
    }

    public final Object getObject(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getObject(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        Object obj;
        try {
            obj = realCallableStatement.getObject(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        // Only the returned object's toString is logged, not its class, so a String "1" and an
        // Integer 1 print the same.
        spyDriver.println("OK (" + obj + ")");
        return obj;
    }

    public final String toString() {
        // Used at the start of every traced call, for example "CallableStatement[3].getInt(int
        // parameterIndex)". The id stays fixed for the object's life.
        return "CallableStatement[" + id + "]";
    }

    /**
     * The methods below pass straight through to the wrapped object, with no logging and no change
     * to the log stream. The objects they return are the driver's own, so nothing done on them is
     * traced.
     */
    public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
        // Exceptions from these forwards are not passed through spyDriver.sqlException, so the
        // caller sees the driver's own exception type and message.
        return realCallableStatement.getBigDecimal(parameterIndex);
    }

    /**
     * The type map is handed to the driver unchanged.
     */
    public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException {
        return realCallableStatement.getObject(parameterIndex, map);
    }

    public Ref getRef(int parameterIndex) throws SQLException {
        return realCallableStatement.getRef(parameterIndex);
    }

    public Blob getBlob(int parameterIndex) throws SQLException {
        return realCallableStatement.getBlob(parameterIndex);
    }

    public Clob getClob(int parameterIndex) throws SQLException {
        return realCallableStatement.getClob(parameterIndex);
    }

    public Array getArray(int parameterIndex) throws SQLException {
        return realCallableStatement.getArray(parameterIndex);
    }

    public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
        return realCallableStatement.getDate(parameterIndex, cal);
    }

    public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
        return realCallableStatement.getTime(parameterIndex, cal);
    }

    public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException {
        return realCallableStatement.getTimestamp(parameterIndex, cal);
    }

    public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException {
        // Only the int-indexed registerOutParameter forms without a type name are traced. This
        // form and the three name-keyed forms below reach the driver with no log line, so a trace
        // can show output reads with no matching registration.
        realCallableStatement.registerOutParameter(parameterIndex, sqlType, typeName);
    }

    public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
        realCallableStatement.registerOutParameter(parameterName, sqlType);
    }

    public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException {
        realCallableStatement.registerOutParameter(parameterName, sqlType, scale);
    }

    public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException {
        realCallableStatement.registerOutParameter(parameterName, sqlType, typeName);
    }

    public URL getURL(int parameterIndex) throws SQLException {
        return realCallableStatement.getURL(parameterIndex);
    }

    /**
     * From here the name-keyed setters forward unchanged. Whether index-keyed setters are traced
     * depends on the inherited methods, not on this class.
     */
    public void setURL(String parameterName, URL val) throws SQLException {
        realCallableStatement.setURL(parameterName, val);
    }

    public void setNull(String parameterName, int sqlType) throws SQLException {
        realCallableStatement.setNull(parameterName, sqlType);
    }

    public void setBoolean(String parameterName, boolean x) throws SQLException {
        realCallableStatement.setBoolean(parameterName, x);
    }

    public void setByte(String parameterName, byte x) throws SQLException {
        realCallableStatement.setByte(parameterName, x);
    }

    public void setShort(String parameterName, short x) throws SQLException {
        realCallableStatement.setShort(parameterName, x);
    }

    public void setInt(String parameterName, int x) throws SQLException {
        realCallableStatement.setInt(parameterName, x);
    }

    public void setLong(String parameterName, long x) throws SQLException {
        realCallableStatement.setLong(parameterName, x);
    }

    public void setFloat(String parameterName, float x) throws SQLException {
        realCallableStatement.setFloat(parameterName, x);
    }

    public void setDouble(String parameterName, double x) throws SQLException {
        realCallableStatement.setDouble(parameterName, x);
    }

    public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
        realCallableStatement.setBigDecimal(parameterName, x);
    }

    public void setString(String parameterName, String x) throws SQLException {
        realCallableStatement.setString(parameterName, x);
    }

    public void setBytes(String parameterName, byte[] x) throws SQLException {
        realCallableStatement.setBytes(parameterName, x);
    }

    public void setDate(String parameterName, Date x) throws SQLException {
        realCallableStatement.setDate(parameterName, x);
    }

    public void setTime(String parameterName, Time x) throws SQLException {
        realCallableStatement.setTime(parameterName, x);
    }

    public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
        realCallableStatement.setTimestamp(parameterName, x);
    }

    /**
     * The int-length form goes to the driver's int-length overload. The long-length and no-length
     * forms further down each go to their own overload, so no length is converted here.
     */
    public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {
        realCallableStatement.setAsciiStream(parameterName, x, length);
    }

    public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException {
        realCallableStatement.setBinaryStream(parameterName, x, length);
    }

    /**
     * All arguments, scale included, pass through unchanged, and targetSqlType is not checked
     * here.
     */
    public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
        realCallableStatement.setObject(parameterName, x, targetSqlType, scale);
    }

    public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
        realCallableStatement.setObject(parameterName, x, targetSqlType);
    }

    public void setObject(String parameterName, Object x) throws SQLException {
        realCallableStatement.setObject(parameterName, x);
    }

    public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException {
        realCallableStatement.setCharacterStream(parameterName, reader, length);
    }

    public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
        realCallableStatement.setDate(parameterName, x, cal);
    }

    public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
        realCallableStatement.setTime(parameterName, x, cal);
    }

    public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
        realCallableStatement.setTimestamp(parameterName, x, cal);
    }

    public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
        realCallableStatement.setNull(parameterName, sqlType, typeName);
    }

    /**
     * The name-keyed getters return their results unlogged, so reading outputs by name adds no
     * lines here, while the same read by index is traced.
     */
    public String getString(String parameterName) throws SQLException {
        return realCallableStatement.getString(parameterName);
    }

    public boolean getBoolean(String parameterName) throws SQLException {
        return realCallableStatement.getBoolean(parameterName);
    }

    public byte getByte(String parameterName) throws SQLException {
        return realCallableStatement.getByte(parameterName);
    }

    public short getShort(String parameterName) throws SQLException {
        return realCallableStatement.getShort(parameterName);
    }

    public int getInt(String parameterName) throws SQLException {
        return realCallableStatement.getInt(parameterName);
    }

    public long getLong(String parameterName) throws SQLException {
        return realCallableStatement.getLong(parameterName);
    }

    public float getFloat(String parameterName) throws SQLException {
        return realCallableStatement.getFloat(parameterName);
    }

    public double getDouble(String parameterName) throws SQLException {
        return realCallableStatement.getDouble(parameterName);
    }

    public byte[] getBytes(String parameterName) throws SQLException {
        return realCallableStatement.getBytes(parameterName);
    }

    public Date getDate(String parameterName) throws SQLException {
        return realCallableStatement.getDate(parameterName);
    }

    public Time getTime(String parameterName) throws SQLException {
        return realCallableStatement.getTime(parameterName);
    }

    public Timestamp getTimestamp(String parameterName) throws SQLException {
        return realCallableStatement.getTimestamp(parameterName);
    }

    public Object getObject(String parameterName) throws SQLException {
        return realCallableStatement.getObject(parameterName);
    }

    public BigDecimal getBigDecimal(String parameterName) throws SQLException {
        return realCallableStatement.getBigDecimal(parameterName);
    }

    public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException {
        return realCallableStatement.getObject(parameterName, map);
    }

    public Ref getRef(String parameterName) throws SQLException {
        return realCallableStatement.getRef(parameterName);
    }

    public Blob getBlob(String parameterName) throws SQLException {
        return realCallableStatement.getBlob(parameterName);
    }

    public Clob getClob(String parameterName) throws SQLException {
        return realCallableStatement.getClob(parameterName);
    }

    public Array getArray(String parameterName) throws SQLException {
        return realCallableStatement.getArray(parameterName);
    }

    public Date getDate(String parameterName, Calendar cal) throws SQLException {
        return realCallableStatement.getDate(parameterName, cal);
    }

    public Time getTime(String parameterName, Calendar cal) throws SQLException {
        return realCallableStatement.getTime(parameterName, cal);
    }

    public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
        return realCallableStatement.getTimestamp(parameterName, cal);
    }

    public URL getURL(String parameterName) throws SQLException {
        return realCallableStatement.getURL(parameterName);
    }

    /**
     * The RowId, NClob, SQLXML and national-character accessors below are only forwarded; none of
     * them has a traced counterpart in this class.
     */
    public RowId getRowId(int parameterIndex) throws SQLException {
        return realCallableStatement.getRowId(parameterIndex);
    }

    public RowId getRowId(String parameterName) throws SQLException {
        return realCallableStatement.getRowId(parameterName);
    }

    public void setRowId(String parameterName, RowId x) throws SQLException {
        realCallableStatement.setRowId(parameterName, x);
    }

    public void setNString(String parameterName, String value) throws SQLException {
        realCallableStatement.setNString(parameterName, value);
    }

    public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException {
        realCallableStatement.setNCharacterStream(parameterName, value, length);
    }

    public void setNClob(String parameterName, NClob value) throws SQLException {
        realCallableStatement.setNClob(parameterName, value);
    }

    public void setClob(String parameterName, Reader reader, long length) throws SQLException {
        realCallableStatement.setClob(parameterName, reader, length);
    }

    public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
        realCallableStatement.setBlob(parameterName, inputStream, length);
    }

    public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
        realCallableStatement.setNClob(parameterName, reader, length);
    }

    public NClob getNClob(int parameterIndex) throws SQLException {
        return realCallableStatement.getNClob(parameterIndex);
    }

    public NClob getNClob(String parameterName) throws SQLException {
        return realCallableStatement.getNClob(parameterName);
    }

    public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
        realCallableStatement.setSQLXML(parameterName, xmlObject);
    }

    public SQLXML getSQLXML(int parameterIndex) throws SQLException {
        return realCallableStatement.getSQLXML(parameterIndex);
    }

    public SQLXML getSQLXML(String parameterName) throws SQLException {
        return realCallableStatement.getSQLXML(parameterName);
    }

    public String getNString(int parameterIndex) throws SQLException {
        return realCallableStatement.getNString(parameterIndex);
    }

    public String getNString(String parameterName) throws SQLException {
        return realCallableStatement.getNString(parameterName);
    }

    /**
     * A returned stream is read after this call returns, outside any log-stream swap.
     */
    public Reader getNCharacterStream(int parameterIndex) throws SQLException {
        return realCallableStatement.getNCharacterStream(parameterIndex);
    }

    public Reader getNCharacterStream(String parameterName) throws SQLException {
        return realCallableStatement.getNCharacterStream(parameterName);
    }

    public Reader getCharacterStream(int parameterIndex) throws SQLException {
        return realCallableStatement.getCharacterStream(parameterIndex);
    }

    public Reader getCharacterStream(String parameterName) throws SQLException {
        return realCallableStatement.getCharacterStream(parameterName);
    }

    public void setBlob(String parameterName, Blob x) throws SQLException {
        realCallableStatement.setBlob(parameterName, x);
    }

    public void setClob(String parameterName, Clob x) throws SQLException {
        realCallableStatement.setClob(parameterName, x);
    }

    public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
        realCallableStatement.setAsciiStream(parameterName, x, length);
    }

    public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
        realCallableStatement.setBinaryStream(parameterName, x, length);
    }

    public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
        realCallableStatement.setCharacterStream(parameterName, reader, length);
    }

    /**
     * Forms without a length go to the driver's no-length overloads, so the driver decides how far
     * to read.
     */
    public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
        realCallableStatement.setAsciiStream(parameterName, x);
    }

    public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
        realCallableStatement.setBinaryStream(parameterName, x);
    }

    public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
        realCallableStatement.setCharacterStream(parameterName, reader);
    }

    public void setNCharacterStream(String parameterName, Reader value) throws SQLException {
        realCallableStatement.setNCharacterStream(parameterName, value);
    }

    public void setClob(String parameterName, Reader reader) throws SQLException {
        realCallableStatement.setClob(parameterName, reader);
    }

    public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
        realCallableStatement.setBlob(parameterName, inputStream);
    }

    public void setNClob(String parameterName, Reader reader) throws SQLException {
        realCallableStatement.setNClob(parameterName, reader);
    }

    /**
     * Returns the driver's result typed as T with no cast here, and any failure to convert comes
     * from the driver unchanged.
     */
    public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
        return realCallableStatement.getObject(parameterIndex, type);
    }

    /**
     * The name-keyed twin of the form above, equally untraced.
     */
    public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
        return realCallableStatement.getObject(parameterName, type);
    }
}
