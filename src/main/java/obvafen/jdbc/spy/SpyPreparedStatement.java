/*
 * Wraps a driver's PreparedStatement so that executions and most scalar parameter bindings are
 * written to the SpyDriver log before and after they reach the real statement. Each traced method
 * follows one sequence: print a header naming this statement and the call, print each argument,
 * save DriverManager's log stream and hand null to spyDriver.setLogStream, call the wrapped
 * statement, restore the saved stream, then print OK or convert and rethrow the failure.
 * executeQuery returns a SpyResultSet, so the caller keeps working through a wrapper. Stream
 * arguments passed with an int length are wrapped in SpyInputStream before the driver sees them.
 */
package obvafen.jdbc.spy;

import java.io.InputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.DriverManager;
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
import java.util.Calendar;

/**
 * Inherited SpyStatement code works through super.realStatement and super.spyDriver. This class
 * keeps a second, PreparedStatement-typed reference to the same object so it can reach the
 * prepared-statement methods without casting. The traced methods are final, so subclasses cannot
 * replace their logging sequence, while the pass-through methods at the end can be overridden.
 */
public class SpyPreparedStatement extends SpyStatement implements PreparedStatement {
    /**
     * Set by the package-private constructor. The protected constructor leaves it null, so a
     * subclass built that way must supply the wrapped statement before any method here is used.
     */
    protected PreparedStatement realPreparedStatement;
    /**
     * Sequence number shown by toString, so log lines from different statements can be told apart.
     * It is private, and only the package-private constructor assigns it.
     */
    private int id;
    /**
     * Counter shared by every instance. Each wrapping constructor pre-increments it and copies the
     * new value, so the first statement wrapped gets 1, the second 2, and so on. Nothing in this
     * class resets or decrements it.
     */
    private static int Id = 0;

    /**
     * Leaves realPreparedStatement, spyDriver and id unset and does not advance the counter. This
     * class's toString therefore reports PreparedStatement[0] for such instances, and a subclass
     * using it must arrange for the wrapped statement and driver itself.
     */
    protected SpyPreparedStatement() {
    }

    SpyPreparedStatement(PreparedStatement preparedStatement, SpyDriver spyDriver) {
        // The chained assignment stores the same reference in SpyStatement's field and in this
        // class's typed field, so inherited and local methods act on one driver statement.
        super.realStatement = realPreparedStatement = preparedStatement;
        super.spyDriver = spyDriver;
        // Pre-increment means ids start at 1. With two statements already wrapped, Id goes from 2
        // to 3, and this instance logs itself as PreparedStatement[3].
        id = ++Id;
    }

    public final ResultSet executeQuery() throws SQLException {
        // The leading newline separates each call's block in the log; with id 3 the header reads
        // PreparedStatement[3].executeQuery(). The header is written before the driver runs, so a
        // failed call still leaves it in the log.
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".executeQuery()").toString());
        // The current stream is read from DriverManager directly but put back through
        // spyDriver.setLogStream. It must be saved before null is handed over, or there would be
        // nothing to restore.
        PrintStream saveLogStream = DriverManager.getLogStream();
        // Null is passed to spyDriver only for the span of the driver call. Every traced method
        // pairs this with a restore of the saved value on both the failure path and the success
        // path.
        super.spyDriver.setLogStream(null);
        ResultSet realResultSet;
        try {
            realResultSet = realPreparedStatement.executeQuery();
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        // Restoring here, before the wrapper is built and the OK line printed, keeps the null
        // hand-over limited to the driver call itself.
        super.spyDriver.setLogStream(saveLogStream);
        // The driver's ResultSet is wrapped rather than returned, so later calls on the result go
        // through SpyResultSet with the same spyDriver.
        SpyResultSet spyResultSet = new SpyResultSet(realResultSet, super.spyDriver);
        // The OK line shows the wrapper's own toString, which lets a reader tie the following
        // result-set log lines back to this query.
        super.spyDriver.println(new StringBuffer("OK (").append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    public final int executeUpdate() throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".executeUpdate()").toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        int value;
        try {
            value = realPreparedStatement.executeUpdate();
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        // The update count is logged as a plain number: OK (5) after five rows change, or OK (0)
        // when the driver reports none.
        super.spyDriver.println(new StringBuffer("OK (").append(value).append(")").toString());
        return value;
    }

    public final boolean execute() throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".execute()").toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        boolean value;
        try {
            value = realPreparedStatement.execute();
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        // Logs OK (true) when the driver reports a ResultSet as the first result, and OK (false)
        // for an update count or no result. The result itself is not fetched here.
        super.spyDriver.println(new StringBuffer("OK (").append(value).append(")").toString());
        return value;
    }

    public final void setNull(int parameterIndex, int sqlType) throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setNull(int parameterIndex, int sqlType)").toString());
        // Each argument gets its own line in name = value form. sqlType is the raw java.sql.Types
        // code, so setNull(2, Types.INTEGER) logs parameterIndex = 2 and then sqlType = 4.
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        super.spyDriver.println(new StringBuffer("sqlType = ").append(sqlType).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setNull(parameterIndex, sqlType);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        // A bare OK, with no value in parentheses, marks a setter or clearParameters call that
        // returned normally.
        super.spyDriver.println("OK");
    }

    public final void setBoolean(int parameterIndex, boolean x) throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setBoolean(int parameterIndex, boolean x)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        // StringBuffer.append(boolean) writes true or false, so setBoolean(1, true) logs x = true.
        super.spyDriver.println(new StringBuffer("x = ").append(x).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setBoolean(parameterIndex, x);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void setByte(int parameterIndex, byte x) throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setByte(int parameterIndex, byte x)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        // The byte widens to int before it is appended, so it prints as a signed decimal; (byte)
        // 0xFF logs x = -1.
        super.spyDriver.println(new StringBuffer("x = ").append(x).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setByte(parameterIndex, x);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void setShort(int parameterIndex, short x) throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setShort(int parameterIndex, short x)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        super.spyDriver.println(new StringBuffer("x = ").append(x).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setShort(parameterIndex, x);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void setInt(int parameterIndex, int x) throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setInt(int parameterIndex, int x)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        super.spyDriver.println(new StringBuffer("x = ").append(x).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setInt(parameterIndex, x);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void setLong(int parameterIndex, long x) throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setLong(int parameterIndex, long x)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        super.spyDriver.println(new StringBuffer("x = ").append(x).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setLong(parameterIndex, x);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void setFloat(int parameterIndex, float x) throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setFloat(int parameterIndex, float x)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        // append(float) writes Java's shortest decimal form for the float, so 0.1f logs x = 0.1
        // even though the bound value is the nearest float to it.
        super.spyDriver.println(new StringBuffer("x = ").append(x).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setFloat(parameterIndex, x);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void setDouble(int parameterIndex, double x) throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setDouble(int parameterIndex, double x)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        super.spyDriver.println(new StringBuffer("x = ").append(x).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setDouble(parameterIndex, x);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setBigDecimal(int parameterIndex, BigDecimal x)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        // The BigDecimal is logged by its toString, which can use exponent notation: new
        // BigDecimal("1E+3") logs x = 1E+3. A null argument logs x = null and is still passed to
        // the driver.
        super.spyDriver.println(new StringBuffer("x = ").append(x).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setBigDecimal(parameterIndex, x);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void setString(int parameterIndex, String x) throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setString(int parameterIndex, String x)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        // A null string is logged as x = null, the same text the four-letter string "null" would
        // produce, so the log alone cannot tell the two apart.
        super.spyDriver.println(new StringBuffer("x = ").append(x).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setString(parameterIndex, x);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void setBytes(int parameterIndex, byte[] x) throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setBytes(int parameterIndex, byte[] x)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        // The array goes through spyDriver.bytesToString because appending a byte[] directly would
        // print only its type and identity hash. The driver receives the raw array, not the
        // formatted text.
        super.spyDriver.println(new StringBuffer("x = ").append(super.spyDriver.bytesToString(x)).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setBytes(parameterIndex, x);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void setDate(int parameterIndex, Date x) throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setDate(int parameterIndex, java.sql.Date x)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        // java.sql.Date prints as yyyy-mm-dd, so only the date part appears in the log.
        super.spyDriver.println(new StringBuffer("x = ").append(x).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setDate(parameterIndex, x);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void setTime(int parameterIndex, Time x) throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setTime(int parameterIndex, java.sql.Time x)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        super.spyDriver.println(new StringBuffer("x = ").append(x).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setTime(parameterIndex, x);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setTimestamp(int parameterIndex, java.sql.Timestamp x)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        // Timestamp.toString includes the fractional seconds, so a nanosecond part that the driver
        // receives also shows in the log.
        super.spyDriver.println(new StringBuffer("x = ").append(x).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setTimestamp(parameterIndex, x);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
        SpyInputStream spyInputStream;
        // The wrapper is made before any logging, so the logged value and the argument passed to
        // the driver are the same object. A null stream stays null rather than being wrapped.
        if (x != null) {
            spyInputStream = new SpyInputStream(x, super.spyDriver);
        } else {
            spyInputStream = null;
        }
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setAsciiStream(int parameterIndex, java.io.InputStream x, int length)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        // The logged x is the wrapper's toString, not the caller's stream, so it names the
        // SpyInputStream the driver will read from.
        super.spyDriver.println(new StringBuffer("x = ").append(spyInputStream).toString());
        super.spyDriver.println(new StringBuffer("length = ").append(length).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            // The driver receives the wrapper instead of x, so every read it makes goes through
            // SpyInputStream. length is passed unchanged.
            realPreparedStatement.setAsciiStream(parameterIndex, spyInputStream, length);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    /**
     * Follows the same sequence as setAsciiStream, including wrapping a non-null stream; only the
     * driver method and the header text differ.
     */
    public final void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
        SpyInputStream spyInputStream;
        if (x != null) {
            spyInputStream = new SpyInputStream(x, super.spyDriver);
        } else {
            spyInputStream = null;
        }
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setUnicodeStream(int parameterIndex, java.io.InputStream x, int length)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        super.spyDriver.println(new StringBuffer("x = ").append(spyInputStream).toString());
        super.spyDriver.println(new StringBuffer("length = ").append(length).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setUnicodeStream(parameterIndex, spyInputStream, length);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
        SpyInputStream spyInputStream;
        if (x != null) {
            spyInputStream = new SpyInputStream(x, super.spyDriver);
        } else {
            spyInputStream = null;
        }
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setBinaryStream(int parameterIndex, java.io.InputStream x, int length)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        super.spyDriver.println(new StringBuffer("x = ").append(spyInputStream).toString());
        super.spyDriver.println(new StringBuffer("length = ").append(length).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            // Like the other int-length stream setters, the driver is handed the wrapper, never
            // the caller's raw stream.
            realPreparedStatement.setBinaryStream(parameterIndex, spyInputStream, length);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void clearParameters() throws SQLException {
        // Takes no arguments, so only the header and OK are written; the log does not list which
        // bindings were cleared.
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".clearParameters()").toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.clearParameters();
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void setObject(int parameterIndex, Object x, int targetSqlType, int scale) throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setObject(int parameterIndex, Object x, int targetSqlType, int scale)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        // x is logged by its toString. Strings and numbers read naturally, but a byte[] passed
        // here appears as a type-and-hash string, unlike setBytes, which formats its bytes.
        super.spyDriver.println(new StringBuffer("x = ").append(x).toString());
        // targetSqlType and scale are raw ints: setObject(1, v, Types.DECIMAL, 2) logs
        // targetSqlType = 3 and then scale = 2.
        super.spyDriver.println(new StringBuffer("targetSqlType = ").append(targetSqlType).toString());
        super.spyDriver.println(new StringBuffer("scale = ").append(scale).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setObject(parameterIndex, x, targetSqlType, scale);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setObject(int parameterIndex, Object x, int targetSqlType)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        super.spyDriver.println(new StringBuffer("x = ").append(x).toString());
        super.spyDriver.println(new StringBuffer("targetSqlType = ").append(targetSqlType).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setObject(parameterIndex, x, targetSqlType);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public final void setObject(int parameterIndex, Object x) throws SQLException {
        super.spyDriver.println(new StringBuffer("\n").append(this).append(".setObject(int parameterIndex, Object x)").toString());
        super.spyDriver.println(new StringBuffer("parameterIndex = ").append(parameterIndex).toString());
        super.spyDriver.println(new StringBuffer("x = ").append(x).toString());
        PrintStream saveLogStream = DriverManager.getLogStream();
        super.spyDriver.setLogStream(null);
        try {
            realPreparedStatement.setObject(parameterIndex, x);
        } catch (Throwable throwable) {
            super.spyDriver.setLogStream(saveLogStream);
            throw super.spyDriver.sqlException(throwable);
        }
        super.spyDriver.setLogStream(saveLogStream);
        super.spyDriver.println("OK");
    }

    public String toString() {
        // Every traced header starts with this text, for example PreparedStatement[3]. Id 0
        // appears only for instances built through the protected constructor.
        return new StringBuffer("PreparedStatement[").append(id).append("]").toString();
    }

    /**
     * The methods below pass straight through to the wrapped object, with no logging and no change
     * to the log stream. The objects they return are the driver's own, so nothing done on them is
     * traced.
     */
    public void addBatch() throws SQLException {
        realPreparedStatement.addBatch();
    }

    /**
     * Reader arguments reach the driver as given. Only the int-length InputStream setters above
     * substitute a SpyInputStream.
     */
    public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
        realPreparedStatement.setCharacterStream(parameterIndex, reader, length);
    }

    public void setRef(int parameterIndex, Ref x) throws SQLException {
        realPreparedStatement.setRef(parameterIndex, x);
    }

    public void setBlob(int parameterIndex, Blob x) throws SQLException {
        realPreparedStatement.setBlob(parameterIndex, x);
    }

    public void setClob(int parameterIndex, Clob x) throws SQLException {
        realPreparedStatement.setClob(parameterIndex, x);
    }

    public void setArray(int parameterIndex, Array x) throws SQLException {
        realPreparedStatement.setArray(parameterIndex, x);
    }

    public ResultSetMetaData getMetaData() throws SQLException {
        return realPreparedStatement.getMetaData();
    }

    /**
     * The Calendar overloads of setDate, setTime and setTimestamp write nothing, unlike the
     * two-argument forms. A statement that uses both kinds logs only part of its parameter
     * bindings.
     */
    public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
        realPreparedStatement.setDate(parameterIndex, x, cal);
    }

    public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
        realPreparedStatement.setTime(parameterIndex, x, cal);
    }

    public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
        realPreparedStatement.setTimestamp(parameterIndex, x, cal);
    }

    /**
     * The three-argument setNull writes nothing, while the two-argument form logs its index and
     * type code.
     */
    public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
        realPreparedStatement.setNull(parameterIndex, sqlType, typeName);
    }

    public void setURL(int parameterIndex, URL x) throws SQLException {
        realPreparedStatement.setURL(parameterIndex, x);
    }

    public ParameterMetaData getParameterMetaData() throws SQLException {
        return realPreparedStatement.getParameterMetaData();
    }

    public void setRowId(int parameterIndex, RowId x) throws SQLException {
        realPreparedStatement.setRowId(parameterIndex, x);
    }

    public void setNString(int parameterIndex, String value) throws SQLException {
        realPreparedStatement.setNString(parameterIndex, value);
    }

    public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
        realPreparedStatement.setNCharacterStream(parameterIndex, value, length);
    }

    public void setNClob(int parameterIndex, NClob value) throws SQLException {
        realPreparedStatement.setNClob(parameterIndex, value);
    }

    public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
        realPreparedStatement.setClob(parameterIndex, reader, length);
    }

    public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
        realPreparedStatement.setBlob(parameterIndex, inputStream, length);
    }

    public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
        realPreparedStatement.setNClob(parameterIndex, reader, length);
    }

    public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
        realPreparedStatement.setSQLXML(parameterIndex, xmlObject);
    }

    /**
     * Which overload a caller picks decides whether its stream is wrapped. setAsciiStream(1, in,
     * 10) goes through the traced int version and wraps in, but setAsciiStream(1, in, 10L) lands
     * here and passes in unchanged.
     */
    public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
        realPreparedStatement.setAsciiStream(parameterIndex, x, length);
    }

    /**
     * As with the long-length ASCII setter, the binary stream is not wrapped here, unlike the
     * int-length setBinaryStream above.
     */
    public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
        realPreparedStatement.setBinaryStream(parameterIndex, x, length);
    }

    public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
        realPreparedStatement.setCharacterStream(parameterIndex, reader, length);
    }

    /**
     * The no-length stream overloads pass the caller's stream straight to the driver, so neither
     * the call nor the stream's reads appear in this class's log.
     */
    public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
        realPreparedStatement.setAsciiStream(parameterIndex, x);
    }

    public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
        realPreparedStatement.setBinaryStream(parameterIndex, x);
    }

    public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
        realPreparedStatement.setCharacterStream(parameterIndex, reader);
    }

    public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
        realPreparedStatement.setNCharacterStream(parameterIndex, value);
    }

    public void setClob(int parameterIndex, Reader reader) throws SQLException {
        realPreparedStatement.setClob(parameterIndex, reader);
    }

    public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
        realPreparedStatement.setBlob(parameterIndex, inputStream);
    }

    public void setNClob(int parameterIndex, Reader reader) throws SQLException {
        realPreparedStatement.setNClob(parameterIndex, reader);
    }
}
