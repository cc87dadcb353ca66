/*
 * Base for one protocol request: encode writes it to leos and decode reads the reply from leis,
 * with leError holding the reply status, where 1 marks a server warning and 2 a server error.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;

// Referenced classes of package obvafen.jdbc.sequelink:
//			Context, LinkEngineOutputStream, LinkEngineInputStream

abstract class Codec {

	Codec() {}

	final boolean hasServerWarning() {

		if(leError == 1)
			return true;

		return false;
	}

	final boolean hasServerError() {

		if(leError == 2)
			return true;

		return false;
	}

	abstract void encode() throws IOException;

	abstract void decode() throws IOException, SQLException;

	Context context;

	LinkEngineOutputStream leos;

	LinkEngineInputStream leis;

	int sspCall;

	int version;

	int cookie;

	int leError;
}
