package obvafen.jdbc.sequelink102;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

import jdbc.sql.SQLException;

// open() : opens a connection to a wire server
// close() : closes the currently open connection
class Network
{
	/**
	 * Created on the first getOutputStream call; it writes after the 3-byte header, from index 3
	 * up to the end of the buffer in use at that time.
	 */
	private OutputStreamOnByteArray myOutputStream;
	/** The negotiated network packet size used for this session, that is, the minimum of the two TSDU sizes returned in the accept packet */
	private int negotiatedNetworkPacketSize;
	/** The buffer used to encode packets being sent and to hold packets being received */
	private byte[] buffer;
	/** The socket through which all network traffic is transiting */
	private Socket socket;
	/** The raw input stream used to receive data from a wire server */
	private InputStream sis;
	/** The raw output stream used to send data to a wire server */
	private OutputStream sos;
	/** The data output stream used to send data to a wire server */
	private DataOutputStream dos;
	/** The OutputStreamOnByteArray used for dosHeader */
	private OutputStreamOnByteArray osbaHeader;
	/** The DataOutputStream used to write the header of the packet in 'buffer' */
	private DataOutputStream dosHeader;
	/** The data input stream used to read data from a wire server */
	private DataInputStream dis;
	/** The ByteArrayInputStream used to read the body of a received packet */
	private ByteArrayInputStream bis;
	/** The size of the received packet, read from the length field; this size includes the token */
	private int msgLength;
	/** The token of the received packet */
	private int msgToken;
	
	/**
	 * The error helpers add the driver prefix; without a SQLState they use "S1000", and without an
	 * error code they use 0.
	 */
	private SQLException error (String theerror)
	{
		return new SQLException("[OBVAFEN][SequeLink JDBC Driver]"+theerror,"S1000",0);
	}
	
	private SQLException error (String theerror,String SQLState)
	{
		return new SQLException("[OBVAFEN][SequeLink JDBC Driver]"+theerror,SQLState,0);
	}
	
	private SQLException error (String theerror,String SQLState,int errorCode)
	{
		return new SQLException("[OBVAFEN][SequeLink JDBC Driver]"+theerror,SQLState,errorCode);
	}
	
	/** Opens a connection to a wire server
	<p>Sends the connect packet, then awaits the proper reply. */
	final void open (String uromURL,String[] connectInfo) throws SQLException
	{
		// A second open on the same instance is refused; close or a failed open must set socket
		// back to null first.
		if (socket != null) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Socket already opened","S1000",0);
		SQLException currenterror;
		int portNumber;
		String neterror;
		int tmp;
		
		// allocate the buffer used for the connect exchange; the same buffer is used for input and output
		buffer = new byte[256];
		// allocate the outputstream used to write the packet headers
		osbaHeader = new OutputStreamOnByteArray(buffer,0,3);
		// The header stream covers bytes 0..2 of the buffer: a 2-byte length that counts the
		// token, then the 1-byte token.
		dosHeader = new DataOutputStream(osbaHeader);
		
		// connectInfo holds the host at [0] and the port at [1]; [2] and [3] go to the connect
		// encoder. A non-numeric port throws 01S00 with the parse error chained.
		try {portNumber = Integer.parseInt(connectInfo[1]);}
		catch (NumberFormatException e)
		{
			currenterror = error("Could not transform 'port' to a number","01S00");
			neterror = e.toString();
			currenterror.setNextException(error(neterror));
			throw currenterror;
		}
		// open a socket to connect to the host:port using default parameters; can throw UnknownHostException or IOException
		try {socket = new Socket(connectInfo[0],portNumber);}
		catch (UnknownHostException e)
		{
			currenterror = error("Unknown host","08001");
			neterror = e.toString();
			currenterror.setNextException(error(neterror));
			throw currenterror;
		}
		catch (IOException e)
		{
			currenterror = error("Error creating socket","08001");
			neterror = e.toString();
			currenterror.setNextException(error(neterror));
			throw currenterror;
		}
		// try to connect the streams to and from the wire server
		try
		{
			sos = socket.getOutputStream();
			sis = socket.getInputStream();
		}
		catch (IOException e)
		{
			// From here on every failure closes the socket, which leaves socket null so open can
			// be called again.
			closeSocket();
			currenterror = error("Error connecting to socket streams","08001");
			neterror = e.toString();
			currenterror.setNextException(error(neterror));
			throw currenterror;
		}
		dos = new DataOutputStream(sos);
		dis = new DataInputStream(sis);
		try
		{
			EncoderOfSPDU encoderTpdu = new EncoderOf_SI_CONNECT(buffer,connectInfo[2],connectInfo[3]);
			encoderTpdu.encode();
			dos.write(buffer,0,encoderTpdu.encodedSize);			// send data
		}
		catch (IOException e)
		{
			closeSocket();
			currenterror = error("Error encoding or sending connect","08001");
			neterror = e.toString();
			currenterror.setNextException(error(neterror));
			throw currenterror;
		}
		// Get the reply ACCEPT or REFUSE from the wire server
		try								// catch IOException
		{
			// The reply is read into the same 256-byte buffer, so a reply body longer than 256
			// bytes fails with "Invalid packet length".
			readMessage();
		}
		catch (IOException e)
		{
			closeSocket();
			currenterror = error("Error receiving accept","08S01");
			neterror = e.toString();
			currenterror.setNextException(error(neterror));
			throw currenterror;
		}
		try								// catch IOException raised in reading the accept data
		{
			// Token 14 is accept and token 12 is refuse; any other token ends in an error.
			switch (msgToken)
			{
			case 14:					// The wire server ACCEPTED the connection
				DecoderOf_SI_ACCEPT decoderTpdu = new DecoderOf_SI_ACCEPT(bis);
				decoderTpdu.decodeBody();
				// Both TSDU sizes bind the session. For example, sizes 4096 and 2048 give 2048,
				// which leaves 2045 bytes of user data.
				negotiatedNetworkPacketSize = Math.min(decoderTpdu.maxTSDUSizes[0],decoderTpdu.maxTSDUSizes[1]);
				// Below 3, the packet could not hold the header, and getUserDataSize would be
				// negative.
				if (negotiatedNetworkPacketSize < 3) throw new IOException("Invalid negotiated packet size " + negotiatedNetworkPacketSize);
				// allocate a buffer so as to receive and send a network packet worth of data as well as the header
				buffer = new byte[negotiatedNetworkPacketSize];
				// allocate the outputstream used to write the packet headers
				osbaHeader = new OutputStreamOnByteArray(buffer,0,3);
				// The header stream has to be rebuilt here because the old one still writes into
				// the 256-byte connect buffer.
				dosHeader = new DataOutputStream(osbaHeader);
				// This is the only successful exit from open.
				return;
			case 12:					// The wire server REFUSED the connection
				DecoderOf_SI_REFUSE decoderTpdu2 = new DecoderOf_SI_REFUSE(bis);
				decoderTpdu2.decodeBody();
				// Credential problems map to 28000 and other refusals to 08004. An unknown reject
				// code is passed through as the error code.
				switch (decoderTpdu2.rejectCode)
				{
				case 10:				// RR_user_name_not_found
					neterror = "User name not found";
					tmp = 12870;
					currenterror = error("[SequeLink Server]"+neterror,"28000",tmp);
					break;
				case 11:				// RR_invalid_password
					neterror = "Invalid password";
					tmp = 12871;
					currenterror = error("[SequeLink Server]"+neterror,"28000",tmp);
					break;
				case 3:				// RR_invalid_user_name_or_password
					neterror = "Incorrect user name or password. The given user name and/or password are invalid for the host system.";
					tmp = 1020;
					currenterror = error("[SequeLink Server]"+neterror,"28000",tmp);
					break;
				case 13:				// RR_expired_password
					neterror = "Password aged / expired";
					tmp = 12873;
					currenterror = error("[SequeLink Server]"+neterror,"28000",tmp);
					break;
				case 14:				// RR_cannot_change_login_directory
					neterror = "Failed to change to login directory";
					tmp = 12874;
					currenterror = error("[SequeLink Server]"+neterror,"08004",tmp);
					break;
				case 15:				// RR_account_disabled
					neterror = "User has been disabled";
					tmp = 12875;
					currenterror = error("[SequeLink Server]"+neterror,"28000",tmp);
					break;
				case 16:				// RR_name_too_long
					neterror = "Length of user name is too long";
					tmp = 12876;
					currenterror = error("[SequeLink Server]"+neterror,"08004",tmp);
					break;
				case 17:				// RR_domain_name_too_long
					neterror = "Length of domain name is too long";
					tmp = 12877;
					currenterror = error("[SequeLink Server]"+neterror,"08004",tmp);
					break;
				case 18:				// RR_missing_user_or_pass
					neterror = "No user name and/or password specified";
					tmp = 12878;
					currenterror = error("[SequeLink Server]"+neterror,"08004",tmp);
					break;
				case 19:				// RR_internal_error
					neterror = "Internal error occurred";
					tmp = 12879;
					currenterror = error("[SequeLink Server]"+neterror,"08004",tmp);
					break;
				default:
					neterror = "Connection rejected, unknown reject code";
					tmp = decoderTpdu2.rejectCode;
					currenterror = error("[SequeLink Server]"+neterror,"08004",tmp);
					break;
				}
				break;
			default:
				// The token is shown in hex, so 247 appears as "f7".
				neterror = "Received unexpected packet token=0x"+Integer.toString(msgToken & 0xFF,16)+" instead of accept or reject";
				currenterror = error(neterror,"08004");
				break;
			}
		}
		catch (IOException e)
		{
			// A decode failure is reported with the IOException text and S1000, and nothing is
			// chained.
			neterror = e.toString();
			currenterror = error(neterror);
		}
		// the code can only be here in case of trouble
		closeSocket();
		// The socket is closed before the error is thrown, so a refused connection leaves nothing
		// open.
		throw currenterror;
	}
	
	/** Closes the currently open connection
	<p>Sends a disconnect packet and awaits the reply */
	final void close() throws SQLException
	{
		if (socket == null) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Socket is not opened","S1000",0);
		try
		{
			// The disconnect packet is the header alone: length 1 (just the token), then token 9.
			// Exactly 3 bytes are sent.
			osbaHeader.position = osbaHeader.begin;
			dosHeader.writeShort(1);
			dosHeader.write(9);
			dos.write(buffer,0,3);
			// receive the reply packet
			readMessage();					// catch IOException
			// Token 10 is the expected reply. Any failure here is ignored, because the socket is
			// closed below in every case.
			if (msgToken != 10) throw new IOException();
		}
		catch (IOException e)
		{
			// the socket is closed below in any case
		}
		closeSocket();
	}
	
	/** Returns the output stream to be used to write a packet to the network
	<p>To be called only if no previous packet write is in progress */
	final OutputStreamOnByteArray getOutputStream ()
	{
		// Later calls rewind the same stream instead of allocating a new one. Any packet not yet
		// sent is discarded.
		if (myOutputStream == null) myOutputStream = new OutputStreamOnByteArray(buffer,3,buffer.length);
		else
		{
			myOutputStream.position = myOutputStream.begin;
		}
		return myOutputStream;
	}
	
	final void write (OutputStreamOnByteArray out) throws SQLException
	{
		if (socket == null) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Socket is not opened","S1000",0);
		int dataLength;
		
		// This counts the body bytes written after the header. For a 10-byte body the length field
		// is 11, the token is 247, and 13 bytes are sent.
		dataLength = out.position - out.begin;
		try
		{
			osbaHeader.position = osbaHeader.begin;
			dosHeader.writeShort(dataLength+1);
			dosHeader.write(247);
			dos.write(buffer,0,dataLength+3);
		}
		catch (IOException e)
		{
			SQLException currentError = error("Error occured while sending normal data","08S01");
			String neterror = e.toString();
			currentError.setNextException(error(neterror));
			throw currentError;
		}
	}
	/** Sets the network packet size from the given user data length */
	final void setUserDataSize (int length)
	{
		// This only adds the 3-byte header; the buffer is not resized.
		negotiatedNetworkPacketSize = length + 3;
	}
	
	/** Returns the size of the network preamble (control token and network packet size) */
	final int getNetworkPreambleSize ()
	{
		return 3;
	}
	
	/** Returns the length of the user data for one network packet exchange */
	final int getUserDataSize ()
	{
		return negotiatedNetworkPacketSize-3;
	}
	
	private void closeSocket ()
	{
		try
		{
			// Catching NullPointerException covers a socket that was never created. The finally
			// block always clears the state, so later write and getInputStream calls fail with
			// "not opened".
			socket.close();
		}
		catch (IOException e) {}
		catch (NullPointerException e) {}
		finally
		{
			buffer = null;		// release the buffer used for network packet exchanges
			myOutputStream = null;
			socket = null;
			negotiatedNetworkPacketSize = 0;
		}
	}
	
	private void readMessage () throws IOException
	{
		do
		{
			// readShort is signed, so lengths above 32767 come back negative and are rejected
			// below. Zero-length packets are skipped.
			msgLength = dis.readShort();
		}
		while (msgLength == 0);				// skip empty packets
		// The length includes the token, so only msgLength-1 body bytes must fit in the buffer.
		if (msgLength < 1 || msgLength - 1 > buffer.length) throw new IOException("Invalid packet length " + msgLength);
		if ((msgToken = dis.read()) == -1) throw new IOException();
		// The body overwrites the buffer from index 0, including the header and any outgoing data
		// still in it.
		dis.readFully(buffer,0,msgLength-1);			// subtract 1 because the token is already read
		// The stream reads straight from the shared buffer. It stays valid only until the next
		// packet is read or written.
		bis = new ByteArrayInputStream(buffer,0,msgLength-1);
	}
	
	final InputStream getInputStream () throws SQLException
	{
		SQLException currentError;
		String neterror;
		
		if (socket == null) throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]Socket is not opened","S1000",0);
		try
		{
			readMessage();
		}
		catch (IOException e)
		{
			currentError = error("Error occurred while receiving normal data","08S01");
			neterror = e.toString();
			currentError.setNextException(error(neterror));
			throw currentError;
		}
		// Only token 247 (normal data) is accepted here.
		if (msgToken != 247) throw error("Received unexpected packet token=0x"+Integer.toString(msgToken & 0xFF,16)+" instead of normal data");
		return bis;
	}
}
