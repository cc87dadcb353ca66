/*
 * Builds a full-packet logon carrying two parameters transliterated to 80, the value 4096 and the
 * requested packet size. The reply sets the session's context reference and may shrink the
 * network's user data size.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;

class CodecLogon extends CodecFullPacket
{
    String logonParameter1; // IN
    String logonParameter2; // IN
    int networkPacketSize; // IN and OUT
    
    CodecLogon(SessionContext ctx)
    { sspCall = 0xA;
      context = ctx;
    }
    
    void encodeBody() throws IOException
    { leos.writeSSPCharTypeTranslit(logonParameter1, 80);
      leos.writeSSPCharTypeTranslit(logonParameter2, 80);
      leos.writeSSPInt32(4096);
      leos.writeSSPInt32(networkPacketSize); // size
    }
    
    void decodeBody() throws IOException, SQLException
    { int updateCount, transact, runtimeCapability, type, maxBufferSize;
      Network network;
      
      // An error word of 2 from the header means no body follows, so nothing is read and the
      // context reference stays as it was.
      if (leError == 2) return;
      leis.readSSPInt32(); // must be read, value unused
      ((SessionContext)context).contextReference = leis.readSSPUInt32();
      updateCount = leis.readSSPInt32();
      transact = leis.readSSPInt32();
      runtimeCapability = leis.readSSPInt32();
      // The logon is rejected with -2003 only when all three hold: the update count is 0, transact
      // is 0 and the capability is below 2.
      if((updateCount == 0) && (transact == 0) && (runtimeCapability < 2))
      { throw Diagnostic.ClientCoreError(-2003);
      }
      network = ((SessionContext)context).network;
      type = leis.readSSPInt32();
      // The reported size must lie between 4093 and the network's current size. For example, with
      // a current size of 8192 a reported 4096 is accepted and becomes the new size, while 9000
      // raises -2004.
      if ((type < 4093) || (type > network.getUserDataSize()))
      { throw Diagnostic.ClientCoreError(-2004);
      }
      maxBufferSize = type;
      if (maxBufferSize != network.getUserDataSize())
      { network.setUserDataSize(maxBufferSize);
      }
    }
}
