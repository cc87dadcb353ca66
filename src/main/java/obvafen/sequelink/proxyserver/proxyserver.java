package obvafen.sequelink.proxyserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.Properties;

/*****************************************************************************
*
*----------------- proxyserver :  Interface Specification --------------------
*
* The proxyserver class is the main class of the proxyserver.
* It is the parent class of all other proxyserver classes. One or 
* more instances of this class can be created to implement one or 
* more proxyservers.
* 
* Instantiation of the class can be done with one of following 
* constructors :
*
*  Instantiation with the default configuration values (no
*  configuration file is read) :
*      public proxyserver ()
*
*  Instantiation with user defined parameters :
*  Parameters are :
*  - String   Name                  : The name of the proxyserver. 
*  - int      Max Connections       : The maximum number of simultaneous 
*                                     connections the proxyserver can accept.
*  - int      Max Packetsize        : The maximum packetsize in bytes.  
*  - int      Port                  : The port where the proxyserver 
*                                     listens to.
*  - int      DataTransferMode      : FRAGMENTED data transfer mode or
*                                     NONFRAGMENTED data transfer mode.
*  - int      LogLevel              : The loglevel indicating whether 
*                                     logging is enabled and if so how 
*                                     detailed the logging will be.
*  - String   LogFile               : The logfile, name incl extension.
*  - String   LogDir                : The directory where the logfile is stored.
*  - int      ServerPort            : The output number port.
*  - int      AdminPort             : The administration port number.
*  - String   HostName              : The host name where proxyserver will 
*                                     forward requests.
*  - int      BackLog               : The listener backlog.
* 
*   public proxyserver (String  Name,
*                       int     MaxConnections, 
*                       int     MaxPacketSize,
*                       int     Port,
*                       int     DataTransferMode,
*                       int     LogLevel,
*                       String  LogFile,
*                       String  LogDir,
*                       int     ServerPort,
*                       int     AdminPort,
*                       String  HostName,
*                       int     BackLog) throws PRXYFatalException
*
*
* Instantiation of the class using a specified configuration file :
* The configuration parameters can be specified in a configuration 
* file. If the file cannot be found or cannot be read, a 
* PRXYFatalException is thrown.
*
*  public proxyserver(String ConfigFile) throws PRXYFatalException
*
* Configuration file parameters :
* The configuration file parameters must be specified using the 
* java.util.Properties syntax. The following predefined key's can be used :
* - Port
* - MaxConnections
* - MaxPacketSize
* - TransferMode
* - LogLevel
* - LogFile
* - LogDir
* - ServerPort
* - AdminPort
* - Host
* - BackLog
* 
* Description of a propersy file, which has the same semantics as 
* the proxyserver parameters above :

*  #
*  # This is the proxyserver configuration file.
*  #
*  Port=1000
*  MaxConnections=50
*  MaxPacketSize=32768
*  TransferMode=FRAGMENTED
*  LogLevel=LOGINFO
*  LogFile=sequelinkps.log
*  LogDir=
*  ServerPort=1000
*  AdminPort=1111
*  Host=dbhost.example
*  BackLog=5
*
* 
* Exceptions :
* The class throws PRXYFatalException exceptions and 
* PRXYNonFatalException exceptions, the exceptions must be catched 
* during instantiation/initialisation of a proxyserver. After the 
* initialisation phase, errors are reported to the proxyserver 
* through the HandleError() method.
*
* Using multiple instances of the proxyserver :
* Several instances of the proxyserver class can be instantiated,
* it is thus possible to start several proxyservers in one process/VM.
*
* For every proxyserver instance a con list is created where 
* all active network connections are tracked. A proxyserver also
* contains ThreadGroup objects where connection requests and connection  
* threads are tracked. Connection requests are threads which handle
* incomming connection attempts. Connections are threads which execute
* an action.
*
* Each proxyserver with logging enabled instantiates a logging object. 
* Events are posted to the proxyserver event queue, filtered on the 
* configured log level.
*
* Stopping the proxyserver :
* A proxyserver can be stopped by calling the StopProxyServer() method :
*
*    public void StopProxyServer ()  throws PRXYFatalException, PRXYNonFatalException
*
* If a proxyserver is stopped, the listener thread and the connection 
* request threads are stopped immediately, the connections in the con list 
* are cleaned up and the logging is stopped.
*
*
* Error handling :
* Errors are passed to the proxyserver when occurred, by calling the 
* HandleError() method :
*
*   public void HandleError (Date EventTime, int ErrorSeverity, int ErrorNumber);
*
* The method will post the error as an event, which is filtered on the 
* current log level. Fatal errors are reported on the console and
* will cause the proxyserver to stop immediately.
*
* The ToConsole(String Message) method : 
*
*   public void proxyserver::ToConsole(String Message)
*
*  is used to write messages directly to the console.
*
******************************************************************************/

public class proxyserver extends Thread {

    /*---------------------------------------------------------------------*/
    /*-   Error base values for proxyserver classes                       -*/
    /*---------------------------------------------------------------------*/
    public static final int kCLASS_PROXYSERVER_ERRBASE = 1000;
    public static final int kCLASS_CONNECTION_ERRBASE  = 1100;
    public static final int kCLASS_CONLIST_ERRBASE     = 1200;
    public static final int kCLASS_CONREQ_ERRBASE      = 1300;
    public static final int kCLASS_LOGGING_ERRBASE     = 1400;
    public static final int kCLASS_PROXYADMIN_ERRBASE  = 1500;
    public static final int kCLASS_UNKNOWN_ERRBASE     = 0;

    /* Error class base constant for this class */
    private static final int kCLASS_ERRBASE = kCLASS_PROXYSERVER_ERRBASE;

    /* Available datatransfer modes */
    public static final int kFRAGMENTED_DATATRANSFER    = 1;
    public static final int kNONFRAGMENTED_DATATRANSFER = 2;

    /* Default transfer mode */
    public static final int kDEFAULT_TRANSFERMODE = kFRAGMENTED_DATATRANSFER;

    /* Minimum/maximum max connection/packetsize values */
    private static final int kMIN_NUMBER_OF_CONNECTIONS=1;
    private static final int kDEFAULT_NUMBER_OF_CONNECTIONS=50;
    private static final int kMAX_NUMBER_OF_CONNECTIONS=500;
    private static final int kMIN_PACKET_SIZE=4096;
    private static final int kDEFAULT_PACKET_SIZE=32768;
    private static final int kMAX_PACKET_SIZE=32768;
    private static final int kDEFAULT_PORT=1000;

    private static final int kSTA16TIMEOUT = 0;
    private static final int kLOGWAITTIME = 30; /* wait time passed to the logger when logging is stopped */
    private static final int kDEFAULT_ADMINPORT = 1001;
    private static final int kDEFAULT_LISTENER_BACKLOG = 5;

    /* Proxyserver state constants */
    private static final int kACTIVE  = 1;
    private static final int kPASSIVE = 2;

    /* Proxyserver error constants */
    private static final int kILLEGAL_PORT                = 1001;
    private static final int kILLEGAL_MAX_CONNECTIONS     = 1002;
    private static final int kILLEGAL_MAX_PACKET_SIZE     = 1003;
    private static final int kILLEGAL_TRANSFERMODE        = 1004;
    private static final int kILLEGAL_LOGLEVEL            = 1005;
    private static final int kILLEGAL_STA16TIMEOUT        = 1006;

    private static final int kSTATE_ERROR                 = 1010;
    private static final int kCREATE_SERVERSOCKET         = 1011;
    private static final int kACCEPT_IOE                  = 1012;
    private static final int kILLEGAL_SERVERPORT          = 1013;
    private static final int kCONFIGFILE_NOT_FOUND        = 1014;
    private static final int kCONFIGFILE_READ_ERROR       = 1015;
    private static final int kCREATE_FIS_FAILED           = 1016;
    private static final int kPROPERTIES_LOAD_ERROR       = 1017;
    private static final int kPORT_NUMBER_FORMAT          = 1018;
    private static final int kSERVERPORT_NUMBER_FORMAT    = 1019;
    private static final int kMAXCON_NUMBER_FORMAT        = 1020;
    private static final int kMAXPACKETSIZE_NUMBER_FORMAT = 1021;
    private static final int kLOGLEVEL_KEYVALUE           = 1022;
    private static final int kTRANSFERMODE_KEYVALUE       = 1023;
    private static final int kILLEGAL_ADMINPORT           = 1024;
    private static final int kADMINPORT_NUMBER_FORMAT     = 1025;
    private static final int kKEY_NOT_FOUND               = 1026;
    private static final int kBACKLOG_NUMBER_FORMAT       = 1027;
    private static final int kILLEGAL_BACKLOG             = 1028;
    private static final int kDUPLICATE_PORT_USAGE        = 1029;

    /* Loglevel constants */
    public static final int kNOLOGGING  = 0; /* No logging, no errors are logged */
    public static final int kLOGINFO    = 1; /* Only important info messages are logged */
    public static final int kLOGALL     = 2; /* All messages are logged. */
    private static final int kMIN_LOGLEVEL         = kNOLOGGING;
    private static final int kDEFAULT_LOGLEVEL     = kLOGINFO;
    private static final int kMAX_LOGLEVEL         = kLOGALL;

    /* 
     * Parameters as configured/set by the user 
     */

    /* The port where the proxyserver accepts requests */
    private int Port;

    /* Instance of the Java ServerSocket class */
    private ServerSocket Listener;

    /* Maximum number of simultaneous connections supported */
    private int MaxNumberOfConnections;

    /* Maximum size of packet in bytes supported */
    private int MaxPacketSize;

    /* Timeout as defined by the STA16 protocol */
    private int Sta16TimeOut;

    /* Data Transfer mode, FRAGMENTED or NONFRAGMENTED */
    private int TransferMode;

    /* The logging object */
    private logging Log;

    /* The wait time passed to the logger before stop logging */
    private int LogWaitTime;

    /* The name of the logfile, without directory specification */
    private String LogFile;

    /* The name of the directory where the file is located */
    private String LogDir;

    /* The level in which logging occurs */
    private int LogLevel;

    /* The port where the proxyserver will connect to */
    private int ServerPort;

    /* The name of the host where the proxyserver will connect to */
    private String HostName;

    /* The address of the host to which the proxyserver will connect */
    private InetAddress Address;

    /* The port where the proxyserver will listen to for administration actions */
    private int AdminPort;

    /* The maximum number of pending connect requests to the listener */
    private int BackLog;

    /* The proxyserver name */
    private String Name;

    /* 
     * Configuration file parameters 
     */
    static String ConfigFileExtention = ".cfg"; 
    public static String KeyPort         = "Port";
    public static String KeyServerPort   = "ServerPort";
    public static String KeyMaxConnections    = "MaxConnections";
    public static String KeyMaxPacketSize = "MaxPacketSize";
    public static String KeyHostName = "Host";
    public static String KeyLogLevel = "LogLevel";
    public static String KeyLogDir = "LogDir";
    public static String KeyLogFile = "LogFile";
    public static String KeyTransferMode = "TransferMode";
    public static String KeyAdminPort = "AdminPort";
    public static String KeyBackLog = "BackLog";

    /*
     * Internal proxyserver data attributes 
     */

    /* Active connection list, to store active connections */
    private conlist ConnectionList;

    /* The fifo which contains the event queue */
    private fifo EventQueue;

    /* The state of the proxyserver */
    private int State = kPASSIVE;

    /* Proxyserver instances may be created, each instance has a
       listener. The listener is a ServerSocket on a Port where 
       incomming connect requests are accepted. 
       For every proxyserver instance, there is one listener, 
       the listener has therefor one handle.
    */
    private Thread ListThreadHandle;

    /* The ID of the proxyserver, a value between 1 and MaxInt. */
    private int ProxyServerId;

    /* The ThreadGroup object in which conreq objects are tracked */
    private ThreadGroup ConReqThreadGroup;

    /* The ThreadGroup object in which connections are tracked */
    private ThreadGroup ConThreadGroup;

    /*--------------------------------------------------------------------*/
    /*--   Temp values that are used for Java synchronized scope        --*/
    /*--------------------------------------------------------------------*/
    private Object SyncStartStop = new Object ();

    /*--------------------------------------------------------------------*/
    /*--   Class attributes                                             --*/
    /*--------------------------------------------------------------------*/

    /* 
     * The number of proxyserver instances that was created in this VM.
     * This counter is increased for every proxyserver instance that 
     * is created. If the value reaches MaxInt, it is reset to 1.
     */

    private static int InstanceCount = 0;

    /*--------------------------------------------------------------------*/
    /*-   proxyserver  C O N S T R U C T O R S                           -*/
    /*--------------------------------------------------------------------*/
    /* Default constructor */
    public proxyserver () throws PRXYFatalException {

      // The ID must be assigned before Init, because Init builds the thread group names from
      // ProxyServerId. For example, ID 3 gives "ConnectionRequests3" and "Connections3".
      SetProxyServerId ();

      // The no-argument path enables logging before Configure. It always uses kDEFAULT_LOGLEVEL
      // and the logger's own default file names, so LogFile and LogDir stay null.
      EnableLogging ();

      // Defaults are set without validation. The constants already lie inside the checked ranges.
      Configure ();

      // Init creates the connection list and thread groups before the ServerSocket, so a socket
      // failure still leaves an object whose error can be reported with this as source.
      Init ();

      /* Create the serversocket, needed for creating an instance of the 
         conreq class */
      try {
        // Binding happens in the constructor, not in StartProxyServer. The port is held from
        // construction onward, and a second instance on the same port fails here with
        // kCREATE_SERVERSOCKET. A BackLog of 0 makes ServerSocket use its platform default queue
        // length.
        Listener = new ServerSocket (Port, BackLog);
      }
      catch (IOException Ioe) {
        throw new PRXYFatalException (this, kCREATE_SERVERSOCKET);
      }
      // The start report is issued at construction, before StartProxyServer has begun accepting
      // connections.
      ReportSuccessfullStart (); 
    }

    /* Constructor with specified parameters */
    public proxyserver (String Name, 
                        int MaxConnections, 
                        int MaxPacketSize, 
                        int Port,
                        int DataTransferMode,
                        int LogLevel,
                        String LogFile,
                        String LogDir,
                        int ServerPort,
                        int AdminPort,
                        String HostName,
                        int  BackLog) throws PRXYFatalException {

      // A null Name throws NullPointerException here, before any configuration.
      this.Name = new String (Name);

      /* Logging is enabled before the configuration is validated */
      EnableLogging (LogLevel, LogFile, LogDir);

      // kSTA16TIMEOUT is always passed, because this constructor has no STA16 parameter.
      Configure (Port, 
                 MaxConnections, 
                 MaxPacketSize, 
                 DataTransferMode, 
                 kSTA16TIMEOUT, 
                 ServerPort, 
                 AdminPort, 
                 HostName, 
                 BackLog);

      Init ();

      /* Create the serversocket, needed for creating an instance of the 
         conreq class */
      try {
        // Every check has passed when this line runs, so a failure here can only come from the
        // socket itself, for example a port already in use.
        Listener = new ServerSocket (Port, BackLog);
      }
      catch (IOException Ioe) {
        throw new PRXYFatalException (this, kCREATE_SERVERSOCKET);
      }
      ReportSuccessfullStart (); 
    }

    // Constructor
    //
    // <Name> the name of the proxyserver
    // <ConfigFile> the name of the configuration file including extension
    //
    // The constructor throws a PRXYFatalException on configuration errors.
    public proxyserver (String Name, String ConfigFile) throws PRXYFatalException {

      this.Name = new String (Name);

      /* Configuration must be done first to get Logging attributes */
      Configure (ConfigFile);

      // A LogLevel read from the file is checked again here against kMIN_LOGLEVEL and
      // kMAX_LOGLEVEL.
      EnableLogging (LogLevel, LogFile, LogDir);

      Init ();

      /* Create the serversocket, needed for creating an instance of the 
         conreq class */
      try{
        Listener = new ServerSocket (Port, BackLog);
      }
      catch (IOException Ioe) {
        throw new PRXYFatalException (this, kCREATE_SERVERSOCKET);
      }
      ReportSuccessfullStart (); 
    }

    // Constructor
    //
    // <ConfigName> the name of the configuration file conform to the Java naming convention
    //
    // The default file extension, as defined by ConfigFileExtention, is 
    // automatically appended to the specified ConfigName parameter. 
    //
    // The constructor throws a PRXYFatalException on configuration errors.
    public proxyserver (String ConfigName) throws PRXYFatalException {

       /* Configuration must be done first to get Logging attributes */
       Configure (new String (ConfigName + ConfigFileExtention));
       // Logging settings come from the file just read. This constructor does not set Name, so it
       // stays null.
       EnableLogging (LogLevel, LogFile, LogDir);
       Init ();

       /* Create the serversocket, needed for creating an instance of the 
          conreq class */
       try {
         Listener = new ServerSocket (Port, BackLog);
       }
       catch (IOException Ioe) {
         throw new PRXYFatalException (this, kCREATE_SERVERSOCKET);
       }
       ReportSuccessfullStart (); 
    }

    private void SetProxyServerId () {
 
      /* A proxyserver instance is created, so update the 
         InstanceCount, this should be thread safe. 
      */
      synchronized (getClass()) {
        // IDs cycle through 1 to Integer.MAX_VALUE and never return to 0. After wrapping, an ID
        // can repeat that of an instance still alive.
        if (InstanceCount == Integer.MAX_VALUE) {
          InstanceCount = 1;
        }
        else {
          InstanceCount++;
        }
        /* Store the ID for reference */
        ProxyServerId = InstanceCount;
      }
    }

    private void EnableLogging () throws PRXYFatalException {
     
      /* We're operating in the default mode, this means that the 
         default loglevel will be used (kDEFAULT_LOGLEVEL) and the 
         default logfiles and logfile directories are used.
      */
      LogWaitTime = kLOGWAITTIME;        
      // Logging is always on in this path, because kDEFAULT_LOGLEVEL is kLOGINFO, so EventQueue
      // and Log always exist here.
      LogLevel = kDEFAULT_LOGLEVEL; /* LOGINFO is default with no user defined logging options */

      /* Create the fifo where events are stored */
      EventQueue = new fifo ();
 
      /* The Logging object */
      Log = new logging (this); /* default logging (no user defined names for the logfile) */
 
      /* Start Logging */
      Log.StartLogging();
    }

   private void EnableLogging (int LogLevel, 
                               String LogFile, 
                               String LogDir)  throws PRXYFatalException   {

      // The wait time is fixed and not configurable through any constructor.
      LogWaitTime = kLOGWAITTIME;

      /* Store logfile info*/
      this.LogFile = LogFile;
      this.LogDir = LogDir;

      /* Validate the specified LogLevel value */
      if ( ( LogLevel < kMIN_LOGLEVEL ) ||
         ( LogLevel > kMAX_LOGLEVEL ) ) {
        // The range is checked before any queue or logger is created, so a bad level leaves no
        // logging thread running.
        throw new PRXYFatalException (this, kILLEGAL_LOGLEVEL);
      }

      this.LogLevel = LogLevel;

      /* Only create the fifo and the logger when logging is enabled */
      if (this.LogLevel != kNOLOGGING) {

        /* Create the fifo where events are stored */
        EventQueue = new fifo ();
 
        /* The Logging object */
        if ( (LogFile == null) && (LogDir == null) ) { 
          Log = new logging (this); /* default logging (no user defined names for the logfile) */
        }
        else {
          Log = new logging (this, LogDir, LogFile); /* user defined logging */
        } 

        /* Start Logging */
        Log.StartLogging();
      }
    }

    private void Configure () {
 
      /* Initialize to defaults, no configuration file used */

      Name = new String ("proxyserver");

      // The server port default is the same value as the listening port, which is 1000.
      Port = kDEFAULT_PORT; 

      ServerPort = kDEFAULT_PORT; 

      MaxNumberOfConnections = kDEFAULT_NUMBER_OF_CONNECTIONS;

      MaxPacketSize = kDEFAULT_PACKET_SIZE;  

      TransferMode = kDEFAULT_TRANSFERMODE;

      Sta16TimeOut = kSTA16TIMEOUT;

      /* Note: 
         No LogLevel, LogFile and LogDir defaults here,
         these are set by EnableLogging()
      */

      AdminPort = kDEFAULT_ADMINPORT;

      // The default backlog of 5 matches kDEFAULT_LISTENER_BACKLOG.
      BackLog = kDEFAULT_LISTENER_BACKLOG;
     
    }

    private void Configure (String ConfigFile) throws PRXYFatalException {
    
      /* Initialize using the specified configuration file,
         use defaults for undefined parameters 
      */

      File Input;
      Properties MyProps;
      String StrVal;
      FileInputStream Stream;

      /* 1. Create a File object and validate if the file exists 
         and if it is readable */

      Input = new File (ConfigFile);

      // An existing but unreadable file gets kCONFIGFILE_READ_ERROR, not kCONFIGFILE_NOT_FOUND.
      if (!Input.exists ()) { /* File does not exist */
        throw new PRXYFatalException (this, kCONFIGFILE_NOT_FOUND); 
      }
      if (Input.exists () && !Input.canRead()) { /* File cannot be read */
        throw new PRXYFatalException (this, kCONFIGFILE_READ_ERROR); 
      }

      /* 2. Create an inputstream from the file */
      try {
        // The file can still vanish between the exists check and this open. That case maps to
        // kCONFIGFILE_NOT_FOUND.
        Stream = new FileInputStream (Input);
      } 
      catch (FileNotFoundException Fnfe) {/* Cannot find the file */
        throw new PRXYFatalException (this, kCONFIGFILE_NOT_FOUND); 
      }
      catch (IOException Ioe) {/* Cannot create the inputstream */
        throw new PRXYFatalException (this, kCREATE_FIS_FAILED); 
      }
 
      /* 3. Create an instance of the Properties object and load the 
       key/value pairs from the stream */
      MyProps = new Properties ();

      try {
        // Properties syntax applies, so a key repeated in the file keeps its last value.
        MyProps.load (Stream);
      }
      catch (IOException Ioe) { /* No key/value pairs could be loaded from stream */
        throw new PRXYFatalException (this, kPROPERTIES_LOAD_ERROR); 
      } 

      /* 4. Get the values of the key/value pairs into the local variables of the object */

      /* Port ! */

      StrVal = MyProps.getProperty (KeyPort, Integer.toString(kDEFAULT_PORT));
      try {
        // A missing key falls back to the default as text, which then parses. Only a present,
        // non-numeric value, including an empty "Port=", raises kPORT_NUMBER_FORMAT.
        Port = Integer.parseInt (StrVal);
      }
      catch (NumberFormatException Nfe) {
        throw new PRXYFatalException (this, kPORT_NUMBER_FORMAT); 
      }

      // Only zero and negative ports are rejected here. ServerPort and AdminPort below report the
      // same kILLEGAL_PORT, not their own codes.
      if (Port <= 0) {
        throw new PRXYFatalException (this, kILLEGAL_PORT); 
      }

      /* ProxyServer Port */

      StrVal = MyProps.getProperty (KeyServerPort, Integer.toString(kDEFAULT_PORT));
      try {
        ServerPort = Integer.parseInt (StrVal);
      }
      catch (NumberFormatException Nfe) {
        throw new PRXYFatalException (this, kSERVERPORT_NUMBER_FORMAT); 
      }

      if (ServerPort <= 0) {
        throw new PRXYFatalException (this, kILLEGAL_PORT); 
      }

      /* Administration Port ! */

      StrVal = MyProps.getProperty (KeyAdminPort, Integer.toString(kDEFAULT_ADMINPORT));
      try {
        AdminPort = Integer.parseInt (StrVal);
      }
      catch (NumberFormatException Nfe) {
        throw new PRXYFatalException (this, kADMINPORT_NUMBER_FORMAT); 
      }

      if (AdminPort <= 0) {
        throw new PRXYFatalException (this, kILLEGAL_PORT); 
      }

      // AdminPort is compared only with Port. ServerPort may equal either one.
      if (AdminPort == Port) { /* Duplicate port number */
        throw new PRXYFatalException (kDUPLICATE_PORT_USAGE); 
      }

      /* Maximum number of connections */

      StrVal = MyProps.getProperty (KeyMaxConnections, Integer.toString(kDEFAULT_NUMBER_OF_CONNECTIONS));
      try {
        MaxNumberOfConnections = Integer.parseInt (StrVal);
      }
      catch (NumberFormatException Nfe) {
        throw new PRXYFatalException (this, kMAXCON_NUMBER_FORMAT); 
      }

      /* Validate the specified maximum number of connections */
      if ( (MaxNumberOfConnections < kMIN_NUMBER_OF_CONNECTIONS) || 
           (MaxNumberOfConnections > kMAX_NUMBER_OF_CONNECTIONS) ) {
        throw new PRXYFatalException (this, kILLEGAL_MAX_CONNECTIONS); 
      }

      /* MaxPacketSize */

      StrVal = MyProps.getProperty (KeyMaxPacketSize, Integer.toString(kDEFAULT_PACKET_SIZE));
      try {
        MaxPacketSize = Integer.parseInt (StrVal);
      }
      catch (NumberFormatException Nfe) {
        throw new PRXYFatalException (this, kMAXPACKETSIZE_NUMBER_FORMAT); 
      }

      /* Validate the specified MaxPacketSize */
      if ( (MaxPacketSize < kMIN_PACKET_SIZE) || 
           (MaxPacketSize > kMAX_PACKET_SIZE) ) {
        throw new PRXYFatalException (this, kILLEGAL_MAX_PACKET_SIZE); 
      }

      /* Host name, no default */

      HostName = MyProps.getProperty (KeyHostName); 

      /* Transfer mode */

      switch (kDEFAULT_TRANSFERMODE) {
         case kFRAGMENTED_DATATRANSFER :          
          StrVal = MyProps.getProperty (KeyTransferMode, "FRAGMENTED");
          break;
         case kNONFRAGMENTED_DATATRANSFER:
          StrVal = MyProps.getProperty (KeyTransferMode, "NONFRAGMENTED");
          break;
         default : 
          StrVal = MyProps.getProperty (KeyTransferMode, "UNDEFINED");
      }
      
      // Matching is exact and case-sensitive. "fragmented" or " FRAGMENTED" raises
      // kTRANSFERMODE_KEYVALUE.
      if (StrVal.compareTo ("FRAGMENTED") == 0) { /* Fragmented active */
        TransferMode = kFRAGMENTED_DATATRANSFER;
      }
      else if (StrVal.compareTo ("NONFRAGMENTED") == 0) {/* Non-fragmented active */
          TransferMode = kNONFRAGMENTED_DATATRANSFER;  
      }
      else { /* Illegal value */
          throw new PRXYFatalException (this, kTRANSFERMODE_KEYVALUE); 
      }
 
      /* Validate the specified DataTransferMode */  
      if ( (TransferMode != kFRAGMENTED_DATATRANSFER) &&
           (TransferMode != kNONFRAGMENTED_DATATRANSFER) ) {
        throw new PRXYFatalException (this, kILLEGAL_TRANSFERMODE); 
      }

      /* BackLog */

      StrVal = MyProps.getProperty (KeyBackLog, Integer.toString(kDEFAULT_LISTENER_BACKLOG));
      try {
        BackLog = Integer.parseInt (StrVal);
      }
      catch (NumberFormatException Nfe) {
        throw new PRXYFatalException (this, kBACKLOG_NUMBER_FORMAT); 
      }

      // Zero is allowed and leaves the queue length to the ServerSocket default. Only negative
      // values are rejected.
      if (BackLog < 0) { /* Illegal value */
          throw new PRXYFatalException (this, kILLEGAL_BACKLOG); 
      }

      /* Logging */
 
      Sta16TimeOut = kSTA16TIMEOUT; /* NO configuration file key for STA16 */

      // The default goes through LogLevelToString, so a missing key yields "LOGINFO", which
      // GetLogLevel turns back into kLOGINFO.
      StrVal = MyProps.getProperty (KeyLogLevel, LogLevelToString(kDEFAULT_LOGLEVEL));
      // Level names are matched exactly and case-sensitively. Any other text is fatal.
      LogLevel = GetLogLevel(StrVal);     

      /* LogDir, null when not specified */  

      LogDir = MyProps.getProperty (KeyLogDir, null); 

      /* LogFile.*/  

      StrVal = MyProps.getProperty (KeyLogFile, (Name + logging.LogFileExtention));
      LogFile = StrVal; 
    }

    private void Configure (int Port,
                            int MaxConnections, 
                            int MaxPktSize,
                            int TransferMode,
                            int Sta16TimeOut, 
                            int ServerPort, 
                            int AdminPort, 
                            String HostName, 
                            int BackLog) throws PRXYFatalException {
 
      /* Validate the port number, if ok, assign it to the Port attribute */

      this.Port = Port;

      // The value is stored before it is validated. On failure the constructor throws, so the
      // partly set object is never returned.
      ValidatePort (this.Port, 0);

      /* Validate the server port number, if ok, assign it
         to the ServerPort attribute */

      this.ServerPort = ServerPort;

      ValidatePort (this.ServerPort, 1);

      /* Validate the administration port number, if ok, assign it
         to the AdminPort attribute */

      this.AdminPort = AdminPort;

      ValidatePort (this.AdminPort, 1);

      // The same duplicate check as in the file path, applied to the arguments given.
      if (AdminPort == Port) { /* Duplicate port number */
        throw new PRXYFatalException (kDUPLICATE_PORT_USAGE); 
      }

      /* Validate the maximum number of connections, if ok, assign it
         to the MaxNumberOfConnections attribute */

      this.MaxNumberOfConnections = MaxConnections;

      ValidateMaxNumberOfConnections ();

      /* Validate the maximum packet size, if ok, assign it
         to the MaxPacketSize attribute */

      this.MaxPacketSize = MaxPktSize;

      ValidateMaxPacketSize ();

      /* Validate the transfer mode, if ok, assign it
         to the TransferMode attribute */

      this.TransferMode = TransferMode;

      ValidateTransferMode ();

      this.Sta16TimeOut = Sta16TimeOut; 

      /* Store the Host name */

      this.HostName = new String (HostName);

      /* Validate the listener backlog value, if ok, assign it
         to the BackLog attribute */

      this.BackLog = BackLog;

      ValidateBackLog ();

      /* Proxyserver Name and Logging are configured by constructor */

    }

    // This static method can be used for obtaining the contents of a configuration file.
    // The result is the string which holds the value associated with the specified key.
    // If no value is found, a PRXYFatalException (kKEY_NOT_FOUND) is thrown.
    public static String GetKeyValue (String ConfigFile, String KeyValue) throws 		PRXYFatalException {

      // GetKeyValue is static, so it can read one setting without constructing a proxyserver or
      // binding a port. Its errors therefore carry no instance.
      File Input;
      Properties MyProps;
      FileInputStream Stream;
      String StrVal;

      /* Create a File object and validate if the file exists */

      Input = new File (ConfigFile);
      if (!Input.exists ()) {
        throw new PRXYFatalException (kCONFIGFILE_NOT_FOUND); 
      }
      if (Input.exists () && !Input.canRead()) {
        throw new PRXYFatalException (kCONFIGFILE_READ_ERROR); 
      }

      /* Create an inputstream from the file */
      try {
        Stream = new FileInputStream (Input);
      } 
      catch (FileNotFoundException Fnfe) {
        throw new PRXYFatalException (kCONFIGFILE_NOT_FOUND); 
      }
      catch (IOException Ioe) {
        throw new PRXYFatalException (kCREATE_FIS_FAILED); 
      }
 
      /* Create an instance of the Properties object and load the 
       key/value pairs from the stream */
      MyProps = new Properties ();

      try {
        MyProps.load (Stream);
      }
      catch (IOException Ioe) { /* No key/value pairs could be loaded from stream */
   
        throw new PRXYFatalException (kPROPERTIES_LOAD_ERROR); 
      } 

      /* Get the value for the specified key */
      StrVal = MyProps.getProperty (KeyValue, null);      
      
      // Only an absent key is an error. A key present with an empty value returns the empty
      // string.
      if (StrVal == null) {
        throw new PRXYFatalException (kKEY_NOT_FOUND); 
      }
      else {
        return StrVal;
      }
     }
  
    private void Init () throws PRXYFatalException { 

      /* Create the ThreadGroup where all conreq threads are placed */
      ConReqThreadGroup = new ThreadGroup ("ConnectionRequests" + ProxyServerId); 
  
      /* Create the ThreadGroup where all connections are placed */
      ConThreadGroup = new ThreadGroup ("Connections" + ProxyServerId);

      /* Create the Active Connection List */
      ConnectionList = new conlist (this);

    }

    /*--------------------------------------------------------------------*/
    /* StartProxyServer                                                   */
    /* Usage : To start the proxyserver                                   */
    /* Parms : none.                                                      */
    /* Return: -                                                          */
    /*--------------------------------------------------------------------*/
    public void StartProxyServer () throws PRXYFatalException {       

       // Start and stop share this lock, so one cannot run halfway while the other changes State.
       synchronized (SyncStartStop) {

         if (State == kACTIVE) {/* Wrong state */
           throw new PRXYFatalException (this, kSTATE_ERROR); 
         }

         // The state is set to kACTIVE before the thread starts, all under SyncStartStop. A
         // concurrent StopProxyServer therefore sees kACTIVE only after start() has been reached.
         // Note that Thread.start may be called only once per Thread object.
         State = kACTIVE;

         /* Start the listener thread */
         start();
       }
    }

    /*--------------------------------------------------------------------*/
    /* StopProxyServer                                                    */
    /* Usage : To stop the proxyserver                                    */
    /* Parms : none.                                                      */
    /* Return: -                                                          */
    /*--------------------------------------------------------------------*/
    public void StopProxyServer () 
                throws PRXYFatalException, PRXYNonFatalException {
      Date Current;
      int Counter;

      /* Get the current time */
      Current = new Date ();

      synchronized (SyncStartStop) {

        // Stopping a server that is not active is a fatal state error, not a silent no-op.
        if (State == kACTIVE) {
          
          /* Log this information in the log file before stopping the
             proxyserver.
          */
          PostEvent (Current, 
                     0, 
                     getClass().getName(), 
                     "Request from administrator to stop proxyserver.");

          /* Report this to the console */
          ToConsole ("SequeLink ProxyServer stopped by administrator");

          ToConsole ("...Stop listener thread...");
          /* We have to be sure that ALL are stopped right now, so we 
             use stop !!! We can do this since we're running in the 
             context of a different thread, the controlling thread which 
             called the StopProxyServer() method.
          */
          ListThreadHandle.stop(); /* The deprecated Stop method */

          ToConsole ("...Stop running connection requests...");
   
          /* Query the number of active connection requests */
          Counter = ConReqThreadGroup.activeCount();

          /* Stop all the connection requests, if any */
          ConReqThreadGroup.stop(); /* The deprecated Stop method */

          /* Wait until ALL connection requests are removed */
          while (ConReqThreadGroup.activeCount() > 0) ; /* Active count differs */  

          ToConsole ("...Stop connections in connection list...");

          /* Cleanup all connections if the list is not empty, 
             if any !                                            */
          ConnectionList.CleanupConnections();

          /* The Logging thread */
          if (LogLevel != kNOLOGGING) {
            ToConsole ("...Stop logging...");
            // Logging is stopped last, so the stop event posted at the top of this method and any
            // events from the steps above can still reach the queue first. LogWaitTime is always
            // kLOGWAITTIME (30).
            Log.StopLogging (LogWaitTime);
          }
  
          /* Update the proxyserver state, the proxyserver is now 
             passive again
          */
          State = kPASSIVE;

          /* Report this to the console */
          ToConsole ("Proxyserver stopped.");
        }
        else {
           /* Throw an exception, the proxyserver is passive, no Start 
              executed yet, no stop possible !
           */
           throw new PRXYFatalException (this, kSTATE_ERROR); 
        }
      }
    }

    /*--------------------------------------------------------------------*/
    /* FatalErrorEmergencyStop                                            */
    /* Usage : The stop due to fatal error method                         */
    /* Parms : -                                                          */
    /* Return: -                                                          */
    /*--------------------------------------------------------------------*/
    private void FatalErrorEmergencyStop () {
      Date Current;

      /* Get the current time */
      Current = new Date ();

      // This takes the same lock as StartProxyServer and StopProxyServer. A fatal error raised by
      // a thread that StopProxyServer is waiting on while holding this lock will block here.
      synchronized (SyncStartStop) {
        
        /* Report this to the console */
        ToConsole ("SequeLink ProxyServer stopped after fatal error");

        // Listener, request and connection teardown happens only when active. The logging stop and
        // process exit below happen in either state.
        if (State == kACTIVE) {

          ToConsole ("...Stop listener thread...");
          /* We stop listening, the Listener Thread will die.
             We have to be sure that ALL are stopped right now, so we 
             use stop !!!
          */
          ListThreadHandle.stop(); 

          ToConsole ("...Stop running connection requests...");
   
          int Counter = ConReqThreadGroup.activeCount();
          ConReqThreadGroup.stop();
          while (ConReqThreadGroup.activeCount() > 0) ; /* Active count differs */  

          ToConsole ("...Stop connections in connection list...");

          /* Cleanup all connections execute method on pending connections if any !*/
          try {
            ConnectionList.CleanupConnections();
          }
          catch (PRXYNonFatalException Pnfe) {/* Ignore, of no use anymore */}

        }

        /* The Logging thread */
        if (LogLevel != kNOLOGGING) {
          ToConsole ("...Stop logging...");
          Log.StopLogging (LogWaitTime);
        }
  
        /* Update the proxyserver state, the proxyserver is now 
           passive again
        */
        State = kPASSIVE;

        /* Report this to the console */
        ToConsole ("Proxyserver stopped.");

        /* Bye bye cruel world */
        System.exit (0);
      }
    }

    /*--------------------------------------------------------------------*/
    /* FilterEvent                                                        */
    /* Usage : Precheck on the event to be sent by conreq or the proxyserver */
    /* Parms : The event type.                                            */
    /* Return: true, {fifo,logger}, only if the event is actually wanted for 
                logging, else false.
    */
    /*--------------------------------------------------------------------*/
    private boolean FilterEvent (int EventType) {
      
      /* Throw away all events if no logging.. */
      if (LogLevel == kNOLOGGING) { 
        return false;
      }
      else /* LOGINFO enabled, filter detail events out */
        if ( (LogLevel == kLOGINFO) &&
             (EventType == 4) ) {
          return false;
        }
      return true;
    }

    /*--------------------------------------------------------------------*/
    /* PostEvent                                                          */
    /* Usage : To send an event to the event queue                        */
    /* Parms : The proper data for an event object.                       */
    /* Return: -                                                          */
    /*--------------------------------------------------------------------*/
    public void PostEvent (Date EventTime, int EventType, String EventSource, String EventMsg) {
      event NewEvent;

      /* Filter the event based on the current 
         log level. Only send if the event is
         actually wanted. 
      */
      /* Throw away all events if no logging.. */
      if (LogLevel == kNOLOGGING) { 
        return;
      }
      else /* LOGINFO enabled, filter detail events out */
        if ( (LogLevel == kLOGINFO) &&
             (EventType == 4) ) {
          return;
        }
 
      /* Send parameters to the proxyserver fifo thru a event object */
      NewEvent = new event (EventTime, EventType, EventSource, EventMsg);

      // Event time, type, source and text go into a new event object, which is queued for the
      // logger in the order posted.
      EventQueue.send (NewEvent); /* Wake up the logging thread ! */
    }

    /*--------------------------------------------------------------------*/
    /* ReportSuccessfullStart                                                 */
    /* Usage : To report that the proxyserver has successfully started        */
    /* Parms : -                                                          */
    /* Return: -                                                          */
    /*--------------------------------------------------------------------*/
    private void ReportSuccessfullStart () {      
      Date Current;
      String StartText, StrHostName, StrAdminPort, StrMaxNumberOfConnections 
             , StrMaxPacketSize, MyLogLevel, MyTransferMode, MyLogFile;

      /* Get the current time */
      Current = new Date ();
   
      // HostName may be null here, and string concatenation prints it as "null".
      StrHostName = new String (("- Connecting to host " + HostName + " at port " + ServerPort));

      StrAdminPort = new String (("- Listening for system administation requests at port " + AdminPort));

      StrMaxNumberOfConnections = new String (("- Maximum number of simultaneous connections accepted : " + MaxNumberOfConnections));

      StrMaxPacketSize = new String (("- Maximum packet size supported : " + MaxPacketSize));

      switch (TransferMode) {
        case kFRAGMENTED_DATATRANSFER : 
           MyTransferMode= "- Transfer mode : FRAGMENTED"; 
           break;
        case kNONFRAGMENTED_DATATRANSFER : 
           MyTransferMode= "- Transfer mode : NONFRAGMENTED"; 
           break;
        default : MyTransferMode = "- Transfer mode : UNDEFINED";
      }
      // When TransferMode is valid the default branch is not taken, because every constructor
      // validates the mode.
      MyTransferMode = new String (MyTransferMode);

      MyLogLevel = new String (("- Log level : " + LogLevelToString(LogLevel))); 

      /* If the LogFile has been user defined, use this name, else use the
         name used by the logger object
      */
      if ( (LogFile != null) && (LogDir != null) ) {
        MyLogFile = new String (("- Log file : " + LogDir +  File.separator + LogFile));
      }
      else {
        // With only LogDir set, the report still says "default log file".
        if (LogFile != null) {
          MyLogFile = new String (("- Log file : " + LogFile));
        }
        else {
          MyLogFile = new String (("- Log file : default log file"));
        }
      }

      StartText = new String ("SequeLink Proxyserver successfully started listening on port " +
                               Port + "." + "\n\n" +
                               StrHostName + "\n" +                               
                               StrAdminPort + "\n" +                               
                               StrMaxNumberOfConnections + "\n" +
                               StrMaxPacketSize + "\n" +
                               MyTransferMode + "\n" +
                               MyLogLevel + "\n" + 
                               MyLogFile + "\n"    
                              );
      /* Log this information in the log file */
      PostEvent (Current, 0, getClass().getName(), "\n" + StartText);

      /* Report this to the console */
      ToConsole (StartText);

      /* Done */
    }

    /*--------------------------------------------------------------------*/
    /* LogLevelToString                                                   */
    /* Usage : To convert a numeric LogLevel to its associated string     */
    /*         format.                                                    */
    /* Parms : Integer, the LogLevel.                                     */
    /* Return: String, the string representation of the LogLevel          */
    /*--------------------------------------------------------------------*/
    private static String LogLevelToString (int Level) {
      String StrVal;

      // Unknown levels give "UNDEFINED". GetLogLevel rejects that text, so the round trip holds
      // only for the three defined levels.
      switch (Level) {
        case proxyserver.kNOLOGGING :
           StrVal = "NOLOGGING";
           break;
        case proxyserver.kLOGINFO :
           StrVal = "LOGINFO";
           break;
        case proxyserver.kLOGALL :
           StrVal = "LOGALL";
           break;
        default :
          StrVal = "UNDEFINED";
      }

      return StrVal;
    }

    /*--------------------------------------------------------------------*/
    /* GetLogLevel                                                        */
    /* Usage : To convert a string LogLevel representation to its         */
    /*         numerical value.                                           */
    /* Parms : String,the String representation if the log level.         */
    /* Return: Integer, the numeric LogLevel                              */
    /* Remarks : Throws PRXYFatalException                                */
    /*--------------------------------------------------------------------*/
    private int GetLogLevel (String LogLevelString) 
                 throws PRXYFatalException {
      int Level;

      // This accepts exactly the texts that LogLevelToString produces, so the two stay inverse.
      if (LogLevelString.compareTo ("NOLOGGING") == 0) { 
        Level = kNOLOGGING;
      } 
      else if (LogLevelString.compareTo ("LOGINFO") == 0) { 
             Level = kLOGINFO; 
           }
           else if (LogLevelString.compareTo ("LOGALL") == 0) {
                  Level = kLOGALL;
                }
                else {
                   throw new PRXYFatalException (this, kLOGLEVEL_KEYVALUE); 
                }

      return Level;
    }

    /*--------------------------------------------------------------------*/
    /* TransferModeToString                                               */
    /* Usage : To convert a numeric TransferMode to its associated string */
    /*         format.                                                    */
    /* Parms : Integer, the TransferMode.                                 */
    /* Return: String, the string representation of the TransferMode      */
    /*--------------------------------------------------------------------*/
    private static String TransferModeToString (int TransferMode) {
      String StrVal;

      switch (TransferMode) {
        case kFRAGMENTED_DATATRANSFER :
           StrVal = "FRAGMENTED";
           break;
        case kNONFRAGMENTED_DATATRANSFER :
           StrVal = "NONFRAGMENTED";
           break;
        default :
          StrVal = "UNDEFINED";
      }

      return StrVal;
    }

    /*--------------------------------------------------------------------*/
    /* GetDataTransferMode                                                */
    /* Usage : To convert a string DataTransferMode representation to its */
    /*         numerical value.                                           */
    /* Parms : String,the String representation of the transfer mode.     */
    /* Return: Integer, the numeric DataTrasferMode                       */
    /* Remarks : Throws PRXYFatalException                                */
    /*--------------------------------------------------------------------*/
    private int GetDataTransferMode (String DataTransferModeString) 
                 throws PRXYFatalException {
      int TransferMode;

      // This is the string-to-mode mapping, with the same exact, case-sensitive matching as in
      // Configure.
      if (DataTransferModeString.compareTo ("FRAGMENTED") == 0) { 
        TransferMode = kFRAGMENTED_DATATRANSFER;
      } 
      else if (DataTransferModeString.compareTo ("NONFRAGMENTED") == 0) { 
             TransferMode = kNONFRAGMENTED_DATATRANSFER;
           }
           else {
             throw new PRXYFatalException (this, kTRANSFERMODE_KEYVALUE); 
           }
      return TransferMode;
    }

    /*--------------------------------------------------------------------*/
    /* ValidatePort                                                       */
    /* Usage : To validate a Port number                                  */
    /* Parms : p : The port number to validate                            */
    /*         AdminPort : not used                                       */
    /* Return: -                                                          */
    /* Remarks : Throws PRXYFatalException exceptions                     */
    /*--------------------------------------------------------------------*/
    private void ValidatePort (int p, int AdminPort) throws PRXYFatalException {

       // The upper bound is not checked here, so a value above 65535 gets past this check.
       if (p <= 0) {
         throw new PRXYFatalException (this, kILLEGAL_PORT); 
       }
    }

    /*--------------------------------------------------------------------*/
    /* ValidateMaxNumberOfConnections                                     */
    /* Usage : To validate the maximum number of connections              */
    /* Parms : -                                                          */
    /* Return: -                                                          */
    /* Remarks : Throws PRXYFatalException exceptions                     */
    /*--------------------------------------------------------------------*/
    private void ValidateMaxNumberOfConnections () throws PRXYFatalException {

       /* Check the maximum number of connections */
       if ( (MaxNumberOfConnections < kMIN_NUMBER_OF_CONNECTIONS) ||
            (MaxNumberOfConnections > kMAX_NUMBER_OF_CONNECTIONS) ) {
         throw new PRXYFatalException (this, kILLEGAL_MAX_CONNECTIONS); 
       }
    }

    /*--------------------------------------------------------------------*/
    /* ValidateTransferMode                                            */
    /* Usage : To validate the specified Data Transfer Mode                 */
    /* Parms : -                                                          */
    /* Return: -                                                          */
    /* Remarks : Throws PRXYFatalException exceptions                     */
    /*--------------------------------------------------------------------*/
    private void ValidateTransferMode () throws PRXYFatalException {

       /* Check the specified DataTransferMode */
       if ( (TransferMode != kFRAGMENTED_DATATRANSFER) &&
            (TransferMode != kNONFRAGMENTED_DATATRANSFER) ) {
         throw new PRXYFatalException (this, kILLEGAL_TRANSFERMODE); 
       }
    }

    /*--------------------------------------------------------------------*/
    /* ValidateMaxPacketSize                                              */
    /* Usage : To validate the specified MaxPacketSize value              */
    /* Parms : -                                                          */
    /* Return: -                                                          */
    /* Remarks : Throws PRXYFatalException exceptions                     */
    /*--------------------------------------------------------------------*/
    private void ValidateMaxPacketSize () throws PRXYFatalException {

       // The limits are the same as in the file path, 4096 to 32768.
       if ( (MaxPacketSize < kMIN_PACKET_SIZE) || 
            (MaxPacketSize > kMAX_PACKET_SIZE) ) {
         throw new PRXYFatalException (this, kILLEGAL_MAX_PACKET_SIZE); 
       }
    }

    /*--------------------------------------------------------------------*/
    /* ValidateBackLog                                              */
    /* Usage : To validate the specified BackLog value              */
    /* Parms : -                                                          */
    /* Return: -                                                          */
    /* Remarks : Throws PRXYFatalException exceptions                     */
    /*--------------------------------------------------------------------*/
    private void ValidateBackLog () throws PRXYFatalException {

       // The rule matches the file path: zero is allowed and negative is rejected.
       if (BackLog < 0) { /* Illegal value */
         throw new PRXYFatalException (this, kILLEGAL_BACKLOG); 
       }
    }

    /*--------------------------------------------------------------------*/
    /* GetNameDefaultConfigFile                                           */
    /* Usage : Returns the default name of a configuration file for the   */
    /*         specified proxyserver name                                 */
    /* Parms : Proxyserver name, must conform to Java naming conventions. */
    /* Return: String containing the name of the configuration file       */
    /*--------------------------------------------------------------------*/
    public static String GetNameDefaultConfigFile (String ProxyServerName) {

       // The result is the proxyserver name plus ".cfg", for example "ps1" gives "ps1.cfg".
       return new String (new String (ProxyServerName + ConfigFileExtention));
    }

    /*--------------------------------------------------------------------*/
    /* GetError                                                           */
    /* Usage : To get a descriptive error message for a specified         */
    /*         proxyserver error.                                         */
    /* Parms : proxyserver error.                                         */
    /* Return: String containing the error text                           */
    /*--------------------------------------------------------------------*/
    public static String GetError (int Error) {
      String Msg;

      switch (Error) {
         case kILLEGAL_PORT : Msg = "[ILLEGAL_PORT] : Illegal port number specified."; break;
         case kILLEGAL_MAX_CONNECTIONS : 
              // The interval in the message is built from the same constants the check uses, so it
              // stays correct if they change.
              Msg = "[ILLEGAL_MAX_CONNECTIONS] : Number of connections not in interval [" +
                    kMIN_NUMBER_OF_CONNECTIONS + 
                    "," +
                    kMAX_NUMBER_OF_CONNECTIONS +
                    "]." ; 
              break;
         case kILLEGAL_MAX_PACKET_SIZE : 
              Msg = "[ILLEGAL_MAX_PACKET_SIZE] : Packet size not in interval [" +
                    kMIN_PACKET_SIZE + 
                    "," +
                    kMAX_PACKET_SIZE +
                    "]." ; 
              break;
         case kILLEGAL_TRANSFERMODE : Msg = "ILLEGAL_TRANSFERMODE] : Illegal transfer mode specified."; break;
         case kILLEGAL_LOGLEVEL     : Msg = "ILLEGAL_LOGLEVEL] : Illegal loglevel specified."; break;
         case kCREATE_SERVERSOCKET  : 
              Msg = "[CREATE_SERVERSOCKET] : Cannot create serversocket on given port."; 
              break;
         case kACCEPT_IOE           : 
              Msg = "[ACCEPT_IOE] : IO Exception in listener accept operation."; 
              break;
         case kSTATE_ERROR  : 
              Msg = "[STATE_ERROR] : Internal error. Proxyserver state error."; 
              break;
         case kILLEGAL_SERVERPORT : 
              Msg = "[ILLEGAL_SERVERPORT] : Illegal server port number specified."; 
              break;
         case kILLEGAL_ADMINPORT : 
              Msg = "[ILLEGAL_ADMINPORT] : Illegal administration port number specified."; 
              break;
         case kCONFIGFILE_NOT_FOUND : 
              Msg = "[CONFIGFILE_NOT_FOUND] : Configuration file not found."; 
              break;
         case kCONFIGFILE_READ_ERROR : 
              Msg = "[CONFIGFILE_READ_ERROR] : Cannot read configuration file."; 
              break;
         case kCREATE_FIS_FAILED : 
              Msg = "[CREATE_FIS_FAILED] : Cannot create file inputstream."; 
              break;
         case kPROPERTIES_LOAD_ERROR : 
              Msg = "[PROPERTIES_LOAD_ERROR] : Cannot read key/value pairs from stream into properties object."; 
              break;
         case kPORT_NUMBER_FORMAT : 
              Msg = "[PORT_NUMBER_FORMAT] : Non numerical value for port specified."; 
              break;
         case kSERVERPORT_NUMBER_FORMAT : 
              Msg = "[SERVERPORT_NUMBER_FORMAT] : Non numerical value for server port specified."; 
              break;
         case kADMINPORT_NUMBER_FORMAT : 
              Msg = "[ADMINPORT_NUMBER_FORMAT] : Non numerical value for administration port specified."; 
              break;
         case kMAXCON_NUMBER_FORMAT : 
              Msg = 
              "[MAXCON_NUMBER_FORMAT] : Non numerical value for maximum number of connections specified."; 
              break;
         case kMAXPACKETSIZE_NUMBER_FORMAT : 
              Msg = 
              "[MAXPACKETSIZE_NUMBER_FORMAT] : Non numerical value for maximum packet size specified."; 
              break;
         case kLOGLEVEL_KEYVALUE : 
              Msg = 
              "[LOGLEVEL_KEYVALUE] : Illegal value for LogLevel specified."; 
              break;
         case kTRANSFERMODE_KEYVALUE : 
              Msg = 
              "[TRANSFERMODE_KEYVALUE] : Illegal value for TransferMode specified."; 
              break;
         case kKEY_NOT_FOUND : 
              Msg = 
              "[KEY_NOT_FOUND] : Key not found in configuration file."; 
              break;
         case kDUPLICATE_PORT_USAGE : 
              Msg = 
              "[DUPLICATE_PORT_USAGE] : Use different port number for administration port."; 
              break;
        default :
         // Numbers with no case of their own, including 1006 and 1010's neighbours, are reported
         // with the raw number.
         Msg = "Unknown error : " + Error;
      }
      return Msg;
    }

    /*--------------------------------------------------------------------*/
    /* GetProxyServerError                                                */
    /* Usage : To get the textual error for any error class which can     */
    /*         occur using a proxyserver.                                 */
    /* Parms : any proxyserver class error                                */
    /* Return: String containing the error text                           */
    /*--------------------------------------------------------------------*/
    public static String GetProxyServerError (int Error) {
      String Msg;

      // Dispatch goes by error class first, then by number inside that class. A number is decoded
      // by the owning class's GetError only when GetErrorClass places it in that class's band.
      switch (GetErrorClass(Error)) {
         case kCLASS_PROXYSERVER_ERRBASE : Msg = GetError (Error); break;
         case kCLASS_CONNECTION_ERRBASE  : Msg = connection.GetError (Error); break;
         case kCLASS_CONLIST_ERRBASE     : Msg = conlist.GetError (Error); break;
         case kCLASS_CONREQ_ERRBASE      : 
              // No conreq error texts exist here, so every number from 1300 to 1399 comes back as
              // "Unknown error".
              switch (Error) {
                default :
                Msg = "Unknown error : " + Error;
              } 
              break;
         case kCLASS_LOGGING_ERRBASE     : Msg = logging.GetError (Error); break; 
         case kCLASS_PROXYADMIN_ERRBASE  : Msg = proxyserveradmin.GetError (Error); break;
         // Numbers below 1000 share the default text with unknown bases.
         case kCLASS_UNKNOWN_ERRBASE     : 
         default : Msg = "Unknown error : " + Error;
      }
      return Msg;
    }


    /*--------------------------------------------------------------------*/
    /* GetErrorClass                                                      */
    /* Usage : To get the class category for the specified error number.  */
    /* Parms : Error number                                               */
    /* Return: Error class base, as defined by this class.                */
    /* Remarks :                                                          */
    /*--------------------------------------------------------------------*/
    public static int GetErrorClass (int Error) {
      int ErrBase;

      // Thresholds are tested from the highest base down, so each error number maps to the largest
      // base it reaches. For example, 1205 fails the 1500, 1400 and 1300 tests and stops at 1200
      // (conlist). Anything at or above 1500, even 9999, counts as proxyserveradmin. Anything
      // below 1000, including negative numbers, falls through to kCLASS_UNKNOWN_ERRBASE. A new
      // base must be added in this descending order, or the numbers above it will map to the wrong
      // class.
      if (Error >= kCLASS_PROXYADMIN_ERRBASE) {
        ErrBase = kCLASS_PROXYADMIN_ERRBASE; 
      }
      else {
        if (Error >= kCLASS_LOGGING_ERRBASE) {
          ErrBase = kCLASS_LOGGING_ERRBASE; 
        }
        else {
          if (Error >= kCLASS_CONREQ_ERRBASE) {
            ErrBase = kCLASS_CONREQ_ERRBASE; 
          }
          else {
             if (Error >= kCLASS_CONLIST_ERRBASE) {
               ErrBase = kCLASS_CONLIST_ERRBASE; 
             }
             else {
                if (Error >= kCLASS_CONNECTION_ERRBASE) {
                  ErrBase =  kCLASS_CONNECTION_ERRBASE;
                }
                else {
                   if (Error >= kCLASS_PROXYSERVER_ERRBASE) {
                     ErrBase = kCLASS_PROXYSERVER_ERRBASE; 
                   }
                   else {
                     ErrBase = kCLASS_UNKNOWN_ERRBASE; 
                   }
                }
            }
         }
       }
     }
     return ErrBase;
    }

    /*--------------------------------------------------------------------*/
    /* GetErrorClassString                                                */
    /* Usage : To get the string which identifies the error class for given actor. */
    /* Parms : Error class base (as defined by this class)                */
    /* Return: String, the name of the corresponding class for the error class, 
               "Unknown class" if the class does not exist.
    */
    /* Remarks :                                                          */
    /*--------------------------------------------------------------------*/
    public static String GetErrorClassString (int ErrClass) {

      // A base that is not one of the six constants gives "Unknown class". That includes
      // kCLASS_UNKNOWN_ERRBASE (0).
      switch (ErrClass) {
        case kCLASS_PROXYSERVER_ERRBASE : return "proxyserver"; 
        case kCLASS_CONNECTION_ERRBASE :  return "connection";
        case kCLASS_CONREQ_ERRBASE :      return "conreq";
        case kCLASS_CONLIST_ERRBASE :     return "conlist";
        case kCLASS_LOGGING_ERRBASE :     return "logging";
        case kCLASS_PROXYADMIN_ERRBASE :  return "proxyserveradmin";
        default :                         return "Unknown class";        
      }
    }

    /*--------------------------------------------------------------------*/
    /* HandleError                                                        */
    /* Usage : To handle an error, post it as an event (filtered on the   */
    /*         log level), and report and stop on fatal errors.           */
    /* Parms : Event time, error severity, error number                   */
    /* Return: -                                                          */
    /*--------------------------------------------------------------------*/
    public void HandleError (Date EventTime, int ErrorSeverity, int ErrorNumber) {  
      String ErrorClass, ErrorText;
 
      // The class name and the text are both derived from the error number alone.
      ErrorClass = GetErrorClassString(GetErrorClass(ErrorNumber));
      ErrorText =  GetProxyServerError (ErrorNumber);

      /* Log this information in the log file, the class uses the posteventfunction 
         which validates the level of event/errors to be logged.
      */
      PostEvent (EventTime, ErrorSeverity, ErrorClass, ErrorText);

      /* When reporting a fatal error, stop the proxyserver */
      if (ErrorSeverity == 3) {
        ToConsole ("Proxyserver fatal error occurred at " + EventTime + " in class " + ErrorClass +
                   "\n" + ErrorText);
        FatalErrorEmergencyStop();
      }
    }

   /*--------------------------------------------------------------------*/
   /* ToConsole                                                          */
   /* Usage : Generate a message on the console window of the process    */
   /* Parms : Message to be written                                      */
   /* Return: -                                                          */
   /*--------------------------------------------------------------------*/
   public void ToConsole (String Message) {
      // This writes straight to standard output, whatever the log level.
      System.out.println (Message);
    }

   /*--------------------------------------------------------------------*/
   /* ToConsole                                                          */
   /* Usage : Generate the standard proxyserver error message            */
   /*         and write it on the console window of the process          */
   /* Parms : Error time, error severity, error number                   */
   /* Return: -                                                          */
   /*--------------------------------------------------------------------*/
    public static void ToConsole (Date ErrorTime, int ErrorSeverity, int ErrorNumber) {
      String ErrorClass, ErrorText;
 
      ErrorClass = GetErrorClassString(GetErrorClass(ErrorNumber));
      ErrorText =  GetProxyServerError (ErrorNumber);

      /* Only fatal errors are reported */
      if (ErrorSeverity == 3) {
        System.out.println ("Proxyserver fatal error occurred at " + ErrorTime + " in class " + 
                             ErrorClass + "\n" + ErrorText);
      }
    }

   /*--------------------------------------------------------------------*/
   /* GetMaxNumberOfConnections                                          */
   /* Usage : To get the maximum number of connections                   */
   /* Parms : -                                                          */
   /* Return: Max. number of connections                                 */
   /*--------------------------------------------------------------------*/
   public int GetMaxNumberOfConnections () {
      // The value has already been validated to lie between 1 and 500.
      return MaxNumberOfConnections;
    }

   /*--------------------------------------------------------------------*/
   /* GetMaxPacketSize                                                   */
   /* Usage : To get the maximum packet size                             */
   /* Parms : -                                                          */
   /* Return: Max. packet size in bytes                                  */
   /*--------------------------------------------------------------------*/
   public int GetMaxPacketSize () {
      // The value has already been validated to lie between 4096 and 32768.
      return MaxPacketSize;
    }

   /*--------------------------------------------------------------------*/
   /* GetTransferMode                                                    */
   /* Usage : To get the Data transfer mode                              */
   /* Parms : -                                                          */
   /* Return: kFRAGMENTED_DATATRANSFER or kNONFRAGMENTED_DATATRANSFER    */
   /*--------------------------------------------------------------------*/
   public int GetTransferMode () {
      return TransferMode;
    }

   /*--------------------------------------------------------------------*/
   /* GetLogLevel                                                        */
   /* Usage : To get the logging level.                                  */
   /* Parms : -                                                          */
   /* Return: Logging level :                                            */
   /*         - kNOLOGGING                                               */
   /*         - kLOGINFO                                                 */
   /*         - kLOGALL                                                  */
   /*--------------------------------------------------------------------*/
   public int GetLogLevel () {
      return LogLevel;
    }

   /*--------------------------------------------------------------------*/
   /* GetSta16TimeOut                                                    */
   /* Usage : To get the STA16 timeout.                                  */
   /* Parms : -                                                          */
   /* Return: The STA16 timeout                                          */
   /*--------------------------------------------------------------------*/
   public int GetSta16TimeOut () {
      // The value is always kSTA16TIMEOUT (0), because no constructor or file key sets anything
      // else.
      return Sta16TimeOut;
    }

   /*--------------------------------------------------------------------*/
   /* GetAdminPort                                                       */
   /* Usage : To get the administation port number of the proxyserver    */
   /* Parms : -                                                          */
   /* Return: Administation Port number                                  */
   /*--------------------------------------------------------------------*/
   public int GetAdminPort () {
      return AdminPort;
    }

   /*--------------------------------------------------------------------*/
   /* GetConnectionList                                                  */
   /* Usage : To get a reference to the con list of a proxyserver        */
   /* Parms : -                                                          */
   /* Return: Instance of con list                                       */
   /*--------------------------------------------------------------------*/
   public conlist GetConnectionList () {
      return ConnectionList;
    }

   /*--------------------------------------------------------------------*/
   /* GetNumberOfEvents                                                  */
   /* Usage : To get the number of events waiting to be logged           */
   /* Parms : -                                                          */
   /* Return: Number of events waiting                                   */
   /*--------------------------------------------------------------------*/
   public int GetNumberOfEvents () {
      // EventQueue is null when this instance was configured with kNOLOGGING, so a caller must
      // only ask when logging is enabled.
      return EventQueue.elements();
    }

   /*--------------------------------------------------------------------*/
   /* GetName                                                            */
   /* Usage : Get the name of the proxyserver                            */
   /* Parms : -                                                          */
   /* Return: Name of the proxyserver                                    */
   /*--------------------------------------------------------------------*/
   public String GetName () {
      return Name;
    }

   /*--------------------------------------------------------------------*/
   /* GetNextEvent                                                       */
   /* Usage : To get the next event in the fifo                          */
   /* Parms : -                                                          */
   /* Return: An instance of an event object                             */
   /*--------------------------------------------------------------------*/
   public event GetNextEvent () throws InterruptedException {
      // Any InterruptedException from the queue receive is passed to the caller, not handled here.
      return ((event)EventQueue.recv());
    }

   /*--------------------------------------------------------------------*/
   /* GetNextEvent                                                       */
   /* Usage : To get the next event from the fifo                        */
   /* Parms : Value passed on to the fifo receive operation              */
   /* Return: An instance of an event object                             */
   /*--------------------------------------------------------------------*/
   public event GetNextEvent (int EventType) throws InterruptedException {
      // The argument is handed to the queue receive unchanged.
      return ((event)EventQueue.recv(EventType));
    }

   /*--------------------------------------------------------------------*/
   /* GetConnectionThreadGroup                                           */
   /* Usage : To get a reference for a proxyserver instance to the       */
   /*         threadgroup where all connections are kept.                */
   /* Parms : -                                                          */
   /* Return: Reference to the Connection ThreadGroup                    */
   /*--------------------------------------------------------------------*/
   public ThreadGroup GetConnectionThreadGroup () {
      return ConThreadGroup;
    }

   /*--------------------------------------------------------------------*/
   /* GetConnectionRequestThreadGroup                                    */
   /* Usage : To get a reference for a proxyserver instance to the       */
   /*         threadgroup where all connection requests are kept.        */
   /* Parms : -                                                          */
   /* Return: Reference to the Connection request ThreadGroup            */
   /*--------------------------------------------------------------------*/
   public ThreadGroup GetConnectionRequestThreadGroup () {
      return ConReqThreadGroup;
    }

    /*
     * The listener thread
     */
    public void run () {
      Socket IPSocket;
      conreq Request;

      /* Register the handle of this thread (the listener) */
      ListThreadHandle = currentThread();

      /* Allow to set from outside later ... */
      this.setPriority (Thread.MAX_PRIORITY);

      // The loop has no exit of its own. It ends when accept throws or when the thread is stopped
      // from outside.
      for (;;) {
   
        /* Establish a network connection for a client ... */
        try {
          // accept blocks until a client connects. Pending connects beyond BackLog are left to the
          // platform's socket queue.
          IPSocket = this.Listener.accept();
        }
        /* Accept failed, the listener thread ends */
        catch (IOException Ioe) { 
          // Any IOException from accept ends the listener thread quietly. State is not changed
          // here, so it stays kACTIVE.
          return; 
        }

        /* Create a conreq instance if a connection has been established */
        Request = new conreq (IPSocket, ServerPort, HostName, this); 
    
      } /* The for loop */

    } /* run */

}/* proxyserver */
