/*
 * Base for sub-requests carried inside a CodecChain. encode() frames a body with the call number
 * and a length field. decode() reads the length, the body halves that the status allows, and the
 * closing mark, then lets the subclass update its context.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

import jdbc.sql.SQLException;

class CodecChainedPacket extends Codec
{
    int		lenSubPacket;
    int		serverRc;
    int		delimiter;

    CodecChainedPacket()
    {
    }

    CodecChainedPacket(Context context, int sspCall)
    {
	this.sspCall = sspCall;
	this.context = context;
    }

    /**
     * The length is written as a placeholder and filled in afterwards. For example, with lenPos
     * 100 and the position at 120 after the body, the stored length is 120-100-4 = 16, which
     * counts only the bytes after the length field.
     */
    final void encode()
    throws IOException
    {
	leos.writeSSPUInt32(sspCall);
	int lenPos = leos.osba.position;
	leos.dos.writeInt(0);	/* length of packet */
	encodeBody();
	leos.writeSSPFullInt32(lenPos, (leos.osba.position-lenPos) - 4);
    }

    void encodeBody()
    throws IOException
    {
	leos.writeSSPUInt32(context.contextReference);
    }

    /**
     * Status 0 or 1 reads both body halves. Status 2 reads only the part before the results, and
     * any other status reads neither. The mark must follow in every case, otherwise decoding fails
     * with -3006.
     */
    void decode()
    throws IOException, SQLException
    {
	lenSubPacket = leis.dis.readInt();
	if (leError == 0 ||
	    leError == 1 ||
	    leError == 2) decodeBodyMinus();
	if (leError == 0 ||
	    leError == 1) decodeBodyPlus();
	/* end of sub-packet mark depends on the protocol version */
	int endOfSubPacketMark = 0xFFFFFFCC;
	if (context.sspVersion < 5) endOfSubPacketMark = 0x0000434D;
	delimiter = leis.readSSPInt32();
	if (delimiter != endOfSubPacketMark)
	{
	    /* internal packet decoding error */
	    throw(Diagnostic.ClientCoreError(-3006));
	}
	updateContext();
    }

    void decodeBodyMinus()
    throws IOException, SQLException
    {
	serverRc = leis.readSSPInt32();
    }

    void decodeBodyPlus()
    throws IOException, SQLException
    {
    }

    void updateContext()
    throws SQLException
    {
    }
}
