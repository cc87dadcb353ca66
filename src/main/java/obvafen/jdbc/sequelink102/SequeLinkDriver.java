package obvafen.jdbc.sequelink102;

import obvafen.jdbc.sequelink102.services.Parameter;
import obvafen.jdbc.sequelink102.services.Service;

import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jdbc.sql.Connection;
import jdbc.sql.Driver;
import jdbc.sql.DriverManager;
import jdbc.sql.DriverPropertyInfo;
import jdbc.sql.SQLException;

public final class SequeLinkDriver implements Driver
{
    static String		copyright		    = "SequeLink JDBC Driver, (c) Copyright Obvafen Inc., 1997";
    static SequeLinkDriver	RegisteredCopy;
    static final String		MessagePrefix		= "[OBVAFEN][SequeLink JDBC Driver]";


    static
    {
	DriverManager.println("SequeLinkDriver registering...");
	try
	{
	    // The instance is stored before registering, so it stays set even if registration fails. A
	    // failure is only logged, so class loading never fails because of it.
	    RegisteredCopy = new SequeLinkDriver();
	    DriverManager.registerDriver(RegisteredCopy);
	}
	catch (SQLException e)
	{
	    DriverManager.println("SequeLinkDriver: DriverManager.registerDriver() failed, " + e);
	}
    }


    /***********************************************************************
     *                                                                      *
     * The connect() method:                                                *
     *					                                    *
     * Examines the URL, try to find the connection parameters and if       *
     * successful, ask the server to logon the user.                        *
     *                                                                      *
     * @param url        The URL to get the connection information from     *
     * @param properties The properties associated with this connection     *
     *                                                                      *
     * @return A connection, or null if the URL is not for this driver      *
     *                                                                      *
     ***********************************************************************/

    public Connection connect(String url, Properties properties) throws jdbc.sql.SQLException
    {
	Object[] connInfo;

	try
	{
	    // A URL with another protocol or subprotocol raises MalformedURLException, so null is
	    // returned and the DriverManager can try other drivers. A "jdbc:sequelink:" URL with a bad
	    // remainder raises SQLException instead, which propagates to the caller.
	    connInfo = createConnectionInfo(url, properties);
	}
	catch (MalformedURLException e)
	{
	    return null;
	}

	// Slots 2 to 6 are filled only when slot 1 is null, so this check must come before any of them
	// is read.
	if (connInfo[1] != null)
	    throw incompleteInfo((Vector) connInfo[1]);

	// Get the timeout here because it might change
	int timeout = DriverManager.getLoginTimeout();
	// A zero timeout would make join() wait forever, so zero and negative values take the direct
	// path with no timeout at all.
	if (timeout <= 0)
	{
	    // no timeout
	    return (new SequeLinkConnection(url,
					    (String) connInfo[5],
					    (String[]) connInfo[2],
					    (String) connInfo[3],
					    (String) connInfo[4],
					    (String[]) connInfo[6]));
	}
	else
	{
	    // timeout
	    ConnectionStartup cs = new ConnectionStartup(url, connInfo);
	    try
	    {
		// The login timeout is in seconds and join() takes milliseconds; for example, 30 becomes
		// 30000.
		cs.join(timeout * 1000);
	    }
	    catch (Exception e)
	    {
		String msg = e.toString();
		throw new jdbc.sql.SQLException(MessagePrefix + msg, "S1000", 0);
	    }
	    // Ok, either we're done or it timed out.	Either way set the
	    // timeout flag and then come back to see if there's info.
	    cs.timedOut = true;
	    // A startup error is reported before the missing-connection check, so the caller sees the
	    // real failure rather than a timeout.
	    if (cs.sqle != null)
		throw cs.sqle;
	    if (cs.con == null)
		throw new jdbc.sql.SQLException(MessagePrefix + "Timeout expired", "S1T00", 0);
	    return cs.con;
	}
    }


    /***********************************************************************
     *                                                                      *
     * The acceptsURL() method:                                             *
     * Returns a value indicating whether or not the passed URL is plausibl *
     * by way of trying to decode it.                                       *
     *                                                                      *
     * @param  url The URL to test                                          *
     *                                                                      *
     * @return True if the URL can be decoded by this driver                *
     *                                                                      *
     ***********************************************************************/

    public boolean acceptsURL(String url) throws jdbc.sql.SQLException
    {

	// all we really want to do here is turn the URL into a service, so I'll
	// just granularize it into its component parts.  If that doesn't fail,
	// the URL is ostensibly good.

	try
	{
	    // Both exceptions mean rejection here, although connect() returns null only for
	    // MalformedURLException.
	    decodeURL(url);
	}
	catch (jdbc.sql.SQLException se)
	{
	    return false;
	}
	catch (MalformedURLException mee)
	{
	    return false;
	}
	return true;
    }



    /***********************************************************************
     *                                                                      *
     * The getPropertyInfo() method:                                        *
     *                                                                      *
     * Gets information about the possible properties.  An array of         *
     * DriverPropertyInfo objects is returned, with one DriverPropertyInfo  *
     * object for each property the Driver understands.                     *
     *                                                                      *
     * @param  url The URL to consider                                      *
     * @param  properties A set of connection properties                    *
     *                                                                      *
     * @return An array of DriverPropertyInfo objects describing possible   *
     *         properties                                                   *
     *                                                                      *
     ***********************************************************************/

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties properties) throws jdbc.sql.SQLException
    {
	// A null set is treated as empty, so every parameter's user value becomes null below.
	if (properties == null)
	{
	    properties = new Properties();
	}

	Object[] connInfo;
	try
	{
	    connInfo = createConnectionInfo(url, properties);
	}

	catch (MalformedURLException e)
	{
	    // Unlike connect(), a URL that belongs to another driver is an error here rather than
	    // null.
	    throw new jdbc.sql.SQLException("URL not accepted: " + url, "08001");
	}

	Hashtable params = ((Service) connInfo[0]).getParameters();
	// The array is sized to the table, and the enumeration yields exactly that many elements, so
	// every slot is filled.
	DriverPropertyInfo propertiesOut[] = new DriverPropertyInfo[params.size()];
	Enumeration elist = params.elements();
	int i = 0;
	boolean allComplete = true;
	while (elist.hasMoreElements())
	{
	    Parameter p = (Parameter) elist.nextElement();

	    // The value is taken before userValue is replaced below.
	    DriverPropertyInfo dp = new DriverPropertyInfo(p.getName(), p.getValue());
	    dp.choices = null;
	    dp.description = p.getDescription();
	    dp.required = p.isRequired();
	    propertiesOut[i++] = dp;

	    //copy the user's info into the parameter
	    //and if any parm is missing, tell the user

	    p.userValue = properties.getProperty(p.getName());
	    // Completeness is judged after userValue is replaced with the value from the given
	    // properties, or null when the key is absent.
	    if (!p.isComplete())
		allComplete = false;
	}
	// An empty array means nothing more is needed. Otherwise all parameters are returned, not only
	// the missing ones.
	if (allComplete)
	    return new DriverPropertyInfo[0];
	return propertiesOut;
    }


    /***********************************************************************
     *                                                                      *
     * The getMajorVersion() method:                                        *
     * Returns the major version number.                                    *
     *                                                                      *
     * @return The major version number                                     *
     *                                                                      *
     ***********************************************************************/

    public int getMajorVersion()
    {
	return 1;
    }


    /***********************************************************************
     *                                                                      *
     * The getMinorVersion() method:                                        *
     * Returns the minor version number.                                    *
     *                                                                      *
     * @return The minor version number                                     *
     *                                                                      *
     ***********************************************************************/

    public int getMinorVersion()
    {
	return 5;
    }


    /***********************************************************************
     *                                                                      *
     * The getPatchVersion() method:                                        *
     * This is an SQLLink-specific method that returns the patch release    *
     *     IMPORTANT! the minor version number MUST have been incremented   *
     *                before this number starts over                        *
     *                                                                      *
     * @return The patch version number                                     *
     *                                                                      *
     ***********************************************************************/

    protected int getPatchVersion()
    {
	return 0;
    }

    /***********************************************************************
     *                                                                      *
     * The jdbcCompliant() method:                                          *
     * Does this driver comply with the JDBC? (requirements enforcement)    *
     *                                                                      *
     * @return True if the driver complies with the JDBC                    *
     *                                                                      *
     ***********************************************************************/

    public boolean jdbcCompliant()
    {
	return true;
    }


    /***********************************************************************
     *                                                                      *
     * PRIVATE METHODS                                                      *
     *                                                                      *
     ***********************************************************************/

    /***********************************************************************
     * The createConnectionInfo() method:                                   *
     *                                                                      *
     * This is the serious worker.  Examines the URL, decides if it can     *
     * connect, and if it can harvests the information in the URL, the URL  *
     * properties, and the relevant registry information.                   *
     *                                                                      *
     * It leaves the information in a big array of object which is returned *
     * to the caller:                                                       *
     *                                                                      *
     *     parameterInfo[0]  The service                                    *
     *     parameterInfo[1]  The missing parameters, or null                *
     *     parameterInfo[2]  The connection parameters                      *
     *     parameterInfo[3]  The first logon parameter                      *
     *     parameterInfo[4]  The second logon parameter                     *
     *     parameterInfo[5]  The service name in upper case                 *
     *     parameterInfo[6]  The optional parameters                        *
     *									    *
     ***********************************************************************/

    private Object[] createConnectionInfo(String url, Properties properties)
	throws jdbc.sql.SQLException, MalformedURLException
    {
	// Layout of the result is listed in the comment above. Slots 2, 3, 4 and 6 stay null whenever
	// slot 1 is set.
	Object[] parameterInfo = new Object[7];

	String urlParms[] = decodeURL(url);

	// The service is looked up below with its name as written, but connections receive it
	// upper-cased.
	parameterInfo[5] = urlParms[2].toUpperCase();

	// properties

	Properties info = new Properties();
	/* check and add information from the URL */
	StringTokenizer t = new StringTokenizer(urlParms[3], ";");
	// Options are split at ';' and each token at its first '='. For example, ";User=bob;X=a=b"
	// gives USER=bob and X=a=b. Tokens without '=' are ignored.
	while (t.hasMoreTokens())
	{
	    String tok = t.nextToken();
	    int eql = tok.indexOf('=');
	    if (eql != -1)
	    {
		String key = tok.substring(0, eql);
		String value = tok.substring(eql + 1, tok.length());
		info.put(key.toUpperCase(), value);
	    }
	}

	// check and add information from the properties.  This takes precedence

	if (properties != null)
	{
	    Enumeration e = properties.keys();
	    while (e.hasMoreElements())
	    {
		// Keys and values must be Strings. Because these entries are put after the URL's, a
		// property overrides a URL option with the same upper-cased key.
		String key = (String) e.nextElement();
		String value = (String) properties.get(key);
		info.put(key.toUpperCase(), value);
	    }
	}

	// Extract the services from the url.
	Service service = Service.GetService(urlParms[2]);

	if (service == null)
	    throw new jdbc.sql.SQLException("Service not installed: " + urlParms[2], "08001");
	parameterInfo[0] = service;

	//now we transfer the acquired data to the service object

	Hashtable parms = service.getParameters();

	//hostname and portnumber are in the URL, so we accept those.

	Parameter temp = (Parameter) parms.get("HOSTNAME");
	// Host and port are set before fillValuesFromInfo, so HOSTNAME or PORTNUMBER entries in the
	// options or properties replace the URL's values.
	temp.userValue = urlParms[0];
	temp = (Parameter) parms.get("PORTNUMBER");
	temp.userValue = urlParms[1];

	fillValuesFromInfo(parms, info);

	//see if the user has provided enough info to actually do
	//something useful for him.
	parameterInfo[1] = service.checkComplete();

	if (parameterInfo[1] != null)
	    return parameterInfo;


	parameterInfo[2] = service.makeConnectionParameters();
	parameterInfo[3] = service.makeLogonParameter1();
	parameterInfo[4] = service.makeLogonParameter2();
	parameterInfo[6] = service.makeOptionalParameters();
	return parameterInfo;
    }




    /***********************************************************************
     *                                                                      *
     * The decodeURL() method:                                              *
     * Examine the URL and decide if it can connect, and if it can return   *
     * the relevant bits and peaces of information (service,hostname,etc.)  *
     * to the caller in an array of String.                                 *
     *                                                                      *
     * Expected format:							    *
     *                                                                      *
     * 		jdbc:sequelink://hostname:portNumber/[service]opts      *
     *									    *
     ***********************************************************************/

    private String[] decodeURL(String url) throws jdbc.sql.SQLException, MalformedURLException
    {
	String Outparms[] = new String[4];

	// Must start with 'JDBC'

	String temp = url;

	// Up to the subprotocol, a mismatch throws MalformedURLException, meaning "not our URL". After
	// it, problems throw SQLException, meaning "our URL, but malformed". Callers depend on this
	// split.
	int x = temp.indexOf(':');
	if (x == -1)
	    throw new MalformedURLException();
	String protocol = temp.substring(0, x);
	// Protocol and subprotocol are compared case-insensitively.
	if (!protocol.equalsIgnoreCase("jdbc"))
	    throw new MalformedURLException();
	temp = temp.substring(x + 1);

	// Now there's the ':'
	x = temp.indexOf(':');
	if (x == -1)
	    throw new MalformedURLException();
	String subp = temp.substring(0, x);
	if (!subp.equalsIgnoreCase("sequelink"))
	{
	    if (subp.equalsIgnoreCase("spy"))
	    {
		try
		{
		    // Any failure to load is ignored.
		    Class.forName("obvafen.jdbc.spy.SpyDriver").newInstance();
		}
		catch (Exception exc)
		{
		}
	    }
	    // Not our URL in any case; a loaded spy driver handles it itself.
	    throw new MalformedURLException();
	}
	temp = temp.substring(x + 1);

	//Now we are in the thicket.  If this is not "//" then this
	//may not be our URL, but perhaps someone elses.
	if (!temp.startsWith("//"))
	    throw new jdbc.sql.SQLException("URL not accepted: " + url, "08001");

	x = temp.indexOf(':');
	if (x == -1)
	    throw new jdbc.sql.SQLException("URL not accepted: " + url, "08001");
	// The host runs from after "//" to the first ':', so it cannot contain ':'. It may be empty.
	Outparms[0] = temp.substring(2, x);
	temp = temp.substring(x + 1);

	//now get the port number
	x = temp.indexOf('/');
	if (x == -1)
	    throw new jdbc.sql.SQLException("URL not accepted: " + url, "08001");
	// The port is taken as the text up to the first '/' and is not checked as a number here.
	Outparms[1] = temp.substring(0, x);
	temp = temp.substring(x + 1);

	// The next character MUST be '['.
	if (!temp.startsWith("["))
	    throw new jdbc.sql.SQLException("URL not accepted: " + url, "08001");

	x = temp.indexOf(']');
	if (x == -1)
	    throw new jdbc.sql.SQLException("URL not accepted: " + url, "08001");
	String service = temp.substring(1, x);
	if (!Service.IsServiceName(service))
	    throw new jdbc.sql.SQLException("URL not accepted: " + url, "08001");

	// the part after the service is the (optional) parms

	Outparms[2] = service;
	// This may be empty, in which case there are no options.
	Outparms[3] = temp.substring(x + 1);

	return Outparms;
    }



    /***********************************************************************
     *                                                                      *
     * The fillValuesFromInfo() method:                                     *
     * Loads property information into the parameters                       *
     *                                                                      *
     ***********************************************************************/

    private void fillValuesFromInfo(Hashtable parms, Properties info)
    {
	// Only keys already in the parameter table are copied, and the match is exact. Option keys are
	// upper-cased, so parameter names must be upper case to receive them. Unknown keys are
	// ignored.
	Enumeration elist = parms.keys();

	while (elist.hasMoreElements())
	{
	    String key = (String) elist.nextElement();

	    if (info.containsKey(key))
	    {
		Parameter v = (Parameter) parms.get(key);
		v.userValue = info.getProperty(key);
	    }
	}
    }


    /***********************************************************************
     *                                                                      *
     * PRIVATE ERROR CONSTRUCTORS                                           *
     *                                                                      *
     ***********************************************************************/


    private SQLException urlNotAccepted(String url)
    {
	return new SQLException("URL not accepted: " + url, "08001");
    }


    private SQLException serviceNotInstalled(String service)
    {
	return new SQLException("Service not installed: " + service, "08001");
    }



    private SQLException incompleteInfo(Vector missings)
    {
	String messg = "";
	int size = missings.size();

	for (int i = 0; i < size; i++)
	{
	    Parameter sp = (Parameter) missings.elementAt(i);
	    // Each name is preceded by a space, which separates it from the colon in the message. An
	    // empty vector leaves nothing after the colon.
	    messg = messg + " " + sp.getName();
	}

	// Unlike the global constructors below, this message has no MessagePrefix.
	return new SQLException("Not enough info - missing parameters are:" + messg, "08001");
    }



    /***********************************************************************
     *                                                                      *
     * GLOBAL ERROR CONSTRUCTORS                                            *
     *                                                                      *
     ***********************************************************************/

    static SQLException SqlException(String message, String sqlState, int retCode)
    {
	// All global constructors add MessagePrefix. They default to state S1000 and return code 0
	// when these are not given.
	return new SQLException(MessagePrefix + message, sqlState, retCode);
    }


    static SQLException SqlException(String message, String sqlState)
    {
	return new SQLException(MessagePrefix + message, sqlState, 0);
    }


    static SQLException SqlException(String message)
    {
	return new SQLException(MessagePrefix + message, "S1000", 0);
    }


    static SQLException InternalError(String error)
    {
	error = "Internal error - " + error;
	return new SQLException(MessagePrefix + error, "S1000", 0);
    }


    static SQLException DriverNotCapable(String error)
    {
	error = "Driver not capable: " + error;
	return new SQLException(MessagePrefix + error, "S1C00", 0);
    }


    static SQLException ObjectIsClosed()
    {
	return new SQLException(MessagePrefix + "Object is closed", "S1000", 0);
    }
}
