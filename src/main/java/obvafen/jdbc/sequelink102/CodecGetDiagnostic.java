/*
 * Chained request 212 for server diagnostics. Index 0 asks only for the count, which sizes
 * context.diagnostics. An index from 1 upward fetches one message with its code, type, component,
 * function, column and row, and updateContext stores it at index-1.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

import jdbc.sql.SQLException;

class CodecGetDiagnostic extends CodecChainedPacket
{
    int				indexAsked;
    int				nrDiagnostics;
    int				indexReturned;
    Diagnostic	diagnostic;

    CodecGetDiagnostic(Context context)
    {
	sspCall = 212;
	this.context = context;
    }

    void encodeBody()
    throws IOException
    {
	leos.writeSSPUInt32(context.contextReference);
	/* the type of reference we present as first parameter
	   is the type of context where errors occurred
	*/
	leos.writeSSPInt32(context.contextType);
	leos.writeSSPInt32(indexAsked);
    }

    /**
     * Left empty so that no return code is read. For a status-2 reply only the delimiter then
     * follows.
     */
    void decodeBodyMinus()
    throws IOException, SQLException
    {
    }

    void decodeBodyPlus()
    throws IOException, SQLException
    {
	nrDiagnostics = leis.readSSPInt32();
	if (nrDiagnostics < 0)
	    throw(Diagnostic.ClientCoreError(-3006));
	// The message is read only for a specific index. The server must echo that index back, or the
	// reply raises -3006.
	if (indexAsked != 0)
	{
	    indexReturned = leis.readSSPInt32();
	    if (indexReturned != indexAsked)
		throw(Diagnostic.ClientCoreError(-3006));
	    diagnostic = new Diagnostic();
	    diagnostic.message = leis.readSSPCharType();
	    diagnostic.errorCode = leis.readSSPInt32();
	    diagnostic.type = leis.readSSPInt32();
	    // Only types 1 and 2 and components 3 to 6 are accepted. Any other value is treated as a
	    // broken reply.
	    if (diagnostic.type != 2 &&
		diagnostic.type != 1)
		throw(Diagnostic.ClientCoreError(-3006));
	    diagnostic.component = leis.readSSPInt32();
	    if (diagnostic.component != 3 &&
		diagnostic.component != 4 &&
		diagnostic.component != 5 &&
		diagnostic.component != 6)
		throw(Diagnostic.ClientCoreError(-3006));
	    diagnostic.function = leis.readSSPUInt32();
	    diagnostic.columnNumber = leis.readSSPInt32();
	    diagnostic.rowNumber = leis.readSSPInt32();
	    /* add info */
	    diagnostic.serviceName = context.getServiceName();
	}
    }

    void updateContext()
    throws SQLException
    {
	// The array is sized from the first reply that reaches this point. Later replies write into it
	// and never resize it.
	if (context.diagnostics == null)
	    context.diagnostics = new Diagnostic[nrDiagnostics];
	if (indexAsked != 0)
	{
	    // For example, three diagnostics give an array of length 3, and index 3 lands in slot 2.
	    // Index 4 raises -3006.
	    if (indexAsked < 1 || indexAsked > context.diagnostics.length)
		throw(Diagnostic.ClientCoreError(-3006));
	    context.diagnostics[indexAsked-1] = diagnostic;
	}
    }
}
