/*
 * Reads the spy's settings from a Properties object that must be supplied through setProperties
 * first, since every getter reads props directly. Each getter looks up one key and turns it into a
 * typed value. It returns null when the key is missing or its value is not recognized. The log
 * setting can open a file or a socket connection.
 */
package obvafen.jdbc.spy102;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Properties;

public class SpyConfig
  implements SpyConfigInterface
{
   Properties props;
   
   public void setProperties(Properties p)
   {
      props = p;
   }
   
   public PrintStream getLogStream()
   {
      String p;
      // Only prefixes are checked, so "System.out" followed by anything still selects standard
      // output; "(file)spy.log" opens "spy.log", the 6 being the prefix length.
      p = props.getProperty("log");
      if (p == null) {
	 return null;
      } else if (p.startsWith("System.out")) {
	 return System.out;
      } else if (p.startsWith("(file)")) {
	 return getFileLogStream(p.substring(6));
      } else if (p.startsWith("(socket)")) {
	 // "(socket)" is 8 characters long, so "(socket)host:9000" passes "host:9000".
	 return getSocketLogStream(p.substring(8));
      }
      return null;
   }

   private PrintStream getFileLogStream(String file)
   {
      try {
	 OutputStream s = new FileOutputStream(file);
	 return new PrintStream(s);
      } catch (Exception e) {
	 return null;
      }
   }
   
   private PrintStream getSocketLogStream(String hostPort)
   {
      try {
	 // The first colon splits host from port; with no colon null is returned, and a non-numeric
	 // port fails parseInt and falls to the catch below.
	 int p = hostPort.indexOf(':');
	 if (p == -1) {
	    return null;
	 }
	 
	 String host = hostPort.substring(0, p);
	 int port = Integer.parseInt(hostPort.substring(p + 1));
	 
	 Socket s = new Socket(host, port);
	 PrintStream pr = new PrintStream(s.getOutputStream());
	 // This marker line is written on each new connection before any other output.
	 pr.println("#logserver#");
	 return pr;
	 
      } catch (Exception e) {
	 return null;
      }
   }

   
   public String getClassnameToLoad()
   {
      return props.getProperty("load");
   }
   
   /**
    * Only yes or no, in any letter case, give a value; anything else is treated like a missing
    * key.
    */
   public Boolean getShutupDriver()
   {
      String p = props.getProperty("shutup");
      if (p == null) {
	return null;
      } else if (p.equalsIgnoreCase("yes")) {
	 return Boolean.TRUE;
      } else if (p.equalsIgnoreCase("no")) {
	 return Boolean.FALSE;
      } else {
	 return null;
      }
   }
   
   public Integer getLogInputStreams()
   {
      String p = props.getProperty("logIS");
      if (p == null) {
	 return null;
      } else if (p.equalsIgnoreCase("yes")) {
	 return new Integer(CFG_YES);
      } else if (p.equalsIgnoreCase("no")) {
	 return new Integer(CFG_NO);
      } else if (p.equalsIgnoreCase("NoSingleRead")) {
	 return new Integer(CFG_NO_SINGLE_READ);
      } else {
	 return null;
      }
   }
   
   public Integer getLineLimit()
   {
      String p = props.getProperty("linelimit");
      if (p == null) {
	 return null;
      } else {
	 try {
	    // Integer.valueOf accepts an optional sign, so "-5" yields -5, while text such as "10k"
	    // yields null.
	    return Integer.valueOf(p);
	 } catch (Exception e) {
	    return null;
	 }
      }
   }
}
