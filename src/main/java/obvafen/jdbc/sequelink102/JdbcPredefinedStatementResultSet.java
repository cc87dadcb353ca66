/*
 * Result set for predefined metadata queries. Its close also closes the owning statement, holding
 * that statement's lock, and then marks the result set closed and not readable.
 */
package obvafen.jdbc.sequelink102;

import jdbc.sql.SQLException;

class JdbcPredefinedStatementResultSet extends SequeLinkResultSet {

    JdbcPredefinedStatementResultSet(SequeLinkStatement s) throws jdbc.sql.SQLException {
	super(s);
    }

    public void close() throws SQLException {
	synchronized (jls) {
	    jls.close();
	    isClosed = true;
	    canGet = false;
	}
    }
}
