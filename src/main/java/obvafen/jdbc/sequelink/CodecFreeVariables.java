/*
 * Encodes a request made of the statement's context reference followed by the kind value; this
 * class adds no decoding of its own.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

class CodecFreeVariables extends CodecChainedPacket
{
    int kind; // IN
    
    CodecFreeVariables(StatementContext context)
    { sspCall = 0xCA;
      this.context = context;
    }
    
    void encodeBody() throws IOException
    { leos.writeSSPUInt32(context.contextReference);
      leos.writeSSPInt32(kind);
    }
}
