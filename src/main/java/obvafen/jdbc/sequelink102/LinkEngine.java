/*
 * Runs request/response round trips with the server over the context's network. A packet, or a
 * chain of packets, is encoded into the network's output buffer and written, and the reply is
 * decoded from the network's input stream. An IOException becomes client error -3004 if it happens
 * while encoding or writing, and -3005 if it happens while reading or decoding. The reply's error
 * level then sets the context's server error and warning flags.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;
import java.util.Vector;

import jdbc.sql.SQLException;

class LinkEngine {

    static void sendDirect(Context context, CodecFullPacket packet) throws SQLException {
	Network network = context.network;
	// The streams change their encoding when the protocol version is 5.
	boolean deos5 = context.sspVersion == 5;
	int lastMethod = 0;
	try {
	    lastMethod = 0;
	    OutputStreamOnByteArray baos = network.getOutputStream();
	    packet.leos = new LinkEngineOutputStream(baos, deos5, context.translit);
	    packet.encode();
	    network.write(baos);

	    // From this point on, an IOException is reported as a read-side failure, -3005, instead of
	    // -3004.
	    lastMethod = 1;
	    packet.leis = new LinkEngineInputStream(network.getInputStream(), deos5, context.translit);
	    packet.decode();
	} catch (IOException ex) {
	    if (lastMethod != 0) {
		throw Diagnostic.ClientCoreError(-3005);
	    } else {
		throw Diagnostic.ClientCoreError(-3004);
	    }
	}
	// A leError of 2 marks a server error and 1 a warning. Any other value clears both flags.
	context.hasServerError = packet.leError == 2;
	context.hasServerWarning = packet.leError == 1;
    }

    static void send(Context context, CodecChainedPacket packet) throws SQLException {
	// Wraps the single packet in a one-element list so that it takes the same path as a chain.
	Vector packets = new Vector(1);
	packets.addElement(packet);
	sendChain(context, packets);
    }

    static void sendChain(Context context, Vector packets) throws SQLException {
	Network network = context.network;
	boolean deos5 = context.sspVersion == 5;
	CodecChain chain;
	int lastMethod = 0;
	try {
	    // Each round uses a new output buffer and a new CodecChain over the same packet list.
	    // Another round is sent while that list is non-empty after decoding.
	    do {
		lastMethod = 0;
		OutputStreamOnByteArray baos = network.getOutputStream();
		LinkEngineOutputStream leos = new LinkEngineOutputStream(baos, deos5, context.translit);
		chain = new CodecChain(context);
		chain.leos = leos;
		chain.packets = packets;
		chain.encode();
		network.write(baos);

		lastMethod = 1;
		LinkEngineInputStream leis = new LinkEngineInputStream(network.getInputStream(), deos5, context.translit);
		chain.leis = leis;
		chain.decode();
	    } while (!chain.packets.isEmpty());
	} catch (IOException ex) {
	    if (lastMethod != 0) {
		throw Diagnostic.ClientCoreError(-3005);
	    } else {
		throw Diagnostic.ClientCoreError(-3004);
	    }
	}
	// Only the leError of the last round decides the flags.
	context.hasServerError = chain.leError == 2;
	context.hasServerWarning = chain.leError == 1;
    }
}
