/*
 * Runs the JDBC Test main window, either as a program or under an applet. The constructor makes
 * the config, the two history panes, the shared JDBCGlobal, the driver part and the two connect
 * dialogs, then sets up a card layout that shows the splash card before the panes. action tells
 * menu commands apart by their labels and calls into the current part. Each part reports back
 * through update, which builds the next part, cleans up the one it replaces and calls checkMenus,
 * so only menus with a live part stay enabled. File names for the log and the history come back
 * through the same update.
 */
import java.applet.Applet;
import java.awt.CardLayout;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

/**
 * The main frame of JDBC Test. It shows the splash card first, then the output and code panes,
 * and its menus reach the driver, connection, statement, results and metadata parts. Each part
 * tells this frame (its Observer) what it made, and update() makes the next part from it: a
 * connection, a statement, results or metadata.
 */
public class JDBCTest extends Frame implements Observer
{
    private Applet          applet;
    private JDBCConfig      config;
    private JDBCGlobal      global;
    private NFHistoryText   outputText;
    private NFHistoryText   codeText;
    /**
     * Holds the splash card and the MAINCARD panes; update switches between them when the
     * Observable is null.
     */
    private CardLayout      cards = new CardLayout();

    // the parts; each is null until it has been made
    JDBCDriver      driver;
    /**
     * dbSelect and dbSelectProps are made once in the constructor and reused. connection,
     * statement, results and metaData are replaced in update and its helpers, and each is null
     * while its menu is disabled.
     */
    DBSelect        dbSelect;
    DBSelectProps   dbSelectProps;
    JDBCConnection  connection;
    JDBCStatement   statement;
    JDBCResults     results;
    JDBCMetaData    metaData;

    /**
     * Holds the latest file-name dialog; update knows its answer because arg is this same object,
     * then tells the two requests apart by title.
     */
    private NFSimpleTextEntry ste;

    private Menu connectionMenu = new Menu("Connection");
    private Menu statementMenu  = new Menu("Statement");
    private Menu resultsMenu    = new Menu("Results");
    private Menu metaDataMenu   = new Menu("MetaData");
    /**
     * These items are kept separately so checkMenus can switch them one by one inside menus that
     * stay enabled.
     */
    private MenuItem connectItem, connectPropsItem, driverInfoItem, acceptsURLItem;
    private MenuItem inParamsItem, callParamsItem, outValuesItem, outWasNullItem;

    /**
     * This name is passed to the splash panel, which hands it back to update as the card to show.
     */
    private static final String MAINCARD     = "Main";
    /**
     * These titles serve as the dialog captions and as the keys update uses to tell which file was
     * asked for.
     */
    private static final String GETLOGFILE   = "Get DriverManager Log File";
    private static final String GETHISTFILE  = "Get History File";

    public static void main(String[] args)
    {
        // No applet is given, so exit ends the JVM instead of only hiding the frame.
        JDBCTest f = new JDBCTest("JDBC Test", null);
        f.pack();
        f.show();
    }

    /**
     * applet is null when the frame runs as a program; the splash image is then read as a
     * class resource or from the current directory.
     */
    public JDBCTest(String title, Applet applet)
    {
        super(title);
        this.applet = applet;
        config = new JDBCConfig();

        // The 2x1 grid below stacks two panes of equal size, output above code; both are
        // read-only, so only the program appends to them.
        outputText = new NFHistoryText(NFHistoryText.ALLOW_SEGMENT_OR_CONCAT, 10, 70);
        outputText.setLabel("Output", Label.LEFT);
        codeText = new NFHistoryText(NFHistoryText.ALLOW_SEGMENT_OR_CONCAT, 10, 70);
        codeText.setLabel("Code", Label.LEFT);
        outputText.setEditable(false);
        codeText.setEditable(false);
        outputText.setColors(config.getColor("Background"), config.getColor("Foreground"),
                             config.getColor("TextBackground"), config.getColor("TextColor"));
        codeText.setColors(config.getColor("Background"), config.getColor("Foreground"),
                           config.getColor("TextBackground"), config.getColor("TextColor"));
        outputText.setFonts(config.getFont("TextFont"), config.getFont("ButtonFont"),
                            config.getFont("LabelFont"));
        codeText.setFonts(config.getFont("TextFont"), config.getFont("ButtonFont"),
                          config.getFont("LabelFont"));

        // The shared JDBCGlobal is made after the panes because it keeps them; the driver part and
        // both connect dialogs receive it, with this frame as their Observer.
        global = new JDBCGlobal(config, outputText, codeText);
        driver = new JDBCDriver(this, outputText, codeText, global);
        dbSelect = new DBSelect(global, this);
        dbSelectProps = new DBSelectProps(global, this);

        Panel main = new Panel();
        main.setLayout(new GridLayout(2, 1));
        main.add(outputText);
        main.add(codeText);

        setLayout(cards);
        // CardLayout shows the first card added, so the splash appears before the panes.
        add("Splash", new SplashPanel(config, applet, this, MAINCARD));
        add(MAINCARD, main);

        // checkMenus uses the item fields that buildMenus sets, so this order is required. At
        // start every part except the driver is null, so the Connection, Statement, Results and
        // MetaData menus start disabled.
        buildMenus();
        checkMenus();
    }

    private void buildMenus()
    {
        MenuBar mb = new MenuBar();

        Menu m = new Menu("File");
        addItem(m, "History To File");
        addItem(m, "Exit");
        mb.add(m);

        m = new Menu("Driver");
        addItem(m, "Register Driver");
        addItem(m, "Deregister Driver");
        addItem(m, "Select Driver");
        addItem(m, "List Drivers");
        driverInfoItem = addItem(m, "Driver Info");
        acceptsURLItem = addItem(m, "acceptsURL");
        addItem(m, "Login Timeout");
        addItem(m, "Log Stream");
        connectItem = addItem(m, "Connect");
        connectPropsItem = addItem(m, "Connect With Properties");
        mb.add(m);

        // The four part menus are fields, so checkMenus can enable or disable each one as a whole.
        m = connectionMenu;
        addItem(m, "Create Statement");
        addItem(m, "Prepare Statement");
        addItem(m, "Prepare Call");
        addItem(m, "Get MetaData");
        addItem(m, "Load And Go");
        addItem(m, "Native SQL");
        addItem(m, "Connection Properties");
        addItem(m, "Commit");
        addItem(m, "Rollback");
        addItem(m, "Connection Warnings");
        addItem(m, "Clear Connection Warnings");
        addItem(m, "isClosed");
        addItem(m, "Close Connection");
        mb.add(m);

        m = statementMenu;
        addItem(m, "executeQuery");
        addItem(m, "execute");
        addItem(m, "executeUpdate");
        addItem(m, "getMoreResults");
        addItem(m, "getUpdateCount");
        addItem(m, "Statement Properties");
        inParamsItem = addItem(m, "IN Parameters");
        callParamsItem = addItem(m, "Callable Parameters");
        outValuesItem = addItem(m, "OUT Values");
        outWasNullItem = addItem(m, "OUT wasNull");
        addItem(m, "Statement Warnings");
        addItem(m, "Clear Statement Warnings");
        addItem(m, "Cancel");
        addItem(m, "Close Statement");
        mb.add(m);

        m = resultsMenu;
        addItem(m, "Show All Results");
        addItem(m, "Inspect Results");
        addItem(m, "Column Count");
        addItem(m, "Column MetaData");
        addItem(m, "Find Column");
        // Labels must differ across all menus because action dispatches on the label alone; this
        // one stays distinct from "OUT wasNull" in the Statement menu.
        addItem(m, "wasNull");
        addItem(m, "Results Warnings");
        addItem(m, "Clear Results Warnings");
        addItem(m, "Close Results");
        mb.add(m);

        m = metaDataMenu;
        addItem(m, "Get All MetaData");
        addItem(m, "getBestRowIdentifier");
        addItem(m, "getCatalogs");
        addItem(m, "getColumnPrivileges");
        addItem(m, "getColumns");
        addItem(m, "getCrossReference");
        addItem(m, "getExportedKeys");
        addItem(m, "getImportedKeys");
        addItem(m, "getIndexInfo");
        addItem(m, "getPrimaryKeys");
        addItem(m, "getProcedureColumns");
        addItem(m, "getProcedures");
        addItem(m, "getSchemas");
        addItem(m, "getTablePrivileges");
        addItem(m, "getTableTypes");
        addItem(m, "getTables");
        addItem(m, "getTypeInfo");
        addItem(m, "getVersionColumns");
        addItem(m, "supportsConvert");
        mb.add(m);

        setMenuBar(mb);
    }

    private MenuItem addItem(Menu m, String label)
    {
        // The item is returned so callers can keep the ones that checkMenus toggles.
        MenuItem mi = new MenuItem(label);
        m.add(mi);
        return mi;
    }

    /**
     * A menu is on while its part is there; the items that need a particular driver or statement
     * type are on only with that.
     */
    private void checkMenus()
    {
        // Connect needs at least one registered driver; Driver Info and acceptsURL need a selected
        // driver.
        boolean registered = driver.areDriversRegistered();
        connectItem.enable(registered);
        connectPropsItem.enable(registered);
        driverInfoItem.enable(driver.getSelectedDriver() != null);
        acceptsURLItem.enable(driver.getSelectedDriver() != null);

        connectionMenu.enable(connection != null);
        statementMenu.enable(statement != null);
        resultsMenu.enable(results != null);
        metaDataMenu.enable(metaData != null);
        // With no statement these four items keep their last state, but the whole Statement menu
        // is off, so none of them can be chosen.
        if (statement != null) {
            int type = statement.getType();
            inParamsItem.enable(type == JDBCStatement.PREPARED_STMT);
            callParamsItem.enable(type == JDBCStatement.CALLABLE_STMT);
            // Both OUT items follow hasOUT, not the statement type.
            outValuesItem.enable(statement.hasOUT());
            outWasNullItem.enable(statement.hasOUT());
        }
    }

    public boolean handleEvent(Event e)
    {
        // Closing the window goes through exit, so the parts are cleaned up and the history files
        // closed.
        if (e.id == Event.WINDOW_DESTROY) {
            exit();
            return true;
        }
        return super.handleEvent(e);
    }

    /**
     * Menu items are told apart by their labels.
     */
    public boolean action(Event e, Object arg)
    {
        // Returning false leaves any event that is not a menu item to the default handling.
        if (!(e.target instanceof MenuItem))
            return false;
        // The Connection, Statement, Results and MetaData branches call their part with no null
        // check; they rely on checkMenus keeping those menus disabled while the part is null.
        String cmd = (String) arg;

        // File
        if (cmd.equals("History To File"))
            getFileName(GETHISTFILE, "History file (output and code):");
        else if (cmd.equals("Exit"))
            exit();

        // Driver
        else if (cmd.equals("Register Driver"))
            driver.registerDriver();
        else if (cmd.equals("Deregister Driver"))
            driver.deregisterDriver();
        else if (cmd.equals("Select Driver"))
            driver.selectDriver();
        else if (cmd.equals("List Drivers"))
            driver.getDrivers();
        else if (cmd.equals("Driver Info"))
            driver.getDriverInfo();
        else if (cmd.equals("acceptsURL"))
            driver.acceptsURL();
        else if (cmd.equals("Login Timeout"))
            driver.setLoginTimeout();
        else if (cmd.equals("Log Stream"))
            getFileName(GETLOGFILE, "DriverManager log file:");
        else if (cmd.equals("Connect"))
            dbSelect.show();
        else if (cmd.equals("Connect With Properties"))
            dbSelectProps.show();

        // Connection
        else if (cmd.equals("Create Statement"))
            connection.createStatement();
        else if (cmd.equals("Prepare Statement"))
            connection.createPreparedStatement();
        else if (cmd.equals("Prepare Call"))
            connection.createCallableStatement();
        else if (cmd.equals("Get MetaData"))
            connection.createMetaData();
        else if (cmd.equals("Load And Go"))
            connection.loadAndGo();
        else if (cmd.equals("Native SQL"))
            connection.nativeSQL();
        else if (cmd.equals("Connection Properties"))
            connection.properties();
        else if (cmd.equals("Commit"))
            connection.commit();
        else if (cmd.equals("Rollback"))
            connection.rollback();
        else if (cmd.equals("Connection Warnings"))
            JDBCConnection.showWarnings(connection.getConnection(), global);
        else if (cmd.equals("Clear Connection Warnings"))
            connection.clearWarnings();
        else if (cmd.equals("isClosed"))
            connection.isClosed();
        else if (cmd.equals("Close Connection"))
            connection.closeConnection();

        // Statement
        else if (cmd.equals("executeQuery"))
            statement.executeQuery();
        else if (cmd.equals("execute"))
            statement.executeSQL();
        else if (cmd.equals("executeUpdate"))
            statement.executeUpdate();
        else if (cmd.equals("getMoreResults"))
            statement.getMoreResults();
        else if (cmd.equals("getUpdateCount"))
            statement.getUpdateCount();
        else if (cmd.equals("Statement Properties"))
            statement.properties();
        else if (cmd.equals("IN Parameters"))
            statement.prepStmtParameters();
        else if (cmd.equals("Callable Parameters"))
            statement.callStmtParameters();
        else if (cmd.equals("OUT Values"))
            statement.callResultsParameters();
        else if (cmd.equals("OUT wasNull"))
            statement.wasNull();
        else if (cmd.equals("Statement Warnings"))
            statement.showWarnings();
        else if (cmd.equals("Clear Statement Warnings"))
            statement.clearWarnings();
        else if (cmd.equals("Cancel"))
            statement.cancel();
        else if (cmd.equals("Close Statement"))
            statement.close();

        // Results
        else if (cmd.equals("Show All Results"))
            results.showAllResults();
        else if (cmd.equals("Inspect Results"))
            results.inspectResults();
        else if (cmd.equals("Column Count"))
            results.getColumnCount();
        else if (cmd.equals("Column MetaData"))
            results.getColumnMetaData();
        else if (cmd.equals("Find Column"))
            results.findColumn();
        else if (cmd.equals("wasNull"))
            results.wasNull();
        else if (cmd.equals("Results Warnings"))
            results.getWarnings();
        else if (cmd.equals("Clear Results Warnings"))
            results.clearWarnings();
        else if (cmd.equals("Close Results"))
            results.close();

        // MetaData
        else if (cmd.equals("Get All MetaData"))
            metaData.getMetaData();
        else if (cmd.equals("getBestRowIdentifier"))
            metaData.getBestRowID();
        else if (cmd.equals("getCatalogs"))
            metaData.getCatalogs();
        else if (cmd.equals("getColumnPrivileges"))
            metaData.getColumnPrivileges();
        else if (cmd.equals("getColumns"))
            metaData.getColumns();
        else if (cmd.equals("getCrossReference"))
            metaData.getCrossReference();
        else if (cmd.equals("getExportedKeys"))
            metaData.getExportedKeys();
        else if (cmd.equals("getImportedKeys"))
            metaData.getImportedKeys();
        else if (cmd.equals("getIndexInfo"))
            metaData.getIndexInfo();
        else if (cmd.equals("getPrimaryKeys"))
            metaData.getPrimaryKeys();
        else if (cmd.equals("getProcedureColumns"))
            metaData.getProcedureColumns();
        else if (cmd.equals("getProcedures"))
            metaData.getProcedures();
        else if (cmd.equals("getSchemas"))
            metaData.getSchemas();
        else if (cmd.equals("getTablePrivileges"))
            metaData.getTablePrivileges();
        else if (cmd.equals("getTableTypes"))
            metaData.getTableTypes();
        else if (cmd.equals("getTables"))
            metaData.getTables();
        else if (cmd.equals("getTypeInfo"))
            metaData.getTypeInfo();
        else if (cmd.equals("getVersionColumns"))
            metaData.getVersionColumns();
        else if (cmd.equals("supportsConvert"))
            metaData.getSupportsConvert();
        else
            return false;
        // Returning true tells AWT the command was handled; a label with no branch has already
        // returned false above.
        return true;
    }

    /**
     * Asks for a file name; update() gets the answer under the given title.
     */
    private void getFileName(String title, String prompt)
    {
        // Each call makes a fresh dialog with this frame as parent and Observer; the title passed
        // in comes back to update.
        ste = new NFSimpleTextEntry(this, this, title, prompt, "", "OK", "Cancel", null);
        ste.setColors(config.getColor("Background"), config.getColor("Foreground"),
                      config.getColor("TextBackground"), config.getColor("TextColor"));
        ste.setFonts(config.getFont("TextFont"), config.getFont("ButtonFont"),
                     config.getFont("LabelFont"));
        ste.show();
    }

    /**
     * Joins the parts. The splash button sends the next card with no Observable; the connect
     * dialogs send themselves through an NFWindowCB; the driver sends itself after each change;
     * the connection, statement, metadata and results parts send what they made or ended.
     */
    public void update(Observable o, Object arg)
    {
        // Only the splash sends a null Observable, and arg is then the card name.
        if (o == null) {
            cards.show(this, (String) arg);
        } else if (arg == ste) {
            // button 2 is Cancel
            if (ste.getWhich() != 2) {
                // Example: after Log Stream the title is GETLOGFILE and the name entered goes to
                // the DriverManager log; after History To File it goes to the pane history
                // instead.
                if (ste.getTitle().equals(GETLOGFILE)) {
                    JDBCDriver.setLogStream(ste.getValue(), global);
                } else if (ste.getTitle().equals(GETHISTFILE)) {
                    // The code pane joins the output pane's file only when opening that file
                    // succeeded, so both histories go to one file.
                    if (outputText.setHistoryOutputFile(ste.getValue(), "----"))
                        codeText.joinHistoryFileOutput(outputText);
                }
            }
        } else if (arg == dbSelect) {
            // getConnection returns null on failure and newConnection ignores null, so a failed
            // connect keeps the current connection and its parts.
            newConnection(getConnection(dbSelect.getDBURL(), dbSelect.getUserName(),
                                        dbSelect.getPassword(), global));
        } else if (arg == dbSelectProps) {
            newConnection(getConnection(dbSelectProps.getDBURL(),
                                        dbSelectProps.getProperties(), global));
        } else if (arg.equals("REGULARSTMT")) {
            // Statement messages come from the connection part, hence the cast; newStatement drops
            // the old statement and its results first.
            newStatement(new JDBCStatement(this, ((JDBCConnection) o).getStatement(), global));
        } else if (arg.equals("PREPAREDSTMT")) {
            newStatement(new JDBCStatement(this, ((JDBCConnection) o).getPreparedStatement(),
                                           global));
        } else if (arg.equals("CALLABLESTMT")) {
            newStatement(new JDBCStatement(this, ((JDBCConnection) o).getCallableStatement(),
                                           global));
        } else if (arg.equals("DBMETADATA")) {
            // New metadata leaves the statement and results alone; only the old metadata part is
            // cleaned up.
            if (metaData != null)
                metaData.cleanup();
            metaData = new JDBCMetaData(this, ((JDBCConnection) o).getMetaData(),
                                        outputText, codeText, global);
        } else if (arg.equals("GOTRESULTS")) {
            // Results from either source replace any earlier results; a GOTRESULTS from any other
            // part leaves results null.
            dropResults();
            if (o == statement)
                results = new JDBCResults(this, statement.getResults(), global);
            else if (o == metaData)
                results = new JDBCResults(this, metaData.getResults(), global);
        } else if (arg.equals("GOTUPDATE") || arg.equals("NOMORERESULTS")) {
            // After an update count or the end of the results, the old results no longer apply.
            dropResults();
        }
        // This runs after every message, including ones that match no branch, so the menus always
        // follow the parts.
        checkMenus();
    }

    private void dropResults()
    {
        // results is set to null even when it was already null, so callers can call this without
        // checking first.
        if (results != null)
            results.cleanup();
        results = null;
    }

    private void newStatement(JDBCStatement stmt)
    {
        // The results are dropped first because they came from the statement being replaced.
        dropResults();
        if (statement != null)
            statement.cleanup();
        statement = stmt;
    }

    /**
     * A new connection replaces the current one and the parts made from it; the old connection
     * itself is left open.
     */
    private void newConnection(Connection con)
    {
        // A failed connect leaves everything as it was.
        if (con == null)
            return;
        // Passing null clears both the statement and its results.
        newStatement(null);
        if (metaData != null)
            metaData.cleanup();
        metaData = null;
        if (connection != null)
            connection.cleanup();
        connection = new JDBCConnection(this, con, global);
    }

    public static Connection getConnection(String url, String user, String password,
                                           JDBCGlobal global)
    {
        // The sample code goes to the code pane before the attempt, and the same text is written
        // whether the connect works or not.
        global.writeCode("// CONNECT\n" +
                         "Connection con;\n" +
                         "try {\n" +
                         "    con = DriverManager.getConnection(url, user, password);\n" +
                         "} catch (SQLException e) {\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        Connection con = null;
        try {
            con = DriverManager.getConnection(url, user, password);
            // Only the URL appears in the output message; the user and password do not.
            global.doSuccess("getConnection(\"" + url + "\")");
        } catch (SQLException e) {
            global.doFailure("getConnection(\"" + url + "\")", e);
        }
        // Returns null when DriverManager threw; update and newConnection rely on that.
        return con;
    }

    public static Connection getConnection(String url, Properties info, JDBCGlobal global)
    {
        // Works like the three-argument form, but the login data travel in the Properties.
        global.writeCode("// CONNECT WITH PROPERTIES\n" +
                         "Connection con;\n" +
                         "try {\n" +
                         "    con = DriverManager.getConnection(url, info);\n" +
                         "} catch (SQLException e) {\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        Connection con = null;
        try {
            con = DriverManager.getConnection(url, info);
            global.doSuccess("getConnection(\"" + url + "\", info)");
        } catch (SQLException e) {
            global.doFailure("getConnection(\"" + url + "\", info)", e);
        }
        return con;
    }

    /**
     * Hides every part's windows, closes the history file and ends the program (or only hides
     * the frame under an applet).
     */
    public void exit()
    {
        // Cleans up in the order connection, statement, results, metadata; each is checked for
        // null because it may never have been made.
        if (connection != null)
            connection.cleanup();
        if (statement != null)
            statement.cleanup();
        if (results != null)
            results.cleanup();
        if (metaData != null)
            metaData.cleanup();
        dbSelect.hide();
        dbSelectProps.hide();
        // Both panes close their history files before the program may end.
        outputText.closeLogFile();
        codeText.closeLogFile();
        // As a program the JVM ends here; under an applet the frame is only hidden.
        if (applet == null)
            System.exit(0);
        hide();
    }
}
