/*
 * Chained request 217. It sends the context reference and the number of descriptors, then each
 * descriptor's id, type and length in array order. It adds nothing to the base reply handling.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

class CodecDefineDescribe extends CodecChainedPacket
{
    VariableDescriptor[]	descriptors;

    CodecDefineDescribe(SessionContext context)
    {
	sspCall = 217;
	this.context = context;
    }

    void encodeBody()
    throws IOException
    {
	leos.writeSSPUInt32(context.contextReference);
	// A null descriptors array would fail here, so it must be set before encoding.
	int nrOut = descriptors.length;
	leos.writeSSPInt32(nrOut);
	for (int i=0;i<nrOut;i++)
	{
	    VariableDescriptor descriptor = descriptors[i];
	    leos.writeSSPInt32(descriptor.id);
	    leos.writeSSPInt32(descriptor.type);
	    leos.writeSSPInt32(descriptor.length);
	}
    }
}
