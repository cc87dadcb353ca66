/*
 * Wraps one JDBC statement, which may be plain, prepared or callable, and lets a GUI run it, tune
 * it and read its results. The instance methods check stmtType to pick the field and the static
 * helper to use, keep the last ResultSet and the hasOUT flag, and tell observers about outcomes
 * with the strings "GOTRESULTS", "GOTUPDATE" and "NOMORERESULTS". The main observer is the
 * top-level Frame, which initialize registers. Each static helper first writes an equivalent Java
 * snippet through global.writeCode, then makes the real JDBC call and reports the outcome through
 * doResults, doSuccess, doFailure or doWarnings. For a plain statement the SQL is typed into a
 * reusable dialog, and its buttons come back through update(), which starts the actual execution.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

/**
 * Automatically manages the GUI interface for SQL
 * statements (all three types).
 *
 */
public class JDBCStatement extends Observable implements Observer
{
  /**
   * Statement kind codes, stored in stmtType by whichever constructor is used; the execute methods
   * branch on them, and any other value makes them do nothing.
   */
  public final static int REGULAR_STMT = 0;
  public final static int PREPARED_STMT = 1;
  public final static int CALLABLE_STMT = 2;

  private int stmtType = JDBCStatement.REGULAR_STMT;
  /**
   * Set by every constructor; for prepared and callable statements it holds the same object as
   * prepstmt or callstmt, so the Statement-level helpers (warnings, cancel, close, getMoreResults,
   * properties) work for all three kinds.
   */
  private Statement stmt;
  /**
   * Non-null only when the PreparedStatement constructor was used; the prepared branches and
   * prepStmtParameters read it.
   */
  private PreparedStatement prepstmt;
  /**
   * Non-null only when the CallableStatement constructor was used; read by the callable branches,
   * the OUT-parameter dialogs and wasNull.
   */
  private CallableStatement callstmt;

  /**
   * Must implement Observer, because initialize casts it and registers it to receive this object's
   * notifications; otherwise the constructor throws ClassCastException.
   */
  private Frame topLevel;
  private NFHistoryText outputText;
  private NFHistoryText codeText;
  /**
   * Last ResultSet obtained; overwritten on each query, so a failed executeQuery leaves it null,
   * while executeSQL and executeUpdate leave it alone when they produce no ResultSet.
   */
  private ResultSet results;

  private JDBCConfig config;
  private JDBCGlobal global;

  /**
   * Colours and fonts are read once in initialize and applied only when the SQL input dialog is
   * first built, so later config changes do not reach an existing dialog.
   */
  private Color textBG;
  private Color panelBG;
  private Color textFG;
  private Color panelFG;
  private Font textFont;
  private Font labelFont;
  private Font buttonFont;

  /**
   * Dialogs created lazily on first request and then cached; later requests only show the cached
   * instance again.
   */
  private PreparedStmtParameters prepStmtTrans;
  private CallableStmtParameters callStmtTrans;
  private CallableResultParameters callResultsTrans;
  private StatementProperties propsTrans;
  /**
   * One input dialog shared by all three execute actions; its title at the moment a button is
   * pressed decides which action update() runs.
   */
  private NFTransient SQLTrans;
  /**
   * True once a callable statement returned a ResultSet or an update count; each no-argument
   * execute method resets it before running.
   */
  private boolean hasOUT=false;

  /**
   * These titles are both dialog captions and command keys: update() compares the dialog title
   * against them, so changing a label changes the dispatch too.
   */
  private static String EXECUTEQUERY = "Execute SQL Query";
  private static String EXECUTESQL = "Execute SQL";
  private static String EXECUTEUPDATE = "Execute Update";

  /**
   * Handles only regular Statement type objects.
   */
  public JDBCStatement(Frame topLevel, Statement stmt, JDBCGlobal global)
  {
    super();
    this.topLevel = topLevel;
    this.stmt = stmt;
    this.outputText = this.outputText;
    this.codeText = this.codeText;
    // Set explicitly even though it matches the field default, so the type is clear when reading
    // the constructor.
    this.stmtType = REGULAR_STMT;
    this.global = global;
    // The config must be in place before initialize(), which reads every colour and font from it.
    this.config = global.getConfig();
    // Called last, because it needs both topLevel and config.
    initialize();
  }

  /** 
   * Same as above, only handles PreparedStatement objects.
   */
  public JDBCStatement(Frame topLevel, PreparedStatement prepstmt, JDBCGlobal global)
  {
    super();
    this.topLevel = topLevel;
    this.prepstmt = prepstmt;
    this.stmt = prepstmt;                 // the Statement class is it's parent
    // The prepared and callable constructors take the output and code areas from the shared global
    // object.
    this.outputText = global.getOutputText();
    this.codeText = global.getCodeText();
    this.stmtType = PREPARED_STMT;
    this.global = global;
    this.config = global.getConfig();
    initialize();
  }

  /**
   * Same as above, only handles CallableStatement objects.
   */
  public JDBCStatement(Frame topLevel, CallableStatement callstmt, JDBCGlobal global)
  {
    super();
    this.topLevel = topLevel;
    this.callstmt = callstmt;
    this.outputText = global.getOutputText();
    this.codeText = global.getCodeText();
    this.stmt = callstmt;                 // the Statement class is it's parent
    this.stmtType = CALLABLE_STMT;
    this.global = global;
    this.config = global.getConfig();
    // Registration with topLevel happens here, so the Frame gets notifications from the first
    // execution onward.
    initialize();
  }

  /**
   * Sets up some classwide items.
   */
  public void initialize()
  {
    // The cast fails unless the Frame also implements Observer; every later
    // setChanged/notifyObservers pair reaches it.
    addObserver((Observer)topLevel);
    // Only the exact, case-sensitive value "YES" picks the connection colour for the panel; any
    // other value falls back to the plain background.
    if (config.getString("HighlightBorder").equals("YES"))
      panelBG = config.getColor("ConnectionColor");
    else
      panelBG = config.getColor("Background");

    // Same rule for text: "YES" gives text the connection colour, and anything else uses the
    // normal text colour.
    if (config.getString("HighlightText").equals("YES"))
      textFG = config.getColor("ConnectionColor");
    else
      textFG = config.getColor("TextColor");

    // textBG is later drawn darker() for the SQL entry area, so the entry area stands out from
    // this base colour.
    textBG = config.getColor("TextBackground");
    panelFG = config.getColor("Foreground");
    labelFont = config.getFont("LabelFont");
    buttonFont = config.getFont("ButtonFont");
    textFont = config.getFont("TextFont");
  }

  /**
   * Handles the update of the text from the SQL dialog box.
   * A button index of 2 closes the dialog; any other button executes the SQL.
   */
  public void update(Observable obs, Object o)
  {
    // The check compares exact runtime class names, so a subclass of either class is ignored; o
    // must be non-null, since getClass() is called on it.
    if (obs.getClass().getName().equals("NFWindowCB") 
             && o.getClass().getName().equals("NFTransient"))
    {
      // The dialog carries both the button index (getWhich) and the input area (getUserData) set
      // up in getSQLFromUser.
      NFTransient trans = (NFTransient)o;

      // The dialog title, which getSQLFromUser changes each time it is shown, decides which kind
      // of execution runs.
      if (trans.getTitle().equals(EXECUTEQUERY))
      {
        // Index 2 only hides the dialog, leaving it cached for reuse; any other index runs the SQL
        // currently in the input area, and the dialog stays open for another submit.
        if (trans.getWhich() == 2)
          trans.hide();
        else
          executeQuery((NFHistoryText)trans.getUserData());
      }

      else if (trans.getTitle().equals(EXECUTESQL))
        {
          // Same pattern for the execute() action: 2 hides, anything else runs executeSQL on the
          // typed text.
          if (trans.getWhich() == 2)
            trans.hide();
          else
            executeSQL((NFHistoryText)trans.getUserData());
        }

      else if (trans.getTitle().equals(EXECUTEUPDATE))
        {
          // Same pattern for updates: 2 hides, anything else runs executeUpdate on the typed text.
          if (trans.getWhich() == 2)
            trans.hide();
          else
            executeUpdate((NFHistoryText)trans.getUserData());
        }
    }
  }

  /** Returns the type of Statement 
   */
  public int getType()
  {
     // Returns one of REGULAR_STMT, PREPARED_STMT or CALLABLE_STMT, fixed at construction.
     return this.stmtType;
  }

  public boolean hasOUT()
  {
     // Callers can check this after a callable execution to decide whether OUT parameters are
     // worth reading.
     return hasOUT;
  }

  /** 
   * Asks the user for SQL for a regular statement; prepared and
   * callable statements are executed directly.
   */
  public void executeQuery()
  {
    // Reset before dispatch so a flag from an earlier callable run does not carry over; for a
    // plain statement the reset happens when the dialog opens, before the user submits anything.
    hasOUT=false;
    switch (stmtType)
    {
      case REGULAR_STMT:
        // Only opens the dialog and returns; the query runs later, when update() sees a non-close
        // button press.
        getSQLFromUser(EXECUTEQUERY);
        break;
      case PREPARED_STMT:
        // Passing null is fine here, because the prepared and callable branches of
        // executeQuery(NFHistoryText) never read the argument.
        executeQuery(null);
        break;
      case CALLABLE_STMT:
        executeQuery(null);
        break;
    }
  }

  /** 
   * Same as executeQuery(), for SQL that may return a ResultSet or an update count.
   */
  public void executeSQL()
  {
    // Same flow as executeQuery(): a plain statement waits for dialog input, and the other kinds
    // run at once with no SQL text.
    hasOUT=false;
    switch (stmtType)
    {
      case REGULAR_STMT:
        getSQLFromUser(EXECUTESQL);
        break;
      case PREPARED_STMT:
	executeSQL(null);
        break;
      case CALLABLE_STMT:
	executeSQL(null);
        break;
    }
  }

  /** 
   * Same as executeQuery(), for SQL that returns an update count.
   */
  public void executeUpdate()
  {
    // Same flow again for updates; the result comes back to observers as "GOTUPDATE" rather than
    // "GOTRESULTS".
    hasOUT=false;
    switch (stmtType)
    {
      case REGULAR_STMT:
        getSQLFromUser(EXECUTEUPDATE);
        break;
      case PREPARED_STMT:
	executeUpdate(null);
        break;
      case CALLABLE_STMT:
	executeUpdate(null);
        break;
    }
  }

  /**
   * Generates the NFTransient that is used by all three execution
   * types.  Requires a title.
   *
   * @param title  The title of the NFTransient.
   */
  public void getSQLFromUser(String title)
  {
    // Reuses the one cached dialog; only its title changes, and the title is what later steers
    // update() to the right execute method.
    if (SQLTrans != null)
    {
      SQLTrans.setTitle(title);
      SQLTrans.show();
      return;
    }
    NFHistoryText inputSQL = new NFHistoryText(1,5,50);
    inputSQL.setLabel("Enter SQL Here:", 0);
    // The entry area uses a darker shade of the text background so it stands out inside the panel.
    inputSQL.setColors(panelBG, panelFG, textBG.darker(), textFG);
    inputSQL.setFonts(textFont, buttonFont, labelFont);
    // The dialog is built around this object and the input area; button presses return through
    // update() with the NFTransient as argument.
    SQLTrans = new NFTransient(this, inputSQL);
    SQLTrans.setColors(panelBG, panelFG);
    SQLTrans.setFonts(buttonFont);
    SQLTrans.setTitle(title);
    // Storing the input area as user data is how update() gets the SQL text back without a
    // separate field.
    SQLTrans.setUserData(inputSQL);
    // The dialog shows no Cancel button; closing goes through the button relabelled below.
    SQLTrans.showCancelButton(false);
    SQLTrans.setOKString("Submit");
    SQLTrans.setApplyString("Close");

    // A brand-new dialog is shown at once, the same as the reuse path above.
    SQLTrans.show();
  }


  /**
   * Returns current results (from executeQuery).
   *
   * @return ResultSet
   */
  public ResultSet getResults()
  {
    // May be null before any query, after a failed executeQuery, or after executeSQL produced no
    // ResultSet on its first call.
    return this.results;
  }

  /**
   * Specific to executeQuery.  For a regular statement the SQL is taken from
   * the given text; prepared and callable statements ignore it.
   *
   * @param inputSQL The SQL statement that will produce a ResultSet.
   */
  public void executeQuery(NFHistoryText inputSQL)
  {
    // inputSQL must be non-null only on this branch, since its text is read; the other branches
    // ignore the argument.
    if (stmtType == REGULAR_STMT)
    {
      this.results = executeQuery(inputSQL.getText(), stmt, global);
    }
    else if (stmtType == PREPARED_STMT)
    {
      // Runs with whatever parameters were bound earlier; this method binds none.
      results = executeQuery(prepstmt, global);
    }
    else if (stmtType == CALLABLE_STMT)
    {
      // A null result means the static helper already reported the failure through doFailure.
      results = executeQuery(callstmt, global);
      // hasOUT becomes true only when the callable query returned a ResultSet, marking OUT
      // parameters as readable.
      if (results != null)
         hasOUT = true;
	 
    }

    // Observers hear nothing on failure; they learn of it only through the output written by
    // global.doFailure.
    if (results != null)
    {
      this.setChanged();
      notifyObservers("GOTRESULTS");
      this.clearChanged();
    }
  }
  
  /**
   * Basically the same as above, only may return a ResultSet or
   * an update count.
   * 
   * @param inputSQL The SQL statement that will produce a ResultSet or update count.
   */
  public void executeSQL(NFHistoryText inputSQL)
  {
    // ret stays false for an unknown statement type, so nothing further happens.
    boolean ret=false;
    if (stmtType == REGULAR_STMT)
    {
      // For a plain statement the SQL text is read here, so a null inputSQL is only acceptable for
      // the other kinds.
      ret = executeSQL(inputSQL.getText(), stmt, global);
    }
    else if (stmtType == PREPARED_STMT)
    {
      ret = executeSQL(prepstmt, global);
    }
    else if (stmtType == CALLABLE_STMT)
    {
      ret = executeSQL(callstmt, global);
    }

    // false covers both an update-count result and a failure; in either case results is not
    // touched and no notification is sent.
    if (ret == true)
    {
      try
      {
        if (stmtType == REGULAR_STMT)
        {
          // The static helper only reports the outcome, so the ResultSet is fetched here from the
          // same statement right after execute().
          results = stmt.getResultSet();
        }
        else if (stmtType == PREPARED_STMT)
        {
  	  results = prepstmt.getResultSet();
        }
        else if (stmtType == CALLABLE_STMT)
        {
  	  results = callstmt.getResultSet();
          // For callable statements hasOUT is set only on the ResultSet path, unlike
          // executeUpdate, which sets it on any successful count.
          hasOUT = true;
        }
  
        // The notification is sent even if getResultSet() returned null; observers then call
        // getResults() and get that null.
        setChanged();
        notifyObservers("GOTRESULTS");
        clearChanged();
      }

      catch (Exception e)
      {
        // Failures of getResultSet() go to the console, not through global.doFailure like the
        // static helpers.
        System.out.println("executeSQL failed: "+e);
      }
    }
  }

  /**
   * Basically the same as above, only returns an update count.
   *
   * @param inputSQL The SQL statement that will produce an update count.
   */
  public void executeUpdate(NFHistoryText inputSQL)
  {
    // -1 is the sentinel that the static update helpers return on SQLException, so it marks "not
    // run or failed".
    int updatecount = -1;
    if (stmtType == REGULAR_STMT)
    {
      updatecount = executeUpdate(inputSQL.getText(), stmt, global);
    }
    else if (stmtType == PREPARED_STMT)
    {
      updatecount = executeUpdate(prepstmt, global);
    }
    else if (stmtType == CALLABLE_STMT)
    {
      // The count is discarded after the check below; the static helper has already shown it in
      // the output.
      updatecount = executeUpdate(callstmt, global);
      // 0 is a valid count, so a callable update that changed no rows still sets hasOUT.
      if (updatecount != -1)
        hasOUT = true;
      
    }

    // Example: an UPDATE matching no rows returns 0 and observers get "GOTUPDATE"; a SQLException
    // returns -1 and no notification goes out. results is never changed here.
    if (updatecount != -1)
    {
      setChanged();
      notifyObservers("GOTUPDATE");
      clearChanged();
    }
  }

  /**
   * Tries to get more results and tells the observers whether a ResultSet
   * or an update count followed.
   */
  public void getMoreResults()
  {
    // Works on stmt, which holds the statement for all three kinds.
    try
    {
      // The helper returns false both when the next result is an update count or there are no more
      // results, and when it fails, so all three cases lead to "GOTUPDATE".
      if (getMoreResults(stmt, global) == true)
      {
        // Only the ResultSet case replaces results; getMoreResults on the statement has already
        // closed the previous ResultSet.
        this.results = stmt.getResultSet();
        setChanged();
        notifyObservers("GOTRESULTS");
        clearChanged();
      }
      else
      {
        setChanged();
        notifyObservers("GOTUPDATE");
        clearChanged();
      }
    }
    catch (Exception e)
    {
        System.out.println("getMoreResults failed: "+e);
    }
  }

  /**
   * This method executes the getUpdateCount() method.
   */
  public void getUpdateCount()
  {
    // The returned count is thrown away; the value reaches the user only through the helper's
    // doResults output.
    getUpdateCount(stmt, global);
  }

  /** 
   * Separate window with get/set buttons and text areas.
   */
  public void properties()
  {
    // Reusing the cached window keeps whatever values it showed when it was last hidden.
    if (propsTrans != null)
    {
      propsTrans.show();
      return;
    }
    // The window is built once around stmt and then cached for later calls.
    propsTrans = new StatementProperties(stmt, global);
    propsTrans.show();
  }

 /** 
   * Separate NFTransient with input fields for all prepared statement
   * parameters.
   */
  public void prepStmtParameters()
  {
    // The dialog is bound to prepstmt when first created; later calls only reshow that instance.
    if (prepStmtTrans != null)
    {
      prepStmtTrans.show();
    }
    else
    {
      prepStmtTrans = new PreparedStmtParameters(prepstmt, global);
      prepStmtTrans.show();
    }
  }

  /** 
   * Separate NFTransient with input fields for all callable statement
   * parameters.
   */
  public void callStmtParameters()
  {
    // Same caching as prepStmtParameters, bound to callstmt.
    if (callStmtTrans != null)
    {
      callStmtTrans.show();
    }
    else
    {
    callStmtTrans = new CallableStmtParameters(callstmt, global);
    callStmtTrans.show();
    }
  }

 /** 
  * Separate NFTransient for processing callstmt OUT params.
  */
  public void callResultsParameters()
  {
    // Reading OUT values through this dialog only makes sense after the callable statement has
    // run; hasOUT tracks that.
    if (callResultsTrans != null)
    {
      callResultsTrans.show();
    }
    else
    {
    callResultsTrans = new CallableResultParameters(callstmt, global);
    callResultsTrans.show();
    }
  }

  /**
   * Handles cleaning up NFTransients.
   */
  public void cleanup()
  {
    // Only hides: each dialog stays cached and reappears on its next request. This method hides
    // the prepared-parameter, callable-parameter, properties and SQL dialogs.
    if (prepStmtTrans != null)
    {
      prepStmtTrans.hide();
    }

    if (callStmtTrans != null)
    {
      callStmtTrans.hide();
    }

    if (propsTrans != null)
    {
      propsTrans.hide();
    }

    if (SQLTrans != null)
    {
      SQLTrans.hide();
    }
  }

  /** 
   * Performs the showWarnings() method.
   */
  public void showWarnings()
  {
    // Reads warnings from stmt, so it works for all three statement kinds.
    showWarnings(stmt, global);
  }

 /** 
   * Performs the clearWarnings() method.
   */
  public void clearWarnings()
  {
    clearWarnings(stmt, global);
  }

  /** 
   * Performs the cancel() method.
   */
  public void cancel()
  {
    // Observers get "NOMORERESULTS" whether cancel succeeded or failed; the outcome itself appears
    // only in the output area.
    cancel(stmt, global);
    setChanged();
    notifyObservers("NOMORERESULTS");
    clearChanged();
  }

  /** 
   * Performs the close() method.
   */
  public void close()
  {
    // Observers get "NOMORERESULTS" even if close failed; this object keeps its references, so
    // later calls on it will reach a closed statement.
    close(stmt, global);
    setChanged();
    notifyObservers("NOMORERESULTS");
    clearChanged();
  }

  /** 
   * Performs the wasNull() method on OUT parameters.
   */
  public void wasNull()
  {
    // JDBC wasNull reports on the last OUT value read, so it is only meaningful after one of the
    // get helpers has run.
    wasNull(callstmt, global);
  }

/** 
 * STATIC PART
 */


 /**
  * Executes a query and returns a ResultSet.  If an exception occurs, the failure
  * is reported and null is returned.
  *
  * @param sql  The SQL statements that produces the ResultSet.
  * @param statement  The Statement that will perform the function.
  * @param global  JDBCGlobal that does various things (show gui, print code, etc).
  * @return ResultSet
  */
  public static ResultSet executeQuery(String sql, Statement statement, JDBCGlobal global)
  {
    // The snippet is written before the call, so it appears in the code area even when execution
    // fails; it always names the variable stmt and splices the SQL text in as typed.
    global.writeCode(
      " // EXECUTE QUERY \n" +
      "ResultSet results;\n" +
      "try {\n" +
      "    results = stmt.executeQuery(\"" + sql + "\")\n" +
      "} catch (Exception e){\n" +
      "    System.out.println(e);\n" +
      "}\n\n");

    // Stays null unless executeQuery returns normally.
    ResultSet res = null;

    try
    {
      res = statement.executeQuery(sql);
      // Reported before returning, so the output area shows success before observers are notified.
      global.doResults("executeQuery()", "Returned ResultSet");
    }
    
    catch (SQLException e)
    {
      // Only SQLException is caught; any other exception from the driver goes on to the caller.
      global.doFailure("executeQuery()", e);
      // Returning null is the failure signal the instance methods check for.
      return null;
    }

    return res;
  }

  /**
   * Functions just like executeQuery(), only returns a boolean that specifies if the return was a 
   * ResultSet or not.
   */
  public static boolean executeSQL(String sql, Statement statement, JDBCGlobal global)
  {
    global.writeCode(
      "// EXECUTE SQL \n" +
      "boolean ret = false; \n" +
      "ResultSet results = null; \n" +
      "int updateCount = 0; \n" +
      "try { \n" +
      "    ret = stmt.execute(\"" + sql + "\"); \n" +
      "    if (ret == true){ \n" +
      "        results = stmt.getResultSet(); \n" +
      "    } \n" +
      "    else{ \n" +
      "        updateCount = stmt.getUpdateCount(); \n" +
      "    } \n" +
      "    return ret; \n" +
      "} catch(Exception e){ \n" +
      "    System.out.println(e); \n" +
      "    return false; \n" +
      "} \n");

    ResultSet res = null;
    int updateCount = 0;
    boolean ret = false;

    try
    {
      // execute() returns true when the first result is a ResultSet and false when it is an update
      // count or there is no result.
      ret = statement.execute(sql);
      if (ret == true)
      {
        global.doResults("execute()", "Returned ResultSet");
      }
      else
      {
        // The count is read only on the false path; for example, 3 changed rows are shown as "3
        // Records Updated".
        updateCount = statement.getUpdateCount();
        global.doResults("execute()", updateCount+" Records Updated");
      }
    }
    
    catch (SQLException e)
    {
      global.doFailure("execute", e);
      // This false cannot be told apart from a successful update-count result by the return value
      // alone; the failure shows only in the output area.
      return false;
    }

    // Callers fetch the ResultSet themselves with getResultSet() when this returns true.
    return ret;
  }
  
  /**
   * Executes a SQL Update and returns the update count. The count returned may be:
   * -1: There was an exception
   * 0: Nothing returned
   * x: Update count (> 0)
   * since 0 is a legal update count, -1 is returned as a failure.
   *
   * @param sql The SQL statement that will produce the update count.
   * @param statement The statement object that does the function.
   * @param global JDBCGlobal that does various things (show gui, print code, etc).
   * @return int
   */
  public static int executeUpdate(String sql, Statement statement, JDBCGlobal global)
  {
    global.writeCode(
      " // EXECUTE UPDATE \n" +
      "int results;\n" +
      "try {\n" +
      "    results = stmt.executeUpdate(\"" + sql + "\")\n" +
      "} catch (Exception e){\n" +
      "    System.out.println(e);\n" +
      "}\n\n");

    // Stays 0 unless executeUpdate returns; every path out of this method either returns the
    // driver's count or -1.
    int res = 0;

    try
    {
      res = statement.executeUpdate(sql);
      // The count goes into the message; 0 gives "0 Records Updated.".
      global.doResults("executeUpdate()", res+" Records Updated.");
    }

    catch (SQLException e)
    {
      global.doFailure("executeUpdate()", e);
      // The instance executeUpdate checks for exactly this -1 before notifying observers.
      return -1;
    }

    return res;
  }

  /**
   * Executes the Specific PreparedStatement.
   *
   * @param prepstmt  The PreparedStatement to use
   * @param global  JDBCGlobal that does various things (show gui, print code, etc).
   */
  public static ResultSet executeQuery(PreparedStatement prepstmt, JDBCGlobal global)
  {
    // Same structure as the plain-statement query helper, but the snippet and the call use the
    // already-prepared SQL with no text argument.
    global.writeCode(
      " // EXECUTE PREPARED STATEMENT QUERY \n" +
      "ResultSet results;\n" +
      "try {\n" +
      "    results = prepstmt.executeQuery()\n" +
      "} catch (Exception e){\n" +
      "    System.out.println(e);\n" +
      "}\n\n");

    ResultSet res = null;

    try
    {
      // Executes with the parameters bound earlier through the set helpers below; nothing is bound
      // here.
      res = prepstmt.executeQuery();
      global.doResults("executeQuery()", "Returned ResultSet");
    }
    
    catch (SQLException e)
    {
      global.doFailure("executeQuery()", e);
      // null tells executeQuery(NFHistoryText) to skip the "GOTRESULTS" notification.
      return null;
    }

    return res;
  }

  /**
   * Executes the Specific PreparedStatement; returns true if the result is a ResultSet.
   */
  public static boolean executeSQL(PreparedStatement prepstmt, JDBCGlobal global)
  {
    global.writeCode(
      "// EXECUTE PREPARED SQL \n" +
      "boolean ret = false; \n" +
      "ResultSet results = null; \n" +
      "int updateCount = 0; \n" +
      "try { \n" +
      "    ret = prepstmt.execute(); \n" +
      "    if (ret == true){ \n" +
      "        results = prepstmt.getResultSet(); \n" +
      "    } \n" +
      "    else{ \n" +
      "        updateCount = prepstmt.getUpdateCount(); \n" +
      "    } \n" +
      "} catch(Exception e){ \n" +
      "    system.out.println(e); \n" +
      "} \n");

    ResultSet res = null;
    int updateCount = 0;
    boolean ret = false;

    try
    {
      // As with a plain statement, true means the first result is a ResultSet that the caller must
      // fetch with getResultSet().
      ret = prepstmt.execute();
      if (ret == true)
      {
        global.doResults("execute()", "Returned ResultSet");
      }
      else
      {
        // Read only when there is no ResultSet; the count is shown to the user and not returned.
        updateCount = prepstmt.getUpdateCount();
        global.doResults("execute()", updateCount+" Records Updated");
      }
    }
    
    catch (SQLException e)
    {
      global.doFailure("execute()", e);
      // false here means failure, but the caller treats it like an update-count result and simply
      // sends no notification.
      return false;
    }

    return ret;
  }

  /**
   * Runs a Prepared Update statement.
   */
  public static int executeUpdate(PreparedStatement prepstmt, JDBCGlobal global)
  {
    global.writeCode(
      " // EXECUTE PREPARED UPDATE \n" +
      "int results;\n" +
      "try {\n" +
      "    results = prepstmt.executeUpdate()\n" +
      "} catch (Exception e){\n" +
      "    System.out.println(e);\n" +
      "}\n\n");

    int res = 0;

    try
    {
      // Uses the prepared SQL and current bindings; the count, or -1 on failure, goes back to
      // executeUpdate(NFHistoryText).
      res = prepstmt.executeUpdate();
      global.doResults("executeUpdate()", res+" Records Updated.");
    }

    catch (SQLException e)
    {
      global.doFailure("executeUpdate()", e);
      return -1;
    }

    return res;
  }

  /**
   * Executes Callable Query.
   */
  public static ResultSet executeQuery(CallableStatement callstmt, JDBCGlobal global)
  {
    global.writeCode(
      " // EXECUTE CALLABLE STATEMENT QUERY \n" +
      "ResultSet results;\n" +
      "try {\n" +
      "    results = callstmt.executeQuery()\n" +
      "} catch (Exception e){\n" +
      "    System.out.println(e);\n" +
      "}\n\n");

    ResultSet res = null;

    try
    {
      // OUT parameters should be registered with setOutParameter before this runs so they can be
      // read afterwards.
      res = callstmt.executeQuery();
      global.doResults("executeQuery()", "Returned ResultSet");
    }

    catch (SQLException e)
    {
      global.doFailure("executeQuery()", e);
      return null;
    }

    return res;
  }

 /**
  * Executes Callable SQL statement.
  */
  public static boolean executeSQL(CallableStatement callstmt, JDBCGlobal global)
  {
    global.writeCode(
      "// EXECUTE CALLABLE STATEMENT SQL \n" +
      "boolean ret = false; \n" +
      "ResultSet results = null; \n" +
      "int updateCount = 0; \n" +
      "try { \n" +
      "    ret = callstmt.execute(); \n" +
      "    if (ret == true){ \n" +
      "        results = callstmt.getResultSet(); \n" +
      "    } \n" +
      "    else{ \n" +
      "        updateCount = callstmt.getUpdateCount(); \n" +
      "    } \n" +
      "    return ret; \n" +
      "} catch(Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

      ResultSet res = null;
      int updateCount = 0;
      boolean ret = false;

      try
      {
        // The same true/false meaning as execute() on the other statement kinds.
        ret = callstmt.execute();
        if (ret == true)
        {
          global.doResults("execute()", "Returned ResultSet");
        }
        else
        {
          updateCount = callstmt.getUpdateCount();
          global.doResults("execute()", updateCount+" Records Updated");
        }
      }
    
      catch (SQLException e)
      {
        global.doFailure("execute()", e);
        // The instance method treats false as "no ResultSet", so hasOUT stays unchanged on
        // failure.
        return false;
      }

      return ret;
  }

  /**
   * Executes a Callable Update statement.
   */
  public static int executeUpdate(CallableStatement callstmt, JDBCGlobal global)
  {
    global.writeCode(
      " // EXECUTE CALLABLE STATEMENT UPDATE \n" +
      "int results;\n" +
      "try {\n" +
      "    results = callstmt.executeUpdate()\n" +
      "} catch (Exception e){\n" +
      "    System.out.println(e);\n" +
      "}\n\n");

    int res = 0;

    try
    {
      // A successful count, including 0, makes the instance method set hasOUT.
      res = callstmt.executeUpdate();
      global.doResults("executeUpdate()", res+" Records Updated");
    }

    catch (SQLException e)
    {
      global.doFailure("executeUpdate()", e);
      return -1;
    }

    return res;
  }

  /**
   * Gets warnings and puts them in the outputText area.
   */
  public static void showWarnings(Statement stmt, JDBCGlobal global)
  {
    global.writeCode(
      "// GET STATEMENT WARNINGS\n" +
      "SQLWarning warning = null;\n" +
      "try {\n" +
      "    warning = stmt.getWarnings();\n\n" +
      "    if (warning == null){\n" +
      "        System.out.println(\"No Warnings\");\n" +
      "        return;\n" +
      "    }\n\n" +
      "    while (warning != null) {\n" +
      "        System.out.println(\"Warning: \"+warning);\n" +
      "        warning = warning.getNextWarning();\n" +
      "    }\n" +
      "} catch (Exception e){\n" +
      "    System.out.println(e);\n" +
      "}\n");

    SQLWarning warning = null;

    try
    {
      // Returns the head of the warning chain for this statement, or null when there are none.
      warning = stmt.getWarnings();
      if (warning == null)
      {
        // An empty chain is shown as a normal result, and the method returns early without calling
        // doWarnings.
        global.doResults("getWarnings()", "No Warnings");
        return;
      }

      // The head of the chain is handed over whole; this method does not walk it.
      global.doWarnings("getWarnings()", warning);
    }

    catch (SQLException e)
    {
      global.doFailure("getWarnings()", e);
    }

  }

  /**
   * Clears warnings.
   */
  public static void clearWarnings(Statement stmt, JDBCGlobal global)
  {
    global.writeCode(
      "// CLEAR WARNINGS \n" +
      "try {\n" +
      "    stmt.clearWarnings();\n" +
      "} catch (Exception e) {\n" +
      "   System.out.println(e); \n" +
      "}\n");

    try {
      // After this, getWarnings on the statement returns null until new warnings occur, so a
      // following showWarnings reports "No Warnings".
      stmt.clearWarnings();
      global.doSuccess("clearWarnings()");
    }

    catch (SQLException e) {
      global.doFailure("clearWarnings()", e);
    }
  }
  
  /**
   *  Cancels the Statement.
   */
  public static void cancel(Statement stmt, JDBCGlobal global)
  {
    global.writeCode(
      "// CANCEL STATEMENT \n" +
      "try {\n" +
      "    stmt.cancel();\n" +
      "} catch (Exception e) {\n" +
      "   System.out.println(e); \n" +
      "}\n");

      try {
    // JDBC cancel is meant to stop a statement that is executing on another thread; on an idle
    // statement its effect is up to the driver.
    stmt.cancel();
        global.doSuccess("cancel()");
      }

      catch (SQLException e) {
        global.doFailure("cancel()", e);
      }
  }

  /**
   * Closes the Statement.
   */
   public static void close(Statement stmt, JDBCGlobal global)
   {
     global.writeCode(
       "// CLOSE STATEMENT \n" +
       "try {\n" +
       "    stmt.close();\n" +
       "} catch (Exception e) {\n" +
       "    System.out.println(e);\n" +
       "}\n");

     try {
       // A closed statement rejects later JDBC calls with SQLException, and each helper reports
       // that through doFailure.
       stmt.close();
       global.doSuccess("close()");
     }

     catch (SQLException e) {
       global.doFailure("close()", e);
     }
   }

  /**
   * Reports whether the last OUT parameter read was SQL NULL.
   */
  public static void wasNull(CallableStatement callstmt, JDBCGlobal global)
  {
    global.writeCode(
      "// WAS OUT PARAMETER NULL \n" +
      "try {\n" +
      "    callstmt.wasNull();\n" +
      "} catch (Exception e) {\n" +
      "    System.out.println(e);\n" +
      "}\n");

    try
    {
      // true only if the most recently read OUT value was SQL NULL; the result is shown as "true"
      // or "false".
      boolean wasNull = callstmt.wasNull();
      global.doResults("wasNull()", String.valueOf(wasNull));
    }

    catch (SQLException e)
    {
      global.doFailure("wasNull()", e);
    }
  }

  /**
   * Tries to get more results (ResultSets or update counts) and returns
   * whether the next result is a ResultSet.
   */
  public static boolean getMoreResults(Statement stmt, JDBCGlobal global)
  {
    global.writeCode(
      "// GET MORE RESULTS \n" +
      "boolean b;\n" +
      "try {\n" +
      "    b = stmt.getMoreResults();\n" +
      "} catch (Exception e) {\n" +
      "    System.out.println(e);\n" +
      "}\n");

    boolean getMore = false;

    try
    {
      // Moves to the next result; per JDBC this also closes any ResultSet the statement had open.
      getMore = stmt.getMoreResults();
      if (getMore == true)
      {
        // The else message says "No More ResultSets" even when the next result is an update count,
        // since false covers both.
        global.doResults("getMoreResults()", "Returned ResultSet");
      }
      else
        global.doResults("getMoreResults()", "No More ResultSets");
    }

    catch (SQLException e) {
      global.doFailure("getMoreResults()", e);
    }
    finally {
      // Returning from finally means the method returns false after a SQLException and also
      // swallows any unchecked exception from the driver.
      return getMore;
    }
    
  }
  
  /**
   * Returns the update count.  This may be:
   * 0: Nothing returned
   * -1: No more results
   * X: Update count (> 0)
   *
   * @return int
   */
  public static int getUpdateCount(Statement stmt, JDBCGlobal global)
  {
    global.writeCode(
      "// GET UPDATE COUNT \n" +
      "int i;\n" +
      "try {\n" +
      "    i = stmt.getUpdateCount();\n" +
      "} catch (Exception e) {\n" +
      "    System.out.println(e);\n" +
      "}\n");


    int count = 0;
    global.getOutputText();

    try
    {
      // JDBC gives -1 when the current result is a ResultSet or there are no more results, so the
      // user may see "-1 Records Updated.".
      count = stmt.getUpdateCount();
      global.doResults("getUpdateCount", count+" Records Updated.\n");
    }

    catch (SQLException e) {
      global.doFailure("Get Update Count()", e);
    }
    finally {
      // The finally return yields 0 if getUpdateCount threw, the same as a real count of zero
      // rows.
      return count;
    }

  }

  /**
   * Runs the getProperties() methods and returns a String of the results with
   * "^" as a delimiters.  Correct parsing is needed to read it.
   *
   * @param stmt Statement
   * @param global JDBCGlobal
   * @return String
   */
  public static String getProps(Statement stmt, JDBCGlobal global)
  {
    global.writeCode(
      "// GET PROPERTIES \n" +
      "String cursorName; \n" +
      "boolean escapeProcessing; \n" +
      "int maxFieldSize; \n" +
      "int maxRows; \n" +
      "int queryTimeout; \n" +
      "try { \n" +
      "   // cursorName = stmt.getCursorName(); NOT IMPLEMENTED IN JDBC\n" +
      "   // escapeProcessing = stmt.getEscapeProcessing(); NOT IMPLEMENTED IN JDBC\n" +
      "    maxFieldSize = stmt.getMaxFieldSize(); \n" +
      "    maxRows = stmt.getMaxRows(); \n" +
      "    queryTimeout = stmt.getQueryTimeout(); \n" +
      "} catch (Exception e) { \n" +
      "    System.out.println(e);\n" +
      "} \n");

    // The cursor name and escape flag are not read from the statement; these fixed values go into
    // the first two fields of the output string.
    String cursorName = "none";
    boolean escapeProcessing = false;
    int maxFieldSize = 0;
    int maxRows = 0;
    int queryTimeout = 0;
    // Counts the getters that succeeded, so a partial failure still yields a string with the
    // default 0 in the failed field.
    int successCount = 0;

    try
    {
      // Each getter has its own try so one failure does not skip the others.
      maxFieldSize = stmt.getMaxFieldSize();
      successCount++;
    }
    catch (SQLException e)
    {
      global.doFailure("getMaxFieldSize()", e);
    }
  
    try
    {
      maxRows = stmt.getMaxRows();
      successCount++;
    }
    catch (SQLException e)
    {
      global.doFailure("getMaxRows() ", e);
    }

    try
    {
      queryTimeout = stmt.getQueryTimeout();
      successCount++;
    }
    catch (SQLException e)
    {
      global.doFailure("getQueryTimeout() ", e);
    }

    // Example: maxFieldSize 0, maxRows 100 and queryTimeout 30 give "none^false^0^100^30"; null
    // comes back only when all three getters failed.
    if (successCount == 0)
      return null;
    else
      return new String(cursorName+"^"+escapeProcessing+"^"+maxFieldSize+"^"+maxRows+"^"+queryTimeout);
  }

  /*
   * Sets properties using:
   *     setCursorName(String name)
   *     setEscapeProcessing(boolean)
   *     setMaxFieldSize(int)
   *     setMaxRows(int)
   *     setQueryTimeout(int)
   *
   * The String has the same "^"-delimited format as the one returned by getProps().
   *
   * @param stmt Statement
   * @param props String
   * @param global JDBCGlobal
   */
  public static void setProps(Statement stmt, String props, JDBCGlobal global)
  {
    // Accepts the null that getProps returns when every getter failed, and does nothing.
    if (props == null)
      return;
  
    String cursorName;
    boolean escapeProcessing;
    int maxFieldSize;
    int maxRows;
    int queryTimeout;

    try
    {
      // StringTokenizer skips empty tokens, so an empty field moves every later value one place
      // left and the last nextToken throws; the catch below handles that.
      StringTokenizer token = new StringTokenizer(props, "^");
      cursorName = token.nextToken();
      // Only the exact text "true" turns escape processing on; any other token turns it off.
      escapeProcessing = token.nextToken().equals("true");
      // A non-numeric field throws NumberFormatException, which the catch below also handles.
      maxFieldSize = Integer.parseInt(token.nextToken());
      maxRows = Integer.parseInt(token.nextToken());
      queryTimeout = Integer.parseInt(token.nextToken());
    }

    catch (Exception e)
    {
      // On any parse failure nothing is set and no code snippet is written; only this message
      // reaches the output area.
      global.getOutputText().appendText("String not parsed:"+e);
      return;
    }

    // The snippet is written only after parsing succeeded, so the code area shows only settings
    // that were actually attempted.
    global.writeCode(
      "// SET PROPERTIES \n" +
      "try { \n" +
      "    stmt.setCursorName(cursorName); \n" +
      "    stmt.setEscapeProcessing(escapeProcessing); \n" +
      "    stmt.setMaxFieldSize(maxFieldSize); \n" +
      "    stmt.setMaxRows(maxRows); \n" +
      "    stmt.setQueryTimeout(queryTimeout); \n" +
      "} catch (Exception e) { \n" +
      "    System.out.println(e); \n" +
      "} \n");

    int successCount = 0;

    try
    {
      // Each setter is tried separately and in a fixed order, so one failure does not stop the
      // rest. A string produced by getProps sends its placeholder cursor name "none" here.
      stmt.setCursorName(cursorName);
      successCount++;
    }
    catch (SQLException e)
    {
      global.doFailure("setCursorName()", e);
    }

    try
    {
      stmt.setEscapeProcessing(escapeProcessing);
      successCount++;
    }
    catch (SQLException e)
    {
      global.doFailure("setEscapeProcessing() ", e);
    }

    try
    {
      stmt.setMaxFieldSize(maxFieldSize);
      successCount++;
    }
    catch (SQLException e)
    {
      global.doFailure("setMaxFieldSize() ", e);
    }

    try
    {
      stmt.setMaxRows(maxRows);
      successCount++;
    }
    catch (SQLException e)
    {
      global.doFailure("setMaxRows() ", e);
    }

    try
    {
      stmt.setQueryTimeout(queryTimeout);
      successCount++;
    }
    catch (SQLException e)
    {
      global.doFailure("setQueryTimeout()", e);
    }

  }

  /**
   * Sets a boolean parameter in a PreparedStatement.
   */
  public static boolean setBoolean(PreparedStatement prepstmt, int pos, boolean value,
                      JDBCGlobal global)
  {
    global.writeCode(
      "// SET BOOLEAN PARAMETER \n" +
      "try { \n" +
      "    prepstmt.setBoolean(pos, value); \n" +
      "} catch (Exception e){ \n" +
      "   System.out.println(e); \n" +
      "} \n");

    try
    {
      // pos is the 1-based parameter index, as everywhere in JDBC; a bad index fails with
      // SQLException, which is reported and returned as false.
      prepstmt.setBoolean(pos, value);
      global.doSuccess("setBoolean()");
    }
    catch (SQLException e)
    {
      global.doFailure("setBoolean()", e);
      return false;
    }

    return true;
  }
  
  /**
   * Sets the byte parameter for a prepared ststement.
   */
  public static boolean setByte(PreparedStatement prepstmt, int pos, byte value,
                      JDBCGlobal global)
  {
    global.writeCode(
      "// SET BYTE PARAMETER \n" +
      "try { \n" +
      "    prepstmt.setByte(pos, value); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    try
    {
      // Same pattern as setBoolean: report, and return true only if the driver accepted the value.
      prepstmt.setByte(pos, value);
      global.doSuccess("setByte()");
    }
    catch (SQLException e)
    {
      global.doFailure("setByte()", e);
      return false;
    }

    return true;
  }

  /**
   * Sets bytes parameter in prepared statement.
   */
  public static boolean setBytes(PreparedStatement prepstmt, int pos, byte[] value,
                      JDBCGlobal global)
  {
    global.writeCode(
      "// SET BYTES PARAMETER \n" +
      "try { \n" +
      "    prepstmt.setBytes(pos, value); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    try
    {
      // The array reference is handed to the driver as given.
      prepstmt.setBytes(pos, value);
      global.doSuccess("setBytes()");
    }
    catch (SQLException e)
    {
      global.doFailure("setBytes()", e);
      return false;
    }

    return true;
  }

  /**
   * Sets a Date parameter in a prepared statement.
   */
  public static boolean setDate(PreparedStatement prepstmt, int pos, Date value,
                      JDBCGlobal global)
  {
    global.writeCode(
      "// SET DATE PARAMETER \n" +
      "try { \n" +
      "    prepstmt.setDate(pos, value); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    try
    {
      // Takes a java.sql.Date, matching the imports, not a java.util.Date.
      prepstmt.setDate(pos, value);
      global.doSuccess("setDate()");
    }
    catch (SQLException e)
    {
      global.doFailure("setDate()", e);
      return false;
    }

    return true;
  }

  /**
   * Sets a double parameter in a prepared statement.
   */
  public static boolean setDouble(PreparedStatement prepstmt, int pos, double value,
                      JDBCGlobal global)
  {
    global.writeCode(
      "// SET DOUBLE PARAMETER \n" +
      "try { \n" +
      "    prepstmt.setDouble(pos, value); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    try
    {
      // Returns false with the failure already reported, so parameter dialogs can stop or flag the
      // field.
      prepstmt.setDouble(pos, value);
      global.doSuccess("setDouble()");
    }
    catch (SQLException e)
    {
      global.doFailure("setDouble()", e);
      return false;
    }

    return true;
  }

  /**
   * Sets a float parameter in a prepared statement.
   */
  public static boolean setFloat(PreparedStatement prepstmt, int pos, float value,
                      JDBCGlobal global)
  {
    global.writeCode(
      "// SET FLOAT PARAMETER \n" +
      "try { \n" +
      "    prepstmt.setFloat(pos, value); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    try
    {
      // Same contract: true on success, false after doFailure.
      prepstmt.setFloat(pos, value);
      global.doSuccess("setFloat()");
    }
    catch (SQLException e)
    {
      global.doFailure("setFloat()", e);
      return false;
    }

    return true;
  }

  /**
   * Sets an int parameter in a prepared statement.
   */
  public static boolean setInt(PreparedStatement prepstmt, int pos, int value,
                      JDBCGlobal global)
  {
    global.writeCode(
      "// SET INT PARAMETER \n" +
      "try { \n" +
      "    prepstmt.setInt(pos, value); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    try
    {
      // Same contract as the other set helpers; a binding stays on the statement until it is
      // replaced or clearParameters runs.
      prepstmt.setInt(pos, value);
      global.doSuccess("setInt()");
    }
    catch (SQLException e)
    {
      global.doFailure("setInt()", e);
      return false;
    }

    return true;
  }

  /**
   * Sets a long parameter in a prepared statement.
   */
  public static boolean setLong(PreparedStatement prepstmt, int pos, long value,
                      JDBCGlobal global)
  {
    global.writeCode(
      "// SET LONG PARAMETER \n" +
      "try { \n" +
      "    prepstmt.setLong(pos, value); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    try
    {
      // Same contract as setInt, for long values.
      prepstmt.setLong(pos, value);
      global.doSuccess("setLong()");
    }
    catch (SQLException e)
    {
      global.doFailure("setLong()", e);
      return false;
    }

    return true;
  }

  /**
   * Sets a BigDecimal parameter in a prepared statement.
   */
  public static boolean setBigDecimal(PreparedStatement prepstmt, int pos, BigDecimal value,
                      JDBCGlobal global)
  {
    global.writeCode(
      "// SET BIGNUM PARAMETER \n" +
      "try { \n" +
      "    prepstmt.setBigDecimal(pos, value); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    try
    {
      // The BigDecimal keeps its own scale when handed to the driver.
      prepstmt.setBigDecimal(pos, value);
      global.doSuccess("setBigDecimal()");
    }
    catch (SQLException e)
    {
      global.doFailure("setBigDecimal()", e);
      return false;
    }

    return true;
  }

  /**
   * Sets a short parameter in a prepared statement.
   */
  public static boolean setShort(PreparedStatement prepstmt, int pos, short value,
                      JDBCGlobal global)
  {
    global.writeCode(
      "// SET SHORT PARAMETER \n" +
      "try { \n" +
      "    prepstmt.setShort(pos, value); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    try
    {
      // Same contract as setInt, for short values.
      prepstmt.setShort(pos, value);
      global.doSuccess("setShort()");
    }
    catch (SQLException e)
    {
      global.doFailure("setShort()", e);
      return false;
    }

    return true;
  }

  /**
   * Sets a String parameter in a prepared statement.
   */
  public static boolean setString(PreparedStatement prepstmt, int pos, String value,
                      JDBCGlobal global)
  {
    global.writeCode(
      "// SET STRING PARAMETER \n" +
      "try { \n" +
      "    prepstmt.setString(pos, value); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    try
    {
      // Same contract; the snippet text always shows the names pos and value, not the actual
      // arguments.
      prepstmt.setString(pos, value);
      global.doSuccess("setString()");
    }
    catch (SQLException e)
    {
      global.doFailure("setString()", e);
      return false;
    }

    return true;
  }

  /**
   * Sets a Time parameter in a prepared statement.
   */
  public static boolean setTime(PreparedStatement prepstmt, int pos, Time value,
                      JDBCGlobal global)
  {
    global.writeCode(
      "// SET TIME PARAMETER \n" +
      "try { \n" +
      "    prepstmt.setTime(pos, value); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    try
    {
      // Same contract, for java.sql.Time values.
      prepstmt.setTime(pos, value);
      global.doSuccess("setTime()");
    }
    catch (SQLException e)
    {
      global.doFailure("setTime()", e);
      return false;
    }

    return true;
  }

  /**
   * Sets a TimeStamp parameter in a prepared statement.
   */
  public static boolean setTimestamp(PreparedStatement prepstmt, int pos, Timestamp value,
                      JDBCGlobal global)
  {
    global.writeCode(
      "// SET TIMESTAMP PARAMETER \n" +
      "try { \n" +
      "    prepstmt.setTimestamp(pos, value); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    try
    {
      // Same contract, for java.sql.Timestamp values.
      prepstmt.setTimestamp(pos, value);
      global.doSuccess("setTimestamp()");
    }
    catch (SQLException e)
    {
      global.doFailure("setTimestamp()", e);
      return false;
    }

    return true;
  }

  /**
   * Sets an Object parameter in a prepared statement.
   */
  public static boolean setObject(PreparedStatement prepstmt, int pos, Object value,
                      JDBCGlobal global)
  {
    global.writeCode(
      "// SET OBJECT \n" +
      "try { \n" +
      "    prepstmt.setObject(pos, value); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    // The result comes from the finally block: true only when setObject returned normally.
    boolean isGood=false;

    try
    {
      // The driver picks the SQL type from the Java class of value.
      prepstmt.setObject(pos, value);
      global.doSuccess("setObject()");
      isGood = true;
    }
    catch (SQLException e)
    {
      global.doFailure("setObject()", e);
    }
    finally
    {
      return isGood;
    }

  }

  /**
   * Sets an Object parameter in a prepared statement.
   */
  public static boolean setObject(PreparedStatement prepstmt, int pos, Object value,
				  int targetSQLType, int scale, JDBCGlobal global)
  {
    global.writeCode(
      "// SET OBJECT \n" +
      "try { \n" +
      "    prepstmt.setObject(pos, value, targetSQLType, scale); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    boolean isGood=false;

    try
    {
      // targetSQLType is a java.sql.Types code; per JDBC, scale matters only for DECIMAL and
      // NUMERIC targets.
      prepstmt.setObject(pos, value, targetSQLType, scale);
      global.doSuccess("setObject()");
      isGood = true;
    }
    catch (SQLException e)
    {
      global.doFailure("setObject()", e);
    }
    catch (Exception e)
    {
      // Non-SQL exceptions, such as a failed type conversion, are appended to the output directly
      // and leave isGood false.
      global.getOutputText().appendText("setObject() Failed: "+e);
    }
    finally
    {
      return isGood;
    }

  }


  /**
   * value is the java.sql.Types code of the parameter being set to SQL NULL.
   */
  public static boolean setNull(PreparedStatement prepstmt, int pos, int value,
                      JDBCGlobal global)
  {
    global.writeCode(
      "// SET NULL \n" +
      "try { \n" +
      "    prepstmt.setNull(pos, sqlType); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    boolean isGood=false;

    try
    {
      // The driver uses the type code to bind a NULL of that type; true only if this call returned
      // normally.
      prepstmt.setNull(pos, value);
      global.doSuccess("setNull()");
      isGood = true;
    }
    catch (SQLException e)
    {
      global.doFailure("setNull()", e);
    }
    finally
    {
      return isGood;
    }

  }

  /**
   * length is the number of bytes the driver reads from the stream for this parameter.
   */
  public static boolean setAsciiStream(PreparedStatement prepstmt, int pos, InputStream value, int length,
                      JDBCGlobal global)
  {
    global.writeCode(
      "// SET ASCII INPUT STREAM \n" +
      "try { \n" +
      "    prepstmt.setAsciiStream(pos, value, length); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    boolean isGood=false;

    try
    {
      // The stream is passed on as given; this helper never opens or closes it.
      prepstmt.setAsciiStream(pos, value, length);
      global.doSuccess("setAsciitream()");
      isGood = true;
    }
    catch (SQLException e)
    {
      global.doFailure("setAsciiStream()", e);
    }
    finally
    {
      return isGood;
    }

  }


  /**
   * Same contract as setAsciiStream, for raw bytes.
   */
  public static boolean setBinaryStream(PreparedStatement prepstmt, int pos, InputStream value,
				        int length, JDBCGlobal global)
  {
    global.writeCode(
      "// SET BINARY INPUT STREAM \n" +
      "try { \n" +
      "    prepstmt.setBinaryStream(pos, value, length); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    boolean isGood=false;

    try
    {
      // The stream is handed to the driver as given; true only if the call returned normally.
      prepstmt.setBinaryStream(pos, value, length);
      global.doSuccess("setBinaryStream()");
      isGood = true;
    }
    catch (SQLException e)
    {
      global.doFailure("setBinaryStream()", e);
    }
    finally
    {
      return isGood;
    }

  }

  /**
   * setUnicodeStream is deprecated in JDBC, and drivers may reject it with an exception reported
   * below.
   */
  public static boolean setUnicodeStream(PreparedStatement prepstmt, int pos, InputStream value,
                                         int length, JDBCGlobal global)
  {
    global.writeCode(
      "// SET UNICODE INPUT STREAM \n" +
      "try { \n" +
      "    prepstmt.setUnicodeStream(e); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    boolean isGood=false;

    try
    {
      // The result is returned from the finally block, true only on a normal return.
      prepstmt.setUnicodeStream(pos, value, length);
      global.doSuccess("setUnicodeStream()");
      isGood = true;
    }
    catch (SQLException e)
    {
      global.doFailure("setUnicodeStream()", e);
    }
    finally
    {
      return isGood;
    }

  }

  /**
   * Clears all PreparedStatement parameters.
   */
  public static void clearParameters(PreparedStatement prepstmt, JDBCGlobal global)
  {
    global.writeCode(
      "// CLEAR PARAMETERS \n" +
      "try { \n" +
      "    prepstmt.clearParameters(); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    try {
      // Removes every current binding at once, so the next prepared execution needs all parameters
      // set again.
      prepstmt.clearParameters();
      global.doSuccess("clearParameters");
    }

    catch (SQLException e) {
        global.doFailure("clearParameters()", e);
    }
   
  }

  /**
   * Registers an Out parameter in a CallableStatement.
   */
  public static boolean setOutParameter(CallableStatement callstmt, int pos, int sqlType,
                      JDBCGlobal global)
  {
    global.writeCode(
      "// SET OUT PARAMETER \n" +
      "try { \n" +
      "    callstmt.registerOutParameter(pos, type); \n" +
      "} catch (Exception e){ \n" +
      "    System.out.println(e); \n" +
      "} \n");

    try
    {
      // sqlType is a java.sql.Types code; JDBC requires OUT parameters to be registered before the
      // callable statement runs, or the get helpers below cannot read them.
      callstmt.registerOutParameter(pos, sqlType);
      global.doSuccess("registerOutParameter()");
    }
    catch (SQLException e)
    {
      global.doFailure("registerOutParameter()", e);
      return false;
    }

    return true;
  }

  /** 
   * Gets and returns the boolean from a CallableStatement OUT parameter.
   */
  public static String getBoolean(CallableStatement callstmt, int pos, JDBCGlobal global)
  {
    global.writeCode(
      "// GET OUT BOOLEAN \n" +
      "boolean rb; \n" +
      "try { \n" +
      "    rb = callstmt.getBoolean(pos); \n" +
      "} catch (Exception e) { \n" +
      "    System.out.println(e); \n" +
      "} \n");

    boolean ret;

    try
    {
      // Each OUT getter returns the value as a String for display, and null when reading failed
      // after doFailure. SQL NULL reads as false here, so wasNull is needed to tell the two apart.
      ret = callstmt.getBoolean(pos);
      global.doSuccess("getBoolean()");
      return String.valueOf(ret);
    }
    catch (SQLException e)
    {
      global.doFailure("getBoolean()", e);
      return null;
    }

  }

  /**
   * Gets a byte value as type String from a CallableStatement OUT parameter.
   */
  public static String getByte(CallableStatement callstmt, int pos, JDBCGlobal global)
  {
    global.writeCode(
      "// GET OUT BYTE \n" +
      "byte rby; \n" +
      "try { \n" +
      "    rby = callstmt.getByte(pos); \n" +
      "} catch (Exception e) { \n" +
      "    System.out.println(e); \n" +
      "} \n");

    try
    {
      // SQL NULL reads as 0; String.valueOf turns the byte into its decimal text, such as "-5".
      byte tRet = callstmt.getByte(pos);
      global.doSuccess("getByte()");

      // translates byte into String
      return String.valueOf(tRet);
    }
    catch (SQLException e)
    {
      global.doFailure("getByte()", e);
      return null;
    }

  }

  /**
   * Gets a byte[] value as type String from a CallableStatement OUT parameter.
   */
  public static String getBytes(CallableStatement callstmt, int pos, JDBCGlobal global)
  {
    global.writeCode(
      "// GET OUT BYTES \n" +
      "byte rbys[] = new byte[100]; \n" +
      "try { \n" +
      "    rbys = callstmt.getBytes(pos); \n" +
      "} catch (Exception e) { \n" +
      "    System.out.println(e); \n" +
      "} \n");

    byte[] ret = new byte[100];

    try
    {
      // The 100-byte array is replaced by the driver's array. A SQL NULL value returns null, which
      // shows as "null".
      ret = callstmt.getBytes(pos);
      global.doSuccess("getBytes()");

      // translates byte[] into String
      return (ret == null) ? "null" : new String(ret, 0);
    }
    catch (SQLException e)
    {
      global.doFailure("getBytes()", e);
      return null;
    }

  }

  /**
   * Gets a Date value from a CallableStatement OUT parameter.
   */
  public static String getDate(CallableStatement callstmt, int pos, JDBCGlobal global)
  {
    global.writeCode(
       "// GET OUT DATE \n" +
       "java.sql.Date rd \n" +
       "try { \n" +
       "    if (colName != null) \n" +
       "        rd = callstmt.getDate(colName); \n" +
       "    else \n" +
       "        rd = callstmt.getDate(pos); \n" +
       "} catch (Exception e) { \n" +
       "    System.out.println(e); \n" +
       "} \n");

    Date ret = null;

    try
    {
      ret = callstmt.getDate(pos);
      global.doSuccess("getDate()");
      // A SQL NULL value shows as "null", here and in getObject, getTime and getTimestamp below.
      return String.valueOf(ret);
    }
    catch (SQLException e)
    {
      global.doFailure("getDate()", e);
      return null;
    }

  }

  /**
   * Gets a double value from a CallableStatement OUT parameter.
   */
  public static String getDouble(CallableStatement callstmt, int pos, JDBCGlobal global)
  {
    global.writeCode(
      "// GET OUT DOUBLE \n" +
      "double rdo \n" +
      "try { \n" +
      "    if (colName != null) \n" +
      "        rdo = callstmt.getDouble(colName); \n" +
      "    else \n" +
      "        rdo = callstmt.getDouble(pos); \n" +
      "} catch (Exception e) { \n" +
      "    System.out.println(e); \n" +
      "} \n");

    double ret;

    try
    {
      // SQL NULL reads as 0.0, so "0.0" may mean either a zero or a NULL.
      ret = callstmt.getDouble(pos);
      global.doSuccess("getDouble()");
      return String.valueOf(ret);
    }
    catch (SQLException e)
    {
      global.doFailure("getDouble()", e);
      return null;
    }

  }

  /**
   * Gets a float value from a CallableStatement OUT parameter.
   */
  public static String getFloat(CallableStatement callstmt, int pos, JDBCGlobal global)
  {
    global.writeCode(
      "// GET OUT FLOAT \n" +
      "float rf \n" +
      "try { \n" +
      "    rf = callstmt.getFloat(pos); \n" +
      "} catch (Exception e) { \n" +
      "    System.out.println(e); \n" +
      "} \n");

    float ret;

    try
    {
      // Same NULL rule as getDouble: a NULL shows as "0.0".
      ret = callstmt.getFloat(pos);
      global.doSuccess("getFloat()");
      return String.valueOf(ret);
    }
    catch (SQLException e)
    {
      global.doFailure("getFloat()", e);
      return null;
    }

  }

  /**
   * Gets an int value from a CallableStatement OUT parameter.
   */
  public static String getInt(CallableStatement callstmt, int pos, JDBCGlobal global)
  {
    global.writeCode(
      "// GET OUT INT \n" +
      "int ri \n" +
      "try { \n" +
      "    ri = callstmt.getInt(pos); \n" +
      "} catch (Exception e) { \n" +
      "    System.out.println(e); \n" +
      "} \n");

    int ret;

    try
    {
      // SQL NULL reads as 0; call wasNull right after to tell it apart from a real zero.
      ret = callstmt.getInt(pos);
      global.doSuccess("getInt()");
      return String.valueOf(ret);
    }
    catch (SQLException e)
    {
      global.doFailure("getInt()", e);
      return null;
    }

  }

  /**
   * Gets a long value from a CallableStatement OUT parameter.
   */
  public static String getLong(CallableStatement callstmt, int pos, JDBCGlobal global)
  {
    global.writeCode(
      "// GET OUT LONG \n" +
      "long rl \n" +
      "try { \n" +
      "    rl = callstmt.getLong(pos); \n" +
      "} catch (Exception e) { \n" +
      "    System.out.println(e); \n" +
      "} \n");

    long ret;

    try
    {
      // Same NULL rule as getInt, giving "0".
      ret = callstmt.getLong(pos);
      global.doSuccess("getLong()");
      return String.valueOf(ret);
    }
    catch (SQLException e)
    {
      global.doFailure("getLong()", e);
      return null;
    }

  }

  /**
   * Gets a BigDecimal value from a CallableStatement OUT parameter.
   */
  public static String getBigDecimal(CallableStatement callstmt, int pos, JDBCGlobal global)
  {
    global.writeCode(
      "// GET OUT BIG DECIMAL \n" +
      "BigDecimal rn \n" +
      "try { \n" +
      "    rn = callstmt.getBigDecimal(pos); \n" +
      "} catch (Exception e) { \n" +
      "    System.out.println(e); \n" +
      "} \n");

    BigDecimal ret = null;

    try
    {
      // The value is read with its full scale. This helper reports neither success nor failure
      // through doSuccess or doFailure. Any exception, including one from a NULL value, is
      // appended to the output area and turned into null.
      ret = callstmt.getBigDecimal(pos);
      return ret.toString();
    }
    catch (Exception e)
    {
      global.getOutputText().appendText("getBigDecimal()"+e);
      return null;
    }

  }

  /**
   * Gets an Object value from a CallableStatement OUT parameter.
   */
  public static String getObject(CallableStatement callstmt, int pos, JDBCGlobal global)
  {
    global.writeCode(
      "// GET OUT OBJECT \n" +
      "Object ro \n" +
      "try { \n" +
      "    ro = callstmt.getObject(pos); \n" +
      "} catch (Exception e) { \n" +
      "    System.out.println(e); \n" +
      "} \n");

    Object ret;

    try
    {
      // The Java type of the returned object follows the SQL type registered for the OUT
      // parameter; the String form is its toString() text.
      ret = callstmt.getObject(pos);
      global.doSuccess("getObject()");
      return String.valueOf(ret);
    }
    catch (SQLException e)
    {
      global.doFailure("getObject()", e);
      return null;
    }

  }

/**
 * Gets a Short parameter value from a CallableStatement OUT parameter.
 */
  public static String getShort(CallableStatement callstmt, int pos, JDBCGlobal global)
  {
    global.writeCode(
      "// GET OUT SHORT \n" +
      "short rs \n" +
      "try { \n" +
      "    rs = callstmt.getShort(pos); \n" +
      "} catch (Exception e) { \n" +
      "    System.out.println(e); \n" +
      "} \n");

    short ret;

    try
    {
      // SQL NULL reads as 0, shown as "0".
      ret = callstmt.getShort(pos);
      global.doSuccess("getShort()");
      return String.valueOf(ret);
    }
    catch (SQLException e)
    {
      global.doFailure("getShort()", e);
      return null;
    }

  }

  /**
   * Gets a String value from a CallableStatement OUT parameters.
   */
  public static String getString(CallableStatement callstmt, int pos, JDBCGlobal global)
  {
    global.writeCode(
      "// GET OUT STRING \n" +
      "String rst \n" +
      "try { \n" +
      "    rst = callstmt.getString(pos); \n" +
      "} catch (Exception e) { \n" +
      "    System.out.println(e); \n" +
      "} \n");

    String ret;

    try
    {
      // Returned directly without String.valueOf, so a SQL NULL comes back as null, the same value
      // used here for failure; only the output area shows which one happened.
      ret = callstmt.getString(pos);
      global.doSuccess("getString");
      return ret;
    }
    catch (SQLException e)
    {
      global.doFailure("getString()", e);
      return null;
    }

  }

  /**
   * Gets a Time value from a CallableStatement OUT parameter.
   */
  public static String getTime(CallableStatement callstmt, int pos, JDBCGlobal global)
  {
    global.writeCode(
      "// GET OUT TIME \n" +
      "Time rt \n" +
      "try { \n" +
      "    rt = callstmt.getTime(pos); \n" +
      "} catch (Exception e) { \n" +
      "    System.out.println(e); \n" +
      "} \n");

    Time ret;

    try
    {
      // The String form is the JDBC escape format hh:mm:ss.
      ret = callstmt.getTime(pos);
      global.doSuccess("getTime()");
      return String.valueOf(ret);
    }
    catch (SQLException e)
    {
      global.doFailure("getTime()", e);
      return null;
    }

  }

  /**
   * Gets a TimeStamp value from a CallableStaement OUT parameter.
   */
  public static String getTimestamp(CallableStatement callstmt, int pos, JDBCGlobal global)
  {
    global.writeCode(
      "// GET OUT TIMESTAMP \n" +
      "Timestamp rts \n" +
      "try { \n" +
      "    rts = callstmt.getTimestamp(pos); \n" +
      "} catch (Exception e) { \n" +
      "    System.out.println(e); \n" +
      "} \n");

    Timestamp ret;

    try
    {
      // The String form is the JDBC escape format yyyy-mm-dd hh:mm:ss with fractional seconds.
      ret = callstmt.getTimestamp(pos);
      global.doSuccess("getTimestamp()");
      return String.valueOf(ret);
    }
    catch (SQLException e)
    {
      global.doFailure("getTimestamp()", e);
      return null;
    }

  }

}
