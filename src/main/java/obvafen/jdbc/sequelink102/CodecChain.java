/*
 * Packs several chained sub-requests into one full packet and splits the reply among them.
 * encodeBody moves codecs from packets to encodedPackets as it writes them. decodeBody then hands
 * each sub-reply to the head of encodedPackets, or to a newly built describe-cursor or diagnostic
 * codec when the server returns one unasked. The same instance must therefore be decoded after it
 * was encoded.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;
import java.util.Vector;

import jdbc.sql.SQLException;

class CodecChain extends CodecFullPacket
{
    Vector	packets;
    Vector	encodedPackets;

    CodecChain(Context context)
    {
	sspCall = 216;
	this.context = context;
    }

    /**
     * An empty queue is rejected, so a chain always carries at least one sub-packet.
     */
    void encodeBody()
    throws IOException
    {
	/* nothing to encode */
	if (packets.isEmpty()) throw(new IOException());

	int size = packets.size();

	encodedPackets = new Vector(size);

	// Marks where the packet count is written, so that it can be overwritten if only part of the
	// queue is encoded.
	int			lenPos = leos.osba.position;
	/*
	 * position after the last completely encoded packet,
	 * used to truncate the output when an encode fails
	 */
	int			nLen = 0;

	/* number of chained packets, patched if not all of them fit */
	leos.dos.writeInt(size);
	/* reserved field */
	leos.writeSSPInt32(0);
	Codec codec = null;
	try
	{
	    // Each pass removes the head codec, has it write itself into the shared stream and then
	    // writes the end-of-sub-packet mark. Only after the mark is written does the codec count
	    // as encoded.
	    do
	    {
		codec = (Codec)packets.elementAt(0);
		packets.removeElementAt(0);
		codec.leos = leos;
		codec.context = context;
		codec.encode();
		// Picks the same version-dependent mark that CodecChainedPacket.decode expects at the end
		// of each sub-reply.
		int encodedMark = 0xFFFFFFCC;
		if (context.sspVersion < 5) encodedMark = 0x0000434D;
		leos.writeSSPInt32(encodedMark);
		nLen = leos.osba.getPosition();
		encodedPackets.addElement(codec);
	    } while (!packets.isEmpty());
	}
	catch (IOException e)
	{
	    /*
	     * keep the failed packet for a later chain and
	     * truncate the output to the packets already encoded
	     */
	    packets.insertElementAt(codec, 0);
	    // If the very first codec fails, nothing usable was written. nLen would still be 0, so the
	    // call throws instead of truncating.
	    if (encodedPackets.isEmpty()) throw(new IOException());
	    // Overwrites the count with the number actually sent. For example, if 5 were queued and
	    // the third failed, 2 is written back and the failed codec stays at the front of packets.
	    leos.writeSSPFullInt32(lenPos, encodedPackets.size());
	    leos.osba.setPosition(nLen);
	}
	return;
    }

    /**
     * The reply starts with a count of sub-replies, the 1-based number of the sub-packet that
     * failed, and a length that must be 0. Then each sub-reply follows, led by its call number.
     */
    void decodeBody()
    throws IOException, SQLException
    {
	int nrResults = 0;
	try
	{
	    // A reply too short to hold even the count ends decoding quietly instead of raising an
	    // error.
	    nrResults = leis.dis.readInt();
	}
	catch	 (IOException e)
	{
	    /* nothing to decode */
	    return;
	}
	if (nrResults < 1) throw(Diagnostic.ClientCoreError(-3006));
	CodecChainedPacket cp = null;
	int rcLength;
	/* number of the chained packet that raised the server error */
	int errorPacketNumber = leis.dis.readInt();
	// The failed-packet number is checked only when the header reports a server error. A value of
	// 0 passes the check but matches no sub-reply, because i starts at 1.
	if (leError == 2)
	    if (errorPacketNumber < 0 || errorPacketNumber > nrResults)
		throw(Diagnostic.ClientCoreError(-3006));
	rcLength = leis.readSSPInt32();
	if (rcLength != 0) throw(Diagnostic.ClientCoreError(-3006));
	int iLocalErrorMark;
	int i = 1;
	CodecGetDiagnostic diagnostic;
	int idxAskedDiag = 0;
	CodecGetDescribeCursor describeCursor;
	int idxAskedCursor = 0;
	do
	{
	    // Only the failing sub-reply gets status 2. Every other sub-reply, including all of them
	    // when the header carried a warning (1), is decoded with status 0.
	    if (leError == 2 && i == errorPacketNumber) iLocalErrorMark = leError;
	    else iLocalErrorMark = 0;
	    int chainedCall = leis.readSSPUInt32();
	    switch (chainedCall)
	    {
		// Ordinary replies must match the oldest encoded request by call number. If they don't, or
		// if nothing is left to match, the reply is out of step.
		default:
		    /* the reply belongs to the next encoded packet */
		    if (encodedPackets.isEmpty())
			throw(Diagnostic.ClientCoreError(-3006));
		    cp = (CodecChainedPacket)encodedPackets.elementAt(0);
		    if (cp.sspCall != chainedCall)
			throw(Diagnostic.ClientCoreError(-3006));

		    cp.leError = iLocalErrorMark;
		    cp.leis = leis;
		    cp.decode();
		    encodedPackets.removeElementAt(0);
		break;
		// Describe-cursor replies may arrive unasked. An unmatched one gets indexAsked from a
		// running counter that starts at 0. A matched one resets the counter to its own index. The
		// counter then rises by one after each decode.
		case 218:
		    if (encodedPackets.isEmpty()) cp = null;
		    else cp = (CodecChainedPacket)encodedPackets.elementAt(0);
		    if (cp == null || cp.sspCall != chainedCall)
		    {
			describeCursor = new CodecGetDescribeCursor((StatementContext)context);
			describeCursor.indexAsked = idxAskedCursor;
		    }
		    else
		    {
			describeCursor = (CodecGetDescribeCursor)cp;
			encodedPackets.removeElementAt(0);
			idxAskedCursor = describeCursor.indexAsked;
		    }
		    cp = describeCursor;
		    cp.leError = iLocalErrorMark;
		    cp.leis = leis;
		    cp.decode();
		    idxAskedCursor++;
		break;
		// Diagnostic replies follow the same pattern, but the counter is increased before use. For
		// example, a matched count request with index 0 followed by two unasked replies gives
		// indexes 1 and 2.
		case 212:
		    if (encodedPackets.isEmpty()) cp = null;
		    else cp = (CodecChainedPacket)encodedPackets.elementAt(0);
		    if (cp == null || cp.sspCall != chainedCall)
		    {
			diagnostic = new CodecGetDiagnostic(context);
			diagnostic.indexAsked = ++idxAskedDiag;
		    }
		    else
		    {
			diagnostic = (CodecGetDiagnostic)cp;
			encodedPackets.removeElementAt(0);
			idxAskedDiag = diagnostic.indexAsked;
		    }
		    cp = diagnostic;
		    cp.leError = iLocalErrorMark;
		    cp.leis = leis;
		    cp.decode();
		break;
		// Call 27 is skipped by its length, and the delimiter after it is read without being
		// checked.
		case 27:
		    /* skip this sub-packet and its delimiter */
		    int callLength = leis.dis.readInt();
		    leis.is.skip(callLength);
		    leis.readSSPInt32();
		    break;
	    }
	} while (++i <= nrResults);
    }
}
