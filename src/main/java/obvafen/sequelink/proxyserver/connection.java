/*
 * Relays length-prefixed messages between one client socket and one server socket on a thread of
 * its own. Each message is a two-byte unsigned length followed by a payload whose first byte is a
 * token. A connection is built either from a client socket, with ConnectToServer opening the
 * server side later, or from both sockets; it registers in the proxy's connection list, and
 * StartDataTransfer moves it to the transfer state and starts run. run strictly alternates one
 * client-to-server message with one server-to-client message until a terminating token or an error
 * ends the loop, then closes both sockets and deregisters. A single byte buffer, the last length
 * and the last token are fields shared by every step, so reads and writes must keep the order the
 * loops use.
 */
package obvafen.sequelink.proxyserver;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Date;

/**
 * The State field decides which public calls are allowed. The same object is both the worker
 * thread and the entry held in the proxy's connection list.
 */
public class connection extends Thread {

    // Connection state
    private static final int kPASSIVE                      = 0;
    /**
     * These values are only compared and named by GetState. The path the code follows is
     * kCL_CONNECTION (client only), then kCONNECTION (both sockets), then kDATATRANSFER, then
     * possibly kDISCONNECT, and finally kPASSIVE once CloseConnection runs.
     */
    private static final int kCL_CONNECTION                = 1;
    private static final int kSV_CONNECTION                = 2;
    private static final int kCONNECTION                   = 3;
    private static final int kDATATRANSFER                 = 4;
    private static final int kDISCONNECT                   = 5;

    // Error codes
    private static final int kCLASS_ERRBASE                = 1100;

    // Client connection error codes
    private static final int kCL_READ_MSGLEN_IOE           = (kCLASS_ERRBASE + 10);
    /**
     * Client codes span 1110 to 1120 and server codes span 1130 to 1140, each server code sitting
     * 20 above its client twin; for example kCL_READ_MSG_IOE is 1111 and kSV_READ_MSG_IOE is 1131.
     * GetError turns any of these codes back into text.
     */
    private static final int kCL_READ_MSG_IOE              = (kCLASS_ERRBASE + 11);
    private static final int kCL_READ_MSGLEN_EOF           = (kCLASS_ERRBASE + 12);
    private static final int kCL_READ_MSG_EOF              = (kCLASS_ERRBASE + 13);
    private static final int kCL_PACKET_SIZE_OVERFLOW      = (kCLASS_ERRBASE + 14);
    private static final int kCL_WRITE_MSG_IOE             = (kCLASS_ERRBASE + 15);
    private static final int kCL_PREPARE_WRITEBUF_IOE      = (kCLASS_ERRBASE + 16);
    private static final int kCL_DECODE_MSG                = (kCLASS_ERRBASE + 17);
    private static final int kCL_INVALID_SOCKET            = (kCLASS_ERRBASE + 18);
    private static final int kCL_CONNECTION_FAILED         = (kCLASS_ERRBASE + 19);
    private static final int kCL_CLOSE_SOCKET_FAILED       = (kCLASS_ERRBASE + 20);

    // Server connection error codes
    private static final int kSV_READ_MSGLEN_IOE           = (kCLASS_ERRBASE + 30);
    private static final int kSV_READ_MSG_IOE              = (kCLASS_ERRBASE + 31);
    private static final int kSV_READ_MSGLEN_EOF           = (kCLASS_ERRBASE + 32);
    private static final int kSV_READ_MSG_EOF              = (kCLASS_ERRBASE + 33);
    private static final int kSV_PACKET_SIZE_OVERFLOW      = (kCLASS_ERRBASE + 34);
    private static final int kSV_WRITE_MSG_IOE             = (kCLASS_ERRBASE + 35);
    private static final int kSV_PREPARE_WRITEBUF_IOE      = (kCLASS_ERRBASE + 36);
    private static final int kSV_DECODE_MSG                = (kCLASS_ERRBASE + 37);
    private static final int kSV_INVALID_SOCKET            = (kCLASS_ERRBASE + 38);
    private static final int kSV_CONNECTION_FAILED         = (kCLASS_ERRBASE + 39);
    private static final int kSV_CLOSE_SOCKET_FAILED       = (kCLASS_ERRBASE + 40);

    // Class specific error codes
    private static final int kADD_CONLIST_FAILED           = (kCLASS_ERRBASE + 50);
    private static final int kINVALID_OFFSET               = (kCLASS_ERRBASE + 51);
    private static final int kSKIP_BYTES_IOE               = (kCLASS_ERRBASE + 52);
    private static final int kREAD_TOKEN_IOE               = (kCLASS_ERRBASE + 53);
    private static final int kGRACEFULL_DISCONNECT_FAILED  = (kCLASS_ERRBASE + 54);
    private static final int kDATA_TRANSFER_STARTED        = (kCLASS_ERRBASE + 55);
    private static final int kSTATE_ERROR                  = (kCLASS_ERRBASE + 56);

    // Message context
    private static final int kCLIENTDATA                   = 1;
    private static final int kSERVERDATA                   = 2;

    // Message length indicator
    private static final int kMSGLEN = (short) 2;

    private int ConnectionId;

    private proxyserver ProxyServer;

    private Socket ClientSkt;
    private Socket ServerSkt;

    private InetAddress ClientAddress;
    private InetAddress ServerAddress;

    private DataInputStream  ClientDis;
    private DataOutputStream ClientDos;

    private DataInputStream  ServerDis;
    private DataOutputStream ServerDos;

    /**
     * Length from the most recent header, set by ReadMsgLen. The write helpers and LogDataTransfer
     * read it later, so it must still describe the message held in Buffer.
     */
    private int MsgLen;

    /**
     * Holds one frame, or one chunk of a frame, for both directions and is also what Decode reads
     * the token from. Each read overwrites the previous message.
     */
    private byte[] Buffer;
    private int MaxPacketSize;

    private int TransferMode;
    private int LogLevel;
    private int Sta16TimeOut;

    /**
     * First payload byte of the latest message (0 to 255), set by Decode and rendered by
     * TokenToString.
     */
    private int Token;

    private conlist ConnectionList;
    private int State;

    private Thread ThreadHandle;

    /**
     * SyncStartStop serialises StartDataTransfer and StopDataTransfer. SyncClose keeps
     * CloseConnection's check-then-close step atomic when it is called from both the worker and a
     * controlling thread.
     */
    private Object SyncStartStop = new Object();
    private Object SyncClose = new Object();

    private java.util.Date OpenConnection;
    private java.util.Date StartDataTransfer;
    private java.util.Date CloseConnection;

    /**
     * Shared counter behind the connection ids, changed only while holding the class lock in
     * SetConnectionId.
     */
    private static int NumberOfConnections = 0;

    /**
     * Wraps an accepted client socket only and leaves the object in kCL_CONNECTION, so
     * ConnectToServer must succeed before StartDataTransfer is accepted. Any failure closes the
     * client socket and throws a non-fatal exception carrying this object's id.
     */
    public connection(Socket cl_skt,
	              proxyserver ProxyServerObj) throws PRXYNonFatalException {

        // The thread name uses the counter before SetConnectionId increments it. For example, the
        // first connection is named CON_0 but gets id 1.
        super(ProxyServerObj.GetConnectionThreadGroup(), "CON_" + NumberOfConnections);

        // Configure must run first because it sets ProxyServer, which every thrown exception
        // needs. SetConnectionId must also come before any throw so the error carries a real id.
        Configure(ProxyServerObj);
        SetConnectionId();

        ClientSkt = cl_skt;
        ServerSkt = null;

        try {
            ClientDis = new DataInputStream(ClientSkt.getInputStream());
            ClientDos = new DataOutputStream(ClientSkt.getOutputStream());
        }
        catch (IOException Io) {
            CloseTransport();
            throw new PRXYNonFatalException(ProxyServer, kCL_INVALID_SOCKET, ConnectionId);
        }
        
        ClientAddress = ClientSkt.getInetAddress();
        ServerAddress = null;
        
        try {
            // The object joins the list only after its streams exist. If adding fails, the socket
            // is closed and the list error is replaced by kADD_CONLIST_FAILED.
            ConnectionList.AddConnection(this);
        }
        catch (PRXYNonFatalException PrxyNfExp) {
            CloseTransport();
            throw new PRXYNonFatalException(ProxyServer, kADD_CONLIST_FAILED, ConnectionId);
        }

        State = kCL_CONNECTION;
    }

    /**
     * Takes both sockets and ends in kCONNECTION, ready for StartDataTransfer. Unlike the
     * client-only form, it records OpenConnection and posts the "established" debug event itself.
     */
    public connection(Socket cl_skt,
                      Socket sv_skt,
	              proxyserver ProxyServerObj) throws PRXYNonFatalException {

        super(ProxyServerObj.GetConnectionThreadGroup(), "CON_" + NumberOfConnections);

        Configure(ProxyServerObj);
        SetConnectionId();

        ClientSkt = cl_skt;
        ServerSkt = sv_skt;

        try {
            ClientDis = new DataInputStream(ClientSkt.getInputStream());
            ClientDos = new DataOutputStream(ClientSkt.getOutputStream());
        }
        catch (IOException Io) {
            CloseTransport();
            throw new PRXYNonFatalException(ProxyServer, kCL_INVALID_SOCKET, ConnectionId);
        }

        try {
            ServerDis = new DataInputStream(ServerSkt.getInputStream());
            ServerDos = new DataOutputStream(ServerSkt.getOutputStream());
        }
        catch (IOException Io) {
            CloseTransport();
            throw new PRXYNonFatalException(ProxyServer, kSV_INVALID_SOCKET, ConnectionId);
        }

        OpenConnection = new java.util.Date();
        
        ClientAddress = ClientSkt.getInetAddress();
        ServerAddress = ServerSkt.getInetAddress();
        
        try {
            ConnectionList.AddConnection(this);
        }
        catch (PRXYNonFatalException PrxyNfExp) {
            CloseTransport();
            throw new PRXYNonFatalException(ProxyServer, kADD_CONLIST_FAILED, ConnectionId);
        }

        State = kCONNECTION;
        
        // Event type 0: debug
        ProxyServer.PostEvent(OpenConnection, 0, getClass().getName(),
            "[" + ConnectionId + "] : " + "Connection established between " + ClientAddress + 
             " and " + ServerAddress);
    }

    /**
     * Copies the proxy settings once, so later changes at the proxy do not reach an existing
     * connection. Buffer is sized to exactly MaxPacketSize bytes.
     */
    private void Configure(proxyserver ProxyServerObj) {

        ProxyServer = ProxyServerObj;
        ConnectionList = ProxyServer.GetConnectionList();

        MaxPacketSize = ProxyServer.GetMaxPacketSize();
        Buffer = new byte[MaxPacketSize];

        TransferMode = ProxyServer.GetTransferMode();
        LogLevel = ProxyServer.GetLogLevel();
        Sta16TimeOut = ProxyServer.GetSta16TimeOut();
    }

    /**
     * Ids run from 1 to Integer.MAX_VALUE and never 0. After MAX_VALUE the counter restarts at 1
     * instead of overflowing to a negative number.
     */
    private void SetConnectionId() {
        synchronized(getClass()) {
            if (NumberOfConnections == Integer.MAX_VALUE) {
                NumberOfConnections = 1;
            }
            else {
                NumberOfConnections++;
            }
            ConnectionId = NumberOfConnections;
        }
    }

    /**
     * Opens the server side for a client-only connection, and is accepted only in kPASSIVE or
     * kCL_CONNECTION. On success the state becomes kCONNECTION and the open time is recorded.
     */
    public void ConnectToServer(String ServerName,
                                int PortNumber) throws PRXYNonFatalException {

        if ((State != kPASSIVE) && (State != kCL_CONNECTION)) {
            throw new PRXYNonFatalException(ProxyServer, kSTATE_ERROR, ConnectionId);
        }
        
        // Socket creation holds the class lock, so across all connections only one outgoing
        // connect is in progress at a time. Others wait until it completes or fails.
        synchronized(getClass()) {
            try {
                ServerSkt = new Socket(ServerName, PortNumber);
            }
            catch (IOException ConnIoe) {
                // On failure the client socket is closed and the object leaves the list, but State
                // is left unchanged.
                CloseTransport();
                ConnectionList.removeElement(this);
                throw new PRXYNonFatalException(ProxyServer, kSV_CONNECTION_FAILED, ConnectionId);
            }
        }
            
        try {
            ServerDis = new DataInputStream(ServerSkt.getInputStream());
            ServerDos = new DataOutputStream(ServerSkt.getOutputStream());
        }
        catch (IOException Io) {
            CloseTransport();
            ConnectionList.removeElement(this);
            throw new PRXYNonFatalException(ProxyServer, kSV_INVALID_SOCKET, ConnectionId);
        }

        ServerAddress = ServerSkt.getInetAddress();
        State = kCONNECTION;

        OpenConnection = new java.util.Date();

        ProxyServer.PostEvent(OpenConnection, 0, getClass().getName(),
            "[" + ConnectionId + "] : " + "Connection established between " + ClientAddress + 
             " and " + ServerAddress);
    }
        

    /**
     * Streams are dropped first, then the client socket and then the server socket are closed.
     * Each socket field is cleared only after its close succeeds, and a close failure throws
     * before the next step, so the server socket stays open if the client close fails.
     */
    private void CloseTransport() throws PRXYNonFatalException {
        ClientDis = null;
        ClientDos = null;

        ServerDis = null;
        ServerDos = null;

        if (ClientSkt != null) {
           try {
              ClientSkt.close();
              ClientSkt = null;
           }
           catch (java.io.IOException Io) {
              throw new PRXYNonFatalException(ProxyServer, kCL_CLOSE_SOCKET_FAILED, ConnectionId);
           }
        }

        if (ServerSkt != null) {
           try {
              ServerSkt.close();
              ServerSkt = null;
           }
           catch (java.io.IOException Io) {
              throw new PRXYNonFatalException(ProxyServer, kSV_CLOSE_SOCKET_FAILED, ConnectionId);
           }
        }
    }

    private void AllowGracefulDisconnect() throws PRXYNonFatalException {
        // Sta16TimeOut is in seconds; for example, a value of 5 gives a 5000 ms pause.
        long WaitInMillisec = (long) (Sta16TimeOut * 1000);
        try {
            Thread.sleep(WaitInMillisec);
        }
        catch (InterruptedException IntExecp) {
            throw new PRXYNonFatalException(ProxyServer, kGRACEFULL_DISCONNECT_FAILED, ConnectionId);
        }
    }

    /**
     * Only the first call does any work. It flips State to kPASSIVE, so later calls from run or
     * StopDataTransfer find kPASSIVE and return without closing sockets again or posting a second
     * event.
     */
    private void CloseConnection() throws PRXYNonFatalException {
        synchronized(SyncClose) {
            if (State != kPASSIVE) {
                CloseTransport();
                CloseConnection = new java.util.Date();
                State = kPASSIVE;
                ConnectionList.removeElement(this);
                ProxyServer.PostEvent(CloseConnection, 0, getClass().getName(),
                    "[" + ConnectionId + "] : " + "Connection closed."); 
            }
        }
    }
            
    // Private low level I/O methods

    private int Read(DataInputStream In, int Context,
                     int StartIndex, int BytesToTransfer) throws PRXYNonFatalException {

        // A single read may return fewer bytes than BytesToTransfer, so callers must use the
        // returned count, as ProcessData does. A -1 result is turned into the end-of-message EOF
        // error.
        try {
            int BytesRead = In.read(Buffer, StartIndex, BytesToTransfer);
            // End of stream in the middle of a message
            if (BytesRead < 0) {
                throw new EOFException();
            }
            return BytesRead;
        }
        catch (EOFException eof) {
            if (Context == kCLIENTDATA) {
                throw new PRXYNonFatalException(ProxyServer, kCL_READ_MSG_EOF, ConnectionId);
            }
            else {
                throw new PRXYNonFatalException(ProxyServer, kSV_READ_MSG_EOF, ConnectionId);
            }
        }
        catch (IOException Io) {
            if (Context == kCLIENTDATA) {
                throw new PRXYNonFatalException(ProxyServer, kCL_READ_MSG_IOE, ConnectionId);
            }
            else {
                throw new PRXYNonFatalException(ProxyServer, kSV_READ_MSG_IOE, ConnectionId);
            }
        }
    }

    /**
     * Blocks until exactly Length bytes are stored at Offset. A stream that ends part way raises
     * the same READ_MSG_EOF code that Read uses.
     */
    private void ReadFully(DataInputStream In, int Context, int Offset, int Length) 
                           throws PRXYNonFatalException {

        try {
            In.readFully(Buffer, Offset, Length);
        }
        catch (EOFException eof) {
            if (Context == kCLIENTDATA) {
                throw new PRXYNonFatalException(ProxyServer, kCL_READ_MSG_EOF, ConnectionId);
            }
            else {
                throw new PRXYNonFatalException(ProxyServer, kSV_READ_MSG_EOF, ConnectionId);
            }
        }
        catch (IOException Io) {
            if (Context == kCLIENTDATA) {
                throw new PRXYNonFatalException(ProxyServer, kCL_READ_MSG_IOE, ConnectionId);
            }
            else {
                throw new PRXYNonFatalException(ProxyServer, kSV_READ_MSG_IOE, ConnectionId);
            }
        }
    }

    /**
     * Sends Buffer[Offset, Offset+Length) as is. The bytes must already hold the header and
     * payload laid out by the read helpers.
     */
    private void Write(DataOutputStream Out, int Context, int Offset, int Length) 
                       throws PRXYNonFatalException {
        try {
            Out.write(Buffer, Offset, Length);
        }
        catch (IOException Io) {
            if (Context == kCLIENTDATA) {
                throw new PRXYNonFatalException(ProxyServer, kCL_WRITE_MSG_IOE, ConnectionId);
            }
            else {
                throw new PRXYNonFatalException(ProxyServer, kSV_WRITE_MSG_IOE, ConnectionId);
            }
        }
    }

    /**
     * The result is left in MsgLen instead of being returned, and EOF before or during the two
     * header bytes maps to the READ_MSGLEN codes.
     */
    private void ReadMsgLen(DataInputStream In, int Context) throws PRXYNonFatalException {
        // The length is read as an unsigned 16-bit value, giving 0 to 65535; only zero is
        // skipped.
        do {
            try {
                MsgLen = In.readUnsignedShort();
            }
            catch (EOFException eof) {
                if (Context == kCLIENTDATA) {
                    throw new PRXYNonFatalException(ProxyServer, kCL_READ_MSGLEN_EOF, ConnectionId);
                }
                else {
                    throw new PRXYNonFatalException(ProxyServer, kSV_READ_MSGLEN_EOF, ConnectionId);
                }
            }
            catch (IOException Io) {
                if (Context == kCLIENTDATA) {
                    throw new PRXYNonFatalException(ProxyServer, kCL_READ_MSGLEN_IOE, ConnectionId);
                }
                else {
                    throw new PRXYNonFatalException(ProxyServer, kSV_READ_MSGLEN_IOE, ConnectionId);
                }
            }
        } while (MsgLen == 0);
        // Zero-length headers are skipped
    }

    /**
     * Non-fragmented read: the whole frame must fit in Buffer, and afterwards Buffer holds the
     * header at 0 and 1 and the payload from index 2.
     */
    private void ReadFullPacket(DataInputStream In, int Context) 
                                throws PRXYNonFatalException {
        OutputStreamOnByteArray ByArrOutSt = new OutputStreamOnByteArray(Buffer);
        DataOutputStream InternalDos = new DataOutputStream(ByArrOutSt);

        ReadMsgLen(In, Context);
        
        // For example, with MaxPacketSize 4096, a header of 4094 fits exactly (2+4094), while 4095
        // gives 4097 and is rejected before any payload is read, leaving those bytes unread on the
        // stream.
        if ((kMSGLEN + MsgLen) > MaxPacketSize) {
            if (Context == kCLIENTDATA) {
                throw new PRXYNonFatalException(ProxyServer, kCL_PACKET_SIZE_OVERFLOW, ConnectionId);
            }
            else {
                throw new PRXYNonFatalException(ProxyServer, kSV_PACKET_SIZE_OVERFLOW, ConnectionId);
            }
        }

        try {
            // The header consumed from the stream is written again through the stream built over
            // Buffer. This places it ahead of the payload so the write helpers can send from index
            // 0.
            InternalDos.writeShort(MsgLen);
        }
        catch (IOException Io) {
            if (Context == kCLIENTDATA) {
                throw new PRXYNonFatalException(ProxyServer, kCL_WRITE_MSG_IOE, ConnectionId);
            }
            else {
                throw new PRXYNonFatalException(ProxyServer, kSV_WRITE_MSG_IOE, ConnectionId);
            }
        }

        // The payload goes straight after the header, and Decode then takes the token from
        // Buffer[2].
        ReadFully(In, Context, kMSGLEN, MsgLen);
        Decode(kMSGLEN);
    }

    private void ClientRead() throws PRXYNonFatalException {
        ReadFullPacket(ClientDis, kCLIENTDATA);
    }

    private void ServerRead() throws PRXYNonFatalException {
        ReadFullPacket(ServerDis, kSERVERDATA);
    }

    /**
     * Sends kMSGLEN+MsgLen bytes from index 0, so it relies on Buffer and MsgLen still holding the
     * packet from the preceding ClientRead or ServerRead. For example, MsgLen 100 sends 102 bytes.
     */
    private void ClientWrite() throws PRXYNonFatalException {
        Write(ClientDos, kCLIENTDATA, 0, (kMSGLEN + MsgLen));
    }

    private void ServerWrite() throws PRXYNonFatalException {
        Write(ServerDos, kSERVERDATA, 0, (kMSGLEN + MsgLen));
    }

    /**
     * Fragmented relay of one message. Chunks are forwarded as they arrive, so messages longer
     * than Buffer are allowed, and only the first chunk carries the header and is decoded.
     */
    private void ProcessData(DataInputStream In, DataOutputStream Out, int Context)
                             throws PRXYNonFatalException {
        int Offset = 0;
        int BytesToTransfer = 0;
        int PacketCount = 0;
        
        OutputStreamOnByteArray ByArrOutSt = new OutputStreamOnByteArray(Buffer);
        DataOutputStream InternalDos = new DataOutputStream(ByArrOutSt);
        ReadMsgLen(In, Context);
        // The first chunk is read after the two header bytes, so its write sends header plus
        // payload together.
        Offset = kMSGLEN;

        try {
            InternalDos.writeShort(MsgLen);
        }
        catch (IOException Io) {
            if (Context == kCLIENTDATA) {
                throw new PRXYNonFatalException(ProxyServer, kCL_PREPARE_WRITEBUF_IOE, ConnectionId);
            }
            else {
                throw new PRXYNonFatalException(ProxyServer, kSV_PREPARE_WRITEBUF_IOE, ConnectionId);
            }
        }
    
        // The first chunk is limited to the buffer space after the header. For example, with
        // MaxPacketSize 1024 and MsgLen 3000, BytesToTransfer starts at 1022.
        if ((Offset + MsgLen) > MaxPacketSize) {
            BytesToTransfer = (MaxPacketSize - Offset);
        }
        else {
            BytesToTransfer = MsgLen;
        }

        int MsgLenToRead = MsgLen;
        do {
            PacketCount++;

            // Each write forwards exactly what this read delivered; on the first pass that
            // includes the two header bytes in front.
            int BytesRead = Read(In, Context, Offset, BytesToTransfer);
            Write(Out, Context, 0, BytesRead + Offset);

            // Only the first chunk begins with the token, so decoding later chunks would read
            // payload bytes as a token.
            if (PacketCount == 1) {
                Decode(Offset);
            }

            MsgLenToRead -= BytesRead;
            // The request shrinks to the remaining count once fewer bytes are left than a full
            // chunk. Continuing the example with full reads: 1022, then 1022, then the last 956
            // are read, and the loop ends at zero.
            if ((MsgLenToRead != 0) && (BytesToTransfer > MsgLenToRead)) {
                BytesToTransfer = MsgLenToRead;
            }
            // Later chunks carry no header, so they are read into Buffer from index 0 and
            // overwrite the previous chunk.
            Offset = 0;
            if (MsgLenToRead <= 0)
               break;
        } while (true);
    }

    private void ProcessClientData() throws PRXYNonFatalException {
        // ProcessClientData sends client input to the server; ProcessServerData sends server input
        // to the client.
        ProcessData(ClientDis, ServerDos, kCLIENTDATA);
    }

    private void ProcessServerData() throws PRXYNonFatalException {
        ProcessData(ServerDis, ClientDos, kSERVERDATA);
    }

    /**
     * Reads the byte at Offset in Buffer as the token. Only tokens 12, 10 and 25 change State; any
     * other value leaves it as it is, so the transfer loop continues.
     */
    private void Decode(int Offset) throws PRXYNonFatalException {
        ByteArrayInputStream ByArrInSt = new ByteArrayInputStream(Buffer);
        DataInputStream InternalDis = new DataInputStream(ByArrInSt);
            
        if (Offset < 0) {
            throw new PRXYNonFatalException(ProxyServer, kINVALID_OFFSET, ConnectionId);
        }
        else if (Offset != 0) {
            try {
                // Offset is kMSGLEN from both callers, stepping past the length header to the
                // first payload byte.
                InternalDis.skipBytes(Offset);
            }
            catch (IOException Io) {
                throw new PRXYNonFatalException(ProxyServer, kSKIP_BYTES_IOE, ConnectionId);
            }
        }

        try {
            Token = InternalDis.readUnsignedByte();
        }
        catch (IOException Io) {
            throw new PRXYNonFatalException(ProxyServer, kREAD_TOKEN_IOE, ConnectionId);
        }
       
        // REFUSE, DISCONNECT and ABORT end the data transfer
        switch (Token) {
            case 12 :
               State = kDISCONNECT; 
               break;
            case 10 :
               State = kDISCONNECT;
               break;
            case 25 :
               State = kDISCONNECT;
               break;
        } 
    }

    /**
     * Gives the readable name of the current Token for the transfer log, and "Unknown token" for
     * any unlisted value.
     */
    private String TokenToString() {
        String Stoken = null;

        switch (Token) {
            case 13 :
                Stoken = new String("CONNECT");
                break;
            case 14 :
                Stoken = new String("ACCEPT");
                break;
            case 12 :
               Stoken = new String("REFUSE"); 
               break;
            case 244 :
                Stoken = new String("BEGIN");
                break;
            case 240 :
                Stoken = new String("MIDDLE");
                break;
            case 243 :
                Stoken = new String("END_GDT");
                break;
            case 9 :
                Stoken = new String("FINISH");
                break;
            case 246 :
                Stoken = new String("SINGLE");
                break;
            case 247 :
                Stoken = new String("SINGLE_GDT");
                break;
            case 242 :
                Stoken = new String("END");
                break;
            case 10 :
               Stoken = new String("DISCONNECT");
               break;
            case 25 :
               Stoken = new String("ABORT");
               break;
            default :
               Stoken = new String("Unknown token");
        }
        return Stoken;
    }

    /**
     * Reports MsgLen and the token of the message just relayed. In fragmented mode that is the
     * full length announced by the header, not the size of the last chunk.
     */
    private void LogDataTransfer(int Context) {
        java.util.Date Now = new java.util.Date();
        // Event type 4: notification
        if (Context == kCLIENTDATA) {
            ProxyServer.PostEvent(Now, 4, getClass().getName(),
                "[" + ConnectionId + "] : " + MsgLen + " bytes transfered from " + "client to server. Token = " + TokenToString()); 
        }
        else {
            ProxyServer.PostEvent(Now, 4, getClass().getName(),
                "[" + ConnectionId + "] : " + MsgLen + " bytes transfered from " + "server to client. Token = " + TokenToString()); 
        }
    }

    /**
     * Posts the id and the readable state as a debug event (type 0).
     */
    public void Display() {
        java.util.Date Now = new java.util.Date();
        ProxyServer.PostEvent(Now, 0, getClass().getName(), 
            "Connection id : " + ConnectionId + "\n" + "State : " + GetState(State));
    }

    private String GetState(int State) {
        switch (State) {
            case kPASSIVE: 
                return "Passive";
            case kCL_CONNECTION:
                return "Client connection";
            case kSV_CONNECTION:
                return "Server connection";
            case kCONNECTION:
                return "Connection";
            case kDATATRANSFER:
                return "Data transfer";
            case kDISCONNECT:
                return "Disconnected";
            default:
                return "Unknown state";
        }
    }

    /**
     * Static so the exception side can turn any code from this class into text without an
     * instance; an unmatched code is echoed in the default message.
     */
    static public String GetError(int ErrorCode) {
        switch (ErrorCode) {
            case kCL_READ_MSGLEN_IOE: 
                return (new String("[CL_READ_MSGLEN_IOE] : " +
                "IO Exception in client read message length operation."));
            case kCL_READ_MSG_IOE: 
                return (new String("[CL_READ_MSG_IOE] : " +
                "IO Exception in client read message operation."));
            case kCL_READ_MSGLEN_EOF: 
                return (new String("[CL_READ_MSGLEN_EOF] : " +
                "EOF Exception in client read message length operation."));
            case kCL_READ_MSG_EOF: 
                return (new String("[CL_READ_MSG_EOF] : " +
                "EOF Exception in client read message operation."));
            case kCL_PACKET_SIZE_OVERFLOW: 
                return (new String("[CL_PACKET_SIZE_OVERFLOW] : " +
                "Message length received from client exceeds maximum packet size."));
            case kCL_WRITE_MSG_IOE: 
                return (new String("[CL_WRITE_IOE] : " +
                "IO Exception in client write operation."));
            case kCL_PREPARE_WRITEBUF_IOE: 
                return (new String("[CL_PREPARE_WRITEBUF_IOE] : " +
                "IO Exception while preparing message buffer for client write."));
            case kCL_DECODE_MSG:
                return (new String("[CL_DECODE_MSG] : " +
                "Client message decoding failed."));
            case kCL_INVALID_SOCKET:
                return (new String("[CL_INVALID_SOCKET] : " +
                "Invalid client socket."));
            case kCL_CONNECTION_FAILED:
                return (new String("[CL_CONNECTION_FAILED] : " +
                "Connection to client failed."));
            case kCL_CLOSE_SOCKET_FAILED:
                return (new String("[CL_CLOSE_SOCKET_FAILED] : " +
                "Closing client socket failed."));
            case kSV_READ_MSGLEN_IOE: 
                return (new String("[SV_READ_MSGLEN_IOE] : " +
                "IO Exception in server read message length operation."));
            case kSV_READ_MSG_IOE: 
                return (new String("[SV_READ_MSG_IOE] : " +
                "IO Exception in server read message operation."));
            case kSV_READ_MSGLEN_EOF: 
                return (new String("[SV_READ_MSGLEN_EOF] : " +
                "EOF Exception in server read message length operation."));
            case kSV_READ_MSG_EOF: 
                return (new String("[SV_READ_MSG_EOF] : " +
                "EOF Exception in server read message operation."));
            case kSV_PACKET_SIZE_OVERFLOW: 
                return (new String("[SV_PACKET_SIZE_OVERFLOW] : " +
                "Message length received from server exceeds maximum packet size."));
            case kSV_WRITE_MSG_IOE: 
                return (new String("[SV_WRITE_IOE] : " +
                "IO Exception in server write operation."));
            case kSV_PREPARE_WRITEBUF_IOE: 
                return (new String("[SV_PREPARE_WRITEBUF_IOE] : " +
                "IO Exception while preparing message buffer for server write."));
            case kSV_DECODE_MSG:
                return (new String("[SV_DECODE_MSG] : " +
                "Server message decoding failed."));
            case kSV_INVALID_SOCKET:
                return (new String("[SV_INVALID_SOCKET] : " +
                "Invalid server socket."));
            case kSV_CONNECTION_FAILED:
                return (new String("[SV_CONNECTION_FAILED] : " +
                "Connection to server failed."));
            case kSV_CLOSE_SOCKET_FAILED:
                return (new String("[SV_CLOSE_SOCKET_FAILED] : " +
                "Closing server socket failed."));
            case kADD_CONLIST_FAILED:
                return (new String("[ADD_CONLIST_FAILED] : " +
                "Cannot add connection object to connection list."));
            case kINVALID_OFFSET:
                return (new String("[INVALID_OFFSET] : " +
                "Internal error. Invalid offset passed."));
            case kSKIP_BYTES_IOE:
                return (new String("[SKIP_BYTES_IOE] : " +
                "Internal error. IO Exception in skip bytes operation."));
            case kREAD_TOKEN_IOE:
                return (new String("[READ_TOKEN_IOE] : " +
                "Internal error. IO Exception in read token operation."));
            case kGRACEFULL_DISCONNECT_FAILED:
                return (new String("[GRACEFULL_DISCONNECT_FAILED] : " +
                "Gracefull disconnection failed."));
            case kDATA_TRANSFER_STARTED:
                return (new String("[DATA_TRANSFER_STARTED] : " +
                "Data transfer between client and server already active."));
            case kSTATE_ERROR:
                return (new String("[STATE_ERROR] : " +
                "State error."));
            default : return (new String("Unknown error code : " + ErrorCode));
        }
    }

    /**
     * Each pass relays one client message and then one server message. A terminating token seen in
     * the client message still lets the server's reply through, because State is only checked at
     * the top of the loop.
     */
    private void FragmentedDataTransfer() throws PRXYNonFatalException {
        // Log level 2: debug
        if (LogLevel == 2) {
            while (State == kDATATRANSFER) {
                ProcessClientData();
                LogDataTransfer(kCLIENTDATA);
                ProcessServerData();
                LogDataTransfer(kSERVERDATA);
            }
        }
        else {
            while (State == kDATATRANSFER) {
                ProcessClientData();
                ProcessServerData();
            }
        }
    }

    /**
     * ServerWrite must run before ServerRead, and ClientWrite right after it, because each read
     * overwrites the shared Buffer and MsgLen with the next message.
     */
    private void NonFragmentedDataTransfer() throws PRXYNonFatalException {
        // Log level 2: debug
        if (LogLevel == 2) {
            while (State == kDATATRANSFER) {
                ClientRead();
                ServerWrite();
                LogDataTransfer(kCLIENTDATA);
                ServerRead();
                ClientWrite();
                LogDataTransfer(kSERVERDATA);
            }
        }
        else {
            while (State == kDATATRANSFER) {
                ClientRead();
                ServerWrite();
                ServerRead();
                ClientWrite();
            }
        }
    }

    /**
     * Accepted only from kCONNECTION. State is set before start() so the loop condition in run
     * already holds when the thread begins.
     */
    public void StartDataTransfer() throws PRXYNonFatalException {

        synchronized(SyncStartStop) {
            if (State == kDATATRANSFER) {
                throw new PRXYNonFatalException(ProxyServer, kDATA_TRANSFER_STARTED, ConnectionId);
            }
            else if (State != kCONNECTION) {
                throw new PRXYNonFatalException(ProxyServer, kSTATE_ERROR, ConnectionId);
            }
            State = kDATATRANSFER;
            this.start();
        }
    }

    /**
     * In kDATATRANSFER the worker is halted through ThreadHandle before the close. In
     * kCL_CONNECTION, kCONNECTION or kDISCONNECT only CloseConnection runs, and kPASSIVE is
     * rejected as a state error.
     */
    public void StopDataTransfer() throws PRXYNonFatalException {

        synchronized(SyncStartStop) {
            if (State == kPASSIVE) {
                throw new PRXYNonFatalException(ProxyServer, kSTATE_ERROR, ConnectionId);
            }
            else if (State == kDATATRANSFER) {
                ThreadHandle.stop();
            }
            CloseConnection();
        }
    }

    public void run() {

        // ThreadHandle is set here on the worker so StopDataTransfer can halt this thread later.
        ThreadHandle = Thread.currentThread();
        StartDataTransfer = new java.util.Date();

        try {
            // Transfer mode 1: fragmented
            if (TransferMode == 1) {
                FragmentedDataTransfer();
            }
            else {
                NonFragmentedDataTransfer();
            }
            // Reached only when a terminating token ended the loop. The pause gives the peers time
            // before the sockets are closed.
            AllowGracefulDisconnect();
        }
        catch (PRXYNonFatalException PrxyNfExp) {
            try {
                CloseConnection();
                return;
            }
            catch (PRXYNonFatalException PrxyNfExpDis) {
                return;
            }
        }
        try {
            CloseConnection();
        }
        catch (PRXYNonFatalException PrxyNfExpDis) {
        }
    }
}
