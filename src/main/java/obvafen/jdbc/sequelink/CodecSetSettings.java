/*
 * Encodes a set request: reference, context type, the set code, the count, then each setting
 * written by itself. Nothing is decoded specifically here.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

class CodecSetSettings extends CodecChainedPacket
{
    SetSetting[] settings; // IN

    CodecSetSettings(Context context)
    { sspCall = 0xC8;
      this.context = context;
    }
    
    void encodeBody() throws IOException
    { leos.writeSSPUInt32(context.contextReference);
      leos.writeSSPInt32(context.contextType);
      leos.writeSSPInt32(1); // mean set
      int total = settings.length;
      leos.writeSSPInt32(total);
      for(int i = 0; i < total; i++)
      { settings[i].writeObjectOn(leos);
      }
    }
}
