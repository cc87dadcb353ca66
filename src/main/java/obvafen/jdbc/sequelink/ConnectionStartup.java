/*
 * Opens a SequeLinkConnection on its own thread, started by the constructor, and leaves either the
 * connection in con or the failure in sqle for the creating thread to read.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;

class ConnectionStartup extends Thread
{
   String url;
   Object[] connInfo;

   SequeLinkConnection con;
   SQLException sqle;
   boolean timedOut;

   ConnectionStartup( String _url, Object[] _connInfo )
   {
      url = _url;
      connInfo = _connInfo;
      start();
   }

   public void run()
   {
      try {
         con = new SequeLinkConnection(url,(String)connInfo[5],(String[])connInfo[2],(String)connInfo[3],(String)connInfo[4],(String[])connInfo[6]);
         // A connection that completes after timedOut was set is closed and dropped, so con stays
         // null.
         if( timedOut )
         {
            con.close();
            con = null;
         }
      }
      catch( Throwable e )
      {
         // Any other failure is wrapped in a new SQLException that carries only its toString text.
         if( e instanceof SQLException )
            sqle = (SQLException)e.fillInStackTrace();
         else
            sqle = new SQLException(e.toString());
      }
   }
}
