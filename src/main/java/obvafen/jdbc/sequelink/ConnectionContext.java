/*
 * Holds connection-level state: the cookie counter that full-packet headers draw on, the service
 * name stamped on diagnostics, and the server version and type mask learned while connecting.
 * connect refuses an already active context with -3002 and sets isActive only after doConnect
 * returns. deactivate refuses an inactive one with -3001 and closes the network.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;

class ConnectionContext extends Context
{
    int cookie;
    String serviceName;
    
    int serverVersion;
    int sspTypeMask;
    ConnectionContext()
    { contextType = 1;
      cookie = 0;
    }

    void connect(String[] connectionParameters) throws SQLException
    { if (isActive)
      { throw Diagnostic.ClientCoreError(-3002);
      }
      doConnect(connectionParameters);
      isActive = true;
    }
    
    /**
     * Pre-increments the counter, so the first packet gets cookie 1, and the reply must echo the
     * value getLastCookie returns.
     */
    final int getNewCookie()
    { return ++cookie;
    }
    
    final int getLastCookie()
    { return cookie;
    }
    
    final void setServiceName(String sn)
    { serviceName = sn;
    }
    
    final String getServiceName()
    { return serviceName;
    }
    
    void deactivate() throws SQLException
    { if (!isActive)
      { throw Diagnostic.ClientCoreError(-3001);
      }
      network.close();
      isActive = false;
    }
 
    private void doConnect(String[] connectionParameters) throws SQLException
    { // open connection to server; transliteration is set up only
      // after the server version is known
      network = new Network();
      network.open(null, connectionParameters);
      // Version 4 is used in the header of the version query itself, before the server's version
      // is known.
      sspVersion = 4; // force old SSP version
      // first, ask for the version as a newer server
      CodecGetServerVersion csgs = new CodecGetServerVersion(this, true);
      // The first attempt asks for two settings. If it throws, a one-setting query is tried
      // instead, and if that fails too the network is closed and the error rethrown.
      try
      { LinkEngine.sendDirect(this, csgs);
        testAndGetDiagnostics(); // may throw an exception on connection failure
        serverVersion = csgs.serverVersion;
        // For example, a version of 0x04000000 or above keeps the reported type mask and later
        // selects protocol version 5. Anything lower leaves the mask at 0 and uses version 4.
        if (serverVersion >= 0x04000000)
        { sspTypeMask = csgs.sspTypeMask;
        } else
        { sspTypeMask = 0;
        }
      } catch(SQLException sqle)
      { sspTypeMask = 0;
        csgs = new CodecGetServerVersion(this, false);
        try
        { LinkEngine.sendDirect(this, csgs);
          testAndGetDiagnostics();
          serverVersion = csgs.serverVersion;
        } catch(SQLException sqle2)
        { network.close();
          throw sqle2;
        }
      }
      // Servers below 0x03050000 are refused with -2002 after the network is closed.
      if (serverVersion < 0x03050000)
      { network.close();
        throw Diagnostic.ClientCoreError(-2002);
      }
      sspVersion = (serverVersion >= 0x04000000) ? 5 : 4 ;
      // A non-empty fifth parameter (index 4) names a transliteration. Any Throwable raised while
      // building it closes the network and raises -2006.
      if ((connectionParameters.length > 4) &&
          (connectionParameters[4] != null) &&
          (connectionParameters[4].length() != 0))
      { try
        { translit = new Transliteration(connectionParameters[4]);
        } catch (Throwable unknownEncoding)
        { network.close();
          throw Diagnostic.ClientCoreError(-2006);
        }
      }
    }
}
