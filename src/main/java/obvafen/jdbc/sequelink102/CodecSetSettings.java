/*
 * Encodes call 200, which applies settings to a context: the context reference and type, a
 * constant 1, the number of settings, and then each setting in array order, so settings must be
 * non-null.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

class CodecSetSettings extends CodecChainedPacket
{
   SetSetting[] settings;

   CodecSetSettings(Context _context)
   {
      sspCall = 200;
      context = _context;
   }

   void encodeBody() throws IOException
   {
      leos.writeSSPUInt32(context.contextReference);
      leos.writeSSPInt32(context.contextType);

      leos.writeSSPInt32(1);
      int cnt = settings.length;
      leos.writeSSPInt32(cnt);
      for( int i=0; i<cnt; i++ )
         settings[i].writeObjectOn(leos);
   }
}
