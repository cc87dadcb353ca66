/*
 * Base for the protocol codecs: a subclass writes its request to leos in encode() and reads the
 * reply from leis in decode(). leError holds the error status from the reply, which the two checks
 * below test.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

import jdbc.sql.SQLException;

abstract class Codec
{
    Context					context;
    LinkEngineOutputStream	leos;
    LinkEngineInputStream	leis;
    int						sspCall;
    int						version;
    int						cookie;
    int						leError;

    abstract void encode()
    throws IOException;
    abstract void decode()
    throws IOException, SQLException;

    final boolean hasServerWarning()
    {
	/* 1 : server warning */
	if (leError != 1) return(false);
	else return(true);
    }

    final boolean hasServerError()
    {
	/* 2 : server error */
	if (leError != 2) return(false);
	else return(true);
    }
}
