/*
 * Chained request 201. It sends the context reference and a count, then lets each Variable in vars
 * write itself in vector order.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;
import java.util.Vector;

class CodecExtendedDefine extends CodecChainedPacket
{
    Vector	vars;

    CodecExtendedDefine(StatementContext context)
    {
	super();
	sspCall = 201;
	this.context = context;
    }

    void encodeBody()
    throws IOException
    {
	leos.writeSSPUInt32(context.contextReference);
	int nrVars = vars.size();
	// The count goes straight through dos rather than through writeSSPInt32, unlike the reference
	// before it.
	leos.dos.writeInt(nrVars);
	for (int i=0;i<nrVars;i++) ((Variable)vars.elementAt(i)).writeObjectOn(leos);
    }
}
