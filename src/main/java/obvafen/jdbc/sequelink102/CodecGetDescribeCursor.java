/*
 * Chained request 218 for cursor descriptions. Index 0 asks how many cursors there are. A 1-based
 * index asks for the column descriptions of that cursor, which updateContext stores in the
 * statement's cursorVariableDescriptions.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

import jdbc.sql.SQLException;

class CodecGetDescribeCursor extends CodecChainedPacket
{
    int					indexAsked;
    int					nrVariables;
    VariableDescriptor[]	descriptors;

    CodecGetDescribeCursor(StatementContext context)
    {
	sspCall = 218;
	this.context = context;
    }

    void encodeBody()
    throws IOException
    {
	leos.writeSSPUInt32(context.contextReference);
	leos.writeSSPInt32(indexAsked);
	leos.writeSSPInt32(1);
    }

    /**
     * Always reads the cursor count. Column data follows only when a specific cursor was asked
     * for.
     */
    void decodeBodyPlus()
    throws IOException, SQLException
    {
	nrVariables = leis.readSSPInt32();
	if (nrVariables < 0)
	    throw(Diagnostic.ClientCoreError(-3006));
	if (indexAsked != 0)
	{
	    SessionContext s = (SessionContext)context.owner;
	    int nrCols = s.variableDescriptors.length;
	    descriptors = new VariableDescriptor[nrCols];
	    VariableDescriptor c;
	    for (int i=0;i<nrCols;i++)
	    {
		// Each column is read into a clone of the owning session's descriptor. The session's array
		// fixes how many columns are read and gives the starting values that readObjectFrom fills
		// in.
		c = (VariableDescriptor)(s.variableDescriptors[i]).clone();
		descriptors[i] = c;
		c.readObjectFrom(leis);
	    }
	}
    }

    /**
     * The array is created once, on the first reply with a non-zero count, and is not resized
     * later.
     */
    void updateContext()
    throws SQLException
    {
	StatementContext stmt = (StatementContext)context;

	if (stmt.cursorVariableDescriptions == null && nrVariables != 0)
	    stmt.cursorVariableDescriptions = new VariableDescriptor[nrVariables][];
	if (indexAsked != 0)
	{
	    // A request for a specific cursor fails with -3006 if no array exists or the index is
	    // outside it. For example, index 2 with three cursors is stored in slot 1.
	    if (stmt.cursorVariableDescriptions == null ||
		indexAsked < 1 ||
		indexAsked > stmt.cursorVariableDescriptions.length)
		throw(Diagnostic.ClientCoreError(-3006));
	    stmt.cursorVariableDescriptions[indexAsked-1] = descriptors;
	}
    }
}
