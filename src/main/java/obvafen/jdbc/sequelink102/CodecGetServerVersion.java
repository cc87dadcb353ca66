/*
 * Top-level request 200 for the server version. When server4 is set, it also asks for the setting
 * that decodeBody stores in sspTypeMask.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

import jdbc.sql.SQLException;

class CodecGetServerVersion extends CodecFullPacket
{
    int		serverVersion;
    int		sspTypeMask;
    boolean	server4;

    CodecGetServerVersion(ConnectionContext context, boolean server4)
    {
	sspCall = 200;
	this.context = context;
	this.server4 = server4;
    }

    void encodeBody()
    throws IOException
    {
	leos.writeSSPUInt32(context.contextReference);
	leos.writeSSPInt32(context.contextType);
	leos.writeSSPInt32(2);
	/* number of settings asked */
	leos.writeSSPInt32((server4)?2:1);
	leos.writeSSPInt32(2001);
	leos.writeSSPInt32(4);
	leos.writeSSPInt32(3);

	if (!server4) return;

	leos.writeSSPInt32(2015);
	leos.writeSSPInt32(4);
	leos.writeSSPInt32(3);
    }

    void decodeBody()
    throws IOException, SQLException
    {
	int nrProvides;

	leis.readSSPUInt32();
	nrProvides = leis.readSSPInt32();
	// The reply must answer with exactly as many values as were asked for: one without server4,
	// two with it. Any other combination raises -3006.
	if (!server4 && nrProvides == 1)
	{
	    serverVersion = leis.dis.readInt();
	}
	else if (server4 && nrProvides == 2)
	{
	    serverVersion = leis.dis.readInt();
	    sspTypeMask = leis.dis.readInt();
	}
	else throw(Diagnostic.ClientCoreError(-3006));
    }
}
