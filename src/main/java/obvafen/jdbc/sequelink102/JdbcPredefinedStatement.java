/*
 * Answers database-metadata queries by running predefined server statements. Each query method
 * holds the connection's monitor while it creates the matching statement on the connection's
 * session, stores it in both stmt and ps, issues the request, and wraps this statement in a new
 * result set kept in jlrs. Shortcut methods such as getExportedKeys and getVersionColumns call a
 * general query with fixed arguments. Every call overwrites stmt, ps and jlrs, so the fields
 * always refer to the latest query.
 */
package obvafen.jdbc.sequelink102;

import jdbc.sql.ResultSet;
import jdbc.sql.SQLException;

class JdbcPredefinedStatement extends SequeLinkStatement {
    /**
     * Holds the same object as stmt, typed so that the metadata request methods can be called on
     * it.
     */
    PredefinedStatement ps;

    JdbcPredefinedStatement(SequeLinkConnection jlc) throws jdbc.sql.SQLException {
	this.jlc = jlc;
	// Registers this statement with the connection as an observer.
	jlc.addObserver(this);
    }

    void _closeResultSet() {
    }

    /**
     * Hands the variables to the current stmt, then rebinds the cursor variables. These are
     * indexed from 1 while vars is indexed from 0, so vars[0] goes to cursorVariables[1], and
     * cursorVariables must hold at least vars.length + 1 slots.
     */
    void setCursorVariables(Variable vars[]) {
	stmt.setCursorVariables(vars);
	int n = vars.length;
	for (int i = 1; i <= n; ++i)
	    cursorVariables[i].variable = vars[i - 1];
    }

    private ResultSet predefinedResultSet() throws SQLException {
	jlrs = new JdbcPredefinedStatementResultSet(this);
	return jlrs;
    }

    ResultSet getCatalogs() throws SQLException {
	// Locking the connection keeps the statement creation, the request and the result-set wrapping
	// of one query from interleaving with other work on the same connection.
	synchronized (jlc) {
	    stmt = ps = new CatalogsStatement(jlc.ses);
	    ps.getCatalogs();
	    return (jlrs = new JdbcPredefinedStatementResultSet(this));
	}
    }

    ResultSet getColumnPrivileges(String s, String s1, String s2, String s3) throws SQLException {
	synchronized (jlc) {
	    stmt = ps = new ColumnPrivilegesStatement(jlc.ses);
	    ps.getColumnPrivileges(s, s1, s2, s3);
	    return (jlrs = new JdbcPredefinedStatementResultSet(this));
	}
    }

    ResultSet getColumns(String s, String s1, String s2, String s3) throws SQLException {
	synchronized (jlc) {
	    stmt = ps = new ColumnsStatement(jlc.ses);
	    ps.getColumns(s, s1, s2, s3);
	    return (jlrs = new JdbcPredefinedStatementResultSet(this));
	}
    }

    ResultSet getForeignKeys(String s, String s1, String s2, String s3, String s4, String s5) throws SQLException {
	synchronized (jlc) {
	    stmt = ps = new ForeignKeysStatement(jlc.ses);
	    ps.getForeignKeys(s, s1, s2, s3, s4, s5);
	    return (jlrs = new JdbcPredefinedStatementResultSet(this));
	}
    }

    ResultSet getExportedKeys(String s, String s1, String s2) throws SQLException {
	// Exported keys fill only the first three arguments and imported keys only the last three. The
	// other side is passed as null.
	return getForeignKeys(s, s1, s2, null, null, null);
    }

    ResultSet getImportedKeys(String s, String s1, String s2) throws SQLException {
	return getForeignKeys(null, null, null, s, s1, s2);
    }

    ResultSet getPrimaryKeys(String s, String s1, String s2) throws SQLException {
	synchronized (jlc) {
	    stmt = ps = new PrimaryKeysStatement(jlc.ses);
	    ps.getPrimaryKeys(s, s1, s2);
	    return (jlrs = new JdbcPredefinedStatementResultSet(this));
	}
    }

    ResultSet getProcedureColumns(String s, String s1, String s2, String s3) throws SQLException {
	synchronized (jlc) {
	    stmt = ps = new ProcedureColumnsStatement(jlc.ses);
	    ps.getProcedureColumns(s, s1, s2, s3);
	    return (jlrs = new JdbcPredefinedStatementResultSet(this));
	}
    }

    ResultSet getProcedures(String s, String s1, String s2) throws SQLException {
	synchronized (jlc) {
	    stmt = ps = new ProceduresStatement(jlc.ses);
	    ps.getProcedures(s, s1, s2);
	    return (jlrs = new JdbcPredefinedStatementResultSet(this));
	}
    }

    ResultSet getSchemas() throws SQLException {
	synchronized (jlc) {
	    stmt = ps = new SchemasStatement(jlc.ses);
	    ps.getSchemas();
	    return (jlrs = new JdbcPredefinedStatementResultSet(this));
	}
    }

    ResultSet getSpecialColumns(int i, String cat, String sch, String tab, int sc, int nullable) throws SQLException {
	synchronized (jlc) {
	    stmt = ps = new SpecialColumnsStatement(jlc.ses);
	    ps.getSpecialColumns(i, cat, sch, tab, sc, nullable);
	    return (jlrs = new JdbcPredefinedStatementResultSet(this));
	}
    }

    ResultSet getBestRowIdentifier(String s, String s1, String s2, int i, boolean flag) throws SQLException {
	// Kind 1 asks for the best row identifier. The boolean nullable flag is sent as 1 or 0.
	return getSpecialColumns(1, s, s1, s2, i, flag ? 1 : 0);
    }

    ResultSet getVersionColumns(String s, String s1, String s2) throws SQLException {
	// Kind 2 asks for version columns, with scope and nullable fixed at 0.
	return getSpecialColumns(2, s, s1, s2, 0, 0);
    }

    ResultSet getIndexInfo(String s, String s1, String s2, boolean flag, boolean flag1) throws SQLException {
	synchronized (jlc) {
	    stmt = ps = new StatisticsStatement(jlc.ses);
	    // Both boolean filters are sent as 1 for true and 0 for false.
	    ps.getStatistics(s, s1, s2, flag ? 1 : 0, flag1 ? 1 : 0);
	    return (jlrs = new JdbcPredefinedStatementResultSet(this));
	}
    }

    ResultSet getTablePrivileges(String s, String s1, String s2) throws SQLException {
	synchronized (jlc) {
	    stmt = ps = new TablePrivilegesStatement(jlc.ses);
	    ps.getTablePrivileges(s, s1, s2);
	    return (jlrs = new JdbcPredefinedStatementResultSet(this));
	}
    }

    ResultSet getTables(String s, String s1, String s2, String tableTypes[]) throws SQLException {
	synchronized (jlc) {
	    // Each known type name maps to one bit. The names are matched case-sensitively with
	    // equals, so every element of tableTypes must be non-null.
	    String mcmTableTypes[] = { "TABLE", "VIEW", "SYSTEM TABLE", "ALIAS", "SYNONYM" };
	    int mcmTableTypeNumbers[] = { 1, 2, 4, 8, 16 };
	    int NSdConstantTableTypes = 31;

	    int types = 0;

	    if (tableTypes != null) {
		int nArgs = tableTypes.length;
		int nTypes = mcmTableTypes.length;
		// The types are ORed into a mask. For example, {"TABLE", "VIEW"} gives 1 | 2 = 3, and an
		// unknown name adds nothing. An empty array leaves the mask at 0.
		mainlp: for (int i = 0; i < nArgs; ++i) {
		    String currArg = tableTypes[i];
		    for (int j = 0; j < nTypes; ++j) {
			if (currArg.equals(mcmTableTypes[j])) {
			    types |= mcmTableTypeNumbers[j];
			    continue mainlp;
			}
		    }

		    // Ignore unrecognized/inapplicable table types
		}
	    } else
		types = NSdConstantTableTypes;

	    stmt = ps = new TablesStatement(jlc.ses);
	    ps.getTables(s, s1, s2, types);
	    return (jlrs = new JdbcPredefinedStatementResultSet(this));
	}
    }

    ResultSet getTableTypes() throws SQLException {
	synchronized (jlc) {
	    stmt = ps = new TableTypesStatement(jlc.ses);
	    ps.getTableTypes();
	    return (jlrs = new JdbcPredefinedStatementResultSet(this));
	}
    }

    ResultSet getTypeInfo() throws SQLException {
	synchronized (jlc) {
	    stmt = ps = new TypeInfoStatement(jlc.ses);
	    ps.getTypeInfo(0);
	    return (jlrs = new JdbcPredefinedStatementResultSet(this));
	}
    }
}
