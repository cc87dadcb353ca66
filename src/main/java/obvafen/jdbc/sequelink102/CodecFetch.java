/*
 * Chained fetch request 15. It sends the context reference, the row count and the continue flag.
 * On reply it reads rows into the cursor variables, and can also fill the output and in/out
 * variables. It counts the rows it receives in rowsReturned.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;
import java.util.Vector;

import jdbc.sql.SQLException;

class CodecFetch extends CodecChainedPacket
{
    int			rowCount;
    int			continueFlag;
    int			rowsReturned;
    int			rowFlag;
    Vector		cursorVariables;
    Vector		outputVariables;
    Vector		inputOutputVariables;

    CodecFetch(StatementContext context)
    {
	sspCall = 15;
	this.context = context;
    }

    void encodeBody()
    throws IOException
    {
	leos.writeSSPUInt32(context.contextReference);
	leos.writeSSPInt32(rowCount);
	leos.writeSSPInt32(continueFlag);
    }

    private void readOutputVariables(Vector vars)
    throws IOException
    {
	int	nrVars;
	int			i;
	Variable	v;

	nrVars = vars.size();
	/* read the output variables */
	for (i=0;i<nrVars;i++)
	{
	    v = (Variable)vars.elementAt(i);
	    v.data.readOutputObjectAndIndicatorFrom(leis);
	}
    }

    /**
     * Reads the first row flag, even for an error reply, and resets the row counter. This way a
     * reused codec never adds to a previous count.
     */
    void decodeBodyMinus()
    throws IOException, SQLException
    {
	rowFlag = leis.readSSPInt32();
	rowsReturned = 0;
    }

    /**
     * Each row's values overwrite the same Variable objects, so the caller sees only the last row
     * read.
     */
    void decodeBodyPlus()
    throws IOException, SQLException
    {
	int nrCursorVars;
	int i;
	Variable[] vars;
	boolean	hasOutput;
	boolean hasInOut;

	vars = Variable.ToVariableArray(cursorVariables);
	nrCursorVars = vars.length;

	// Flag 0 means a row follows: a return code, each cursor variable in order, then the next
	// flag. For example, the flags 0, 0, 4 give two rows and then the output block.
	while (rowFlag == 0)
	{
	    serverRc = leis.readSSPInt32();
	    for (i=0;i<nrCursorVars;i++) vars[i].data.readCursorObjectAndIndicatorFrom(leis);
	    rowsReturned++;
	    rowFlag = leis.readSSPInt32();
	}
	// Flag 4 is followed by a return code, the output values, the in/out values and one more flag,
	// which is read but not checked.
	if (rowFlag == 4)
	{
	    hasOutput = !(outputVariables.isEmpty());
	    hasInOut = !(inputOutputVariables.isEmpty());

	    serverRc = leis.readSSPInt32();
	    if (hasOutput) readOutputVariables(outputVariables);
	    if (hasInOut) readOutputVariables(inputOutputVariables);
	    rowFlag = leis.readSSPInt32();
	}
	else if (rowFlag == 3)
	{
	    // Flag 3 ends the fetch with client error -2007. Other flag values simply stop the decode.
	    throw(Diagnostic.ClientCoreError(-2007));
	}
    }
}
