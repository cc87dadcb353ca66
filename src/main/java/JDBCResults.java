/*
 * Wraps one JDBC ResultSet for an interactive tool. Each static operation first writes an
 * equivalent Java snippet through global.writeCode, even when the real call later fails. It then
 * performs the real ResultSet call and reports through global.doSuccess, doFailure, doResults or
 * doWarnings, usually returning the value as text, or null on failure. Instance methods bind one
 * ResultSet and a frame, delegate to those static methods, and open NFSimpleTextEntry dialogs
 * whose answers come back through update(), which dispatches on the dialog title. Observers,
 * starting with the top frame, receive "NOMORERESULTS" after showing all results, after closing,
 * and when the inspect shell reports it is out of data.
 */
import java.awt.Color;
import java.awt.Frame;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

/**
 * Extends Observable so the owning frame hears when the result set is finished, and implements
 * Observer so dialogs and window callbacks can route answers back into update().
 */
public class JDBCResults extends Observable implements Observer {
    /**
     * The result set every instance method works on; it is set once in the constructor and passed
     * to the static helpers.
     */
    private ResultSet results;
    private ResultSetMetaData rsmd;
    private Frame topLevel;
    private NFHistoryText outputText;
    private NFHistoryText codeText;
    private JDBCConfig config;
    private JDBCGlobal global;
    /**
     * Created on the first inspectResults() call and kept afterwards, so later calls and cleanup()
     * reuse the same shell instead of building a new one.
     */
    private InspectResults inspectShell;
    /**
     * Holds only the most recently opened dialog; update() compares its arg to this field by
     * identity, so only answers from that latest dialog are acted on.
     */
    private NFSimpleTextEntry ste;

    // user defined colors
    private Color panelBG;
    /**
     * Set in the constructor to ConnectionColor when HighlightText is "YES", otherwise TextColor,
     * and applied to each dialog's text.
     */
    private Color textFG;
    private Color panelFG;
    private Color textBG;

    /**
     * These titles double as dispatch keys: update() tells which dialog answered by comparing its
     * title to them. Changing a label string therefore also changes routing.
     */
    private static String GETCOLUMNNAME = "Get Column Name";
    /**
     * Despite its text, this title marks the dialog whose answer goes to
     * getColumnMetaData(String).
     */
    private static String GETCOLUMNMETA = "Get Column Number";
    private static String INSPECTRES   = "Inspect Result Set";

    /**
     * Static, so one table is shared by every instance and every call to the static
     * showAllResults. Each call clears and refills it before producing text.
     */
    private static NFTable tbl = null;

    /**
     * Takes the output and code panels and the config from global, registers the top frame as an
     * observer, and fixes the dialog colors for the life of the instance.
     */
    public JDBCResults(Frame top, ResultSet rs, JDBCGlobal global){
        topLevel = top;
        results = rs;
        outputText = global.getOutputText();
        codeText = global.getCodeText();
        // The cast throws ClassCastException unless the frame also implements Observer.
        addObserver((Observer)top);
        config = global.getConfig();
        this.global = global;

        // The match is exact and case-sensitive, so any value other than "YES" (for example "yes")
        // falls back to the plain Background color.
        if (config.getString("HighlightBorder").equals("YES"))
            panelBG = config.getColor("ConnectionColor");
        else
            panelBG = config.getColor("Background");

        panelFG = config.getColor("Foreground");

        // Same rule as the border setting: only the exact string "YES" selects the highlight color
        // for text.
        if (config.getString("HighlightText").equals("YES"))
            textFG = config.getColor("ConnectionColor");
        else
            textFG = config.getColor("TextColor");

        textBG = config.getColor("TextBackground");
    }

    /**
     * Shows all results in an NFTable 
     */
    public void showAllResults(){
        // A null result means an SQLException was already reported through doFailure, so nothing
        // is appended in that case.
        String values = showAllResults(results, global);
        
        if (values != null)
            outputText.appendText(values);

    	// Observable only delivers notifications while its changed flag is set, so setChanged must
    	// come first. Observers are told there are no more results even when the listing failed.
    	setChanged();
    	notifyObservers("NOMORERESULTS");
    	clearChanged();
        // The static call has closed the result set, so any open inspect shell is hidden because
        // it can no longer read rows.
        cleanup();
    }

    /**
     * Remove any shells that are up and belong to this instance
     */
    public void cleanup(){
        // The shell is hidden rather than discarded; the field still refers to it, so
        // inspectResults() can show it again.
        if (inspectShell != null)
            inspectShell.hide();
    }

    /**
     * Handles two kinds of notification in separate checks, not an if/else: answers from the
     * current text-entry dialog, and callbacks from an NFWindowCB carrying the inspect shell.
     */
    public void update(Observable o, Object arg) {
        if (arg == ste) {
            String title = ste.getTitle();
            // getWhich gives the index of the pushed button. Both dialogs are built with "OK" then
            // "Cancel", so index 2 corresponds to Cancel.
            int buttonpushed = ste.getWhich();
            String value = ste.getValue();

            // button 2 is Cancel
            if (title.equals(GETCOLUMNNAME)) { 
               if (buttonpushed == 2) 
                   return;
               // The typed name is passed unchanged, including an empty string, and the outcome is
               // printed by the static findColumn.
               findColumn(value); 
            } else if (title.equals(GETCOLUMNMETA)) {
               if (buttonpushed == 2) 
                   return;
               // The text is parsed as a column number there; a non-numeric entry produces the
               // invalid-number message.
               getColumnMetaData(value);
            }
        }

        // check to see if the inspect results shell is
        // out of data - if so, tell observers that there
        // are no more results
        
        if (o.getClass().getName().equals("NFWindowCB")) {
            if (arg.getClass().getName().equals("InspectResults")) {
                // Reads this instance's inspectShell field, not arg itself, so the message is
                // raised only when that shell reports it has run out of rows.
                if (inspectShell.isOutOfData()) {
                    setChanged();
                    notifyObservers("NOMORERESULTS");
                    clearChanged();
                }
            }
        }
    }

    /**
     * Passes this instance to the shell it creates. Later calls only show the existing shell,
     * keeping its position in the result set.
     */
    public void inspectResults(){
        if (inspectShell != null) 
            inspectShell.show();
        else {
            inspectShell = new InspectResults(results, global, this);
            inspectShell.show();
        }
    }
    
    /**
     * Delegates to the static version, which writes the snippet and reports the outcome.
     */
    public void clearWarnings(){
        clearWarnings(results, global);
    }

    /**
     * The static showWarnings prints "No Warnings" when the chain is empty, or otherwise hands the
     * chain to doWarnings.
     */
    public void getWarnings(){
        showWarnings(results, global);
    }

    /**
     * Get the column count of this result set and
     * display it in the output window
     */
    public void getColumnCount(){
        // The count is only displayed through doResults; nothing is returned.
        getColumnCount(results, global);
    }

    /**
     * Close this result set
     */
    public void close(){
        // The close result is not checked, so observers hear "NOMORERESULTS" even if close()
        // raised an SQLException.
        close(results, global);
    	setChanged();
    	notifyObservers("NOMORERESULTS");
    	clearChanged();
    }

    /**
     * Get the SQL definition of a column by bringing
     * up a dialog to get the column number
     */
    public void getColumnMetaData(){
        // Opens the column-number prompt with an empty default. The title GETCOLUMNMETA makes
        // update() send the answer to getColumnMetaData(String); nothing is read back here.
        ste = new NFSimpleTextEntry(topLevel, this, GETCOLUMNMETA, 
                                    "Enter the column number:", "", "OK", "Cancel", null); 

        // set the colors w/user-defined colors
        ste.setColors(panelBG, panelFG, textBG, textFG);
        // Fonts are looked up from config each time a dialog opens, while colors were fixed when
        // this instance was built.
        ste.setFonts(config.getFont("TextFont"), config.getFont("ButtonFont"),
                     config.getFont("LabelFont"));
        ste.show();
    }

    /**
     * The parameter holds the typed column number as text. For "3", parseInt gives 3 and column
     * 3's metadata is appended. For "abc", a NumberFormatException lands in the catch. Any other
     * exception in this block also produces the same invalid-number message.
     */
    public void getColumnMetaData(String columnName){
        try {
            int columnNumber = Integer.parseInt(columnName);
            
            // Null is returned only when getMetaData itself failed; that failure has already been
            // reported, so returning quietly avoids a second message.
            String output = getColumnResultsMetaData(results, global, columnNumber);
            if (output == null)
                return;
            
            outputText.appendText(output);
        } catch (Exception e) {
            // invalid number entry
            outputText.appendText("Invalid Column Number: \"" + columnName + "\"");
        }
    }

    /**
     * findColumn - given a column name, display the 
     *              which column position it is @
     *              Directly calls another static
     *              method.
     *    colName - name of the column to be found
     */
    public void findColumn(String colName){
        // The index returned by the static method is discarded; the user sees it through
        // doResults.
        findColumn(results, colName, global);
    }

    /**
     * Find a column position by name
     */
    public void findColumn(){
        // Same dialog setup as the metadata prompt, but with the GETCOLUMNNAME title, so update()
        // routes the answer to findColumn(String).
        ste = new NFSimpleTextEntry(topLevel, this, GETCOLUMNNAME, 
                                    "Enter the column name:", "", "OK", "Cancel", null); 

        // set the colors w/user-defined colors
        ste.setColors(panelBG, panelFG, textBG, textFG);
        ste.setFonts(config.getFont("TextFont"), config.getFont("ButtonFont"),
                     config.getFont("LabelFont"));
        ste.show();
    }

    /**
     * Display whether the last column retrieved was null
     */
    public void wasNull(){
        // The boolean is discarded here; the static method already prints "Last Column Was Null:
        // ...".
        wasNull(results, global);
    }

    /**
     * Fills the shared table with column labels and at most ResultRows rows, closes the result
     * set, and returns the table text plus an optional truncation note. It returns null after
     * reporting an SQLException. Exceptions of other types are not caught here.
     */
    public static String showAllResults(ResultSet results, JDBCGlobal global){
        int row = 0;

        StringBuffer values = new StringBuffer();
        JDBCConfig config = global.getConfig();
        // With ResultRows set to 0, the loop adds no rows, and because 0 >= 0 the truncation note
        // is still appended.
        int maxRows = config.getInteger("ResultRows");

        // write out the code
        global.writeCode("// GET ALL RESULTS \n" + 
                        "StringBuffer buf = new StringBuffer();\n" +
                        "try {\n" +
                        "    ResultSetMetaData rsmd = results.getMetaData();\n" +
                        "    int numCols = rsmd.getColumnCount();\n" +
                        "    int i, rowcount = 0;\n\n" +
                        "   // get column header info\n" +
                        "    for (i=1; i <= numCols; i++){\n" +
                        "        if (i > 1) buf.append(\",\");\n" +
                        "        buf.append(rsmd.getColumnLabel(i));\n" +
                        "    }\n" +
                        "    buf.append(\"\\n\");\n\n" +
                        "    // break it off at " + maxRows + " rows max\n" +
                        "    while (results.next() && rowcount < " + maxRows + "){\n" +
                        "        // Loop through each column, getting the column\n" + 
                        "        // data and displaying\n" +
                        "\n" +
                        "        for (i=1; i <= numCols; i++) {\n" + 
                        "            if (i > 1) buf.append(\",\");\n" + 
                        "            buf.append(results.getString(i));\n" + 
                        "        }\n" + 
                        "        buf.append(\"\\n\");\n" + 
                        "        rowcount++;\n" +
                        "    }\n" + 
                        "    results.close();\n" + 
                        "} catch (Exception e) {\n" +
                        "    System.out.println(e);\n" +
                        "    return;\n" +
                        "}\n");

        try {            
            ResultSetMetaData rsmd = results.getMetaData();
            int numcols = rsmd.getColumnCount();

            // the table is shared and reused between calls
            if (tbl == null)
                tbl = new NFTable();
            else
                tbl.clear();

            // JDBC columns are numbered from 1, while table columns are indexed from 0. That is
            // why the loop runs 1..numcols and setItem is called with i-1.
            for (int i = 1; i < numcols+1; i++)
                tbl.addColumn(rsmd.getColumnLabel(i));

            // next() runs before the count test, so once row reaches maxRows one more row is
            // advanced past and not shown. The set is closed right after, so nothing else reads
            // it.
            while (results.next() && row < maxRows) {
                // Appends an empty record that the inner loop then fills. The record index equals
                // row because the table was cleared first.
                tbl.addRecord((Hashtable)null);
                for (int i = 1; i < numcols+1; i++)
                    tbl.setItem(i-1, row, results.getString(i));
                row++;
            }
            // Closing here means later getters or next() on this set will fail; the instance
            // method then tells observers there are no more results.
            results.close();

            global.doSuccess("Show All Results"); 

            String truncated = "";
            // Example: with ResultRows 50 and 200 rows available, the loop stops at row 50 and the
            // note reads "TRUNCATED AT 50 ROWS".
            if (row >= maxRows) 
                truncated = "***** OUTPUT TRUNCATED AT " + maxRows + " ROWS *****\n";
                
            return tbl.toString() + truncated;
        } catch (SQLException sqle) {
            global.doFailure("Show All Results", sqle);
            return null;
        }
    }


    /**
     * Shared pattern for every typed getter below: a non-null columnName wins and columnPosition
     * is ignored; otherwise the 1-based position is used. The snippet uses the placeholder names
     * colName and pos. Success returns the value as text; an SQLException is reported and null is
     * returned.
     */
    public static String getBoolean(ResultSet results, int columnPosition, 
                                    String columnName, JDBCGlobal global){
        global.writeCode("// GET RESULT BOOLEAN \n" +
                        "boolean rb; \n" + 
                        "try { \n" +
                        "    if (colName != null) \n" +
                        "        rb = results.getBoolean(colName); \n" +
                        "    else \n" + 
                        "        rb = results.getBoolean(pos); \n" +
                        "} catch (Exception e) { \n" + 
                        "    System.out.println(e); \n" +
                        "} \n");

        // JDBC getBoolean returns false for SQL NULL, so "false" cannot be told apart from NULL
        // without a following wasNull call.
        boolean boolval;

        try {
            if (columnName != null)
                boolval = results.getBoolean(columnName);
            else
                boolval = results.getBoolean(columnPosition);

            global.doSuccess("getBoolean()");
            return String.valueOf(boolval);
        } catch (SQLException sqle) {
            global.doFailure("getBoolean()", sqle);
            return null;
        }
    }

    /**
     * Like the other numeric getters, SQL NULL comes back as 0, shown here as "0".
     */
    public static String getByte(ResultSet results, int columnPosition, 
                                    String columnName, JDBCGlobal global){
        global.writeCode("// GET RESULT BYTE \n" +
                        "byte rby; \n" + 
                        "try { \n" +
                        "    if (colName != null) \n" +
                        "        rby = results.getByte(colName); \n" +
                        "    else \n" + 
                        "        rby = results.getByte(pos); \n" +
                        "} catch (Exception e) { \n" + 
                        "    System.out.println(e); \n" +
                        "} \n");
        byte b;

        try {
            if (columnName != null)
                b = results.getByte(columnName);
            else
                b = results.getByte(columnPosition);

            global.doSuccess("getByte()");
            return String.valueOf(b);
        } catch (SQLException sqle) {
            global.doFailure("getByte()", sqle);
            return null;
        }
    }

    public static String getBytes(ResultSet results, int columnPosition, 
                                    String columnName, JDBCGlobal global){
        global.writeCode("// GET RESULT BYTES \n" +
                        "byte rbys[] = new byte[100]; \n" + 
                        "try { \n" +
                        "    if (colName != null) \n" +
                        "        rbys = results.getBytes(colName); \n" +
                        "    else \n" + 
                        "        rbys = results.getBytes(pos); \n" +
                        "} catch (Exception e) { \n" + 
                        "    System.out.println(e); \n" +
                        "} \n");
        byte [] by = new byte[100];

        try {
            // A null array from getBytes, which JDBC uses for SQL NULL, is turned into the text
            // "null" below rather than a null return.
            if (columnName != null)
                by = results.getBytes(columnName);
            else
                by = results.getBytes(columnPosition);

            global.doSuccess("getBytes()");
            // Each byte maps to one char with a high byte of 0. The 100-byte array made above is
            // replaced by whatever getBytes returns.
            return (by == null) ? "null" : new String(by, 0);
        } catch (SQLException sqle) {
            global.doFailure("getBytes()", sqle);
            return null;
        }
    }

    /**
     * String.valueOf turns a null Date (SQL NULL) into the text "null". A Java null return
     * therefore always means the call failed.
     */
    public static String getDate(ResultSet results, int columnPosition, 
                                    String columnName, JDBCGlobal global){
        global.writeCode("// GET RESULT DATE \n" +
                        "java.sql.Date rd \n" + 
                        "try { \n" +
                        "    if (colName != null) \n" +
                        "        rd = results.getDate(colName); \n" +
                        "    else \n" + 
                        "        rd = results.getDate(pos); \n" +
                        "} catch (Exception e) { \n" + 
                        "    System.out.println(e); \n" +
                        "} \n");
        Date dated;
         
        try {
            if (columnName != null)
                dated = results.getDate(columnName);
            else
                dated = results.getDate(columnPosition);

            global.doSuccess("getDate()");
            return String.valueOf(dated);
        } catch (SQLException sqle) {
            global.doFailure("getDate()", sqle);
            return null;
        } 
    }

    /**
     * SQL NULL reads as 0.0, so the text "0.0" may stand for NULL; wasNull tells them apart.
     */
    public static String getDouble(ResultSet results, int columnPosition, 
                                    String columnName, JDBCGlobal global){
        global.writeCode("// GET RESULT DOUBLE \n" +
                        "double rdo \n" + 
                        "try { \n" +
                        "    if (colName != null) \n" +
                        "        rdo = results.getDouble(colName); \n" +
                        "    else \n" + 
                        "        rdo = results.getDouble(pos); \n" +
                        "} catch (Exception e) { \n" + 
                        "    System.out.println(e); \n" +
                        "} \n");

        double doubleval;
        try {
            if (columnName != null)
                doubleval = results.getDouble(columnName);
            else
                doubleval = results.getDouble(columnPosition);

            global.doSuccess("getDouble()");
            return String.valueOf(doubleval);
        } catch (SQLException sqle) {
            global.doFailure("getDouble()", sqle);
            return null;
        }
    }

    /**
     * Same as getDouble: SQL NULL yields "0.0".
     */
    public static String getFloat(ResultSet results, int columnPosition, 
                                    String columnName, JDBCGlobal global){
        global.writeCode("// GET RESULT FLOAT \n" +
                        "float rf \n" + 
                        "try { \n" +
                        "    if (colName != null) \n" +
                        "        rf = results.getFloat(colName); \n" +
                        "    else \n" + 
                        "        rf = results.getFloat(pos); \n" +
                        "} catch (Exception e) { \n" + 
                        "    System.out.println(e); \n" +
                        "} \n");

        float floatval;
        try {
            if (columnName != null)
                floatval = results.getFloat(columnName);
            else
                floatval = results.getFloat(columnPosition);

            global.doSuccess("getFloat()");
            return String.valueOf(floatval);
        } catch (SQLException sqle) {
            global.doFailure("getFloat()", sqle);
            return null;
        }
    }

    /**
     * The snippet's catch block appends to an outputText variable, unlike the other snippets,
     * which print the exception. SQL NULL reads as "0".
     */
    public static String getInt(ResultSet results, int columnPosition, 
                                    String columnName, JDBCGlobal global){
        global.writeCode("// GET RESULT INT \n" +
                        "int ri \n" + 
                        "try { \n" +
                        "    if (colName != null) \n" +
                        "        ri = results.getInt(colName); \n" +
                        "    else \n" + 
                        "        ri = results.getInt(pos); \n" +
                        "} catch (Exception e) { \n" + 
                        "    outputText.appendText(\"getInt Failed\"); \n" +
                        "} \n");

        int intval;
        try {
            if (columnName != null)
                intval = results.getInt(columnName);
            else
                intval = results.getInt(columnPosition);

            global.doSuccess("getInt()");
            return String.valueOf(intval);
        } catch (SQLException sqle) {
            global.doFailure("getInt()", sqle);
            return null;
        }
    }

    /**
     * SQL NULL reads as "0".
     */
    public static String getLong(ResultSet results, int columnPosition, 
                                    String columnName, JDBCGlobal global){
        global.writeCode("// GET RESULT LONG \n" +
                        "long rl \n" + 
                        "try { \n" +
                        "    if (colName != null) \n" +
                        "        rl = results.getLong(colName); \n" +
                        "    else \n" + 
                        "        rl = results.getLong(pos); \n" +
                        "} catch (Exception e) { \n" + 
                        "    system.out.println(e); \n" +
                        "} \n");
                        
        long longval;
        try {
            if (columnName != null)
                longval = results.getLong(columnName);
            else
                longval = results.getLong(columnPosition);

            global.doSuccess("getLong()");
            return String.valueOf(longval);
        } catch (SQLException sqle) {
            global.doFailure("getLong()", sqle);
            return null;
        }
    }

    /**
     * Differs from the other getters: it takes a scale before the position, uses the scale-taking
     * getBigDecimal overloads, catches every Exception, and writes failures straight to the output
     * panel instead of calling doFailure.
     */
    public static String getBigDecimal(ResultSet results, int scale, 
                                       int columnPosition,
                                       String columnName, JDBCGlobal global){
        global.writeCode("// GET RESULT BIG DECIMAL \n" +
                        "BigDecimal rn; \n" + 
                        "try { \n" +
                        "    if (colName != null) \n" +
                        "        rn = results.getBigDecimal(colName, scale); \n" +
                        "    else \n" + 
                        "        rn = results.getBigDecimal(pos, scale); \n" +
                        "} catch (Exception e) { \n" + 
                        "    System.out.println(e); \n" +
                        "} \n");
                        
        BigDecimal decimal = null;
        // Fetched up front because failures are written here directly rather than through
        // doFailure.
        NFHistoryText outputText = global.getOutputText();

        try {
            // A null BigDecimal (SQL NULL) becomes the text "null" through String.valueOf.
            if (columnName != null)
                decimal = results.getBigDecimal(columnName, scale);
            else
                decimal = results.getBigDecimal(columnPosition, scale);

            // no success message from this
            return String.valueOf(decimal);

        } catch (Exception e) {
            // The message ends without a newline, so the next output continues on the same line.
            outputText.appendText("getBigDecimal() Failed: " + e);
            return null;
        }
    }

    /**
     * The value is shown through its own toString; SQL NULL gives the text "null".
     */
    public static String getObject(ResultSet results, int columnPosition, 
                                    String columnName, JDBCGlobal global){
        global.writeCode("// GET RESULT OBJECT \n" +
                        "Object ro \n" + 
                        "try { \n" +
                        "    if (colName != null) \n" +
                        "        ro = results.getObject(colName); \n" +
                        "    else \n" + 
                        "        ro = results.getObject(pos); \n" +
                        "} catch (Exception e) { \n" + 
                        "    System.out.println(e); \n" +
                        "} \n");

        Object o;
        try {
            if (columnName != null)
                o = results.getObject(columnName);
            else
                o = results.getObject(columnPosition);

            global.doSuccess("getObject()");
            return String.valueOf(o);
        } catch (SQLException sqle) {
            global.doFailure("getObject()", sqle);
            return null;
        }
    }

    /**
     * SQL NULL reads as "0".
     */
    public static String getShort(ResultSet results, int columnPosition, 
                                    String columnName, JDBCGlobal global){
        global.writeCode("// GET RESULT SHORT \n" +
                        "short rs \n" + 
                        "try { \n" +
                        "    if (colName != null) \n" +
                        "        rs = results.getShort(colName); \n" +
                        "    else \n" + 
                        "        rs = results.getShort(pos); \n" +
                        "} catch (Exception e) { \n" + 
                        "    System.out.println(e); \n" +
                        "} \n");
        short shortvalue;

        try {
            if (columnName != null)
                shortvalue = results.getShort(columnName);
            else
                shortvalue = results.getShort(columnPosition);
            global.doSuccess("getShort()");
            return String.valueOf(shortvalue);
        } catch (SQLException sqle) {
            global.doFailure("getShort()", sqle);
            return null;
        }
    }
         
    /**
     * Unlike the other getters, the value is returned without String.valueOf. SQL NULL therefore
     * comes back as Java null, the same value used to signal failure.
     */
    public static String getString(ResultSet results, int columnPosition,
                                   String columnName, JDBCGlobal global){
        global.writeCode("// GET RESULT STRING \n" +
                        "String rst \n" + 
                        "try { \n" +
                        "    if (colName != null) \n" +
                        "        rst = results.getString(colName); \n" +
                        "    else \n" + 
                        "        rst = results.getString(pos); \n" +
                        "} catch (Exception e) { \n" + 
                        "    System.out.println(e); \n" +
                        "} \n");

        String stringval;
        try {
            if (columnName != null)
                stringval = results.getString(columnName);
            else
                stringval = results.getString(columnPosition);

            global.doSuccess("getString()");
            return stringval;
        } catch (SQLException sqle) {
            global.doFailure("getString()", sqle);
            return null;
        }
    }
               
    /**
     * A null Time (SQL NULL) becomes the text "null".
     */
    public static String getTime(ResultSet results, int columnPosition, 
                                 String columnName, JDBCGlobal global){
        global.writeCode("// GET RESULT TIME \n" +
                        "Time rt \n" + 
                        "try { \n" +
                        "    if (colName != null) \n" +
                        "        rt = results.getTime(colName); \n" +
                        "    else \n" + 
                        "        rt = results.getTime(pos); \n" +
                        "} catch (Exception e) { \n" + 
                        "    System.out.println(e); \n" +
                        "} \n");

        Time time;
        try {
            if (columnName != null)
                time = results.getTime(columnName);
            else
                time = results.getTime(columnPosition);

            global.doSuccess("getTime()");
            return String.valueOf(time);
        } catch (SQLException sqle) {
            global.doFailure("getTime()", sqle);
            return null;
        }
    }

    /**
     * A null Timestamp (SQL NULL) becomes the text "null".
     */
    public static String getTimestamp(ResultSet results, int columnPosition, 
                                      String columnName, JDBCGlobal global){
        global.writeCode("// GET RESULT TIMESTAMP \n" +
                        "Timestamp rts; \n" + 
                        "try { \n" +
                        "    if (colName != null) \n" +
                        "        rts = results.getTimestamp(colName); \n" +
                        "    else \n" + 
                        "        rts = results.getTimestamp(pos); \n" +
                        "} catch (Exception e) { \n" + 
                        "    System.out.println(e); \n" +
                        "} \n");
                
        Timestamp ts;

        try {
            if (columnName != null)
                ts = results.getTimestamp(columnName);
            else
                ts = results.getTimestamp(columnPosition);

            global.doSuccess("getTimestamp()");
            return String.valueOf(ts);
        } catch (SQLException sqle) {
            global.doFailure("getTimestamp()", sqle);
            return null;
        }
    }

    /**
     * Reads the whole ASCII stream line by line and joins the lines with no separator, so "ab\ncd"
     * is returned as "abcd". SQLException and IOException are reported. Anything else is absorbed
     * by the outer catch, which returns null if the buffer was never created.
     */
    public static String getAsciiStream(ResultSet results, int columnPosition, 
                                        String columnName, JDBCGlobal global){
        global.writeCode("// GET ASCII STREAM \n" +
                        "StringBuffer buf = null; \n" +
                        "InputStream ras; \n" +     
                        "String value = null; \n" +     
                        "try { \n" +
                        "    if (colName != null) \n" +
                        "        ras = results.getAsciiStream(colName); \n" +
                        "    else \n" + 
                        "        ras = results.getAsciiStream(pos); \n" +
                        "    DataInputStream in = new DataInputStream(ras); \n" +
                        "    String s = in.readLine(); \n" +
                        "    buf = new StringBuffer(); \n" +
                        "    while(s != null){ \n" +
                        "        buf.append(s); \n" +
                        "        s = in.readLine(); \n" +
                        "    } \n" +
                        "    value = buf.toString(); \n" +
                        "} catch (Exception e) { \n" + 
                        "    System.out.println(e); \n" +
                        "} \n");

        InputStream is;
        DataInputStream in;

        StringBuffer value = null;

        try {
            try {
                if (columnName != null)
                    is = results.getAsciiStream(columnName);
                else
                    is = results.getAsciiStream(columnPosition);

                in = new DataInputStream(is);

                // DataInputStream.readLine widens each byte to a char and removes \n, \r or \r\n
                // line ends.
                String s = in.readLine();
                // The buffer is created only after the first read succeeds, so a failure before
                // this line leaves value null and the method returns null.
                value = new StringBuffer();
                while (s != null) {
                    value.append(s);
                    s = in.readLine(); 
                }
                // Reported only after the whole stream has been read without an exception.
                global.doSuccess("getAsciiStream()");
            } catch (SQLException sqle) {
                global.doFailure("getAsciiStream()", sqle);
            } catch (IOException ioe) {
                // IOExceptions are reported on the output panel instead of through doFailure. Any
                // text already read stays in value and is still returned.
                global.getOutputText().appendText("Read From getAsciiStream() Failed: " + ioe + "\n"); 
            }
        } catch (Throwable t) {
            // any other failure is silently ignored
        }

        // Null means no text could be read: the stream could not be obtained, or reading failed
        // before the buffer existed.
        if (value != null)
            return value.toString();

        return null;
    }

    /**
     * Binary data is read with the same line-based loop as the ASCII stream. Bytes 10 and 13 are
     * taken as line ends and dropped, and every other byte is widened to one char.
     */
    public static String getBinaryStream(ResultSet results, int columnPosition, 
                                            String columnName, JDBCGlobal global){
        global.writeCode("// GET BINARY STREAM \n" +
                        "StringBuffer buf = null; \n" +
                        "InputStream ras; \n" +     
                        "String value = null; \n" +     
                        "try { \n" +
                        "    if (colName != null) \n" +
                        "        ras = results.getBinaryStream(colName); \n" +
                        "    else \n" + 
                        "        ras = results.getBinaryStream(pos); \n" +
                        "    DataInputStream in = new DataInputStream(ras); \n" +
                        "    String s = in.readLine(); \n" +
                        "    buf = new StringBuffer(); \n" +
                        "    while(s != null){ \n" +
                        "        buf.append(s); \n" +
                        "        s = in.readLine(); \n" +
                        "    } \n" +
                        "    value = buf.toString(); \n" +
                        "} catch (Exception e) { \n" + 
                        "    System.out.println(e); \n" +
                        "} \n");

        InputStream is;
        DataInputStream in;

        StringBuffer value = null;

        try {
            try {
                if (columnName != null)
                    is = results.getBinaryStream(columnName);
                else
                    is = results.getBinaryStream(columnPosition);

                in = new DataInputStream(is);

                // Each byte becomes one char with a high byte of 0.
                String s = in.readLine();
                value = new StringBuffer();
                while (s != null) {
                    value.append(s);
                    s = in.readLine(); 
                }
                // Reported only after the stream has been read to its end.
                global.doSuccess("getBinaryStream()");
            } catch (SQLException sqle) {
                global.doFailure("getBinaryStream()", sqle);
            } catch (IOException ioe) {
                // Partial content read before the IOException is still returned below.
                global.getOutputText().appendText("Read From getBinaryStream() Failed: " + ioe + "\n"); 
            }
        } catch (Throwable t) {
            // any other failure is silently ignored
        }

        if (value != null)
            return value.toString();

        return null;
    }

    /**
     * The snippet written here shows readUTF and readLine, while the real read below combines byte
     * pairs into chars.
     */
    public static String getUnicodeStream(ResultSet results, int columnPosition, 
                                           String columnName, JDBCGlobal global){
        global.writeCode("// GET UNICODE STREAM \n" +
                        "StringBuffer buf = null; \n" +
                        "InputStream ras; \n" +     
                        "String value = null; \n" +     
                        "try { \n" +
                        "    if (colName != null) \n" +
                        "        ras = results.getUnicodeStream(colName); \n" +
                        "    else \n" + 
                        "        ras = results.getUnicodeStream(pos); \n" +
                        "    DataInputStream in = new DataInputStream(ras); \n" +
                        "    String s = in.readUTF(); \n" +
                        "    buf = new StringBuffer(); \n" +
                        "    while(s != null){ \n" +
                        "        buf.append(s); \n" +
                        "        s = in.readLine(); \n" +
                        "    } \n" +
                        "    value = buf.toString(); \n" +                        
                        "} catch (Exception e) { \n" + 
                        "    System.out.println(e); \n" +
                        "} \n");

        InputStream is;
        DataInputStream in;

        StringBuffer value = null;

        try {
            try {
                if (columnName != null)
                    is = results.getUnicodeStream(columnName);
                else
                    is = results.getUnicodeStream(columnPosition);

                in = new DataInputStream(is);
                // The stream holds two-byte Unicode characters, high byte first. Reading stops
                // at the end of the stream; a trailing odd byte is dropped.
                int hi = in.read();
                // The buffer exists once the first byte has been read, so an empty stream returns
                // "" rather than null.
                value = new StringBuffer();

                while (hi != -1) {
                    int lo = in.read();
                    if (lo == -1)
                        break;
                    // Example: hi 1 and lo 2 give (1 << 8) | 2 = 258, which becomes one char.
                    value.append((char) ((hi << 8) | lo));
                    hi = in.read();
                }

                // Reported once the loop ends at the end of the stream or at a dropped odd
                // trailing byte.
                global.doSuccess("getUnicodeStream()");

            } catch (SQLException sqle) {
                global.doFailure("getUnicodeStream()", sqle);
            } catch (IOException ioe) {
                global.getOutputText().appendText("Read From getUnicodeStream() Failed: " + ioe + "\n"); 
            }
        } catch (Throwable t) {
            // any other failure is silently ignored
        }

        if (value != null)
            return value.toString();
            
        return null;
    }

    /**
     * Package-private, unlike most helpers here; the instance method clearWarnings calls it.
     */
    static void clearWarnings(ResultSet results, JDBCGlobal global) {
        global.writeCode("// CLEAR WARNINGS \n" +
                             "try {\n" +
                             "    results.clearWarnings();\n" +
                             "} catch (Exception e) {\n" +
                             "    System.out.println(e);\n" +
                             "}\n");
        try {
            results.clearWarnings();
            global.doSuccess("clearWarnings()");
        } catch (SQLException e) {
            global.doFailure("clearWarnings()", e);
        }
    }

    /**
     * Reports "No Warnings" through doResults when the chain is empty. Otherwise it passes the
     * head of the chain to doWarnings, which receives every linked warning.
     */
    public static void showWarnings(ResultSet results, JDBCGlobal global){
        global.writeCode("// GET RESULT SET WARNINGS\n" +
                             "SQLWarning warning = null;\n" +
                             "try {\n" +
                             "    warning = results.getWarnings();\n" +
                             "\n" +
                             "    if (warning == null){\n" +
                             "        System.out.println(\"No Warnings\");\n" +
                             "        return;\n" +
                             "    }\n" +
                             "\n" +
                             "    while (warning != null) {\n" +
                             "        System.out.println(\"Warning: \"+warning);\n" +
                             "        warning = warning.getNextWarning();\n" +
                             "    }\n" +
                             "} catch (Exception e){\n" +
                             "    System.out.println(e);\n" +
                             "}\n");

        SQLWarning warning = null;

        try {
            warning = results.getWarnings();

            if (warning == null) {
                global.doResults("getWarnings()", "No Warnings");
                return;
            }

            global.doWarnings("getWarnings()", warning);
        } catch (SQLException sqle) {
            global.doFailure("getWarnings", sqle);
        }
    }
    
    /**
     * Advances the cursor and closes the set as soon as next() returns false, so after the last
     * row any getter fails. An SQLException also returns false, so callers cannot tell a failure
     * from the end of the data.
     */
    public static boolean next(ResultSet results, JDBCGlobal global) {
        global.writeCode("// GET NEXT ROW \n        " +
                             "boolean ret; \n" +
                             "try { \n" +
                             "    ret = results.next(); \n" +
                             "    if (ret == false) \n" +
                             "        results.close(); \n" +
                             "} catch (Exception e){ \n" +
                             "    System.out.println(e); \n" +
                             "    ret = false; \n" +
                             "} \n");

        boolean ret;

        try {
            ret = results.next();
            // Closing at the end frees the result set right away; the instance's observers are not
            // notified from this static method.
            if (ret == false) // end of results set
                results.close();

            global.doSuccess("next()");
        } catch (SQLException sqle) {
            ret = false;
            global.doFailure("next()", sqle);
        }

        return ret;
    }

    /**
     * The column name is pasted into the snippet inside quotes exactly as typed. The method
     * returns the 1-based index, or -1 when findColumn throws.
     */
    public static int findColumn(ResultSet results, String columnName,
                                  JDBCGlobal global) {
        global.writeCode("// FIND COLUMN INDEX BY NAME \n" + 
                             "int colIndex= -1; \n" +
                             "try { \n" +
                             "    colIndex = results.findColumn(\"" + 
                                         columnName + "\"); \n" + 
                             "} catch (Exception e){ \n" +
                             "    System.out.println(e); \n" +
                             "} \n");

        int colindex = -1;

        try {
            colindex = results.findColumn(columnName);

            // Shows the result, e.g. "\"ID\" found at position 1", through doResults rather than
            // doSuccess.
            global.doResults("findColumn", 
                             "\"" + columnName + "\" found at position " +
                             colindex);
        } catch (SQLException sqle) {
            global.doFailure("findColumn()", sqle);
        }

        return colindex;
    }

    /**
     * wasNull is only meaningful after a getter has read a column of the current row. Returning
     * from finally means ret (false unless wasNull succeeded) is returned even if an exception was
     * thrown inside the try.
     */
    public static boolean wasNull(ResultSet results, JDBCGlobal global) {
        global.writeCode("// WAS LAST COLUMN READ NULL \n" +
                             "boolean b = false; \n" +
                             "try { \n" +
                             "    b = results.wasNull(); \n" +
                             "} catch (SQLException e){ \n" +
                             "    System.out.println(e); \n" +
                             "} finally { \n" +
                             "    return b; \n" +
                             "} \n");

        boolean ret = false;

        try {
            // The value is both printed on the output panel and returned.
            ret = results.wasNull();
            global.doSuccess("wasNull()");
            global.getOutputText().appendText("Last Column Was Null: " + ret + "\n");
        } catch (SQLException sqle) {
            global.doFailure("wasNull()", sqle);
        } finally {
            return ret;
        }
    }

    /**
     * Retrieve the MetaData for a column within a result set
     *
     * @param results ResultSet to retrieve MetaData from
     * @return the formatted column MetaData, or null if it could not be retrieved
     */
    public static String getColumnResultsMetaData(ResultSet results,
                                                  JDBCGlobal global,
                                                  int colPos) {
        // Builds one line per column attribute for the 1-based column colPos. Only a getMetaData
        // failure returns null.
        ResultSetMetaData rsmd = null;

        StringBuffer output = new StringBuffer();

        global.writeCode("// GET COLUMN RESULTS META DATA \n" + 
                             "int ival; \n" + 
                             "String sval; \n" + 
                             "boolean bval; \n" + 
                             " \n" + 
                             "try { \n" + 
                             "    rsmd = results.getMetaData(); \n" + 
                             "    sval = rsmd.getCatalogName(colPos); \n" + 
                             "    ival = rsmd.getColumnDisplaySize(colPos); \n" + 
                             "    sval = rsmd.getColumnLabel(colPos); \n" + 
                             "    sval = rsmd.getColumnName(colPos); \n" + 
                             "    ival = rsmd.getColumnType(colPos); \n" + 
                             "    sval = rsmd.getColumnTypeName(colPos); \n" + 
                             "    ival = rsmd.getPrecision(colPos); \n" + 
                             "    ival = rsmd.getScale(colPos); \n" + 
                             "    sval = rsmd.getSchemaName(colPos); \n" + 
                             "    sval = rsmd.getTableName(colPos); \n" + 
                             "    bval = rsmd.isAutoIncrement(colPos); \n" + 
                             "    bval = rsmd.isCaseSensitive(colPos); \n" + 
                             "    bval = rsmd.isCurrency(colPos); \n" + 
                             "    bval = rsmd.isDefinitelyWritable(colPos); \n" + 
                             "    ival = rsmd.isNullable(colPos); \n" + 
                             "    bval = rsmd.isReadOnly(colPos); \n" + 
                             "    bval = rsmd.isSearchable(colPos); \n" + 
                             "    bval = rsmd.isSigned(colPos); \n" + 
                             "    bval = rsmd.isWritable(colPos); \n" + 
                             "} catch (Exception e){ \n" + 
                             "    System.out.println(e); \n" + 
                             "} \n");

        String sval;
        int ival;
        // Holds the label text produced by sizeField, not a long value.
        String lval;

        try {
            rsmd = results.getMetaData();
            // Success is reported only for getMetaData; the individual attribute lookups below
            // report solely in the returned text.
            global.doSuccess("getMetaData()");
        } catch (SQLException e) {
            global.doFailure("getMetaData()", e);
            return null;
        }

        // Each of the 19 lookups has its own try block, so a failing attribute adds a "... Failed"
        // line and the rest still run. If a driver rejects colPos for every lookup, the output has
        // 19 failure lines instead of null.
        try {
            sval = rsmd.getCatalogName(colPos);
            // Every label goes through sizeField with the same arguments (' ', false, 20), so all
            // lines share one layout.
            lval = global.sizeField("Catalog Name", ' ', false, 20);
            output.append(lval + " " + sval + "\n");
        } catch (Exception e) {
            output.append("getCatalogName() Failed: " + e + "\n");
        }

        try {
            ival = rsmd.getColumnDisplaySize(colPos);
            lval = global.sizeField("Column Display Size", ' ', false, 20); 
            output.append(lval + " " + ival + "\n");
        } catch (Exception e) {
            output.append("getColumnDisplaySize Failed: " + e + "\n");
        }

        try {
            sval = rsmd.getColumnLabel(colPos);
            lval = global.sizeField("Column Label", ' ', false, 20); 
            output.append(lval + " " + sval + "\n");
        } catch (Exception e) {
            output.append("getColumnLabel() Failed: " + e + "\n");
        }

        try {
            sval = rsmd.getColumnName(colPos);
            lval = global.sizeField("Column Name", ' ', false, 20); 
            output.append(lval + " " + sval + "\n");
        } catch (Exception e) {
            output.append("getColumnName() Failed: " + e + "\n");
        }

        try {
            // Prints the numeric java.sql.Types code, not a name; the type name follows on its own
            // line.
            ival = rsmd.getColumnType(colPos);
            lval = global.sizeField("Column Type", ' ', false, 20); 
            output.append(lval + " " + ival + "\n");
        } catch (Exception e) {
            output.append("getColumnType() Failed: " + e + "\n");
        }

        try {
            sval = rsmd.getColumnTypeName(colPos);
            lval = global.sizeField("Column Type Name", ' ', false, 20); 
            output.append(lval + " " + sval + "\n");
        } catch (Exception e) {
            output.append("getColumnTypeName() Failed: " + e + "\n");
        }

        try {
            ival = rsmd.getPrecision(colPos);
            lval = global.sizeField("Precision", ' ', false, 20); 
            output.append(lval + " " + ival + "\n");
        } catch (Exception e) {
            output.append("getPrecision() Failed: " + e + "\n");
        }

        try {
            ival = rsmd.getScale(colPos);
            lval = global.sizeField("Scale", ' ', false, 20); 
            output.append(lval + " " + ival + "\n");
        } catch (Exception e) {
            output.append("getScale() Failed: " + e + "\n");
        }

        try {
            sval = rsmd.getSchemaName(colPos);
            lval = global.sizeField("Schema Name", ' ', false, 20); 
            output.append(lval + " " + sval + "\n");
        } catch (Exception e) {
            output.append("getSchemaName() Failed: " + e + "\n");
        }

        try {
            sval = rsmd.getTableName(colPos);
            lval = global.sizeField("Table Name", ' ', false, 20); 
            output.append(lval + " " + sval + "\n");
        } catch (Exception e) {
            output.append("getTableName() Failed: " + e + "\n");
        }

        try {
            boolean bval = rsmd.isAutoIncrement(colPos);
            lval = global.sizeField("Auto Increment", ' ', false, 20); 
            output.append(lval + " " + bval + "\n");
        } catch (Exception e) {
            output.append("isAutoIncrement() Failed: " + e + "\n");
        }

        try {
            boolean bval = rsmd.isCaseSensitive(colPos);
            lval = global.sizeField("Case Sensitive", ' ', false, 20); 
            output.append(lval + " " + bval + "\n");
        } catch (Exception e) {
            output.append("isCaseSensitive() Failed: " + e + "\n");
        }

        try {
            boolean bval = rsmd.isCurrency(colPos);
            lval = global.sizeField("Is Currency", ' ', false, 20); 
            output.append(lval + " " + bval + "\n");
        } catch (Exception e) {
            output.append("isCurrency() Failed: " + e + "\n");
        }

        try {
            boolean bval = rsmd.isDefinitelyWritable(colPos);
            lval = global.sizeField("Definitely Writable", ' ', false, 20); 
            output.append(lval + " " + bval + "\n");
        } catch (Exception e) {
            output.append("isDefinitelyWritable() Failed: " + e + "\n");
        }

        try {
            // isNullable returns an int, one of ResultSetMetaData's columnNoNulls (0),
            // columnNullable (1) or columnNullableUnknown (2), so it is printed as a number, not
            // true/false.
            ival = rsmd.isNullable(colPos);
            lval = global.sizeField("Is Nullable", ' ', false, 20); 
            output.append(lval + " " + ival + "\n");
        } catch (Exception e) {
            output.append("isNullable() Failed: " + e + "\n");
        }

        try {
            boolean bval = rsmd.isReadOnly(colPos);
            lval = global.sizeField("Read Only", ' ', false, 20); 
            output.append(lval + " " + bval + "\n");
        } catch (Exception e) {
            output.append("isReadOnly() Failed: " + e + "\n");
        }

        try {
            boolean bval = rsmd.isSearchable(colPos);
            lval = global.sizeField("Searchable", ' ', false, 20); 
            output.append(lval + " " + bval + "\n");
        } catch (Exception e) {
            output.append("isSearchable() Failed: " + e + "\n");
        }

        try {
            boolean bval = rsmd.isSigned(colPos);
            lval = global.sizeField("Is Signed", ' ', false, 20); 
            output.append(lval + " " + bval + "\n");
        } catch (Exception e) {
            output.append("isSigned() Failed: " + e + "\n");
        }
        
        try {
            boolean bval = rsmd.isWritable(colPos);
            lval = global.sizeField("Is Writable", ' ', false, 20); 
            output.append(lval + " " + bval + "\n");
        } catch (Exception e) {
            output.append("isWritable() Failed: " + e + "\n");
        }

        // Each line ends with "\n", so the caller can append the text as is.
        return output.toString();
    }

    /**
     * getColumnCount - retrieve the number of columns in this ResultSet
     *                  via its ResultSetMetaData and display it
     *        results; ResultSet to retrieve MetaData from
     *        global; access to text panels, config, statusbar, etc.
     */
    public static void getColumnCount(ResultSet results, JDBCGlobal global){
        global.writeCode("// GET RESULT SET COLUMN COUNT \n" +
                             "try { \n" +
                             "     \n" +
                             "    ResultSetMetaData rsmd; \n" +
                             "    int ncols; \n" +
                             "    rsmd = results.getMetaData(); \n" +
                             "    ncols = rsmd.getColumnCount(); \n" +
                             "} catch (Exception e){ \n" +
                             "    System.out.println(e); \n" +
                             "} \n");

        // Stays 0 if getMetaData or getColumnCount fails. The value is only displayed and never
        // returned.
        int columnCount = 0;
        
        try {
            ResultSetMetaData rsmd = results.getMetaData();
            columnCount = rsmd.getColumnCount();
            // Results go through doResults, so the count appears as a result line rather than a
            // plain success message.
            global.doResults("getColumnCount()", String.valueOf(columnCount));
        } catch (SQLException sqle) {
            global.doFailure("getColumnCount()", sqle);
        }
    }

    /**
     * Close a ResultSet
     */
    public static void close(ResultSet results, JDBCGlobal global){
        // This static form only closes and reports. The instance close() is what tells observers
        // there are no more results.
        global.writeCode("// CLOSE RESULT SET \n" +
                             "try { \n" +
                             "    results.close(); \n" +
                             "} catch (Exception e){ \n" +
                             "    System.out.println(e); \n" +
                             "} \n");

        try {
            // After this, next() and every getter on this result set will fail.
            results.close();
            global.doSuccess("close()");
        } catch (SQLException sqle) {
            global.doFailure("close()", sqle);
        }
    }
}
