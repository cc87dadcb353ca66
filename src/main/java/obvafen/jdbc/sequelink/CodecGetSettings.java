/*
 * Sends a get request for an array of settings, each of which writes its own request, and reads
 * each answer back into the matching setting's info field in the same order.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;

class CodecGetSettings extends CodecChainedPacket
{
    GetSetting[] settings; // INOUT
    int nrProvides;
    
    CodecGetSettings(Context context)
    { sspCall = 0xC8;
      this.context = context;
    }
    
    void encodeBody() throws IOException
    { leos.writeSSPUInt32(context.contextReference);
      leos.writeSSPInt32(context.contextType);
      leos.writeSSPInt32(2); // mean get
      int total = settings.length;
      leos.writeSSPInt32(total);
      for(int i = 0; i < total; i++)
      { settings[i].writeObjectOn(leos);
      }
    }
    
    void decodeBodyPlus() throws IOException, SQLException
    { nrProvides = leis.dis.readInt();
      // The reply count must equal the array length. For example, if 3 settings were sent and the
      // server reports 2, -3006 is raised before any answer is read.
      if (nrProvides != settings.length)  
      { throw Diagnostic.ClientCoreError(-3006);
      }
      for(int iter = 0; iter < nrProvides; iter++)
      { settings[iter].info = settings[iter].readObjectFrom(leis);
      }
    }
}
