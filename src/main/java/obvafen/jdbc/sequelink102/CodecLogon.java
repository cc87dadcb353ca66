/*
 * Top-level logon request 10. It sends two text parameters and two sizes. On success it stores the
 * server-assigned context reference and can shrink the network's user data size to the server's
 * value.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

import jdbc.sql.SQLException;

class CodecLogon extends CodecFullPacket
{
    String logonParameter1;
    String logonParameter2;
    int networkPacketSize;

    CodecLogon(SessionContext context)
    {
	sspCall = 10;
	this.context = context;
    }

    void encodeBody()
    throws IOException
    {
	// Each text parameter is written through the 80-limit form of writeSSPCharTypeTranslit.
	leos.writeSSPCharTypeTranslit(logonParameter1, 80);
	leos.writeSSPCharTypeTranslit(logonParameter2, 80);
	leos.writeSSPInt32(4096);
	leos.writeSSPInt32(networkPacketSize);
    }

    void decodeBody()
    throws IOException, SQLException
    {
	int maxMessageSize;
	int servicePortNumber;
	int qipVersion;
	Network n;

	// A server error reply carries no body, so contextReference keeps its earlier value.
	if (leError == 2) return;
	leis.readSSPInt32();
	// Later requests on this context send this reference.
	context.contextReference = leis.readSSPUInt32();
	maxMessageSize = leis.readSSPInt32();
	servicePortNumber = leis.readSSPInt32();
	qipVersion = leis.readSSPInt32();
	// Raises -2003 when the message size and port are both 0 and the reported version is below 2.
	if (maxMessageSize == 0 && servicePortNumber == 0 && qipVersion < 2)
	    throw(Diagnostic.ClientCoreError(-2003));
	/*
	 * Here we will change the UserDataSize if the engine provide a different one if it is coherent
	 */
	n = context.network;
	int netUserDataSize = leis.readSSPInt32();
	// The server's size must be at least 4093 and no larger than the current one. For example,
	// with 8192 in use, 4096 is adopted and 9000 raises -2004.
	if (netUserDataSize < 4093 || netUserDataSize > n.getUserDataSize())
	    throw(Diagnostic.ClientCoreError(-2004));
	if (netUserDataSize != n.getUserDataSize()) n.setUserDataSize(netUserDataSize);
    }
}
