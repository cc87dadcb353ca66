/*
 * Settings contract read by the spy; the three constants are what SpyConfig.getLogInputStreams
 * returns for yes, no and NoSingleRead.
 */
package obvafen.jdbc.spy102;

import java.io.PrintStream;
import java.util.Properties;

public interface SpyConfigInterface
{
   public final static int CFG_YES             = 1;
   public final static int CFG_NO              = 2;
   public final static int CFG_NO_SINGLE_READ  = 3;
   
   public void setProperties(Properties p);
   public PrintStream getLogStream();
   public String getClassnameToLoad();
   public Boolean getShutupDriver();
   public Integer getLogInputStreams();
   public Integer getLineLimit();
}
