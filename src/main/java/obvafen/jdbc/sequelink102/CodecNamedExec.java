/*
 * Chained request 203 that executes under a cursor name. It sends the input and in/out values and
 * reads back execution status, plus output and in/out values when the statement has any.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;
import java.util.Vector;

import jdbc.sql.SQLException;

class CodecNamedExec extends CodecChainedPacket
{
    StatementContext	stmt;
    int					rowCount;
    int					resultAvailable;
    int					transaction;
    String				cursorName;
    int					cursorType;
    int					scrollOption;
    Vector				inputVariables;
    Vector				outputVariables;
    Vector				inputOutputVariables;

    CodecNamedExec(StatementContext context)
    {
	super();
	sspCall = 203;
	this.stmt = context;
	this.context = context;
    }

    /**
     * Writes each variable's value and indicator in vector order. The order has to match the order
     * in which the variables were defined.
     */
    private void writeInputVariables(Vector vars)
    throws IOException
    {
	int	nrVars;
	int			i;
	Variable		v;

	nrVars = vars.size();
	/* write the input variables */
	for (i=0;i<nrVars;i++)
	{
	    v = (Variable)vars.elementAt(i);
	    v.data.writeInputObjectAndIndicatorOn(leos);
	}
    }

    void encodeBody()
    throws IOException
    {
	boolean hasInput;
	boolean hasInOut;

	hasInput = !(inputVariables.isEmpty());
	hasInOut = !(inputOutputVariables.isEmpty());

	leos.writeSSPCharTypeTranslit(cursorName, 80);
	leos.writeSSPInt32(cursorType);
	leos.writeSSPInt32(scrollOption);

	// The flag tells whether parameter values follow the context reference. Inputs always come
	// before in/outs, the same order used when reading them back.
	if (hasInput || hasInOut)
	{
	    leos.writeSSPInt32(1);
	    leos.writeSSPUInt32(context.contextReference);
	    if (hasInput) writeInputVariables(inputVariables);
	    if (hasInOut) writeInputVariables(inputOutputVariables);
	}
	else
	{
	    leos.writeSSPInt32(0);
	    leos.writeSSPUInt32(context.contextReference);
	}
    }

    private void readOutputVariables(Vector vars)
    throws IOException
    {
	int					nrVars;
	int					i;
	Variable			v;

	nrVars = vars.size();
	/* read the output variables */
	for (i=0;i<nrVars;i++)
	{
	    v = (Variable)vars.elementAt(i);
	    v.data.readOutputObjectAndIndicatorFrom(leis);
	}
    }

    /**
     * These four fields are read even for a status-2 reply, so rowCount and the other fields are
     * also set when the statement fails.
     */
    void decodeBodyMinus()
    throws IOException, SQLException
    {
	serverRc = leis.readSSPInt32();
	rowCount = leis.readSSPInt32();
	resultAvailable = leis.readSSPInt32();
	transaction = leis.readSSPInt32();
    }

    void decodeBodyPlus()
    throws IOException, SQLException
    {
	boolean hasOutput;
	boolean hasInOut;
	int rcLength;

	hasOutput = !(outputVariables.isEmpty());
	hasInOut = !(inputOutputVariables.isEmpty());

	// Output values are read only if the length field after the status equals 4. With any other
	// value they are skipped and the Variables keep their old contents.
	if (hasOutput || hasInOut)
	{
	    rcLength = leis.readSSPInt32();
	    if (rcLength == 4)
	    {
		if (hasOutput) readOutputVariables(outputVariables);
		if (hasInOut) readOutputVariables(inputOutputVariables);
	    }
	}
    }
}
