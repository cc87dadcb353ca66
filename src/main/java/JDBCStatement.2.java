import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.io.InputStream;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

import jdbc.math.BigDecimal;
import jdbc.sql.CallableStatement;
import jdbc.sql.Date;
import jdbc.sql.PreparedStatement;
import jdbc.sql.ResultSet;
import jdbc.sql.SQLException;
import jdbc.sql.SQLWarning;
import jdbc.sql.Statement;
import jdbc.sql.Time;
import jdbc.sql.Timestamp;

/**
 * Wraps one JDBC statement of a regular, prepared or callable kind and drives its dialogs. It
 * notifies observers with the strings "GOTRESULTS", "GOTUPDATE" and "NOMORERESULTS". Each static
 * helper first writes equivalent Java code through writeCode, then makes the real call and reports
 * through doResults, doSuccess or doFailure. The code is written even when the call then fails.
 */
public class JDBCStatement extends  Observable implements Observer{


   // Constants

   public static final int REGULAR_STMT = 0;
   public static final int PREPARED_STMT= 1;
   public static final int CALLABLE_STMT= 2;

   // Pieces of a regular statement
   private int  stmtType =REGULAR_STMT;  // What type of statement
   /**
    * Always set, and it aliases prepstmt or callstmt for those types. Type-independent calls such
    * as warnings, cancel, close, properties and getMoreResults can therefore work through it.
    * prepstmt and callstmt stay null unless the statement is of their kind.
    */
   private Statement      stmt;
   private PreparedStatement prepstmt;
   private CallableStatement callstmt;

   private Frame          topLevel;
   private NFHistoryText  outputText;
   private NFHistoryText  codeText;

   /**
    * The last ResultSet obtained. A failed executeQuery overwrites it with null, while an
    * executeSQL that produced no ResultSet leaves the previous one in place.
    */
   private ResultSet      results;
   private JDBCConfig    config;

   private JDBCGlobal    global;
   
   // So all the dialogs match	
   private Color textBG;
   private Color panelBG;
   private Color textFG;
   private Color panelFG;
   private Font  textFont;
   private Font  labelFont;
   private Font  buttonFont;
   
   private PreparedStmtParameters prepStmtTrans;
   private CallableStmtParameters callStmtTrans;
   private CallableResultParameters callResultsTrans;
   private StatementProperties props;

   private NFTransient SQLTrans;

   /**
    * True only after a callable statement run that returned a ResultSet or an update count. The
    * no-argument execute methods clear it first; runs started from the SQL dialog through update()
    * do not.
    */
   private boolean hasOUT = false;	

   // dialogs

   private static String EXECUTEQUERY ="Execute SQL Query";
   private static String EXECUTESQL   ="Execute SQL";
   private static String EXECUTEUPDATE="Execute Update";

   // Constructors
   public JDBCStatement( Frame     parent,
                         Statement s,
                         JDBCGlobal  gl) {
      topLevel   = parent;
      stmt       = s;
      outputText = outputText;
      codeText   = codeText;
      stmtType = REGULAR_STMT;
      global = gl;
      config = gl.getConfig();
      initialize();
   }

   public JDBCStatement( Frame           parent,
                         PreparedStatement ps,
                         JDBCGlobal        gl){
      topLevel   = parent;
      prepstmt   = ps;
      // Aliasing into stmt lets the Statement-level operations serve this prepared statement as
      // well.
      stmt       = ps; // For generic code.
      outputText = gl.getOutputText();
      codeText   = gl.getCodeText();
      stmtType = PREPARED_STMT;
      global = gl;
      config = gl.getConfig();
      initialize();
   } 

   public JDBCStatement( Frame         parent,
                         CallableStatement cs,
                         JDBCGlobal        gl) {
         topLevel   = parent;
         callstmt   = cs;
         outputText = gl.getOutputText();
         codeText   = gl.getCodeText();
         stmt       = cs; // For generic code.
         stmtType = CALLABLE_STMT;
         global = gl;
         config = gl.getConfig();
         initialize();
   }
   public void initialize(){
      // The parent frame must implement Observer, or every constructor throws ClassCastException
      // here. Observable does not add an observer it already holds, so calling initialize again
      // does not register the frame twice.
      addObserver((Observer)topLevel);
      // Only the exact string "YES" switches the panel background to the connection colour.
      if (config.getString("HighlightBorder").equals("YES")){
         panelBG  = config.getColor("ConnectionColor");
      } else {
         panelBG = config.getColor("Background");
      }
      if (config.getString("HighlightText").equals("YES")){
         textFG   = config.getColor("ConnectionColor");
      } else {
         textFG = config.getColor("TextColor");
      }
      textBG  = config.getColor("TextBackground");
      panelFG   = config.getColor("Foreground");
      labelFont   = config.getFont("LabelFont");
      buttonFont  = config.getFont("ButtonFont");
      textFont    = config.getFont("TextFont");

   }
   public void update(Observable o, Object arg){
      // Dispatch matches exact class names, so a subclass of NFWindowCB or NFTransient is ignored.
      // Within a match, the dialog title decides which execute method runs, which is why
      // getSQLFromUser retitles one shared dialog.
      if ((o.getClass().getName().equals("NFWindowCB")) && (arg.getClass().getName().equals("NFTransient"))){

         NFTransient trans = ((NFTransient)arg);

         if (trans.getTitle().equals(EXECUTEQUERY)){
            // Button 2 only hides the dialog. Any other button runs the statement using the text
            // held in the dialog's user data.
            if (trans.getWhich()==2){
               trans.hide();
            } else {
               executeQuery((NFHistoryText)trans.getUserData());
            }
         } else if (trans.getTitle().equals(EXECUTESQL)){
            if (trans.getWhich()==2){
               trans.hide();
            } else {
               executeSQL((NFHistoryText)trans.getUserData());
            }
         } else if (trans.getTitle().equals(EXECUTEUPDATE)){
            if (trans.getWhich()==2){
               trans.hide();
            } else {
               executeUpdate((NFHistoryText)trans.getUserData());
            }
         }
   
      }
   }
   // Methods
   public int getType(){
      return stmtType;
   }
   
   public boolean hasOUT(){
      return hasOUT;
   }    
   /**
    * For a regular statement this only opens the SQL dialog, and the query runs later when the
    * user submits. Prepared and callable statements already hold their SQL, so they run at once.
    */
   public void executeQuery(){
      hasOUT = false;
      switch (stmtType){
         case REGULAR_STMT :
            getSQLFromUser(EXECUTEQUERY);
            break;
         case PREPARED_STMT :
         case CALLABLE_STMT :
            // Passing null is allowed because the NFHistoryText argument is read only for regular
            // statements.
            executeQuery(null);  // No SQL needed to execute the statement
            break;
      }
   }
   public void executeSQL(){
      hasOUT = false;
      switch (stmtType){
         case REGULAR_STMT :
            getSQLFromUser(EXECUTESQL);
            break;
         case PREPARED_STMT :
         case CALLABLE_STMT :
            executeSQL(null); // No SQL needed to execute the statement
            break;
      }
   }
   public void executeUpdate(){
      hasOUT = false;
      switch (stmtType){
         case REGULAR_STMT :
            getSQLFromUser(EXECUTEUPDATE);
            break;
         case PREPARED_STMT :
         case CALLABLE_STMT :
            executeUpdate(null); // No SQL needed to execute the statement
            break;
      }
   }
   public void getSQLFromUser(String event){

      // One SQL dialog serves all three actions. Reusing it keeps the typed history, and only the
      // title changes, which is what update() dispatches on.
      if (SQLTrans != null){
	SQLTrans.setTitle(event);
	SQLTrans.show();
      } else {
         NFHistoryText sql = new NFHistoryText(1,5,50);

         sql.setLabel("Enter SQL Here:",0);

         // The text area uses a darker shade of the configured text background.
         sql.setColors(panelBG,panelFG,textBG.darker(),textFG);
         sql.setFonts(textFont,buttonFont,labelFont);

         SQLTrans = new NFTransient(this, sql);

         SQLTrans.setColors(panelBG,panelFG);
         SQLTrans.setFonts(buttonFont);
         SQLTrans.setTitle(event);
         SQLTrans.setUserData(sql);

         // The cancel button is hidden; the button labelled Close only hides the dialog, and
         // Submit runs the statement.
         SQLTrans.showCancelButton(false);
         SQLTrans.setOKString("Submit");
         SQLTrans.setApplyString("Close");
         SQLTrans.show();
      }
   }
   public ResultSet getResults(){
      return results;
   }   
   public void executeQuery(NFHistoryText sql){
      if (stmtType == REGULAR_STMT){
         results = executeQuery(sql.getText(),stmt,global);
      } else if (stmtType == PREPARED_STMT){
         results = executeQuery(prepstmt,global);
      } else if (stmtType == CALLABLE_STMT){
         results = executeQuery(callstmt,global);
			// The callable path marks OUT values as readable only when the query actually produced
			// a ResultSet.
			if (results != null)
				hasOUT = true;
      }     
      if (results != null){
         // Observable delivers nothing unless setChanged was called first. Observers receive the
         // plain string "GOTRESULTS".
         setChanged();
         notifyObservers("GOTRESULTS");
         clearChanged();
      }
   }
   public void executeSQL(NFHistoryText sql){
      boolean type = false;
      if (stmtType == REGULAR_STMT){
         type = executeSQL(sql.getText(),stmt,global);
      } else if (stmtType == PREPARED_STMT){
         type= executeSQL(prepstmt,global);
      } else if (stmtType == CALLABLE_STMT){
         type= executeSQL(callstmt,global);
	
      } 
      try{
         // False covers both an update-count result and a failed execute. Neither sends a
         // notification, and results keeps its earlier value.
         if (type == false)
            return;
         if (stmtType == REGULAR_STMT){
            results = stmt.getResultSet();
         } else if (stmtType == PREPARED_STMT){
            results = prepstmt.getResultSet();
         } else if (stmtType == CALLABLE_STMT){
            results = callstmt.getResultSet();
				hasOUT = true;
         } 
         setChanged();
         notifyObservers("GOTRESULTS");
         clearChanged();
      } catch (Exception e){
         System.out.println("executeSQL failed: "+e);
      } 
   }
   public void executeUpdate(NFHistoryText sql){
      // -1 is the failure value returned by the static executeUpdate methods, so a real count of 0
      // still notifies GOTUPDATE.
      int count = -1;
      if (stmtType == REGULAR_STMT){
         count = executeUpdate(sql.getText(),stmt,global);
      } else if (stmtType == PREPARED_STMT){
         count = executeUpdate(prepstmt,global);
      } else if (stmtType == CALLABLE_STMT){
         count = executeUpdate(callstmt,global);
         if (count != -1)
         	hasOUT = true;
      } 
      if (count != -1){
         setChanged();
         notifyObservers("GOTUPDATE");
         clearChanged();
      }
   }
   public void getMoreResults(){

      try{
         // A false result here also covers a failed call, because the static getMoreResults
         // returns false on SQLException; observers then receive GOTUPDATE.
         if (false == getMoreResults(stmt, global)){
            setChanged();
            notifyObservers("GOTUPDATE");
            clearChanged();
         } else {
            results = stmt.getResultSet();
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
         }
      } catch (Exception e){
         System.out.println("getMoreResults failed: "+e);
      }
   }
   public void getUpdateCount(){
      getUpdateCount(stmt,global);
   }
   /**
    * Each dialog is created on first use and then only shown or hidden again. cleanup hides these
    * dialogs but keeps them.
    */
   public void properties(){
      if (props != null)
         props.show();
      else {
         props = new StatementProperties(stmt,global);
         props.show();
      }
   }
   /**
    * Uses prepstmt, so this is meant only for prepared statements; for other types the dialog
    * receives null.
    */
   public void prepStmtParameters(){
      if (prepStmtTrans != null){
         prepStmtTrans.show();
      } else {
         prepStmtTrans = new PreparedStmtParameters(prepstmt,global);
         prepStmtTrans.show();
      }
   }
   /**
    * Uses callstmt, so this is meant only for callable statements.
    */
   public void callStmtParameters(){
      if (callStmtTrans != null){
         callStmtTrans.show();
      } else {
         callStmtTrans = new CallableStmtParameters(callstmt,global);
         callStmtTrans.show();
      }
   }
   public void callResultsParameters(){
      if (callResultsTrans != null){
         callResultsTrans.show();
      } else {
         callResultsTrans = new CallableResultParameters(callstmt,global);
         callResultsTrans.show();
      }
   }
   public void cleanup(){
      if (prepStmtTrans != null)
         prepStmtTrans.hide();
      if (callStmtTrans != null)
         callStmtTrans.hide();
      if (props != null)
         props.hide();
      if (SQLTrans != null)
      	 SQLTrans.hide();
   }
  	 
   public void showWarnings(){
      showWarnings(stmt,global);
   }
   public void clearWarnings(){
      clearWarnings(stmt,global);
   }
   /**
    * Observers are told NOMORERESULTS even when cancel failed, because this notification does not
    * depend on the outcome.
    */
   public void cancel(){
      cancel(stmt,global);
      setChanged();
      notifyObservers("NOMORERESULTS");
      clearChanged();
   } 
   /**
    * Once close has run, the statement and its dialogs should not be used for further calls; the
    * notification is sent whatever the outcome.
    */
   public void close(){
      close(stmt,global);
      setChanged();
      notifyObservers("NOMORERESULTS");
      clearChanged();
   }   
   public void wasNull(){
      wasNull(callstmt,global);
   }
      
   // Statics

   public static ResultSet executeQuery(String sql, Statement stmt, JDBCGlobal gl){

       // The sample code is written before the call, so it appears in the code view whether or not
       // the query succeeds.
       gl.writeCode(
      " // EXECUTE QUERY \n"+
      "ResultSet results;\n"+
      "try {\n"+
      "    results = stmt.executeQuery(\""+sql+"\")\n"+
      "} catch (Exception e){\n"+
      "    System.out.println(e);\n"+
      "}\n\n"
       );

      try {
         ResultSet r =  stmt.executeQuery(sql);
            gl.doResults("executeQuery()","Returned ResultSet");
         return r;
      } catch (SQLException e){
         gl.doFailure("executeQuery()",e);
         return null;
      }

   }
   public static boolean executeSQL(String sql, Statement stmt, JDBCGlobal gl){
      gl.writeCode(
      "// EXECUTE SQL \n"+
      "boolean ret = false; \n"+
      "ResultSet results = null; \n"+
      "int updateCount = 0; \n"+
      "try { \n"+
      "    ret = stmt.execute(\""+sql+"\"); \n"+
      "    if (ret == true){ \n"+
      "        results = stmt.getResultSet(); \n"+
      "    } \n"+
      "    else{ \n"+
      "        updateCount = stmt.getUpdateCount(); \n"+
      "    } \n"+
      "    return ret; \n"+
      "} catch(Exception e){ \n"+
      "    System.out.println(e); \n"+
      "    return false; \n"+
      "} \n" 
      );
      int pos =0;
      int type = 0;
      try {
         boolean ret = stmt.execute(sql);         
         if (ret == true){
            gl.doResults("execute()","Returned ResultSet");
         } else {
             // Only reached when execute returned false, which means the statement produced an
             // update count rather than a ResultSet.
             type = stmt.getUpdateCount();
             gl.doResults("execute()",(type+" Records Updated"));
         }
         return ret;
      } catch (SQLException e){
         gl.doFailure("execute",e);
         return false; 
      }
   }
   public static int executeUpdate(String sql, Statement stmt, JDBCGlobal gl){

       gl.writeCode(
      " // EXECUTE UPDATE \n"+
      "int results;\n"+
      "try {\n"+
      "    results = stmt.executeUpdate(\""+sql+"\")\n"+
      "} catch (Exception e){\n"+
      "    System.out.println(e);\n"+
      "}\n\n"
       );

      try {
         int num =  stmt.executeUpdate(sql);
         gl.doResults("executeUpdate()", num + " Records Updated."); 
         return num;
      } catch (SQLException e){
         gl.doFailure("executeUpdate()",e);
         return -1; 
      }
   }
   public static ResultSet executeQuery(PreparedStatement ps, JDBCGlobal gl){
       gl.writeCode(
      " // EXECUTE PREPARED STATEMENT QUERY \n"+
      "ResultSet results;\n"+
      "try {\n"+
      "    results = prepstmt.executeQuery()\n"+
      "} catch (Exception e){\n"+
      "    System.out.println(e);\n"+
      "}\n\n"
       );

      try {
         ResultSet r =  ps.executeQuery();
            gl.doResults("executeQuery()","Returned ResultSet");
         return r;
      } catch (SQLException e){
         gl.doFailure("executeQuery()",e);
         return null;
      }

   }
   public static boolean executeSQL(PreparedStatement ps, JDBCGlobal gl){
      gl.writeCode(
      "// EXECUTE PREPARED SQL \n"+
      "boolean ret = false; \n"+
      "ResultSet results = null; \n"+
      "int updateCount = 0; \n"+
      "try { \n"+
      "    ret = prepstmt.execute(); \n"+
      "    if (ret == true){ \n"+
      "        results = prepstmt.getResultSet(); \n"+
      "    } \n"+
      "    else{ \n"+
      "        updateCount = prepstmt.getUpdateCount(); \n"+
      "    } \n"+
      "} catch(Exception e){ \n"+
      "    system.out.println(e); \n"+
      "} \n"
      );
      int pos =0;
      int type=0;
      try {
         boolean ret = ps.execute();  
         if (ret == true){
            gl.doResults("execute()","Returned ResultSet");
         } else {
            type = ps.getUpdateCount();
            gl.doResults("execute()",(type+" Records Updated"));
         }
         return ret;
      } catch (SQLException e){
         gl.doFailure("execute()",e);
         return false; 
      }
   }
   public static int executeUpdate(PreparedStatement ps, JDBCGlobal gl){
       gl.writeCode(
      " // EXECUTE PREPARED UPDATE \n"+
      "int results;\n"+
      "try {\n"+
      "    results = prepstmt.executeUpdate()\n"+
      "} catch (Exception e){\n"+
      "    System.out.println(e);\n"+
      "}\n\n"
       );
      try {
         int num =  ps.executeUpdate();
         gl.doResults("executeUpdate()", num + " Records Updated."); 
         return num;
      } catch (SQLException e){
         gl.doFailure("executeUpdate()",e);
         return -1; 
      }
   }
   public static ResultSet executeQuery(CallableStatement cs, JDBCGlobal gl){

       gl.writeCode(
      " // EXECUTE CALLABLE STATEMENT QUERY \n"+
      "ResultSet results;\n"+
      "try {\n"+
      "    results = callstmt.executeQuery()\n"+
      "} catch (Exception e){\n"+
      "    System.out.println(e);\n"+
      "}\n\n"
       );

      try {
         // Calls the parameterless executeQuery of PreparedStatement, so the SQL comes from the
         // prepared call rather than from an argument.
         ResultSet r = ((PreparedStatement)cs).executeQuery();
	   gl.doResults("executeQuery()","Returned ResultSet");
         return r;
      } catch (SQLException e){
         gl.doFailure("executeQuery()",e);
         return null;
      }

   }
   public static boolean executeSQL(CallableStatement cs, JDBCGlobal gl){
      gl.writeCode(
      "// EXECUTE CALLABLE STATEMENT SQL \n"+
      "boolean ret = false; \n"+
      "ResultSet results = null; \n"+
      "int updateCount = 0; \n"+
      "try { \n"+
      "    ret = callstmt.execute(); \n"+
      "    if (ret == true){ \n"+
      "        results = callstmt.getResultSet(); \n"+
      "    } \n"+
      "    else{ \n"+
      "        updateCount = callstmt.getUpdateCount(); \n"+
      "    } \n"+
      "    return ret; \n"+
      "} catch(Exception e){ \n"+
      "    System.out.println(e); \n"+
      "} \n"
      );
      int pos =0;
      int type =0;
      try {
         boolean ret = ((PreparedStatement)cs).execute();
         if (ret == true){
            gl.doResults("execute()","Returned ResultSet");
         } else {
            type = ((Statement)cs).getUpdateCount();
            gl.doResults("execute()",type+" Records Updated");
         }
         return ret;
      } catch (SQLException e){
         gl.doFailure("execute()",e);
         return false; 
      }
   }
   public static int executeUpdate(CallableStatement cs, JDBCGlobal gl){
      gl.writeCode(
      " // EXECUTE CALLABLE STATEMENT UPDATE \n"+
      "int results;\n"+
      "try {\n"+
      "    results = callstmt.executeUpdate()\n"+
      "} catch (Exception e){\n"+
      "    System.out.println(e);\n"+
      "}\n\n"
      );

      try {
         int num =  ((PreparedStatement)cs).executeUpdate();
         gl.doResults("executeUpdate()", num + " Records Updated"); 
         return num;
      } catch (SQLException e){
         gl.doFailure("executeUpdate()",e);
         return -1; 
      }
   }
   public static void showWarnings(Statement s, JDBCGlobal gl){
      gl.writeCode(
      "// GET STATEMENT WARNINGS\n"+
      "SQLWarning warning = null;\n"+
      "try {\n"+
      "    warning = stmt.getWarnings();\n"+
      "\n"+
      "    if (warning == null){\n"+
      "        System.out.println(\"No Warnings\");\n"+
      "        return;\n"+
      "    }\n"+
      "\n"+
      "    while (warning != null) {\n"+
      "        System.out.println(\"Warning: \"+warning);\n"+
      "        warning = warning.getNextWarning();\n"+
      "    }\n"+
      "} catch (Exception e){\n"+
      "    System.out.println(e);\n"+
      "}\n"
      );

      SQLWarning warn = null;
      try {
         warn = s.getWarnings();
         // A null first warning means there are none, so doWarnings is called only when there is a
         // chain to show.
         if (warn == null){
            gl.doResults("getWarnings()","No Warnings");
            return;
         }
         gl.doWarnings("getWarnings()",warn);
      } catch (SQLException e){
         gl.doFailure("getWarnings()",e);
      }
   }   
   public static void clearWarnings(Statement s, JDBCGlobal gl){
      gl.writeCode(
      "// CLEAR WARNINGS \n"+
      "try {\n"+
      "    stmt.clearWarnings();\n"+
      "} catch (Exception e) {\n"+
      "   System.out.println(e); \n"+
      "}\n"
      );
      try {
         s.clearWarnings();
         gl.doSuccess("clearWarnings()");
      } catch (SQLException e){
         gl.doFailure("clearWarnings()",e);
      }
   } 
   public static void cancel(Statement s, JDBCGlobal gl){
      gl.writeCode(
      "// CANCEL STATEMENT \n"+
      "try {\n"+
      "    stmt.cancel();\n"+
      "} catch (Exception e) {\n"+
      "   System.out.println(e); \n"+
      "}\n"
      );

      try {
         s.cancel();
         gl.doSuccess("cancel()");
      } catch (SQLException e){
         gl.doFailure("cancel()",e);
      }
   } 
   public static void close(Statement s, JDBCGlobal gl ){
      gl.writeCode(
      "// CLOSE STATEMENT \n"+
      "try {\n"+
      "    stmt.close();\n"+
      "} catch (Exception e) {\n"+
      "    System.out.println(e);\n"+
      "}\n"
      );

      try {
         s.close();
         gl.doSuccess("close()");
      } catch (SQLException e){
         gl.doFailure("close()",e);
      }
   }    
   public static void wasNull(CallableStatement cs, JDBCGlobal gl){
      gl.writeCode(
      "// WAS OUT PARAMETER NULL \n"+
      "try {\n"+
      "    callstmt.wasNull();\n"+
      "} catch (Exception e) {\n"+
      "    System.out.println(e);\n"+
      "}\n"
      );

      try {
         boolean b = cs.wasNull();
         gl.doResults("wasNull()",String.valueOf(b));
      } catch (SQLException e){
         gl.doFailure("wasNull()",e);
      }
   }
   public static boolean getMoreResults(Statement s, JDBCGlobal gl){
      gl.writeCode(
      "// GET MORE RESULTS \n"+
      "boolean b;\n"+
      "try {\n"+
      "    b = stmt.getMoreResults();\n"+
      "} catch (Exception e) {\n"+
      "    System.out.println(e);\n"+
      "}\n"
      );

      boolean rs = false;
      try {
         rs = s.getMoreResults();
         if (rs == true){
           gl.doResults("getMoreResults()","Returned ResultSet");
         } else {
           gl.doResults("getMoreResults()","No More ResultSets"); 
         }
      } catch (SQLException e){
         gl.doFailure("getMoreResults()",e);
      } finally {
         // Returning from finally gives false whenever the call threw, which matches the value for
         // "no more results".
         return rs;
      }
   }
   public static int getUpdateCount(Statement s, JDBCGlobal gl){
      gl.writeCode(
      "// GET UPDATE COUNT \n"+
      "int i;\n"+
      "try {\n"+
      "    i = stmt.getUpdateCount();\n"+
      "} catch (Exception e) {\n"+
      "    System.out.println(e);\n"+
      "}\n"
      );

      int i =0;
      gl.getOutputText();
      try {
         i = s.getUpdateCount();
         gl.doResults("getUpdateCount",i + " Records Updated.\n");
      } catch (SQLException e){
         gl.doFailure("Get Update Count()",e);
      } finally {
         // The count stays 0 when the call throws, so failure cannot be told apart from a zero
         // count by the value alone.
         return i;
      }
   }
   public static String getProps(Statement s, JDBCGlobal global){
      global.writeCode(
      "// GET PROPERTIES \n"+
      "String cursorName; \n"+
      "boolean escapeProcessing; \n"+
      "int maxFieldSize; \n"+
      "int maxRows; \n"+
      "int queryTimeout; \n"+
      "try { \n"+
      "   // cursorName = stmt.getCursorName(); NOT IMPLEMENTED IN JDBC\n"+
      "   // escapeProcessing = stmt.getEscapeProcessing(); NOT IMPLEMENTED IN JDBC\n"+
      "    maxFieldSize = stmt.getMaxFieldSize(); \n"+
      "    maxRows = stmt.getMaxRows(); \n"+
      "    queryTimeout = stmt.getQueryTimeout(); \n"+
      "} catch (Exception e) { \n" +
      "    System.out.println(e);\n"+
      "} \n"
      );

      int maxFieldSize = 0;
      boolean escapeProcessing = false;
      int maxRows = 0;
      int queryTimeout = 0;

      int success = 0;
      try {
         maxFieldSize = s.getMaxFieldSize();
         success++;
      } catch (SQLException e){
         global.doFailure("getMaxFieldSize()",e);
      }
      try {
         maxRows = s.getMaxRows();
         success++;
      }catch (SQLException e){
         global.doFailure("getMaxRows() ",e);
      }
      try {
         queryTimeout = s.getQueryTimeout();
         success++;
      }catch (SQLException e){
         global.doFailure("getQueryTimeout() ",e);
      }
      // Null only when all three getters failed; one success is enough to return a string with the
      // other fields left at 0.
      if (success == 0){
         return null;
      }else {
         // Five fields joined by '^' in the order cursor name, escape processing, max field size,
         // max rows and query timeout, for example "none^false^0^0^30". The cursor name is always
         // "none" and escape processing is always false. A getter that failed leaves its field at
         // 0.
         String ret = new String("none"+"^"+escapeProcessing+"^"+maxFieldSize+"^"+maxRows+"^"+queryTimeout);
         return ret;
      }
   }
    
   public static void setProps(Statement s, String props, JDBCGlobal global){
     
      if (props == null)
         return;

      String cursorName;
      boolean escapeProcessing;
      int maxFieldSize;
      int maxRows;
      int queryTimeout;
      try {
         // StringTokenizer skips empty tokens, so an empty field shifts every later field one
         // place to the left. An empty cursor name in "^true^0^0^30" is read as cursor name
         // "true", and the last token is then missing.
         StringTokenizer tokens = new StringTokenizer(props,"^");
         cursorName = tokens.nextToken();
         // Only the exact lowercase "true" turns escape processing on; "TRUE" or "yes" turn it
         // off.
         escapeProcessing=(tokens.nextToken().equals("true"))? true:false;
         maxFieldSize = Integer.parseInt(tokens.nextToken());
         maxRows = Integer.parseInt(tokens.nextToken());
         queryTimeout = Integer.parseInt(tokens.nextToken());
      } catch (Exception e){
         global.getOutputText().appendText("String not parsed:"+e);
         return;
      }
 
      global.writeCode(
      "// SET PROPERTIES \n"+
      "try { \n"+
      "    stmt.setCursorName(cursorName); \n"+
      "    stmt.setEscapeProcessing(escapeProcessing); \n"+
      "    stmt.setMaxFieldSize(maxFieldSize); \n"+
      "    stmt.setMaxRows(maxRows); \n"+
      "    stmt.setQueryTimeout(queryTimeout); \n"+
      "} catch (Exception e) { \n"+
      "    System.out.println(e); \n"+
      "} \n"
      );

      // Each setter has its own try block, so one rejected property still lets the ones after it
      // be applied.
      int success = 0;
      try {
         s.setCursorName(cursorName);
         success ++;
      } catch (SQLException e){

         global.doFailure("setCursorName()",e);
      }
      try {
         s.setEscapeProcessing(escapeProcessing);
         success ++;
      } catch (SQLException e){
         global.doFailure("setEscapeProcessing() ",e);
      }
      try {
         s.setMaxFieldSize(maxFieldSize);
         success ++;
      } catch (SQLException e){
         global.doFailure("setMaxFieldSize() ",e);
      }
      try {
         s.setMaxRows(maxRows);
         success ++;
      } catch (SQLException e){
         global.doFailure("setMaxRows() ",e);
      }
      try {
         s.setQueryTimeout(queryTimeout);
         success ++;
      } catch (SQLException e){
         global.doFailure("setQueryTimeout()",e);
      }
   } 
   /**
    * The parameter setters return true only when the driver accepted the value, so callers can
    * tell which positions were set. Positions follow JDBC numbering, starting at 1.
    */
   public static boolean setBoolean(PreparedStatement ps, int pos, boolean b, JDBCGlobal gl){
      gl.writeCode(
      "// SET BOOLEAN PARAMETER \n"+
      "try { \n"+
      "    prepstmt.setBoolean(pos, value); \n"+
      "} catch (Exception e){ \n"+ 
      "   System.out.println(e); \n"+
      "} \n"
      );

      try {
          ps.setBoolean(pos, b);
          gl.doSuccess("setBoolean()");
         return true;
       } catch (SQLException e){
         gl.doFailure("setBoolean()",e);
         return false;
       }
   }
   public static boolean setByte(PreparedStatement ps, int pos, byte b, JDBCGlobal gl){
      gl.writeCode(
      "// SET BYTE PARAMETER \n"+
      "try { \n"+
      "    prepstmt.setByte(pos, value); \n"+
      "} catch (Exception e){ \n"+ 
      "    System.out.println(e); \n"+
      "} \n"
      );

      try {
          ps.setByte(pos, b);
          gl.doSuccess("setByte()");
         return true;
       } catch (SQLException e){
          gl.doFailure("setByte()",e);
         return false;
       }
   }
   public static boolean setBytes(PreparedStatement ps, int pos, byte  []b, JDBCGlobal gl){
      gl.writeCode(
      "// SET BYTES PARAMETER \n"+
      "try { \n"+
      "    prepstmt.setBytes(pos, value); \n"+
      "} catch (Exception e){ \n"+
      "    System.out.println(e); \n"+
      "} \n"
      );

      try {
          ps.setBytes(pos, b);
          gl.doSuccess("setBytes()");
         return true;
       } catch (SQLException e){
          gl.doFailure("setBytes()",e);
         return false;
       }
   }
   public static boolean setDate(PreparedStatement ps, int pos, Date d, JDBCGlobal gl){
      gl.writeCode(
      "// SET DATE PARAMETER \n"+
      "try { \n"+
      "    prepstmt.setDate(pos, value); \n"+
      "} catch (Exception e){ \n"+
      "    System.out.println(e); \n"+
      "} \n"
      );

      try {
          ps.setDate(pos, d);
          gl.doSuccess("setDate()");
         return true;
       } catch (SQLException e){
          gl.doFailure("setDate()",e);
         return false;
       }
   }
   public static boolean setDouble(PreparedStatement ps, int pos, double d, JDBCGlobal gl){
      gl.writeCode(
      "// SET DOUBLE PARAMETER \n"+
      "try { \n"+
      "    prepstmt.setDouble(pos, value); \n"+
      "} catch (Exception e){ \n"+
      "    System.out.println(e); \n"+
      "} \n"
      );

      try {
          ps.setDouble(pos, d);
          gl.doSuccess("setDouble()");
         return true;
       } catch (SQLException e){
          gl.doFailure("setDouble()",e);
         return false;
       }
   }
   public static boolean setFloat(PreparedStatement ps, int pos, float f, JDBCGlobal gl){
       gl.writeCode(
      "// SET FLOAT PARAMETER \n"+
      "try { \n"+
      "    prepstmt.setFloat(pos, value); \n"+
      "} catch (Exception e){ \n"+
      "    System.out.println(e); \n"+
      "} \n"
      );

      try {
          ps.setFloat(pos, f);
          gl.doSuccess("setFloat()");
         return true;
       } catch (SQLException se){
          gl.doFailure("setFloat()",se);
         return false;
       }
   }
   public static boolean setInt(PreparedStatement ps, int pos, int i, JDBCGlobal gl){
      gl.writeCode(
      "// SET INT PARAMETER \n"+
      "try { \n"+
      "    prepstmt.setInt(pos, value); \n"+
      "} catch (Exception e){ \n"+
      "    System.out.println(e); \n"+
      "} \n"
      );

      try {
          ps.setInt(pos, i);
          gl.doSuccess("setInt()");
         return true;
       } catch (SQLException se){
          gl.doFailure("setInt()",se);
         return false;
       }
   }
   public static boolean setLong(PreparedStatement ps, int pos, long l, JDBCGlobal gl){
      gl.writeCode(
      "// SET LONG PARAMETER \n"+
      "try { \n"+
      "    prepstmt.setLong(pos, value); \n"+
      "} catch (Exception e){ \n"+
      "    System.out.println(e); \n"+
      "} \n"
      );

      try {
          ps.setLong(pos, l);
          gl.doSuccess("setLong()");
         return true;
       } catch (SQLException e){
          gl.doFailure("setLong()",e);
         return false;
       }
   }
   public static boolean setBigDecimal(PreparedStatement ps, int pos, BigDecimal bd, JDBCGlobal gl){
      gl.writeCode(
      "// SET BIGNUM PARAMETER \n"+
      "try { \n"+
      "    prepstmt.setBigDecimal(pos, value); \n"+
      "} catch (Exception e){ \n"+
      "    System.out.println(e); \n"+
      "} \n"
      );

      try {
          ps.setBigDecimal(pos, bd);
          gl.doSuccess("setBigDecimal()");
         return true;
       } catch (SQLException e){
          gl.doFailure("setBigDecimal()",e);
         return false;
       }
   }
   public static boolean setShort(PreparedStatement ps, int pos, short s, JDBCGlobal gl){
      gl.writeCode(
      "// SET SHORT PARAMETER \n"+
      "try { \n"+
      "    prepstmt.setShort(pos, value); \n"+
      "} catch (Exception e){ \n"+
      "    System.out.println(e); \n"+
      "} \n"
      );

      try {
          ps.setShort(pos, s);
          gl.doSuccess("setShort()");
         return true;
       } catch (SQLException e){
          gl.doFailure("setShort()",e);
         return false;
       }
   }
   public static boolean setString(PreparedStatement ps, int pos, String s, JDBCGlobal gl){
      gl.writeCode(
      "// SET STRING PARAMETER \n"+
      "try { \n"+
      "    prepstmt.setString(pos, value); \n"+
      "} catch (Exception e){ \n"+
      "    System.out.println(e); \n"+
      "} \n"
      );

      try {
          ps.setString(pos, s);
          gl.doSuccess("setString()");
         return true;
       } catch (SQLException e){
          gl.doFailure("setString()",e);
         return false;
       }
   }
   public static boolean setTime(PreparedStatement ps, int pos, Time t, JDBCGlobal gl){
      gl.writeCode(
      "// SET TIME PARAMETER \n"+
      "try { \n"+
      "    prepstmt.setTime(pos, value); \n"+
      "} catch (Exception e){ \n"+
      "    System.out.println(e); \n"+
      "} \n"
      );

      try {
          ps.setTime(pos, t);
          gl.doSuccess("setTime()");
         return true;
       } catch (SQLException e){
          gl.doFailure("setTime()",e);
         return false;
       }
   }
   public static boolean setTimestamp(PreparedStatement ps, int pos, Timestamp ts, JDBCGlobal gl){
      gl.writeCode(
      "// SET TIMESTAMP PARAMETER \n"+
      "try { \n"+
      "    prepstmt.setTimestamp(pos, value); \n"+
      "} catch (Exception e){ \n"+
      "    System.out.println(e); \n"+
      "} \n"
      );

      try {
          ps.setTimestamp(pos, ts);
          gl.doSuccess("setTimestamp()");
         return true;
       } catch (SQLException e){
          gl.doFailure("setTimestamp()",e);
         return false;
       }
   }
   public static boolean setObject(PreparedStatement ps, int pos, Object o, JDBCGlobal gl){
     gl.writeCode(
      "// SET OBJECT \n"+
      "try { \n"+
      "    prepstmt.setObject(pos, value); \n"+
      "} catch (Exception e){ \n"+
      "    System.out.println(e); \n"+
      "} \n"
      );

      boolean ok = false;
      try {
          ps.setObject(pos, o);
          gl.doSuccess("setObject()");
          ok = true;
       } catch (SQLException e){
          gl.doFailure("setObject()",e);
       } finally {
          // Returning from finally means the result is false whenever setObject threw.
          return ok;
       }
   }
   public static boolean setObject(PreparedStatement ps, int pos, Object o, int type, int scale, JDBCGlobal gl){
     gl.writeCode(
      "// SET OBJECT \n"+
      "try { \n"+
      "    prepstmt.setObject(pos, value, targetSQLType, scale); \n"+
      "} catch (Exception e){ \n"+
      "    System.out.println(e); \n"+
      "} \n"
     );
      boolean ok = false;
      try {
          ps.setObject(pos, o, type, scale);
          gl.doSuccess("setObject()");
          ok = true;
       } catch (SQLException e){
          gl.doFailure("setObject()",e);
      } catch (Exception e){
         gl.getOutputText().appendText("setObject() Failed: "+e);
      } finally {
         return ok;
      }
   }
   public static boolean setNull(PreparedStatement ps, int pos, int type, JDBCGlobal gl){
     gl.writeCode(
      "// SET NULL \n"+
      "try { \n"+
      "    prepstmt.setNull(pos, sqlType); \n"+
      "} catch (Exception e){ \n"+
      "    System.out.println(e); \n"+
      "} \n"
     );
      boolean ok = false;
      try {
          ps.setNull(pos, type);
          gl.doSuccess("setNull()");
          ok = true;
       } catch (SQLException e){
          gl.doFailure("setNull()",e);
       } finally {
          return ok;
       }
   }
   public static boolean setAsciiStream(PreparedStatement ps, int pos, InputStream is, int size, JDBCGlobal gl){
     gl.writeCode(
      "// SET ASCII INPUT STREAM \n"+
      "try { \n"+
      "    prepstmt.setAsciiStream(pos, value, length); \n"+
      "} catch (Exception e){ \n"+
      "    System.out.println(e); \n"+
      "} \n"
     );
      boolean ok = false;
      try {
          ps.setAsciiStream(pos, is, size);
          gl.doSuccess("setAsciitream()");
          ok = true;
       } catch (SQLException e){
          gl.doFailure("setAsciiStream()",e);
       } finally {
          return ok;
       }
   }
   public static boolean setBinaryStream(PreparedStatement ps, int pos, InputStream is, int size, JDBCGlobal gl){
     gl.writeCode(
     "// SET BINARY INPUT STREAM \n"+
     "try { \n"+
     "    prepstmt.setBinaryStream(pos, value, length); \n"+
     "} catch (Exception e){ \n"+
     "    System.out.println(e); \n"+
     "} \n"
     );
      boolean ok = false;
      try {
           ps.setBinaryStream(pos, is, size);
           gl.doSuccess("setBinaryStream()");
           ok = true;
       } catch (SQLException e){
           gl.doFailure("setBinaryStream()",e);
       } finally {
           return ok;
       }
   }
   public static boolean setUnicodeStream(PreparedStatement ps, int pos, InputStream is, int size, JDBCGlobal gl){
     gl.writeCode(
     "// SET UNICODE INPUT STREAM \n"+
     "try { \n"+
     "    prepstmt.setUnicodeStream(e); \n"+
     "} catch (Exception e){ \n"+
     "    System.out.println(e); \n"+
     "} \n"
     );
      boolean ok = false;
      try {
           ps.setUnicodeStream(pos, is, size);
           gl.doSuccess("setUnicodeStream()");
           ok = true;
       } catch (SQLException e){
           gl.doFailure("setUnicodeStream()",e);
       } finally {
           return ok;
       }
   }
   public static void clearParameters(PreparedStatement ps, JDBCGlobal gl){
     gl.writeCode(
     "// CLEAR PARAMETERS \n"+
     "try { \n"+
     "    prepstmt.clearParameters(); \n"+
     "} catch (Exception e){ \n"+
     "    System.out.println(e); \n"+
     "} \n"
     );
      try {
          ps.clearParameters();
          gl.doSuccess("clearParameters");
       } catch (SQLException e){
           gl.doFailure("clearParameters()",e);
       }
   }
   /**
    * An OUT parameter must be registered before the statement runs for its getter to return a
    * value afterwards.
    */
   public static boolean setOutParameter(CallableStatement cs, int pos, int type, JDBCGlobal gl){
     gl.writeCode(
     "// SET OUT PARAMETER \n"+
     "try { \n"+
     "    callstmt.registerOutParameter(pos, type); \n"+
     "} catch (Exception e){ \n"+
     "    System.out.println(e); \n"+
     "} \n"
     );
      try {
          cs.registerOutParameter(pos, type);
          gl.doSuccess("registerOutParameter()");
         return true;
       } catch (SQLException e){
          gl.doFailure("registerOutParameter()",e);
         return false;
       }
   }
   /**
    * The OUT getters return the value as display text and return null after an SQLException. A
    * null result therefore means failure, and the getString getter can also return null for an SQL
    * NULL.
    */
   public static String getBoolean(CallableStatement cs, int pos, JDBCGlobal gl){
     gl.writeCode(
   		"// GET OUT BOOLEAN \n"+
   		"boolean rb; \n"+
   		"try { \n"+
   		"    rb = callstmt.getBoolean(pos); \n"+
   		"} catch (Exception e) { \n" +
   		"    System.out.println(e); \n"+
   		"} \n"
     );         
      try {
         boolean b = cs.getBoolean(pos);
         gl.doSuccess("getBoolean()");
         return String.valueOf(b);
       } catch (SQLException e){
          gl.doFailure("getBoolean()",e);
         return null;
       }
   }
  	
   public static String getByte(CallableStatement cs, int pos, JDBCGlobal gl){
   	gl.writeCode(
   		"// GET OUT BYTE \n"+
   		"byte rby; \n"+
   		"try { \n"+
   		"    rby = callstmt.getByte(pos); \n"+
   		"} catch (Exception e) { \n" +
   		"    System.out.println(e); \n"+
   		"} \n"
   	);
   	
   	byte[] b2 = new byte[1];
      try {
         byte b = cs.getByte(pos);
         gl.doSuccess("getByte()");
         b2[0]=b;
         return new String(b2,0);
      } catch (SQLException e){
         gl.doFailure("getByte()",e);
         return null;
      }
   }
   public static String getBytes(CallableStatement cs, int pos, JDBCGlobal gl){
   	gl.writeCode(
   		"// GET OUT BYTES \n"+
   		"byte rbys[] = new byte[100]; \n"+
   		"try { \n"+
   		"    rbys = callstmt.getBytes(pos); \n"+
   		"} catch (Exception e) { \n" +
   		"    System.out.println(e); \n"+
   		"} \n"
   	);
   	
   	byte[] b1 = new byte[100];
      try {
         byte[] b = cs.getBytes(pos);
         gl.doSuccess("getBytes()");
         return new String(b,0);
      } catch (SQLException e){
        gl.doFailure("getBytes()",e);
         return null;
       }   
   }
   public static String getDate(CallableStatement cs, int pos, JDBCGlobal gl){
   	gl.writeCode(
   		"// GET OUT DATE \n"+
   		"jdbc.sql.Date rd \n"+
   		"try { \n"+
   		"    if (colName != null) \n"+
   		"        rd = callstmt.getDate(colName); \n"+
   		"    else \n"+
   		"        rd = callstmt.getDate(pos); \n"+
   		"} catch (Exception e) { \n"+
   		"    System.out.println(e); \n"+
   		"} \n"
   	);
   	         
      try {
         Date d = cs.getDate(pos);
         gl.doSuccess("getDate()");
          return d.toString();
       } catch (SQLException e){
          gl.doFailure("getDate()",e);
         return null;
       }
   }
   public static String getDouble(CallableStatement cs, int pos, JDBCGlobal gl){
   	gl.writeCode(
   		"// GET OUT DOUBLE \n"+
   		"double rdo \n"+
   		"try { \n"+
   		"    if (colName != null) \n"+
   		"        rdo = callstmt.getDouble(colName); \n"+
   		"    else \n"+
   		"        rdo = callstmt.getDouble(pos); \n"+
   		"} catch (Exception e) { \n"+
   		"    System.out.println(e); \n"+
   		"} \n"
   	);   	         
       try {
          double d = cs.getDouble(pos);
          gl.doSuccess("getDouble()");
          return String.valueOf(d);
       } catch (SQLException e){
          gl.doFailure("getDouble()",e);
          return null;
       }
   }    
   public static String getFloat(CallableStatement cs, int pos, JDBCGlobal gl){
   	gl.writeCode(
   		"// GET OUT FLOAT \n"+
   		"float rf \n"+
   		"try { \n"+
   		"    rf = callstmt.getFloat(pos); \n"+
   		"} catch (Exception e) { \n"+
   		"    System.out.println(e); \n"+
   		"} \n"
   	);   	         
      try {
          float f = cs.getFloat(pos);
          gl.doSuccess("getFloat()");
         return String.valueOf(f);
      } catch (SQLException e){
          gl.doFailure("getFloat()",e);
         return null;
       }
   }
  		    
   public static String getInt(CallableStatement cs, int pos, JDBCGlobal gl){
   	gl.writeCode(
   		"// GET OUT INT \n"+
   		"int ri \n"+
   		"try { \n"+
   		"    ri = callstmt.getInt(pos); \n"+
   		"} catch (Exception e) { \n"+
   		"    System.out.println(e); \n"+
   		"} \n"
   	);   	         
      try {
         int i = cs.getInt(pos);
         gl.doSuccess("getInt()");
          return String.valueOf(i);
       } catch (SQLException e){
          gl.doFailure("getInt()",e);
         return null;
       }
   }
   public static String getLong(CallableStatement cs, int pos, JDBCGlobal gl){
      gl.writeCode(
      "// GET OUT LONG \n"+
      "long rl \n"+
      "try { \n"+
      "    rl = callstmt.getLong(pos); \n"+
      "} catch (Exception e) { \n"+
      "    System.out.println(e); \n"+
      "} \n"
      );
      try {
         long l = cs.getLong(pos);
         gl.doSuccess("getLong()");
         return String.valueOf(l);
      } catch (SQLException e){
         gl.doFailure("getLong()",e);
         return null;
      }
   }
   public static String getBigDecimal(CallableStatement cs, int pos, JDBCGlobal gl){
      gl.writeCode(
      "// GET OUT BIG DECIMAL \n"+
      "BigDecimal rn \n"+
      "try { \n"+
      "    rn = callstmt.getBigDecimal(pos); \n"+
      "} catch (Exception e) { \n"+
      "    System.out.println(e); \n"+
      "} \n"
      );
      BigDecimal bn;
      try {
         // Asks for scale 0, so the value has no digits after the decimal point. Every exception
         // is caught, including one from toString on a null value, and the message goes straight
         // to the output text, so doSuccess is never reported for this getter.
         return cs.getBigDecimal(pos,0).toString();
      } catch (Exception e){
         gl.getOutputText().appendText("getBigDecimal()"+e);
         return null;
      }

   }
   public static String getObject(CallableStatement cs, int pos, JDBCGlobal gl){
      gl.writeCode(
         "// GET OUT OBJECT \n"+
         "Object ro \n"+
         "try { \n"+
         "    ro = callstmt.getObject(pos); \n"+
         "} catch (Exception e) { \n"+
         "    System.out.println(e); \n"+
         "} \n"
      );
      Object o;
      try {
         o = cs.getObject(pos);
         gl.doSuccess("getObject()");
         return o.toString();
      } catch (SQLException e){
         gl.doFailure("getObject()",e);
         return null;
      }
   }
   public static String getShort(CallableStatement cs, int pos, JDBCGlobal gl){
   	gl.writeCode(
   		"// GET OUT SHORT \n"+
   		"short rs \n"+
   		"try { \n"+
   		"    rs = callstmt.getShort(pos); \n"+
   		"} catch (Exception e) { \n"+
   		"    System.out.println(e); \n"+
   		"} \n"
   	);   	         
      try {
          short s = cs.getShort(pos);
          gl.doSuccess("getShort()");
          return String.valueOf(s);
       } catch (SQLException e){
           gl.doFailure("getShort()",e);
          return null;
       }
   }
   public static String getString(CallableStatement cs, int pos, JDBCGlobal gl){
   	gl.writeCode(
   		"// GET OUT STRING \n"+
   		"String rst \n"+
   		"try { \n"+
   		"    rst = callstmt.getString(pos); \n"+
   		"} catch (Exception e) { \n"+
   		"    System.out.println(e); \n"+
   		"} \n"
   	);   	         
      try {
          String s = cs.getString(pos);
          gl.doSuccess("getString");
          return s;
       } catch (SQLException e){
          gl.doFailure("getString()",e);
          return null;
       }
   }
   public static String getTime(CallableStatement cs, int pos, JDBCGlobal gl){
   	gl.writeCode(
   		"// GET OUT TIME \n"+
   		"Time rt \n"+
   		"try { \n"+
   		"    rt = callstmt.getTime(pos); \n"+
   		"} catch (Exception e) { \n"+
   		"    System.out.println(e); \n"+
   		"} \n"
   	);         
      try {
          Time t = cs.getTime(pos);
          gl.doSuccess("getTime()");
          return t.toString();
       } catch (SQLException e){
          gl.doFailure("getTime()",e);
         return null;
       }
   }
   public static String getTimestamp(CallableStatement cs, int pos, JDBCGlobal gl){
   	gl.writeCode(
   		"// GET OUT TIMESTAMP \n"+
   		"Timestamp rts \n"+
   		"try { \n"+
   		"    rts = callstmt.getTimestamp(pos); \n"+
   		"} catch (Exception e) { \n"+
   		"    System.out.println(e); \n"+
   		"} \n"
   	);   	         
      try {
          Timestamp ts = cs.getTimestamp(pos);
          gl.doSuccess("getTimestamp()");
          return ts.toString();
       } catch (SQLException e){
          gl.doFailure("getTimestamp()",e);
          return null;
       }
   }

}
