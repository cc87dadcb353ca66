/*
 * Encodes call 11 with the owning context's reference, and from the reply stores the return code
 * and the reference the server assigns to this statement context.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

import jdbc.sql.SQLException;

class CodecOpen extends CodecChainedPacket
{
   CodecOpen(StatementContext _context)
   {
      sspCall = 11;
      context = _context;
   }

   void encodeBody() throws IOException
   {
      leos.writeSSPUInt32(context.owner.contextReference);
   }

   void decodeBodyMinus() throws IOException, SQLException
   {
      serverRc = leis.readSSPInt32();
      context.contextReference = leis.readSSPUInt32();
   }
}
