/*
 * Serves the driver's catalog queries (catalogs, schemas, tables, columns, keys, privileges,
 * procedures, indexes and type info) by running a dedicated statement object for each query on the
 * connection's session and wrapping its output in a result set. Each query locks the connection,
 * builds a new statement bound to jlc.ses, stores it in both the inherited stmt field and ps, runs
 * the request, then builds a JdbcPredefinedStatementResultSet over this object and keeps it in
 * jlrs. Because those fields are shared, a later query replaces the statement and result set of
 * the earlier one. Exported keys, imported keys, best row identifier and version columns are thin
 * wrappers over the foreign-key and special-columns queries.
 */
package obvafen.jdbc.sequelink;

import java.sql.ResultSet;
import java.sql.SQLException;

//===========================================================================
//                      JdbcPredefinedStatement Class
// The JdbcPredefinedStatement Class runs the predefined catalog calls, such
// as SQLGetTypeInfo and SQLTables, and returns their results as result sets.
//---------------------------------------------------------------------------
class JdbcPredefinedStatement extends SequeLinkStatement {
    
    /**
     * Holds the current catalog statement, typed so the catalog calls can be made on it; each
     * query sets it to the same object as the inherited stmt field.
     */
    PredefinedStatement ps;

    //-----------------------------------------------------------------------
    //                          JdbcPredefinedStatement
    //-----------------------------------------------------------------------    
    JdbcPredefinedStatement (SequeLinkConnection jlc)
    throws SQLException {
        // Only the connection is set here, and stmt and ps stay null until a catalog query runs;
        // the statement then adds itself to the connection's observers.
        this.jlc = jlc;
        jlc.addObserver(this);
    }

    //=======================================================================
    //                         _closeResultSet **
    //-----------------------------------------------------------------------    
    void _closeResultSet() { 
    }
    
    //=======================================================================
    //                        setCursorVariables
    //-----------------------------------------------------------------------    
    void setCursorVariables(Variable[] v) {
        // Forwards the variables to the underlying statement first, then mirrors them into
        // cursorVariables; stmt must already be set by a catalog query, or this throws a
        // NullPointerException.
        stmt.setCursorVariables(v);
        
        // cursorVariables is filled from index 1, so slot i takes v[i-1] and slot 0 is left
        // untouched; the array must hold at least v.length + 1 entries. With three variables,
        // slots 1, 2 and 3 receive v[0], v[1] and v[2].
        for (int i=1, len=v.length; i<=len; i++)
            cursorVariables[i].variable = v[i-1];
    }

    //=======================================================================
    //                       predefinedResultSet
    //-----------------------------------------------------------------------    
    private ResultSet predefinedResultSet() throws SQLException {
        jlrs = new JdbcPredefinedStatementResultSet(this);
        return jlrs;        
    }
    
    //=======================================================================
    //                             getCatalogs
    //-----------------------------------------------------------------------    
    ResultSet getCatalogs() throws SQLException {
        // Holding the connection's monitor keeps statement creation, the server request and
        // result-set creation together, so other code locking the same connection cannot
        // interleave its own traffic or replace stmt midway.
        synchronized (jlc) {
            // The chained assignment points both stmt, which the result set reads through, and ps,
            // on which the catalog call is made, at the same new object, dropping any statement
            // left by an earlier query.
            stmt = ps = new CatalogsStatement(jlc.ses);
            ps.getCatalogs();
            // The result set is created only after the request has run, so it is built over the
            // finished statement; it is also kept in jlrs, replacing the previous one.
            return (jlrs = new JdbcPredefinedStatementResultSet(this));
        }
    }

    //=======================================================================
    //                          getColumnPrivileges
    //-----------------------------------------------------------------------    
    ResultSet getColumnPrivileges (String catalog, String schema,
                                   String table, String column)
    throws SQLException {
        synchronized (jlc) {
        stmt = ps = new ColumnPrivilegesStatement(jlc.ses);
        ps.getColumnPrivileges (catalog, schema, table, column);
        return (jlrs = new JdbcPredefinedStatementResultSet(this));
        }
    }

    //=======================================================================
    //                             getColumns
    //-----------------------------------------------------------------------    
    ResultSet getColumns (String catalog,
                          String schemaPattern,
                          String tableNamePattern,
                          String columnNamePattern)
    throws SQLException {
    	synchronized (jlc) {
    		stmt = ps = new ColumnsStatement(jlc.ses);
    	
    		// The pattern arguments are passed exactly as given; no escaping or checking is done
    		// at this level.
    		ps.getColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
    	
    		return (jlrs = new JdbcPredefinedStatementResultSet(this));
	    }
    }

    //=======================================================================
    //                            getForeignKeys
    //-----------------------------------------------------------------------    
    ResultSet getForeignKeys (String pc, String pschema,
                              String pt,
                              String fc, String fs,
                              String ft)
    throws SQLException {
        synchronized (jlc) {
        stmt = ps = new ForeignKeysStatement(jlc.ses);
        // The first three arguments name the primary-key side (catalog, schema, table) and the
        // last three name the foreign-key side; the two wrappers below rely on this order.
        ps.getForeignKeys(pc, pschema, pt, fc, fs, ft);
        return (jlrs = new JdbcPredefinedStatementResultSet(this));
        }
    }
    
    //=======================================================================
    //                            getExportedKeys
    //-----------------------------------------------------------------------    
    ResultSet getExportedKeys(String catalog,
	                          String schema,
	                          String table)
	throws SQLException {
    	// Exported keys are the foreign keys in other tables that refer to this table, so the
    	// table fills the primary side and the foreign side is left null.
    	return getForeignKeys (catalog, schema, table, null, null, null);
    }
    
    //=======================================================================
    //                            getImportedKeys
    //-----------------------------------------------------------------------    
    ResultSet getImportedKeys(String catalog,
		                      String schema,
		                      String table)
	throws SQLException {
    	// Imported keys are this table's own foreign keys, so the table fills the foreign side and
    	// the primary side is left null.
    	return getForeignKeys (null, null, null, catalog, schema, table);
    }
    
    //=======================================================================
    //                             getPrimaryKeys
    //-----------------------------------------------------------------------    
    ResultSet getPrimaryKeys (String catalog, String schema, String table)
    throws SQLException {
        // Follows the same lock, create, run and wrap sequence as getCatalogs, with catalog,
        // schema and table passed through unchanged.
        synchronized (jlc) {
        stmt = ps = new PrimaryKeysStatement(jlc.ses);
        ps.getPrimaryKeys(catalog, schema, table);
        return (jlrs = new JdbcPredefinedStatementResultSet(this));
        }
    }
    
    //=======================================================================
    //                       getProcedureColumns
    //-----------------------------------------------------------------------    
    ResultSet getProcedureColumns (String catalog,
                                   String schemaPattern,
                                   String procedureNamePattern,
                                   String columnNamePattern)
    throws SQLException {
        synchronized (jlc) {
        stmt = ps = new ProcedureColumnsStatement(jlc.ses);
        
        // All four arguments reach the statement unchanged; no defaults are substituted here for
        // null.
        ps.getProcedureColumns(catalog, schemaPattern,
                procedureNamePattern, columnNamePattern);
        
        return (jlrs = new JdbcPredefinedStatementResultSet(this));
        }
    }

    //=======================================================================
    //                           getProcedures
    //-----------------------------------------------------------------------    
    ResultSet getProcedures (String catalog,
                             String schemaPattern,
                             String procedureNamePattern)
    throws SQLException {
        synchronized (jlc) {
        stmt = ps = new ProceduresStatement(jlc.ses);
        ps.getProcedures(catalog, schemaPattern, procedureNamePattern);
        
        return (jlrs = new JdbcPredefinedStatementResultSet(this));
        }
    }

    //=======================================================================
    //                              getSchemas
    //-----------------------------------------------------------------------    
    ResultSet getSchemas() throws SQLException {
        synchronized (jlc) {
        stmt = ps = new SchemasStatement(jlc.ses);
        ps.getSchemas();
        
        return (jlrs = new JdbcPredefinedStatementResultSet(this));
        }
    }

    //=======================================================================
    //                           getSpecialColumns
    //-----------------------------------------------------------------------    
    ResultSet getSpecialColumns (int identifierType,
                                 String catalog,
                                 String schema, 
                                 String table, 
                                 int scope,
                                 int nullable) throws SQLException {
        synchronized (jlc) {
        // identifierType, scope and nullable are plain ints here; getBestRowIdentifier and
        // getVersionColumns are the callers that choose their values.
        stmt = ps = new SpecialColumnsStatement(jlc.ses);
        ps.getSpecialColumns(identifierType, catalog, schema, table, 
                scope, nullable);
        
        return (jlrs = new JdbcPredefinedStatementResultSet(this));
        }
    }

    //=======================================================================
    //                             getBestRowIdentifier
    //-----------------------------------------------------------------------    
    ResultSet getBestRowIdentifier (String catalog, 
                                    String schema, 
                                    String table, 
                                    int scope,
                                    boolean nullable) throws SQLException {
        // identifier type 1: best row identifier
        return getSpecialColumns (1, catalog,
                schema, table, scope, nullable ? 1 : 0);
    }

    //=======================================================================
    //                          getVersionColumns
    //-----------------------------------------------------------------------    
    ResultSet getVersionColumns (String catalog, String schema, String table)
    throws SQLException {
        // identifier type 2: row version columns
        return getSpecialColumns (2, 
                                  catalog, schema, table, 0, 0);
    }

    //=======================================================================
    //                             getIndexInfo
    //-----------------------------------------------------------------------    
    ResultSet getIndexInfo (String catalog, String schema, String table, 
                            boolean unique, boolean approximate)
    throws SQLException {
        synchronized (jlc) {
        stmt = ps = new StatisticsStatement(jlc.ses);
        // The JDBC booleans become 1 or 0 flags, so unique = true with approximate = false sends 1
        // and 0.
        ps.getStatistics(catalog, schema, table, unique ? 1 : 0,
                         approximate ? 1: 0);
        
        return (jlrs = new JdbcPredefinedStatementResultSet(this));
        }
    }

    //=======================================================================
    //                        getTablePrivileges
    //-----------------------------------------------------------------------    
    ResultSet getTablePrivileges (String catalog, String schemaPattern,
                                  String tableNamePattern) 
    throws SQLException {
        synchronized (jlc) {
        // The schema and table patterns are passed through unchanged, as in getTables.
        stmt = ps = new TablePrivilegesStatement(jlc.ses);
        ps.getTablePrivileges (catalog, schemaPattern, tableNamePattern);
        
        return (jlrs = new JdbcPredefinedStatementResultSet(this));
        }
    }
    
    //=======================================================================
    //                              getTables
    //-----------------------------------------------------------------------    
    ResultSet getTables (String catalog, 
                         String schemaPattern,
                         String tableNamePattern,
                         String types[])
    throws SQLException {
        synchronized (jlc) {
        // filterType is a bit mask of table types that starts at 0, so only recognised type names
        // add bits to it.
        int filterType = 0;
        // A null types array asks for every type, 31 being all five bits 1 + 2 + 4 + 8 + 16 set,
        // whereas an empty array leaves the mask at 0.
        if (types != null) {
            String frcTypes[] = {"TABLE", "VIEW", "SYSTEM TABLE", 
                    "ALIAS", "SYNONYM"};
            // filter bits matching frcTypes
            int qryTypes[] = {1, 2, 4, 8, 16};

            String frcType;
            int len = frcTypes.length;
            int xlen = types.length;
            for (int x=0; x<xlen; x++) {
                frcType = types[x];
                for (int y=0; y<len; y++) {
                    // Matching is exact and case-sensitive, so a name that is not in frcTypes,
                    // such as "table", adds nothing.
                    if (frcType.equals(frcTypes[y])) {
                        // OR-ing makes duplicate names harmless: {"TABLE", "VIEW", "TABLE"} gives
                        // 1 | 2 | 1 = 3.
                        filterType |= qryTypes[y];
                    }   // if
                }   // for
            }   // for x
        } else
            filterType = 31;    // all table types
        
        stmt = ps = new TablesStatement(jlc.ses);
        // The requested types reach the server only as this mask, never as the original strings.
        ps.getTables(catalog, schemaPattern, tableNamePattern, filterType);
        
        return (jlrs = new JdbcPredefinedStatementResultSet(this));
        }
    }

    //=======================================================================
    //                           getTableTypes
    //-----------------------------------------------------------------------    
    ResultSet getTableTypes()
    throws SQLException { 
        synchronized (jlc) {
        // Takes no arguments, and nothing is filtered here; the result set lists whatever the
        // request returns.
        stmt = ps = new TableTypesStatement(jlc.ses);
        ps.getTableTypes();
        
        return (jlrs = new JdbcPredefinedStatementResultSet(this));
        }
    }
    
    //=======================================================================
    //                           getTypeInfo
    //-----------------------------------------------------------------------    
    ResultSet getTypeInfo()
    throws SQLException {   
        // Uses the same lock, create, run and wrap sequence as the other catalog queries, this
        // time on a type-info statement.
        synchronized (jlc) {
        stmt = ps = new TypeInfoStatement(jlc.ses);
        ps.getTypeInfo(0);
        
        return (jlrs = new JdbcPredefinedStatementResultSet(this));
        }
    }
}
