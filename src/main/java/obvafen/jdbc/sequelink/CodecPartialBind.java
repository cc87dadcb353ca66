/*
 * Sends one piece of a stream parameter: the statement reference, then data written by the stream
 * variable given bytesToSend. The count the stream variable returns is kept in xferred.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

class CodecPartialBind extends CodecChainedPacket
{
    StreamVariable strVar; // IN
    int bytesToSend; // IN
    int xferred; // OUT
    
    CodecPartialBind(StatementContext context)
    { sspCall = 0xCF;
      this.context = context;
    }
    
    void encodeBody() throws IOException
    { leos.writeSSPUInt32(context.contextReference);
      xferred = strVar.writePartialObjectOn(leos, bytesToSend);
    }
}
