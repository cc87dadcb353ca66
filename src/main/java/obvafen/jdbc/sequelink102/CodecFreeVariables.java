/*
 * Chained request 202. It sends the context reference and the value of kind, and reads back only
 * the base return code.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

class CodecFreeVariables extends CodecChainedPacket
{
    int		kind;

    CodecFreeVariables(StatementContext context)
    {
	sspCall = 202;
	this.context = context;
    }

    void encodeBody()
    throws IOException
    {
	leos.writeSSPUInt32(context.contextReference);
	leos.writeSSPInt32(kind);
    }
}
