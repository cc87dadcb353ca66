/*
 * Runs SQL text on the server through a StatementContext made from the connection's session, and
 * hands each result to at most one SequeLinkResultSet. Each execute variant first closes any open
 * result set, then associates the text with the context and executes it. Afterwards it asks
 * whether the result is a cursor, a row count or empty. makeCursorVariables builds result metadata
 * and one typed column buffer per column, then registers their variables with the context. Public
 * methods lock on the connection, and the statement observes the connection, so a notification
 * from it marks the statement closed.
 */
package obvafen.jdbc.sequelink;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Types;
import java.util.Observable;
import java.util.Observer;

public class SequeLinkStatement implements Statement,Observer
{
  /**
   * Server-side context created in the constructor; execution, result queries and settings all go
   * through it, and close deactivates it.
   */
  StatementContext    stmt;

  /**
   * Also the lock object for every synchronized method here, so calls on statements sharing this
   * connection are serialized.
   */
  SequeLinkConnection jlc;
  /**
   * Rebuilt by each makeCursorVariables call for the current result.
   */
  SequeLinkResultSetMetaData  jrsmd;
  /**
   * The single result set handed out for the current result. While set, setMaxRows and a second
   * getResultSet are refused.
   */
  SequeLinkResultSet  jlrs;
  
  /**
   * Column buffers indexed from 1, with slot 0 unused. Null when no buffers exist for the current
   * result, and only then may setMaxFieldSize change the cap.
   */
  CursorVariable[]    cursorVariables;
  /**
   * 0 means no cap; otherwise it limits character and binary buffer sizes in makeCursorVariables.
   */
  int                 maxFieldSize;
  /**
   * -1 when the current result has no row count; each execute variant and getMoreResults reset it
   * before running.
   */
  int                 updateCount;
  /**
   * Type and concurrency asked for by createStatement, prepareStatement or prepareCall.
   */
  int                 resultSetType = ResultSet.TYPE_FORWARD_ONLY;
  int                 resultSetConcurrency = ResultSet.CONCUR_READ_ONLY;

  /**
   * True from associating new SQL until a successful execute; if stmt.execute throws it stays
   * true.
   */
  boolean             firstExecute;
  /**
   * Starts true, and setEscapeProcessing contacts the server only when the requested value differs
   * from it.
   */
  boolean             escapeProcessing;
  boolean             isClosed;

  /**
   * Head of this statement's warning chain; _getWarnings appends context warnings to it.
   */
  SQLWarning          warnings;

  // -------------------------------------------------------------------------
  // ------------------------------ SEQUELINK SPECIFIC -----------------------
  // -------------------------------------------------------------------------

  SequeLinkStatement()
  {
  }
  // -------------------------------------------------------------------------
  SequeLinkStatement(SequeLinkConnection jlc)
   throws SQLException
  { SessionContext ses = jlc.ses;
    // The connection's _getWarnings runs on the session before the context exists. After the
    // context is created, this statement's own _getWarnings takes what the session then holds and
    // clears it there.
    jlc._getWarnings(ses);
    stmt = new StatementContext(ses);
    _getWarnings(ses);
    this.jlc = jlc;
    escapeProcessing = true;
  }
  // -------------------------------------------------------------------------
  SequeLinkStatement(SequeLinkConnection jlc, int resultSetType, int resultSetConcurrency)
   throws SQLException
  { this(jlc);
    // Stored only for getResultSetType and getResultSetConcurrency to report; nothing else in this
    // class reads them.
    this.resultSetType = resultSetType;
    this.resultSetConcurrency = resultSetConcurrency;
  }
  
  /**
   * Observer callback from the connection: marks the statement closed first, so later calls fail
   * with S1000, then releases the result set. A failure there is swallowed; unlike close, the
   * context is not deactivated and the observer is not removed.
   */
  public void update(Observable obj, Object arg) {
	    isClosed = true;
	    try
	      {
	        _closeResultSet();
	      }
	    catch(SQLException e)
	      {
	        // ignored: the statement is being closed anyway
	      }
  }
  // -------------------------------------------------------------------------  
  void makeCursorVariables()
   throws SQLException
  {
    // Metadata is rebuilt from the context's current descriptions. The buffer choice below reads
    // its cached native type and size arrays directly rather than calling its getters.
    jrsmd = new SequeLinkResultSetMetaData(this);
    int ncols  = jrsmd.getColumnCount();
    cursorVariables = new CursorVariable[ncols + 1];
    int datatype;
    int dataSize;
    for(int i = 1; i <= ncols; i++)
      {
        datatype = jrsmd.nativeColumnType[i];
        dataSize = jrsmd.sqlnkSize[i];
        // A nonzero maxFieldSize caps character and binary columns' buffers; 0 means no limit.
        if(maxFieldSize != 0 && (datatype == Types.CHAR || datatype == Types.VARCHAR || datatype == Types.LONGVARCHAR
            || datatype == Types.BINARY || datatype == Types.VARBINARY || datatype == Types.LONGVARBINARY))
          dataSize = Math.min(dataSize, maxFieldSize);
        switch(datatype)
          {
          case Types.TINYINT:
          case Types.SMALLINT:
          case Types.INTEGER:
            cursorVariables[i] = new IntegerCursorVariable(this, i, datatype);
            break;
          case Types.CHAR:
            cursorVariables[i] = new CharCursorVariable(this, i, dataSize);
            break;
          case Types.VARCHAR:
            cursorVariables[i] = new VarCharCursorVariable(this, i, dataSize, Types.VARCHAR);
          	break;
          // Because the maxFieldSize cap is applied first, a cap of 1000 turns dataSize 8000 into
          // 1000, which then qualifies for the inline VarChar buffer when serverVersion is at
          // least 67108864. Uncapped, 8000 always gets the long buffer.
          case Types.LONGVARCHAR:
            // small values fetched inline when the server version is 0x04000000 or later
            if(
                dataSize > 4096 ||
                  jlc.con.serverVersion < 67108864
              )
              {
                cursorVariables[i] = new LongVarCharCursorVariable(this, i);
              }
            else
              {
                cursorVariables[i] = new VarCharCursorVariable(this, i, dataSize, Types.LONGVARCHAR);
              }
            break;
          case Types.BINARY:
            cursorVariables[i] = new BinaryCursorVariable(this, i, dataSize);
            break;
          case Types.VARBINARY:
            cursorVariables[i] = new VarBinaryCursorVariable(this, i, dataSize, Types.VARBINARY);
          	break;
          case Types.LONGVARBINARY:
            // small values fetched inline when the server version is 0x04000000 or later
            if(
                dataSize > 4096
                  ||
                    jlc.con.serverVersion < 67108864
              )
                cursorVariables[i] = new LongVarBinaryCursorVariable(this, i);
            else
              cursorVariables[i] = new VarBinaryCursorVariable(this, i, dataSize, Types.LONGVARBINARY);
            break;
          case Types.BIGINT:
            cursorVariables[i] = new BigIntCursorVariable(this, i, dataSize);
            break;
          case Types.BIT:
            cursorVariables[i] = new BitCursorVariable(this, i);
            break;
          // Precision and scale come from the metadata getters, which apply the sign and point
          // adjustments, not from the raw descriptor.
          case Types.DECIMAL:
          case Types.NUMERIC:
            {
                cursorVariables[i] = new DecimalCursorVariable(
                                                               this,
                                                               i,
                                                               dataSize,
                                                               jrsmd.getPrecision(i),
                                                               jrsmd.getScale(i),
                                                               datatype);
            }
            break;
          case Types.FLOAT:
          case Types.DOUBLE:
            cursorVariables[i] = new DoubleCursorVariable(this, i, datatype);
            break;
          case Types.REAL:
            cursorVariables[i] = new RealCursorVariable(this, i);
            break;
          case 9:  // native date
            cursorVariables[i] = new DateCursorVariable(this, i, dataSize);
            break;
          case 10: // native time
            cursorVariables[i] = new TimeCursorVariable(this, i, dataSize);
            break;
          case 11: // native timestamp
            // The display size passed here is 19, plus scale + 1 when the scale is positive, e.g.
            // 23 for scale 3.
            cursorVariables[i] = new TimestampCursorVariable(this, i, dataSize, jrsmd.getColumnDisplaySize(i));
            break;
          }
        }
    // A result with no columns clears the context's variables instead of passing an empty array.
    if(ncols == 0)
      {
        setCursorVariables(null);
      }
    else
      {
        // Variables are handed over in a 0-based array, so column i's variable sits at vars[i -
        // 1].
        Variable[] vars = new Variable[ncols];
        for(int i = 1; i <= ncols; i++)
          vars[i-1] = cursorVariables[i].variable;
        setCursorVariables(vars);
      }
  }
  // -------------------------------------------------------------------------  
  void setCursorVariables(Variable[] vars)
  {
    stmt.setCursorVariables(vars);
  }
  // =========================================================================
  // ======================= BASE JDBC METHODS ===============================
  // =========================================================================
  public ResultSet executeQuery(String sql)
   throws SQLException
  { synchronized(jlc)
    { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
      // Order matters: the previous result set is ended before new SQL is associated. getResultSet
      // then throws S1000 when the SQL produced neither a cursor nor an empty result, after the
      // statement has already run on the server.
      updateCount = -1;
      _closeResultSet();
      _associate(sql);
      _execute();
      return getResultSet(); }
  }
  // -------------------------------------------------------------------------
  public int executeUpdate(String sql)
    throws SQLException
  { synchronized(jlc)
    { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
      updateCount = -1;
      _closeResultSet();
      _associate(sql);
      _execute();
      // The check comes after execution, so SQL that yields no row count still runs on the server
      // before 01S03 is thrown.
      if(!stmt.hasResultRowcount())
	throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]executeUpdate(): statement did not generate a rowcount", "01S03", 0);
      updateCount = stmt.getRowCount();
      return updateCount; }
  }
  // -------------------------------------------------------------------------
  public boolean execute(String sql)
    throws SQLException
  { synchronized(jlc)
      { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
      updateCount = -1;
      _closeResultSet();
      _associate(sql);
      _execute();
      boolean ret;
      // True means a cursor is available through getResultSet. False leaves updateCount at the row
      // count, or at -1 when there is none, e.g. for an empty result.
      if(stmt.hasResultCursor())
        {
          ret = true;
        }
      else
        {
          ret = false;
          if(stmt.hasResultRowcount())
            updateCount = stmt.getRowCount();
        }
      return ret; }
  }
  // -------------------------------------------------------------------------
  public void close()
    throws SQLException
  { synchronized(jlc)
      { if(!isClosed)
          {
            // The flag is set before cleanup, so a second close does nothing. Cleanup then ends
            // the result set, deactivates the context and stops observing the connection.
            isClosed = true;
            _closeResultSet();
            stmt.deactivate();
            jlc.deleteObserver(this);
          }
       }
  }
  // =========================================================================
  // ======================= BASE JDBC METHODS ===============================
  // =========================================================================
  public int getMaxFieldSize()
   throws SQLException
  { synchronized(jlc)
    { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
      return maxFieldSize; }
  }
  // -------------------------------------------------------------------------
  public void setMaxFieldSize(int value)
   throws SQLException
  { synchronized(jlc)
    { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
      // Negative values throw IllegalArgumentException rather than SQLException. The cap can
      // change only while no column buffers exist, because makeCursorVariables sizes them from it.
      if(value < 0) throw new IllegalArgumentException();
      if(cursorVariables != null) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: setMaxFieldSize() obtained ResultSet", "S1C00", 0);
      maxFieldSize = value; }
  }
  // -------------------------------------------------------------------------
  public int getMaxRows()
   throws SQLException
  { synchronized(jlc)
	  { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
      return stmt.maxRowsAsked; }
  }
  // -------------------------------------------------------------------------
  public void setMaxRows(int value)
   throws SQLException
  { synchronized(jlc)
    { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
      // Stored in the context; refused once a result set has been handed out for the current
      // result, until _closeResultSet or getMoreResults clears it.
      if(value < 0) throw new IllegalArgumentException();
      if(jlrs != null) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: setMaxRows() obtained ResultSet", "S1C00", 0);
      stmt.maxRowsAsked = value; }
  }
  // -------------------------------------------------------------------------
  public void setEscapeProcessing(boolean value)
   throws SQLException
  { synchronized(jlc)
    { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
      // Only a change is sent to the server. The local flag is updated after setInfo, so if
      // setInfo throws, escapeProcessing keeps its old value.
      if(escapeProcessing != value)
        {
        	int intvalue = (value ? 1 : 0);
            // 11016: server setting for escape syntax evaluation
            IntegerSetSetting ss = new IntegerSetSetting(11016, intvalue);
            SetSetting[] sets = new SetSetting[1];
            sets[0] = ss;
            stmt.setInfo(sets);
          escapeProcessing = value;
        }
    }
  }
  // -------------------------------------------------------------------------
  public int getQueryTimeout()
    throws SQLException
  { synchronized(jlc)
    { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
      // Always 0, since setQueryTimeout accepts nothing but 0.
      return 0; }
  }
  // -------------------------------------------------------------------------
  public void setQueryTimeout(int value)
    throws SQLException
  { synchronized(jlc)
    { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
      if(value != 0)
	throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: setQueryTimeout()", "S1C00", 0); }
  }
  // -------------------------------------------------------------------------
  public void cancel()
    throws SQLException
  { synchronized(jlc)
    { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
       }
  }
  
  
  // -------------------------------------------------------------------------
  public SQLWarning getWarnings()
    throws SQLException
  { synchronized(jlc)
    { _getWarnings(stmt);
      // Moves the context's pending warnings onto this chain first. Neither this method nor
      // clearWarnings checks isClosed.
      return warnings; }
  }
  // -------------------------------------------------------------------------
  public void clearWarnings()
    throws SQLException
  { synchronized(jlc)
    { stmt.warnings = null;
      // Drops both the context's chain and this statement's chain; _execute calls this before
      // every run, so earlier warnings are lost unless read first.
      warnings      = null; }
  }
  // -------------------------------------------------------------------------
  public void setCursorName(String value)
    throws SQLException
  { synchronized(jlc)
    { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0); }
  }
  // -------------------------------------------------------------------------
  public ResultSet getResultSet()
    throws SQLException
  { synchronized(jlc)
    { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
      // Each result can be fetched once: jlrs stays set until _closeResultSet or getMoreResults
      // clears it. An empty result still yields a result set.
      if(jlrs != null) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Attempt to get a ResultSet more than once", "S1010", 0);
      if(!stmt.hasResultCursor() && !stmt.hasResultEmpty()) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Statement did not generate a resultset", "S1000", 0);
      jlrs = new SequeLinkResultSet(this);
      return jlrs; }
  }
  // -------------------------------------------------------------------------
  public int getUpdateCount()
    throws SQLException
  { synchronized(jlc)
    { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
      return updateCount; }
  }
  // -------------------------------------------------------------------------
  public boolean getMoreResults()
    throws SQLException
  { synchronized(jlc)
    { if(isClosed) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed", "S1000", 0);
      // An already closed result set makes this return false without advancing. Otherwise the
      // current one is ended, and the buffers are dropped so makeCursorVariables can rebuild them
      // for the next result.
      updateCount = -1;
      if(jlrs != null)
        {
          if(jlrs.isClosed)
            return false;
          jlrs.endOfBatch(); // End of previous batch of results
          jlrs = null;
        }
      cursorVariables = null;
      stmt.nextResult();
      if(stmt.hasResultCursor())
	{
	  return true;
	}
      // Example: a next result with a count of 3 sets updateCount to 3 and returns false. A result
      // with neither cursor nor count leaves -1, and the context cursor is closed.
      if(stmt.hasResultRowcount())
	{
	  updateCount = stmt.getRowCount();
	}
      if(updateCount == -1)
	{
	  // neither a cursor nor a row count in this result
	  stmt.closeCursor();
	}
      return false; }
  }
  // -------------------------------------------------------------------------
  void _closeResultSet()
    throws SQLException
  {
    // Ends the batch only for a result set the caller has not closed, then forgets it and the
    // buffers. That re-enables getResultSet, setMaxRows and setMaxFieldSize for the next result.
    if(jlrs != null)
      {
        if(!jlrs.isClosed)
          jlrs.endOfBatch();
        jlrs = null;
      }
      
    cursorVariables = null;
  }
  // -------------------------------------------------------------------------
  // -------------------------------------------------------------------------
  void _associate(String sql)
    throws SQLException
  {
    // firstExecute is set only after association succeeds, so a failing associate leaves the
    // previous value.
    stmt_associate(sql);
    firstExecute = true;
  }
  // -------------------------------------------------------------------------
  void stmt_associate(String sql)
    throws SQLException
  {
    stmt.associate(sql, false);
  }
  // -------------------------------------------------------------------------
  void _execute()
    throws SQLException
  { clearWarnings();
    // Warnings are cleared first, including any collected by the constructor, so only warnings
    // from this run and later are reported afterwards.
    stmt.execute();
    firstExecute = false; }
  // -------------------------------------------------------------------------
  final VariableDescriptor[][] getAllCursorDescriptions()
    throws SQLException
  {
    // Called by the metadata constructor; yields one descriptor row per column of the current
    // result.
    return stmt.getAllCursorDescriptions();
  }
  // -------------------------------------------------------------------------
  final boolean hasResultCursor()
  {
    return stmt.hasResultCursor();
  }
  // -------------------------------------------------------------------------
  final boolean hasResultEmpty()
  {
    return stmt.hasResultEmpty();
  }
  // -------------------------------------------------------------------------
  final boolean hasResultRowcount()
  {
    return stmt.hasResultRowcount();
  }
  // -------------------------------------------------------------------------
  final void _getWarnings(Context ctx)
  { if(ctx.warnings != null)
      {
        // Appends the context's chain to the end of ours, then clears it on the context so the
        // same warnings are not appended twice.
        if(warnings == null)
	  warnings = ctx.warnings;
        else
	  warnings.setNextWarning(ctx.warnings);
        ctx.warnings = null;
      }
  }
  // -------------------------------------------------------------------------
  // =========================================================================
  // ======================= JDBC 2-4 METHODS ================================
  // =========================================================================
  /**
   * Of the methods below, getConnection, getResultSetType, getResultSetConcurrency and isClosed
   * answer from the statement's fields; the others always throw S1C00 and skip the closed check.
   */
  // -------------------------------------------------------------------------
  public void addBatch(String sql)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: addBatch(String sql)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void clearBatch()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: clearBatch()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void closeOnCompletion()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: closeOnCompletion()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean execute(String sql, int autoGeneratedKeys)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: execute(String sql, int autoGeneratedKeys)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean execute(String sql, String[] columnNames)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: execute(String sql, String[] columnNames)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean execute(String sql, int[] columnIndexes)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: execute(String sql, int[] columnIndexes)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public int[] executeBatch()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: executeBatch()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public int executeUpdate(String sql, int autoGeneratedKeys)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: executeUpdate(String sql, int autoGeneratedKeys)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public int executeUpdate(String sql, String[] columnNames)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: executeUpdate(String sql, String[] columnNames)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public int executeUpdate(String sql, int[] columnIndexes)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: executeUpdate(String sql, int[] columnIndexes)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Connection getConnection()
    throws SQLException
  { synchronized(jlc)
    { if(isClosed) throw new SQLException(SequeLinkDriver.MessagePrefix + "Object is closed", "S1000", 0);
      // Like getResultSetType and getResultSetConcurrency, this throws S1000 once closed, while
      // isClosed answers at any time.
      return jlc; }
  }
  // -------------------------------------------------------------------------
  public int getFetchDirection()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getFetchDirection()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public int getFetchSize()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getFetchSize()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public ResultSet getGeneratedKeys()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getGeneratedKeys()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean getMoreResults(int current)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getMoreResults(int current)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public int getResultSetConcurrency()
    throws SQLException
  { synchronized(jlc)
    { if(isClosed) throw new SQLException(SequeLinkDriver.MessagePrefix + "Object is closed", "S1000", 0);
      return resultSetConcurrency; }
  }
  // -------------------------------------------------------------------------
  public int getResultSetHoldability()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getResultSetHoldability()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public int getResultSetType()
    throws SQLException
  { synchronized(jlc)
    { if(isClosed) throw new SQLException(SequeLinkDriver.MessagePrefix + "Object is closed", "S1000", 0);
      return resultSetType; }
  }
  // -------------------------------------------------------------------------
  public boolean isCloseOnCompletion()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: isCloseOnCompletion()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean isClosed()
    throws SQLException
  { synchronized(jlc)
    { return isClosed; }
  }
  // -------------------------------------------------------------------------
  public boolean isPoolable()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: isPoolable()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean isWrapperFor(Class<?> iface)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: isWrapperFor(Class<?> iface)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void setFetchDirection(int direction)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setFetchDirection(int direction)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void setFetchSize(int rows)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setFetchSize(int rows)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void setPoolable(boolean poolable)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setPoolable(boolean poolable)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public <T> T unwrap(Class<T> iface)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: unwrap(Class<T> iface)", "S1C00", 0); }
  // -------------------------------------------------------------------------
}
