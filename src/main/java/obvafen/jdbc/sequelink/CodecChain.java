/*
 * Packs queued chained requests into one request 216 and splits the reply back onto them.
 * encodeBody moves requests from packets into encodedPackets as each is written, and decodeBody
 * matches reply sub-packets against encodedPackets in order. Diagnostic and describe-cursor
 * replies that no request asked for get fresh codecs.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

// Referenced classes of package obvafen.jdbc.sequelink:
//			CodecFullPacket, Context, CodecChainedPacket, Diagnostic, 
//			CodecGetDiagnostic, CodecGetDescribeCursor, LinkEngineOutputStream, LinkEngineInputStream

class CodecChain extends CodecFullPacket {

	CodecChain(Context context) {

		sspCall = 216;
		this.context = context;
	}

	void encodeBody() throws IOException {

		if(packets.isEmpty())
			throw new IOException();

		int count = packets.size();

		encodedPackets = new Vector(count);

		int countPosition = leos.osba.position;

		leos.dos.writeInt(count);
		leos.writeSSPInt32(0);

		int endPosition = 0;

		Codec codec = null;

		do {

			try {

				codec = (Codec)packets.elementAt(0);

				packets.removeElementAt(0);

				codec.leos = leos;
				codec.context = context;

				codec.encode();

				// CodecChainedPacket.decode expects this same version-dependent value at the end
				// of each reply sub-packet.
				int delimiter = context.sspVersion < 5 ? 17229 : -52;

				leos.writeSSPInt32(delimiter);

				endPosition = leos.osba.position;

				encodedPackets.addElement(codec);

			} catch(IOException ioexception) {

				// Keep the packets encoded so far and leave the rest for a later chain
				packets.insertElementAt(codec, 0);

				// With nothing written, the failure is passed on; otherwise the count is rewritten
				// and the stream is rolled back to the end of the last whole sub-packet. With
				// three queued and the third failing, the count becomes 2 and the third stays in
				// packets.
				if(encodedPackets.isEmpty())
					throw new IOException();

				leos.writeSSPFullInt32(countPosition, encodedPackets.size());

				leos.osba.setPosition(endPosition);

				return;
			}
		} while(!packets.isEmpty());
	}

	void decodeBody() throws IOException, SQLException {

		int packetCount = 0;
		int diagnosticIndex = 0;
		int cursorIndex = 0;

		try {

			packetCount = leis.dis.readInt();

		} catch(IOException ioexception) {

			// A reply whose count can't be read is taken as empty and nothing is decoded.
			return;
		}

		if(packetCount < 1)
			throw Diagnostic.ClientCoreError(-3006);

		// 1-based index of the failing sub-packet, checked only when leError is 2; only that
		// sub-packet sees the error status, and the rest decode with status 0.
		int errorPacket = leis.dis.readInt();

		if(leError == 2 && (errorPacket < 0 || errorPacket > packetCount))
			throw Diagnostic.ClientCoreError(-3006);

		if(leis.readSSPInt32() != 0)
			throw Diagnostic.ClientCoreError(-3006);

		for(int packetIndex = 1; packetIndex <= packetCount; packetIndex++) {

			int packetError = 0;

			if(leError == 2 && packetIndex == errorPacket)
				packetError = leError;

			int call = leis.readSSPUInt32();

			switch(call) {

			case 212:
				CodecGetDiagnostic diagnostic = null;

				CodecChainedPacket chained = null;

				if(encodedPackets.isEmpty())
					chained = null;
				else
					chained = (CodecChainedPacket)encodedPackets.elementAt(0);

				if(chained != null && chained.sspCall == 212) {

					diagnostic = (CodecGetDiagnostic)chained;

					encodedPackets.removeElementAt(0);

					diagnosticIndex = diagnostic.indexAsked;

				} else {

					diagnostic = new CodecGetDiagnostic(context);

					// An unrequested diagnostic takes the index after the last one seen, so after
					// a requested index 1, two extra diagnostics get 2 and 3.
					diagnostic.indexAsked = ++diagnosticIndex;
				}

				diagnostic.leError = packetError;
				diagnostic.leis = leis;

				diagnostic.decode();

				break;

			case 218:
				CodecGetDescribeCursor describeCursor = null;

				chained = null;

				if(encodedPackets.isEmpty())
					chained = null;
				else
					chained = (CodecChainedPacket)encodedPackets.elementAt(0);

				if(chained != null && chained.sspCall == 218) {

					describeCursor = (CodecGetDescribeCursor)chained;

					encodedPackets.removeElementAt(0);

					cursorIndex = describeCursor.indexAsked;

				} else {

					describeCursor = new CodecGetDescribeCursor((StatementContext)context);

					// Here the index is used before it is incremented, so after a requested index
					// 1 the next unrequested cursor gets 2.
					describeCursor.indexAsked = cursorIndex;
				}

				describeCursor.leError = packetError;
				describeCursor.leis = leis;

				describeCursor.decode();

				cursorIndex++;

				break;

			case 27:
				int skipLength = leis.dis.readInt();

				// Sub-packet 27 is skipped by its length, then the int that follows it is
				// consumed.
				leis.is.skip(skipLength);

				leis.readSSPInt32();

				break;

			default:
				// Any other call must be the next request that was sent; a mismatch is protocol
				// error -3006.
				CodecChainedPacket packet = (CodecChainedPacket)encodedPackets.elementAt(0);

				if(packet.sspCall != call)
					throw Diagnostic.ClientCoreError(-3006);

				packet.leError = packetError;
				packet.leis = leis;

				packet.decode();

				encodedPackets.removeElementAt(0);
			}
		}
	}

	Vector packets;

	Vector encodedPackets;
}
