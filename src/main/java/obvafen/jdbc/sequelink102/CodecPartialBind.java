/*
 * Sends one chunk of a stream variable under call 207: after the context reference, strVar is
 * asked to write bytesToSend bytes, and the count it returns is kept in xferred.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

class CodecPartialBind extends CodecChainedPacket
{
   StreamVariable strVar;
   int bytesToSend;
   int xferred;

   CodecPartialBind( StatementContext _context )
   {
      sspCall = 207;
      context = _context;
   }

   void encodeBody() throws IOException
   {
      leos.writeSSPUInt32(context.contextReference);
      xferred = strVar.writePartialObjectOn(leos,bytesToSend);
   }
}
