/*
 * One request inside a chain: encode frames the body with its call number and a length, and decode
 * reads the reply body and checks the closing delimiter before updateContext applies the result.
 * Subclasses override the body and update hooks.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;

// Referenced classes of package obvafen.jdbc.sequelink:
//			Codec, Diagnostic, LinkEngineOutputStream, LinkEngineInputStream, 
//			Context

class CodecChainedPacket extends Codec {

	CodecChainedPacket() {}

	CodecChainedPacket(Context context, int sspCall) {

		this.sspCall = sspCall;
		this.context = context;
	}

	final void encode() throws IOException {

		leos.writeSSPUInt32(sspCall);

		int lengthPosition = leos.osba.position;

		leos.dos.writeInt(0);

		encodeBody();

		// The reserved length is patched to the byte count written after it, so an 8-byte body
		// gives 8.
		leos.writeSSPFullInt32(lengthPosition, leos.osba.position - lengthPosition - 4);
	}

	void encodeBody() throws IOException {

		leos.writeSSPUInt32(context.contextReference);
	}

	void decode() throws IOException, SQLException {

		lenSubPacket = leis.dis.readInt();

		if(leError == 0 || leError == 1 || leError == 2)
			decodeBodyMinus();

		// The plus part is read only without an error status; any leError other than 0, 1 or 2
		// skips both parts and goes straight to the delimiter.
		if(leError == 0 || leError == 1)
			decodeBodyPlus();

		int expected = context.sspVersion < 5 ? 17229 : -52;

		delimiter = leis.readSSPInt32();

		if(delimiter != expected)
			throw Diagnostic.ClientCoreError(-3006);

		updateContext();
	}

	void decodeBodyMinus() throws IOException, SQLException {

		serverRc = leis.readSSPInt32();
	}

	void decodeBodyPlus() throws IOException, SQLException {
	}

	void updateContext() throws SQLException {
	}

	int lenSubPacket;

	int serverRc;

	int delimiter;
}
