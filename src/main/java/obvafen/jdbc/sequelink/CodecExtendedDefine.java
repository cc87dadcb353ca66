/*
 * Chained request 201 that sends the context reference, the number of variables as a raw int and
 * then each Variable as it writes itself; vars must be set before encoding.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.util.Vector;

// Referenced classes of package obvafen.jdbc.sequelink:
//			CodecChainedPacket, Variable, LinkEngineOutputStream

class CodecExtendedDefine extends CodecChainedPacket {

	CodecExtendedDefine(StatementContext context) {

		sspCall = 201;
		this.context = context;
	}

	void encodeBody() throws IOException {

		leos.writeSSPUInt32(context.contextReference);

		int i = vars.size();

		leos.dos.writeInt(i);

		for(int j = 0; j < i; j++)
			((Variable)vars.elementAt(j)).writeObjectOn(leos);
	}

	Vector vars;
}
