/*
 * Builds a full packet, with its own header, that gets one setting, or two when server4 is set.
 * Each setting is sent as an id, a size of 4 and a 3. The reply gives the server version and, for
 * server4, a type mask. ConnectionContext sends it first with server4 true and falls back to false
 * if that attempt throws.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;

class CodecGetServerVersion extends CodecFullPacket
{
    int serverVersion; // OUT
    int sspTypeMask; // OUT
    boolean server4; // IN
    
    CodecGetServerVersion(ConnectionContext context, boolean server4)
    { sspCall = 0xC8;
      this.context = context;
      this.server4 = server4;
    }
    
    void encodeBody() throws IOException
    { leos.writeSSPUInt32(context.contextReference);
      leos.writeSSPInt32(context.contextType);
      leos.writeSSPInt32(2); // mean get
      leos.writeSSPInt32((server4 ? 2 : 1)); // number of settings
      // first, asks for 2001
      leos.writeSSPInt32(2001);
      leos.writeSSPInt32(4); // size
      leos.writeSSPInt32(3);
      if(!server4)
      { return;
      }
      // then, asks for 2015
      leos.writeSSPInt32(2015);
      leos.writeSSPInt32(4); // size
      leos.writeSSPInt32(3);
    }
    
    void decodeBody() throws IOException, SQLException
    { leis.readSSPUInt32();
      // The result type must equal the number of settings asked: 1 without server4 and 2 with it.
      // Anything else raises -3006. Both values are read as plain big-endian ints through dis.
      int resultType = leis.readSSPInt32();
      // now, depends
      if (((!server4) && (resultType == 1)) ||
          ((server4) && (resultType == 2)))
      { serverVersion = leis.dis.readInt();
        if (server4)
        { sspTypeMask = leis.dis.readInt();
        }
      } else
      { throw Diagnostic.ClientCoreError(-3006);
      }
    }
}
