/*
 * Carries the driver's framed messages over one TCP socket. open connects, sends a connect message
 * and waits for an accept or a refusal; write sends a filled payload; getInputStream receives one
 * message; and close performs a closing exchange. Each frame starts with a 3-byte preamble: a
 * two-byte big-endian length that counts the token byte plus the payload, then one token byte. One
 * byte array is shared by outgoing frames, written through a preamble window and a payload window,
 * and by incoming payloads, so a received stream must be consumed before the payload window is
 * filled or the next message arrives. closeSocket resets the buffer, payload window, socket and
 * packet size, after which open may be called again.
 */
package obvafen.jdbc.sequelink;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.sql.SQLException;

class Network {

    /**
     * All three helpers prefix the driver tag; the one-argument form uses SQLState S1000.
     */
    private SQLException error(String s) {
        return new SQLException(new StringBuffer().append("[OBVAFEN][SequeLink JDBC Driver]").append(s).toString(), "S1000");
    }

    private SQLException error(String s, String s1) {
        return new SQLException(new StringBuffer().append("[OBVAFEN][SequeLink JDBC Driver]").append(s).toString(), s1);
    }

    private SQLException error(String s, String s1, int i) {
        return new SQLException(new StringBuffer().append("[OBVAFEN][SequeLink JDBC Driver]").append(s).toString(), s1, i);
    }

    /**
     * params[0] is the host, params[1] is the port as text, and params[2] and params[3] go into
     * the connect message. Every failure after the socket exists closes it before throwing.
     */
    final void open(String s, String params[]) throws SQLException {
        if(socket != null)
            throw error("Socket already opened");
        // A 256-byte buffer serves the handshake; it is replaced by one of the negotiated size
        // once the accept arrives.
        buffer = new byte[256];
        osbaHeader = new OutputStreamOnByteArray(buffer, 0, 3);
        dosHeader = new DataOutputStream(osbaHeader);
        int port;
        try {
            port = Integer.parseInt(params[1]);
        }
        catch(NumberFormatException e) {
            // A non-numeric port fails before any socket is created, so nothing needs closing;
            // like the later connection steps, it chains the underlying exception text as the next
            // exception.
            SQLException exception = error("Could not transform 'port' to a number", "01S00");
            String message = e.toString();
            exception.setNextException(error(message));
            throw exception;
        }
        try {
            socket = new Socket(params[0], port);
        }
        catch(UnknownHostException e) {
            SQLException exception = error("Unknown host", "08001");
            String message = e.toString();
            exception.setNextException(error(message));
            throw exception;
        }
        catch(IOException e) {
            SQLException exception = error("Error creating socket", "08001");
            String message = e.toString();
            exception.setNextException(error(message));
            throw exception;
        }
        try {
            sos = socket.getOutputStream();
            sis = socket.getInputStream();
        }
        catch(IOException e) {
            closeSocket();
            SQLException exception = error("Error connecting to socket streams", "08001");
            String message = e.toString();
            exception.setNextException(error(message));
            throw exception;
        }
        dos = new DataOutputStream(sos);
        dis = new DataInputStream(sis);
        try {
            EncoderOfSPDU spdu = new EncoderOf_SI_CONNECT(buffer, params[2], params[3]);
            spdu.encode();
            // The connect message is encoded directly into the shared buffer and sent from its
            // start, not through the preamble window that write uses.
            dos.write(buffer, 0, spdu.encodedSize);
        }
        catch(IOException e) {
            closeSocket();
            SQLException exception = error("Error encoding or sending connect", "08001");
            String message = e.toString();
            exception.setNextException(error(message));
            throw exception;
        }
        try {
            readMessage();
        }
        catch(IOException e) {
            closeSocket();
            SQLException exception = error("Error receiving accept", "08S01");
            String message = e.toString();
            exception.setNextException(error(message));
            throw exception;
        }
        SQLException failure;
        try {
            // Token 14 is decoded as an accept and is the only path that returns normally. Token
            // 12 is decoded as a refusal and mapped to a message, SQLState and vendor code, and
            // any other token is reported as unexpected. Every non-accept path, including a
            // decoding IOException, falls through to closing the socket and throwing.
            switch(msgToken) {
                default:
                    String message = new StringBuffer().append("Received unexpected packet token=0x").append(Integer.toString(msgToken & 0xff, 16)).append(" instead of accept or reject").toString();
                    failure = error(message, "08004");
                    break;

                case 14:
                    DecoderOf_SI_ACCEPT accept = new DecoderOf_SI_ACCEPT(bis);
                    accept.decodeBody();
                    // The packet size is the smaller of the two sizes in the accept, and the
                    // buffer and preamble window are rebuilt on it; sizes 4096 and 8192 give a
                    // 4096-byte buffer and 4093 bytes of user data.
                    negotiatedNetworkPacketSize = Math.min(accept.maxTSDUSizes[0], accept.maxTSDUSizes[1]);
                    buffer = new byte[negotiatedNetworkPacketSize];
                    osbaHeader = new OutputStreamOnByteArray(buffer, 0, 3);
                    dosHeader = new DataOutputStream(osbaHeader);
                    return;

                case 12:
                    DecoderOf_SI_REFUSE refuse = new DecoderOf_SI_REFUSE(bis);
                    refuse.decodeBody();
                    String reason;
                    String sqlState;
                    int vendorCode;
                    switch(refuse.rejectCode) {
                        // A reject code not listed below keeps the raw code as the vendor code.
                        default:
                            reason = "Connection rejected, unknown reject code";
                            sqlState = "08004";
                            vendorCode = refuse.rejectCode;
                            break;

                        case 3:
                            reason = "Incorrect user name or password. The given user name and/or password are invalid for the host system.";
                            sqlState = "28000";
                            vendorCode = 1020;
                            break;

                        case 10:
                            reason = "User name not found";
                            sqlState = "28000";
                            vendorCode = 12870;
                            break;

                        case 11:
                            reason = "Invalid password";
                            sqlState = "28000";
                            vendorCode = 12871;
                            break;

                        case 13:
                            reason = "Password aged / expired";
                            sqlState = "28000";
                            vendorCode = 12873;
                            break;

                        case 14:
                            reason = "Failed to change to login directory";
                            sqlState = "08004";
                            vendorCode = 12874;
                            break;

                        case 15:
                            reason = "User has been disabled";
                            sqlState = "28000";
                            vendorCode = 12875;
                            break;

                        case 16:
                            reason = "Length of user name is too long";
                            sqlState = "08004";
                            vendorCode = 12876;
                            break;

                        case 17:
                            reason = "Length of domain name is too long";
                            sqlState = "08004";
                            vendorCode = 12877;
                            break;

                        case 18:
                            reason = "No user name and/or password specified";
                            sqlState = "08004";
                            vendorCode = 12878;
                            break;

                        case 19:
                            reason = "Internal error occurred";
                            sqlState = "08004";
                            vendorCode = 12879;
                            break;
                    }
                    String serverMessage = new StringBuffer().append("[SequeLink Server]").append(reason).toString();
                    failure = error(serverMessage, sqlState, vendorCode);
                    break;
            }
        }
        catch(IOException e) {
            failure = error(e.toString());
        }
        closeSocket();
        throw failure;
    }

    final void close() throws SQLException {
        if(socket == null)
            throw error("Socket is not opened");
        try {
            // Sends a preamble-only frame with length 1 and token 9, then expects token 10 back.
            // Any IOException, including a missing or wrong reply, is ignored, so the socket is
            // closed in every case.
            osbaHeader.position = osbaHeader.begin;
            dosHeader.writeShort(1);
            dosHeader.write(9);
            dos.write(buffer, 0, 3);
            readMessage();
            if(msgToken != 10)
                throw new IOException();
        }
        catch(IOException e) { }
        closeSocket();
    }

    final OutputStreamOnByteArray getOutputStream() {
        // The payload window starts after the 3-byte preamble and ends at the end of the buffer;
        // later calls reuse the same window with its position rewound, which drops any unsent
        // content.
        if(myOutputStream == null)
            myOutputStream = new OutputStreamOnByteArray(buffer, 3, buffer.length);
        else
            myOutputStream.position = myOutputStream.begin;
        return myOutputStream;
    }

    final void write(OutputStreamOnByteArray stream) throws SQLException {
        if(socket == null)
            throw error("Socket is not opened");
        // The preamble length counts the token byte, so a 100-byte payload is sent as length 101,
        // token 247 and 103 bytes in all. The payload must already sit at offset 3 of the shared
        // buffer, where the stream from getOutputStream places it.
        int length = stream.position - stream.begin;
        try {
            osbaHeader.position = osbaHeader.begin;
            dosHeader.writeShort(length + 1);
            dosHeader.write(247);
            dos.write(buffer, 0, length + 3);
        }
        catch(IOException e) {
            SQLException exception = error("Error occured while sending normal data", "08S01");
            String message = e.toString();
            exception.setNextException(error(message));
            throw exception;
        }
    }

    final void setUserDataSize(int i) {
        // Only the size bookkeeping changes; the buffer keeps its length.
        negotiatedNetworkPacketSize = i + 3;
    }

    final int getNetworkPreambleSize() {
        return 3;
    }

    final int getUserDataSize() {
        return negotiatedNetworkPacketSize - 3;
    }

    private void closeSocket() {
        try {
            // socket may be null here, hence the NullPointerException catch; the finally block
            // clears state even when closing fails.
            socket.close();
        }
        catch(NullPointerException e) { }
        catch(IOException e) { }
        finally {
            buffer = null;
            myOutputStream = null;
            socket = null;
            negotiatedNetworkPacketSize = 0;
        }
    }

    private void readMessage() throws IOException {
        // Zero-length frames are skipped. A negative length, or a payload longer than the buffer,
        // is rejected before reading; the payload is then read into the buffer and exposed as a
        // ByteArrayInputStream of msgLength - 1 bytes.
        do
            msgLength = dis.readShort();
        while(msgLength == 0);
        if(msgLength < 0 || msgLength - 1 > buffer.length)
            throw new IOException();
        msgToken = dis.read();
        if(msgToken == -1)
            throw new IOException();
        dis.readFully(buffer, 0, msgLength - 1);
        bis = new ByteArrayInputStream(buffer, 0, msgLength - 1);
    }

    final InputStream getInputStream() throws SQLException {
        if(socket == null)
            throw error("Socket is not opened");
        try {
            readMessage();
        }
        catch(IOException e) {
            SQLException exception = error("Error occurred while receiving normal data", "08S01");
            String message = e.toString();
            exception.setNextException(error(message));
            throw exception;
        }
        // Only token 247 is taken as ordinary data here, the same token that write sends.
        if(msgToken != 247) {
            String s = new StringBuffer().append("Received unexpected packet token=0x").append(Integer.toString(msgToken & 0xff, 16)).append(" instead of normal data").toString();
            throw error(s);
        }
        return bis;
    }

    private OutputStreamOnByteArray myOutputStream;
    /**
     * Full frame size including the preamble; 0 until an accept arrives and again after
     * closeSocket.
     */
    private int negotiatedNetworkPacketSize;
    private byte buffer[];
    private Socket socket;
    private InputStream sis;
    private OutputStream sos;
    private DataOutputStream dos;
    private OutputStreamOnByteArray osbaHeader;
    private DataOutputStream dosHeader;
    private DataInputStream dis;
    /**
     * Views the payload of the last received message inside buffer and is replaced on every
     * receive.
     */
    private ByteArrayInputStream bis;
    private int msgLength;
    private int msgToken;
}
