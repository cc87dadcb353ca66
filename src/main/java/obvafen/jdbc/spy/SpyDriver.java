package obvafen.jdbc.spy;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/**
 * A Driver that sits in front of another JDBC driver: it takes URLs of the form
 * jdbc:spy:{target-url}options, hands the target URL to whichever other registered driver accepts
 * it, and logs every call through DriverManager's log stream.
 */
public class SpyDriver implements Driver {

private boolean         shutup;
private final char[]    Digits = {
				'0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
private int             linelimit;
static boolean          Initialized;
public boolean          logIS;
public boolean          logSingleRead;


static {
	try {
		DriverManager.registerDriver(new SpyDriver());
		System.out.println();
		System.out.println("Spy for JDBC, Rev. 1.01");
		System.out.println("(c) Copyright Example Software Corp., 1997");
		System.out.println("All rights reserved.");
		System.out.println();
	}
	catch (SQLException sqle) {
		DriverManager.println("SpyDriver: DriverManager.registerDriver() failed, " + sqle);
	}
}


/**
 * Configuration is read from spy.properties on every construction, because nothing in the shown
 * code ever sets Initialized.
 */
public SpyDriver() {
	if (!Initialized)
		setOptions(getDefaultProperties());
}


/*
		The setOptions() method initializes the SpyDriver object
		based on the properties contained in the Properties object info,
		using the SpyConfigInterface class named by "configclass", if any.
*/
private void setOptions(Properties info) {
	String configClass = info.getProperty("configclass");
	SpyConfigInterface config;
	try {
		if (configClass != null)
			config = (SpyConfigInterface)Class.forName(configClass).newInstance();
		else
			config = new SpyConfig();

		config.setProperties(info);
		readConfig(config);
	}
	catch (Exception ex) {}
}



private Properties getDefaultProperties () {
	Properties defaultProperties = new Properties ();

	try {
		InputStream in = new FileInputStream ("spy.properties");
		defaultProperties.load (in);
		in.close ();
	}
	catch (Exception ex) {}

	return (defaultProperties);
}



private void readConfig(SpyConfigInterface config) {
	String className;
	Boolean shutupDriver;
	Integer logInputStreams;

	// A log stream that is already set wins over the configured one.
	if (DriverManager.getLogStream() == null)
		DriverManager.setLogStream(config.getLogStream());

	className = config.getClassnameToLoad();
	if (className != null) {
		try {
			Class.forName(className).newInstance();
		}
		catch (Exception ex) {}
	}

	shutupDriver = config.getShutupDriver();
	if (shutupDriver != null)
		shutup = shutupDriver.booleanValue();

	// 1 = log all reads, 2 = log nothing, 3 = log only block reads
	logInputStreams = config.getLogInputStreams();
	if (logInputStreams != null) {
		switch (logInputStreams.intValue()) {
		case 1:
			logSingleRead = logIS = true;
			break;
		case 2:
			logSingleRead = logIS = false;
			break;
		case 3:
			logIS = true;
			logSingleRead = false;
			break;
		}
	}

	Integer limit = config.getLineLimit();
	if (limit != null)
		linelimit = limit.intValue();

	// A negative limit is clamped to 0, and 0 means no truncation.
	if (linelimit < 0)
		linelimit = 0;
}



private Connection tryConnect(String url, Properties info)
		throws SQLException {
	Enumeration drivers = DriverManager.getDrivers();
	SQLException reason = null;

	while (drivers.hasMoreElements()) {
		Driver d = (Driver)drivers.nextElement();

		// Skipping this instance keeps the search from recursing into the spy itself, since it is
		// registered with DriverManager as well.
		if (d == this)
			continue;

		try {
			Connection c = d.connect(url, info);
			if (c != null)
				return c;
		}
		catch (SQLException ex) {
			if (reason == null)
				reason = ex;
		}
	}

	if (reason != null)
		throw reason;

	return null;
}



private boolean tryAcceptsURL(String url)
		throws SQLException {
	Enumeration drivers = DriverManager.getDrivers();

	while (drivers.hasMoreElements()) {
		Driver d = (Driver)drivers.nextElement();

		if (d == this)
			continue;

		try {
			if (d.acceptsURL(url))
				return true;
		}
		catch (SQLException ex) {}
	}

	return false;
}



private DriverPropertyInfo[] tryGetPropertyInfo(String url, Properties info)
		throws SQLException {
	Enumeration drivers = DriverManager.getDrivers();

	while (drivers.hasMoreElements()) {
		Driver d = (Driver)drivers.nextElement();

		if (d == this)
			continue;

		try {
			// Only the first registered driver that accepts the URL supplies the property info;
			// with no taker the result is an empty array, never null.
			if (d.acceptsURL(url))
				return d.getPropertyInfo(url, info);
		}
		catch (SQLException ex) {}
	}

	return new DriverPropertyInfo[0];
}



public final synchronized Connection connect(String url, Properties info)
		throws SQLException {
	println("\nDriver.connect(String url, Properties info)");
	println("url = " + url);
	println("info = " + info);
	Connection conn = null;
	PrintStream jdbcStream;
	String[] urls;

	// The URL's options (log, shutup, ...) are applied before the caller's stream is saved and
	// muted, so that a log stream they open is kept and shutup already holds for this call.
	try {
		urls = decodeURL(url);
	}
	catch (SQLException ex) {
		throw sqlException(ex);
	}

	jdbcStream = getLogStream();
	// The condition is always true, so the else branch never runs; the stream is only silenced
	// here when shutup is set.
	if (null == null) {
		if (shutup)
			setLogStream(null);
	}
	else
		setLogStream(null);

	// If the spy part of the URL is absent, conn stays null, which is how a Driver tells
	// DriverManager that the URL belongs to some other driver.
	try {
		if (urls != null)
			conn = tryConnect(urls[0], info);
	}
	catch (Throwable thr) {
		if (jdbcStream == null) {
			if (shutup)
				setLogStream(null);
		}
		else
			setLogStream(jdbcStream);
		throw sqlException(thr);
	}

	if (jdbcStream == null) {
		if (shutup)
			setLogStream(null);
	}
	else
		setLogStream(jdbcStream);

	if (conn != null) {
		println("Connection accepted by " + conn.getMetaData().getDriverName());
		// The target connection is wrapped so that later calls on it are logged too; a null conn
		// is returned unwrapped.
		conn = new SpyConnection(conn, this);
	}

	println("OK (" + conn + ")");
	return conn;
}



public final synchronized boolean acceptsURL(String url) throws SQLException {
	println("\nDriver.acceptsURL(String url)");
	println("url = " + url);

	String[] urls;
	PrintStream jdbcStream;
	boolean acceptsUrl = false;

	try {
		urls = decodeURL(url);
	}
	catch (SQLException ex) {
		throw sqlException(ex);
	}

	jdbcStream = getLogStream();
	if (null == null) {
		if (shutup)
			setLogStream(null);
	}
	else
		setLogStream(null);

	try {
		if (urls != null)
			acceptsUrl = tryAcceptsURL(urls[0]);
	}
	catch (Throwable thr) {
		if (jdbcStream == null) {
			if (shutup)
				setLogStream(null);
		}
		else
			setLogStream(jdbcStream);
		throw sqlException(thr);
	}

	if (jdbcStream == null) {
		if (shutup)
			setLogStream(null);
	}
	else
		setLogStream(jdbcStream);

	println("OK (" + acceptsUrl + ")");
	return acceptsUrl;
}



public final DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
		throws SQLException {
	println("\nDriver.getPropertyInfo(String url, Properties info)");
	println("url = " + url);
	println("info = " + info);

	String[] urls;
	PrintStream jdbcStream;
	DriverPropertyInfo[] dpi = null;

	try {
		urls = decodeURL(url);
	}
	catch (SQLException ex) {
		throw sqlException(ex);
	}

	jdbcStream = getLogStream();
	if (null == null) {
		if (shutup)
			setLogStream(null);
	}
	else
		setLogStream(null);

	try {
		if (urls == null)
			dpi = new DriverPropertyInfo[0];
		else
			dpi = tryGetPropertyInfo(urls[0], info);
	}
	catch (Throwable thr) {
		if (jdbcStream == null) {
			if (shutup)
				setLogStream(null);
		}
		else
			setLogStream(jdbcStream);
		throw sqlException(thr);
	}

	if (jdbcStream == null) {
		if (shutup)
			setLogStream(null);
	}
	else
		setLogStream(jdbcStream);

	println("OK");
	return dpi;
}



public final int getMajorVersion() {
	println("\nDriver.getMajorVersion()");
	println("Note: cannot determine target class");
	return 0;
}



public final int getMinorVersion() {
	println("\nDriver.getMinorVersion()");
	println("Note: cannot determine target class");
	return 0;
}



public final boolean jdbcCompliant() {
	println("Driver.jdbcCompliant()");
	println("Note: cannot determine target class");
	return false;
}



/*
		The spy logs through DriverManager, not java.util.logging.
*/
public Logger getParentLogger() throws SQLFeatureNotSupportedException {
	throw new SQLFeatureNotSupportedException("SpyDriver: getParentLogger() not supported");
}





/**
 * Returns null when the URL is not jdbc:spy:, so the spy declines it quietly; a jdbc:spy: URL
 * without a braced part throws instead. For "jdbc:spy:{jdbc:odbc:x};linelimit=80" the result is
 * ["jdbc:odbc:x", ";linelimit=80"].
 */
private String[] decodeURL(String url) throws SQLException {
	String[] targetUrl = new String[2];

	// Check, if parameter url is valid

	String urlSpyPart = url;
	int posColon = urlSpyPart.indexOf(':');
	if (posColon == -1)
		return null;
	String urlJdbcPartFound = urlSpyPart.substring (0, posColon);
	if (!urlJdbcPartFound.equalsIgnoreCase ("jdbc"))
		return null;
	urlSpyPart = urlSpyPart.substring(posColon + 1, urlSpyPart.length());

	posColon = urlSpyPart.indexOf(':');
	if (posColon == -1)
		return null;
	urlJdbcPartFound = urlSpyPart.substring (0, posColon);
	if (!urlJdbcPartFound.equalsIgnoreCase ("spy"))
		return null;
	urlSpyPart = urlSpyPart.substring(posColon + 1, urlSpyPart.length());

	// OK now look at the stuff between {}

	if (!urlSpyPart.startsWith("{"))
		throw invalidUrlSyntax();

	// The first '}' ends the target, so a target URL that itself holds '}' is cut short.
	int posClose = urlSpyPart.indexOf('}');
	if (posClose == -1)
		throw invalidUrlSyntax();

	targetUrl[0] = urlSpyPart.substring (1, posClose);
	decodeTargetURL (targetUrl[0]);

	targetUrl[1] = urlSpyPart.substring(posClose + 1, urlSpyPart.length());
	// Options in the URL are applied to this shared driver object and stay in force for later
	// calls.
	if (targetUrl[1].length() != 0)
		setOptions (makeProperties (targetUrl[1]));

	return targetUrl;
}


/**
 * Splits "a=1;b=2" on ';' into the keys a and b; a token without '=' is dropped, and a later
 * duplicate key replaces the earlier one.
 */
private Properties makeProperties (String val) {
	Properties options = new Properties ();

	StringTokenizer st = new StringTokenizer (val, ";");

	while (st.hasMoreTokens()) {
		String token = st.nextToken();
		int posEq = token.indexOf('=');
		if (posEq != -1)
			options.put (token.substring(0, posEq), token.substring(posEq + 1));
	}

	return options;
}



/**
 * Only loads a known target driver class so that it registers itself before the search; unknown
 * subprotocols must already be registered.
 */
private void decodeTargetURL(String url) {
	String urlSpyPart = url;
	int posColon = urlSpyPart.indexOf(':');
	if (posColon == -1)
		return;
	String urlJdbcPartFound = urlSpyPart.substring (0, posColon);
	if (!urlJdbcPartFound.equalsIgnoreCase ("jdbc"))
		return;
	urlSpyPart = urlSpyPart.substring(posColon + 1, urlSpyPart.length());

	posColon = urlSpyPart.indexOf(':');
	if (posColon == -1)
		return;

	String subProtocol = urlSpyPart.substring (0, posColon);

	if (subProtocol.equalsIgnoreCase("sequelink")) {

		// target-driver is SequeLink:
		// loading the class registers the driver

		try {
			Class.forName("obvafen.jdbc.sequelink.SequeLinkDriver").newInstance();
		}
		catch (Exception ex) {}
	}

	else if (subProtocol.equalsIgnoreCase("odbc")) {

		// target-driver is the JDBC-ODBC bridge
		// loading the class registers the driver

		try {
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver").newInstance();
		}
		catch (Exception ex) {}
	}

	return;
}



private SQLException invalidUrlSyntax () {
	return new SQLException("SpyDriver: url syntax must be jdbc:spy:{target-url};options");
}



/*
		sqlException() writes the given throwable to the log and returns it
		as an SQLException for immediate throwing.
		RuntimeExceptions and Errors are logged and rethrown directly.
*/
final SQLException sqlException(Throwable thr) {
	if (thr instanceof SQLException) {
		printSqlException((SQLException)thr);
		printStackTraceOfException(thr);
		// The same SQLException object is returned for the caller to throw, with its stack trace
		// reset to this point.
		return (SQLException)thr.fillInStackTrace();
	}

	if (thr instanceof RuntimeException) {
		println("***" + thr.toString() + "***");
		printStackTraceOfException(thr);
		// Unchecked throwables are rethrown right here, so for them this method never returns.
		throw (RuntimeException)thr.fillInStackTrace();
	}

	if (thr instanceof Error) {
		println("***" + thr.toString() + "***");
		printStackTraceOfException(thr);
		throw (Error)thr.fillInStackTrace();
	}

	SQLException sqle = new SQLException(thr.toString());

	printSqlException(sqle);
	printStackTraceOfException(thr);
	return sqle;
}



/*
		The println() method writes the specified string to the log,
		preceded by "spy>> ", and truncated to the configurable line length limit.
		A leading newline is kept in front of the prefix.
*/
final void println(String str) {
	String prefix;
	if (str.startsWith("\n")) {
		str = str.substring(1);
		prefix = "\nspy>> ";

	} else
		prefix = "spy>> ";

	str = prefix + str;
	// With linelimit 10, "spy>> hello world" becomes the first 8 characters plus "..", 10
	// characters in all. This assumes linelimit is at least 2.
	if (linelimit > 0 && str.length() > linelimit)
		str = str.substring(0, linelimit - 2) + "..";

	DriverManager.println(str);
}


/*
		To be nice when logging multiple exceptions, println() is called for each one on its own line.
*/
final void printSqlException(SQLException sqle) {
	while (sqle != null) {
		println(sqle + " ErrorCode=" + sqle.getErrorCode() + " SQLState=" + sqle.getSQLState());
		sqle = sqle.getNextException();
	}
}



final void printStackTraceOfException(Throwable thr) {
	PrintStream printStream = getLogStream();
	if (printStream != null)
		thr.printStackTrace(printStream);
}



/*
		Ditto for printSqlWarning()
*/
final void printSqlWarning(SQLWarning sqlw) {
	while (sqlw != null) {
		println(sqlw.toString());
		sqlw = sqlw.getNextWarning();
	}
}




final PrintStream getLogStream()
{
	return DriverManager.getLogStream();
}



/*
		With shutup set, a null argument swaps the DriverManager stream for Muted while the
		target driver runs, and keeps the stream it replaced in mutedStream. A call that saved
		Muted, because another call was running, puts back mutedStream, so logging is never left
		switched off.
*/
private static final PrintStream Muted = new PrintStream(OutputStream.nullOutputStream());
private volatile PrintStream mutedStream;

final void setLogStream(PrintStream printStream)
{
	// Without shutup a null argument leaves the current stream as it is.
	if (printStream == null) {
		PrintStream current = DriverManager.getLogStream();
		if (shutup && current != null) {
			if (current != Muted)
				mutedStream = current;
			DriverManager.setLogStream(Muted);
		}
	}
	else if (printStream == Muted)
		DriverManager.setLogStream(mutedStream);
	else
		DriverManager.setLogStream(printStream);
}



/*
		bytesToString() returns the specified byte array as a hex string,
		limited to the configurable line length limit
		(no limit if the configurable limit is 0).
*/
final String bytesToString(byte[] x) {
	if (x == null)
		return "null";

	int len = x.length;

	// Each byte becomes two hex digits, so at most linelimit/2 bytes are shown; with linelimit 80
	// that is 40 bytes, or 80 characters.
	if (linelimit != 0)
		len = Math.min(len, linelimit / 2);

	StringBuffer strBuf = new StringBuffer(len * 2);

	for (int i = 0; i < len; i++) {
		// The mask keeps the index between 0 and 15 for negative bytes too: the byte -1 gives
		// "FF".
		strBuf.append(Digits[(x[i] & 0xF0) >> 4]);
		strBuf.append(Digits[x[i] & 0x0F]);
	}

	return strBuf.toString();
}


} // end class SpyDriver
