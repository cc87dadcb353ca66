/*
 * Wraps one open JDBC connection for an interactive tool, so that each connection operation does
 * two things: it writes an equivalent Java snippet through global.writeCode, then runs the real
 * call and reports the outcome through global's doSuccess, doFailure, doResults or doWarnings. The
 * no-argument instance methods open small input windows (an NFTransient holding an NFHistoryText)
 * that are built once and reshown later. When the user submits, the window calls back into
 * update(), which routes by window title to the matching one-argument method. Statements and
 * metadata created that way are kept in fields and announced to observers with a string tag, and
 * the static methods do the actual JDBC work given an explicit connection and global. Connection
 * properties travel as one '^'-separated string between getProps and setProps.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Observable;
import java.util.Observer;

public class JDBCConnection extends Observable
    implements Observer {

    /**
     * The connection every instance method acts on; it is set once in the constructor and is still
     * held after closeConnection.
     */
    private Connection con;
    private Frame topLevel;
    /**
     * Shared output and generated-code areas are taken from global once, so every window of this
     * connection writes to the same two areas.
     */
    private NFHistoryText outputText;
    private NFHistoryText codeText;
    private JDBCConfig config;
    private JDBCGlobal global;
    private Color textBG;
    private Color panelBG;
    private Color textFG;
    private Color panelFG;
    private Font textFont;
    private Font labelFont;
    private Font buttonFont;
    /**
     * The most recently created prepared statement, callable statement, plain statement and
     * metadata; each new creation replaces the previous value, and the getters return null until
     * one succeeds.
     */
    private PreparedStatement prepstmt;
    private CallableStatement callstmt;
    private Statement stmt;
    private DatabaseMetaData dmd;
    private NFSimpleTextEntry ste;
    /**
     * One window serves both prepared and callable statement entry; its current title decides
     * which of the two handlers a submit reaches.
     */
    private NFTransient prepStmtTrans;
    private NFTransient lagTrans;
    private ConnectionProperties propTrans;
    private NFTransient nativeTrans;

    /**
     * These titles serve both as the visible window captions and as the keys update() compares
     * against, so editing one text changes both.
     */
    private static final String GETLOADANDGO = "Get Load And Go SQL";
    private static final String GETNATIVESQL = "Get Native SQL";
    private static final String GETPREPSQL  = "Get Prepared Statement SQL";
    private static final String GETCALLSQL  = "Get Callable Statement SQL";

    /**
     * The frame is cast to Observer and registered, so it must implement Observer or construction
     * fails with a ClassCastException; it then receives the REGULARSTMT, PREPAREDSTMT,
     * CALLABLESTMT and DBMETADATA notices.
     */
    public JDBCConnection(Frame topLevel, Connection con, JDBCGlobal global) {

        this.topLevel = topLevel;
        this.con = con;
        this.outputText = global.getOutputText();
        this.codeText = global.getCodeText();
        this.addObserver((Observer) topLevel);

        this.global = global;
        this.config = global.getConfig();

        // Only the exact string YES turns on highlighting; the connection colour then replaces the
        // panel background, or with HighlightText the text colour.
        if (config.getString("HighlightBorder").equals("YES")) {
            this.panelBG = config.getColor("ConnectionColor");
        } else {
            this.panelBG = config.getColor("Background");
        }
        if (config.getString("HighlightText").equals("YES")) {
            this.textFG = config.getColor("ConnectionColor");
        } else {
            this.textFG = config.getColor("TextColor");
        }
        this.textBG = config.getColor("TextBackground");
        this.panelFG = config.getColor("Foreground");
        this.labelFont = config.getFont("LabelFont");
        this.buttonFont = config.getFont("ButtonFont");
        this.textFont = config.getFont("TextFont");

    }

    /**
     * Hides the open input windows but leaves the connection and any created statements untouched.
     */
    public void cleanup() {

        if (this.ste != null) {
            this.ste.hide();
        }
        if (this.prepStmtTrans != null) {
            this.prepStmtTrans.hide();
        }
        if (this.lagTrans != null) {
            this.lagTrans.hide();
        }
        if (this.propTrans != null) {
            this.propTrans.hide();
        }
    }

    public Connection getConnection() {
        return this.con;
    }

    /**
     * Runs only when the source's runtime class is named exactly NFWindowCB and the argument's
     * exactly NFTransient, because it compares class names as strings; a subclass of either would
     * be ignored.
     */
    public void update(Observable ob, Object arg) {
        if (ob.getClass().getName().equals("NFWindowCB") &&
            arg.getClass().getName().equals("NFTransient")) {
            NFTransient trans = (NFTransient) arg;
            if (trans.getTitle().equals(GETLOADANDGO)) {
                // In each branch a getWhich() value of 2 only hides the window, and any other
                // value takes the window's text and submits it.
                if (trans.getWhich() == 2) {
                    trans.hide();
                    return;
                }
                // The history text was stored as the window's user data when the window was built,
                // which is why the cast back to NFHistoryText holds.
                this.loadAndGo((NFHistoryText)trans.getUserData());

            }
            if (trans.getTitle().equals(GETNATIVESQL)) {
                if (trans.getWhich() == 2) {
                    trans.hide();
                    return;
                }
                this.nativeSQL((NFHistoryText)trans.getUserData());
                return;
            }
            if (trans.getTitle().equals(GETPREPSQL)) {
                if (trans.getWhich() == 2) {
                    trans.hide();
                    return;
                }
                this.createPreparedStatement((NFHistoryText)trans.getUserData());
                return;
            }
            if (trans.getTitle().equals(GETCALLSQL)) {
                if (trans.getWhich() == 2) {
                    trans.hide();
                    return;
                }
                this.createCallableStatement((NFHistoryText)trans.getUserData());
                return;
            }

        }
    }



    /**
     * Creates the properties window on first use and merely reshows the same instance afterwards,
     * so earlier edits in it survive.
     */
    public void properties() {

        if (this.propTrans != null) {
            this.propTrans.show();
            return;
        }
        this.propTrans = new ConnectionProperties(this.con,
                                                  this.outputText,
                                                  this.codeText,
                                                  this.global);
        this.propTrans.show();
    }

    /**
     * Built once per connection; later calls reshow the existing window, keeping the typed
     * history.
     */
    public void loadAndGo() {

        if (this.lagTrans != null) {
            this.lagTrans.show();
            return;
        }
        NFHistoryText hist = new NFHistoryText(1,5,50);
        hist.setLabel("Enter SQL Here:", 0);
        // The text area background is a darker shade of the configured text background, as in
        // every input window here.
        hist.setColors(this.panelBG, this.panelFG, this.textBG.darker(), this.textFG);
        hist.setFonts(this.textFont, this.buttonFont, this.labelFont);

        this.lagTrans = new NFTransient(this, hist);
        this.lagTrans.setColors(this.panelBG, this.panelFG);
        this.lagTrans.setFonts(this.config.getFont("ButtonFont"));
        this.lagTrans.setTitle(GETLOADANDGO);
        this.lagTrans.setUserData(hist);
        this.lagTrans.showCancelButton(false);
        this.lagTrans.setOKString("Submit");
        this.lagTrans.setApplyString("Close");
        this.lagTrans.show();
    }


    /**
     * Runs whatever SQL was typed on a fresh statement that stays local, so getStatement() and
     * observers never see it; any exception is printed to the output area instead of escaping.
     */
    public void loadAndGo(NFHistoryText hist) {

        try {
            String tmpBuf = hist.getText();
            int count = 0;
            Statement stmt = null;
            ResultSet rs = null;
            stmt = this.createStatement(this.con, this.global);
            // A true result from executeSQL leads to reading a result set; otherwise the update
            // count is read, so with a count of 3 the message reads "3 Records Updated".
            if (JDBCStatement.executeSQL(tmpBuf, stmt, this.global)) {
                rs = stmt.getResultSet();
            } else {

                count = JDBCStatement.getUpdateCount(stmt, global);
            }
            // The count message is also used when a true result still yields a null result set, in
            // which case count is still 0.
            if (rs == null) {
                this.global.doResults("LoadAndGo:",
                                      "" + count+" Records Updated");
                return;
            }
            // A result set is rendered as one text block and appended to the output area.
            String results = JDBCResults.showAllResults(rs, this.global);
            outputText.appendText(results);

        } catch (Exception e) {
            outputText.appendText("loadAndGo failed: "+e+"\n");
            return;
        }

    }


    /**
     * Same lazy, build-once pattern as loadAndGo, with its own window and history.
     */
    public void nativeSQL() {

        if (this.nativeTrans != null) {
            this.nativeTrans.show();
            return;
        }

        NFHistoryText hist = new NFHistoryText(1,5,50);
        hist.setLabel("Enter SQL Here:",0);
        hist.setColors(this.panelBG, this.panelFG, this.textBG.darker(), this.textFG);
        hist.setFonts(this.textFont, this.buttonFont, this.labelFont);
        this.nativeTrans = new NFTransient(this, hist);
        this.nativeTrans.setColors(this.panelBG, this.panelFG);
        this.nativeTrans.setFonts(this.config.getFont("ButtonFont"));
        this.nativeTrans.setTitle(GETNATIVESQL);
        this.nativeTrans.setUserData(hist);
        this.nativeTrans.showCancelButton(false);
        this.nativeTrans.setOKString("Submit");
        this.nativeTrans.setApplyString("Close");
        this.nativeTrans.show();
        return;

    }

    /**
     * The translated SQL is displayed by the static nativeSQL through doResults; its return value
     * is not needed here.
     */
    public void nativeSQL(NFHistoryText hist) {

        try {
            String outLine = hist.getText();
            nativeSQL(this.con, outLine, this.global);
            return;
        } catch (Exception e) {
            outputText.appendText("nativeSQL() failed: "+e+"\n");
            return;
        }

    }

    /**
     * Observable only delivers notifications after setChanged, so that call must come first;
     * clearChanged resets the flag afterwards, and nothing is announced when creation failed and
     * returned null.
     */
    public void createStatement() {

        this.stmt = createStatement(this.con, this.global);
        if (this.stmt != null) {
            this.setChanged();
            this.notifyObservers("REGULARSTMT");
            this.clearChanged();
        }

    }

    /**
     * If the shared window exists it is retitled and relabelled, so after createCallableStatement
     * had set the callable title, this switches it back and the next submit goes to the prepared
     * handler.
     */
    public void createPreparedStatement() {


        if (this.prepStmtTrans != null) {
            NFHistoryText hist = (NFHistoryText) this.prepStmtTrans.getUserData();
            this.prepStmtTrans.setTitle(GETPREPSQL);
            hist.setLabel("Enter Prepared Statement SQL Here:", 0);
            this.prepStmtTrans.show();
            return;
        }

        NFHistoryText hist = new NFHistoryText(1,5,50);
        hist.setLabel("Enter Prepared Statement SQL Here:",0);
        hist.setColors(this.panelBG, this.panelFG, this.textBG.darker(), this.textFG);
        hist.setFonts(this.textFont, this.buttonFont, this.labelFont);
        this.prepStmtTrans = new NFTransient(this, hist);
        this.prepStmtTrans.setColors(this.panelBG, this.panelFG);
        this.prepStmtTrans.setFonts(this.config.getFont("ButtonFont"));
        this.prepStmtTrans.setTitle(GETPREPSQL);
        this.prepStmtTrans.setUserData(hist);
        this.prepStmtTrans.showCancelButton(false);
        this.prepStmtTrans.setOKString("Submit");
        this.prepStmtTrans.setApplyString("Close");
        this.prepStmtTrans.show();
        return;
    }

    /**
     * The typed text becomes the prepared statement's SQL; observers hear PREPAREDSTMT only when
     * preparation succeeded.
     */
    public void createPreparedStatement(NFHistoryText hist) {


        String tmpBuf = hist.getText();
        this.prepstmt = createPreparedStatement(this.con, tmpBuf, this.global);
        if (this.prepstmt != null) {
            this.setChanged();
            this.notifyObservers("PREPAREDSTMT");
            this.clearChanged();
        }
    }


    /**
     * Reuses the same window as prepared statements, retitling it so update() routes the submit to
     * createCallableStatement.
     */
    public void createCallableStatement() {


        if (this.prepStmtTrans != null) {
            NFHistoryText hist = (NFHistoryText) this.prepStmtTrans.getUserData();
            this.prepStmtTrans.setTitle(GETCALLSQL);
            hist.setLabel("Enter Callable Statement SQL Here:", 0);
            this.prepStmtTrans.show();
            return;
        }

        NFHistoryText hist = new NFHistoryText(1,5,50);
        hist.setLabel("Enter Callable Statement SQL Here:",0);
        hist.setColors(this.panelBG, this.panelFG, this.textBG.darker(), this.textFG);
        hist.setFonts(this.textFont, this.buttonFont, this.labelFont);

        // The title is set before the colours here, unlike the prepared case, but order does not
        // affect routing since only the final title is compared.
        this.prepStmtTrans = new NFTransient(this, hist);
        this.prepStmtTrans.setTitle(GETCALLSQL);
        this.prepStmtTrans.setColors(this.panelBG, this.panelFG);
        this.prepStmtTrans.setFonts(this.config.getFont("ButtonFont"));
        this.prepStmtTrans.setUserData(hist);
        this.prepStmtTrans.showCancelButton(false);
        this.prepStmtTrans.setOKString("Submit");
        this.prepStmtTrans.setApplyString("Close");
        this.prepStmtTrans.show();
        return;

    }

    /**
     * Observers hear CALLABLESTMT only when prepareCall succeeded and returned a statement.
     */
    public void createCallableStatement(NFHistoryText hist) {


        String tmpBuf = hist.getText();
        this.callstmt = createCallableStatement(this.con, tmpBuf, this.global);
        if (this.callstmt != null) {
            this.setChanged();
            this.notifyObservers("CALLABLESTMT");
            this.clearChanged();
        }

    }



    /**
     * The metadata object is stored for getMetaData() and announced only when it is not null.
     */
    public void createMetaData() {

        this.dmd = getMetaData(this.con, this.global);

        if (this.dmd != null) {
            this.setChanged();
            this.notifyObservers("DBMETADATA");
            this.clearChanged();
        }

    }

    /**
     * Returns the statement from createStatement(), not the local one used by loadAndGo.
     */
    public Statement getStatement() {
        return (Statement) this.stmt;
    }

    public PreparedStatement getPreparedStatement() {
        return this.prepstmt;
    }

    public CallableStatement getCallableStatement() {
        return this.callstmt;
    }

    public DatabaseMetaData getMetaData() {
        return this.dmd;
    }


    public void clearWarnings() {

        clearWarnings(this.con, this.global);
    }

    public void closeConnection() {
        closeConnection(this.con, this.global);
    }


    public void commit() {

        commit(this.con, this.global);
    }

    public void rollback() {

        rollback(this.con, this.global);
    }

    /**
     * Reports the closed state through global rather than returning it, hence the void result.
     */
    public void isClosed() {

       isClosed(this.con, this.global);
    }


    /**
     * The snippet is always logged first; the real call then shows either No Warnings or the whole
     * warning chain, handed to doWarnings from its first link.
     */
    public static void showWarnings(Connection con, JDBCGlobal global) {

        global.writeCode("// GET CONNECTION WARNINGS\n"+
                         "SQLWarning warning = null;\n"+
                         "try {\n"+
                         "    warning = con.getWarnings();\n\n"+
                         "    if (warning == null){\n"+
                         "        System.out.println(\"No Warnings\");\n"+
                         "        return;\n"+
                         "    }\n\n"+
                         "    while (warning != null) {\n"+
                         "        System.out.println(\"Warning: \"+warning);\n"+
                         "        warning = warning.getNextWarning();\n"+
                         "    }\n"+
                         "} catch (Exception e){\n"+
                         "    System.out.println(e);\n"+
                         "}\n");

        SQLWarning warning = null;
        try {
            warning = con.getWarnings();
            if (warning == null) {
                global.doResults("getWarnings()", "No Warnings");
                return;
            }
            global.doWarnings("getWarnings()", warning);

        } catch (SQLException e) {
            global.doFailure("getWarnings", e);
            return;
        }

    }

    /**
     * On SQLException the failure is reported and the return in finally hands back null, so
     * callers must check for null before using the statement.
     */
    public static Statement createStatement(Connection con, JDBCGlobal global) {

        global.writeCode(" // CREATE STATEMENT \n"+
                         "Statement stmt;\n"+
                         "try {\n"+
                         "    stmt = con.createStatement();\n"+
                         "} catch (Exception e){\n"+
                         "    System.out.println(e);\n"+
                         "}\n\n");
        Statement stmt = null;
        try {
            stmt = con.createStatement();
            global.doSuccess("createStatement()");
        } catch (SQLException e) {
            global.doFailure("createStatement()", e);
        } finally {
            return stmt;
        }

    }

    /**
     * The SQL text is placed verbatim between quotes in the generated snippet, so text containing
     * quotes or line breaks appears exactly as typed there.
     */
    public static PreparedStatement createPreparedStatement(Connection con, String inLine, JDBCGlobal global) {

        global.writeCode(" // CREATE PREPARED STATEMENT \n"+
                         "PreparedStatement prepstmt;\n"+
                         "try {\n"+
                         "    prepstmt = con.prepareStatement(\""+inLine+"\");\n"+
                         "} catch (Exception e){\n"+
                         "    System.out.println(e);\n"+
                         "}\n\n");


        // Returns null when prepareStatement throws, after reporting the failure.
        PreparedStatement prepstmt = null;
        try {
            prepstmt = con.prepareStatement(inLine);
            global.doSuccess("prepareStatement()");
        } catch (SQLException e) {
            global.doFailure("prepareStatement()", e);
        } finally {
            return prepstmt;
        }

    }
    /**
     * Same pattern as createPreparedStatement but through prepareCall; null is returned on
     * failure.
     */
    public static CallableStatement createCallableStatement(Connection con, String inLine,JDBCGlobal global) {


        global.writeCode(" // CREATE CALLABLE STATEMENT \n"+
                         "CallableStatement callstmt;\n"+
                         "try {\n"+
                         "    callstmt = con.prepareCall(\""+inLine+"\");\n"+
                         "} catch (Exception e){\n"+
                         "    System.out.println(e);\n"+
                         "}\n\n");



        CallableStatement callstmt = null;
        try {
            callstmt = con.prepareCall(inLine);
            global.doSuccess("prepareCall()");
        } catch (SQLException e) {
            global.doFailure("prepareCall()", e);
        } finally {
            return callstmt;
        }

    }

    /**
     * The snippet is written before the real commit, so it appears in the code area whether or not
     * the commit succeeds.
     */
    public static void commit(Connection con, JDBCGlobal global){

        global.writeCode("// SEND COMMIT \n"+
                         "try {\n"+
                         "    con.commit();\n"+
                         "} catch (Exception e) {\n"+
                         "    System.out.println(e);\n"+
                         "}\n");

        try {
            con.commit();
            global.doSuccess("commit()");
        } catch (SQLException e) {
            global.doFailure("commit()", e);
        }

    }

    /**
     * Returns the driver's translation of the SQL after displaying it, or null when the driver
     * throws.
     */
    public static String nativeSQL(Connection con, String inLine, JDBCGlobal global) {

        global.writeCode("// GET NATIVE SQL \n"+
                         "try { \n"+
                         "    String result; \n"+
                         "    result = con.nativeSQL(\""+inLine+"\"); \n"+
                         "    return result; \n"+
                         "} catch (Exception e) { \n"+
                         "    System.out.println(e); \n"+
                         "} \n");

        try {
            String result;
            result = con.nativeSQL(inLine);
            global.doResults("nativeSQL()", result);
            return result;
        } catch (SQLException e) {
            global.doFailure("nativeSQL()", e);
            return null;
        }

    }// end nativeSQL()

    /**
     * Clears the warnings held on the connection, so a later showWarnings reports only warnings
     * raised after this call.
     */
    public static void clearWarnings(Connection con, JDBCGlobal global) {

        global.writeCode("// CLEAR WARNINGS \n"+
                         "try {\n"+
                         "    con.clearWarnings();\n"+
                         "} catch (Exception e) {\n"+
                         "    System.out.println(e);\n"+
                         "}\n");

        try {
            con.clearWarnings();
            global.doSuccess("clearWarnings()");
        } catch (SQLException e) {
            global.doFailure("clearWarnings()", e);
        }
        return;

    } // end clearWarnings()

    public static void rollback(Connection con, JDBCGlobal global) {

        global.writeCode("// SEND ROLLBACK \n"+
                         "try {\n"+
                         "    con.rollback();\n"+
                         "} catch (Exception e) {\n"+
                         "    System.out.println(e);\n"+
                         "}\n");

        try {
            con.rollback();
            global.doSuccess("rollback()");
        } catch (SQLException e) {
            global.doFailure("rollback()", e);
        }
        return;

    }// end rollback()

    /**
     * Closes the connection without clearing the instance's reference, so later calls on this
     * object will go to a closed connection.
     */
    public static void closeConnection(Connection con, JDBCGlobal global) {

        global.writeCode("// CLOSE CONNECTION \n"+
                         "try {\n"+
                         "    con.close();\n"+
                         "} catch (Exception e) {\n"+
                         "    System.out.println(e);\n"+
                         "}\n");

        try {
            con.close();
            global.doSuccess("close()");

        } catch (SQLException e) {
            global.doFailure("close()", e);
            return;

        }
        return;

    }// end closeConnection()

    /**
     * The boolean is turned into text by concatenation so it can go through doResults.
     */
    public static void isClosed(Connection con, JDBCGlobal global) {

        global.writeCode("// IS CONNECTION CLOSED \n"+
                         "boolean b;\n"+
                         "try {\n"+
                         "    b = con.isClosed();\n"+
                         "} catch (Exception e) {\n"+
                         "    System.out.println(e);\n"+
                         "}\n");


        try {
            global.doResults("isClosed()", ""+con.isClosed());

        } catch (SQLException e) {
            global.doFailure("isClosed()", e);
            return;

        }

    } // end isClosed()

    /**
     * Each getter has its own try, so one failing call is reported and leaves its default (false,
     * empty string or 0) while the others still run.
     */
    public static String getProps(Connection con, JDBCGlobal global){

        global.writeCode("// GET PROPERTIES \n"+
                         "Boolean autoCommit;\n"+
                         "Boolean isReadOnly;\n"+
                         "String catalogName;\n"+
                         "int transIsolation;\n"+
                         "try {\n"+
                         "    autoCommit = con.getAutoCommit(); \n"+
                         "    isReadOnly = con.isReadOnly();\n"+
                         "    catalogName = con.getCatalog();\n"+
                         "    transIsolation = con.getTransactionIsolation();\n"+
                         "} catch (Exception e) {\n"+
                         "    System.out.println(e);\n"+
                         "}\n");


        // These defaults are what appear in the returned string for any getter that failed.
        boolean autoCommit = false;
        boolean isReadOnly = false;
        String catalogName ="";
        int transIsolation = 0;

        try {
            autoCommit = con.getAutoCommit();
            global.doSuccess("getAutoCommit()");

        }      catch (SQLException e) {
            global.doFailure("getAutoCommit()", e);
        }
        try {
            isReadOnly = con.isReadOnly();
            global.doSuccess("isReadOnly()");

        }      catch (SQLException e) {
            global.doFailure("isReadOnly()", e);
        }
        try {
            catalogName = con.getCatalog();
            global.doSuccess("getCatalog()");

        }      catch (SQLException e) {
            global.doFailure("getCatalog()", e);
        }
        try {
            transIsolation = con.getTransactionIsolation();
            global.doSuccess("getTransactionIsolation()");

        }      catch (SQLException e) {
            global.doFailure("getTransactionIsolation()", e);
        }

        /// '^' separates the fields.

        String retbuf = new String(autoCommit+"^"+isReadOnly+"^"+catalogName+"^"+transIsolation);
        // For example auto-commit on, writable, catalog sales and isolation 2 give
        // "true^false^sales^2"; a null catalog becomes the text null through concatenation.
        return retbuf;

    } // end getProps()

    /**
     * A null input returns at once with nothing logged; otherwise all four fields must parse
     * before any setter runs.
     */
    public static void setProps(Connection con, String inBuf, JDBCGlobal global) {

        if (inBuf == null)
            return;
        boolean autoCommit;
        boolean isReadOnly;
        String catalogName;
        int transIsolation;

        try {
            // Empty fields are kept, so an empty catalog between two '^' stays in its own
            // position.
            String[] st = inBuf.split("\\^", -1);
            // Only the exact text true yields true, so TRUE or an empty field yields false.
            autoCommit = (st[0].equals("true"));
            isReadOnly = (st[1].equals("true"));
            catalogName = st[2];
            // Fewer than four fields or a non-numeric isolation raises an exception here, which is
            // printed as String not parsed, and no property is changed; for "true^false^^2" the
            // catalog is empty and the isolation is 2.
            transIsolation = Integer.parseInt(st[3]);
        } catch (Exception e) {
            global.getOutputText().appendText("String not parsed "+e);
            return;
        }
        // The snippet is written only after parsing succeeds, so a rejected string leaves the code
        // area unchanged.
        global.writeCode("// SET PROPERTIES \n"+
                         "try {\n"+
                         "    con.setAutoCommit(autoCommit);\n"+
                         "    con.setReadOnly(isReadOnly);\n"+
                         "    con.setCatalog(catalogName);\n"+
                         "    con.setTransactionIsolation(transIsolation);\n"+
                         "} catch (Exception e) {\n"+
                         "    System.out.println(e);\n"+
                         "}\n");

        // Each setter runs in its own try, so a driver that refuses one property still receives
        // the rest, in the order auto-commit, read-only, catalog, isolation.
        try {
            con.setAutoCommit(autoCommit);
            global.doSuccess("setAutoCommit()");
        }      catch (SQLException e) {
            global.doFailure("setAutoCommit()", e);
        }
        try {
            con.setReadOnly(isReadOnly);
            global.doSuccess("setReadOnly()");
        }      catch (SQLException e) {
            global.doFailure("setReadOnly()", e);
        }
        try {
            con.setCatalog(catalogName);
            global.doSuccess("setCatalog()");
        }      catch (SQLException e) {
            global.doFailure("setCatalog()", e);
        }

        try {
            con.setTransactionIsolation(transIsolation);
            global.doSuccess("setTransactionIsolation()");
        } catch (SQLException e) {
            global.doFailure("setTransactionIsolation()", e);
        }

    } // end setProps()


    /**
     * Returns null when getMetaData throws, which is why createMetaData checks for null before
     * notifying.
     */
    public static DatabaseMetaData getMetaData(Connection con, JDBCGlobal global) {

        global.writeCode("// GET DB META DATA \n"+
                         "DatabaseMetaData dmd;\n"+
                         "try {\n"+
                         "    dmd = con.getMetaData();\n"+
                         "} catch (Exception e) {\n"+
                         "    System.out.println(e);\n"+
                         "}\n");


        DatabaseMetaData dmd = null;
        try {
            dmd = con.getMetaData();
            global.doSuccess("getMetaData()");

        } catch (SQLException e) {
            global.doFailure("getMetaData()", e);
        }
        return dmd;

    } // end getMetaData()
}
