/*
 * Runs database metadata queries for a GUI and shows their results. A no-argument instance method
 * opens an input panel for one query, or reopens the existing one, and registers this object as
 * the panel's observer. The panel then calls update, which picks the overload that reads the
 * panel's fields, runs a static helper and stores the returned ResultSet in results. Each static
 * helper first writes a template of equivalent JDBC code through JDBCGlobal, then calls
 * DatabaseMetaData and reports success or failure through the same object. A non-null result is
 * announced to the frame with "GOTRESULTS", and the frame reads it back with getResults;
 * getMetaData writes every scalar property as text instead.
 */
import java.awt.Frame;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Observable;
import java.util.Observer;

/**
 * Is an Observable so the top-level frame can be told when a new ResultSet is ready. Is also an
 * Observer so the input panels it creates can report which query the user submitted.
 */
public class JDBCMetaData
    extends Observable
    implements Observer
{
    /**
     * Source for every query. It is set once in the constructor and passed to each static helper
     * along with global.
     */
    private DatabaseMetaData dmd;
    /**
     * Parent frame. The constructor also registers it as the only observer added in this class, so
     * it receives every "GOTRESULTS" notification.
     */
    private Frame            topLevel;
    /**
     * Text pane that receives the property dump built by getMetaData.
     */
    private NFHistoryText    outputText;
    /**
     * Receives the code template that getMetaData writes. The per-query templates go through
     * global.writeCode instead.
     */
    private NFHistoryText    codeText;
    /**
     * Read from global in the constructor.
     */
    private JDBCConfig       config;
    /**
     * Shared helper for writing code text, reporting success, results and failures, and formatting
     * labels in getMetaData.
     */
    private JDBCGlobal       global;

      // panels for data entry
    private MDBasePanel      basePanel;
    /**
     * The panel fields start as null and are created on first request, then reused on every later
     * request. update recognises a caller by comparing its reference with these fields, so only
     * panels created here are routed.
     */
    private BestRowID        bestRowID;
    /**
     * Shared by the column privileges and columns queries. update tells them apart by the label
     * string it receives with the callback.
     */
    private ColumnMetaData   colMetaData;
    /**
     * Collects both the primary-side and the foreign-side table names for the cross-reference
     * query.
     */
    private CrossReference   crossRef;
    /**
     * Supplies the catalog, schema and table plus the unique and approximate flags for the index
     * query.
     */
    private IndexInfo        indexInfo;
    /**
     * Adds a column-name pattern to the procedure selectors for the procedure-columns query.
     */
    private ProcedureCols    procCols;
    
    /**
     * ResultSet from the most recent query. Every panel-driven or no-input query assigns it, even
     * when the helper returns null. A failed query therefore replaces an earlier result with null.
     */
    private ResultSet        results;
    /**
     * Collects the from and to type codes. Unlike the other panels, its callback never changes
     * results.
     */
    private SupportsConvert  supportsConvert;

      // String constants for strategic flow
    private static final String GETBESTROWID   = "Get Best Row ID";
    /**
     * Each label is both the title passed to a panel's show and the string that update compares
     * against. Changing a value changes the title and the routing together.
     */
    private static final String GETCOLPRIV     = "Get Column Privileges";
    private static final String GETCOLS        = "Get Columns";
    private static final String GETCROSSREF    = "Get Cross Reference";
    private static final String GETXPORTKEYS   = "Get Exported Keys";
    private static final String GETIMPORTKEYS  = "Get Imported Keys";
    private static final String GETPRIMARYKEYS = "Get Primary Keys";
    private static final String GETINDEXINFO   = "Get Index Info";
    private static final String GETPROCCOLS    = "Get Procedure Columns";
    private static final String GETPROCEDURES  = "Get Procedures";
    private static final String GETTABLEPRIV   = "Get Table Privileges";
    private static final String GETTABLES      = "Get Tables";
    private static final String GETVERSCOLS    = "Get Version Columns";


    /**
     * Stores the collaborators and reads the configuration from global. After this no panel exists
     * until a query method is called.
     */
    public JDBCMetaData(Frame topLevel,
                        DatabaseMetaData dmd,
                        NFHistoryText outputText,
                        NFHistoryText codeText,
                        JDBCGlobal global)
    {
        this.topLevel   = topLevel;
        this.dmd        = dmd;
        this.outputText = outputText;
        this.codeText   = codeText;
        // The frame is cast to Observer, so a frame that does not implement Observer throws
        // ClassCastException here. Registering it makes it the target of every notifyObservers
        // call below.
        addObserver((Observer)topLevel);
        this.global     = global;
        // global must be non-null, because getConfig is called on it during construction.
        this.config     = global.getConfig();
    }

    public void cleanup()
    {
    }

    /**
     * Receives callbacks from the input panels and runs the matching query. Each test compares
     * references and returns on a match, so at most one query runs per callback, and the tests are
     * tried in the order written.
     */
    public void update(Observable o, Object obj)
    {
        // Holds obj after it is cast to String. Only the two panels that serve several queries
        // need it.
        String label;           // used if there are lots of Observables
            
        if (o == bestRowID) {
            getBestRowID(bestRowID);
            return;
        }
        if (o == supportsConvert) {
            getSupportsConvert(supportsConvert);
            return;
        }
        if (o == colMetaData) {
            // For the column panel, obj must be a non-null String: the cast fails on any other
            // type and equals fails on null. Any label other than GETCOLPRIV, GETCOLS included,
            // runs getColumns.
            label = (String)obj;
            if (label.equals(GETCOLPRIV)) {
                getColumnPrivileges(colMetaData);
                return;
            } else {
                getColumns(colMetaData);
                return;
            }
        }
        if (o == basePanel) {
            // The shared panel's label is tested in order, and anything unmatched falls through to
            // getPrimaryKeys. For example, "Get Tables" fails the exported-keys, imported-keys,
            // procedures and table-privileges tests, then runs getTables. A misspelled title would
            // silently run the primary-keys query.
            label = (String)obj;
            if (label.equals(GETXPORTKEYS)) {
                getExportedKeys(basePanel);
                return;
            } else if (label.equals(GETIMPORTKEYS)) {
                getImportedKeys(basePanel);
                return;
            } else if (label.equals(GETPROCEDURES)) {
                getProcedures(basePanel);
                return;
            } else if (label.equals(GETTABLEPRIV)) {
                getTablePrivileges(basePanel);
                return;
            } else if (label.equals(GETTABLES)) {
                getTables(basePanel);
                return;
            } else if (label.equals(GETVERSCOLS)) {
                getVersionColumns(basePanel);
                return;
            } else {  // default case GETPRIMARYKEYS
                getPrimaryKeys(basePanel);
                return;
            }
        }
        // The remaining panels each serve a single query, so no label is read from obj.
        if (o == crossRef) {
            getCrossReference(crossRef);
            return;
        }
        if (o == indexInfo) {
            getIndexInfo(indexInfo);
            return;
        }
        if (o == procCols) {
            getProcedureColumns(procCols);
            return;
        }
        // Other sources are matched by the simple runtime class name rather than by type or
        // reference, so a subclass of NFWindowCB or NFTransient does not match. Both o and obj
        // must be non-null here, or getClass throws.
        if (o.getClass().getName().equals("NFWindowCB") &&
            obj.getClass().getName().equals("NFTransient"))
        {
            NFTransient lnft = (NFTransient)obj;
            // getWhich is called only when the transient's title is empty, and its return value is
            // not stored or passed on.
            if (lnft.getTitle().equals("")) {
                lnft.getWhich();
            }
        }
    }

    /**
     * Runs the static property dump with this instance's metadata and text panes. It neither
     * changes results nor notifies observers.
     */
    public void getMetaData()
    {
        getMetaData(global, dmd, outputText, codeText);
    }

    /**
     * Shows the best-row-identifier panel, creating it on first use with this object as its
     * observer. When the user submits, the panel calls update, which runs the overload below.
     */
    public void getBestRowID()
    {
        if (bestRowID != null) {
            bestRowID.show(GETBESTROWID);
        } else {
            // The field labels are fixed when the panel is built. Later calls only show the
            // existing panel under the same title.
            bestRowID = new BestRowID(global, this, GETBESTROWID,
                                      "Catalog", "Schema", "Table");
            bestRowID.show(GETBESTROWID);
        }
    }

    /**
     * Reads the five inputs from the panel and runs the static helper. Observers are notified only
     * when a ResultSet comes back. scope and nullable are passed to
     * DatabaseMetaData.getBestRowIdentifier unchanged.
     */
    public void getBestRowID(BestRowID bestRowID)
    {
        String  catalog  = bestRowID.getCatalog();
        String  schema   = bestRowID.getSchema();
        String  table    = bestRowID.getTable();
        int     scope    = bestRowID.getScope();
        boolean nullable = bestRowID.getNullable();
        // The assignment happens even when the helper returns null, so getResults returns null
        // after a failed query.
        results = getBestRowID(global, dmd, catalog, schema, table, scope,
                               nullable);
        if (results != null) {
            // setChanged is required because Observable.notifyObservers does nothing unless the
            // changed flag is set. The "GOTRESULTS" string tells the frame that a new ResultSet is
            // waiting in getResults.
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
        }
    }
                               
    /**
     * Same create-once-then-show pattern as the other panels, except that this panel's show takes
     * no title.
     */
    public void getSupportsConvert()
    {
        if (supportsConvert != null) {
            supportsConvert.show();
        } else {
            supportsConvert = new SupportsConvert(global, this);
            supportsConvert.show();
        }
    }

    /**
     * Runs the convert check on the panel's two type codes. The helper reports the boolean through
     * global.doResults, and its return value is dropped here, so results stays unchanged and no
     * observer is notified.
     */
    public void getSupportsConvert(SupportsConvert supportsConvert)
    {
        // The codes are passed to supportsConvert(int,int) as given. That method expects
        // java.sql.Types constants.
        int fromType = supportsConvert.getFromType();
        int toType   = supportsConvert.getToType();
        getSupportsConvert(global, dmd, fromType, toType);
    }

    /**
     * colMetaData is shared with getColumns, so whichever method creates it decides the field
     * labels. Here they read Catalog, Schema and Table, while getColumns uses pattern labels.
     * Later calls change only the title.
     */
    public void getColumnPrivileges()
    {
        if (colMetaData != null) {
            colMetaData.show(GETCOLPRIV);
        } else {
            colMetaData = new ColumnMetaData(global, this, GETCOLPRIV,
                                             "Catalog:", "Schema:", "Table:");
            colMetaData.show(GETCOLPRIV);
        }
    }

    /**
     * The panel's pattern field becomes the column-name pattern. Catalog, schema and table are
     * passed as plain names, as DatabaseMetaData.getColumnPrivileges takes them.
     */
    public void getColumnPrivileges(ColumnMetaData colMetaData)
    {
        String catalog = colMetaData.getCatalog();
        String schema  = colMetaData.getSchema();
        String table   = colMetaData.getTable();
        String column  = colMetaData.getPattern();
        results = getColumnPrivileges(global, dmd, catalog, schema, table,
                                      column);
        if (results != null) {
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * Shows the shared column panel titled GETCOLS. The pattern labels below appear only if this
     * call is the one that creates the panel.
     */
    public void getColumns()
    {
        if (colMetaData != null) {
            colMetaData.show(GETCOLS);
        } else {
            colMetaData = new ColumnMetaData(global, this, GETCOLS,
                                             "Catalog:", "Schema Pattern:",
                                             "Table Pattern:");
            colMetaData.show(GETCOLS);
        }
    }

    /**
     * The schema, table and pattern fields are all passed as search patterns. In these, % matches
     * any run of characters and _ matches one character.
     */
    public void getColumns(ColumnMetaData colMetaData)
    {
        String catalog         = colMetaData.getCatalog();
        String schemaPattern   = colMetaData.getSchema();
        String tablePattern    = colMetaData.getTable();
        String columnPattern   = colMetaData.getPattern();
        results = getColumns(global, dmd, catalog, schemaPattern,
                             tablePattern, columnPattern);
        if (results != null) {
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * Only the primary-side labels are passed here. The foreign-side fields are read later through
     * the CrossReference getters.
     */
    public void getCrossReference()
    {
        if (crossRef != null) {
            crossRef.show(GETCROSSREF);
        } else {
            crossRef = new CrossReference(global, this, GETCROSSREF,
                                          "Primary Catalog:",
                                          "Primary Schema:",
                                          "Primary Table:");
            crossRef.show(GETCROSSREF);
        }
    }

    /**
     * The primary triple comes first and the foreign triple second. This order must match
     * DatabaseMetaData.getCrossReference, which describes foreign keys in the foreign table that
     * reference the primary table.
     */
    public void getCrossReference(CrossReference crossRef)
    {
        String primaryCatalog   = crossRef.getCatalog();
        String primarySchema    = crossRef.getSchema();
        String primaryTable     = crossRef.getTable();
        String foreignCatalog   = crossRef.getForeignCatalog();
        String foreignSchema    = crossRef.getForeignSchema();
        String foreignTable     = crossRef.getForeignTable();
        results = getCrossReference(global, dmd, primaryCatalog, primarySchema,
                                    primaryTable, foreignCatalog, foreignSchema,
                                    foreignTable);
        if (results != null) {
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * One MDBasePanel serves seven queries: exported keys, imported keys, primary keys,
     * procedures, table privileges, tables and version columns. The labels passed to its
     * constructor apply only when the first of these creates it. Afterwards show changes only the
     * title, which update later reads back to choose the query.
     */
    public void getExportedKeys()
    {
        if (basePanel != null) {
            basePanel.show(GETXPORTKEYS);
        } else {
            basePanel = new MDBasePanel(global, this, GETXPORTKEYS,
                                        "Catalog:", "Schema:", "Table:");
            basePanel.show(GETXPORTKEYS);
        }
    }

    /**
     * Exported keys are the foreign keys in other tables that refer to this table's primary key.
     * The three panel fields are passed as plain names.
     */
    public void getExportedKeys(MDBasePanel basePanel)
    {
        String catalog = basePanel.getCatalog();
        String schema  = basePanel.getSchema();
        String table   = basePanel.getTable();
        results = getExportedKeys(global, dmd, catalog, schema, table);
        if (results != null) {
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * Reuses the shared panel under the imported-keys title. See getExportedKeys for how the
     * panel's labels are fixed.
     */
    public void getImportedKeys()
    {
        if (basePanel != null) {
            basePanel.show(GETIMPORTKEYS);
        } else {
            basePanel = new MDBasePanel(global, this, GETIMPORTKEYS,
                                        "Catalog:", "Schema:", "Table:");
            basePanel.show(GETIMPORTKEYS);
        }
    }

    /**
     * Imported keys are the primary keys that this table's foreign-key columns refer to.
     */
    public void getImportedKeys(MDBasePanel basePanel)
    {
        String catalog = basePanel.getCatalog();
        String schema  = basePanel.getSchema();
        String table   = basePanel.getTable();
        results = getImportedKeys(global, dmd, catalog, schema, table);
        if (results != null) {
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * Shows the index panel, creating it on first use with this object as its observer.
     */
    public void getIndexInfo()
    {
        if (indexInfo != null) {
            indexInfo.show(GETINDEXINFO);
        } else {
            indexInfo = new IndexInfo(global, this, GETINDEXINFO,
                                      "Catalog:", "Schema:", "Table:");
            indexInfo.show(GETINDEXINFO);
        }
    }

    /**
     * unique limits the rows to unique indexes. approx allows the driver to return approximate or
     * out-of-date statistics, as getIndexInfo defines the flag.
     */
    public void getIndexInfo(IndexInfo indexInfo)
    {
        String catalog = indexInfo.getCatalog();
        String schema  = indexInfo.getSchema();
        String table   = indexInfo.getTable();
        boolean unique = indexInfo.getUnique();
        boolean approx = indexInfo.getApprox();
        results = getIndexInfo(global, dmd, catalog, schema, table,
                               unique, approx);
        if (results != null) {
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * Primary keys are also the default route in update, so a shared-panel title that matches no
     * other label ends up in the overload below.
     */
    public void getPrimaryKeys()
    {
        if (basePanel != null) {
            basePanel.show(GETPRIMARYKEYS);
        } else {
            basePanel = new MDBasePanel(global, this, GETPRIMARYKEYS,
                                       "Catalog:", "Schema:", "Table:");
            basePanel.show(GETPRIMARYKEYS);
        }
    }

    /**
     * Reads the three names from the shared panel. Whatever labels the panel was built with, the
     * fields are read in the same catalog, schema, table order.
     */
    public void getPrimaryKeys(MDBasePanel basePanel)
    {
        String catalog   = basePanel.getCatalog();
        String schema    = basePanel.getSchema();
        String table     = basePanel.getTable();
        results = getPrimaryKeys(global, dmd, catalog, schema, table);
        if (results != null) {
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * These labels name patterns, but on the shared panel they appear only if this call creates
     * it.
     */
    public void getProcedures()
    {
        if (basePanel != null) {
            basePanel.show(GETPROCEDURES);
        } else {
            basePanel = new MDBasePanel(global, this, GETPROCEDURES,
                                        "Catalog:", "Schema Pattern:",
                                        "Procedure Name Pattern:");
            basePanel.show(GETPROCEDURES);
        }
    }

    /**
     * The panel's table field is reused as the procedure-name pattern, and the schema field as the
     * schema pattern.
     */
    public void getProcedures(MDBasePanel basePanel)
    {
        String catalog          = basePanel.getCatalog();
        String schemaPattern    = basePanel.getSchema();
        String procedurePattern = basePanel.getTable();
        results = getProcedures(global, dmd, catalog, schemaPattern,
                                procedurePattern);
        if (results != null) {
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * Shows the procedure-columns panel, creating it on first use with the procedure-oriented
     * labels.
     */
    public void getProcedureColumns()
    {
        if (procCols != null) {
            procCols.show(GETPROCCOLS);
        } else {
            procCols = new ProcedureCols(global, this, GETPROCCOLS,
                                    "Catalog:", "Schema Pattern:",
                                    "Procedure Name Pattern:");
            procCols.show(GETPROCCOLS);
        }
    }

    /**
     * Reads the three procedure selectors plus a column-name pattern. As in getProcedures, the
     * table field carries the procedure-name pattern.
     */
    public void getProcedureColumns(ProcedureCols procCols)
    {
        String catalog          = procCols.getCatalog();
        String schemaPattern    = procCols.getSchema();
        String procedurePattern = procCols.getTable();
        String colPattern       = procCols.getColPattern();
        results = getProcedureColumns(global, dmd, catalog, schemaPattern,
                                      procedurePattern, colPattern);
        if (results != null) {
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * Reuses the shared panel under the table-privileges title; the pattern labels apply only on
     * creation.
     */
    public void getTablePrivileges()
    {
        if (basePanel != null) {
            basePanel.show(GETTABLEPRIV);
        } else {
            basePanel = new MDBasePanel(global, this, GETTABLEPRIV,
                                        "Catalog:", "Schema Pattern:",
                                        "Table Name Pattern:");
            basePanel.show(GETTABLEPRIV);
        }
    }

    /**
     * The schema and table fields are passed as search patterns to getTablePrivileges.
     */
    public void getTablePrivileges(MDBasePanel basePanel)
    {
        String catalog          = basePanel.getCatalog();
        String schemaPattern    = basePanel.getSchema();
        String tableNamePattern = basePanel.getTable();
        results = getTablePrivileges(global, dmd, catalog, schemaPattern,
                                     tableNamePattern);
        if (results != null) {
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * Reuses the shared panel under the tables title; the labels below apply only if this call
     * creates it.
     */
    public void getTables()
    {
        if (basePanel != null) {
            basePanel.show(GETTABLES);
        } else {
            basePanel = new MDBasePanel(global, this, GETTABLES,
                                        "Catalog:", "Schema Pattern:",
                                        "Table Name Pattern:");
            basePanel.show(GETTABLES);
        }
    }

    public void getTables(MDBasePanel basePanel)
    {
        String catalog          = basePanel.getCatalog();
        String schemaPattern    = basePanel.getSchema();
        String tableNamePattern = basePanel.getTable();
          // types is not used for now
        String [] types         = null;
        // A null types array asks DatabaseMetaData.getTables for tables of every type.
        results = getTables(global, dmd, catalog, schemaPattern,
                            tableNamePattern, types);
        if (results != null) {
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * Reuses the shared panel under the version-columns title.
     */
    public void getVersionColumns()
    {
        if (basePanel != null) {
            basePanel.show(GETVERSCOLS);
        } else {
            basePanel = new MDBasePanel(global, this, GETVERSCOLS,
                                        "Catalog:", "Schema:", "Table:");
            basePanel.show(GETVERSCOLS);
        }
    }

    public void getVersionColumns(MDBasePanel basePanel)
    {
        String catalog = basePanel.getCatalog();
        String schema  = basePanel.getSchema();
        String table   = basePanel.getTable();
        // Version columns are the columns a database updates on its own whenever any value in the
        // row changes.
        results = getVersionColumns(global, dmd, catalog, schema, table);
        if (results != null) {
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
        }
    }

    // These getters do not need any user input, so they do not show
    // dialog panels.
      // getCatalogs() getter
    public void getCatalogs()
    {
        // These queries take no arguments, so no panel is shown. They run at once and notify
        // observers the same way the panel-driven queries do.
        results = getCatalogs(global, dmd);
        if (results != null) {
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
        }
    }
      // getSchemas() getter
    public void getSchemas()
    {
        // Lists the schema names the database reports, one per row. A failure leaves results null,
        // as in every other query.
        results = getSchemas(global, dmd);
        if (results != null) {
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
        }
    }
      // getTableTypes() getter
    public void getTableTypes()
    {
        // The table types listed here are the values the types array of getTables accepts.
        results = getTableTypes(global, dmd);
        if (results != null) {
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
        }
    }
      // getTypeInfo() getter
    public void getTypeInfo()
    {
        // Returns one row per data type the database supports, each with the type's properties.
        results = getTypeInfo(global, dmd);
        if (results != null) {
            setChanged();
            notifyObservers("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * Returns the ResultSet from the most recent query. It is null if no query has run or if the
     * last one failed. This class never closes the ResultSet.
     */
    public ResultSet getResults()
    {
        return results;
    }

    // Getters used for the various MetaData queries; any failure other
    // than an SQLException is silently ignored.
    public static ResultSet getBestRowID(JDBCGlobal global,
                                         DatabaseMetaData dmd,
                                         String catalog,
                                         String schema,
                                         String table,
                                         int scope,
                                         boolean nullable)
    {
        // The template names variables such as catalog and table rather than the values entered,
        // so the text is the same on every call.
        String genCode =
            " // META DATA - GET BEST ROW ID \n" +
            "ResultSet results;\n" +
            "try {\n" +
            "    results = dmd.getBestRowIdentifer(catalog, schema, table,\n" +
            "                                   scope, nullable);\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        // The code is written before the query runs, so it appears even when the query then fails.
        global.writeCode(genCode);
        // rs stays null unless the driver call returns normally.
        ResultSet rs = null;
        // The outer catch swallows any Throwable other than an SQLException, including runtime
        // exceptions from the driver or from global, and the method then returns whatever rs
        // holds. rs is assigned before doSuccess, so a result is still returned if doSuccess
        // throws.
        try {
            try {
                rs = dmd.getBestRowIdentifier(catalog, schema, table,
                                              scope, nullable);
                global.doSuccess("getBestRowIdentifier()");
            } catch (SQLException se) {
                // SQL failures are reported through global.doFailure with the method name and the
                // exception, and rs stays null. The caller sees null and skips notification.
                global.doFailure("getBestRowIdentifier()", se);
            }
        } catch (Throwable t) {
        }
        return rs;
    }

    /**
     * Returns false both when the conversion is unsupported and when the call fails. Only the
     * message sent to doResults or doFailure tells the two cases apart.
     */
    public static boolean getSupportsConvert(JDBCGlobal global,
                                             DatabaseMetaData dmd,
                                             int fromType,
                                             int toType)
    {
        String genCode =
            " // META DATA - Supports Convert \n" +
            "boolean b;\n" +
            "try {\n" +
            "    b = dmd.supportsConvert(from, to);\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        global.writeCode(genCode);
        boolean b = false;
        try {
            try {
                b = dmd.supportsConvert(fromType, toType);
                // Unlike the ResultSet helpers, this one reports the value itself, as "true" or
                // "false", rather than a bare success.
                global.doResults("supportsConvert()", String.valueOf(b));
            } catch (SQLException se) {
                global.doFailure("supportsConvert()", se);
            }
        } catch (Throwable t) {
        }
        return b;
    }

    /**
     * Follows the same write, call and report shape as getBestRowID, but takes no inputs. It
     * returns null if the call fails.
     */
    public static ResultSet getCatalogs(JDBCGlobal global,
                                        DatabaseMetaData dmd)
    {
        String genCode =
            " // META DATA - GET CATALOGS \n" +
            "ResultSet results;\n" +
            "try {\n" +
            "    results = dmd.getCatalogs();\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        global.writeCode(genCode);
        ResultSet rs = null;
        try {
            try {
                // Each row of the result holds one catalog name.
                rs = dmd.getCatalogs();
                global.doSuccess("getCatalogs()");
            } catch (SQLException se) {
                global.doFailure("getCatalogs()", se);
            }
        } catch (Throwable t) {
        }
        return rs;
    }

    /**
     * Follows the same write, call and report shape. The returned rows list the schemas the driver
     * reports.
     */
    public static ResultSet getSchemas(JDBCGlobal global,
                                       DatabaseMetaData dmd)
    {
        String genCode =
            " // META DATA - GET SCHEMAS \n" +
            "ResultSet results;\n" +
            "try {\n" +
            "    results = dmd.getSchemas();\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        global.writeCode(genCode);
        ResultSet rs = null;
        try {
            try {
                rs = dmd.getSchemas();
                global.doSuccess("getSchemas()");
            } catch (SQLException se) {
                global.doFailure("getSchemas()", se);
            }
        } catch (Throwable t) {
        }
        return rs;
    }

    /**
     * Follows the same shape as the other no-input helpers. It returns null on any failure.
     */
    public static ResultSet getTableTypes(JDBCGlobal global,
                                          DatabaseMetaData dmd)
    {
        String genCode =
            " // META DATA - GET TABLE TYPES \n" +
            "ResultSet results;\n" +
            "try {\n" +
            "    results = dmd.getTableTypes();\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        global.writeCode(genCode);
        ResultSet rs = null;
        try {
            try {
                rs = dmd.getTableTypes();
                global.doSuccess("getTableTypes()");
            } catch (SQLException se) {
                global.doFailure("getTableTypes()", se);
            }
        } catch (Throwable t) {
        }
        return rs;
    }

    /**
     * Follows the same shape. The result has one row per supported data type.
     */
    public static ResultSet getTypeInfo(JDBCGlobal global,
                                        DatabaseMetaData dmd)
    {
        String genCode =
            " // META DATA - GET TYPE INFO \n" +
            "ResultSet results;\n" +
            "try {\n" +
            "    results = dmd.getTypeInfo();\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        global.writeCode(genCode);
        ResultSet rs = null;
        try {
            try {
                rs = dmd.getTypeInfo();
                global.doSuccess("getTypeInfo()");
            } catch (SQLException se) {
                global.doFailure("getTypeInfo()", se);
            }
        } catch (Throwable t) {
        }
        return rs;
    }

    /**
     * The template names the column argument pattern, while the real call passes columnPattern
     * from the panel.
     */
    public static ResultSet getColumnPrivileges(JDBCGlobal global,
                                                DatabaseMetaData dmd,
                                                String catalog,
                                                String schema,
                                                String table,
                                                String columnPattern)
    {
        String genCode =
            " // META DATA - GET COLUMN PRIVILEGES \n" +
            "ResultSet results;\n" +
            "try {\n" +
            "    results = dmd.getColumnPrivileges(catalog, schema, table, " +
                                                  "pattern);\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        global.writeCode(genCode);
        ResultSet rs = null;
        try {
            try {
                // The first three arguments are plain names; only the last is a search pattern.
                rs = dmd.getColumnPrivileges(catalog, schema, table,
                                             columnPattern);
                global.doSuccess("getColumnPrivileges()");
            } catch (SQLException se) {
                global.doFailure("getColumnPrivileges()", se);
            }
        } catch (Throwable t) {
        }
        return rs;
    }

    /**
     * Returns one row per column matching the four criteria. The template shows four placeholder
     * arguments in the same order as the real call.
     */
    public static ResultSet getColumns(JDBCGlobal global,
                                       DatabaseMetaData dmd,
                                       String catalog,
                                       String schemaPattern,
                                       String tablePattern,
                                       String columnPattern)
    {
        String genCode =
            " // META DATA - GET COLUMNS \n" +
            "ResultSet results;\n" +
            "try {\n" +
            "    results = dmd.getColumns(catalog, schema, table, pattern);\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        global.writeCode(genCode);
        ResultSet rs = null;
        try {
            try {
                rs = dmd.getColumns(catalog, schemaPattern, tablePattern,
                                    columnPattern);
                global.doSuccess("getColumns()");
            } catch (SQLException se) {
                global.doFailure("getColumns()", se);
            }
        } catch (Throwable t) {
        }
        return rs;
    }

    /**
     * The template abbreviates the foreign-side arguments as fcatalog, fschema and ftable. The
     * real call passes all six values in primary-then-foreign order.
     */
    public static ResultSet getCrossReference(JDBCGlobal global,
                                              DatabaseMetaData dmd,
                                              String primaryCatalog,
                                              String primarySchema,
                                              String primaryTable,
                                              String foreignCatalog,
                                              String foreignSchema,
                                              String foreignTable)
    {
        String genCode =
            " // META DATA - GET CROSS REFERENCE \n" +
            "ResultSet results;\n" +
            "try {\n" +
            "    results = dmd.getCrossReference(catalog, schema, table,\n" +
            "                                   fcatalog, fschema, ftable);\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        global.writeCode(genCode);
        ResultSet rs = null;
        try {
            try {
                rs = dmd.getCrossReference(primaryCatalog, primarySchema,
                                           primaryTable, foreignCatalog,
                                           foreignSchema, foreignTable);
                global.doSuccess("getCrossReference()");
            } catch (SQLException se) {
                global.doFailure("getCrossReference()", se);
            }
        } catch (Throwable t) {
        }
        return rs;
    }

    /**
     * Same shape as the other helpers; it takes the primary-key table's catalog, schema and name.
     */
    public static ResultSet getExportedKeys(JDBCGlobal global,
                                            DatabaseMetaData dmd,
                                            String catalog,
                                            String schema,
                                            String table)
    {
        String genCode =
            " // META DATA - GET EXPORTED KEYS \n" +
            "ResultSet results;\n" +
            "try {\n" +
            "    results = dmd.getExportedKeys(catalog, schema, table);\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        global.writeCode(genCode);
        ResultSet rs = null;
        try {
            try {
                rs = dmd.getExportedKeys(catalog, schema, table);
                global.doSuccess("getExportedKeys()");
            } catch (SQLException se) {
                global.doFailure("getExportedKeys()", se);
            }
        } catch (Throwable t) {
        }
        return rs;
    }

    /**
     * Same shape as getExportedKeys, but looks from the foreign-key side.
     */
    public static ResultSet getImportedKeys(JDBCGlobal global,
                                            DatabaseMetaData dmd,
                                            String catalog,
                                            String schema,
                                            String table)
    {
        String genCode =
            " // META DATA - GET IMPORTED KEYS \n" +
            "ResultSet results;\n" +
            "try {\n" +
            "    results = dmd.getImportedKeys(catalog, schema, table);\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        global.writeCode(genCode);
        ResultSet rs = null;
        try {
            try {
                rs = dmd.getImportedKeys(catalog, schema, table);
                global.doSuccess("getImportedKeys()");
            } catch (SQLException se) {
                global.doFailure("getImportedKeys()", se);
            }
        } catch (Throwable t) {
        }
        return rs;
    }

    /**
     * The two booleans are passed straight through. The template shows them as unique and approx.
     */
    public static ResultSet getIndexInfo(JDBCGlobal global,
                                         DatabaseMetaData dmd,
                                         String catalog,
                                         String schema,
                                         String table,
                                         boolean unique,
                                         boolean approx)
    {
        String genCode =
            " // META DATA - GET INDEX INFO \n" +
            "ResultSet results;\n" +
            "try {\n" +
            "    results = dmd.getIndexInfo(catalog, schema, table, unique, " +
                                           "approx);\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        global.writeCode(genCode);
        ResultSet rs = null;
        try {
            try {
                rs = dmd.getIndexInfo(catalog, schema, table, unique,
                                      approx);
                global.doSuccess("getIndexInfo()");
            } catch (SQLException se) {
                global.doFailure("getIndexInfo()", se);
            }
        } catch (Throwable t) {
        }
        return rs;
    }

    /**
     * Returns one row per primary-key column of the named table, or null on failure.
     */
    public static ResultSet getPrimaryKeys(JDBCGlobal global,
                                           DatabaseMetaData dmd,
                                           String catalog,
                                           String schema,
                                           String table)
    {
        String genCode =
            " // META DATA - GET PRIMARY KEYS \n" +
            "ResultSet results;\n" +
            "try {\n" +
            "    results = dmd.getPrimaryKeys(catalog, schema, table);\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        global.writeCode(genCode);
        ResultSet rs = null;
        try {
            try {
                rs = dmd.getPrimaryKeys(catalog, schema, table);
                global.doSuccess("getPrimaryKeys()");
            } catch (SQLException se) {
                global.doFailure("getPrimaryKeys()", se);
            }
        } catch (Throwable t) {
        }
        return rs;
    }

    /**
     * Returns the stored procedures matching the schema and name patterns.
     */
    public static ResultSet getProcedures(JDBCGlobal global,
                                          DatabaseMetaData dmd,
                                          String catalog,
                                          String schemaPattern,
                                          String procedurePattern)
    {
        String genCode =
            " // META DATA - GET PROCEDURES \n" +
            "ResultSet results;\n" +
            "try {\n" +
            "    results = dmd.getProcedures(catalog, schemaPattern, " +
                                            "procedurePattern);\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        global.writeCode(genCode);
        ResultSet rs = null;
        try {
            try {
                rs = dmd.getProcedures(catalog, schemaPattern,
                                       procedurePattern);
                global.doSuccess("getProcedures()");
            } catch (SQLException se) {
                global.doFailure("getProcedures()", se);
            }
        } catch (Throwable t) {
        }
        return rs;
    }

    /**
     * The template is written under the same heading text as getProcedures, so the code pane does
     * not separate the two by heading.
     */
    public static ResultSet getProcedureColumns(JDBCGlobal global,
                                                DatabaseMetaData dmd,
                                                String catalog,
                                                String schemaPattern,
                                                String procedurePattern,
                                                String colPattern)
    {
        String genCode =
            " // META DATA - GET PROCEDURES \n" +
            "ResultSet results;\n" +
            "try {\n" +
            "    results = dmd.getProcedureColumns(catalog, schemaPattern, \n" +
            "                        procedurePattern, colPattern);\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        global.writeCode(genCode);
        ResultSet rs = null;
        try {
            try {
                rs = dmd.getProcedureColumns(catalog, schemaPattern,
                                             procedurePattern,
                                             colPattern);
                global.doSuccess("getProcedureColumns()");
            } catch (SQLException se) {
                global.doFailure("getProcedureColumns()", se);
            }
        } catch (Throwable t) {
        }
        return rs;
    }

    /**
     * The template and the call both take the table name as a pattern.
     */
    public static ResultSet getTablePrivileges(JDBCGlobal global,
                                               DatabaseMetaData dmd,
                                               String catalog,
                                               String schemaPattern,
                                               String tableNamePattern)
    {
        String genCode =
            " // META DATA - GET TABLE PRIVILEGES \n" +
            "ResultSet results;\n" +
            "try {\n" +
            "    results = dmd.getTablePrivileges(catalog, schemaPattern, " +
                                                "tableNamePattern);\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        global.writeCode(genCode);
        ResultSet rs = null;
        try {
            try {
                rs = dmd.getTablePrivileges(catalog, schemaPattern,
                                            tableNamePattern);
                global.doSuccess("getTablePrivileges()");
            } catch (SQLException se) {
                global.doFailure("getTablePrivileges()", se);
            }
        } catch (Throwable t) {
        }
        return rs;
    }

    /**
     * types is forwarded unchanged. The panel path always passes null, but a direct caller can
     * pass table-type names from getTableTypes.
     */
    public static ResultSet getTables(JDBCGlobal global,
                                      DatabaseMetaData dmd,
                                      String catalog,
                                      String schemaPattern,
                                      String tableNamePattern,
                                      String[] types)
    {
        String genCode =
            " // META DATA - GET TABLES \n" +
            "ResultSet results;\n" +
            "try {\n" +
            "    results = dmd.getTables(catalog, schema, table, types);\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        global.writeCode(genCode);
        ResultSet rs = null;
        try {
            try {
                rs = dmd.getTables(catalog, schemaPattern,
                                   tableNamePattern, types);
                global.doSuccess("getTables()");
            } catch (SQLException se) {
                global.doFailure("getTables()", se);
            }
        } catch (Throwable t) {
        }
        return rs;
    }

    /**
     * Same shape as getPrimaryKeys, with plain catalog, schema and table names.
     */
    public static ResultSet getVersionColumns(JDBCGlobal global,
                                              DatabaseMetaData dmd,
                                              String catalog,
                                              String schema,
                                              String table)
    {
        String genCode =
            " // META DATA - GET VERSION COLUMNS \n" +
            "ResultSet results;\n" +
            "try {\n" +
            "    results = dmd.getVersionColumns(catalog, schema, table);\n" +
            "} catch (SQLException e){\n" +
            "    System.out.println(e);\n" +
            "}\n" +
            "\n";
        global.writeCode(genCode);
        ResultSet rs = null;
        try {
            try {
                rs = dmd.getVersionColumns(catalog, schema, table);
                global.doSuccess("getVersionColumns()");
            } catch (SQLException se) {
                global.doFailure("getVersionColumns()", se);
            }
        } catch (Throwable t) {
        }
        return rs;
    }

    
    // Writes the equivalent code to codeText, then every property of the
    // database meta data to outputText.
    public static void getMetaData(JDBCGlobal global,
                                   DatabaseMetaData dmd,
                                   NFHistoryText outputText,
                                   NFHistoryText codeText)
    {
        // Every line is collected here so the pane is written once at the end. A Throwable that is
        // not an Exception escapes the probes and the method, and then nothing reaches outputText.
        StringBuffer results = new StringBuffer();
        // Goes between the formatted label and the value. For example, the Read Only line is
        // sizeField's output for "Read Only:", then a space, then true or false, then a newline.
        String sep = " ";
        // The template goes to codeText before any probe runs, so it appears even if every probe
        // fails. It lists the probes below in the same order.
        codeText.appendText(
              "// GET DATABASE META DATA \n" +
              "int ival; \n" +
              "String sval; \n" +
              "boolean bval; \n" +
              " \n" +
              "try { \n" +
              "    bval = dmd.allProceduresAreCallable(); \n" +
              "    bval = dmd.allTablesAreSelectable(); \n" +
              "    bval = dmd.dataDefinitionCausesTransactionCommit(); \n" +
              "    bval = dmd.doesMaxRowSizeIncludeBlobs(); \n" +
              "    sval = dmd.getCatalogSeparator(); \n" +
              "    sval = dmd.getCatalogTerm(); \n" +
              "    sval = dmd.getDatabaseProductName(); \n" +
              "    sval = dmd.getDatabaseProductVersion(); \n" +
              "    ival = dmd.getDefaultTransactionIsolation(); \n" +
              "    ival = dmd.getDriverMajorVersion(); \n" +
              "    ival = dmd.getDriverMinorVersion(); \n" +
              "    sval = dmd.getDriverName(); \n" +
              "    sval = dmd.getDriverVersion(); \n" +
              "    sval = dmd.getExtraNameCharacters(); \n" +
              "    sval = dmd.getIdentifierQuoteString(); \n" +
              "    ival = dmd.getMaxBinaryLiteralLength(); \n" +
              "    ival = dmd.getMaxCatalogNameLength(); \n" +
              "    ival = dmd.getMaxCharLiteralLength(); \n" +
              "    ival = dmd.getMaxColumnNameLength(); \n" +
              "    ival = dmd.getMaxColumnsInGroupBy(); \n" +
              "    ival = dmd.getMaxColumnsInIndex(); \n" +
              "    ival = dmd.getMaxColumnsInOrderBy(); \n" +
              "    ival = dmd.getMaxColumnsInSelect(); \n" +
              "    ival = dmd.getMaxColumnsInTable(); \n" +
              "    ival = dmd.getMaxConnections(); \n" +
              "    ival = dmd.getMaxCursorNameLength(); \n" +
              "    ival = dmd.getMaxIndexLength(); \n" +
              "    ival = dmd.getMaxProcedureNameLength(); \n" +
              "    ival = dmd.getMaxRowSize(); \n" +
              "    ival = dmd.getMaxSchemaNameLength(); \n" +
              "    ival = dmd.getMaxStatementLength(); \n" +
              "    ival = dmd.getMaxStatements(); \n" +
              "    ival = dmd.getMaxTableNameLength(); \n" +
              "    ival = dmd.getMaxTablesInSelect(); \n" +
              "    ival = dmd.getMaxUserNameLength(); \n" +
              "    sval = dmd.getNumericFunctions(); \n" +
              "    sval = dmd.getProcedureTerm(); \n" +
              "    sval = dmd.getSQLKeywords(); \n" +
              "    sval = dmd.getSchemaTerm(); \n" +
              "    sval = dmd.getSearchStringEscape(); \n" +
              "    sval = dmd.getStringFunctions(); \n" +
              "    sval = dmd.getSystemFunctions(); \n" +
              "    sval = dmd.getTimeDateFunctions(); \n" +
              "    sval = dmd.getURL(); \n" +
              "    sval = dmd.getUserName(); \n" +
              "    bval = dmd.isCatalogAtStart(); \n" +
              "    bval = dmd.isReadOnly(); \n" +
              "    bval = dmd.nullPlusNonNullIsNull(); \n" +
              "    bval = dmd.nullsAreSortedAtEnd(); \n" +
              "    bval = dmd.nullsAreSortedAtStart(); \n" +
              "    bval = dmd.nullsAreSortedHigh(); \n" +
              "    bval = dmd.nullsAreSortedLow(); \n" +
              "    bval = dmd.storesLowerCaseIdentifiers(); \n" +
              "    bval = dmd.storesLowerCaseQuotedIdentifiers(); \n" +
              "    bval = dmd.storesMixedCaseIdentifiers(); \n" +
              "    bval = dmd.storesMixedCaseQuotedIdentifiers(); \n" +
              "    bval = dmd.storesUpperCaseIdentifiers(); \n" +
              "    bval = dmd.storesUpperCaseQuotedIdentifiers(); \n" +
              "    bval = dmd.supportsANSI92EntryLevelSQL(); \n" +
              "    bval = dmd.supportsANSI92FullSQL(); \n" +
              "    bval = dmd.supportsANSI92IntermediateSQL(); \n" +
              "    bval = dmd.supportsAlterTableWithAddColumn(); \n" +
              "    bval = dmd.supportsAlterTableWithDropColumn(); \n" +
              "    bval = dmd.supportsCatalogsInDataManipulation(); \n" +
              "    bval = dmd.supportsCatalogsInIndexDefinitions(); \n" +
              "    bval = dmd.supportsCatalogsInPrivilegeDefinitions(); \n" +
              "    bval = dmd.supportsCatalogsInProcedureCalls(); \n" +
              "    bval = dmd.supportsCatalogsInTableDefinitions(); \n" +
              "    bval = dmd.supportsColumnAliasing(); \n" +
              "    bval = dmd.supportsConvert(); \n" +
              "    bval = dmd.supportsCoreSQLGrammar(); \n" +
              "    bval = dmd.supportsCorrelatedSubqueries(); \n" +
              "    bval = dmd.supportsDataDefinitionAndDataManipulationTransactions(); \n" +
              "    bval = dmd.supportsDataManipulationTransactionsOnly(); \n" +
              "    bval = dmd.supportsDifferentTableCorrelationNames(); \n" +
              "    bval = dmd.supportsExpressionsInOrderBy(); \n" +
              "    bval = dmd.supportsExtendedSQLGrammar(); \n" +
              "    bval = dmd.supportsFullOuterJoins(); \n" +
              "    bval = dmd.supportsGroupBy(); \n" +
              "    bval = dmd.supportsGroupByBeyondSelect(); \n" +
              "    bval = dmd.supportsGroupByUnrelated(); \n" +
              "    bval = dmd.supportsIntegrityEnhancementFacility(); \n" +
              "    bval = dmd.supportsLikeEscapeClause(); \n" +
              "    bval = dmd.supportsLimitedOuterJoins(); \n" +
              "    bval = dmd.supportsMinimumSQLGrammar(); \n" +
              "    bval = dmd.supportsMixedCaseIdentifiers(); \n" +
              "    bval = dmd.supportsMixedCaseQuotedIdentifiers(); \n" +
              "    bval = dmd.supportsMultipleResultSets(); \n" +
              "    bval = dmd.supportsMultipleTransactions(); \n" +
              "    bval = dmd.supportsNonNullableColumns(); \n" +
              "    bval = dmd.supportsOpenCursorsAcrossCommit(); \n" +
              "    bval = dmd.supportsOpenCursorsAcrossRollback(); \n" +
              "    bval = dmd.supportsOpenStatementsAcrossCommit(); \n" +
              "    bval = dmd.supportsOpenStatementsAcrossRollback(); \n" +
              "    bval = dmd.supportsOrderByUnrelated(); \n" +
              "    bval = dmd.supportsOuterJoins(); \n" +
              "    bval = dmd.supportsPositionedDelete(); \n" +
              "    bval = dmd.supportsPositionedUpdate(); \n" +
              "    bval = dmd.supportsSchemasInDataManipulation(); \n" +
              "    bval = dmd.supportsSchemasInIndexDefinitions(); \n" +
              "    bval = dmd.supportsSchemasInPrivilegeDefinitions(); \n" +
              "    bval = dmd.supportsSchemasInProcedureCalls(); \n" +
              "    bval = dmd.supportsSchemasInTableDefinitions(); \n" +
              "    bval = dmd.supportsSelectForUpdate(); \n" +
              "    bval = dmd.supportsStoredProcedures(); \n" +
              "    bval = dmd.supportsSubqueriesInComparisons(); \n" +
              "    bval = dmd.supportsSubqueriesInExists(); \n" +
              "    bval = dmd.supportsSubqueriesInIns(); \n" +
              "    bval = dmd.supportsSubqueriesInQuantifieds(); \n" +
              "    bval = dmd.supportsTableCorrelationNames(); \n" +
              "    bval = dmd.supportsTransactions(); \n" +
              "    bval = dmd.supportsUnion(); \n" +
              "    bval = dmd.supportsUnionAll(); \n" +
              "    bval = dmd.usesLocalFilePerTable(); \n" +
              "    bval = dmd.usesLocalFiles(); \n" +
              "} catch (Exception e){ \n" +
              "    System.out.println(\"Get Database Meta Data Failed \"+e); \n" +
              "} \n");

          // Each property is probed in its own try block. When one call throws, whether an
          // SQLException or an unchecked exception, a "Can't Get" line is added and the dump moves
          // on to the next property.
          try{
              boolean b = dmd.allProceduresAreCallable();
              // Every successful line calls sizeField with the same fill character ' ', flag false
              // and size 30. New lines should use the same arguments to keep the dump consistent.
              results.append(
                  global.sizeField("All Procedures Are Callable:", ' ', false,
                                   30) + sep + b + "\n");
          } catch (Exception e){
              // The failure line ends with the exception's toString, which includes the class name
              // and the message.
              results.append(
                  "Can't Get allProceduresAreCallable: " + e + "\n");
          }

          try{
              boolean b = dmd.allTablesAreSelectable();
              results.append(
                  global.sizeField("All Tables Are Selectable:", ' ', false,
                                   30) + sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get allTablesAreSelectable: " + e + "\n");
          }

          try{
              // Tells whether a data definition statement inside a transaction forces that
              // transaction to commit.
              boolean b = dmd.dataDefinitionCausesTransactionCommit();
              results.append(global.sizeField(
                                 "Data Definition Causes Transaction Commit:",
                                 ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get dataDefinitionCausesTransactionCommit: " + e +
                  "\n");
          }

          try{
              // This answer says whether the Max Row Size value further down counts BLOB columns.
              boolean b = dmd.doesMaxRowSizeIncludeBlobs();
              results.append(
                  global.sizeField("Does Max Row Size Include Blobs:", ' ',
                                   false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get doesMaxRowSizeIncludeBlobs: " + e +
                             "\n");
          }

          try{
              // The catalog separator goes between a catalog name and the rest of a qualified
              // name. A null return is printed as the word null, because string concatenation
              // renders null that way.
              String s = dmd.getCatalogSeparator();
              results.append(
                  global.sizeField("Catalog Separator:", ' ', false, 30) +
                  sep + s + "\n");
          } catch (Exception e){
              results.append("Can't Get getCatalogSeparator: " + e + "\n");
          }

          try{
              // The term the vendor prefers for a catalog. It is printed as returned, so it may be
              // null.
              String s = dmd.getCatalogTerm();
              results.append(global.sizeField("Catalog Term:", ' ', false, 30)
                             + sep + s + "\n");
          } catch (Exception e){
              results.append("Can't Get getCatalogTerm: " + e + "\n");
          }
   
          try{
              // Product name and version come straight from the driver and are printed unchanged.
              String s = dmd.getDatabaseProductName();
              results.append(
                  global.sizeField("Database Product Name:", ' ', false, 30) +
                  sep + s + "\n");
          } catch (Exception e){
              results.append("Can't Get getDatabaseProductName: " + e + "\n");
          }

          try{
              String s = dmd.getDatabaseProductVersion();
              results.append(
                  global.sizeField("Database Product Version:", ' ', false, 30)
                  + sep + s + "\n");
          } catch (Exception e){
              results.append("Can't Get getDatabaseProductVersion: " + e + "\n");
          }

          try{
              // The isolation level arrives as an int matching the Connection.TRANSACTION_
              // constants and is printed as that number. For example, TRANSACTION_READ_COMMITTED
              // prints as 2.
              int i = dmd.getDefaultTransactionIsolation();
              results.append(global.sizeField(
                                 "Default Transaction Isolation:", ' ', false,
                                 30) + sep + i + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get getDefaultTransactionIsolation: " + e + "\n");
          }
    
          try{
              // getDriverMajorVersion declares no SQLException, but the try still catches any
              // runtime exception the driver throws.
              int i = dmd.getDriverMajorVersion();
              results.append(
                  global.sizeField("Driver Major Version:", ' ', false, 30) +
                  sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getDriverMajorVersion: " + e + "\n");
          }

          try{
              int i = dmd.getDriverMinorVersion();
              results.append(
                  global.sizeField("Driver Minor Version:", ' ', false, 30) +
                  sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getDriverMinorVersion: " + e + "\n");
          }
 
          try{
              // Driver name and version strings are printed as the driver returns them.
              String s = dmd.getDriverName();
              results.append(global.sizeField("Driver Name:", ' ', false, 30)
                             + sep + s + "\n");
          } catch (Exception e){
              results.append("Can't Get getDriverName: " + e + "\n");
          }
    
          try{
              String s = dmd.getDriverVersion();
              results.append(global.sizeField("Driver Version:", ' ', false, 30)
                             + sep + s + "\n");
          } catch (Exception e){
              results.append("Can't Get getDriverVersion: " + e + "\n");
          }

          try{
              // Lists characters beyond letters, digits and underscore that may appear in unquoted
              // identifiers. The result is often empty.
              String s = dmd.getExtraNameCharacters();
              results.append(
                  global.sizeField("Extra Name Characters:", ' ', false, 30) +
                  sep + s + "\n");
          } catch (Exception e){
              results.append("Can't Get getExtraNameCharacters: " + e + "\n");
          }
    
          try{
              // The string used to quote identifiers. A single space means the database does not
              // support quoted identifiers.
              String s = dmd.getIdentifierQuoteString();
              results.append(
                  global.sizeField("Identifier Quote String:", ' ', false, 30) +
                  sep + s + "\n");
          } catch (Exception e){
              results.append("Can't Get getIdentifierQuoteString: " + e + "\n");
          }

          try{
              // For all the getMax probes, 0 means there is no limit or the limit is unknown. A
              // printed 0 should not be read as a zero-length limit.
              int i = dmd.getMaxBinaryLiteralLength();
              results.append(global.sizeField(
                                 "Max Binary Literal Length:", ' ', false, 30) +
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxBinaryLiteralLength: " + e +"\n");
          }

          try{
              int i = dmd.getMaxCatalogNameLength();
              results.append(global.sizeField(
                                 "Max Catalog Name Length:", ' ', false, 30) +
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getCatalogNameLength: " + e +"\n");
          }

          try{
              int i = dmd.getMaxCharLiteralLength();
              results.append(global.sizeField(
                                 "Max Char Literal Length:", ' ', false, 30) +
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxCharLiteralLength: " + e +"\n");
          }

          try{
              int i = dmd.getMaxColumnNameLength();
              results.append(global.sizeField(
                                 "Max Column Name Length:", ' ', false, 30) +
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxColumnNameLength: " + e + "\n");
          }

          try{
              // The column-count limits in Group By, Index, Order By, Select and Table follow the
              // same rule: 0 means no stated limit.
              int i = dmd.getMaxColumnsInGroupBy();
              results.append(global.sizeField(
                                 "Max Columns In Group By:", ' ', false, 30) +
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxColumnsInGroupBy: " + e + "\n");
          }

          try{
              int i = dmd.getMaxColumnsInIndex();
              results.append(global.sizeField(
                                 "Max Columns In Index:", ' ', false, 30) +
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxColumnsInIndex: " + e + "\n");
          }

          try{
              int i = dmd.getMaxColumnsInOrderBy();
              results.append(global.sizeField(
                                 "Max Columns In Order By:", ' ', false, 30) +
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxColumnsInOrderBy: " + e + "\n");
          }

          try{
              int i = dmd.getMaxColumnsInSelect();
              results.append(global.sizeField(
                                 "Max Columns In Select:", ' ', false, 30) +
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxColumnsInSelect: " + e + "\n");
          }

          try{
              int i = dmd.getMaxColumnsInTable();
              results.append(global.sizeField(
                                 "Max Columns In Table:", ' ', false, 30) +
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxColumnsInTable: " + e + "\n");
          }

          try{
              // 0 here means the number of connections is unlimited or unknown.
              int i = dmd.getMaxConnections();
              results.append(global.sizeField("Max Connections:", ' ', false,30)+
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxConnections: " + e + "\n");
          }

          try{
              int i = dmd.getMaxCursorNameLength();
              results.append(global.sizeField(
                                 "Max Cursor Name Length:", ' ', false, 30) +
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxCursorNameLength: " + e + "\n");
          }

          try{
              int i = dmd.getMaxIndexLength();
              results.append(global.sizeField("Max Index Length:", ' ', false,30)+
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxIndexLength: " + e + "\n");
          }

          try{
              int i = dmd.getMaxProcedureNameLength();
              results.append(global.sizeField(
                                 "Max Procedure Name Length:", ' ', false, 30) +
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxProcedureNameLength: " + e +"\n");
          }

          try{
              // Whether this size includes BLOBs is answered by the doesMaxRowSizeIncludeBlobs
              // line printed earlier.
              int i = dmd.getMaxRowSize();
              results.append(global.sizeField("Max Row Size:", ' ', false, 30) +
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxRowSize: " + e + "\n");
          }

          try{
              int i = dmd.getMaxSchemaNameLength();
              results.append(global.sizeField(
                                 "Max Schema Name Length:", ' ', false, 30) +
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxSchemaNameLength: " + e + "\n");
          }

          try{
              int i = dmd.getMaxStatementLength();
              results.append(global.sizeField(
                                 "Max Statement Length:", ' ', false, 30) +
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxStatementLength: " + e +"\n");
          }

          try{
              // Reports how many statements may be open at once; 0 again means no limit or
              // unknown.
              int i = dmd.getMaxStatements();
              results.append(global.sizeField("Max Statements:", ' ', false,30)+
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxStatements: " + e + "\n");
          }
    
          try{
              int i = dmd.getMaxTableNameLength();
              results.append(global.sizeField(
                                 "Max Table Name Length:", ' ', false, 30) +
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxTableNameLength: " + e + "\n");
          }

          try{
              int i = dmd.getMaxTablesInSelect();
              results.append(global.sizeField(
                                 "Max Tables In Select:", ' ', false, 30) +
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxTablesInSelect: " + e + "\n");
          }
    
          try{
              int i = dmd.getMaxUserNameLength();
              results.append(global.sizeField(
                                 "Max User Name Length:", ' ', false, 30) +
                             sep + i + "\n");
          } catch (Exception e){
              results.append("Can't Get getMaxUserNameLength: " + e + "\n");
          }

          try{
              // The function lists are single comma-separated strings, so each prints as one
              // possibly long line after its label.
              String s = dmd.getNumericFunctions();
              results.append(global.sizeField(
                                 "Numeric Functions:", ' ', false, 30) +
                             sep + s + "\n");
          } catch (Exception e){
              results.append("Can't Get getNumericFunctions: " + e + "\n");
          }
    
          try{
              String s = dmd.getProcedureTerm();
              results.append(
                  global.sizeField("Procedure Term:", ' ', false, 30) +
                  sep + s + "\n");
          } catch (Exception e){
              results.append("Can't Get getProcedureTerm: " + e + "\n");
          }

          try{
              // Lists the database's SQL keywords that are not among the standard keywords,
              // comma-separated.
              String s = dmd.getSQLKeywords();
              results.append(
                  global.sizeField("SQL Keywords:", ' ', false, 30) +
                  sep + s + "\n");
          } catch (Exception e){
              results.append("Can't Get getSQLKeywords: " + e + "\n");
          }

          try{
              // The term the vendor prefers for a schema, printed as returned.
              String s = dmd.getSchemaTerm();
              results.append(
                  global.sizeField("Schema Term:", ' ', false, 30) +
                  sep + s + "\n");
          } catch (Exception e){
             results.append("Can't Get getSchemaTerm: " + e + "\n");
          }

          try{
              // The escape string for the % and _ wildcards in the pattern arguments that
              // getColumns, getTables and the other pattern queries accept.
              String s = dmd.getSearchStringEscape();
              results.append(global.sizeField(
                                 "Search String Escape:", ' ', false, 30) +
                             sep + s + "\n");
          } catch (Exception e){
              results.append("Can't Get getSearchStringEscape: " + e + "\n");
          }

          try{
              String s = dmd.getStringFunctions();
              results.append(
                  global.sizeField("String Functions:", ' ', false, 30) +
                  sep + s + "\n");
          } catch (Exception e){
              results.append("Can't Get getStringFunctions: " + e + "\n");
          }

          try{
              String s = dmd.getSystemFunctions();
              results.append(
                  global.sizeField("System Functions:", ' ', false, 30) +
                  sep + s + "\n");
          } catch (Exception e){
              results.append("Can't Get getSystemFunctions: " + e + "\n");
          }
    
          try{
              String s = dmd.getTimeDateFunctions();
              results.append(
                  global.sizeField("Time Date Functions:", ' ', false, 30) +
                  sep + s + "\n");
          } catch (Exception e){
              results.append("Can't Get getTimeDateFunctions: " + e + "\n");
          }

          try{
              // The URL may be null when the driver cannot build it, in which case the line shows
              // null.
              String s = dmd.getURL();
              results.append(global.sizeField("URL:", ' ', false, 30) +
                             sep + s + "\n");
          } catch (Exception e){
              results.append("Can't Get getURL: " + e + "\n");
          }

          try{
              // The database user name for this connection, as the driver reports it.
              String s = dmd.getUserName();
              results.append(
                  global.sizeField("User Name:", ' ', false, 30) + 
                  sep + s + "\n");
          } catch (Exception e){
              results.append("Can't Get getUserName: " + e + "\n");
          }

          try{
              // Tells whether the catalog name comes first in a qualified name, joined by the
              // catalog separator printed earlier.
              boolean b = dmd.isCatalogAtStart();
              results.append(
                  global.sizeField("Catalog At Start:", ' ', false, 30) +
                  sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get isCatalogAtStart: " + e + "\n");
          }
    
          try{
              boolean b = dmd.isReadOnly();
              results.append(
                  global.sizeField("Read Only:", ' ', false, 30) +
                  sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get isReadOnly: " + e + "\n");
          }

          try{
              // Tells whether concatenating a NULL with a non-NULL value yields NULL.
              boolean b = dmd.nullPlusNonNullIsNull();
              results.append(
                  global.sizeField("Null + Non Null Is Null:", ' ', false, 30) +
                  sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get nullPlusNonNullIsNull: " + e + "\n");
          }

          try{
              // The four null-ordering probes describe alternative placements of NULL values in
              // sorted results, so they are best read together.
              boolean b = dmd.nullsAreSortedAtEnd();
              results.append(
                  global.sizeField("Nulls Are Sorted At End:", ' ', false, 30) +
                  sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get nullsAreSortedAtEnd: " + e + "\n");
          }

          try{
              boolean b = dmd.nullsAreSortedAtStart();
              results.append(
                  global.sizeField("Nulls Are Sorted At Start:", ' ', false, 30) +
                  sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get nullsAreSortedAtStart: " + e + "\n");
          }

          try{
              boolean b = dmd.nullsAreSortedHigh();
              results.append(
                  global.sizeField("Nulls Are Sorted High:", ' ', false, 30) +
                  sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get nullsAreSortedHigh: " + e + "\n");
          }

          try{
              boolean b = dmd.nullsAreSortedLow();
              results.append(
                  global.sizeField("Nulls Are Sorted Low:", ' ', false, 30) +
                  sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get nullsAreSortedLow: " + e + "\n");
          }

          try{
              // The six stores probes describe the case in which unquoted and quoted identifiers
              // are stored in the metadata. They pair with the supportsMixedCase probes printed
              // later.
              boolean b = dmd.storesLowerCaseIdentifiers();
              results.append(global.sizeField(
                                 "Stores Lower Case Identifiers:", ' ', false, 30)
                             + sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get storesLowerCaseIdentifers: " + e + "\n");
          }

          try{
              boolean b = dmd.storesLowerCaseQuotedIdentifiers();
              results.append(global.sizeField(
                                 "Stores Lower Case Quoted Identifiers:", ' ',
                                 false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get storesLowerCaseQuotedIdentifers: " + e + "\n");
          }

          try{
              boolean b = dmd.storesMixedCaseIdentifiers();
              results.append(global.sizeField(
                                 "Stores Mixed Case Identifiers:", ' ', false, 30)
                             + sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get storesMixedCaseIdentifers: " + e + "\n");
          }

          try{
              boolean b = dmd.storesMixedCaseQuotedIdentifiers();
              results.append(global.sizeField(
                                 "Stores Mixed Case Quoted Identifiers:", ' ',
                                 false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get storesMixedCaseIdentifers: " + e + "\n");
          }

          try{
              boolean b = dmd.storesUpperCaseIdentifiers();
              results.append(global.sizeField(
                                 "Stores Upper Case Identifiers:", ' ', false, 30)
                             + sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get storesUpperCaseIdentifers: " + e + "\n");
          }

          try{
              boolean b = dmd.storesUpperCaseQuotedIdentifiers();
              results.append(global.sizeField(
                                 "Stores Upper Case Quoted Identifiers:", ' ',
                                 false ,30) + sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get storesUpperCaseIdentifers: " + e + "\n");
          }

          try{
              // The three ANSI92 levels are probed separately, from entry level through full, and
              // each answers for its own level only.
              boolean b = dmd.supportsANSI92EntryLevelSQL();
              results.append(global.sizeField(
                                 "Supports ANSI92 Entry Level SQL:", ' ', false, 30)
                             + sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get supportsANSI92EntryLevelSQL: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsANSI92FullSQL();
              results.append(global.sizeField(
                                 "Supports ANSI92 Full SQL:", ' ', false, 30) +
                             sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get supportsANSI92FullSQL: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsANSI92IntermediateSQL();
              results.append(global.sizeField(
                                 "Supports ANSI92 Intermediate SQL:", ' ', false,
                                 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsANSI92IntermediateSQL: " + e + "\n");
          }

          try{
              // Whether ALTER TABLE can add or drop a column is probed with separate calls.
              boolean b = dmd.supportsAlterTableWithAddColumn();
              results.append(global.sizeField(
                                 "Supports Alter Table With Add Column:", ' ',
                                 false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsAlterTableWithAddColumn: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsAlterTableWithDropColumn();
              results.append(global.sizeField(
                                 "Supports Alter Table With Drop Column:", ' ',
                                 false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsAlterTableWithDropColumn: " + e + "\n");
          }

          try{
              // The five catalog probes tell where a catalog name may qualify an object: data
              // manipulation, index definitions, privilege definitions, procedure calls and table
              // definitions.
              boolean b = dmd.supportsCatalogsInDataManipulation();
              results.append(global.sizeField(
                             "Supports Catalogs In Data Manipulation:",
                             ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                "Can't Get supportsCatalogsInDataManipulation: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsCatalogsInIndexDefinitions();
              results.append(global.sizeField(
                                 "Supports Catalogs In Index Definitions:",
                                 ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsCatalogsInIndexDefinitions: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsCatalogsInPrivilegeDefinitions();
              results.append(global.sizeField(
                "Supports Catalogs In Privilege Definitions:", ' ', false, 30) +
                             sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsCatalogsInPrivilegeDefinitions: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsCatalogsInProcedureCalls();
              results.append(global.sizeField(
                             "Supports Catalogs In Procedure Calls:", ' ', false, 30)
                             + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsCatalogsInProcedureCalls: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsCatalogsInTableDefinitions();
              results.append(global.sizeField(
                                 "Supports Catalogs In Table Definitions:", ' ',
                                 false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsCatalogsInTableDefinitions: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsColumnAliasing();
              results.append(global.sizeField(
                                 "Supports Catalogs In Column Aliasing:", ' ',
                                 false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsCatalogsInColumnAliasing: " + e + "\n");
          }
    
          try{
              // The no-argument form only asks whether a CONVERT function exists at all. The
              // panel-driven getSupportsConvert checks one pair of types.
              boolean b = dmd.supportsConvert();
              results.append(global.sizeField("Supports Convert:", ' ', false, 30)
                             + sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get supportsConvert: " + e + "\n");
          }

          try{
              // The three grammar probes, core, extended and minimum, relate to ODBC grammar
              // levels.
              boolean b = dmd.supportsCoreSQLGrammar();
              results.append(global.sizeField(
                                 "Supports Core SQL Grammar:", ' ', false, 30) +
                             sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get supportsCoreSQLGrammar: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsCorrelatedSubqueries();
              results.append(global.sizeField(
                                 "Supports Correlated Subqueries", ' ', false, 30) +
                             sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsCorrelatedSubqueries: " + e + "\n");
          }
    
          try{
              // This probe and the next describe what a transaction may contain: both data
              // definition and data manipulation, or data manipulation only.
              boolean b = dmd.supportsDataDefinitionAndDataManipulationTransactions();
              results.append(global.sizeField(
                             "Supports Data Definition & Manipulation:",
                                 ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get supportsDataDefinitionAndDataManipulationTransactions: " + e +"\n");
          }
   

          try{
              boolean b = dmd.supportsDataManipulationTransactionsOnly();
              results.append(global.sizeField(
                                 "Supports Data Manipulation Only:", ' ', false,
                             30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsDataManipulationTransactionsOnly: " + e +
                  "\n");
          }

          try{
              boolean b = dmd.supportsDifferentTableCorrelationNames();
              results.append(global.sizeField(
                                 "Supports Different Table Correlation Names:", ' ',
                                 false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsDifferentTableCorrelationNames: " + e +
                  "\n");
          }

          try{
              boolean b = dmd.supportsExpressionsInOrderBy();
              results.append(global.sizeField(
                                 "Supports Expressions In Order By:", ' ', false,
                                 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsExpressionsInOrderBy: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsExtendedSQLGrammar();
              results.append(global.sizeField(
                                 "Supports Extended SQL Grammar:", ' ', false, 30) +
                             sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get supportsExtendedSQLGrammar: " + e + "\n");
          }

          try{
              // Full, limited and plain outer-join support are separate probes, each printed on
              // its own line.
              boolean b = dmd.supportsFullOuterJoins();
              results.append(global.sizeField(
                                 "Supports Full Outer Joins:", ' ', false, 30) +
                             sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get supportsFullOuterJoins: " + e + "\n");
          }

          try{
              // The three Group By probes ask about plain grouping, grouping by columns beyond the
              // select list, and grouping by unrelated columns.
              boolean b = dmd.supportsGroupBy();
              results.append(global.sizeField(
                                 "Supports Group By:", ' ', false, 30) +
                             sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get supportsGroupBy: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsGroupByBeyondSelect();
              results.append(global.sizeField(
                                 "Supports Group By Beyond Select:", ' ', false, 30)
                             + sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get supportsGroupByBeyondSelect: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsGroupByUnrelated();
              results.append(global.sizeField(
                                 "Supports Group By Unrelated:", ' ', false, 30) +
                             sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get supportsGroupByUnrelated: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsIntegrityEnhancementFacility();
              results.append(global.sizeField(
                                 "Supports Integrity Enhancement:", ' ', false, 30) +
                             sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsIntegrityEnhancementFacility: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsLikeEscapeClause();
              results.append(global.sizeField(
                                 "Supports Like Escape Clause:", ' ', false, 30) +
                             sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get supportsLikeEscapeClause: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsLimitedOuterJoins();
              results.append(global.sizeField(
                                 "Supports Limited Outer Joins:", ' ', false, 30) +
                             sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsLimitedOuterJoins: " + e + "\n");
          }

          try{
              // Grammar and identifier probes continue here; each failure still adds only its own
              // "Can't Get" line.
              boolean b = dmd.supportsMinimumSQLGrammar();
              results.append(global.sizeField(
                                 "Supports Minimum SQL Grammar:", ' ', false, 30)+
                             sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsMinimumSQLGrammar: " + e + "\n");
          }
          try{
              boolean b = dmd.supportsMixedCaseIdentifiers();
              results.append(global.sizeField(
                                 "Supports Mixed Case Identifiers:", ' ', false, 30)+
                             sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsMixedCaseIdentifiers: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsMixedCaseQuotedIdentifiers();
              results.append(global.sizeField(
                                 "Supports Mixed Case Quoted Identifiers:",
                                 ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsMixedCaseQuotedIdentifiers: " + e + "\n");
          }

          try{
              // Asks whether a single execute can return more than one ResultSet.
              boolean b = dmd.supportsMultipleResultSets();
              results.append(global.sizeField(
                                 "Supports Multiple Result Sets:", ' ', false, 30)+
                             sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsMultipleResultSets: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsMultipleTransactions();
              results.append(global.sizeField(
                                 "Supports Multiple Transactions:", ' ', false, 30) +
                             sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsMultipleTransactions: " + e + "\n");
          }
    
          try{
              boolean b = dmd.supportsNonNullableColumns();
              results.append(global.sizeField(
                                 "Supports Non-Nullable Columns:", ' ', false, 30) +
                             sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsNonNullableColumns: " + e + "\n");
          }
    
          try{
              // The four open-across probes ask whether cursors and statements stay open after a
              // commit or a rollback.
              boolean b = dmd.supportsOpenCursorsAcrossCommit();
              results.append(global.sizeField(
                                 "Supports Open Cursors Across Commit:", ' ', false, 30)+
                             sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsOpenCursorsAcrossCommit: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsOpenCursorsAcrossRollback();
              results.append(global.sizeField(
                                 "Supports Open Cursors Across Rollback:", ' ', false, 30)+
                             sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsOpenCursorsAcrossRollback: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsOpenStatementsAcrossCommit();
              results.append(global.sizeField(
                                 "Supports Open Statements Across Commit:", ' ', false, 30)+
                             sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsOpenStatementsAcrossCommit: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsOpenStatementsAcrossRollback();
              results.append(global.sizeField(
                                 "Supports Open Statements Across Rollback:", ' ', false, 30)+
                             sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsOpenStatementsAcrossRollback: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsOrderByUnrelated();
              results.append(global.sizeField(
                                 "Supports Order By Unrelated:", ' ', false, 30) +
                             sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get supportsOrderByUnrelated: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsOuterJoins();
              results.append(global.sizeField(
                                 "Supports Outer Joins:", ' ', false, 30)+
                             sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get supportsOuterJoins: " + e + "\n");
          }

          try{
              // Positioned delete and update refer to statements that use WHERE CURRENT OF a
              // cursor.
              boolean b = dmd.supportsPositionedDelete();
              results.append(global.sizeField(
                                 "Supports Positioned Delete:", ' ', false, 30)+
                             sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get supportsPositionedDelete: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsPositionedUpdate();
              results.append(global.sizeField(
                                 "Supports Positioned Update:", ' ', false, 30) +
                             sep + b + "\n");
          } catch (Exception e){
              results.append("Can't Get supportsPositionedUpdate: " + e + "\n");
          }

          try{
              // The five schema probes mirror the five catalog probes above, for schema-qualified
              // names.
              boolean b = dmd.supportsSchemasInDataManipulation();
              results.append(global.sizeField(
                   "Supports Schemas In Data Manipulation:", ' ', false, 30) +
                   sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsSchemasInDataManipulation: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsSchemasInIndexDefinitions();
              results.append(
                  global.sizeField("Supports Schemas In Index Definitions:",
                                   ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsSchemasInIndexDefinitions: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsSchemasInPrivilegeDefinitions();
              results.append(
                  global.sizeField("Supports Schemas In Priviledge Definitions:",
                                   ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsSchemasInPrivilegeDefinitions: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsSchemasInProcedureCalls();
              results.append(
                  global.sizeField("Supports Schemas In Procedure Calls:",
                                   ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
             results.append(
                 "Can't Get supportsSchemasInProcedureCalls: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsSchemasInTableDefinitions();
              results.append(
                  global.sizeField("Supports Schemas In Table Definitions:",
                                   ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsSchemasInPrivilegeDefinitions: " + e + "\n");
          }

          try{
              // Asks whether SELECT ... FOR UPDATE is supported.
              boolean b = dmd.supportsSelectForUpdate();
              results.append(
                  global.sizeField("Supports Select For Update:",
                                   ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsSelectForUpdate: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsStoredProcedures();
              results.append(
                  global.sizeField("Supports Stored Procedures:",
                                   ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsStoredProcedures: " + e + "\n");
          }

          try{
              // The four subquery probes cover subqueries in comparisons, in EXISTS, in IN and in
              // quantified expressions.
              boolean b = dmd.supportsSubqueriesInComparisons();
              results.append(
                  global.sizeField("Supports Subqueries In Comparisons:",
                                   ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsSubqueriesInComparisons: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsSubqueriesInExists();
              results.append(
                  global.sizeField("Supports Subqueries In Exists:",
                                   ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsSubqueriesInExists: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsSubqueriesInIns();
              results.append(
                  global.sizeField("Supports Subqueries In Ins:",
                                   ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsSubqueriesInIns: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsSubqueriesInQuantifieds();
              results.append(
                  global.sizeField("Supports Subqueries In Quantifieds:",
                                   ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsSubqueriesInQuantifieds: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsTableCorrelationNames();
              results.append(
                  global.sizeField("Supports Table Correlation Names:",
                                   ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsTableCorrelationNames: " + e + "\n");
          }

          try{
              // When this is false, commit does nothing and the default isolation printed earlier
              // is Connection.TRANSACTION_NONE, which is 0.
              boolean b = dmd.supportsTransactions();
              results.append(
                  global.sizeField("Supports Transactions:",
                                   ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsTransactions: " + e + "\n");
          }

          try{
              // UNION and UNION ALL support are probed separately.
              boolean b = dmd.supportsUnion();
              results.append(
                  global.sizeField("Supports Union:",
                                   ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsUnion: " + e + "\n");
          }

          try{
              boolean b = dmd.supportsUnionAll();
              results.append(
                  global.sizeField("Supports Union All:",
                                   ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get supportsUnionAll: " + e + "\n");
          }

          try{
              // The last two probes ask whether the database keeps its tables in local files, and
              // whether it uses one file per table.
              boolean b = dmd.usesLocalFilePerTable();
              results.append(
                  global.sizeField("Uses Local File Per Table:",
                                   ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get usesLocalFilePerTable: " + e + "\n");
          }

          try{
              boolean b = dmd.usesLocalFiles();
              results.append(
                  global.sizeField("Uses Local Files:",
                                   ' ', false, 30) + sep + b + "\n");
          } catch (Exception e){
              results.append(
                  "Can't Get usesLocalFiles: " + e + "\n");
          }

        // All collected lines, successes and "Can't Get" lines alike, are appended to the output
        // pane in one call.
        outputText.appendText(results.toString());
    }
}
