/*
 * Implements a JDBC Connection on top of a connection context and a session context. The
 * constructor connects, opens the session, pushes a fixed set of session settings, fetches integer
 * and string settings into the metadata object's cache and defines the describe layout,
 * deactivating the connection if a step after connect fails. The JDBC calls that reach the session
 * first check isClosed, then change one session setting after dropping its cached copy, read a
 * value back through the metadata cache, or throw an S1C00 "Driver not capable" error. Statements
 * created here register as observers, so close() reaches each of them through
 * notifyObservers(null). Warnings from either context are moved onto one chain after each server
 * call, and a lazily built table of precision by native type backs getPrecision and getScale.
 */
package obvafen.jdbc.sequelink;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Map;
import java.util.Observable;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Extends Observable only to reach its statements: each statement, prepared statement or callable
 * statement handed out by the creating methods below is added as an observer and told when the
 * connection closes.
 */
public class SequeLinkConnection extends Observable implements Connection
{
    /**
     * Low-level connection; its serviceName must be set before connect() is called, and
     * deactivate() is what both close() and a failed construction use to end it.
     */
    ConnectionContext con;
    /**
     * Session opened on con; every setting change, commit, rollback and describe definition goes
     * through it.
     */
    SessionContext ses;

    /**
     * Name length limits read once from the server in the constructor; they size the string fields
     * of the describe descriptors, and a catalog limit of 0 turns setCatalog and getCatalog into
     * no-ops.
     */
    int maxCatalogNameLen;
    int maxColumnNameLen;
    int maxSchemaNameLen;
    int maxTableNameLen;
    int maxTypeNameLen;
    /**
     * JDBC isolation constant converted from the server's native code at construction.
     */
    int defaultTransactionIsolation;
    /**
     * Kept only in this object; setReadOnly sends nothing to the session.
     */
    boolean readOnly;
    /**
     * Head of the warning chain built by _getWarnings; null when no warning is pending.
     */
    SQLWarning warnings;
    /**
     * Single metadata object, created by the first getMetaData call; its pidCache holds setting
     * values by id and is what getAutoCommit, getCatalog and getTransactionIsolation read through.
     */
    SequeLinkDatabaseMetaData jldmd;
	String url;
    /**
     * Set by close and never cleared; every guarded method then throws S1000.
     */
    boolean isClosed;
    /**
     * Native type key to largest reported precision; null until loadSizeTable runs.
     */
    Hashtable sizeTable;
    /**
     * Maximum scale of the native timestamp type, or -1 when fillSizeTable found no timestamp row.
     */
    int timestampScale;

	/**
	 * Boxed native type codes, returned by RsrvcTypeToInteger and used as sizeTable keys. Their
	 * values equal the java.sql.Types codes of the same types, except DATE, TIME and TIMESTAMP,
	 * which use 9, 10 and 11 instead of 91, 92 and 93.
	 */
	private static final Integer CHAR = new Integer(1);
	private static final Integer VARCHAR = new Integer(12);
	private static final Integer LONGVARCHAR = new Integer(-1);
	private static final Integer NUMERIC = new Integer(2);
	private static final Integer DECIMAL = new Integer(3);
	private static final Integer BIT = new Integer(-7);
	private static final Integer TINYINT = new Integer(-6);
	private static final Integer SMALLINT = new Integer(5);
	private static final Integer INTEGER = new Integer(4);
	private static final Integer BIGINT = new Integer(-5);
	private static final Integer REAL = new Integer(7);
	private static final Integer FLOAT = new Integer(6);
	private static final Integer DOUBLE = new Integer(8);
	private static final Integer BINARY = new Integer(-2);
	private static final Integer VARBINARY = new Integer(-3);
	private static final Integer LONGVARBINARY = new Integer(-4);
	private static final Integer DATE = new Integer(9);
	private static final Integer TIME = new Integer(10);
	private static final Integer TIMESTAMP = new Integer(11);


    /**
     * Builds a live connection in a fixed order: connect, open the session, push settings, fetch
     * settings, then define the describe layout. optionalSettings must hold at least three
     * entries, each of which may be null. Warnings are pulled off each context right after the
     * call that may raise them.
     */
    SequeLinkConnection(String url, String serviceName, String[] connectParams, String user, String password, String[] optionalSettings)
        throws SQLException
    {
        this.url = url;

        con = new ConnectionContext();
        con.serviceName = serviceName;
        warnings = null;
        // connect runs outside the try below, so a failure here propagates without a deactivate
        // call.
        con.connect(connectParams);
        _getWarnings(con);

        try
        {
            ses = new SessionContext(con, user, password);
            _getWarnings(con);

            // Initialize the session settable set
            SetSetting[] ss;
            // Counts the non-null optional settings so the array is exactly the right size; for
            // optionalSettings {a, null, c} extraSettable is 2, the array holds 10 entries, a goes
            // to ss[8] under id 11018 and c to ss[9] under id 11020.
            int extraSettable = 0;
            for (int i = 0; i < 3; i++)
            {
                if (optionalSettings[i] != null)
                    extraSettable++;
            }
            ss = new SetSetting[8 + extraSettable];
            // Eight settings are always sent. Id 11103 is the setting setAutoCommit writes and
            // getAutoCommit reads, so the session starts with it set to 1, the value getAutoCommit
            // treats as on.
            ss[0] = new StringSetSetting(11000, "%04Z-%02M-%02D");
            ss[1] = new StringSetSetting(11001, "%02H:%02I:%02S");
            ss[2] = new StringSetSetting(11002, "%04Z-%02M-%02D %02H:%02I:%02S.%-9.9F");
            ss[3] = new StringSetSetting(11007, ".");
            ss[4] = new IntegerSetSetting(11103, 1);
            ss[5] = new IntegerSetSetting(11016, 1);
            ss[6] = new IntegerSetSetting(11015, 1);
            ss[7] = new IntegerSetSetting(11012, 1);
			// ss_idx starts at the last fixed slot; each present optional setting takes the next
			// slot, so present ones keep their order with no gaps.
			int ss_idx = 7;
            if (optionalSettings[0] != null)
                ss[++ss_idx] = new StringSetSetting(11018, optionalSettings[0]);
            if (optionalSettings[1] != null)
                ss[++ss_idx] = new StringSetSetting(11019, optionalSettings[1]);
            if (optionalSettings[2] != null)
                ss[++ss_idx] = new StringSetSetting(11020, optionalSettings[2]);
            // All settings go to the session in a single call.
            ses.setInfo(ss);
            _getWarnings(ses);

            // Initialize the session gettable set: integer values first, then string values
            int[] gettable0 =
                {   11148, 11144, 11146, 11149, 11167, 11100, 11101, 11014, 11238, 11132, 11241, 11152, 11162,
                    11163, 11165, 11201, 11207, 11104, 11113, 11108, 11124, 11116, 11110, 11117, 11107, 11122, 11119,
                    11114, 11105, 11118, 11112, 11111, 11106, 11123, 11115, 11109, 11120, 11121, 11125, 11131, 11240,
                    11226, 11226, 11229, 11150, 11151, 11153, 11154, 11239, 11205, 11244, 11206, 11157, 11246, 11249,
                    11126, 11127, 11230, 11231, 11232, 11233, 11234, 11145, 11236, 11147, 11102, 11237, 11166, 11168,
                    11025, 11016, 11015, 11103
                };
            // gettable1 and gettable1Len are parallel: entry i of gettable1Len is the buffer
            // length for string setting gettable1[i], so both arrays must keep the same length and
            // order.
            int[] gettable1 =
                {   11169, 11129, 11130, 11133, 11228, 11161, 11245, 11156, 11158, 11160, 11159, 11128, 11169
                };
            // Maximum lengths of the string values in gettable1
            int[] gettable1Len =
                {   80, 256, 80, 1, 4096, 1, 256, 64, 64, 64, 16, 80, 80
                };
            // gs holds the 73 integer settings at indexes 0 to 72 and the 13 string settings right
            // after them, at 73 to 85; the loops below depend on that layout.
            GetSetting[] gs = new GetSetting[gettable0.length + gettable1.length];
            for (int i = 0; i < gettable0.length; i++)
            {
                gs[i] = new IntegerGetSetting(gettable0[i]);
            }

            for (int i = 0; i < gettable1.length; i++)
            {
                gs[i+gettable0.length] = new StringGetSetting(gettable1[i], gettable1Len[i]);
            }

            // One call fills every GetSetting in gs with its value.
            ses.getInfo(gs);
            _getWarnings(ses);

            // Initialize some useful values in the connection so we don't have to constantly
            // keep grabbing them when needed for methods like DatabaseMetaData.xxx()
            maxCatalogNameLen = ((Integer)gs[0].getInfo()).intValue();
            // These reads are positional: gs[0] to gs[4] come from the first five ids of
            // gettable0, so inserting or reordering ids at the front of that array changes which
            // value each field gets. gs[4] carries id 11167, the same id setTransactionIsolation
            // writes.
            maxColumnNameLen = ((Integer)gs[1].getInfo()).intValue();
            maxSchemaNameLen = ((Integer)gs[2].getInfo()).intValue();
            maxTableNameLen = ((Integer)gs[3].getInfo()).intValue();
            defaultTransactionIsolation = NativeToJdbcTxnIsolation(((Integer)gs[4].getInfo()).intValue());
            // No type name limit is fetched; 40 becomes the buffer size of the type name
            // descriptor desc[13].
            maxTypeNameLen = 40;

            // Initialize the DatabaseMetaData pid cache
            jldmd = (SequeLinkDatabaseMetaData)this.getMetaData();
            // Every fetched value is copied into the metadata cache keyed by its setting id, so
            // later lookups by id find the value fetched here until a setter drops the entry.
            for (int i = 0; i < gettable0.length; i++)
            {
                GetSetting currGs = gs[i];
                jldmd.pidCache.put(new Integer(currGs.getId()), currGs.getInfo());
            }
            for (int i = 0; i < gettable1.length; i++)
            {
                GetSetting currGs = gs[i+gettable0.length];
                jldmd.pidCache.put(new Integer(currGs.getId()), currGs.getInfo());
            }

            // Define the describe descriptor set
            VariableDescriptor[] desc = new VariableDescriptor[18];
            // Eighteen descriptors with ids 1 to 18; the string ones take their buffer length from
            // the limits read above, maxColumnNameLen twice, so those limits must be set before
            // this point.
            desc[0] = new IntegerVariableDescriptor(1);
            desc[1] = new IntegerVariableDescriptor(2);
            desc[2] = new StringVariableDescriptor(3, maxCatalogNameLen);
            desc[3] = new IntegerVariableDescriptor(4);
            desc[4] = new StringVariableDescriptor(5, maxColumnNameLen);
            desc[5] = new IntegerVariableDescriptor(6);
            desc[6] = new StringVariableDescriptor(7, maxColumnNameLen);
            desc[7] = new IntegerVariableDescriptor(8);
            desc[8] = new IntegerVariableDescriptor(9);
            desc[9] = new StringVariableDescriptor(10, maxSchemaNameLen);
            desc[10] = new IntegerVariableDescriptor(11);
            desc[11] = new StringVariableDescriptor(12, maxTableNameLen);
            desc[12] = new IntegerVariableDescriptor(13);
            desc[13] = new StringVariableDescriptor(14, maxTypeNameLen);
            desc[14] = new IntegerVariableDescriptor(15);
            desc[15] = new IntegerVariableDescriptor(16);
            desc[16] = new IntegerVariableDescriptor(17);
            desc[17] = new IntegerVariableDescriptor(18);
            // Registers the layout with the session; its warnings are collected like the others.
            ses.defineDescribe(desc);
            _getWarnings(ses);

        } catch (SQLException e)
        {
            // Only failures after connect succeeds reach this handler, and the half-built object
            // is never returned to the caller.
            con.deactivate();
            throw e;        // rethrow to inform the user, but _after_ deactivate
        }
    }


    // Observable override: always mark as changed so observers get notified
    public synchronized void notifyObservers(Object arg)
    {
        // Observable ignores notifyObservers unless its changed flag is set, so it is set first;
        // clearing it afterwards leaves the flag down for the next call.
        setChanged();
        super.notifyObservers(arg);
        clearChanged();
    }

    // JDBC methods
    public synchronized Statement createStatement() throws SQLException
    {
        // Each guarded method throws SQLState S1000 once close has run.
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        // Registered as an observer so close() can reach it through notifyObservers(null).
        SequeLinkStatement jls = new SequeLinkStatement(this);
        this.addObserver(jls);
        return (Statement)jls;
    }

    public synchronized PreparedStatement prepareStatement(String sql) throws SQLException
    {
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        // Same registration as createStatement, with the SQL handed to the prepared statement.
        SequeLinkPreparedStatement jlps = new SequeLinkPreparedStatement(this, sql);
        this.addObserver(jlps);
        return (PreparedStatement)jlps;
    }

    public synchronized CallableStatement prepareCall(String sql) throws SQLException
    {
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        // Same registration as createStatement, with the SQL handed to the callable statement.
        SequeLinkCallableStatement jlcs = new SequeLinkCallableStatement(this, sql);
        this.addObserver(jlcs);
        return (CallableStatement)jlcs;
    }

    public synchronized String nativeSQL(String sql) throws SQLException
    {
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        // SQL is returned unchanged; no translation happens here.
        return sql;
    }

    public synchronized void setAutoCommit(boolean autoCommit) throws SQLException
    {
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        // clear the _inmemory_ cache if it happens to contain this val
        Integer key = new Integer(11103);
        // The cached value is dropped before the server call, so even if setInfo fails the cache
        // no longer holds the setting from before this change.
        if (jldmd.pidCache.containsKey(key))
            jldmd.pidCache.remove(key);

        // Now do a _setsetting_
        int val = (autoCommit ? 1 : 0);
        // true is sent as 1 and false as 0 under id 11103.
        IntegerSetSetting is = new IntegerSetSetting(11103, val);
        SetSetting[] ss = { (SetSetting)is };
        ses.setInfo(ss);
        _getWarnings(ses);
    }

    public synchronized boolean getAutoCommit() throws SQLException
    {
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        // Any value other than 1, not only 0, reads as auto-commit off.
        if (jldmd.getPidInt(11103) != 1)
            return false;
        return true;
    }

    public synchronized void commit() throws SQLException
    {
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        // Commit and rollback act on the session; warnings they raise join the connection chain.
        ses.commit();
        _getWarnings(ses);
    }

    public synchronized void rollback() throws SQLException
    {
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        ses.rollback();
        _getWarnings(ses);
    }

    public synchronized void close() throws SQLException
    {
        // A second close does nothing. The order matters: the server side ends first, then this
        // object and the metadata are marked closed, then every registered statement is notified
        // with a null argument, and last the observer list is emptied so the statements are no
        // longer reachable from here. If deactivate throws, isClosed stays false.
        if (!isClosed)
        {
            con.deactivate();
            isClosed = true;
            jldmd.isClosed = true;
            notifyObservers(null);
            deleteObservers();
        }
    }

    public synchronized boolean isClosed() throws SQLException
    {
        // Not guarded, so it answers after close as well.
        return isClosed;
    }

    public synchronized DatabaseMetaData getMetaData() throws SQLException
    {
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        // Created once and reused; the constructor's call normally creates it.
        if (jldmd == null)
            jldmd = new SequeLinkDatabaseMetaData(this);
        return jldmd;
    }

    public synchronized void setReadOnly(boolean val) throws SQLException
    {
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        // Only stored; nothing is sent to the session.
        readOnly = val;
    }

    public synchronized boolean isReadOnly() throws SQLException
    {
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        return readOnly;
    }

    public synchronized void setCatalog(String catalog) throws SQLException
    {
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        // Catalogs are not supported when the maximum catalog name length is 0
        if (maxCatalogNameLen == 0)
            return;
        // clear the _inmemory_ cache if it happens to contain this val
        Integer key = new Integer(11128);
        // Same order as setAutoCommit: drop cached id 11128, then set it on the session; the
        // catalog string is passed to StringSetSetting as given, null included.
        if (jldmd.pidCache.containsKey(key))
            jldmd.pidCache.remove(key);

        // Now do a _setsetting_
        StringSetSetting sss = new StringSetSetting(11128, catalog);
        SetSetting[] ss = { (SetSetting)sss };
        ses.setInfo(ss);
        _getWarnings(ses);
    }

    public synchronized String getCatalog() throws SQLException
    {
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        // Returns null when catalogs are unsupported instead of asking the cache.
        if (maxCatalogNameLen == 0)
            return null;
        return jldmd.getPidString(11128);
    }


    public synchronized void setTransactionIsolation(int level) throws SQLException
    {
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        // An unsupported level fails with S1C00 naming the constant, for example "Driver not
        // capable: setTransactionIsolation(TRANSACTION_SERIALIZABLE)"; a value that is no JDBC
        // isolation constant and is rejected by the metadata check raises IllegalArgumentException
        // instead.
        if (!jldmd.supportsTransactionIsolationLevel(level))
        {
            String lvl;
            switch (level)
            {
                case Connection.TRANSACTION_NONE:
                    lvl = "TRANSACTION_NONE";
                    break;
                case Connection.TRANSACTION_READ_COMMITTED:
                    lvl = "TRANSACTION_READ_COMMITTED";
                    break;
                case Connection.TRANSACTION_READ_UNCOMMITTED:
                    lvl = "TRANSACTION_READ_UNCOMMITTED";
                    break;
                case Connection.TRANSACTION_REPEATABLE_READ:
                    lvl = "TRANSACTION_REPEATABLE_READ";
                    break;
                case Connection.TRANSACTION_SERIALIZABLE:
                    lvl = "TRANSACTION_SERIALIZABLE";
                    break;
                default:
                    throw new IllegalArgumentException("level");
            }
            lvl = "setTransactionIsolation(" + lvl + ")";
            lvl = "Driver not capable: " + lvl;
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]"+lvl, "S1C00", 0);
        }
        // clear the _inmemory_ cache if it happens to contain this val
        Integer key = new Integer(11167);
        if (jldmd.pidCache.containsKey(key))
            jldmd.pidCache.remove(key);

        // Now do a _setsetting_
        int intLevel;
        // JDBC constant to native code, the inverse of NativeToJdbcTxnIsolation: NONE 0,
        // READ_UNCOMMITTED 1, READ_COMMITTED 2, REPEATABLE_READ 4, SERIALIZABLE 8; each native
        // code equals the JDBC constant's own value.
        switch (level)
        {
            case Connection.TRANSACTION_NONE:
                intLevel = 0;
                break;
            case Connection.TRANSACTION_READ_COMMITTED:
                intLevel = 2;
                break;
            case Connection.TRANSACTION_READ_UNCOMMITTED:
                intLevel = 1;
                break;
            case Connection.TRANSACTION_REPEATABLE_READ:
                intLevel = 4;
                break;
            case Connection.TRANSACTION_SERIALIZABLE:
                intLevel = 8;
                break;
            default:
                throw new IllegalArgumentException("level");
        }
        // Written under id 11167, the same id gs[4] carried at construction.
        IntegerSetSetting sss = new IntegerSetSetting(11167, intLevel);
        SetSetting[] ss = { (SetSetting)sss };
        ses.setInfo(ss);
        _getWarnings(ses);
    }

    public synchronized int getTransactionIsolation() throws SQLException
    {
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        // Reads id 11167 through the cache and converts it; an unexpected native code surfaces as
        // S1000 from NativeToJdbcTxnIsolation.
        return NativeToJdbcTxnIsolation(jldmd.getPidInt(11167));
    }

    public synchronized SQLWarning getWarnings() throws SQLException
    {
        // Not guarded, so the chain can still be read after close.
        return warnings;
    }

    public synchronized void clearWarnings() throws SQLException
    {
        // Also drops warnings still pending on the contexts, so a later _getWarnings cannot bring
        // them back.
        warnings = null;
        con.warnings = null;
        ses.warnings = null;
    }

    /**
     * Moves a pending warning from a context onto the connection chain and clears it on the
     * context. setNextWarning appends at the end of the chain, so warnings keep their arrival
     * order; without the clearing step the next call would append the same warning again.
     */
    final void _getWarnings(Context cp)
    {
        if (cp.warnings != null)
        {
            if (warnings == null)
                warnings = cp.warnings;
            else
                warnings.setNextWarning(cp.warnings);
            cp.warnings = null;
        }
    }

    public synchronized Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
	{
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        // Type and concurrency are passed to the statement without being checked here.
        SequeLinkStatement jls = new SequeLinkStatement(this, resultSetType, resultSetConcurrency);
        this.addObserver(jls);
		return (Statement)jls;
	}

    public synchronized PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
	{
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        SequeLinkPreparedStatement jlps = new SequeLinkPreparedStatement(this, sql, resultSetType, resultSetConcurrency);
        this.addObserver(jlps);
		return (PreparedStatement)jlps;
	}

    public synchronized CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
	{
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        SequeLinkCallableStatement jlcs = new SequeLinkCallableStatement(this, sql, resultSetType, resultSetConcurrency);
        this.addObserver(jlcs);
		return (CallableStatement)jlcs;
	}

    public synchronized Map<String,Class<?>> getTypeMap() throws SQLException
	{
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
		// The closed check runs first, so a closed connection reports S1000 rather than S1C00.
		throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getTypeMap()", "S1C00", 0);
	}

    public synchronized void setTypeMap(Map<String,Class<?>> typeMap) throws SQLException
	{
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
		throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: setTypeMap(Map<String,Class<?>> map)", "S1C00", 0);
	}

    public synchronized void setHoldability(int val) throws SQLException
	{
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
		throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: setHoldability(int  val)", "S1C00", 0);
	}

    public synchronized int getHoldability() throws SQLException
	{
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
		throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getHoldability()", "S1C00", 0);
	}

    public synchronized Savepoint setSavepoint() throws SQLException
	{
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
		throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: setSavepoint()", "S1C00", 0);
	}

    public synchronized Savepoint setSavepoint(String name) throws SQLException
	{
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
		throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: setSavepoint(String name)", "S1C00", 0);
	}

    public synchronized void rollback(Savepoint savepoint) throws SQLException
	{
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
		throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: rollback(Savepoint savepoint)", "S1C00", 0);
	}

    public synchronized void releaseSavepoint(Savepoint savepoint) throws SQLException
	{
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
		throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: releaseSavepoint(Savepoint savepoint)", "S1C00", 0);
	}

    /**
     * This method and all those after it that throw "Driver not capable" skip synchronization and
     * the closed check: they throw S1C00 whatever the connection state.
     */
    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)", "S1C00", 0);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)", "S1C00", 0);
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)", "S1C00", 0);
    }

    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: prepareStatement(String sql, int autoGeneratedKeys)", "S1C00", 0);
    }

    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: prepareStatement(String sql, int[] columnIndexes)", "S1C00", 0);
    }

    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: prepareStatement(String sql, String[] columnNames)", "S1C00", 0);
    }

    public Clob createClob() throws SQLException 
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: createClob()", "S1C00", 0);
    }

    public Blob createBlob() throws SQLException
	{
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: createBlob()", "S1C00", 0);
	}

    public NClob createNClob() throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: createNClob()", "S1C00", 0);
    }

    public SQLXML createSQLXML() throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: createSQLXML()", "S1C00", 0);
    }

    public boolean isValid(int timeout) throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: isValid(int timeout)", "S1C00", 0);
    }

    public void setClientInfo(String name, String value) throws SQLClientInfoException
    {
        // SQLClientInfoException carries the same message and state, with a null map of failed
        // properties.
        throw new SQLClientInfoException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: setClientInfo(String name, String value)", "S1C00", 0, null);
    }

    public void setClientInfo(Properties properties) throws SQLClientInfoException
    {
        throw new SQLClientInfoException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: setClientInfo(Properties properties)", "S1C00", 0, null);
    }

    public String getClientInfo(String name) throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getClientInfo(String name)", "S1C00", 0);
    }

    public Properties getClientInfo() throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getClientInfo()", "S1C00", 0);
    }

    public Array createArrayOf(String typeName, Object[] elements) throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: createArrayOf(String typeName, Object[] elements)", "S1C00", 0);
    }

    public Struct createStruct(String typeName, Object[] attributes) throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: createStruct(String typeName, Object[] attributes)", "S1C00", 0);
    }

    public void setSchema(String schema) throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: setSchema(String schema)", "S1C00", 0);
    }

    public String getSchema() throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getSchema()", "S1C00", 0);
    }

    public void abort(Executor executor) throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: abort(Executor executor)", "S1C00", 0);
    }

    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: setNetworkTimeout(Executor executor, int milliseconds)", "S1C00", 0);
    }

    public int getNetworkTimeout() throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: getNetworkTimeout()", "S1C00", 0);
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: unwrap(Class<T> iface)", "S1C00", 0);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: isWrapperFor(Class<?> iface)", "S1C00", 0);
    }


    final int getServerVersion()
    {
        // Read straight from con without a closed check.
        return this.con.serverVersion;
    }

    final boolean supportsSSPType(int sspType)
    {
        // True when sspType shares at least one bit with the connection's mask: a mask of 0b0110
        // with sspType 0b0100 gives true, with 0b0001 false. A value with several bits passes if
        // any one of them is set.
        return (((this.con.sspTypeMask & sspType) == 0) ? false : true);
    }

    static int NativeToJdbcTxnIsolation(int nativeTI) throws SQLException
    {
        // Accepts only the five single-bit codes 0, 1, 2, 4 and 8 and maps each to the JDBC
        // constant of equal value; any other code, such as 3, is reported as an internal error
        // with S1000.
        switch (nativeTI)
        {
            case 0:
                return java.sql.Connection.TRANSACTION_NONE;
            case 1:
                return java.sql.Connection.TRANSACTION_READ_UNCOMMITTED;
            case 2:
                return java.sql.Connection.TRANSACTION_READ_COMMITTED;
            case 4:
                return java.sql.Connection.TRANSACTION_REPEATABLE_READ;
            case 8:
                return java.sql.Connection.TRANSACTION_SERIALIZABLE;
            default:
                throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]"+
                    "Internal error - SequeLinkConnection.NativeToJdbcTxnIsolation()", "S1000", 0);
        }
    }

    /**
     * Hashes a string into an int, walking from the last character to the first. ASCII letters and
     * digits count as their code, anything else as 0xa5. Each value is shifted left by the
     * previously processed value mod 17, starting from 0xf2, whose remainder is 4. Before each
     * add, hval is halved when either top bit is set. Null or empty gives 0. For "ab": b is 98
     * shifted by 4, giving 1568; a is 97 shifted by 98 mod 17 = 13, giving 794624; the result is
     * 796192.
     */
    private int shash(String val)
    {
        int hval = 0;
        if ((val == null) || (val.length() == 0))
            return hval;

        int vlen = val.length();
        int char_value = 0;
        int prev_char_value = 0xf2;
         while (vlen-- > 0)
        {
            char current_char = val.charAt(vlen);
            if (((current_char >= 'a') && (current_char <= 'z')) ||
                ((current_char >= 'A') && (current_char <= 'Z')) ||
                ((current_char >= '0') && (current_char <= '9')))
                char_value = (current_char & 0xff);
            else
                char_value = 0xa5;

            // The shift comes from the previous character's value before it is replaced; it ranges
            // from 0 to 16, and since every char_value is at most 0xff the shifted value stays
            // below 2^24 and positive.
            int shift_val = prev_char_value % 17;
            prev_char_value = char_value;

            char_value = char_value << shift_val;

            // Check for a active upper bit
            if ((hval & 0xC0000000) != 0)
                hval = hval >> 1;

            // The signed right shift above keeps a negative sum negative, and int addition wraps
            // without error.
            hval += char_value;
        }
        return hval;
    }
    /**
     * Sends a hash of the id rather than the string, under setting id 3000; a null or empty id
     * sends 0.
     */
    public void setOemId(String oemId) throws SQLException
    {
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        IntegerSetSetting is = new IntegerSetSetting(3000, shash(oemId));
        SetSetting[] ss = { (SetSetting)is };
        ses.setInfo(ss);
        _getWarnings(ses);
    }
    /**
     * Same as setOemId, but under setting id 3001.
     */
    public void setApplicationId(String applicationId) throws SQLException
    {
        if (isClosed)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
        IntegerSetSetting is = new IntegerSetSetting(3001, shash(applicationId));
        SetSetting[] ss = { (SetSetting)is };
        ses.setInfo(ss);
        _getWarnings(ses);
    }
    /**
     * Builds the table once; later calls keep the first result. getPrecision reads sizeTable
     * directly, so this must run before it.
     */
    final void loadSizeTable() throws SQLException
    {
        if (sizeTable == null)
        {
            sizeTable = fillSizeTable();
        }
    }

    final int getPrecision(int nativeDataType) throws SQLException
    {
        // Two failure cases: a code RsrvcTypeToInteger does not know gives "Unknown dataType", a
        // known type missing from the table gives "Unknown precision". Native 11, for example,
        // maps to TIMESTAMP and returns the largest precision getTypeInfo reported for it.
        Integer idt = RsrvcTypeToInteger(nativeDataType);
        if (idt == null)
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Unknown dataType", "S1000", 0);
        Integer rtr = (Integer)sizeTable.get(idt);
        if (rtr == null)
            throw unknownPrecision();
        return rtr.intValue();
    }

    private SQLException unknownPrecision()
    {
        return new SQLException("[OBVAFEN][SequeLink JDBC Driver]Unknown precision", "S1000", 0);
    }

    /**
     * Only the native timestamp type has a known scale, and only when fillSizeTable found a
     * timestamp row; every other type, and a timestamp while the scale is -1, throws "Unknown
     * scale".
     */
    final int getScale(int type) throws SQLException
    {
        // 11 is the native timestamp type
        if ((type == 11) && (timestampScale != -1))
            return timestampScale;

        throw unknownScale();
    }

    private SQLException unknownScale()
    {
        return new SQLException("[OBVAFEN][SequeLink JDBC Driver]Unknown scale", "S1000", 0);
    }

    /**
     * Builds the precision table from the metadata's getTypeInfo result, whose JDBC layout puts
     * DATA_TYPE in column 2, PRECISION in column 3 and MAXIMUM_SCALE in column 15. Rows are keyed
     * by native type; when several rows share a type the largest precision wins, so VARCHAR rows
     * of 254 and 8000 leave 8000. Afterwards paired types missing from the result borrow their
     * partner's value, and BIGINT is set to 20.
     */
    Hashtable fillSizeTable() throws SQLException
    {
        Integer binaryKey = null;
        Integer varBinaryKey = null;
        Integer charKey = null;
        Integer varCharKey = null;
        Integer numericKey = null;
        Integer decimalKey = null;

        DatabaseMetaData dbmd = (DatabaseMetaData)this.getMetaData();
        Hashtable rtr = new Hashtable();
        // Reset so getScale sees -1 unless a timestamp row turns up below.
        timestampScale = -1;

        ResultSet rs = dbmd.getTypeInfo();
        while (rs.next())
        {
            int type;
            try
            {
                // Rows whose SQL type has no native mapping are skipped entirely, precision
                // included.
                type = SqlTypeToRsrvcType(rs.getInt(2));
            } catch (Exception e)
            {
                continue;
            }
            Integer itype = RsrvcTypeToInteger(type);
            // switch on the native type
            switch (type)
            {
                // Records which of the paired types occurred; for timestamp rows the scale is
                // taken, the last such row winning.
                case -2:
                    binaryKey = itype;
                    break;
                case -3:
                    varBinaryKey = itype;
                    break;
                case 1:
                    charKey = itype;
                    break;
                case 12:
                    varCharKey = itype;
                    break;
                case 2:
                    numericKey = itype;
                    break;
                case 3:
                    decimalKey = itype;
                    break;
                case 11:
                    timestampScale = rs.getInt(15);
                    break;
                default:
                    // Ignore
            }
            // Merged with an earlier row of the same type, keeping the larger precision.
            int size = rs.getInt(3);
            Integer ival = (Integer)rtr.get(itype);
            if (ival != null)
                size = Math.max(ival.intValue(), size);
            rtr.put(itype, new Integer(size));
        }
        // Closed before the table is returned.
        rs.close();
   
        // Make sure this table is consistent if it should be
        if (decimalKey != null && numericKey == null)
            rtr.put(NUMERIC, rtr.get(decimalKey));
        else if (numericKey != null && decimalKey == null)
            rtr.put(DECIMAL, rtr.get(numericKey));

        // Each pair is filled in one direction only when exactly one side appeared; if both or
        // neither appeared nothing changes. With only a CHAR row of precision 255, VARCHAR also
        // gets 255.
        if (charKey != null && varCharKey==null)
            rtr.put(VARCHAR, rtr.get(charKey));
        else if (varCharKey != null && charKey==null)
            rtr.put(CHAR, rtr.get(varCharKey));

        if (binaryKey != null && varBinaryKey==null)
            rtr.put(VARBINARY, rtr.get(binaryKey));
        else if (varBinaryKey != null && binaryKey==null)
            rtr.put(BINARY, rtr.get(varBinaryKey));

        // Set after the loop, so it replaces any BIGINT precision the server reported.
        rtr.put(BIGINT, new Integer(20));

        return rtr;
    }

    /**
     * Maps java.sql.Types to native codes: the same value for every listed type except DATE, TIME
     * and TIMESTAMP, which become 9, 10 and 11, so Types.TIMESTAMP (93) becomes 11. Any other
     * type, such as Types.CLOB, throws S1004, which fillSizeTable uses to skip a row.
     */
    static int SqlTypeToRsrvcType(int type) throws SQLException
    {
        switch (type)
        {
        case Types.BIGINT:
            return -5;
                    
        case Types.BINARY:
            return -2;

        case Types.BIT:
            return -7;
                    
        case Types.CHAR:
            return 1;

        case Types.DATE:
            return 9;
                    
        case Types.DECIMAL:
            return 3;

        case Types.DOUBLE:
            return 8;
                    
        case Types.FLOAT:
            return 6;

        case Types.INTEGER:
            return 4;
                    
        case Types.LONGVARBINARY:
            return -4;

        case Types.LONGVARCHAR:
            return -1;
                    
        case Types.NUMERIC:
            return 2;

        case Types.REAL:
            return 7;
                    
        case Types.SMALLINT:
            return 5;

        case Types.TIME:
            return 10;
                    
        case Types.TIMESTAMP:
            return 11;

        case Types.TINYINT:
            return -6;
                    
        case Types.VARBINARY:
            return -3;

        case Types.VARCHAR:
            return 12;
        }
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Unsupported SQL Type: "+type, "S1004", 0);
    }

    /**
     * Returns the shared boxed constant for one of the nineteen known native codes, or null for
     * any other code; getPrecision turns that null into "Unknown dataType".
     */
    private static Integer RsrvcTypeToInteger(int type)
{
        switch (type)
        {
        case -5:
            return BIGINT;
                    
        case -2:
            return BINARY;

        case -7:
            return BIT;
                    
        case 1:
            return CHAR;

        case 9:
            return DATE;
                    
        case 3:
            return DECIMAL;

        case 8:
            return DOUBLE;
                    
        case 6:
            return FLOAT;

        case 4:
            return INTEGER;
                    
        case -4:
            return LONGVARBINARY;

        case -1:
            return LONGVARCHAR;
                    
        case 2:
            return NUMERIC;

        case 7:
            return REAL;
                    
        case 5:
            return SMALLINT;

        case 10:
            return TIME;
                    
        case 11:
            return TIMESTAMP;

        case -6:
            return TINYINT;
                    
        case -3:
            return VARBINARY;

        case 12:
            return VARCHAR;
        }
        return null;
    }
}
