/*
 * Chained request 12 that sends the context reference and the statement text; its reply carries a
 * return code kept in serverRc and a second int that is read and discarded.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;

class CodecAssociate extends CodecChainedPacket {

	CodecAssociate(StatementContext context) {

		sspCall = 12;
		this.context = context;
	}

	void encodeBody() throws IOException {

		leos.writeSSPUInt32(context.contextReference);
		leos.writeSSPCharTypeTranslit(statement);
	}

	void decodeBodyMinus() throws IOException, SQLException {

		serverRc = leis.readSSPInt32();
		leis.readSSPInt32();
	}

	String statement;
}
