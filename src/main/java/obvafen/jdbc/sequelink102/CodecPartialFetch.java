/*
 * Requests a piece of a stream variable with call 206, sending length after the context reference,
 * and reads the returned part into area at offset.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

import jdbc.sql.SQLException;

class CodecPartialFetch extends CodecChainedPacket
{
   StreamVariable strVar;
   int stillToGet;
   byte[] area;
   int offset;
   int length;
   int lengthReturned;

   CodecPartialFetch( StatementContext _context )
   {
      sspCall = 206;
      context = _context;
   }

   void encodeBody() throws IOException
   {
      leos.writeSSPUInt32(context.contextReference);
      strVar.writeObjectOn(leos,length);
   }

   void decodeBodyPlus() throws IOException, SQLException
   {
      int stg = leis.readSSPInt32();
      // A leading -1 marks the end of the data, so stillToGet and lengthReturned become 0 and area
      // is left untouched; any other value is stored as stillToGet before the part is read.
      if( stg != -1 )
      {
         stillToGet = stg;
         lengthReturned = strVar.readPartialObjectFrom(leis,area,offset,length);
      }
      else
      { // End of available data
         stillToGet = 0;
         lengthReturned = 0;
      }
   }
}
