/*
 * Traces JDBC connection calls by forwarding each one to a wrapped real connection and printing
 * the call, its arguments and its outcome through the owning SpyDriver. Every forwarding method
 * follows the same sequence: print the method name and any arguments, save DriverManager's current
 * log stream, pass null to spyDriver.setLogStream, call the real connection, hand the saved stream
 * back to setLogStream, then print "OK" with any result. A Throwable from the real call is turned
 * by spyDriver.sqlException into the exception that is thrown, after the stream has been handed
 * back, so a failed call prints no "OK" line. Statements, prepared and callable statements and
 * metadata are returned inside their Spy wrappers with the same SpyDriver, and each trace line is
 * prefixed with this connection's numbered label from toString.
 */
package obvafen.jdbc.spy102;

import java.io.PrintStream;

import jdbc.sql.CallableStatement;
import jdbc.sql.Connection;
import jdbc.sql.DatabaseMetaData;
import jdbc.sql.DriverManager;
import jdbc.sql.PreparedStatement;
import jdbc.sql.SQLException;
import jdbc.sql.SQLWarning;
import jdbc.sql.Statement;

////////////////////////////////////////////////////////////////////////
/**
Each Connection object is wrapped inside of a SpyConnection object.
All but one method implementations in this class are for tracing purposes.
For those Connection methods that return an object that implements one
of the JDBC interfaces, the returned object is referenced by a corresponding
Spy implementation of the interface.
*/
public class SpyConnection implements Connection {
    /**
     * The connection every call is forwarded to; it is set once in the constructor and never
     * replaced here.
     */
    private Connection realConnection;
    /**
     * Handed on to every Spy wrapper this connection creates, so their output goes through the
     * same println, setLogStream and sqlException.
     */
    private SpyDriver spyDriver;
    private int id;
    /**
     * Class-wide count of SpyConnection objects constructed; no method here resets it.
     */
    private static int Id = 0;
////////////////////////////////////////////////////////////////////////
/**
Constructor

@param realConnection  the real driver implementation's connection object
@param spyDriver       the creator of the SpyConnection
*/
SpyConnection(Connection realConnection, SpyDriver spyDriver) {
    this.realConnection = realConnection;
    this.spyDriver = spyDriver;
    // Pre-increment means numbering starts at 1: the first connection gets id 1, the second id 2,
    // and so on.
    this.id = ++Id;
}
////////////////////////////////////////////////////////////////////////
/**
SpyConnection implementation 

@return a SpyStatement as the implementation's Connection.createStatement method 
returns an object implementing the Statement interface
*/
public final Statement createStatement() throws SQLException {
    // The leading newline starts a new trace block, and the concatenation calls toString, giving a
    // line such as "Connection[3].createStatement".
    spyDriver.println("\n" + this + ".createStatement");
    // Captured before null is passed, so that this exact stream can be handed back whether the
    // real call returns or throws.
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    Statement s;
    try {
        s = realConnection.createStatement();
    } catch (Throwable x) {
        // The stream must be handed back here as well, because the restoring line after the try
        // block is skipped when the real call fails.
        spyDriver.setLogStream(logStream);
        // Because Throwable is caught, errors and runtime exceptions from the driver also go
        // through spyDriver.sqlException, and whatever it returns is what the caller receives.
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    // The caller gets the SpyStatement, not the driver's statement, and the wrapper shares this
    // connection's spyDriver.
    Statement st = new SpyStatement(s, spyDriver);
    // The success line is printed only after the stream is restored, and it shows the wrapper's
    // own toString.
    spyDriver.println("OK (" + st + ")");;
    return st;
}
////////////////////////////////////////////////////////////////////////
/**
SpyConnection implementation

@param sql  the SQL statement to be sent to the database
@return a SpyPreparedStatement as the implementation's Connection.prepareStatement method 
returns an object implementing the PreparedStatement interface
*/
public final PreparedStatement prepareStatement(String sql) throws SQLException {
    spyDriver.println("\n" + this + ".prepareStatement(String sql)");
    // The SQL is printed before the real call, so it appears in the trace even when preparing it
    // fails.
    spyDriver.println("sql = "  + sql);
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    PreparedStatement ps;
    try {
        ps = realConnection.prepareStatement(sql);
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    // Wrapped in the same way as createStatement, with the shared spyDriver.
    PreparedStatement pst = new SpyPreparedStatement(ps, spyDriver);
    spyDriver.println("OK (" + pst + ")");;
    return pst;
}
////////////////////////////////////////////////////////////////////////
/**
SpyConnection implementation

@param sql  the SQL statement to be sent to the database
@return a SpyCallableStatement as the implementation's Connection.prepareCall method 
returns an object implementing the CallableStatement interface
*/
public final CallableStatement prepareCall(String sql) throws SQLException {
    spyDriver.println("\n" + this + ".prepareCall(String sql)");
    // As in prepareStatement, the SQL text is logged ahead of the call so failures still show
    // which call was attempted.
    spyDriver.println("sql = "  + sql);
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    CallableStatement cs;
    try {
        cs = realConnection.prepareCall(sql);
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    // The CallableStatement is wrapped, so the raw driver object is never returned from this
    // method.
    CallableStatement cst = new SpyCallableStatement(cs, spyDriver);
    spyDriver.println("OK (" + cst + ")");;
    return cst;
}
////////////////////////////////////////////////////////////////////////
public final String nativeSQL(String sql) throws SQLException {
    spyDriver.println("\n" + this + ".nativeSQL(String sql)");
    spyDriver.println("sql = "  + sql);
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    String s;
    try {
        // The translated SQL is a plain String, so nothing is wrapped; a null result prints as "OK
        // (null)" through string concatenation.
        s = realConnection.nativeSQL(sql);
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    spyDriver.println("OK (" + s + ")");
    return s;
}
////////////////////////////////////////////////////////////////////////
public final void setAutoCommit(boolean autoCommit) throws SQLException {
    spyDriver.println("\n" + this + ".setAutoCommit(boolean autoCommit)");
    // The boolean argument prints as "autoCommit = true" or "autoCommit = false".
    spyDriver.println("autoCommit = "  + autoCommit);
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
        realConnection.setAutoCommit(autoCommit);
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    // Methods returning void print a bare OK, since there is no result to show.
    spyDriver.println("OK");;
}
////////////////////////////////////////////////////////////////////////
public final boolean getAutoCommit() throws SQLException {
    spyDriver.println("\n" + this + ".getAutoCommit()");
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    boolean b;
    try {
        b = realConnection.getAutoCommit();
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    // The result prints as "OK (true)" or "OK (false)" and is returned unchanged.
    spyDriver.println("OK (" + b + ")");
    return b;
}
////////////////////////////////////////////////////////////////////////
public final void commit() throws SQLException {
    spyDriver.println("\n" + this + ".commit()");
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
        realConnection.commit();
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    spyDriver.println("OK");;
}
////////////////////////////////////////////////////////////////////////
public final void rollback() throws SQLException {
    spyDriver.println("\n" + this + ".rollback()");
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
        realConnection.rollback();
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    spyDriver.println("OK");;
}
////////////////////////////////////////////////////////////////////////
public final void close() throws SQLException {
    spyDriver.println("\n" + this + ".close()");
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
        // The wrapper keeps its reference after the real connection is closed, so later calls are
        // still forwarded and traced; how they fail is up to the real driver.
        realConnection.close();
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    spyDriver.println("OK");
}
////////////////////////////////////////////////////////////////////////
public final boolean isClosed() throws SQLException {
    spyDriver.println("\n" + this + ".isClosed()");
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    boolean b;
    try {
        b = realConnection.isClosed();
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    // Unlike close, this probe returns the real connection's answer, traced as OK with the
    // boolean.
    spyDriver.println("OK (" + b + ")");
    return b;
}
////////////////////////////////////////////////////////////////////////
public final DatabaseMetaData getMetaData() throws SQLException {
    spyDriver.println("\n" + this + ".getMetaData()");
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    DatabaseMetaData dbm;
    try {
        dbm = realConnection.getMetaData();
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    // Metadata is wrapped in SpyDatabaseMetaData with the same spyDriver, like the statement
    // factories above.
    DatabaseMetaData dbmd = new SpyDatabaseMetaData(dbm, spyDriver);
    spyDriver.println("OK (" + dbmd + ")");
    return dbmd;
}
////////////////////////////////////////////////////////////////////////
public final void setReadOnly(boolean readOnly) throws SQLException {
    spyDriver.println("\n" + this + ".setReadOnly(boolean readOnly)");
    // Logged before the real call, so a rejected read-only change still shows the requested value.
    spyDriver.println("readOnly = "  + readOnly);
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
        realConnection.setReadOnly(readOnly);
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    spyDriver.println("OK");;
}
////////////////////////////////////////////////////////////////////////
public final boolean isReadOnly() throws SQLException {
    spyDriver.println("\n" + this + ".isReadOnly()");
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    boolean b;
    try {
        b = realConnection.isReadOnly();
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    spyDriver.println("OK (" + b + ")");
    return b;
}
////////////////////////////////////////////////////////////////////////
public final void setCatalog(String catalog) throws SQLException {
    spyDriver.println("\n" + this + ".setCatalog(String catalog)");
    // A null catalog is printed as "catalog = null" and still forwarded to the real connection as
    // null.
    spyDriver.println("catalog = "  + catalog);
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
        realConnection.setCatalog(catalog);
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    spyDriver.println("OK");;
}
////////////////////////////////////////////////////////////////////////
public final String getCatalog() throws SQLException {
    spyDriver.println("\n" + this + ".getCatalog()");
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    String s;
    try {
        s = realConnection.getCatalog();
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    // A null catalog from the driver prints as "OK (null)".
    spyDriver.println("OK (" + s + ")");
    return s;
}
////////////////////////////////////////////////////////////////////////
public final void setTransactionIsolation(int level) throws SQLException {
    spyDriver.println("\n" + this + ".setTransactionIsolation(int level)");
    // The level is printed as its raw int value, not as the name of a Connection constant.
    spyDriver.println("level = "  + level);
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
        realConnection.setTransactionIsolation(level);
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    spyDriver.println("OK");;
}
////////////////////////////////////////////////////////////////////////
public final int getTransactionIsolation() throws SQLException {
    spyDriver.println("\n" + this + ".getTransactionIsolation()");
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    int i;
    try {
        i = realConnection.getTransactionIsolation();
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    // The int result is printed and returned unchanged.
    spyDriver.println("OK (" + i + ")");
    return i;
}
////////////////////////////////////////////////////////////////////////
public final SQLWarning getWarnings() throws SQLException {
    spyDriver.println("\n" + this + ".getWarnings()");
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    SQLWarning w;
    try {
        w = realConnection.getWarnings();
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    // A separate cursor walks the chain, so w, the head of the chain, is returned untouched.
    SQLWarning warning = w;
    // With no warnings w is null, the loop never runs, and only OK is printed; with two chained
    // warnings, two lines are printed before OK.
    while (warning != null) {
        spyDriver.println(warning.toString());
        warning = warning.getNextWarning();
    }
    spyDriver.println("OK");;
    return w;
}
////////////////////////////////////////////////////////////////////////
public final void clearWarnings() throws SQLException {
    spyDriver.println("\n" + this + ".clearWarnings()");
    PrintStream logStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
        // Clearing is forwarded like the other void calls; no warnings are printed here.
        realConnection.clearWarnings();
    } catch (Throwable x) {
        spyDriver.setLogStream(logStream);
        throw spyDriver.sqlException(x);
    }
    spyDriver.setLogStream(logStream);
    spyDriver.println("OK");;
}
////////////////////////////////////////////////////////////////////////
public final String toString() {
    // Builds the label from the id alone, e.g. "Connection[1]" for the first connection, without
    // forwarding to the real connection.
    return "Connection[" + id + "]";
}
////////////////////////////////////////////////////////////////////////
} // end of SpyConnection class
