package obvafen.sequelink.proxyserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

/**
*
*  proxyserveradmin
*
*  Handles starting and stopping of proxyserver
*
*/

public class proxyserveradmin extends Thread
{

 private static final int kCLASS_ERRBASE=1500;
 private static final int kCREATE_ADMINSOCKET=1501;
 private static final int kUNKNOWN_OPERATION=1502;
 private static final int kPROXYSERVER_NOT_STARTED=1503;
 private static final int kCONNECTION_FAILED=1504;
 private static final int kDOS=1505;
 private static final int kWRITESHORT=1506;
 private static final int kWRITE=1507;
 private static final int kWRITEBYTE=1508;
 private static final int kCLOSESKT=1509;
 private static final int kPORT_NUMBER_FORMAT=1510;
 private static final int kGETLOCALHOST=1511;
 private static final int kPROXYSERVER_NAME=1512;
 private static final int kDIS=1513;
 private static final int kREAD_MSGLEN_EOF=1514;
 private static final int kREAD_MSGLEN_IOE=1515;
 private static final int kREAD_MSG_EOF=1516;
 private static final int kREAD_MSG_IOE=1517;
 private static final int kREAD_INV_MSGLEN=1518;
 private static final int kREAD_TOKEN_IOE=1519;

 private static final int kSTART_PROXYSERVER=1;
 private static final int kSTOP_PROXYSERVER=2;

 proxyserver prxy;
 ServerSocket AdminSocket;


/**
*
*  @param ProxyServerName Name of the proxyserver
*  @param Operation Start or stop the proxyserver
*  @param ConfigFile The configuration file
*/

 public proxyserveradmin(String ProxyServerName,int Operation,String ConfigFile)
		throws PRXYFatalException
	{
	 // The name is required because the default config file name is derived from it.
	 if (ProxyServerName==null)
	   {
  	    throw new PRXYFatalException(kPROXYSERVER_NAME);
           }

         if (ConfigFile==null)
	  { ConfigFile = ProxyServerName + proxyserver.ConfigFileExtention; }

	 switch (Operation)
	  {
	   case kSTART_PROXYSERVER:
	    {
	     this.StartProxyServer(ProxyServerName,ConfigFile);
	     break;
	    }
	   case kSTOP_PROXYSERVER:
	    {
	     this.StopProxyServer(ProxyServerName,ConfigFile);
	     break;
            }
	   default:
	     { throw new PRXYFatalException(kUNKNOWN_OPERATION); }
          }
        }


/**
*
*  Start the proxy server and listen for stop commands.
*/

 private void StartProxyServer(String ProxyServerName,String ConfigFile)
		 throws PRXYFatalException
	 {
	  try
	   {
	    // Any fatal start error is replaced by kPROXYSERVER_NOT_STARTED, so the original code is
	    // lost.
	    prxy = new proxyserver(ProxyServerName,ConfigFile); // Object created
	    prxy.StartProxyServer();   // Run's Proxyserver Threads
	   }
	  catch (PRXYFatalException e)
	   {
	    throw new PRXYFatalException(kPROXYSERVER_NOT_STARTED);
	   }
	 
	  int AdminPort=prxy.GetAdminPort();
	  try
	   {
	    // Binding to getByName(null), the loopback address, keeps the admin port reachable only
	    // from this machine. The backlog is 5.
	    AdminSocket = new ServerSocket(AdminPort,5,InetAddress.getByName(null));
	   }
          catch (IOException e)
	   {
	    throw new PRXYFatalException(kCREATE_ADMINSOCKET);
	   }

 	  // The admin thread starts only after the socket exists, because run() accepts on it right
 	  // away.
 	  this.start();     // Administration Thread   
	}



/**
*
*  Reads a request from the administrator. The request consists of a short 
*  containing the message length (which must be 1), followed by one byte 
*  holding the operation. Unknown operations are rejected.
*
*  @param AdministrationSkt An administration socket (connection to console)
*
*  @return Returns the operation to let the proxyserver do.
*/

 private int ReadAdminRequest(Socket AdministrationSkt)
		 throws PRXYFatalException
	{
	 // Get the inputstream from this client socket.
	 DataInputStream AdminStream;
	 try
          {
	   AdminStream = new DataInputStream(AdministrationSkt.getInputStream());    
          }
	 catch (IOException e) { throw new PRXYFatalException(kDIS); }

	 // read message length
	 short MsgLen;
	 try
	  {
	   // NOTE: readShort is only 2 bytes
	   MsgLen=AdminStream.readShort();
          }
	 catch (EOFException e) { throw new PRXYFatalException(kREAD_MSGLEN_EOF); }
	 catch (IOException e) { throw new PRXYFatalException(kREAD_MSGLEN_IOE); }
 
	 // The protocol is exactly a 2-byte big-endian length of 1 followed by one operation byte; any
	 // other length is rejected.
	 if (MsgLen!=1)
	  { throw new PRXYFatalException(kREAD_INV_MSGLEN); }

	 int AdminOperation;
	 try
          {
	   // Not read MsgLen but actual msg.
	   AdminOperation=(int)AdminStream.readUnsignedByte();
          }
	 catch (IOException e) { throw new PRXYFatalException(kREAD_TOKEN_IOE); }

	 switch(AdminOperation)
	  {
	   // 0xff is the only operation recognised, and it means stop; StopProxyServer writes the same
	   // byte.
	   case 0xff:
	    { return kSTOP_PROXYSERVER; }
           default:
	    { throw new PRXYFatalException(kUNKNOWN_OPERATION); }
          }
	}


/**
*
*  Run the administration thread.
*/

 public void run()
     {
      while (true)
       {
        Socket AdministrationSkt;
        try
         {
          // If accept fails, for example because the socket was closed, the thread ends without
          // calling System.exit.
          AdministrationSkt=AdminSocket.accept();
         }
        catch (IOException e) { return; }

        // Zero means no operation was read, so the loop goes on accepting connections after a bad
        // request.
        int AdminOperation=0;
        try
         {
          AdminOperation=ReadAdminRequest(AdministrationSkt);

          switch (AdminOperation)
	    {
	     case kSTOP_PROXYSERVER:
	      { 
	       this.prxy.StopProxyServer();
	       break;
              }
            }
         }
        catch (PRXYFatalException e1)  { }	// Should be handled in de proxyserver
        catch (PRXYNonFatalException e2) { }	// itself.

        // After a valid stop the loop exits without closing the socket, since the process ends
        // anyway.
        if (AdminOperation!=0)
         { break; }

        try
         { AdministrationSkt.close(); }
        catch (IOException e) { }
       }

      // Exits the whole VM so that active connection threads cannot keep the process alive.
      System.exit(0); // Do not wait for other threads to finish. 
 }


/**
*
*  Stops the proxyserver. First a connection with admin serversocket is made, 
*  2 bytes are sent (the message length). The next byte contains the request
*  to the administration thread. Now the administration thread can perform 
*  the desired operation.
*
*  @param ProxyServerName Name of the proxyserver
*  @param ConfigFile The configuration file
*/

 public static void StopProxyServer(String ProxyServerName,String ConfigFile)
		 throws PRXYFatalException
	 {
	  // The admin port is read from the same config file the server used, so both sides agree on
	  // the port.
	  String sAdminPort=proxyserver.GetKeyValue(ConfigFile,proxyserver.KeyAdminPort);
          int AdminPort=0;

	  try
	   {
	    AdminPort=Integer.parseInt(sAdminPort);
           }
	  catch (NumberFormatException e)
	   {
	    throw new PRXYFatalException(kPORT_NUMBER_FORMAT);
	   }

	  // A one-byte buffer that receives the operation byte through a DataOutputStream before it is
	  // sent.
	  byte ToWrite[] = new byte[1];

          InetAddress MyHost=null;
	  try
	   {
	    // This must match the loopback bind in StartProxyServer, or the connection is refused.
	    MyHost=InetAddress.getByName(null);
	   }
	  catch (UnknownHostException e) { throw new PRXYFatalException(kGETLOCALHOST); }
	
	  Socket ServerSkt;
	  try
	   {
	    ServerSkt=new Socket(MyHost,AdminPort);
           }
  	 catch (IOException e) { throw new PRXYFatalException(kCONNECTION_FAILED); }

	 DataOutputStream OutStream;
	 try
	  { 
	   OutStream=new DataOutputStream(ServerSkt.getOutputStream());
          }
         catch (IOException e) { throw new PRXYFatalException(kDOS); }

	 int MsgLen=1;

	 try
	  { 
	   // writeShort sends 2 big-endian bytes, which matches readShort on the server side.
	   OutStream.writeShort(MsgLen);
	  }
	 catch (IOException e3) { throw new PRXYFatalException(kWRITESHORT); }

	 DataOutputStream ToWriteStream;

	 OutputStreamOnByteArray TW = new OutputStreamOnByteArray(ToWrite);
 	 ToWriteStream = new DataOutputStream(TW);
	 try
	  { ToWriteStream.writeByte(0xff); }
	 catch (IOException e) { throw new PRXYFatalException(kWRITEBYTE);	}

	 // The length and operation byte go out as separate writes, and the reader relies only on
	 // their order.
	 try
          {  OutStream.write(ToWrite,0,1); }
	 catch (IOException e) { throw new PRXYFatalException(kWRITE); }

	 // Closing the socket is the only flush of the written bytes; a failure here is reported as
	 // fatal.
	 try
          { ServerSkt.close(); }
	 catch (IOException e) { throw new PRXYFatalException(kCLOSESKT); }
	}


/**
*
*  Prints a message on the console
*
*  @param Message Display message
*/

 public static void ToConsole(String Message)
	 {
	  System.out.println(Message);
	 }

/**
*
*  Waits until a key is pressed
*/

 public static void PressKey()
	 {
	  System.out.println("Press any key");

	try
	 {
	  System.in.read();
	 }
	catch (IOException e) 
	 {
	  System.out.println("IO exception : "+e);
	 }
	}


/**
*
*  Retrieves the error string for the specified error code.
*
*  @param ei The error code
*
*  @return String containing the error information.
*/

 public static String GetError(int ei)
	{
	 // Several codes, such as kDIS and the READ_MSGLEN codes, have no text and fall to the generic
	 // message.
	 switch(ei)
	  {
	   case kCREATE_ADMINSOCKET:
		return "[CREATE_ADMINSOCKET] : Cannot create socket for proxy server administration.";
           case kUNKNOWN_OPERATION:
		return "[UNKNOWN_OPERATION] : Unknown operation requested by system administrator.";
           case kPROXYSERVER_NOT_STARTED:
      		return "[PROXYSERVER_NOT_STARTED] : Proxy server not started.";
           case kCONNECTION_FAILED:
		return "[CONNECTION_FAILED] : Could not connect to proxy server. Check if proxyserver was started.";
           case kDOS:
		return "[DOS] : Cannot create data output stream over socket.";
           case kWRITESHORT:
		return "[WRITESHORT] : WriteShort to data output stream failed.";
           case kWRITE:
		return "[WRITE] : Write to data output stream failed.";
           case kWRITEBYTE:
		return "[WRITEBYTE] : WriteByte to data output stream failed.";
           case kCLOSESKT:
		return "[CLOSESKT] : CloseSkt failed.";
           case kPORT_NUMBER_FORMAT:
		return "[PORT_NUMBER_FORMAT] : Non numerical value for port specified.";
           case kGETLOCALHOST:
		return "[GETLOCALHOST] : Unknown local host.";
	   case kPROXYSERVER_NAME:
		return "[PROXYSERVER_NAME] : Supply name of proxyserver.";
           case kREAD_TOKEN_IOE:
		return "[READ_TOKEN_IOE] : Internal error. IO Exception in read token operation.";

           default:
                       return "Unknown error : "+ei;
	  }
	}


/**
*
*  Executes the admin methods.
*
*  Command -n is for the name of the proxyserver (required)
*
*  Command -c is to specify the name of the config file
*
*  Command -s is to start the proxy server (default behaviour)
*
*  Command -q stops the proxy server
*
*  Parsing is very rudimentary.
*
*/

 public static void main(String[] args)
	{
	 String ConfigFile=null;
	 String ProxyServerName=null;
	 int Operation=kSTART_PROXYSERVER;

	 // An unknown argument is ignored, and a -c or -n with no value is skipped. When a flag is
	 // repeated, the last one wins.
	 for (int ei=0;ei<args.length;ei++)
	   {
	    if (args[ei].compareTo("-c")==0)
	     {
	      if (ei+1 < args.length)
		{
		 ConfigFile=new String(args[ei+1]);
		 ei++;
		 continue;
                }
              else
	        continue;
             }
	    if (args[ei].compareTo("-n")==0)
	     {
	      if (ei+1 < args.length)
		{
		 ProxyServerName=new String(args[ei+1]);
		 ei++;
		 continue;
                }
              else
		continue;
	     }
	    if (args[ei].compareTo("-s")==0)
	     {
	      Operation=kSTART_PROXYSERVER;
	      continue;
	     }
	    if (args[ei].compareTo("-q")==0)
	     {
	      Operation=kSTOP_PROXYSERVER;
	      continue;
	     }
           }


	 try
	  {
	   // The constructor does all the work. A fatal error ends main silently, with no message
	   // printed.
	   proxyserveradmin ProxyAdmin = new proxyserveradmin(ProxyServerName,Operation,ConfigFile);
          }
	 catch (PRXYFatalException e)
	  { return; }

	 String Message;

	 switch (Operation)
	  {
	   case kSTOP_PROXYSERVER:
	    {
	     Message="\nProxyserver '"+ProxyServerName+"' stopped.";
	     System.out.println(Message);
	     // Exits explicitly so that the stop client never waits on any leftover non-daemon
	     // threads.
	     System.exit(0);
	     break;
            }
          }
	} // main
} // proxyserveradmin
