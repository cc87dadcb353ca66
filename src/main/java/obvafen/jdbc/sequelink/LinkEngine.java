/*
 * Performs request/response exchanges with the server over the context's network: a packet, or a
 * chain of packets, is encoded into the network's output buffer and written, and the reply is
 * decoded from the network's input stream. Both paths select the SSP 5 encoding when
 * context.sspVersion is 5 and apply the context's transliteration. An IOException while sending
 * becomes client error -3004 and one while receiving becomes -3005. After a successful exchange,
 * the error level decoded from the reply sets the context's server error and warning flags.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

//===========================================================================
//                             LinkEngine Class
// The LinkEngine class provides the low level network communication.  This
// class encapsulates the construction of that network traffic.
//---------------------------------------------------------------------------
class LinkEngine {
    
    //=======================================================================
    //                              sendDirect
    //-----------------------------------------------------------------------    
    static void sendDirect(Context context, CodecFullPacket packet)
    throws SQLException {
        // 0 while sending, 1 while receiving; selects the error code
        int state = 0;
        // The compact integer form is used only for protocol version 5, and the same flag goes to
        // both streams so that the request and the reply are coded alike.
        boolean ssp5 = (context.sspVersion == 5);
        Network network = context.network;
        try {
            state = 0;
            OutputStreamOnByteArray osba = network.getOutputStream();
            LinkEngineOutputStream leostream = 
                new LinkEngineOutputStream(osba, ssp5, context.translit);
            // The packet encodes through leos and later decodes through leis, so each stream must
            // be attached before the matching encode or decode call.
            packet.leos = leostream;
            packet.encode();
            
            network.write(osba);
            // Once the write has returned, any later IOException counts as a receive failure.
            state = 1;
            
            LinkEngineInputStream leistream =
                new LinkEngineInputStream(network.getInputStream(),
                        ssp5, context.translit);
            packet.leis = leistream;
            packet.decode();
        } catch (IOException e) {
            // state tells which half of the exchange failed: 0 gives -3004 and 1 gives -3005.
            if (state != 0)
                throw Diagnostic.ClientCoreError(-3005);
            else
                throw Diagnostic.ClientCoreError(-3004);
        }
        // leError 2 marks a server error and 1 a warning; any other value clears both, and each
        // successful exchange overwrites both flags.
        context.hasServerError = packet.leError == 2;
        context.hasServerWarning = packet.leError == 1;
    }
    
    //=======================================================================
    //                                 send
    //-----------------------------------------------------------------------    
    static void send(Context context, CodecChainedPacket packet)
    throws SQLException {
        // Wrapping the packet in a one-element vector lets a single packet go through sendChain.
        Vector dgs = new Vector(1);
        dgs.addElement(packet);
        
        sendChain(context,dgs);
    }
    
    //=======================================================================
    //                               sendChain
    //-----------------------------------------------------------------------    
    static void sendChain(Context context, Vector dgs)
    throws SQLException {
        // 0 while sending, 1 while receiving; selects the error code
        int state = 0;
        boolean ssp5 = (context.sspVersion == 5);
        Network network = context.network;
        LinkEngineOutputStream leostream;
        CodecChain codc;
        
        try {
            LinkEngineInputStream leistream;
            
            // Each pass is a full round trip with a new CodecChain over the same vector dgs, and
            // the loop repeats while packets remain in dgs after decode; an initially empty vector
            // still makes one exchange.
            do {
                state = 0;
                
                OutputStreamOnByteArray osba = network.getOutputStream();
                leostream = new LinkEngineOutputStream(osba, ssp5, 
                                                       context.translit);
        
                codc = new CodecChain(context);
                codc.leos = leostream;
                codc.packets = dgs;
                
                codc.encode();

                network.write(osba);
                state = 1;
                
                leistream =
                    new LinkEngineInputStream(network.getInputStream(),
                                              ssp5,context.translit);
                codc.leis = leistream;
                codc.decode();
            } while (!codc.packets.isEmpty());
        } catch (IOException e) {
            if (state != 0)
                throw Diagnostic.ClientCoreError(-3005);
            else
                throw Diagnostic.ClientCoreError(-3004);
        }
        
        // Only the last round trip's error level sets the flags.
        context.hasServerError = codc.leError == 2;
        context.hasServerWarning = codc.leError == 1;
    }
}
