/*
 * Top-level context for one connection. connect opens the Network, queries the server version and
 * settles the protocol version before it marks the context active, and deactivate closes the
 * network. Cookies are handed out in increasing order starting from 1.
 */
package obvafen.jdbc.sequelink102;

import jdbc.sql.SQLException;

class ConnectionContext extends Context
{
   int cookie;
   String serviceName;
   int serverVersion;
   int sspTypeMask;

   ConnectionContext()
   {
      super();
      contextType = 1;
      cookie = 0;
   }

   void connect( String[] values ) throws SQLException
   {
      if( isActive ) throw Diagnostic.ClientCoreError(-3002);
      doConnect(values);
      isActive = true;
   }

   final int getNewCookie()
   {
      return ++cookie;
   }

   final int getLastCookie()
   {
      return cookie;
   }

   final void setServiceName( String _serviceName )
   {
      serviceName = _serviceName;
   }

   final String getServiceName()
   {
      return serviceName;
   }

   void deactivate() throws SQLException
   {
      if( !isActive ) throw Diagnostic.ClientCoreError(-3001);
      network.close();
      isActive = false;
   }

   /**
    * The version request is first tried in the form built with true. If that fails, sspTypeMask is
    * zeroed and the form built with false is tried, and a second failure closes the network and
    * rethrows.
    */
   private void doConnect( String[] values ) throws SQLException
   {
      network = new Network();
      network.open(null,values);

      sspVersion = 4;

      CodecGetServerVersion x1 = new CodecGetServerVersion(this,true);
      try {
         LinkEngine.sendDirect(this,x1);
         testAndGetDiagnostics();

         serverVersion = x1.serverVersion;
         sspTypeMask = ((serverVersion >= 67108864)?x1.sspTypeMask:0);
      }
      catch( SQLException e ) {
         sspTypeMask = 0;

         CodecGetServerVersion x5 = new CodecGetServerVersion(this,false);
         try {
            LinkEngine.sendDirect(this,x5);
            testAndGetDiagnostics();

            serverVersion = x5.serverVersion;
         }
         catch( SQLException ee ) { // We give up.
            network.close();
            throw ee;
         }
      }
      // Any server version below 50659328 closes the network and fails with client error -2002.
      // Versions from 67108864 up use protocol version 5, and all others use 4.
      if( serverVersion < 50659328 ) // not supported
      {
         network.close();
         throw Diagnostic.ClientCoreError( -2002 );
      }

      sspVersion = (serverVersion >= 67108864) ? 5 : 4;

      // A non-empty fifth value builds a Transliteration; any failure here closes the network and
      // becomes client error -2006.
      if( values.length > 4 && values[4] != null && values[4].length() != 0 )
         try {
            translit = new Transliteration(values[4]);
         }
         catch( Throwable t ) {
            network.close();
            throw Diagnostic.ClientCoreError(-2006);
         }
   }
}
