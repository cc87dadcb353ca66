/*
 * Requests up to length bytes of a stream column and reads the returned piece into area starting
 * at offset.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;

class CodecPartialFetch extends CodecChainedPacket
{
    StreamVariable strVar;
    int stillToGet; // OUT
    byte[] area; // INOUT
    int offset; // INOUT
    int length; // INOUT
    int lengthReturned; // OUT
    
    CodecPartialFetch(StatementContext context)
    { sspCall = 0xCE;
      this.context = context;
    }
    
    void encodeBody() throws IOException
    { leos.writeSSPUInt32(context.contextReference);
      strVar.writeObjectOn(leos, length);
    }
    
    void decodeBodyPlus() throws IOException, SQLException
    { int reportedZone = leis.readSSPInt32();
      // A zone of -1 means no data follows, so both stillToGet and lengthReturned become 0 without
      // reading further.
      if (reportedZone != -1)
      { stillToGet = reportedZone;
        lengthReturned = strVar.readPartialObjectFrom(leis, area, offset, length);
      } else
      { stillToGet = 0;
        lengthReturned = 0;
      }
    }
}
