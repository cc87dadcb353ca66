/*
 * Opens a statement under its owner. The request carries the owner's context reference, and the
 * reference returned in the reply becomes this statement context's own, which later statement
 * calls send.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;

class CodecOpen extends CodecChainedPacket
{
    CodecOpen(StatementContext context)
    { sspCall = 0xB;
      this.context = context;
    }
    
    void encodeBody() throws IOException
    { leos.writeSSPUInt32(context.owner.contextReference);
    }
    
    void decodeBodyMinus() throws IOException, SQLException
    { // server return code
      serverRc = leis.readSSPInt32();
      // refcon
      context.contextReference = leis.readSSPUInt32();
    }
}
