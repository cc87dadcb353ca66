/*
 * Walks the rows of one result forward. next advances rowIndex through the current batch and, when
 * the batch runs out, asks the statement's context to fetch another. getColumn guards each getter
 * by checking that the set is open, stands on a row and has that column, and the getters by name
 * resolve the label with findColumn and then call the getter by index. Closing goes through
 * _close, which marks both this set and the statement's metadata closed; close also closes the
 * server cursor, while endOfBatch leaves the cursor open and only drains a fetch still in process.
 * Warnings gather on the statement's context and move to this set's chain when getWarnings is
 * called.
 */
package obvafen.jdbc.sequelink;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * The current result of a SequeLinkStatement, read forward only. The rows come from the server in
 * batches, one per fetch on the statement's context; each column's values are read from its
 * CursorVariable at rowIndex. Public calls lock on the owning connection, like the statement's.
 */
public class SequeLinkResultSet implements ResultSet
{
  /**
   * The owning statement. It supplies the lock (jlc), the context with the fetch counters (stmt),
   * the column buffers (cursorVariables) and the metadata (jrsmd), all read through this reference
   * each time.
   */
  SequeLinkStatement  jls;

  /**
   * 1-based position of the current row in the batch the last fetch brought, 0 before the first
   * row of a batch; CursorVariable._getObject reads it through jls.jlrs.
   */
  int                 rowIndex;
  /**
   * Set only by _close and never cleared, so a closed set stays closed. The checked calls then
   * throw S1000, while isClosed just reports it.
   */
  boolean             isClosed;
  /**
   * True only while next() stands on a row, so the getters have a value to read.
   */
  boolean             canGet;

  /**
   * The column read last, which wasNull answers for.
   */
  CursorVariable      lastColumn;
  /**
   * The chain that getWarnings hands out. It is null until a warning arrives, and null again after
   * clearWarnings.
   */
  SQLWarning          warnings;

  // -------------------------------------------------------------------------
  // ------------------------------ DRIVER SPECIFIC --------------------------
  // -------------------------------------------------------------------------

  SequeLinkResultSet(SequeLinkStatement jls)
   throws SQLException
  {
    // The reference is stored first, then makeCursorVariables is called on the statement. An
    // SQLException from that call ends construction.
    this.jls = jls;
    // The metadata and each column's buffer are built before the first fetch binds them.
    jls.makeCursorVariables();
  }
  // -------------------------------------------------------------------------
  /**
   * Ends this set without closing the cursor on the server, which would lose the later results
   * that getMoreResults reads. A fetch the server stopped short of the rows asked (flag 1) is still
   * in process there, so its rest is fetched and dropped; a fetch held back by the row limit
   * returns no rows and ends the loop.
   */
  void endOfBatch()
    throws SQLException
  {
    // The counters read in the loop below belong to the statement's context, and each fetch renews
    // them.
    StatementContext stmt = jls.stmt;
    // Closed first, so no getter can read the rows that the loop below fetches and drops.
    _close();
    // The loop runs while the last fetch returned some rows but fewer than asked, with flag 1. For
    // example, with 100 asked, 40 returned and flag 1, it fetches again; if that fetch returns 0
    // rows, or 100, or a flag other than 1, the loop stops. With flag 2 the loop does not start at
    // all.
    while(stmt.rowFlag == 1 && stmt.rowsReturned > 0 && stmt.rowsReturned < stmt.rowsAsked)
      stmt.fetch();
  }
  // -------------------------------------------------------------------------
  /**
   * Marked closed before any server call, so a failure there still leaves the set unusable; the
   * metadata handed out for this set is closed with it.
   */
  private void _close()
  {
    // Both flags change before the metadata is touched, so the set ends up closed even when jrsmd
    // is null.
    isClosed = true;
    // No getter can pass getColumn from here on.
    canGet = false;
    // getMetaData hands out this same object, so any caller holding it sees it closed too.
    if(jls.jrsmd != null)
      jls.jrsmd.isClosed = true;
  }
  // -------------------------------------------------------------------------
  /**
   * Checks made before every getter: the set is open, next() stands on a row, and the column
   * exists. The column is remembered for wasNull.
   */
  final CursorVariable getColumn(int columnIndex)
    throws SQLException
  {
    // The order of the checks decides the SQLState. A closed set gives S1000 even when there is no
    // current row, and a missing row gives 24000 before the column number is looked at.
    if(isClosed) throw new SQLException(SequeLinkDriver.MessagePrefix + "Object is closed", "S1000", 0);
    if(!canGet) throw new SQLException(SequeLinkDriver.MessagePrefix + "No current row", "24000", 0);
    // Slot 0 of cursorVariables is never reached, so valid columns run from 1 to length - 1. With
    // four slots, columns 1 to 3 work, while 0 or 4 give S1002.
    if(columnIndex < 1 || columnIndex >= jls.cursorVariables.length)
      throw new SQLException(SequeLinkDriver.MessagePrefix + "Invalid column number: " + columnIndex, "S1002", 0);
    // Assigned only after every check passes, so a getter that throws above leaves wasNull
    // answering for the column read before it.
    lastColumn = jls.cursorVariables[columnIndex];
    // Returns the buffer object itself, and the caller reads from it the value at rowIndex.
    return lastColumn;
  }
  // =========================================================================
  // ======================= BASE JDBC METHODS ===============================
  // =========================================================================
  public boolean next()
    throws SQLException
  { synchronized(jls.jlc)
    { if(isClosed) throw new SQLException(SequeLinkDriver.MessagePrefix + "Object is closed", "S1000", 0);
      // Fetches update this context in place, and the checks below read its counters after each
      // fetch.
      StatementContext stmt = jls.stmt;
      // Cleared first, so if the fetch below throws or no row follows, the getters report no
      // current row instead of reading a stale one.
      canGet = false;
      // rowIndex counts the rows of this batch already handed out. For example, a batch of 3
      // serves calls one to three with no server call (rowIndex 1, 2, 3), and the fourth call
      // finds 3 >= 3 and goes on to fetch.
      if(rowIndex >= stmt.rowsReturned)
        {
          // The batch is used up. The server is asked for the next one unless the result is empty
          // or it reported its rows exhausted (flag 2); once maxRowsAsked rows are fetched, fetch
          // itself returns no rows.
          if(stmt.hasResultEmpty() || stmt.rowFlag == 2)
            return false;
          // A fetch that throws leaves rowIndex at its old value and canGet false.
          stmt.fetch();
          // Reset before the count check, so that the increment below lands on row 1 of the new
          // batch.
          rowIndex = 0;
          // An empty batch ends the set, even when the flag did not report that the rows are
          // exhausted.
          if(stmt.rowsReturned == 0)
            return false;
        }
      // Steps forward one row, for example from 0 to 1 on the first row of a new batch.
      rowIndex++;
      // Set only once rowIndex stands on a real row, which getColumn requires.
      canGet = true;
      return true; }
  }
  // -------------------------------------------------------------------------
  public void close()
    throws SQLException
  { synchronized(jls.jlc)
    { if(!isClosed)
        {
          // The cursor is closed on the server, which also ends a fetch in process; getMoreResults
          // then ends with false, as it does for any set the caller closed.
          _close();
          // Called after _close, so a failure on the server still leaves the set closed. A second
          // close sees isClosed and makes no server call.
          jls.stmt.closeCursor();
        }
    }
  }
  // -------------------------------------------------------------------------
  public boolean wasNull()
    throws SQLException
  { synchronized(jls.jlc)
    { if(isClosed) throw new SQLException(SequeLinkDriver.MessagePrefix + "Object is closed", "S1000", 0);
      // Before any column has been read, lastColumn is null and the answer is false. After that,
      // it answers for the last column that getColumn accepted.
      return lastColumn != null && lastColumn.wasNull(); }
  }
  // =========================================================================
  // ======================= GETTERS BY COLUMN INDEX =========================
  // =========================================================================
  public String getString(int columnIndex)
    throws SQLException
  { synchronized(jls.jlc)
    { return getColumn(columnIndex).getString(); }
  }
  // -------------------------------------------------------------------------
  public boolean getBoolean(int columnIndex)
    throws SQLException
  { synchronized(jls.jlc)
    { return getColumn(columnIndex).getBoolean(); }
  }
  // -------------------------------------------------------------------------
  public byte getByte(int columnIndex)
    throws SQLException
  { synchronized(jls.jlc)
    { return getColumn(columnIndex).getByte(); }
  }
  // -------------------------------------------------------------------------
  public short getShort(int columnIndex)
    throws SQLException
  { synchronized(jls.jlc)
    { return getColumn(columnIndex).getShort(); }
  }
  // -------------------------------------------------------------------------
  public int getInt(int columnIndex)
    throws SQLException
  { synchronized(jls.jlc)
    { return getColumn(columnIndex).getInt(); }
  }
  // -------------------------------------------------------------------------
  public long getLong(int columnIndex)
    throws SQLException
  { synchronized(jls.jlc)
    { return getColumn(columnIndex).getLong(); }
  }
  // -------------------------------------------------------------------------
  public float getFloat(int columnIndex)
    throws SQLException
  { synchronized(jls.jlc)
    { return getColumn(columnIndex).getFloat(); }
  }
  // -------------------------------------------------------------------------
  public double getDouble(int columnIndex)
    throws SQLException
  { synchronized(jls.jlc)
    { return getColumn(columnIndex).getDouble(); }
  }
  // -------------------------------------------------------------------------
  public BigDecimal getBigDecimal(int columnIndex, int scale)
    throws SQLException
  { synchronized(jls.jlc)
    { return getColumn(columnIndex).getBigDecimal(scale); }
  }
  // -------------------------------------------------------------------------
  public byte[] getBytes(int columnIndex)
    throws SQLException
  { synchronized(jls.jlc)
    { return getColumn(columnIndex).getBytes(); }
  }
  // -------------------------------------------------------------------------
  public Date getDate(int columnIndex)
    throws SQLException
  { synchronized(jls.jlc)
    { return getColumn(columnIndex).getDate(); }
  }
  // -------------------------------------------------------------------------
  public Time getTime(int columnIndex)
    throws SQLException
  { synchronized(jls.jlc)
    { return getColumn(columnIndex).getTime(); }
  }
  // -------------------------------------------------------------------------
  public Timestamp getTimestamp(int columnIndex)
    throws SQLException
  { synchronized(jls.jlc)
    { return getColumn(columnIndex).getTimestamp(); }
  }
  // -------------------------------------------------------------------------
  public InputStream getAsciiStream(int columnIndex)
    throws SQLException
  { synchronized(jls.jlc)
    { return getColumn(columnIndex).getAsciiStream(); }
  }
  // -------------------------------------------------------------------------
  public InputStream getUnicodeStream(int columnIndex)
    throws SQLException
  { synchronized(jls.jlc)
    { return getColumn(columnIndex).getUnicodeStream(); }
  }
  // -------------------------------------------------------------------------
  public InputStream getBinaryStream(int columnIndex)
    throws SQLException
  { synchronized(jls.jlc)
    { return getColumn(columnIndex).getBinaryStream(); }
  }
  // -------------------------------------------------------------------------
  public Object getObject(int columnIndex)
    throws SQLException
  { synchronized(jls.jlc)
    { return getColumn(columnIndex).getObject(); }
  }
  // =========================================================================
  // ======================= GETTERS BY COLUMN NAME ==========================
  // =========================================================================
  public String getString(String columnName)
    throws SQLException
  { return getString(findColumn(columnName)); }
  // -------------------------------------------------------------------------
  public boolean getBoolean(String columnName)
    throws SQLException
  { return getBoolean(findColumn(columnName)); }
  // -------------------------------------------------------------------------
  public byte getByte(String columnName)
    throws SQLException
  { return getByte(findColumn(columnName)); }
  // -------------------------------------------------------------------------
  public short getShort(String columnName)
    throws SQLException
  { return getShort(findColumn(columnName)); }
  // -------------------------------------------------------------------------
  public int getInt(String columnName)
    throws SQLException
  { return getInt(findColumn(columnName)); }
  // -------------------------------------------------------------------------
  public long getLong(String columnName)
    throws SQLException
  { return getLong(findColumn(columnName)); }
  // -------------------------------------------------------------------------
  public float getFloat(String columnName)
    throws SQLException
  { return getFloat(findColumn(columnName)); }
  // -------------------------------------------------------------------------
  public double getDouble(String columnName)
    throws SQLException
  { return getDouble(findColumn(columnName)); }
  // -------------------------------------------------------------------------
  public BigDecimal getBigDecimal(String columnName, int scale)
    throws SQLException
  { return getBigDecimal(findColumn(columnName), scale); }
  // -------------------------------------------------------------------------
  public byte[] getBytes(String columnName)
    throws SQLException
  { return getBytes(findColumn(columnName)); }
  // -------------------------------------------------------------------------
  public Date getDate(String columnName)
    throws SQLException
  { return getDate(findColumn(columnName)); }
  // -------------------------------------------------------------------------
  public Time getTime(String columnName)
    throws SQLException
  { return getTime(findColumn(columnName)); }
  // -------------------------------------------------------------------------
  public Timestamp getTimestamp(String columnName)
    throws SQLException
  { return getTimestamp(findColumn(columnName)); }
  // -------------------------------------------------------------------------
  public InputStream getAsciiStream(String columnName)
    throws SQLException
  { return getAsciiStream(findColumn(columnName)); }
  // -------------------------------------------------------------------------
  public InputStream getUnicodeStream(String columnName)
    throws SQLException
  { return getUnicodeStream(findColumn(columnName)); }
  // -------------------------------------------------------------------------
  public InputStream getBinaryStream(String columnName)
    throws SQLException
  { return getBinaryStream(findColumn(columnName)); }
  // -------------------------------------------------------------------------
  public Object getObject(String columnName)
    throws SQLException
  { return getObject(findColumn(columnName)); }
  // =========================================================================
  // ======================= BASE JDBC METHODS ===============================
  // =========================================================================
  public SQLWarning getWarnings()
    throws SQLException
  { synchronized(jls.jlc)
    { Context ctx = jls.stmt;
      // Warnings from fetching wait on the statement's context; they are moved onto this set's
      // chain before it is returned.
      if(ctx.warnings != null)
        {
          // The first warnings from the context become the head of this set's chain. Later ones go
          // on through setNextWarning, which adds them at the end of the existing chain.
          if(warnings == null)
            warnings = ctx.warnings;
          else
            warnings.setNextWarning(ctx.warnings);
          // Cleared once moved, so the next call does not chain the same warnings a second time.
          ctx.warnings = null;
        }
      // There is no closed check in this method, so warnings can still be read after close.
      return warnings; }
  }
  // -------------------------------------------------------------------------
  public void clearWarnings()
    throws SQLException
  { synchronized(jls.jlc)
    { jls.stmt.warnings = null;
      // Both places are cleared, so warnings waiting on the context are dropped too and are never
      // handed out later. This method has no closed check either.
      warnings          = null; }
  }
  // -------------------------------------------------------------------------
  public String getCursorName()
    throws SQLException
  { synchronized(jls.jlc)
    { if(isClosed) throw new SQLException(SequeLinkDriver.MessagePrefix + "Object is closed", "S1000", 0);
      // setCursorName is ignored by the statement, so there is no name to give for positioned
      // updates.
      throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getCursorName()", "S1C00", 0); }
  }
  // -------------------------------------------------------------------------
  public ResultSetMetaData getMetaData()
    throws SQLException
  { synchronized(jls.jlc)
    { if(isClosed) throw new SQLException(SequeLinkDriver.MessagePrefix + "Object is closed", "S1000", 0);
      // Returns the same metadata object the statement holds, and _close marks it closed along
      // with this set.
      return jls.jrsmd; }
  }
  // -------------------------------------------------------------------------
  /**
   * Compares the labels without regard to case; the first match wins.
   */
  public int findColumn(String columnName)
    throws SQLException
  { synchronized(jls.jlc)
    { if(isClosed) throw new SQLException(SequeLinkDriver.MessagePrefix + "Object is closed", "S1000", 0);
      // Matching is by the label that getColumnLabel reports.
      SequeLinkResultSetMetaData jrsmd = jls.jrsmd;
      // The count is read once, and the loop runs from 1 to ncols inclusive.
      int ncols = jrsmd.getColumnCount();
      // Columns are numbered from 1, as the getters by index expect. With labels ID and name,
      // findColumn("NAME") returns 2.
      for(int i = 1; i <= ncols; i++)
        if(jrsmd.getColumnLabel(i).equalsIgnoreCase(columnName))
          return i;
      // S0022 means no column has this label. The getters by name pass it on without reading
      // anything.
      throw new SQLException(SequeLinkDriver.MessagePrefix + "Column not found: " + columnName, "S0022", 0); }
  }
  // =========================================================================
  // ======================= JDBC 2-4 METHODS ================================
  // =========================================================================
  /**
   * Of the methods below, getStatement, getType, getConcurrency and isClosed answer from what the
   * set holds; the others, scrolling, updating and the later getters, always throw S1C00 and skip
   * the closed check.
   */
  // -------------------------------------------------------------------------
  public boolean absolute(int row)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: absolute(int row)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void afterLast()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: afterLast()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void beforeFirst()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: beforeFirst()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void cancelRowUpdates()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: cancelRowUpdates()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void deleteRow()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: deleteRow()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean first()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: first()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Array getArray(int columnIndex)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getArray(int columnIndex)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Array getArray(String columnLabel)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getArray(String columnLabel)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public BigDecimal getBigDecimal(int columnIndex)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getBigDecimal(int columnIndex)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public BigDecimal getBigDecimal(String columnLabel)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getBigDecimal(String columnLabel)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Blob getBlob(int columnIndex)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getBlob(int columnIndex)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Blob getBlob(String columnLabel)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getBlob(String columnLabel)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Reader getCharacterStream(int columnIndex)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getCharacterStream(int columnIndex)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Reader getCharacterStream(String columnLabel)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getCharacterStream(String columnLabel)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Clob getClob(int columnIndex)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getClob(int columnIndex)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Clob getClob(String columnLabel)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getClob(String columnLabel)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public int getConcurrency()
    throws SQLException
  { synchronized(jls.jlc)
    { if(isClosed) throw new SQLException(SequeLinkDriver.MessagePrefix + "Object is closed", "S1000", 0);
      // Reports the statement's resultSetConcurrency setting, while every update method in this
      // set throws S1C00.
      return jls.resultSetConcurrency; }
  }
  // -------------------------------------------------------------------------
  public Date getDate(int columnIndex, Calendar cal)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getDate(int columnIndex, Calendar cal)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Date getDate(String columnLabel, Calendar cal)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getDate(String columnLabel, Calendar cal)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public int getFetchDirection()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getFetchDirection()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public int getFetchSize()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getFetchSize()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public int getHoldability()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getHoldability()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Reader getNCharacterStream(int columnIndex)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getNCharacterStream(int columnIndex)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Reader getNCharacterStream(String columnLabel)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getNCharacterStream(String columnLabel)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public NClob getNClob(int columnIndex)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getNClob(int columnIndex)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public NClob getNClob(String columnLabel)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getNClob(String columnLabel)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public String getNString(int columnIndex)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getNString(int columnIndex)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public String getNString(String columnLabel)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getNString(String columnLabel)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public <T> T getObject(int columnIndex, Class<T> type)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getObject(int columnIndex, Class<T> type)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Object getObject(int columnIndex, Map<String,Class<?>> map)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getObject(int columnIndex, Map<String,Class<?>> map)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public <T> T getObject(String columnLabel, Class<T> type)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getObject(String columnLabel, Class<T> type)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Object getObject(String columnLabel, Map<String,Class<?>> map)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getObject(String columnLabel, Map<String,Class<?>> map)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Ref getRef(int columnIndex)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getRef(int columnIndex)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Ref getRef(String columnLabel)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getRef(String columnLabel)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public int getRow()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getRow()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public RowId getRowId(int columnIndex)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getRowId(int columnIndex)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public RowId getRowId(String columnLabel)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getRowId(String columnLabel)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public SQLXML getSQLXML(int columnIndex)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getSQLXML(int columnIndex)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public SQLXML getSQLXML(String columnLabel)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getSQLXML(String columnLabel)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Statement getStatement()
    throws SQLException
  { synchronized(jls.jlc)
    { if(isClosed) throw new SQLException(SequeLinkDriver.MessagePrefix + "Object is closed", "S1000", 0);
      // Returns the owning statement itself.
      return jls; }
  }
  // -------------------------------------------------------------------------
  public Time getTime(int columnIndex, Calendar cal)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getTime(int columnIndex, Calendar cal)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Time getTime(String columnLabel, Calendar cal)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getTime(String columnLabel, Calendar cal)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Timestamp getTimestamp(int columnIndex, Calendar cal)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getTimestamp(int columnIndex, Calendar cal)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public Timestamp getTimestamp(String columnLabel, Calendar cal)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getTimestamp(String columnLabel, Calendar cal)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public int getType()
    throws SQLException
  { synchronized(jls.jlc)
    { if(isClosed) throw new SQLException(SequeLinkDriver.MessagePrefix + "Object is closed", "S1000", 0);
      // Reports the statement's resultSetType setting, while next is the only call that moves the
      // cursor here.
      return jls.resultSetType; }
  }
  // -------------------------------------------------------------------------
  public URL getURL(int columnIndex)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getURL(int columnIndex)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public URL getURL(String columnLabel)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: getURL(String columnLabel)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void insertRow()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: insertRow()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean isAfterLast()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: isAfterLast()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean isBeforeFirst()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: isBeforeFirst()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean isClosed()
    throws SQLException
  { synchronized(jls.jlc)
    { return isClosed; }
  }
  // -------------------------------------------------------------------------
  public boolean isFirst()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: isFirst()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean isLast()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: isLast()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean isWrapperFor(Class<?> iface)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: isWrapperFor(Class<?> iface)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean last()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: last()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void moveToCurrentRow()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: moveToCurrentRow()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void moveToInsertRow()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: moveToInsertRow()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean previous()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: previous()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void refreshRow()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: refreshRow()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean relative(int rows)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: relative(int rows)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean rowDeleted()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: rowDeleted()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean rowInserted()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: rowInserted()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public boolean rowUpdated()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: rowUpdated()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void setFetchDirection(int direction)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setFetchDirection(int direction)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void setFetchSize(int rows)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: setFetchSize(int rows)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public <T> T unwrap(Class<T> iface)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: unwrap(Class<T> iface)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateArray(int columnIndex, Array x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateArray(int columnIndex, Array x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateArray(String columnLabel, Array x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateArray(String columnLabel, Array x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateAsciiStream(int columnIndex, InputStream x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateAsciiStream(int columnIndex, InputStream x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateAsciiStream(int columnIndex, InputStream x, int length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateAsciiStream(int columnIndex, InputStream x, int length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateAsciiStream(int columnIndex, InputStream x, long length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateAsciiStream(int columnIndex, InputStream x, long length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateAsciiStream(String columnLabel, InputStream x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateAsciiStream(String columnLabel, InputStream x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateAsciiStream(String columnLabel, InputStream x, int length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateAsciiStream(String columnLabel, InputStream x, int length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateAsciiStream(String columnLabel, InputStream x, long length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateAsciiStream(String columnLabel, InputStream x, long length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBigDecimal(int columnIndex, BigDecimal x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBigDecimal(int columnIndex, BigDecimal x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBigDecimal(String columnLabel, BigDecimal x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBigDecimal(String columnLabel, BigDecimal x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBinaryStream(int columnIndex, InputStream x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBinaryStream(int columnIndex, InputStream x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBinaryStream(int columnIndex, InputStream x, int length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBinaryStream(int columnIndex, InputStream x, int length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBinaryStream(int columnIndex, InputStream x, long length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBinaryStream(int columnIndex, InputStream x, long length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBinaryStream(String columnLabel, InputStream x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBinaryStream(String columnLabel, InputStream x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBinaryStream(String columnLabel, InputStream x, int length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBinaryStream(String columnLabel, InputStream x, int length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBinaryStream(String columnLabel, InputStream x, long length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBinaryStream(String columnLabel, InputStream x, long length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBlob(int columnIndex, Blob x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBlob(int columnIndex, Blob x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBlob(int columnIndex, InputStream inputStream)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBlob(int columnIndex, InputStream inputStream)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBlob(int columnIndex, InputStream inputStream, long length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBlob(int columnIndex, InputStream inputStream, long length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBlob(String columnLabel, Blob x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBlob(String columnLabel, Blob x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBlob(String columnLabel, InputStream inputStream)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBlob(String columnLabel, InputStream inputStream)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBlob(String columnLabel, InputStream inputStream, long length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBlob(String columnLabel, InputStream inputStream, long length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBoolean(int columnIndex, boolean x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBoolean(int columnIndex, boolean x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBoolean(String columnLabel, boolean x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBoolean(String columnLabel, boolean x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateByte(int columnIndex, byte x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateByte(int columnIndex, byte x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateByte(String columnLabel, byte x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateByte(String columnLabel, byte x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBytes(int columnIndex, byte[] x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBytes(int columnIndex, byte[] x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateBytes(String columnLabel, byte[] x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateBytes(String columnLabel, byte[] x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateCharacterStream(int columnIndex, Reader reader)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateCharacterStream(int columnIndex, Reader reader)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateCharacterStream(int columnIndex, Reader reader, int length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateCharacterStream(int columnIndex, Reader reader, int length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateCharacterStream(int columnIndex, Reader reader, long length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateCharacterStream(int columnIndex, Reader reader, long length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateCharacterStream(String columnLabel, Reader reader)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateCharacterStream(String columnLabel, Reader reader)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateCharacterStream(String columnLabel, Reader reader, int length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateCharacterStream(String columnLabel, Reader reader, int length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateCharacterStream(String columnLabel, Reader reader, long length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateCharacterStream(String columnLabel, Reader reader, long length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateClob(int columnIndex, Clob x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateClob(int columnIndex, Clob x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateClob(int columnIndex, Reader reader)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateClob(int columnIndex, Reader reader)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateClob(int columnIndex, Reader reader, long length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateClob(int columnIndex, Reader reader, long length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateClob(String columnLabel, Clob x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateClob(String columnLabel, Clob x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateClob(String columnLabel, Reader reader)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateClob(String columnLabel, Reader reader)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateClob(String columnLabel, Reader reader, long length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateClob(String columnLabel, Reader reader, long length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateDate(int columnIndex, Date x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateDate(int columnIndex, Date x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateDate(String columnLabel, Date x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateDate(String columnLabel, Date x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateDouble(int columnIndex, double x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateDouble(int columnIndex, double x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateDouble(String columnLabel, double x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateDouble(String columnLabel, double x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateFloat(int columnIndex, float x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateFloat(int columnIndex, float x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateFloat(String columnLabel, float x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateFloat(String columnLabel, float x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateInt(int columnIndex, int x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateInt(int columnIndex, int x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateInt(String columnLabel, int x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateInt(String columnLabel, int x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateLong(int columnIndex, long x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateLong(int columnIndex, long x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateLong(String columnLabel, long x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateLong(String columnLabel, long x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateNCharacterStream(int columnIndex, Reader reader)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateNCharacterStream(int columnIndex, Reader reader)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateNCharacterStream(int columnIndex, Reader reader, long length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateNCharacterStream(int columnIndex, Reader reader, long length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateNCharacterStream(String columnLabel, Reader reader)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateNCharacterStream(String columnLabel, Reader reader)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateNCharacterStream(String columnLabel, Reader reader, long length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateNCharacterStream(String columnLabel, Reader reader, long length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateNClob(int columnIndex, NClob nClob)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateNClob(int columnIndex, NClob nClob)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateNClob(int columnIndex, Reader reader)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateNClob(int columnIndex, Reader reader)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateNClob(int columnIndex, Reader reader, long length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateNClob(int columnIndex, Reader reader, long length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateNClob(String columnLabel, NClob nClob)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateNClob(String columnLabel, NClob nClob)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateNClob(String columnLabel, Reader reader)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateNClob(String columnLabel, Reader reader)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateNClob(String columnLabel, Reader reader, long length)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateNClob(String columnLabel, Reader reader, long length)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateNString(int columnIndex, String nString)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateNString(int columnIndex, String nString)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateNString(String columnLabel, String nString)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateNString(String columnLabel, String nString)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateNull(int columnIndex)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateNull(int columnIndex)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateNull(String columnLabel)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateNull(String columnLabel)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateObject(int columnIndex, Object x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateObject(int columnIndex, Object x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateObject(int columnIndex, Object x, int scaleOrLength)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateObject(int columnIndex, Object x, int scaleOrLength)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateObject(String columnLabel, Object x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateObject(String columnLabel, Object x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateObject(String columnLabel, Object x, int scaleOrLength)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateObject(String columnLabel, Object x, int scaleOrLength)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateRef(int columnIndex, Ref x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateRef(int columnIndex, Ref x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateRef(String columnLabel, Ref x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateRef(String columnLabel, Ref x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateRow()
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateRow()", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateRowId(int columnIndex, RowId x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateRowId(int columnIndex, RowId x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateRowId(String columnLabel, RowId x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateRowId(String columnLabel, RowId x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateSQLXML(int columnIndex, SQLXML xmlObject)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateSQLXML(int columnIndex, SQLXML xmlObject)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateSQLXML(String columnLabel, SQLXML xmlObject)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateSQLXML(String columnLabel, SQLXML xmlObject)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateShort(int columnIndex, short x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateShort(int columnIndex, short x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateShort(String columnLabel, short x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateShort(String columnLabel, short x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateString(int columnIndex, String x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateString(int columnIndex, String x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateString(String columnLabel, String x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateString(String columnLabel, String x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateTime(int columnIndex, Time x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateTime(int columnIndex, Time x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateTime(String columnLabel, Time x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateTime(String columnLabel, Time x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateTimestamp(int columnIndex, Timestamp x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateTimestamp(int columnIndex, Timestamp x)", "S1C00", 0); }
  // -------------------------------------------------------------------------
  public void updateTimestamp(String columnLabel, Timestamp x)
    throws SQLException
  { throw new SQLException(SequeLinkDriver.MessagePrefix + "Driver not capable: updateTimestamp(String columnLabel, Timestamp x)", "S1C00", 0); }
}
