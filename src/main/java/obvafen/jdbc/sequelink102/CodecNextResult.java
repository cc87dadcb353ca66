/*
 * Decodes the reply to protocol call 213 for a statement. The fixed part gives the server return
 * code, the row count and a result-available value, and the extended part fills the statement's
 * output and input/output variables from the stream.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;
import java.util.Vector;

import jdbc.sql.SQLException;

class CodecNextResult extends CodecChainedPacket
{
   StatementContext stmt;

   int rowCount;
   int resultAvailable;
   Vector outputVariables;
   Vector inputOutputVariables;

   CodecNextResult( StatementContext _context )
   {
      sspCall = 213;
      context = _context;
      stmt = _context;
   }

   void decodeBodyMinus() throws IOException, SQLException
   {
      serverRc = leis.readSSPInt32();
      rowCount = leis.readSSPInt32();
      resultAvailable = leis.readSSPInt32();
   }

   void decodeBodyPlus() throws IOException, SQLException
   {
      // bit 0: output variables present, bit 1: input/output variables present
      int cntComp = (outputVariables.isEmpty()?0:1);
      cntComp += (inputOutputVariables.isEmpty()?0:2);

      // Variable values are read only when a vector is non-empty and the next integer is 4. With
      // both vectors present, cntComp is 3 and the output variables are read before the
      // input/output ones.
      if( cntComp != 0 )
         if( leis.readSSPInt32() == 4 )
         {
            if( (cntComp & 0x0001) != 0 )
               readOutputVariables(outputVariables);
            if( (cntComp & 0x0002) != 0 )
               readOutputVariables(inputOutputVariables);
         }
   }

   private void readOutputVariables( Vector vec ) throws IOException
   {
      int cnt = vec.size();
      for( int i=0; i<cnt; i++ )
         ((Variable)vec.elementAt(i)).data.readOutputObjectAndIndicatorFrom(leis);
   }
}
