package obvafen.sequelink.proxyserver;

import java.net.Socket;

/**
*
*  conreq
*
*  Handles each connection request
*
*/

public class conreq extends Thread
{

 private static final int kCLASS_ERRBASE = 1300;  // Base for error messages
 private Socket ClientSkt;
 private int ServerPort;
 private String HostName;
 private proxyserver ProxyServer;

 private static int ConReqNr=0;


 /**
 *
 *  Creates a client request class. This class takes care of the routing of 
 *  proxy client request.
 *
 *  @param ClientSkt The socket of the client application
 *  @param ServerPort The port number of the target server
 *  @param HostName The name the host of the target server
 *  @param ProxyServer The proxyserver object which initated this connection
 *
 */

 public conreq(Socket ClientSkt,int ServerPort,String HostName,
	       proxyserver ProxyServer)
	 {
	  // ConReqNr is read and incremented without synchronization, so thread names are only unique
	  // if constructors never run concurrently.
	  super(ProxyServer.GetConnectionRequestThreadGroup(),"CONREQ_"+ConReqNr++);
                     
	  this.ClientSkt=ClientSkt;
	  this.ServerPort=ServerPort;
	  // The host name is copied into a new String, so a null HostName throws here before the
	  // thread starts.
	  this.HostName=new String(HostName);
	  this.ProxyServer=ProxyServer;

	  // The thread starts from the constructor, so every field must be assigned above this line;
	  // creating the object is enough to begin the routing.
	  this.start();

         }

/**
*
*  Connects the client to the target server and transfers the data.
*
*/

public void run()
      {
       // Each connection thread runs at the highest priority the thread group allows.
       this.setPriority(Thread.MAX_PRIORITY);

       try
        {
          connection Connection = new connection(ClientSkt,ProxyServer);
          // If the server connect fails with a non-fatal error, data transfer is skipped and the
          // thread simply ends.
          Connection.ConnectToServer(HostName,ServerPort);
	  Connection.StartDataTransfer();
	  
        }
       catch (PRXYNonFatalException e)
	  {
	   // Connection error return
	  }
      } // Run...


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
	 // No error codes are defined for this class yet, so every code yields the generic text.
	 switch(ei)
	   {
            default: return "Unknown error : "+ei;
	   }
	}
} // conreq
