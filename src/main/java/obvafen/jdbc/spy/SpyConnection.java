/*
 * Wraps a real JDBC Connection and traces calls through the SpyDriver given at construction. The
 * core methods log a header with this connection's label and the arguments, save DriverManager's
 * log stream, pass null to spyDriver.setLogStream for the real call, pass the saved stream back on
 * both the success and the failure path, then log "OK" with any result. Statements and metadata
 * they return are wrapped in spy classes sharing the same SpyDriver, so tracing continues on those
 * objects. The other overloads and the savepoint, client-info, schema, timeout and factory methods
 * delegate straight through without logging or wrapping.
 */
package obvafen.jdbc.spy;

import java.io.PrintStream;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public class SpyConnection implements java.sql.Connection
{
    /**
     * Target of every call; set once in the constructor and not reassigned anywhere in this class.
     */
    private Connection realConnection;
    /**
     * Supplies logging, log-stream switching and exception conversion, and is handed on to every
     * spy object this connection creates.
     */
    private SpyDriver spyDriver;
    /**
     * Label used only by toString, fixed at construction.
     */
    private int id;
    /**
     * Counter shared by all instances; each constructor pre-increments it, so the first connection
     * built gets 1.
     */
    private static int Id=0;

    /**
     * Package-private, so only code inside obvafen.jdbc.spy can create a connection wrapper.
     */
    SpyConnection(Connection realConnection, SpyDriver spyDriver) 
    {
        this.realConnection=realConnection;
        this.spyDriver=spyDriver;
    	this.id=++SpyConnection.Id;
    }
    
    /**
     * Template for the traced methods below: each prints a header preceded by a blank line,
     * brackets the real call with the save, null and restore of the log stream, and reaches the OK
     * line only when the real call returned normally.
     */
    public final Statement createStatement() throws SQLException 
    {
        PrintStream savePS;
        Statement s;
        SpyStatement spyStatement;
        spyDriver.println("\n"+this+".createStatement");
        // Read before the null is set, so the value handed back is exactly what was in effect,
        // even if that was null.
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        {
            s=realConnection.createStatement();
        } 
        catch(Throwable t) 
        { 
            // The restore has to come before the throw; without it a failing real call would leave
            // the null setting in place after this method exits.
            spyDriver.setLogStream(savePS);            
            // Any Throwable, checked or not, leaves as whatever spyDriver.sqlException builds from
            // it.
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        // Wrapping happens only after success, so a failure yields no spy object; the wrapper gets
        // the same spyDriver, so its own calls are traced too.
        spyStatement=new SpyStatement(s,spyDriver);
        spyDriver.println("OK ("+spyStatement+")");
        return(spyStatement);
    }

    public final PreparedStatement prepareStatement(String sql) throws SQLException 
    {
        PrintStream savePS;
        PreparedStatement ps2;
        SpyPreparedStatement spyPreparedStatement;
        spyDriver.println("\n"+this+".prepareStatement(String sql)");
        // The SQL text is logged before the real call, so it appears in the trace even when
        // preparing it fails.
        spyDriver.println("sql = "+sql);
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        { 
            ps2=realConnection.prepareStatement(sql);
        } 
        catch(Throwable t) 
        {
            spyDriver.setLogStream(savePS);           
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        spyPreparedStatement=new SpyPreparedStatement(ps2,spyDriver);
        spyDriver.println("OK ("+spyPreparedStatement+")");
        return(spyPreparedStatement);
    }

    /**
     * Same bracket as prepareStatement, but the result is wrapped as a SpyCallableStatement.
     */
    public final CallableStatement prepareCall(String sql) throws SQLException 
    {
        PrintStream savePS;
        CallableStatement cs;
        SpyCallableStatement spyCallableStatement;
        spyDriver.println("\n"+this+".prepareCall(String sql)");
        spyDriver.println("sql = "+sql);
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        { 
            cs=realConnection.prepareCall(sql);
        } 
        catch(Throwable t) 
        { 
            spyDriver.setLogStream(savePS);            
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        spyCallableStatement=new SpyCallableStatement(cs,spyDriver);
        spyDriver.println("OK ("+spyCallableStatement+")");
        return(spyCallableStatement);
    }

    public final String nativeSQL(String sql) throws SQLException 
    {
        PrintStream savePS;
        String s;
        spyDriver.println("\n"+this+".nativeSQL(String sql)");
        spyDriver.println("sql = "+sql);
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        {
            s=realConnection.nativeSQL(sql);
        }
        catch(Throwable t) 
        { 
            spyDriver.setLogStream(savePS);
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        // The translated text goes into the OK line by string concatenation, so a null result
        // shows as "OK (null)".
        spyDriver.println("OK ("+s+")");
        return(s);
    }

    public final void setAutoCommit(boolean autoCommit) throws SQLException 
    {
        PrintStream savePS;
        spyDriver.println("\n"+this+".setAutoCommit(boolean autoCommit)");
        // Logs the argument, e.g. "autoCommit = false", before the real call, so the requested
        // value is recorded even on failure.
        spyDriver.println("autoCommit = "+autoCommit);
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        {
            realConnection.setAutoCommit(autoCommit);
        }
        catch(Throwable t) 
        { 
            spyDriver.setLogStream(savePS);
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        spyDriver.println("OK");
    }

    public final boolean getAutoCommit() throws SQLException 
    {
        PrintStream savePS;
        boolean b;
        spyDriver.println("\n"+this+".getAutoCommit()");
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        {
            b=realConnection.getAutoCommit();
        }
        catch(Throwable t) 
        { 
            spyDriver.setLogStream(savePS);
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        spyDriver.println("OK ("+b+")");
        return(b);
    }

    /**
     * A bare OK follows only if the real commit returned; after a failure the header stands alone
     * in the trace and the converted exception propagates.
     */
    public final void commit() throws SQLException 
    {
        PrintStream savePS;
        spyDriver.println("\n"+this+".commit()");
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        {
            realConnection.commit();
        }
        catch(Throwable t) 
        { 
            spyDriver.setLogStream(savePS);
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        spyDriver.println("OK");
    }

    public final void rollback() throws SQLException 
    {
        PrintStream savePS;
        spyDriver.println("\n"+this+".rollback()");
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        {
            realConnection.rollback();
        }
        catch(Throwable t) 
        { 
            spyDriver.setLogStream(savePS);
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        spyDriver.println("OK");
    }

    /**
     * Closes only the real connection; statements wrapped earlier by this object are not tracked
     * or closed here.
     */
    public final void close() throws SQLException 
    {
        PrintStream savePS;
        spyDriver.println("\n"+this+".close()");
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        {
            realConnection.close();
        }
        catch(Throwable t) 
        { 
            spyDriver.setLogStream(savePS);
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        spyDriver.println("OK");
    }

    public final boolean isClosed() throws SQLException 
    {
        PrintStream savePS;
        boolean b;
        spyDriver.println("\n"+this+".isClosed()");
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        { 
            b=realConnection.isClosed();
        }
        catch(Throwable t) 
        { 
            spyDriver.setLogStream(savePS);
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        spyDriver.println("OK ("+b+")");
        return b;        
    }

    /**
     * The real metadata object is not returned directly; callers get a SpyDatabaseMetaData built
     * on it after the stream is restored.
     */
    public final DatabaseMetaData getMetaData() throws SQLException 
    {
        PrintStream savePS;
        DatabaseMetaData dmd;
        SpyDatabaseMetaData spydmd;
        spyDriver.println("\n"+this+".getMetaData()");
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        { 
            dmd=realConnection.getMetaData();
        }
        catch(Throwable t) 
        { 
            spyDriver.setLogStream(savePS);
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        spydmd=new SpyDatabaseMetaData(dmd,spyDriver);
        spyDriver.println("OK ("+spydmd+")");
        return(spydmd);        
    }

    public final void setReadOnly(boolean readOnly) throws SQLException 
    {
        PrintStream savePS;
        spyDriver.println("\n"+this+".setReadOnly(boolean readOnly)");
        spyDriver.println("readOnly = "+readOnly);
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        { 
            realConnection.setReadOnly(readOnly);
        }
        catch(Throwable t) 
        { 
            spyDriver.setLogStream(savePS);
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        spyDriver.println("OK");
    }

    public final boolean isReadOnly() throws SQLException 
    {
        PrintStream savePS;
        boolean b;
        spyDriver.println("\n"+this+".isReadOnly()");
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        { 
            b=realConnection.isReadOnly();
        }
        catch(Throwable t) 
        { 
            spyDriver.setLogStream(savePS);
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        spyDriver.println("OK ("+b+")");
        return b;        
    }

    public final void setCatalog(String catalog) throws SQLException 
    {
        PrintStream savePS;
        spyDriver.println("\n"+this+".setCatalog(String catalog)");
        // The catalog name is logged as given; a null argument shows as "catalog = null".
        spyDriver.println("catalog = "+catalog);
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        { 
            realConnection.setCatalog(catalog);
        }
        catch(Throwable t) 
        { 
            spyDriver.setLogStream(savePS);
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        spyDriver.println("OK");
    }

    public final String getCatalog() throws SQLException 
    {
        PrintStream savePS;
        String s;
        spyDriver.println("\n"+this+".getCatalog()");
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        { 
            s=realConnection.getCatalog();
        }
        catch(Throwable t) 
        { 
            spyDriver.setLogStream(savePS);
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        spyDriver.println("OK ("+s+")");
        return s;        
    }

    public final void setTransactionIsolation(int level) throws SQLException 
    {
        PrintStream savePS;
        spyDriver.println("\n"+this+".setTransactionIsolation(int level)");
        // The level is logged as its raw int, so Connection.TRANSACTION_SERIALIZABLE appears as
        // "level = 8".
        spyDriver.println("level = "+level);
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        { 
            realConnection.setTransactionIsolation(level);
        }
        catch(Throwable t) 
        { 
            spyDriver.setLogStream(savePS);
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        spyDriver.println("OK");
    }

    /**
     * Returns the real connection's level unchanged; the OK line shows the same raw int form that
     * setTransactionIsolation logs.
     */
    public final int getTransactionIsolation() throws SQLException 
    {
        PrintStream savePS;
        int i;
        spyDriver.println("\n"+this+".getTransactionIsolation()");
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        {
            i=realConnection.getTransactionIsolation();
        }
        catch(Throwable t) 
        { 
            spyDriver.setLogStream(savePS);
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        spyDriver.println("OK ("+i+")");
        return i;        
    }

    /**
     * Logs every warning in the chain after the stream is restored, then returns the head of the
     * chain.
     */
    public final SQLWarning getWarnings() throws SQLException 
    {
        PrintStream savePS;
        SQLWarning sw,sw_tmp;
        sw_tmp=null;
        spyDriver.println("\n"+this+".getWarnings()");
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        {
            sw=realConnection.getWarnings();
        }
        catch(Throwable t) 
        { 
            spyDriver.setLogStream(savePS);
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        // Walks a separate cursor so sw still points at the head; with two chained warnings this
        // prints two warning lines and then OK, and with no warnings only OK.
        sw_tmp = sw;
        while (sw_tmp != null)
        {
            spyDriver.println (sw_tmp.toString());
            sw_tmp = sw_tmp.getNextWarning();
        }
        spyDriver.println("OK");
        return sw;        
    }

    public final void clearWarnings() throws SQLException 
    {
        PrintStream savePS;
        spyDriver.println("\n"+this+".clearWarnings()");
        savePS=DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        try 
        {
            realConnection.clearWarnings();
        }
        catch(Throwable t) 
        { 
            spyDriver.setLogStream(savePS);
            throw spyDriver.sqlException(t); 
        }
        spyDriver.setLogStream(savePS);
        spyDriver.println("OK");
    }

    /**
     * This label prefixes every header line, e.g. the third connection created logs
     * "Connection[3].commit()".
     */
    public final String toString()
    {
    	return "Connection[" + this.id + "]";
    }

    

    /**
     * From here on the methods bypass the trace: no header, no log-stream bracket, and exceptions
     * from the real connection propagate unchanged rather than through sqlException.
     */
    public Map getTypeMap() throws SQLException 
    {
        return realConnection.getTypeMap();
    }
    
    public void setTypeMap(Map knr) throws SQLException 
    {
        realConnection.setTypeMap(knr);
    }

    public void setHoldability(int holdability) throws SQLException 
    {
        realConnection.setHoldability(holdability);
    }

    public int getHoldability() throws SQLException 
    {
        return realConnection.getHoldability();
    }

    /**
     * Returns the real Statement unwrapped, so calls made on it are not traced, unlike the
     * no-argument createStatement.
     */
    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException 
    {
        return realConnection.createStatement(resultSetType, resultSetConcurrency);
    }
    
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException 
    {
        return realConnection.prepareStatement(sql, resultSetType, resultSetConcurrency);
    }
    
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException 
    {
        return realConnection.prepareCall(sql, resultSetType, resultSetConcurrency);        
    }
    
    /**
     * Unlike the traced methods it leaves the log stream alone, and any Throwable becomes false
     * with no OK line, so a failed check shows only the header and the timeout line.
     */
    public boolean isValid(int timeout) 
    {
        boolean b;
        spyDriver.println("\n"+this+".isValid(int timeout)");
        spyDriver.println("timeout = "+timeout);
        try 
        { 
            b = realConnection.isValid(timeout);
        }
        catch(Throwable t)
        {
            return false; 
        }
        spyDriver.println("OK ("+b+")");
        return b;        
    }
    
    /**
     * Any SQLClientInfoException comes straight from the real connection.
     */
    public void setClientInfo(Properties p) throws SQLClientInfoException 
    {
        realConnection.setClientInfo(p);
    }
    
    public void setClientInfo(String name, String value) throws SQLClientInfoException 
    {
        realConnection.setClientInfo(name, value);
    }
    
    public void setSchema(String schema) throws SQLException 
    {
        realConnection.setSchema(schema);
    }
    
    public String getSchema() throws SQLException 
    {
        return realConnection.getSchema();
    }
    
    /**
     * Executor and milliseconds pass through untouched; nothing here checks their values.
     */
    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException 
    {
        realConnection.setNetworkTimeout(executor, milliseconds);
    }
    
    public void abort(Executor executor) throws SQLException 
    {
        realConnection.abort(executor);
    }
    
    public int getNetworkTimeout() throws SQLException 
    {
        return realConnection.getNetworkTimeout();
    }
    
    public String getClientInfo(String name) throws SQLException 
    {
        return realConnection.getClientInfo(name);
    }
    
    public Properties getClientInfo() throws SQLException 
    {
        return realConnection.getClientInfo();
    }
    
    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException 
    {
    	return realConnection.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
    }
    
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException 
    {
    	return realConnection.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    }
    
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException 
    {
    	return realConnection.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    }
    
    /**
     * Like the other overloads, the prepared statement comes back unwrapped, so requests for
     * generated keys are not traced.
     */
    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException 
    {
    	return realConnection.prepareStatement(sql, autoGeneratedKeys);
    }
    
    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException 
    {
    	return realConnection.prepareStatement(sql, columnIndexes);
    }
    
    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException 
    {
  		return realConnection.prepareStatement(sql, columnNames);
    }
    
    /**
     * The Savepoint returned is the real one, so releaseSavepoint and rollback(Savepoint) below
     * can pass it back to the same connection unchanged.
     */
    public Savepoint setSavepoint() throws SQLException 
    {
    	return realConnection.setSavepoint();
    }
    
    public Savepoint setSavepoint(String name) throws SQLException 
    {
    	return realConnection.setSavepoint(name);
    }
    
    public void releaseSavepoint(Savepoint savepoint) throws SQLException 
    {
    	realConnection.releaseSavepoint(savepoint);
    }
    
    /**
     * This overload is not traced, unlike the no-argument rollback, so a partial rollback leaves
     * no log line.
     */
    public void  	rollback(Savepoint savepoint) throws SQLException 
    {
    	realConnection.rollback(savepoint);
    }
  
    /**
     * The Array, Blob, Clob, NClob, SQLXML and Struct objects created here are the real
     * connection's own, not spy wrappers.
     */
    public Array createArrayOf(String typeName, Object[] elements) throws SQLException 
    {
    	return realConnection.createArrayOf(typeName, elements);
    }
    
    public Blob createBlob() throws SQLException 
    {
    	return realConnection.createBlob();
    }
    
    public Clob createClob() throws SQLException 
    {
    	return realConnection.createClob();
    }
    
    public NClob 	createNClob() throws SQLException 
    {
    	return realConnection.createNClob();
    }
    
    public SQLXML 	createSQLXML() throws SQLException 
    {
    	return realConnection.createSQLXML();
    }
    
    public Struct 	createStruct(String typeName, Object[] attributes) throws SQLException 
    {
    	return realConnection.createStruct(typeName, attributes);
    }
    
    /**
     * The answer comes entirely from the real connection; this wrapper's own class is not
     * considered.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException 
    {
    	return realConnection.isWrapperFor(iface);
    }
    
    /**
     * Whatever the real connection returns is handed back without any spy wrapping.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException 
    {
    	return realConnection.unwrap(iface);
    }
}
