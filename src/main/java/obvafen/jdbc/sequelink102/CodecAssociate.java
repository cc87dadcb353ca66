/*
 * Chained request with call number 12. It sends the context reference and then the statement text,
 * and reads back a server return code and one more integer.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

import jdbc.sql.SQLException;

class CodecAssociate extends CodecChainedPacket
{
    String	statement;

    CodecAssociate(StatementContext context)
    {
	sspCall = 12;
	this.context = context;
    }

    void encodeBody()
    throws IOException
    {
	leos.writeSSPUInt32(context.contextReference);
	leos.writeSSPCharTypeTranslit(statement);
    }

    /**
     * Overrides the base version so that the extra integer after the return code is consumed. The
     * value is discarded, but reading it keeps the stream aligned for the delimiter check in
     * decode().
     */
    void decodeBodyMinus()
    throws IOException, SQLException
    {
	serverRc = leis.readSSPInt32();

	leis.readSSPInt32();
    }
}
