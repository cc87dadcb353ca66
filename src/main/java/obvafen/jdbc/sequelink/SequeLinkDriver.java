package obvafen.jdbc.sequelink;

import obvafen.jdbc.sequelink.services.Service;

import java.net.MalformedURLException;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Registers one shared instance with DriverManager when the class loads, so loading the class is
 * enough to make the driver usable.
 */
public final class SequeLinkDriver implements java.sql.Driver
{
    // class data
    static String           copyright = "SequeLink JDBC Driver, (c) Copyright Obvafen Inc., 1997";
    static SequeLinkDriver  RegisteredCopy;
    static final String     MessagePrefix = "[OBVAFEN][SequeLink JDBC Driver]";

    static
    {
	// Create and register the driver instance
        //------------------------------------------------------------------

	DriverManager.println( "SequeLinkDriver registering..." );
        try	
	{
	    // A registration failure is only logged, so class loading still succeeds and
	    // RegisteredCopy may be set even though the driver is not registered.
	    RegisteredCopy = new SequeLinkDriver();
            DriverManager.registerDriver( RegisteredCopy );
        }
	catch (java.sql.SQLException e)
        {
            DriverManager.println( "SequeLinkDriver: DriverManager.registerDriver() failed, " +  e );
        }
    }

    // public methods: java.sql.Driver
    //==================================================================

    // connect to the database 
    //------------------------------------------------------------------
    public java.sql.Connection connect( String url, java.util.Properties info ) throws java.sql.SQLException
    {
        // check to see if we can understand the driver
        //------------------------------------------------------------------

        Object [] connectInfo = null;
        // A MalformedURLException means the URL is not a SequeLink URL. Returning null, not
        // throwing, lets DriverManager go on and try the other registered drivers.
        try	{ connectInfo = createConnectionInfo( url, info );   }
        catch( java.net.MalformedURLException malformed )    { return( null );  }

        // Slot 1 holds a Vector of the required parameters that are still missing. It is null only
        // when the service reports that all of them are set.
        if( connectInfo[1] != null )
            throw incompleteInfo( (Vector)(connectInfo[1]) );

        // use connection timeout (login timeout)
        // assume connection timeout not supported by driver
        //------------------------------------------------------------------

        int timeout;
        // A login timeout of zero or less means no limit, so the connection is opened on the
        // calling thread.
        if( ( timeout = DriverManager.getLoginTimeout() ) <= 0 )
   	    return( new SequeLinkConnection( url, (String)connectInfo[5], (String[])connectInfo[2],
    			    (String)connectInfo[3], (String)connectInfo[4], 
    			    (String [])connectInfo[6] ) );
        else
        {
            // login timeout, use separate thread
            //------------------------------------------------------------------

            ConnectionStartup conStartup = new ConnectionStartup( url, connectInfo );
            try
            {
                // The login timeout is in seconds and join takes milliseconds. For example, a
                // timeout of 30 waits up to 30000 ms.
                conStartup.join( timeout * 1000 );
            }
            catch( Exception e )
            {
		// An interrupted wait is reported as a general error.
		throw new SQLException( MessagePrefix + e.toString(), "S1000" );
            }

            // setting timedOut ensures that the con connection won't be
            // returned from any longer action (still may take time to die)
            //------------------------------------------------------------------
            conStartup.timedOut = true;

            // if there af an exception, throw it 
            //------------------------------------------------------------------

            if( conStartup.sqle != null )
                throw conStartup.sqle;

            // With no exception and no connection, the startup did not finish within the timeout.
            if( conStartup.con == null )
                throw new SQLException( MessagePrefix + "Timeout expired", "S1T00" );

            // the connection was created in time, return it
            //------------------------------------------------------------------

            return( conStartup.con );
        }
    }

    // does the driver understand the url? 
    //------------------------------------------------------------------

    public boolean acceptsURL( String  url     )
        throws java.sql.SQLException
    {
    	// Both kinds of decode failure give false here. connect, by contrast, throws the
    	// SQLException for a URL that has the SequeLink prefix but is badly formed.
    	try
    	{
   	    // try to decode the URL
   	    this.decodeURL( url );
   	    // if we get here, then the URL decoded without error,
   	    //	    we know enough to understand its a SequeLink URL
   	    return( true );
        }
    	catch( java.sql.SQLException sqle )
    	{
    	    return( false );
    	}
    	catch( MalformedURLException mue )
    	{
    	    return( false );
    	}
    }

    // get the connection properties for the url+info
    //------------------------------------------------------------------
    public java.sql.DriverPropertyInfo[] getPropertyInfo( String url,  java.util.Properties info )
        throws java.sql.SQLException
    {
        // A null info is replaced with an empty set, so the getProperty calls below always have a
        // Properties object.
        if( info == null)
            info = new java.util.Properties();

        Object [] connectInfo;
        // Unlike connect, a URL from another driver is reported here as an 08001 error instead of
        // returning null.
        try	{ connectInfo = createConnectionInfo( url, info );   }
        catch( java.net.MalformedURLException malformed )
            { throw new java.sql.SQLException( "URL not accepted: " + url, "08001" );	}

        	// process parameter properties
        	//------------------------------------------------------------------

        // user specifies service in URL as part of the subprotocol
        Service service = (Service)connectInfo[0];
        // The parameters come out in Hashtable order, which is not defined, so the order of the
        // returned array is not fixed.
        Hashtable hashParms = service.getParameters();
        java.sql.DriverPropertyInfo [] sqlparameters = new java.sql.DriverPropertyInfo[hashParms.size()];
        Enumeration enumerator = hashParms.elements();
        boolean parametersComplete = true;
        int i = 0;
        while( enumerator.hasMoreElements() )
        {
            obvafen.jdbc.sequelink.services.Parameter curParm = (obvafen.jdbc.sequelink.services.Parameter)(enumerator.nextElement());
            java.sql.DriverPropertyInfo curInfo = new java.sql.DriverPropertyInfo( curParm.getName(), curParm.getValue() );
            curInfo.choices = null;
            curInfo.description = curParm.getDescription();
            curInfo.required = curParm.isRequired();

            sqlparameters[i++] = curInfo;

            // The user value is taken by the exact parameter name. The upper-casing done in
            // createConnectionInfo is not applied here.
            String strValue = info.getProperty( curParm.getName() );
            if( strValue != null )
                curParm.userValue = strValue;
            if( !curParm.isComplete() )
                parametersComplete = false;
        }

        // An empty array tells the caller that nothing more is needed. Otherwise every parameter
        // is listed, not only the missing ones.
        return( parametersComplete ? new java.sql.DriverPropertyInfo[0] : sqlparameters );
    }

    // get the JDBC version 
    //------------------------------------------------------------------

    public int getMajorVersion()
    {
        return( 1 );
    }

    public int getMinorVersion()
    {
        return( 5 );
    }

    protected int getPatchVersion()
    {
        return( 0 );
    }


    // does the driver comply with the JDBC specification?
    //------------------------------------------------------------------

    public boolean jdbcCompliant()
    {
        return( true );
    }

    // the driver has no logger of its own (JDBC 4.1)
    //------------------------------------------------------------------

    public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException
    {
        throw new java.sql.SQLFeatureNotSupportedException( MessagePrefix + "Driver not capable: getParentLogger()", "S1C00", 0 );
    }

    // helper: parses the URL, Connection properties for the SequeLinkConnection objects
    //------------------------------------------------------------------

    private Object [] createConnectionInfo( String url, java.util.Properties info )
        throws java.sql.SQLException, java.net.MalformedURLException
    {
        // Layout: 0 Service, 1 missing parameters or null, 2 connection parameters, 3 and 4 logon
        // parameters, 5 upper-cased service name, 6 optional parameters.
        Object [] connectionInfo = new Object[7];
        String [] decodeData = (String [])decodeURL( url );
        String storeService = decodeData[2];
        String storeServiceParms = decodeData[3];
        connectionInfo[5] = storeService.toUpperCase();

        java.util.Properties parmInfo = new java.util.Properties();
        String specialProperties = storeServiceParms;
        // URL attributes are separated by ';'. A token without '=' is dropped, and the value is
        // everything after the first '='. For example, "A=b=c" gives key A and value "b=c".
        StringTokenizer tok = new StringTokenizer( specialProperties, ";" );
        while( tok.hasMoreTokens() )
        {
            String token = tok.nextToken();
            int i = token.indexOf( '=' );
            if( i != -1 )
            {
                String key = token.substring( 0, i );
                String value = token.substring( i + 1, token.length() );
                // Keys are upper-cased so that matching against the service parameter names does
                // not depend on case.
                parmInfo.put( (key.toUpperCase()), value );
            }
        }

        //  add passed in attributes also
        if( info != null )
        {
            Enumeration ienum = info.keys();
            while( ienum.hasMoreElements() )
            {
                String key = (String)ienum.nextElement();
                String value = (String)info.get( key );
                // Properties are added after the URL attributes, so for the same key a value
                // passed in info wins over one written in the URL.
                parmInfo.put( (key.toUpperCase()), value );
            }
        }

        // process parameter properties
        //------------------------------------------------------------------

        // user specifies service in URL as part of the subprotocol
        Service service = Service.GetService( storeService );
        if( service == null )
            throw new java.sql.SQLException( "Service not installed: " +  storeService , "08001" );

        connectionInfo[0] = service;
        Hashtable hashParms = service.getParameters();
        // Every service is expected to define HOSTNAME and PORTNUMBER, because the host and port
        // from the URL are assigned without a null check.
        obvafen.jdbc.sequelink.services.Parameter Host = (obvafen.jdbc.sequelink.services.Parameter)hashParms.get( "HOSTNAME" );
        Host.userValue = decodeData[0];
        obvafen.jdbc.sequelink.services.Parameter Port = (obvafen.jdbc.sequelink.services.Parameter)hashParms.get( "PORTNUMBER" );
        Port.userValue = decodeData[1];

        // Find out whether they want to over write values from defaults.

        fillValuesFromInfo( hashParms, parmInfo );

        // Missing parameters are returned to the caller instead of thrown, so getPropertyInfo can
        // still list them. In that case slots 2, 3, 4 and 6 stay null.
        connectionInfo[1] = service.checkComplete();
        if( connectionInfo[1] != null )
            return( connectionInfo );    // Completeness is not what an exception is about

        connectionInfo[2] = service.makeConnectionParameters();
        connectionInfo[3] = service.makeLogonParameter1();
        connectionInfo[4] = service.makeLogonParameter2();
        connectionInfo[6] = service.makeOptionalParameters();
        return( connectionInfo );
    }


    private String[] decodeURL( String url )
        throws java.sql.SQLException, java.net.MalformedURLException
    {
        int i;
    	String[] elements = new String[4];

    	// format should be:	jdbc:sequelink://host:port/[service_name]ATTRIBUTE_1=value1;ATTRIBUTE_2=value2
    	String newURL = url;

    	// remove subprotocol ("jdbc") delimited by ':')
    	//------------------------------------------------------------------
    	i = newURL.indexOf( ':' );
    	// A URL that is not a JDBC URL gives MalformedURLException, which means "not ours". Once
    	// the sequelink prefix matches, later faults are SQLExceptions.
    	if( i == -1 )
            throw new java.net.MalformedURLException();

    	// The "jdbc" prefix is matched without regard to case.
    	if( !newURL.substring( 0, i ).equalsIgnoreCase( "jdbc" ) )
            throw new java.net.MalformedURLException();

        newURL = newURL.substring( i + 1 );

    	// get subprotocol ("sequelink") from new URL, delimited by ':'
    	//------------------------------------------------------------------
        i = newURL.indexOf( ':' );
        if( i == -1 )
            throw new java.net.MalformedURLException();

        String storeSubProtocol = newURL.substring( 0, i );
        if( !storeSubProtocol.equalsIgnoreCase( "sequelink" ) )
        {
            // check the URL for spy.
            if ( (storeSubProtocol.equalsIgnoreCase( "spy" )) ) {
                try {
                    // A "spy" URL creates an instance of the spy driver class by name. Any failure
                    // is ignored, and this driver still rejects the URL.
                    Class.forName("obvafen.jdbc.spy.SpyDriver").newInstance();
                }
                catch (Exception e) {
                    // Ignore the exception; just fall through...
                }
            }
            throw new java.net.MalformedURLException();
        }

        newURL = newURL.substring( i + 1 );

        // get host and port ("//hostname:port") delimited by '/'
    	//------------------------------------------------------------------
        if( !newURL.startsWith( "//" ) )
            throw new java.sql.SQLException( "URL not accepted: " + url, "08001" );

        // The host runs from after "//" up to the first ':', so a host part that itself contains
        // ':' would be cut short.
        i = newURL.indexOf( ':' );
        if( i == -1 )
            throw new java.sql.SQLException( "URL not accepted: " + url, "08001" );

        elements[0] = newURL.substring( 2, i );
        newURL = newURL.substring( i + 1 );

        i = newURL.indexOf( '/' );
        if( i == -1 )
            throw new java.sql.SQLException( "URL not accepted: " + url, "08001" );

        elements[1] = newURL.substring( 0, i );
        newURL = newURL.substring( i + 1 );

        // get the service from the URL, should start with "[" delimited by ']'
    	//------------------------------------------------------------------
        if( !newURL.startsWith( "[" ) )
            throw new java.sql.SQLException( "URL not accepted: " + url, "08001" );

        i = newURL.indexOf( ']' );
        if( i == -1 )
            throw new java.sql.SQLException( "URL not accepted: " + url, "08001" );

        // Service names are taken from between '[' and the first ']', and only names known to
        // Service are accepted.
        String storeService = newURL.substring( 1,  i );
        if ( !Service.IsServiceName( storeService ) )
            throw new java.sql.SQLException( "URL not accepted: " + url, "08001" );

    	elements[2] = storeService;

    	// the rest holds the optional attributes
    	//------------------------------------------------------------------
    	elements[3] = newURL.substring( i + 1 );


    	return( elements );
    }

    // override the service parameters with values extracted from the properties info (if any)
    //------------------------------------------------------------------
    private void fillValuesFromInfo( Hashtable hashParms, java.util.Properties info )
    {
        Enumeration enumerator = hashParms.keys();
        while( enumerator.hasMoreElements() )
        {
            String parmName = (String)enumerator.nextElement();
            // Keys in info are already upper-case, so only parameters whose names are upper-case
            // can be overridden here.
            if( info.containsKey( parmName ) )
            {
                // enumerator names unique so won't get duplicate values
                obvafen.jdbc.sequelink.services.Parameter curParm = (obvafen.jdbc.sequelink.services.Parameter)hashParms.get( parmName );
                String strValue = info.getProperty( parmName );
                curParm.userValue = strValue;
            }
        }
    }

    //------------------------------------------------------------------

    private SQLException urlNotAccepted( String url )
    {
        return( new java.sql.SQLException( "URL not accepted: " + url, "08001" ) );
    }

    private SQLException serviceNotInstalled( String Service )
    {
        return( new java.sql.SQLException( "Service not installed: " + Service , "08001" ) );
    }

    private SQLException incompleteInfo( Vector parmset )
    {
        // Produces a message such as "Not enough info - missing parameters are: UID PWD", with a
        // space before each name.
        String missingParms = "";
        for( int i = 0, n =  parmset.size(); i < n; i++ )
        {
            obvafen.jdbc.sequelink.services.Parameter parm = (obvafen.jdbc.sequelink.services.Parameter)(parmset.elementAt( i ));
            missingParms = missingParms + " " + parm.getName();
        }
        return( new java.sql.SQLException( "Not enough info - missing parameters are:" +  missingParms, "08001" ) );
    }

    // Creates and returns an SQL exception with the given properties.
    // MessagePrefix will be prepended to the reason.
    static SQLException SqlException(String reason, String SQLState, int vendorCode)
    {
	return new SQLException(MessagePrefix + reason, SQLState, vendorCode);
    }

    static SQLException SqlException(String reason, String SQLState)
    {
	return new SQLException(MessagePrefix + reason, SQLState, 0);
    }

    static SQLException SqlException(String reason)
    {
    	// assume General error if not specified
	return new SQLException(MessagePrefix + reason, "S1000", 0);
    }

    static SQLException InternalError(String reason)
    {
	String msg = "Internal error - " + reason;
    	// assume General error if not specified
	return new SQLException(MessagePrefix + msg, "S1000", 0);
    }

    static SQLException DriverNotCapable(String methodName)
    {
	String msg = "Driver not capable: " + methodName;
	return new SQLException(MessagePrefix + msg, "S1C00", 0);
    }
    
    static SQLException ObjectIsClosed()
    {
    	String reason = "Object is closed";
    	// assume General error if not specified
	return new SQLException(MessagePrefix + reason, "S1000", 0);
    }
    
}
