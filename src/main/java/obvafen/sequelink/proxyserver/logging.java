package obvafen.sequelink.proxyserver;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
*
*  logging
*
*  The logging thread of a proxyserver: takes the events posted to the
*  proxyserver event queue and writes them to the logfile (LogDir/LogFile)
*  until an event of type event.kSTOPLOG arrives.
*
*/

public class logging extends Thread
{

 private static final int kCLASS_ERRBASE = 1400;  // Base for error messages
 private static final int kOPEN_LOGFILE = kCLASS_ERRBASE + 1;

 public static String LogFileExtention = ".log";
 private static final String kDEFAULT_LOGFILE = "proxyserver" + LogFileExtention;

 private proxyserver ProxyServer;
 private File LogFileName;
 private PrintWriter LogStream;


/**
*
*  Default logging : the default logfile in the current directory.
*
*  @param ProxyServer The proxyserver whose events are logged
*/

 public logging(proxyserver ProxyServer)
	{
	 this(ProxyServer,null,null);
	}

/**
*
*  @param ProxyServer The proxyserver whose events are logged
*  @param LogDir The directory of the logfile, the current directory if null or empty
*  @param LogFile The logfile, name incl extension, the default logfile if null
*/

 public logging(proxyserver ProxyServer,String LogDir,String LogFile)
	{
	 // The thread is named LOGGING.
	 super("LOGGING");
	 this.ProxyServer=ProxyServer;
	 if (LogFile==null)
	  { LogFile=kDEFAULT_LOGFILE; }
	 if ((LogDir==null) || (LogDir.length()==0))
	  { LogFileName=new File(LogFile); }
	 else
	  { LogFileName=new File(LogDir,LogFile); }
	}

/**
*
*  Opens the logfile (appending) and starts the logging thread.
*/

 public void StartLogging() throws PRXYFatalException
	{
	 // Appending keeps the events of earlier runs. A logfile that cannot be opened is fatal, and
	 // the thread is then never started.
	 try
	  { LogStream=new PrintWriter(new FileWriter(LogFileName,true)); }
	 catch (IOException e)
	  { throw new PRXYFatalException(ProxyServer,kOPEN_LOGFILE); }
	 // Started only after LogStream is set, since run writes to it from the first event on.
	 this.start();
	}

/**
*
*  Posts the stop event and waits until the logging thread has written
*  the events before it.
*
*  @param WaitTime The maximum wait in seconds
*/

 public void StopLogging(int WaitTime)
	{
	 // The stop event goes through the same queue as the others, so every event posted before it
	 // is written before the thread ends.
	 ProxyServer.PostEvent(new Date(),event.kSTOPLOG,getClass().getName(),"Logging stopped.");
	 // The wait is in milliseconds, so WaitTime 0 waits without limit, as join(0) does. An
	 // interrupt ends the wait early.
	 try
	  { this.join(WaitTime*1000L); }
	 catch (InterruptedException e) { }
	}

/**
*
*  Writes the events, one a line, flushing whenever the queue is empty.
*/

 public void run()
	{
	 event Event;
	 try
	  {
	   // The stop event is written too, before the loop ends.
	   do
	    {
	     Event=ProxyServer.GetNextEvent();
	     LogStream.println(Event.DateTime+" "+EventTypeToString(Event.EventType)+" "+
			       Event.ClassName+" : "+Event.Message);
	     // Flushing only when the queue is empty batches the writes. Events still queued are
	     // flushed with a later one.
	     if (ProxyServer.GetNumberOfEvents()==0)
	      { LogStream.flush(); }
	    }
	   while (Event.EventType!=event.kSTOPLOG);
	  }
	 catch (InterruptedException e) { }
	 // Reached also after an interrupt, which ends the loop without a stop event.
	 LogStream.close();
	}

 private static String EventTypeToString(int EventType)
	{
	 switch(EventType)
	   {
	    case event.kINFO: return "INFO";
	    case event.kWARNING: return "WARNING";
	    case event.kERROR: return "ERROR";
	    case event.kFATAL: return "FATAL";
	    case event.kDEBUG: return "DEBUG";
	    // Any other type, kSTOPLOG included, reads as STOPLOG.
	    default: return "STOPLOG";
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
	 switch(ei)
	   {
	    case kOPEN_LOGFILE:
		return "[OPEN_LOGFILE] : Cannot open log file for writing.";
            default: return "Unknown error : "+ei;
	   }
	}
} // logging
