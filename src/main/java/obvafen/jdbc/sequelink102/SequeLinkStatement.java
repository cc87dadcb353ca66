/*
 * Implements a statement on top of a server-side StatementContext, with the public operations
 * synchronized on the owning connection object. Each execute path resets the update count, drops
 * any current result set and cursor variables, associates the SQL text with the context and runs
 * it; the caller then reads either a result set or a row count according to the context's result
 * flags. makeCursorVariables builds a metadata object for the current cursor, picks a typed cursor
 * variable per column and passes their variables to the context. Warnings left on the session and
 * statement contexts are moved into one chain held by the statement, and the Observer callback
 * marks the statement closed when the connection notifies it.
 */
package obvafen.jdbc.sequelink102;

import java.util.Observable;
import java.util.Observer;

import jdbc.sql.ResultSet;
import jdbc.sql.SQLException;
import jdbc.sql.SQLWarning;
import jdbc.sql.Statement;

public class SequeLinkStatement implements Statement, Observer
{
	StatementContext stmt;									// The statement context
	SequeLinkConnection jlc;							// The owning SequeLinkConnection
	SequeLinkResultSet jlrs;							// The current result set
  /**
   * Metadata for the current cursor, replaced each time makeCursorVariables runs.
   */
  SequeLinkResultSetMetaData jrsmd;
  CursorVariable[] cursorVariables;     // The cursor variables for the current set
	int maxFieldSize;                     // 0 means no limit
	int updateCount;										  // last update count
	boolean firstExecute;                 // true between associate and first execute
	boolean escapeProcessing;             // true = escape processing on (default)
	boolean isClosed;											// true means object closed
	SQLWarning warnings;
  
	/**
	 * Leaves every field at its default, so stmt and jlc must be assigned before any synchronized
	 * method, which locks on jlc.
	 */
	SequeLinkStatement()
	{
	}
	
	SequeLinkStatement(SequeLinkConnection jlc) throws SQLException
	{
		// The connection's _getWarnings runs on the session before the context is created and this
		// statement's after it, so warnings left on the session once creation finishes are chained
		// to this statement.
		SessionContext ses= jlc.ses;
		jlc._getWarnings(ses);
		this.stmt= new StatementContext(ses);
		_getWarnings(ses);
		this.jlc= jlc;
    // setEscapeProcessing compares against this field, so enabling escape processing again sends
    // nothing to the server.
    this.escapeProcessing= true;
	}
	
	//Observer Methods (called when connection closes)
	
	public void update(Observable o, Object arg)
	{
		//Close called by connection as it is terminating
		
		this.isClosed= true;
		// isClosed is set first so later calls fail even if flushing throws; update cannot throw a
		// checked exception, so the SQLException is dropped.
		try
    {
			_closeResultSet();
    }
		catch (SQLException e)
    {
    }
	}
	
	void makeCursorVariables() 
					throws SQLException
	{
    // The metadata reads the context's current cursor descriptions; cursorVariables is then sized
    // n + 1 so it can be indexed from 1 like the metadata caches.
    this.jrsmd= new SequeLinkResultSetMetaData(this);
		int n= this.jrsmd.getColumnCount();
		this.cursorVariables= new CursorVariable[1 + n];
		
		for (int i= 1; i <= n; ++i)
		{
			int type= this.jrsmd.nativeColumnType[i];
      int sqlnkSize= this.jrsmd.sqlnkSize[i];
			int colsize;

      // A maxFieldSize of 0 means no limit; otherwise the server size is capped, for example a
      // size of 8000 with a limit of 255 gives 255.
      if (this.maxFieldSize == 0)
        colsize= sqlnkSize;
      else
        colsize= Math.min(sqlnkSize, this.maxFieldSize);
			
			// The native type code selects the variable class; a type not listed leaves that entry
			// null.
			switch (type)
      {
				case jdbc.sql.Types.TINYINT : 
				case jdbc.sql.Types.INTEGER : 
				case jdbc.sql.Types.SMALLINT : 
					 this.cursorVariables[i]= new IntegerCursorVariable(this, i, type);
					 break;
					
				case jdbc.sql.Types.FLOAT : 
				case jdbc.sql.Types.DOUBLE : 
					 this.cursorVariables[i]= new DoubleCursorVariable(this, i, type);
					 break;

				case jdbc.sql.Types.REAL : 
					 this.cursorVariables[i]= new RealCursorVariable(this, i);
					 break;
					
				case jdbc.sql.Types.BIGINT : 
					 this.cursorVariables[i]= new BigIntCursorVariable(this, i, colsize);
					 break;
					
				case jdbc.sql.Types.NUMERIC : 
				case jdbc.sql.Types.DECIMAL : 
					 this.cursorVariables[i]= new DecimalCursorVariable(this, i, colsize,
               this.jrsmd.getPrecision(i), this.jrsmd.getScale(i), type);
					 break;
					
				case jdbc.sql.Types.BIT : 
					this.cursorVariables[i]= new BitCursorVariable(this, i);
					 break;
					
				case jdbc.sql.Types.CHAR : 
					this.cursorVariables[i]= new CharCursorVariable(this, i, colsize);
					 break;
					
        case jdbc.sql.Types.LONGVARCHAR :
          //use long var char cursor variable for large columns or older servers
          if ((colsize <= 4096) && (this.jlc.con.serverVersion >= 67108864))
    					this.cursorVariables[i]= new VarCharCursorVariable(this, i,
                 colsize, type); 
          else
    					this.cursorVariables[i]= new LongVarCharCursorVariable(this, i); 
          break;

        case jdbc.sql.Types.VARCHAR :
					this.cursorVariables[i]= new VarCharCursorVariable(this, i,
               colsize, type); 
          break;
          
        case jdbc.sql.Types.LONGVARBINARY :
          //use long var binary cursor variable for large columns or older servers
          if ((colsize <= 4096) && (this.jlc.con.serverVersion >= 67108864))
    					this.cursorVariables[i]= new VarBinaryCursorVariable(this, i,
                 colsize, type); 
          else
    					this.cursorVariables[i]= new LongVarBinaryCursorVariable(this, i); 
          break;

        case jdbc.sql.Types.VARBINARY :
					this.cursorVariables[i]= new VarBinaryCursorVariable(this, i,
               colsize, type); 
          break;
          
				case jdbc.sql.Types.BINARY : 
					this.cursorVariables[i]= new BinaryCursorVariable(this, i, colsize);
					 break;
					
				case 9 :                              //native date
					this.cursorVariables[i]= new DateCursorVariable(this, i, colsize);
					 break;
					
				case 10 :                             //native time
					this.cursorVariables[i]= new TimeCursorVariable(this, i, colsize);
					 break;
					
				case 11 :                             //native timestamp
					this.cursorVariables[i]= new TimestampCursorVariable(this, i,
                colsize, this.jrsmd.getColumnDisplaySize(i));
					 break;
					
				default : 
					 break;
			}
		}
		
		// With no columns the context receives null rather than an empty array.
		if (n == 0)
		{
			setCursorVariables(null);
		}
		else
		{
			// The context receives a 0-based array holding each cursor variable's underlying
			// Variable in column order.
			Variable[] variables= new Variable[n];
			for (int i=1; i <= n; ++i)
      {
				variables[i-1]= this.cursorVariables[i].variable;
      }
			setCursorVariables(variables);
		}
	}
	

	void setCursorVariables(Variable[] variables)
	{
		this.stmt.setCursorVariables(variables);
	}
	
	public ResultSet executeQuery ( String sql) throws SQLException
	{
    // Locking on the connection serialises all statements that share it.
    synchronized(this.jlc)
    {
      if (this.isClosed)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed",
                          "S1000", 0);
      }
			// The order matters: reset the count, flush and drop the previous result set,
			// associate, execute; getResultSet then throws if the context reports neither a cursor
			// nor an empty result.
			this.updateCount= -1;
      this._closeResultSet();
      this._associate(sql);
      this._execute();
    
      return this.getResultSet();
    }
	}
	
	public int executeUpdate ( String sql) throws SQLException
	{    
    synchronized(this.jlc)
    {
      if (this.isClosed)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed",
                          "S1000", 0);
      }
			this.updateCount= -1;
      this._closeResultSet();
      this._associate(sql);
      this._execute();
      // By the time this throws 01S03 the SQL has already run on the server.
      if (!this.stmt.hasResultRowcount())
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]executeUpdate(): " +
                          "statement did not generate a rowcount", "01S03", 0);
      }
      this.updateCount= this.stmt.getRowCount();

      return this.updateCount;
    }
	}
	
	public boolean execute(String sql) throws SQLException
	{
		boolean result= false;
    
    synchronized(this.jlc)
    {
      if (this.isClosed)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed",
                          "S1000", 0);
      }
			this.updateCount= -1;
      this._closeResultSet();
      this._associate(sql);
      this._execute();
      
			// Only a cursor yields true; an empty result or one with neither flag leaves the
			// update count at -1 and returns false.
			if (this.stmt.hasResultCursor())
      {
				result= true;
      }
			else if (this.stmt.hasResultRowcount())
      {
        this.updateCount= this.stmt.getRowCount();
      }
      
			return result;
    }
	}
	
	public void close() throws SQLException
	{
    synchronized(this.jlc)
    {
      // Repeated calls do nothing. The steps run in order: mark closed, flush the result set,
      // deactivate the context, then stop observing the connection.
      if (!this.isClosed)
      {
        this.isClosed= true;
        this._closeResultSet();
        this.stmt.deactivate();
        this.jlc.deleteObserver(this);
      }
    }
	}
	
	public int getMaxFieldSize() throws SQLException
	{
    synchronized(this.jlc)
    {
      if (this.isClosed)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed",
                          "S1000", 0);
      }

      return this.maxFieldSize;
    }
	}
	
	public void setMaxFieldSize(int max) throws SQLException
	{
    synchronized(this.jlc)
    {
      if (this.isClosed)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed",
                          "S1000", 0);
      }
      // A negative value raises IllegalArgumentException rather than SQLException.
      if (max < 0)
      {
        throw new IllegalArgumentException();
      }
      // Refused once cursor variables exist, because their sizes were fixed when they were
      // created; _closeResultSet and getMoreResults clear them, which allows the call again.
      if (this.cursorVariables != null)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: " 
                          + "setMaxFieldSize() obtained ResultSet", "S1C00", 0);
      }
      
      this.maxFieldSize= max;
    }
	}
	
	public int getMaxRows() throws SQLException
	{
    synchronized(this.jlc)
    {
      if (this.isClosed)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed",
                          "S1000", 0);
      }
    
      return this.stmt.maxRowsAsked;
    }
	}
	
	public void setMaxRows(int max) throws SQLException
	{
    synchronized(this.jlc)
    {
      if (this.isClosed)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed",
                          "S1000", 0);
      }
      if (max < 0)
      {
        throw new IllegalArgumentException();
      }
      // Refused while a result set object is held; the limit is stored on the context as
      // maxRowsAsked.
      if (this.jlrs != null)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: "  
                          + "setMaxRows() obtained ResultSet", "S1C00", 0);
      }
      this.stmt.maxRowsAsked= max;
    }
	}
	
	public void setEscapeProcessing(boolean enable) throws SQLException
	{
    synchronized(this.jlc)
    {
      if (this.isClosed)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed",
                          "S1000", 0);
      }
      // The setting is sent only on a change, with 1 for on and 0 for off, and the field is
      // updated only after setInfo returns.
      if (this.escapeProcessing != enable)
      {
        int value= (enable ? 1 : 0);
        //11016 is the escape processing option
        IntegerSetSetting option= new IntegerSetSetting(11016, value);
        SetSetting[] options= {option};
        this.stmt.setInfo(options);
        this.escapeProcessing= enable;
      }
    }
	}
	
	public int getQueryTimeout() throws SQLException
	{
		int result;
    
    synchronized(this.jlc)
    {
      if (this.isClosed)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed",
                          "S1000", 0);
      }
			// The timeout is always reported as 0, and setQueryTimeout accepts only 0, throwing
			// S1C00 for any other value.
			result= 0;
			return result;
    }
	}
	
	public void setQueryTimeout(int value) throws SQLException
	{
    synchronized(this.jlc)
    {
      if (this.isClosed)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed",
                          "S1000", 0);
      }
      if (value != 0)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Driver not capable: "
                          +  "setQueryTimeout()", "S1C00", 0);
      }
    }
	}
	
	public void cancel() throws SQLException
	{
    synchronized(this.jlc)
    {
      if (this.isClosed)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed",
                          "S1000", 0);
      }
    }
	}
	
	public SQLWarning getWarnings() throws SQLException
	{
    synchronized(this.jlc)
    {
      // No closed check here; any warnings pending on the statement context are moved onto this
      // statement's chain before it is returned.
      this._getWarnings(this.stmt);
      return this.warnings;
    }
	}
	
	public void clearWarnings() throws SQLException
	{
    synchronized(this.jlc)
    {
      // Clears both the collected chain and the context's pending list.
      this.stmt.warnings= this.warnings= null;
    }
	}
	
	public void setCursorName ( String name ) throws SQLException
	{
    synchronized(this.jlc)
    {
      if (this.isClosed)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed",
                          "S1000", 0);
      }
    }
	}
	
	public ResultSet getResultSet() throws SQLException
	{
    synchronized(this.jlc)
    {
      if (this.isClosed)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed",
                          "S1000", 0);
      }
      // Only one ResultSet per result; a second request throws S1010 until a new execute or
      // getMoreResults clears jlrs.
      if (this.jlrs != null)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Attempt to get "
                          + "a ResultSet more than once", "S1010", 0);
      }
			// An empty result still produces a ResultSet object.
			if (!this.stmt.hasResultCursor() && !this.stmt.hasResultEmpty())
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Statement did not "
                          + "generate a resultset", "S1000", 0);
      }
			this.jlrs= new SequeLinkResultSet(this);
			return this.jlrs;
    }
	}
	
	public int getUpdateCount() throws SQLException
	{
    synchronized(this.jlc)
    {
      if (this.isClosed)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed",
                          "S1000", 0);
      }
    
      return this.updateCount;
    }
	}
	
	public boolean getMoreResults() throws SQLException
	{    
    synchronized(this.jlc)
    {
      if (this.isClosed)
      {
        throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Object is closed",
                          "S1000", 0);
      }

			boolean result= false;
			this.updateCount= -1;
			
			// If the current result set was already closed the method returns false without
			// advancing the context.
			if (this.jlrs != null)
			{
				//An open result set is flushed of any batched data before
				//moving to the next result
				
				if (this.jlrs.isClosed)
        {
          return false;
        }
				
        this.jlrs.endOfBatch();
				this.jlrs= null;
			}
			this.cursorVariables= null;
			
			// After advancing, a cursor returns true; otherwise a row count is recorded, for
			// example a count of 5 returns false with getUpdateCount giving 5.
			this.stmt.nextResult();
			
			if (this.stmt.hasResultCursor())
      {
        result= true;
      }
			else
      {
        if (this.stmt.hasResultRowcount())
        {
          this.updateCount= this.stmt.getRowCount();
        }
      
        // With neither a cursor nor a row count the update count stays -1 and the context's cursor
        // is closed.
        if (this.updateCount == -1)
        {
          this.stmt.closeCursor();
        }
      }
			return result;
    }
	}

	void _closeResultSet() throws SQLException
	{
		// Batched data is flushed only for a result set that is still open; cursorVariables is
		// always cleared so the next result rebuilds them.
		if (this.jlrs != null)
		{
			if (!this.jlrs.isClosed)
      {
				this.jlrs.endOfBatch();
      }
			this.jlrs= null;
		}
		this.cursorVariables= null;
	}
	
	void _associate(String sql) throws SQLException
	{
		stmt_associate(sql);
		// firstExecute stays true from this point until _execute completes.
		this.firstExecute= true;
	}
	
	void stmt_associate(String sql) throws SQLException
  {
    this.stmt.associate(sql, false);
  }

	void _execute() throws SQLException
	{
    // Clearing first discards warnings from earlier executions; warnings raised by this execution
    // stay on the context until getWarnings collects them.
    this.clearWarnings();
      
		this.stmt.execute();
		this.firstExecute= false;
	}
  
	final VariableDescriptor[][] getAllCursorDescriptions() throws SQLException
  {
    return this.stmt.getAllCursorDescriptions();
  }

	final boolean hasResultCursor()
  {
    return this.stmt.hasResultCursor();
  }
  
	final boolean hasResultEmpty()
  {
    return this.stmt.hasResultEmpty();
  }
  
	final boolean hasResultRowcount()
  {
    return this.stmt.hasResultRowcount();
  }
  
	/**
	 * Moves the context's warnings onto this statement, either as the head of the chain or linked
	 * through setNextWarning, then clears them on the context so the same warnings are not added
	 * twice.
	 */
	final void _getWarnings(Context ctx)
	{
		if (ctx.warnings != null)
		{
			if (this.warnings == null)
      {
				this.warnings= ctx.warnings;
      }
			else
      {
				this.warnings.setNextWarning(ctx.warnings);
      }
			ctx.warnings= null;
		}
	}
}
