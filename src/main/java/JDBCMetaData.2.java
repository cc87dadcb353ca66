import java.awt.Frame;
import java.util.Observable;
import java.util.Observer;

import jdbc.sql.DatabaseMetaData;
import jdbc.sql.ResultSet;
import jdbc.sql.SQLException;

/**
 * Bridges the metadata dialogs and the top-level frame. Each dialog is observed by this class, and
 * when one reports a submission the matching DatabaseMetaData call runs. A non-null ResultSet is
 * then announced to this object's own observers as "GOTRESULTS". Only one ResultSet is held at a
 * time, in results.
 */
public class JDBCMetaData extends Observable implements Observer {
    private DatabaseMetaData   dmd;
    private Frame              topLevel;
    private NFHistoryText      outputText;
    private NFHistoryText      codeText;
    private JDBCConfig         config;
    private JDBCGlobal         global;
    /**
     * A single MDBasePanel serves exported keys, imported keys, primary keys, procedures, table
     * privileges, tables and version columns. The title shown on it is what update() uses to pick
     * the query.
     */
    private MDBasePanel        basePanel;
    private BestRowID          bestRowID;
    /**
     * Shared by the column-privileges and columns queries. update() tells them apart by the title
     * string passed with the notification.
     */
    private ColumnMetaData     colMetaData;
    private CrossReference     crossRef;
    private IndexInfo          indexInfo;
    private ProcedureCols      procCols;
    /**
     * Holds the ResultSet of the latest query, successful or not. A failed query sets this to
     * null.
     */
    private ResultSet          results;
    private SupportsConvert    supportsConvert;

    // Titles for JDBC Components
    private static final String   GETBESTROWID = "Get Best Row ID";
    private static final String   GETCOLPRIV = "Get Column Privileges";
    private static final String   GETCOLS = "Get Columns";
    private static final String   GETCROSSREF = "Get Cross Reference";
    private static final String   GETXPORTKEYS = "Get Exported Keys";
    private static final String   GETIMPORTKEYS = "Get Imported Keys";
    private static final String   GETPRIMARYKEYS = "Get Primary Keys";
    private static final String   GETINDEXINFO = "Get Index Info";
    private static final String   GETPROCCOLS = "Get Procedure Columns";
    private static final String   GETPROCEDURES = "Get Procedures";
    private static final String   GETTABLEPRIV = "Get Table Privileges";
    private static final String   GETTABLES = "Get Tables";
    private static final String   GETVERSCOLS = "Get Version Columns";
    
    /**
     * The frame must implement Observer. Otherwise the cast below throws ClassCastException and
     * the object is never built.
     */
    public JDBCMetaData(Frame topLevel, DatabaseMetaData   dmd, 
                        NFHistoryText outputText, NFHistoryText codeText, JDBCGlobal global) {
        this.topLevel = topLevel;
        this.dmd = dmd;
        this.outputText = outputText;
        this.codeText = codeText;
        // Observers registered here receive "GOTRESULTS" each time a dialog-driven query yields a
        // non-null ResultSet.
        addObserver((Observer) topLevel);
        this.global = global;
        // Reads the configuration once, so a later change to global's config object is not seen
        // through this field.
        config = global.getConfig();
    }
    
    public void cleanup() {
        
    }

    /**
     * Dispatch is by identity against the dialog fields. A notification from a dialog not held in
     * one of them falls through to the class-name check at the end.
     */
    public void update(Observable o, Object arg) {
        // A field that has never been created is null. It cannot match, because a notification
        // source is always a real object.
        if (o == bestRowID) {
            getBestRowID(bestRowID);
        }else if (o == supportsConvert){
        	getSupportsConvert(supportsConvert);
        }else if (o == colMetaData) {
            // arg must be a String here, or the cast throws ClassCastException. Any title other
            // than GETCOLPRIV runs getColumns.
            if (((String) arg).equals(GETCOLPRIV)) 
            	getColumnPrivileges(colMetaData);
            else getColumns(colMetaData);
        }else if (o == basePanel) {
            // arg must be a String. Any title not matched below, including GETPRIMARYKEYS, falls
            // through to getPrimaryKeys.
            String name = (String) arg;
            if (name.equals(GETXPORTKEYS))
                getExportedKeys(basePanel);
            else if (name.equals(GETIMPORTKEYS))
                getImportedKeys(basePanel);
            else if (name.equals(GETPROCEDURES))
                getProcedures(basePanel);
            else if (name.equals(GETTABLEPRIV))
            	getTablePrivileges(basePanel);
            else if (name.equals(GETTABLES))
            	getTables(basePanel);
            else if (name.equals(GETVERSCOLS))
            	getVersionColumns(basePanel);
            else
                getPrimaryKeys(basePanel);
        }else if (o == crossRef) {
            getCrossReference(crossRef);
        }else if (o == indexInfo) {
            getIndexInfo(indexInfo);
        }else if (o == procCols) {
            getProcedureColumns(procCols);
        }else if (o.getClass().getName().equals("NFWindowCB")    && 
                  arg.getClass().getName().equals("NFTransient")) {
            // The arg class-name test above guards this cast.
            NFTransient lnft = (NFTransient) arg;
            if (lnft.getTitle().equals("")) {
                switch (lnft.getWhich()) {

                }
            }
        }
    }
    
    /**
     * Writes a full dump of scalar database properties to outputText and matching sample code to
     * codeText, using this object's connection metadata.
     */
    public void getMetaData() {
        getMetaData(global, dmd, outputText, codeText);
    }
    
    /**
     * Opens the best-row-ID dialog, creating it on first use. Later calls reuse the same instance,
     * so the labels given here apply only at creation.
     */
    public void getBestRowID(){
        if (bestRowID != null)
            bestRowID.show(GETBESTROWID);
        else {
            bestRowID = new BestRowID(global, this, GETBESTROWID, "Catalog", 
					"Schema", "Table");
            bestRowID.show(GETBESTROWID);
        }    	
    }

    /**
     * Called through update() when the best-row-ID dialog is submitted. Observers are notified
     * only when the query returned a ResultSet.
     */
    public void getBestRowID(BestRowID wChanged){
        String catalog = wChanged.getCatalog();
        String schema = wChanged.getSchema();
        String table = wChanged.getTable();
        int scope = wChanged.getScope();
        boolean nullable = wChanged.getNullable();
        results = getBestRowID(global, dmd, catalog, schema, table, scope, nullable);
        // A null result means the query failed and the failure was already reported through
        // global. No observer is told.
        if (results != null) {
            // Observable.notifyObservers does nothing unless the changed flag is set first.
            setChanged();
            notifyObservers ("GOTRESULTS");
            // Leaves the flag cleared so that a later notifyObservers without setChanged stays
            // silent.
            clearChanged();
        }
    }
    
    /**
     * Opens the supports-convert dialog, creating it on first use.
     */
    public void getSupportsConvert(){
        if (supportsConvert != null)
        	supportsConvert.show();
        else {
        	supportsConvert = new SupportsConvert(global, this);
        	supportsConvert.show();
        }    	
    }

    /**
     * The boolean answer is shown through global.doResults inside the static helper. No ResultSet
     * is produced, so results is left untouched and no observer is notified.
     */
    public void getSupportsConvert(SupportsConvert wChanged){
        int fromType = wChanged.getFromType();
        int toType = wChanged.getToType();
        getSupportsConvert(global, dmd, fromType, toType);
    }
    
    /**
     * colMetaData is shared with getColumns. Whichever of the two is called first builds the
     * dialog, and its field labels are the ones passed at that point. show() then sets the title
     * that update() later dispatches on.
     */
    public void getColumnPrivileges() {
        if (colMetaData != null)
            colMetaData.show(GETCOLPRIV);
        else {
            colMetaData = new ColumnMetaData(global, this, GETCOLPRIV,
                                             "Catalog:", "Schema:", "Table:");
            colMetaData.show(GETCOLPRIV);
        }
    }
    
    /**
     * The pattern from the dialog is the column-name pattern of
     * DatabaseMetaData.getColumnPrivileges.
     */
    public void getColumnPrivileges(ColumnMetaData wChanged) {
        String catalog = wChanged.getCatalog();
        String schema = wChanged.getSchema();
        String table = wChanged.getTable();
        String pattern = wChanged.getPattern();
        results = getColumnPrivileges(global, dmd, catalog, schema, table, pattern);
        if (results != null) {
            setChanged();
            notifyObservers ("GOTRESULTS");
            clearChanged();
        }
    }
    
    /**
     * Shares colMetaData with getColumnPrivileges. The schema and table labels given here are used
     * only if this call creates the dialog.
     */
    public void getColumns() {
        if (colMetaData != null)
            colMetaData.show(GETCOLS);
        else {
            colMetaData = new ColumnMetaData(global, this, GETCOLS,
                                             "Catalog:", "Schema Pattern:", "Table Pattern:");
            colMetaData.show(GETCOLS);
        }
    }

    public void getColumns(ColumnMetaData wChanged) {
        String catalog = wChanged.getCatalog();
        String schema = wChanged.getSchema();
        String table = wChanged.getTable();
        String pattern = wChanged.getPattern();
        results = getColumns(global, dmd, catalog, schema, table, pattern);
        if (results != null) {
            setChanged();
            notifyObservers ("GOTRESULTS");
            clearChanged();
        }
    }
    
    /**
     * Opens the cross-reference dialog, creating it on first use. The three labels name the
     * primary side. The foreign side is read through the getForeign* accessors.
     */
    public void getCrossReference() {
        if (crossRef != null)
            crossRef.show(GETCROSSREF);
        else {
            crossRef = new CrossReference(global, this, GETCROSSREF,
                                          "Primary Catalog:", "Primary Schema:",  "Primary Table:");
            crossRef.show(GETCROSSREF);
        }
    }

    /**
     * Passes the primary-key table first and the foreign-key table second, in the argument order
     * of DatabaseMetaData.getCrossReference.
     */
    public void getCrossReference(CrossReference wChanged) {
        String catalog = wChanged.getCatalog();
        String schema = wChanged.getSchema();
        String table = wChanged.getTable();
        String fcatalog = wChanged.getForeignCatalog();
        String fschema = wChanged.getForeignSchema();
        String ftable = wChanged.getForeignTable();
        results = getCrossReference(global, dmd, catalog, schema, table,
                                    fcatalog, fschema, ftable);
        if (results != null) {
            setChanged();
            notifyObservers ("GOTRESULTS");
            clearChanged();
        }
    }
    
    /**
     * basePanel is shared by seven queries. Only the call that first creates it fixes its field
     * labels, while each call's show(title) selects the query that update() will run.
     */
    public void getExportedKeys() {
        if (basePanel != null)
            basePanel.show(GETXPORTKEYS);
        else {
            basePanel = new MDBasePanel(global, this, GETXPORTKEYS, 
                                        "Catalog:", "Schema:", "Table:");
            basePanel.show(GETXPORTKEYS);
        }    	
    }

    public void getExportedKeys(MDBasePanel wChanged) {
        String catalog = wChanged.getCatalog();
        String schema = wChanged.getSchema();
        String table = wChanged.getTable();
        results = getExportedKeys(global, dmd, catalog, schema, table);
        if (results != null) {
            setChanged();
            notifyObservers ("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * Same shared basePanel as getExportedKeys. The title passed to show() is what routes the
     * submission to getImportedKeys.
     */
    public void getImportedKeys() {
        if (basePanel != null)
            basePanel.show(GETIMPORTKEYS);
        else {
            basePanel = new MDBasePanel(global, this, GETIMPORTKEYS, 
                                        "Catalog:", "Schema:", "Table:");
            basePanel.show(GETIMPORTKEYS);
        }    	
    }

    public void getImportedKeys(MDBasePanel wChanged) {
        String catalog = wChanged.getCatalog();
        String schema = wChanged.getSchema();
        String table = wChanged.getTable();
        results = getImportedKeys(global, dmd, catalog, schema, table);
        if (results != null) {
            setChanged();
            notifyObservers ("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * Opens the index-info dialog, creating it on first use.
     */
    public void getIndexInfo(){
        if (indexInfo != null)
            indexInfo.show(GETINDEXINFO);
        else {
            indexInfo = new IndexInfo(global, this, GETINDEXINFO, "Catalog:", 
                                      "Schema:", "Table:");
            indexInfo.show(GETINDEXINFO);
        }
    }
    
    /**
     * unique and approx are passed straight to DatabaseMetaData.getIndexInfo. unique limits the
     * rows to unique indexes, and approx allows approximate statistics.
     */
    public void getIndexInfo(IndexInfo wChanged) {
        String catalog = wChanged.getCatalog();
        String schema = wChanged.getSchema();
        String table = wChanged.getTable();
        boolean unique = wChanged.getUnique();
        boolean approx = wChanged.getApprox();
        results = getIndexInfo(global, dmd, catalog, schema, table, unique,
                               approx);
        if (results != null) {
            setChanged();
            notifyObservers ("GOTRESULTS");
            clearChanged();
        }
    }
    
    /**
     * Uses the shared basePanel. Submissions whose title matches none of the other basePanel
     * titles also end up in getPrimaryKeys.
     */
    public void getPrimaryKeys(){
        if (basePanel != null)
            basePanel.show(GETPRIMARYKEYS);
        else {
            basePanel = new MDBasePanel(global, this, GETPRIMARYKEYS, 
                                        "Catalog:", "Schema:", "Table:");
            basePanel.show(GETPRIMARYKEYS);
        }
    }

    public void getPrimaryKeys(MDBasePanel wChanged) {
        String catalog = wChanged.getCatalog();
        String schema = wChanged.getSchema();
        String table = wChanged.getTable();
        results = getPrimaryKeys(global, dmd, catalog, schema, table);
        if (results != null) {
            setChanged();
            notifyObservers ("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * Uses the shared basePanel with pattern labels, which take effect only if this call creates
     * it.
     */
    public void getProcedures(){
        if (basePanel != null)
            basePanel.show(GETPROCEDURES);
        else {
            basePanel = new MDBasePanel(global, this, GETPROCEDURES, 
                                        "Catalog:", "Schema Pattern:", 
                                        "Procedure Name Pattern:");
            basePanel.show(GETPROCEDURES);
        }
    }
    
    /**
     * The panel's table field carries the procedure-name pattern for this query.
     */
    public void getProcedures(MDBasePanel wChanged) {
        String catalog = wChanged.getCatalog();
        String schema = wChanged.getSchema();
        String table = wChanged.getTable();
        results = getProcedures(global, dmd, catalog, schema, table);
        if (results != null) {
            setChanged();
            notifyObservers ("GOTRESULTS");
            clearChanged();
        }
    }

    public void getProcedureColumns(){
        if (procCols != null)
            procCols.show(GETPROCCOLS);
        else {
            procCols = new ProcedureCols(global, this, GETPROCCOLS, 
                                         "Catalog:", "Schema Pattern:", 
                                         "Procedure Name Pattern:");
            procCols.show(GETPROCCOLS);
        }
    }
    
    /**
     * The dialog's table field is the procedure-name pattern, and colPattern is the column-name
     * pattern.
     */
    public void getProcedureColumns(ProcedureCols cols) {
        String catalog = cols.getCatalog();
        String schema = cols.getSchema();
        String table = cols.getTable();
        String colPattern = cols.getColPattern();
        results = getProcedureColumns(global, dmd, catalog, schema, table, 
                                      colPattern);
        if (results != null) {
            setChanged();
            notifyObservers ("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * Uses the shared basePanel. Its labels take effect only if this call creates it.
     */
    public void getTablePrivileges(){
        if (basePanel != null)
            basePanel.show(GETTABLEPRIV);
        else {
            basePanel = new MDBasePanel(global, this, GETTABLEPRIV, 
                                        "Catalog:", "Schema Pattern:", 
                                        "Table Name Pattern:");
            basePanel.show(GETTABLEPRIV);
        }
    }
    
    /**
     * Schema and table fields are treated as patterns by DatabaseMetaData.getTablePrivileges.
     */
    public void getTablePrivileges(MDBasePanel wChanged) {
        String catalog = wChanged.getCatalog();
        String schema = wChanged.getSchema();
        String table = wChanged.getTable();
        results = getTablePrivileges(global, dmd, catalog, schema, table);
        if (results != null) {
            setChanged();
            notifyObservers ("GOTRESULTS");
            clearChanged();
        }
    }

    public void getTables(){
        if (basePanel != null)
            basePanel.show(GETTABLES);
        else {
            basePanel = new MDBasePanel(global, this, GETTABLES, 
                                        "Catalog:", "Schema Pattern:", 
                                        "Table Name Pattern:");
            basePanel.show(GETTABLES);
        }
    }
    
    /**
     * A null types array asks DatabaseMetaData.getTables for tables of every type.
     */
    public void getTables(MDBasePanel wChanged) {
        String catalog = wChanged.getCatalog();
        String schema = wChanged.getSchema();
        String table = wChanged.getTable();
        results = getTables(global, dmd, catalog, schema, table, null);
        if (results != null) {
            setChanged();
            notifyObservers ("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * Uses the shared basePanel. Its labels take effect only if this call creates it.
     */
    public void getVersionColumns(){
        if (basePanel != null)
            basePanel.show(GETVERSCOLS);
        else {
            basePanel = new MDBasePanel(global, this, GETVERSCOLS, 
                                        "Catalog:", "Schema:", "Table:");
            basePanel.show(GETVERSCOLS);
        }
    }
    
    public void getVersionColumns(MDBasePanel wChanged) {
        String catalog = wChanged.getCatalog();
        String schema = wChanged.getSchema();
        String table = wChanged.getTable();
        results = getVersionColumns(global, dmd, catalog, schema, table);
        if (results != null) {
            setChanged();
            notifyObservers ("GOTRESULTS");
            clearChanged();
        }
    }

    /**
     * Runs at once, with no dialog, since the query takes no arguments.
     */
    public void getCatalogs(){
        results = getCatalogs (global, dmd);
        if (results != null) {
            setChanged();
            notifyObservers ("GOTRESULTS");
            clearChanged();
        }
    }

    public void getSchemas(){
        results = getSchemas (global, dmd);
        if (results != null) {
            setChanged();
            notifyObservers ("GOTRESULTS");
            clearChanged();
        }
    }

    public void getTableTypes(){
        results = getTableTypes (global, dmd);
        if (results != null) {
            setChanged();
            notifyObservers ("GOTRESULTS");
            clearChanged();
        }
    }
    
    public void getTypeInfo(){
        results = getTypeInfo (global, dmd);
        if (results != null) {
            setChanged();
            notifyObservers ("GOTRESULTS");
            clearChanged();
        }
    }
    
 // Results
    public ResultSet getResults() {
        return results;
    }
    
   /**
    * Each static query helper follows the same order. First it writes sample code to the code
    * view, so the code appears even when the call fails. Then it runs the call and reports success
    * or failure through global. It returns the ResultSet, or null on any failure.
    */
   public static ResultSet getBestRowID(JDBCGlobal global, DatabaseMetaData  dmd, 
							                String catalog, 
							                String schema, 
							                String table, 
							                int scope, 
							                boolean nullable) {
        global.writeCode(" // META DATA - GET BEST ROW ID \n" +
                         "ResultSet results;\n" +
                         "try {\n"+
                         "    results = dmd.getBestRowIdentifer(catalog, schema, table,\n"+
                         "                                   scope, nullable);\n"+
                         "} catch (SQLException e){\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        ResultSet results = null;
        // The outer catch swallows any Throwable, including runtime errors from the driver or from
        // global's reporting. Such a failure is silent and the method returns null.
        try { 
            try { 
                results = dmd.getBestRowIdentifier(catalog, schema, table,
                                                   scope, nullable);
                // Reported only after the call returned without an exception. A driver may still
                // return null here, and callers treat that the same as failure.
                global.doSuccess("getBestRowIdentifier()");
            } catch(SQLException e) { 
                global.doFailure("getBestRowIdentifier()", e);
            }
        } catch (Throwable e) { 
        }
        return results;
    }

   /**
    * Returns false both when the conversion is unsupported and when the query fails. The caller
    * cannot tell the two apart from the return value. fromType and toType are passed unchanged to
    * DatabaseMetaData.supportsConvert.
    */
   public static boolean getSupportsConvert(JDBCGlobal global, DatabaseMetaData dmd,
						                   int fromType, int toType) 
	{
		global.writeCode(" // META DATA - Supports Convert \n" +
			"boolean b;\n" +
			"try {\n" +
			"    b = dmd.supportsConvert(from, to);\n" +
			"} catch (SQLException e){\n" +
			"    System.out.println(e);\n" +
			"}\n\n");
		boolean b = false;
			// Throwables other than SQLException are dropped silently, and the method then returns
			// false.
			try { 
				try { 
					b = dmd.supportsConvert(fromType, toType);
					// Shows the answer itself rather than a bare success note, since there is no
					// ResultSet to display.
					global.doResults("supportsConvert()", String.valueOf(b));
				} catch(SQLException e) { 
					global.doFailure("supportsConvert()", e);
				}
			} catch (Throwable e) { 
			}
			return b;
	}
   
   public static ResultSet getCatalogs(JDBCGlobal global, DatabaseMetaData  dmd) {
        global.writeCode(" // META DATA - GET CATALOGS \n" +
                         "ResultSet results;\n" +
                         "try {\n"+
                         "    results = dmd.getCatalogs();\n"+
                         "} catch (SQLException e){\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        ResultSet results = null;
        try { 
            try { 
                results = dmd.getCatalogs();
                global.doSuccess("getCatalogs()");
            } catch(SQLException e) { 
                global.doFailure("getCatalogs()", e);
            }
        } catch (Throwable e) { 
        }
        return results;
    }

    public static ResultSet getSchemas(JDBCGlobal global, DatabaseMetaData  dmd) {
        global.writeCode(" // META DATA - GET SCHEMAS \n" +
                         "ResultSet results;\n" +
                         "try {\n"+
                         "    results = dmd.getSchemas();\n"+
                         "} catch (SQLException e){\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        ResultSet results = null;
        try { 
            try { 
                results = dmd.getSchemas();
                global.doSuccess("getSchemas()");
            } catch(SQLException e) { 
                global.doFailure("getSchemas()", e);
            }
        } catch (Throwable e) { 
        }
        return results;
    }

    public static ResultSet getTableTypes(JDBCGlobal global, DatabaseMetaData  dmd) {
        global.writeCode(" // META DATA - GET TABLE TYPES \n" +
                         "ResultSet results;\n" +
                         "try {\n"+
                         "    results = dmd.getTableTypes();\n"+
                         "} catch (SQLException e){\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        ResultSet results = null;
        try { 
            try { 
                results = dmd.getTableTypes();
                global.doSuccess("getTableTypes()");
            } catch(SQLException e) { 
                global.doFailure("getTableTypes()", e);
            }
        } catch (Throwable e) { 
        }
        return results;
    }
    
    public static ResultSet getTypeInfo(JDBCGlobal global, DatabaseMetaData  dmd) {
        global.writeCode(" // META DATA - GET TYPE INFO \n" +
                         "ResultSet results;\n" +
                         "try {\n"+
                         "    results = dmd.getTypeInfo();\n"+
                         "} catch (SQLException e){\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        ResultSet results = null;
        try { 
            try { 
                results = dmd.getTypeInfo();
                global.doSuccess("getTypeInfo()");
            } catch(SQLException e) { 
                global.doFailure("getTypeInfo()", e);
            }
        } catch (Throwable e) { 
        }
        return results;
    }
    
    public static ResultSet getColumnPrivileges(JDBCGlobal global, DatabaseMetaData  dmd, 
			                                    String catalog, String schema, 
			                                    String table, String pattern) {
        global.writeCode(" // META DATA - GET COLUMN PRIVILEGES \n" +
                         "ResultSet results;\n" +
                         "try {\n"+
                         "    results = dmd.getColumnPrivileges(catalog, schema, table, pattern);\n" +
                         "} catch (SQLException e){\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        ResultSet results = null;
        try { 
            try { 
                results = dmd.getColumnPrivileges(catalog, schema, table, pattern);
                global.doSuccess("getColumnPrivileges()");
            } catch(SQLException e) { 
                global.doFailure("getColumnPrivileges()", e);
            }
        } catch (Throwable e) { 
        }
        return results;
    }
    
    public static ResultSet getColumns(JDBCGlobal global, DatabaseMetaData  dmd, 
									   String catalog, String schema, 
									   String table, String pattern) {
        global.writeCode(" // META DATA - GET COLUMNS \n" +
                         "ResultSet results;\n" +
                         "try {\n"+
                         "    results = dmd.getColumns(catalog, schema, table, pattern);\n" +
                         "} catch (SQLException e){\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        ResultSet results = null;
        try { 
            try { 
                results = dmd.getColumns(catalog, schema, table, pattern);
                global.doSuccess("getColumns()");
            } catch(SQLException e) { 
                global.doFailure("getColumns()", e);
            }
        } catch (Throwable e) { 
        }
        return results;
    }
   
    public static ResultSet getCrossReference(JDBCGlobal global, DatabaseMetaData  dmd, 
			                                  String catalog, String schema, 
			                                  String table, String fcatalog, 
			                                  String fschema, String ftable){
        global.writeCode(" // META DATA - GET CROSS REFERENCE \n" +
                         "ResultSet results;\n" +
                         "try {\n"+
                         "    results = dmd.getCrossReference(catalog, schema, table,\n"+
                         "                                   fcatalog, fschema, ftable);\n"+
                         "} catch (SQLException e){\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        ResultSet results = null;
        try { 
            try { 
                results = dmd.getCrossReference(catalog, schema, table,
                                                fcatalog, fschema, ftable);
                global.doSuccess("getCrossReference()");
            } catch(SQLException e) { 
                global.doFailure("getCrossReference()", e);
            }
        } catch (Throwable e) { 
        }
        return results;
    }
    
   public static ResultSet getExportedKeys(JDBCGlobal global, DatabaseMetaData  dmd, 
			                               String catalog, String schema, 
			                               String table) {
        global.writeCode(" // META DATA - GET EXPORTED KEYS \n" +
                         "ResultSet results;\n" +
                         "try {\n"+
                         "    results = dmd.getExportedKeys(catalog, schema, table);\n"+
                         "} catch (SQLException e){\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        ResultSet results = null;
        try { 
            try { 
                results = dmd.getExportedKeys(catalog, schema, table);
                global.doSuccess("getExportedKeys()");
            } catch(SQLException e) { 
                global.doFailure("getExportedKeys()", e);
            }
        } catch (Throwable e) { 
        }
        return results;
    }

   public static ResultSet getImportedKeys(JDBCGlobal global, DatabaseMetaData  dmd, 
			                               String catalog, String schema, 
                                           String table){
        global.writeCode(" // META DATA - GET IMPORTED KEYS \n" +
                         "ResultSet results;\n" +
                         "try {\n"+
                         "    results = dmd.getImportedKeys(catalog, schema, table);\n"+
                         "} catch (SQLException e){\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        ResultSet results = null;
        try { 
            try { 
                results = dmd.getImportedKeys(catalog, schema, table);
                global.doSuccess("getImportedKeys()");
            } catch(SQLException e) { 
                global.doFailure("getImportedKeys()", e);
            }
        } catch (Throwable e) { 
        }
        return results;
    }
   
   public static ResultSet getIndexInfo(JDBCGlobal global, DatabaseMetaData  dmd, 
			                            String catalog, String schema, 
			                            String table, boolean unique, 
			                            boolean approx) {
        global.writeCode(" // META DATA - GET INDEX INFO \n" +
                         "ResultSet results;\n" +
                         "try {\n"+
                         "    results = dmd.getIndexInfo(catalog, schema, table, unique, approx);\n"+
                         "} catch (SQLException e){\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        ResultSet results = null;
        try { 
            try { 
                results = dmd.getIndexInfo(catalog, schema, table, unique, approx);
                global.doSuccess("getIndexInfo()");
            } catch(SQLException e) { 
                global.doFailure("getIndexInfo()", e);
            }
        } catch (Throwable e) { 
        }
        return results;
    }

   public static ResultSet getPrimaryKeys(JDBCGlobal global, DatabaseMetaData  dmd, 
			                              String catalog, String schema, 
			                              String table) {
        global.writeCode(" // META DATA - GET PRIMARY KEYS \n" +
                         "ResultSet results;\n" +
                         "try {\n"+
                         "    results = dmd.getPrimaryKeys(catalog, schema, table);\n"+
                         "} catch (SQLException e){\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        ResultSet results = null;
        try { 
            try { 
                results = dmd.getPrimaryKeys(catalog, schema, table);
                global.doSuccess("getPrimaryKeys()");
            } catch(SQLException e) { 
                global.doFailure("getPrimaryKeys()", e);
            }
        } catch (Throwable e) { 
        }
        return results;
    }
  
   public static ResultSet getProcedures(JDBCGlobal global, DatabaseMetaData  dmd, 
			                             String catalog, 
			                             String schemaPattern, 
			                             String procedurePattern) {
        global.writeCode(" // META DATA - GET PROCEDURES \n" +
                         "ResultSet results;\n" +
                         "try {\n"+
                         "    results = dmd.getProcedures(catalog, schemaPattern, procedurePattern);\n"+
                         "} catch (SQLException e){\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        ResultSet results = null;
        try { 
            try { 
                results = dmd.getProcedures(catalog, schemaPattern, procedurePattern);
                global.doSuccess("getProcedures()");
            } catch(SQLException e) { 
                global.doFailure("getProcedures()", e);
            }
        } catch (Throwable e) { 
        }
        return results;
    }
   
   public static ResultSet getProcedureColumns(JDBCGlobal global, DatabaseMetaData  dmd, 
			                                   String catalog, 
			                                   String schemaPattern, 
			                                   String procedurePattern, 
			                                   String colPattern) {
        global.writeCode(" // META DATA - GET PROCEDURES \n" +
                         "ResultSet results;\n" +
                         "try {\n"+
                         "    results = dmd.getProcedureColumns(catalog, schemaPattern, \n"+
                         "                        procedurePattern, colPattern);\n" +
                         "} catch (SQLException e){\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        ResultSet results = null;
        try { 
            try { 
                results = dmd.getProcedureColumns(catalog, schemaPattern, 
                                                  procedurePattern, colPattern);
                global.doSuccess("getProcedureColumns()");
            } catch(SQLException e) { 
                global.doFailure("getProcedureColumns()", e);
            }
        } catch (Throwable e) { 
        }
        return results;
    }
    
    public static ResultSet getTablePrivileges(JDBCGlobal global, DatabaseMetaData  dmd, 
			                                   String catalog, 
			                                   String schemaPattern, 
			                                   String tableNamePattern){
        global.writeCode(" // META DATA - GET TABLE PRIVILEGES \n" +
                         "ResultSet results;\n" +
                         "try {\n"+
                         "    results = dmd.getTablePrivileges(catalog, schemaPattern, tableNamePattern);\n" +
                         "} catch (SQLException e){\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        ResultSet results = null;
        try { 
            try { 
                results = dmd.getTablePrivileges(catalog, schemaPattern, tableNamePattern);
                global.doSuccess("getTablePrivileges()");
            } catch(SQLException e) { 
                global.doFailure("getTablePrivileges()", e);
            }
        } catch (Throwable e) { 
        }
        return results;
    }
   
   public static ResultSet getTables(JDBCGlobal global, DatabaseMetaData  dmd, 
            						 String catalog, 
			                         String schema, 
			                         String table, String[] types) {
        global.writeCode(" // META DATA - GET TABLES \n" +
                         "ResultSet results;\n" +
                         "try {\n"+
                         "    results = dmd.getTables(catalog, schema, table, types);\n"+
                         "} catch (SQLException e){\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        ResultSet results = null;
        try { 
            try { 
                results = dmd.getTables(catalog, schema, table, types);
                global.doSuccess("getTables()");
            } catch(SQLException e) { 
                global.doFailure("getTables()", e);
            }
        } catch (Throwable e) { 
        }
        return results;
    }
   
   public static ResultSet getVersionColumns(JDBCGlobal global, DatabaseMetaData  dmd, 
			                                 String catalog, 
			                                 String schema, 
			                                 String table){
        global.writeCode(" // META DATA - GET VERSION COLUMNS \n" +
                         "ResultSet results;\n" +
                         "try {\n"+
                         "    results = dmd.getVersionColumns(catalog, schema, table);\n"+
                         "} catch (SQLException e){\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");
        ResultSet results = null;
        try { 
            try { 
                results = dmd.getVersionColumns(catalog, schema, table);
                global.doSuccess("getVersionColumns()");
            } catch(SQLException e) { 
                global.doFailure("getVersionColumns()", e);
            }
        } catch (Throwable e) { 
        }
        return results;
    }
    
    /**
     * Writes every scalar property of the database metadata to outputText. All sample code is
     * written to codeText first, whatever the property calls later return.
     */
    public static void getMetaData (JDBCGlobal global, DatabaseMetaData  dmd, 
							        NFHistoryText outputText, NFHistoryText codeText) {
        // Collects the whole report and appends it once at the end, so outputText receives a
        // single block even if many properties fail.
        StringBuffer databaseMD = new StringBuffer();
        String disp;
        codeText.appendText("// GET DATABASE META DATA \n" +
                            "int ival; \n"  +
                            "String sval; \n" +
                            "boolean bval; \n \n" +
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
        // Each property has its own try block. A driver that throws for one property, or does not
        // implement it, costs only that line: "Can't Get …" with the exception text is written in
        // its place and the rest still runs.
        try { 
            boolean b;
            b= dmd.allProceduresAreCallable();
            // sizeField gets the label, a space pad character, a false flag and width 30. Labels
            // longer than 30 characters are passed the same way, so their alignment depends on
            // sizeField.
            disp = global.sizeField("All Procedures Are Callable:", ' ', false, 30); 
            // Line format is padded label, one space, then the value.
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get allProceduresAreCallable: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.allTablesAreSelectable();
            disp = global.sizeField("All Tables Are Selectable:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get allTablesAreSelectable: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.dataDefinitionCausesTransactionCommit();
            disp = global.sizeField("Data Definition Causes Transaction Commit:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get dataDefinitionCausesTransactionCommit: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.doesMaxRowSizeIncludeBlobs();
            disp = global.sizeField("Does Max Row Size Include Blobs:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get doesMaxRowSizeIncludeBlobs: "+e+"\n");
        }
        // String properties are appended with plain concatenation, so a null from the driver
        // prints as "null".
        try { 
            String s;
            s= dmd.getCatalogSeparator();
            disp = global.sizeField("Catalog Separator:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getCatalogSeparator: "+e+"\n");
        }
        try { 
            String s;
            s= dmd.getCatalogTerm();
            disp = global.sizeField("Catalog Term:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getCatalogTerm: "+e+"\n");
        }
        try { 
            String s;
            s= dmd.getDatabaseProductName();
            disp = global.sizeField("Database Product Name:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getDatabaseProductName: "+e+"\n");
        }
        try { 
            String s;
            s= dmd.getDatabaseProductVersion();
            disp = global.sizeField("Database Product Version:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getDatabaseProductVersion: "+e+"\n");
        }
        // The isolation level is printed as its raw int constant, not as a name.
        try {
            int i;
            i= dmd.getDefaultTransactionIsolation();
            disp = global.sizeField("Default Transaction Isolation:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getDefaultTransactionIsolation: "+e+"\n");
        }
        try {
            int i;
            i= dmd.getDriverMajorVersion();
            disp = global.sizeField("Driver Major Version:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getDriverMajorVersion: "+e+"\n");
        }
        try {
            int i;
            i= dmd.getDriverMinorVersion();
            disp = global.sizeField("Driver Minor Version:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getDriverMinorVersion: "+e+"\n");
        }
        try { 
            String s;
            s= dmd.getDriverName();
            disp = global.sizeField("Driver Name:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getDriverName: "+e+"\n");
        }
        try { 
            String s;
            s= dmd.getDriverVersion();
            disp = global.sizeField("Driver Version:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getDriverVersion: "+e+"\n");
        }
        try { 
            String s;
            s= dmd.getExtraNameCharacters();
            disp = global.sizeField("Extra Name Characters:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getExtraNameCharacters: "+e+"\n");
        }
        try { 
            String s;
            s= dmd.getIdentifierQuoteString();
            disp = global.sizeField("Identifier Quote String:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getIdentifierQuoteString: "+e+"\n");
        }
        // Limits are printed as returned. By JDBC convention 0 means no limit or unknown.
        try { 
            int i;
            i= dmd.getMaxBinaryLiteralLength();
            disp = global.sizeField("Max Binary Literal Length:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxBinaryLiteralLength: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxCatalogNameLength();
            disp = global.sizeField("Max Catalog Name Length:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getCatalogNameLength: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxCharLiteralLength();
            disp = global.sizeField("Max Char Literal Length:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxCharLiteralLength: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxColumnNameLength();
            disp = global.sizeField("Max Column Name Length:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxColumnNameLength: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxColumnsInGroupBy();
            disp = global.sizeField("Max Columns In Group By:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxColumnsInGroupBy: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxColumnsInIndex();
            disp = global.sizeField("Max Columns In Index:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxColumnsInIndex: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxColumnsInOrderBy();
            disp = global.sizeField("Max Columns In Order By:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxColumnsInOrderBy: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxColumnsInSelect();
            disp = global.sizeField("Max Columns In Select:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxColumnsInSelect: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxColumnsInTable();
            disp = global.sizeField("Max Columns In Table:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxColumnsInTable: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxConnections();
            disp = global.sizeField("Max Connections:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxConnections: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxCursorNameLength();
            disp = global.sizeField("Max Cursor Name Length:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxCursorNameLength: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxIndexLength();
            disp = global.sizeField("Max Index Length:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxIndexLength: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxProcedureNameLength();
            disp = global.sizeField("Max Procedure Name Length:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxProcedureNameLength: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxRowSize();
            disp = global.sizeField("Max Row Size:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxRowSize: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxSchemaNameLength();
            disp = global.sizeField("Max Schema Name Length:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxSchemaNameLength: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxStatementLength();
            disp = global.sizeField("Max Statement Length:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxStatementLength: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxStatements();
            disp = global.sizeField("Max Statements:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxStatements: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxTableNameLength();
            disp = global.sizeField("Max Table Name Length:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxTableNameLength: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxTablesInSelect();
            disp = global.sizeField("Max Tables In Select:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxTablesInSelect: "+e+"\n");
        }
        try { 
            int i;
            i= dmd.getMaxUserNameLength();
            disp = global.sizeField("Max User Name Length:", ' ', false, 30); 
            databaseMD.append (disp+" "+i+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getMaxUserNameLength: "+e+"\n");
        }
        try { 
            String s;
            s= dmd.getNumericFunctions();
            disp = global.sizeField("Numeric Functions:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getNumericFunctions: "+e+"\n");
        }
        try { 
            String s;
            s= dmd.getProcedureTerm();
            disp = global.sizeField("Procedure Term:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getProcedureTerm: "+e+"\n");
        }
        try { 
            String s;
            s= dmd.getSQLKeywords();
            disp = global.sizeField("SQL Keywords:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getSQLKeywords: "+e+"\n");
        }
        try { 
            String s;
            s= dmd.getSchemaTerm();
            disp = global.sizeField("Schema Term:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getSchemaTerm: "+e+"\n");
        }
        try { 
            String s;
            s= dmd.getSearchStringEscape();
            disp = global.sizeField("Search String Escape:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getSearchStringEscape: "+e+"\n");
        }
        try { 
            String s;
            s= dmd.getStringFunctions();
            disp = global.sizeField("String Functions:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getStringFunctions: "+e+"\n");
        }
        try { 
            String s;
            s= dmd.getSystemFunctions();
            disp = global.sizeField("System Functions:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getSystemFunctions: "+e+"\n");
        }
        try { 
            String s;
            s= dmd.getTimeDateFunctions();
            disp = global.sizeField("Time Date Functions:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getTimeDateFunctions: "+e+"\n");
        }
        try { 
            String s;
            s= dmd.getURL();
            disp = global.sizeField("URL:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getURL: "+e+"\n");
        }
        try { 
            String s;
            s= dmd.getUserName();
            disp = global.sizeField("User Name:", ' ', false, 30); 
            databaseMD.append (disp+" "+s+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get getUserName: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.isCatalogAtStart();
            disp = global.sizeField("Catalog At Start:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get isCatalogAtStart: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.isReadOnly();
            disp = global.sizeField("Read Only:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get isReadOnly: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.nullPlusNonNullIsNull();
            disp = global.sizeField("Null + Non Null Is Null:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get nullPlusNonNullIsNull: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.nullsAreSortedAtEnd();
            disp = global.sizeField("Nulls Are Sorted At End:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get nullsAreSortedAtEnd: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.nullsAreSortedAtStart();
            disp = global.sizeField("Nulls Are Sorted At Start:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get nullsAreSortedAtStart: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.nullsAreSortedHigh();
            disp = global.sizeField("Nulls Are Sorted High:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get nullsAreSortedHigh: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.nullsAreSortedLow();
            disp = global.sizeField("Nulls Are Sorted Low:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get nullsAreSortedLow: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.storesLowerCaseIdentifiers();
            disp = global.sizeField("Stores Lower Case Identifiers:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get storesLowerCaseIdentifers: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.storesLowerCaseQuotedIdentifiers();
            disp = global.sizeField("Stores Lower Case Quoted Identifiers:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get storesLowerCaseQuotedIdentifers: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.storesMixedCaseIdentifiers();
            disp = global.sizeField("Stores Mixed Case Identifiers:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get storesMixedCaseIdentifers: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.storesMixedCaseQuotedIdentifiers();
            disp = global.sizeField("Stores Mixed Case Quoted Identifiers:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get storesMixedCaseIdentifers: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.storesUpperCaseIdentifiers();
            disp = global.sizeField("Stores Upper Case Identifiers:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get storesUpperCaseIdentifers: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.storesUpperCaseQuotedIdentifiers();
            disp = global.sizeField("Stores Upper Case Quoted Identifiers:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get storesUpperCaseIdentifers: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsANSI92EntryLevelSQL();
            disp = global.sizeField("Supports ANSI92 Entry Level SQL:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsANSI92EntryLevelSQL: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsANSI92FullSQL();
            disp = global.sizeField("Supports ANSI92 Full SQL:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsANSI92FullSQL: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsANSI92IntermediateSQL();
            disp = global.sizeField("Supports ANSI92 Intermediate SQL:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsANSI92IntermediateSQL: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsAlterTableWithAddColumn();
            disp = global.sizeField("Supports Alter Table With Add Column:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsAlterTableWithAddColumn: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsAlterTableWithDropColumn();
            disp = global.sizeField("Supports Alter Table With Drop Column:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsAlterTableWithDropColumn: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsCatalogsInDataManipulation();
            disp = global.sizeField("Supports Catalogs In Data Manipulation:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsCatalogsInDataManipulation: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsCatalogsInIndexDefinitions();
            disp = global.sizeField("Supports Catalogs In Index Definitions:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsCatalogsInIndexDefinitions: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsCatalogsInPrivilegeDefinitions();
            disp = global.sizeField("Supports Catalogs In Privilege Definitions:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsCatalogsInPrivilegeDefinitions: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsCatalogsInProcedureCalls();
            disp = global.sizeField("Supports Catalogs In Procedure Calls:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsCatalogsInProcedureCalls: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsCatalogsInTableDefinitions();
            disp = global.sizeField("Supports Catalogs In Table Definitions:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsCatalogsInTableDefinitions: "+e+"\n");
        }
        try {
            boolean b;
            b= dmd.supportsColumnAliasing();
            disp = global.sizeField("Supports Catalogs In Column Aliasing:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsCatalogsInColumnAliasing: "+e+"\n");
        }
        try {
            boolean b;
            b= dmd.supportsConvert();
            disp = global.sizeField("Supports Convert:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsConvert: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsCoreSQLGrammar();
            disp = global.sizeField("Supports Core SQL Grammar:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsCoreSQLGrammar: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsCorrelatedSubqueries();
            disp = global.sizeField("Supports Correlated Subqueries", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsCorrelatedSubqueries: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsDataDefinitionAndDataManipulationTransactions();
            disp = global.sizeField("Supports Data Definition & Manipulation:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsDataDefinitionAndDataManipulationTransactions: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsDataManipulationTransactionsOnly();
            disp = global.sizeField("Supports Data Manipulation Only:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsDataManipulationTransactionsOnly: "+e+"\n");
        }
        try { 
            boolean b;
            b = dmd.supportsDifferentTableCorrelationNames();
            disp = global.sizeField("Supports Different Table Correlation Names:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsDifferentTableCorrelationNames: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsExpressionsInOrderBy();
            disp = global.sizeField("Supports Expressions In Order By:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsExpressionsInOrderBy: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsExtendedSQLGrammar();
            disp = global.sizeField("Supports Extended SQL Grammar:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsExtendedSQLGrammar: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsFullOuterJoins();
            disp = global.sizeField("Supports Full Outer Joins:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsFullOuterJoins: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsGroupBy();
            disp = global.sizeField("Supports Group By:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsGroupBy: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsGroupByBeyondSelect();
            disp = global.sizeField("Supports Group By Beyond Select:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsGroupByBeyondSelect: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsGroupByUnrelated();
            disp = global.sizeField("Supports Group By Unrelated:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsGroupByUnrelated: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsIntegrityEnhancementFacility();
            disp = global.sizeField("Supports Integrity Enhancement:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsIntegrityEnhancementFacility: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsLikeEscapeClause();
            disp = global.sizeField("Supports Like Escape Clause:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsLikeEscapeClause: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsLimitedOuterJoins();
            disp = global.sizeField("Supports Limited Outer Joins:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsLimitedOuterJoins: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsMinimumSQLGrammar();
            disp = global.sizeField("Supports Minimum SQL Grammar:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsMinimumSQLGrammar: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsMixedCaseIdentifiers();
            disp = global.sizeField("Supports Mixed Case Identifiers:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsMixedCaseIdentifiers: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsMixedCaseQuotedIdentifiers();
            disp = global.sizeField("Supports Mixed Case Quoted Identifiers:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsMixedCaseQuotedIdentifiers: "+e+"\n");
        }
        try {
            boolean b;
            b = dmd.supportsMultipleResultSets();
            disp = global.sizeField("Supports Multiple Result Sets:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsMultipleResultSets: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsMultipleTransactions();
            disp = global.sizeField("Supports Multiple Transactions:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsMultipleTransactions: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsNonNullableColumns();
            disp = global.sizeField("Supports Non-Nullable Columns:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsNonNullableColumns: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsOpenCursorsAcrossCommit();
            disp = global.sizeField("Supports Open Cursors Across Commit:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsOpenCursorsAcrossCommit: "+e+"\n");
        }
        try {
            boolean b;
            b = dmd.supportsOpenCursorsAcrossRollback();
            disp = global.sizeField("Supports Open Cursors Across Rollback:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsOpenCursorsAcrossRollback: "+e+"\n");
        }
        try {
            boolean b;
            b = dmd.supportsOpenStatementsAcrossCommit();
            disp = global.sizeField("Supports Open Statements Across Commit:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsOpenStatementsAcrossCommit: "+e+"\n");
        }
        try {
            boolean b;
            b = dmd.supportsOpenStatementsAcrossRollback();
            disp = global.sizeField("Supports Open Statements Across Rollback:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsOpenStatementsAcrossRollback: "+e+"\n");
        }
        try {
            boolean b;
            b = dmd.supportsOrderByUnrelated();
            disp = global.sizeField("Supports Order By Unrelated:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsOrderByUnrelated: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsOuterJoins();
            disp = global.sizeField("Supports Outer Joins:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsOuterJoins: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsPositionedDelete();
            disp = global.sizeField("Supports Positioned Delete:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsPositionedDelete: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsPositionedUpdate();
            disp = global.sizeField("Supports Positioned Update:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsPositionedUpdate: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsSchemasInDataManipulation();
            disp = global.sizeField("Supports Schemas In Data Manipulation:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsSchemasInDataManipulation: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsSchemasInIndexDefinitions();
            disp = global.sizeField("Supports Schemas In Index Definitions:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsSchemasInIndexDefinitions: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsSchemasInPrivilegeDefinitions();
            disp = global.sizeField("Supports Schemas In Priviledge Definitions:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsSchemasInPrivilegeDefinitions: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsSchemasInProcedureCalls();
            disp = global.sizeField("Supports Schemas In Procedure Calls:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsSchemasInProcedureCalls: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsSchemasInTableDefinitions();
            disp = global.sizeField("Supports Schemas In Table Definitions:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsSchemasInPrivilegeDefinitions: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsSelectForUpdate();
            disp = global.sizeField("Supports Select For Update:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsSelectForUpdate: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsStoredProcedures();
            disp = global.sizeField("Supports Stored Procedures:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsStoredProcedures: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsSubqueriesInComparisons();
            disp = global.sizeField("Supports Subqueries In Comparisons:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsSubqueriesInComparisons: "+e+"\n");
        }
        try { 
            boolean b;
            b= dmd.supportsSubqueriesInExists();
            disp = global.sizeField("Supports Subqueries In Exists:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsSubqueriesInExists: "+e+"\n");
        }
        try {
            boolean b;
            b= dmd.supportsSubqueriesInIns();
            disp = global.sizeField("Supports Subqueries In Ins:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsSubqueriesInIns: "+e+"\n");
        }
        try {
            boolean b;
            b= dmd.supportsSubqueriesInQuantifieds();
            disp = global.sizeField("Supports Subqueries In Quantifieds:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsSubqueriesInQuantifieds: "+e+"\n");
        }
        try {
            boolean b;
            b= dmd.supportsTableCorrelationNames();
            disp = global.sizeField("Supports Table Correlation Names:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsTableCorrelationNames: "+e+"\n");
        }
        try {
            boolean b;
            b= dmd.supportsTransactions();
            disp = global.sizeField("Supports Transactions:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsTransactions: "+e+"\n");
        }
        try {
            boolean b;
            b= dmd.supportsUnion();
            disp = global.sizeField("Supports Union:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsUnion: "+e+"\n");
        }
        try {
            boolean b;
            b= dmd.supportsUnionAll();
            disp = global.sizeField("Supports Union All:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get supportsUnionAll: "+e+"\n");
        }
        try {
            boolean b;
            b= dmd.usesLocalFilePerTable();
            disp = global.sizeField("Uses Local File Per Table:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get usesLocalFilePerTable: "+e+"\n");
        }
        try {
            boolean b;
            b= dmd.usesLocalFiles();
            disp = global.sizeField("Uses Local Files:", ' ', false, 30); 
            databaseMD.append (disp+" "+b+"\n");
        } catch (Exception e){
            databaseMD.append("Can't Get usesLocalFiles: "+e+"\n");
        }
        // The only write to outputText. Nothing is shown if an Error escapes before this point,
        // because the per-property catch blocks catch Exception only.
        outputText.appendText(databaseMD.toString());
    }
}
