/*
 * Wraps a JDBC Statement so that a set of its calls is written through the SpyDriver's println
 * before and after delegating to the wrapped statement. Each traced method logs a blank line, the
 * call's signature prefixed with this wrapper's label, and its arguments. It then saves
 * DriverManager's log stream, hands null to the SpyDriver's setLogStream while the real call runs,
 * hands the saved stream back, and logs "OK" with the result. In traced methods any Throwable is
 * passed to the SpyDriver's sqlException and what that returns is thrown. Result sets from
 * executeQuery and getResultSet come back wrapped in SpyResultSet with the same SpyDriver, while
 * the remaining Statement methods delegate untouched.
 */
package obvafen.jdbc.spy;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 *
 * Wraps the underlying Statement object and logs each call through the SpyDriver.
 *
 **/

public class SpyStatement implements Statement
{
    /**
     * The driver statement every call is delegated to; only the package-private constructor sets
     * it, so it stays null when the protected constructor is used.
     */
    protected Statement realStatement;
    /**
     * Receives every trace line and supplies setLogStream and sqlException; the same instance is
     * passed on to each SpyResultSet this wrapper creates.
     */
    protected SpyDriver spyDriver;
    /**
     * Per-instance number shown by toString, e.g. 4 gives "Statement[4]"; set once at
     * construction.
     */
    private int id;

    /**
     * Counter shared by all instances and never reset; only the package-private constructor
     * advances it, so wrappers built through the protected constructor keep id 0.
     */
    private static int Id = 0;

    /**
     * Package-private, so only code in this package can build a traced wrapper around a driver
     * statement.
     */
    SpyStatement (Statement realStatement, SpyDriver sd)
    {
        this.realStatement = realStatement;
        this.spyDriver = sd;
        // Pre-increment: with Id at 0 the first wrapper gets 1, the next 2, and so on.
        id = ++Id;
    }

    /**
     * Leaves both fields null and id 0; a subclass using it must set spyDriver and realStatement
     * before any traced method, since each one calls spyDriver first.
     */
    protected SpyStatement ()
    {
    }

    /**
     * For wrapper 3 running "SELECT 1" the log gets an empty line,
     * "Statement[3].executeQuery(String sql)", "sql = SELECT 1", then "OK (" plus the
     * SpyResultSet's own text; the caller receives that wrapper, so its calls are traced too.
     */
    public final ResultSet executeQuery (String sql) throws SQLException
    {
        spyDriver.println ("\n" + this + ".executeQuery(String sql)");
        spyDriver.println ("sql = " + sql);
        ResultSet realResultSet;
        // The stream is read from DriverManager, not from spyDriver, and both the failure path and
        // the success path pass it back; any step added here must keep both.
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            realResultSet = realStatement.executeQuery (sql);
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            // On failure no "OK" line is written, so the log shows the call header and arguments
            // with no result after them.
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        // Built only after the saved stream is handed back, so the SpyResultSet constructor runs
        // with that stream in place.
        SpyResultSet sr = new SpyResultSet (realResultSet, spyDriver);
        spyDriver.println ("OK (" + sr + ")");
        return sr;
    }

    /**
     * The row count is logged, e.g. an update touching 5 rows writes "OK (5)"; the overloads
     * taking generated-key or column arguments further down are not traced.
     */
    public final int executeUpdate (String sql) throws SQLException
    {
        spyDriver.println ("\n" + this + ".executeUpdate(String sql)");
        spyDriver.println ("sql = " + sql);
        int ret;
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            ret = realStatement.executeUpdate (sql);
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        spyDriver.println ("OK (" + ret + ")");
        return ret;
    }

    /**
     * Only the boolean is logged; the caller then reaches the actual result through getResultSet
     * or getUpdateCount, both of which are traced.
     */
    public final boolean execute (String sql) throws SQLException
    {
        spyDriver.println ("\n" + this + ".execute(String sql)");
        spyDriver.println ("sql = " + sql);
        boolean ret;
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            ret = realStatement.execute (sql);
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        spyDriver.println ("OK (" + ret + ")");
        return ret;
    }

    /**
     * Closes only the wrapped statement; this wrapper keeps its id, so later trace lines still
     * carry the same label.
     */
    public final void close () throws SQLException
    {
        spyDriver.println ("\n" + this + ".close()");
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            realStatement.close();
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        spyDriver.println ("OK");
    }

    public final int getMaxFieldSize () throws SQLException
    {
        spyDriver.println ("\n" + this + ".getMaxFieldSize()");
        int ret;
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            ret = realStatement.getMaxFieldSize();
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        spyDriver.println ("OK (" + ret + ")");
        return ret;
    }

    public final void setMaxFieldSize (int max) throws SQLException
    {
        // The argument is logged before the driver sees it, so a rejected value still appears in
        // the trace, followed by no "OK".
        spyDriver.println ("\n" + this + ".setMaxFieldSize(int max)");
        spyDriver.println ("max = " + max);
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            realStatement.setMaxFieldSize (max);
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        spyDriver.println ("OK");
    }

    public final int getMaxRows () throws SQLException
    {
        spyDriver.println ("\n" + this + ".getMaxRows()");
        int ret;
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            ret = realStatement.getMaxRows();
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        spyDriver.println ("OK (" + ret + ")");
        return ret;
    }

    public final void setMaxRows (int max) throws SQLException
    {
        spyDriver.println ("\n" + this + ".setMaxRows(int max)");
        spyDriver.println ("max = " + max);
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            realStatement.setMaxRows (max);
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        spyDriver.println ("OK");
    }

    public final void setEscapeProcessing (boolean enable) throws SQLException
    {
        spyDriver.println ("\n" + this + ".setEscapeProcessing(boolean enable)");
        spyDriver.println ("enable = " + enable);
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            realStatement.setEscapeProcessing (enable);
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        spyDriver.println ("OK");
    }

    public final int getQueryTimeout () throws SQLException
    {
        spyDriver.println ("\n" + this + ".getQueryTimeout()");
        int ret;
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            ret = realStatement.getQueryTimeout();
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        spyDriver.println ("OK (" + ret + ")");
        return ret;
    }

    /**
     * The value is logged and passed on unchanged; no range check is made here, so 0 or a negative
     * number reaches the driver as is.
     */
    public final void setQueryTimeout (int seconds) throws SQLException
    {
        spyDriver.println ("\n" + this + ".setQueryTimeout(int seconds)");
        spyDriver.println ("seconds = " + seconds);
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            realStatement.setQueryTimeout (seconds);
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        spyDriver.println ("OK");
    }

    public final void cancel () throws SQLException
    {
        spyDriver.println ("\n" + this + ".cancel()");
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            realStatement.cancel();
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        spyDriver.println ("OK");
    }

    /**
     * The warning chain is returned exactly as the driver gave it, not wrapped.
     */
    public final SQLWarning getWarnings () throws SQLException
    {
        spyDriver.println ("\n" + this + ".getWarnings()");
        SQLWarning ret;
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            ret = realStatement.getWarnings();
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        // Follows getNextWarning and writes one line per warning using its toString; when the
        // driver returns null, nothing is written here and only "OK" follows.
        for (SQLWarning w = ret; w != null; w = w.getNextWarning())
            spyDriver.println (w.toString());
        spyDriver.println ("OK");
        return ret;
    }

    public final void clearWarnings () throws SQLException
    {
        spyDriver.println ("\n" + this + ".clearWarnings()");
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            realStatement.clearWarnings();
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        spyDriver.println ("OK");
    }

    public final void setCursorName (String name) throws SQLException
    {
        // A null name is logged as "name = null" and still passed to the driver.
        spyDriver.println ("\n" + this + ".setCursorName(String name)");
        spyDriver.println ("name = " + name);
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            realStatement.setCursorName (name);
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        spyDriver.println ("OK");
    }

    public final ResultSet getResultSet () throws SQLException
    {
        // No SQL is logged here; the trace links this result back to the statement only through
        // the "Statement[n]" prefix.
        spyDriver.println ("\n" + this + ".getResultSet()");
        ResultSet realResultSet;
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            realResultSet = realStatement.getResultSet();
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        // A null result is logged and returned as is; any other is wrapped the same way as in executeQuery.
        if (realResultSet == null) {
            spyDriver.println ("OK (null)");
            return null;
        }
        SpyResultSet sr = new SpyResultSet (realResultSet, spyDriver);
        spyDriver.println ("OK (" + sr + ")");
        return sr;
    }

    /**
     * The value is logged as returned, so JDBC's -1 for "no update count" appears as "OK (-1)".
     */
    public final int getUpdateCount () throws SQLException
    {
        spyDriver.println ("\n" + this + ".getUpdateCount()");
        int ret;
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            ret = realStatement.getUpdateCount();
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        spyDriver.println ("OK (" + ret + ")");
        return ret;
    }

    /**
     * Only this no-argument form is traced; the overload taking current further down bypasses the
     * log.
     */
    public final boolean getMoreResults () throws SQLException
    {
        spyDriver.println ("\n" + this + ".getMoreResults()");
        boolean ret;
        PrintStream ls = DriverManager.getLogStream();
        spyDriver.setLogStream (null);
        try {
            ret = realStatement.getMoreResults();
        } catch (Throwable e) {
            spyDriver.setLogStream (ls);
            throw spyDriver.sqlException (e);
        }
        spyDriver.setLogStream (ls);
        spyDriver.println ("OK (" + ret + ")");
        return ret;
    }

    /**
     * Depends only on id, so it never touches realStatement and works even after close or with
     * null fields.
     */
    public String toString ()
    {
        return "Statement[" + id + "]";
    }

    /**
     * The methods below pass straight through to the wrapped object, with no logging and no change
     * to the log stream. The objects they return are the driver's own, so nothing done on them is
     * traced.
     */
    public void setFetchDirection (int direction) throws SQLException
    {
        realStatement.setFetchDirection (direction);
    }

    public int getFetchDirection () throws SQLException
    {
        return realStatement.getFetchDirection();
    }

    public void setFetchSize (int rows) throws SQLException
    {
        realStatement.setFetchSize (rows);
    }

    public int getFetchSize () throws SQLException
    {
        return realStatement.getFetchSize();
    }

    public int getResultSetConcurrency () throws SQLException
    {
        return realStatement.getResultSetConcurrency();
    }

    public int getResultSetType () throws SQLException
    {
        return realStatement.getResultSetType();
    }

    public void addBatch (String sql) throws SQLException
    {
        // SQL queued through addBatch is never written to the trace, nor are the counts from
        // executeBatch.
        realStatement.addBatch (sql);
    }

    public void clearBatch () throws SQLException
    {
        realStatement.clearBatch();
    }

    public int[] executeBatch () throws SQLException
    {
        return realStatement.executeBatch();
    }

    public Connection getConnection () throws SQLException
    {
        return realStatement.getConnection();
    }

    /**
     * Unlike getMoreResults(), this overload writes nothing, so the trace shows no move to the
     * next result when it is used.
     */
    public boolean getMoreResults (int current) throws SQLException
    {
        return realStatement.getMoreResults (current);
    }

    public ResultSet getGeneratedKeys () throws SQLException
    {
        return realStatement.getGeneratedKeys();
    }

    /**
     * Unlike executeUpdate(String), these overloads log neither the SQL nor the count.
     */
    public int executeUpdate (String sql, int autoGeneratedKeys) throws SQLException
    {
        return realStatement.executeUpdate (sql, autoGeneratedKeys);
    }

    public int executeUpdate (String sql, int[] columnIndexes) throws SQLException
    {
        return realStatement.executeUpdate (sql, columnIndexes);
    }

    public int executeUpdate (String sql, String[] columnNames) throws SQLException
    {
        return realStatement.executeUpdate (sql, columnNames);
    }

    /**
     * Unlike execute(String), SQL run through these overloads does not appear in the trace.
     */
    public boolean execute (String sql, int autoGeneratedKeys) throws SQLException
    {
        return realStatement.execute (sql, autoGeneratedKeys);
    }

    public boolean execute (String sql, int[] columnIndexes) throws SQLException
    {
        return realStatement.execute (sql, columnIndexes);
    }

    public boolean execute (String sql, String[] columnNames) throws SQLException
    {
        return realStatement.execute (sql, columnNames);
    }

    public int getResultSetHoldability () throws SQLException
    {
        return realStatement.getResultSetHoldability();
    }

    public boolean isClosed () throws SQLException
    {
        return realStatement.isClosed();
    }

    public void setPoolable (boolean poolable) throws SQLException
    {
        realStatement.setPoolable (poolable);
    }

    public boolean isPoolable () throws SQLException
    {
        return realStatement.isPoolable();
    }

    public void closeOnCompletion () throws SQLException
    {
        realStatement.closeOnCompletion();
    }

    public boolean isCloseOnCompletion () throws SQLException
    {
        return realStatement.isCloseOnCompletion();
    }

    public <T> T unwrap (Class<T> iface) throws SQLException
    {
        // The request goes only to the driver statement, so the answer depends on that statement's
        // types alone.
        return realStatement.unwrap (iface);
    }

    public boolean isWrapperFor (Class<?> iface) throws SQLException
    {
        // Asked of the wrapped statement alone; SpyStatement's own class and interfaces are not
        // checked here.
        return realStatement.isWrapperFor (iface);
    }
}
