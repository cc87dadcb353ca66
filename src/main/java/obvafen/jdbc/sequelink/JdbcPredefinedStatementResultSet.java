package obvafen.jdbc.sequelink;

import java.sql.SQLException;

//===========================================================================
//                        JdbcPredefinedStatementResultSet Class
// The JdbcPredefinedStatementResultSet Class.  Rather than define a 
// ResultSet implementation for each kind of resultset that is emulated,
// the SequeLinkResultSet implementation is reused here.
//---------------------------------------------------------------------------
class JdbcPredefinedStatementResultSet extends SequeLinkResultSet {
    
    //-----------------------------------------------------------------------    
    //                    JdbcPredefinedStatementResultSet
    //-----------------------------------------------------------------------    
    JdbcPredefinedStatementResultSet (SequeLinkStatement jls)
    throws SQLException {
        // Reuses the general result-set decoding, so catalog results are read the same way as
        // query results.
        super(jls);
    }

    //=======================================================================
    //                               close
    //-----------------------------------------------------------------------    
    public void close ()
    throws SQLException {
        // Locks the owning statement so closing cannot overlap other work on the same statement.
        synchronized (jls) {
            // Closing this result set also closes the statement that produced it, because each
            // catalog call makes its own statement.
            jls.close();
            // isClosed and canGet are set after jls.close(), so if close throws, this result set
            // keeps its previous state.
            isClosed = true;
            canGet = false;
        }
    }
}
