/*
 * Base for top-level packets. encode() writes a header of protocol version, a new cookie and the
 * call number, then the subclass body. decode() checks the reply header against the same context
 * before it reads the body.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

import jdbc.sql.SQLException;

abstract class CodecFullPacket extends Codec
{
    private void encodeHeader()
    throws IOException
    {
	leos.dos.writeInt(context.sspVersion);
	leos.dos.writeInt(context.getNewCookie());
	leos.dos.writeInt(sspCall);
    }

    private void decodeHeader()
    throws IOException, SQLException
    {
	// These header fields are kept on the codec. CodecChain uses leError to mark the failing
	// sub-reply, and CodecLogon uses it to skip its body.
	version = leis.dis.readInt();
	cookie = leis.dis.readInt();
	leError = leis.dis.readInt();
	/* validations */
	if (version < 4) throw(Diagnostic.ClientCoreError(-2001));
	// The reply must echo the cookie of the most recent request in this context. A mismatched or
	// stale reply raises -3006.
	if (cookie != context.getLastCookie()) throw(Diagnostic.ClientCoreError(-3006));
	// Statuses 3 and 5 stop decoding with -2005. Statuses 0, 1, 2 and any other value go on to the
	// body.
	if (leError == 3 || leError == 5)
	    throw(Diagnostic.ClientCoreError(-2005));
    }

    void encode()
    throws IOException
    {
	leos.dos.writeInt(context.sspVersion);
	leos.dos.writeInt(context.getNewCookie());
	leos.dos.writeInt(sspCall);
	encodeBody();
    }

    void decode()
    throws IOException, SQLException
    {
	decodeHeader();
	decodeBody();
    }

    abstract void encodeBody()
    throws IOException;
    abstract void decodeBody()
    throws IOException, SQLException;
}
