package obvafen.jdbc.spy;

import java.io.PrintStream;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Wraps a driver CallableStatement and logs every call with its arguments, then "OK" and the
 * result, or the error turned into an SQLException.
 */
public class SpyCallableStatement extends SpyPreparedStatement implements CallableStatement {

    protected CallableStatement realCallableStatement;
    private int id;
    private static int nextId = 0;

    /**
     * All three real-statement fields point to the same object, so the inherited PreparedStatement
     * and Statement methods reach this wrapped statement.
     */
    SpyCallableStatement(CallableStatement realCallableStatement, SpyDriver spyDriver) {
        this.realCallableStatement = realCallableStatement;
        this.realPreparedStatement = realCallableStatement;
        this.realStatement = realCallableStatement;
        this.spyDriver = spyDriver;
        // The ids count up from 1 across all instances. The increment is not synchronized, so
        // statements made at the same time on different threads can get the same id.
        this.id = ++nextId;
    }

    public final void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
        spyDriver.println("\n" + this + ".registerOutParameter(int parameterIndex, int sqlType)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        spyDriver.println("sqlType = " + sqlType);
        // Turns off the DriverManager log while the real call runs, so the driver's own logging
        // does not mix into the spy output. Every exit path must restore the saved stream, which
        // is why each catch does so before rethrowing.
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try {
            realCallableStatement.registerOutParameter(parameterIndex, sqlType);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK");
    }

    public final void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException {
        spyDriver.println("\n" + this + ".registerOutParameter(int parameterIndex, int sqlType, int scale)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        spyDriver.println("sqlType = " + sqlType);
        spyDriver.println("scale = " + scale);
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
        boolean b;
        try {
            b = realCallableStatement.wasNull();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        // Nothing is logged as "OK" unless the real call returned, so a failed call shows only the
        // call line and its arguments.
        spyDriver.println("OK (" + b + ")");
        return b;
    }

    public final String getString(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getString(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String s;
        try {
            s = realCallableStatement.getString(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK (" + s + ")");
        return s;
    }

    public final boolean getBoolean(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getBoolean(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean flag;
        try {
            flag = realCallableStatement.getBoolean(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK (" + flag + ")");
        return flag;
    }

    public final byte getByte(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getByte(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        byte byteValue;
        try {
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
        int i;
        try {
            i = realCallableStatement.getInt(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK (" + i + ")");
        return i;
    }

    public final long getLong(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getLong(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        long l;
        try {
            l = realCallableStatement.getLong(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK (" + l + ")");
        return l;
    }

    public final float getFloat(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getFloat(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        float f;
        try {
            f = realCallableStatement.getFloat(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK (" + f + ")");
        return f;
    }

    public final double getDouble(int parameterIndex) throws SQLException {
        spyDriver.println("\n" + this + ".getDouble(int parameterIndex)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        double d;
        try {
            d = realCallableStatement.getDouble(parameterIndex);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK (" + d + ")");
        return d;
    }

    /**
     * The scale variant of getBigDecimal is forwarded as is. The value is logged through
     * BigDecimal.toString, and null is logged as "null".
     */
    public final BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
        spyDriver.println("\n" + this + ".getBigDecimal(int parameterIndex, int scale)");
        spyDriver.println("parameterIndex = " + parameterIndex);
        spyDriver.println("scale = " + scale);
        PrintStream saveLogStream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        BigDecimal bigdecimal;
        try {
            bigdecimal = realCallableStatement.getBigDecimal(parameterIndex, scale);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(saveLogStream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(saveLogStream);
        spyDriver.println("OK (" + bigdecimal + ")");
        return bigdecimal;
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
        // Raw bytes are formatted through spyDriver.bytesToString instead of array toString, so
        // the log shows their contents.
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
        spyDriver.println("OK (" + obj + ")");
        return obj;
    }

    /**
     * Every log line names the statement through this, so calls on different callable statements
     * can be told apart by their id.
     */
    public final String toString() {
        return "CallableStatement[" + id + "]";
    }
}
