package obvafen.jdbc.spy102;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import jdbc.sql.Connection;
import jdbc.sql.Driver;
import jdbc.sql.DriverManager;
import jdbc.sql.DriverPropertyInfo;
import jdbc.sql.SQLException;
import jdbc.sql.SQLWarning;

/**
 * Implements JDBC Driver.
 */
public class SpyDriver implements Driver{
  static{
    // Loading the class registers one instance. A failed registration is only logged, so the
    // banner is skipped and the class still loads.
    try{
      // Register with DriverManager
      DriverManager.registerDriver(new SpyDriver());

      // Print start-up banner
      System.out.println();
      System.out.println("Spy for JDBC, Rev. 1.01");
      System.out.println("(c) Copyright Example Corp., 1997");
      System.out.println("All rights reserved.");
      System.out.println();
    }catch(SQLException e){
      DriverManager.println("SpyDriver: DriverManager.registerDriver() failed, " + e);
    }
  }

  /**
   * Each new instance reloads spy.properties until Initialized is set. Options from a URL can
   * later override what is read here.
   */
  public SpyDriver(){
    // Use default options initially
    if(!Initialized)
      setOptions(getDefaultProperties());
  }

  /**
   * Set options used by the SpyDriver.
   *
   * @param properties  properties used to configure
   */
  private void setOptions(Properties properties){
    // A "configclass" property names a SpyConfigInterface implementation, loaded through its
    // no-arg constructor. Without it the default SpyConfig is used.
    String configClassName = properties.getProperty("configclass");
    SpyConfigInterface config = null;

    // Any failure here, such as a missing class, a bad cast or a config that throws, is swallowed.
    // The options already in effect then stay unchanged.
    try{
      if(configClassName != null)
        config = (SpyConfigInterface) Class.forName(configClassName).newInstance();
      else
        config = new SpyConfig();

      config.setProperties(properties);
      readConfig(config);
    }catch(Exception e){
    }
  }

  /**
   * Get default properties from the file spy.properties.
   *
   * @return the loaded properties, empty if the file cannot be read
   */
  private Properties getDefaultProperties(){
    String filename = "spy.properties";
    Properties properties = new Properties();
    InputStream in;

    // A missing or unreadable file leaves the properties empty, so the defaults of each config
    // getter apply. If load fails the stream is never closed.
    try{
      in = new FileInputStream(filename);
      properties.load(in);
      in.close();
    }catch(Exception e){
    }

    return properties;
  }

  /**
   * Every getter may return null, meaning "keep the current setting". Options therefore build up
   * across calls rather than being reset.
   */
  private void readConfig(SpyConfigInterface config){

    // log stream
    if(DriverManager.getLogStream() == null)
      DriverManager.setLogStream(config.getLogStream());

    // load class
    String className = config.getClassnameToLoad();
    // The named class is instantiated only for its side effects, typically a driver registering
    // itself. Failures are ignored.
    if(className != null){
      try{
        Class.forName(className).newInstance();
      }catch(Exception e){
      }
    }

    // shutup
    Boolean shutup = config.getShutupDriver();
    if(shutup != null)
      this.shutup = shutup.booleanValue();

    // log input streams
    Integer logInputStreams = config.getLogInputStreams();
    // Values other than 1, 2 or 3 leave logIS and logSingleRead unchanged.
    if(logInputStreams != null){
      switch(logInputStreams.intValue()){
      case 1: // log all read method calls
        logIS = true;
        logSingleRead = true;
        break;
      case 2: // don't log read method calls
        logIS = false;
        logSingleRead = false;
        break;
      case 3: // log all but single read method calls
        logIS = true;
        logSingleRead = false;
        break;
      }
    }

    // line limit
    Integer limit = config.getLineLimit();
    if(limit != null)
      linelimit = limit.intValue();

    // A negative limit is clamped to 0, which means no truncation in println and bytesToString.
    if(linelimit < 0)
      linelimit = 0;
  }

  private Connection tryConnect(String url, Properties info) throws SQLException{
    Enumeration drivers;
    Driver d;
    Connection con = null;
    SQLException reason = null;

    // Skipping this instance keeps the spy from connecting to itself. The first driver that
    // returns a non-null connection wins. A driver that throws is skipped, and the last such
    // exception is rethrown if no driver connects.
    for(drivers = DriverManager.getDrivers(); drivers.hasMoreElements(); ){
      d = (Driver) drivers.nextElement();
      if(d != this){  // avoid recursion
        try{
          if((con = d.connect(url, info)) != null)
            break;
        }catch(SQLException e){
          reason = e;
        }
      }
    }

    if(con == null && reason != null)
      throw reason;

    return con;
  }

  private boolean tryAcceptsURL(String url) throws SQLException{
    Enumeration drivers;
    Driver d;

    // Returns true as soon as any other driver accepts. Exceptions from a driver count as "no".
    for(drivers = DriverManager.getDrivers(); drivers.hasMoreElements(); ){
      d = (Driver) drivers.nextElement();
      if(d != this){  // avoid recursion
        try{
          if(d.acceptsURL(url))
            return true;
        }catch(SQLException e){}
      }
    }

    return false;
  }

  private DriverPropertyInfo[] tryGetPropertyInfo(String url, Properties info) throws SQLException{
    Enumeration drivers;
    Driver d;

    // Only the first accepting driver is asked for its properties. An empty array means no other
    // driver accepts the URL.
    for(drivers = DriverManager.getDrivers(); drivers.hasMoreElements(); ){
      d = (Driver) drivers.nextElement();
      if(d != this){  // avoid recursion
        try{
          if(d.acceptsURL(url))
            return d.getPropertyInfo(url, info);
        }catch(SQLException e){}
      }
    }

    return new DriverPropertyInfo[0];
  }

  /**
   * Get a connection to a database.
   * Get a connection to a database specified by url. Uses Properties info for
   * arguments to driver connection.
   *
   * @param url  url of database
   * @param info properties used to connect
   * @return a Connection based on given driver connection
   * @exception SQLException duplicated
   */
  public final synchronized Connection connect(String url, Properties info) throws SQLException{
    Connection con = null;
    PrintStream saveOut;
    String[] parsedUrl;

    println("\nDriver.connect(String url, Properties info)");
    println("url = " + url);
    println("info = " + info);

    // The log stream is cleared while the target driver works, so its own DriverManager.println
    // output stays out of the spy log. This only happens when shutup is set. The stream must be
    // restored on every exit path, including the catch.
    saveOut = getLogStream();
    setLogStream(null);

    try{
      // A URL that is not jdbc:spy: gives null, as the Driver contract requires for URLs a driver
      // does not handle.
      if((parsedUrl = decodeURL(url)) == null)
        con = null;
      else
        con = tryConnect(parsedUrl[0], info);
    }catch(Throwable t){
      setLogStream(saveOut);
      throw sqlException(t);
    }

    setLogStream(saveOut);

    // getMetaData runs after the stream is restored, so any logging the target does during this
    // call does appear in the spy log.
    if(con != null){
      println("Connection accepted by " + con.getMetaData().getDriverName());
      con = new SpyConnection(con, this);
    }

    // Prints "OK (null)" when no driver accepted the URL.
    println("OK (" + con + ")");

    return con;
  }

  /**
   * Test if URL can be handled.
   * "Checks" if a url is an acceptable one by the driver.  Note that many
   * Drivers do not look at the url, so they may return true when it's really
   * best to return false.
   *
   * @param url  url of database
   * @return true if driver can use url, false otherwise
   * @exception SQLException duplicated
   */
  public final synchronized boolean acceptsURL(String url) throws SQLException{
    boolean rc;
    PrintStream saveOut;
    String[] parsedUrl;

    println("\nDriver.acceptsURL(String url)");
    println("url = " + url);

    // The log stream is silenced around the delegated calls, as in connect.
    saveOut = getLogStream();
    setLogStream(null);

    try{
      if((parsedUrl = decodeURL(url)) == null)
        rc = false;
      else
        rc = tryAcceptsURL(parsedUrl[0]);
    }catch(Throwable t){
      setLogStream(saveOut);
      throw sqlException(t);
    }

    setLogStream(saveOut);
    println("OK (" + rc + ")");

    return rc;
  }

  /**
   * Get driver properties.
   * Returns an array of DriverPropertyInfo objects describing possible properties.
   *
   * @param url  url of database
   * @param info properties used to connect to url
   * @return DriverPropertyInfo[]
   * @exception SQLException duplicated
   */
  public final DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException{
    DriverPropertyInfo[] dpi;
    PrintStream saveOut;
    String[] parsedUrl;

    println("\nDriver.getPropertyInfo(String url, Properties info)");
    println("url = " + url);
    println("info = " + info);

    // Unlike connect and acceptsURL, this method is not synchronized, yet it swaps the shared
    // DriverManager log stream in the same way.
    saveOut = getLogStream();
    setLogStream(null);

    try{
      if((parsedUrl = decodeURL(url)) == null)
        dpi = new DriverPropertyInfo[0];
      else
        dpi = tryGetPropertyInfo(parsedUrl[0], info);
    }catch(Throwable t){
      setLogStream(saveOut);
      throw sqlException(t);
    }

    setLogStream(saveOut);
    println("OK");

    return dpi;
  }

  /**
   * Return the driver's major version number.
   *
   * @return int
   */
  public final int getMajorVersion(){
    println("\nDriver.getMajorVersion()");
    println("Note: cannot determine target class");

    // 0 is returned because the target driver is not known until a URL has been decoded.
    return 0;
  }

  /**
   * Gets the driver's minor version number.
   *
   * @return int  minor version number
   */
  public final int getMinorVersion(){
    println("\nDriver.getMinorVersion()");
    println("Note: cannot determine target class");

    return 0;
  }

  /**
   * Reports whether this driver is a genuine JDBC Compliant(tm) driver.
   *
   * @return boolean
   */
  public final boolean jdbcCompliant(){
    println("Driver.jdbcCompliant()");
    println("Note: cannot determine target class");

    return false;
  }

  /**
   * Get individual pieces from URL.
   *
   * @param url  Spy URL
   * @exception SQLException duplicated
   */
  private String[] decodeURL(String url) throws SQLException{
    int index;
    String[] pieces = new String[2];

    // Example: "jdbc:spy:{jdbc:odbc:db};linelimit=80" gives pieces[0]="jdbc:odbc:db" and
    // pieces[1]=";linelimit=80". Any prefix other than jdbc:spy: returns null, while a malformed
    // spy URL throws.
    if((index = url.indexOf(':')) == -1)
      return null;

    if(!url.substring(0, index).equalsIgnoreCase("jdbc"))
      return null;

    url = url.substring(index+1, url.length());

    if((index = url.indexOf(':')) == -1)
      return null;

    if(!url.substring(0, index).equalsIgnoreCase("spy"))
      return null;

    url = url.substring(index+1, url.length());

    if(!url.startsWith("{"))
      throw invalidUrlSyntax();

    // The first '}' ends the target URL, so the target URL itself cannot contain '}'.
    if((index = url.indexOf('}')) == -1)
      throw invalidUrlSyntax();

    // pieces[0] is target URL
    pieces[0] = url.substring(1, index);
    // Loads the target driver before tryConnect walks the registered drivers, so that it is
    // present in the list.
    decodeTargetURL(pieces[0]);

    // pieces[1] is properties used to set options
    pieces[1] = url.substring(index+1, url.length());

    // set options only if properties are given
    if(pieces[1].length() != 0)
      setOptions(makeProperties(pieces[1]));

    return pieces;
  }

  /**
   * Take options and convert to name/value pairs.
   *
   * @param optionString
   */
  private Properties makeProperties(String optionString){
    Properties properties = new Properties();
    StringTokenizer tokenizer = new StringTokenizer(optionString, ";");

    while(tokenizer.hasMoreTokens()){
      String token = tokenizer.nextToken();
      int index;

      // Tokens without '=' are ignored. Empty tokens never appear, because StringTokenizer skips
      // repeated ';'. A duplicate name keeps its last value.
      if((index = token.indexOf('=')) == -1)
        continue;

      properties.put(token.substring(0, index), token.substring(index+1));
    }

    return properties;
  }

  /**
   * Try to load the known JDBC drivers when given eligible target URLs
   *
   * @param targetURL
   */
  private void decodeTargetURL(String targetURL){
    int index;
    String protocol = targetURL;

    if((index = protocol.indexOf(':')) == -1)
      return;

    if(!protocol.substring(0, index).equalsIgnoreCase("jdbc"))
      return;

    protocol = protocol.substring(index+1, protocol.length());

    if((index = protocol.indexOf(':')) == -1)
      return;

    // From "jdbc:odbc:db" the subprotocol is "odbc". With only one ':' after "jdbc", nothing is
    // loaded.
    protocol = protocol.substring(0, index);

    // try the SequeLink JDBC driver
    if(protocol.equalsIgnoreCase("sequelink")){
      try{
        Class.forName("obvafen.jdbc.sequelink.SequeLinkDriver").newInstance();
      }catch(Exception e){
      }
      return;
    }

    // try the JDBC-ODBC bridge
    if(protocol.equalsIgnoreCase("odbc")){
      try{
        Class.forName("sun.jdbc.odbc.JdbcOdbcDriver").newInstance();
      }catch(Exception e){
      }
      return;
    }
  }

  private SQLException invalidUrlSyntax(){
    return new SQLException("SpyDriver: url syntax must be jdbc:spy:{target-url};options");
  }

  /**
   * Output exception information to the stream.
   */
  final SQLException sqlException(Throwable t){
    // SQLExceptions and wrapped checked exceptions are returned for the caller to throw.
    // RuntimeExceptions and Errors are rethrown here instead. fillInStackTrace resets the trace to
    // this point, after the original trace has been printed.
    if(t instanceof SQLException){
      printSqlException((SQLException) t);
      printStackTraceOfException(t);

      return (SQLException) t.fillInStackTrace();
    }else if(t instanceof RuntimeException){
      println("***" + t.toString() + "***");
      printStackTraceOfException(t);

      throw (RuntimeException) t.fillInStackTrace();
    }else if(t instanceof Error){
      println("***" + t.toString() + "***");
      printStackTraceOfException(t);

      throw (Error) t.fillInStackTrace();
    }else{
      // this is a checked exception; make it look like SQLException
      SQLException sqlException = new SQLException(t.toString());
      printSqlException(sqlException);
      printStackTraceOfException(t);

      return sqlException;
    }
  }

  /**
   * Print the string to the stream provided that it doesn't exceed the truncation
   * size. Ensure that the Throwable method calls don't get logged to the stream with
   * this method.
   *
   * @param str  string to print
   */
  final void println(String str){
    String prefix = "spy>> ";

    // A leading newline is moved in front of the prefix, so a call starts with a blank line and
    // its first line is still prefixed.
    if(str.startsWith("\n")){
      prefix = "\n" + prefix;
      str = str.substring(1);
    }

    str = prefix + str;

    // Truncated lines are exactly linelimit characters long, ending in "..". A linelimit of 1
    // gives a negative substring end and throws.
    if(linelimit > 0 && str.length() > linelimit)
      str = str.substring(0, linelimit - 2) + "..";

    DriverManager.println(str);
  }

  /**
   * Output the whole chain of SQLExceptions to the stream.
   *
   * @param e  first SQLException of the chain
   */
  final void printSqlException(SQLException e){
    while(e != null){
      println(e + " ErrorCode=" + e.getErrorCode() + " SQLState=" + e.getSQLState());
      e = e.getNextException();
    }
  }

  /**
   * Print stack trace of exception.
   */
  final void printStackTraceOfException(Throwable t){
    PrintStream logStream = getLogStream();

    if(logStream != null)
      t.printStackTrace(logStream);
  }

  /**
   * Output all warnings to the stream.
   *
   * @param w  SQLWarnings to output
   */
  final void printSqlWarning(SQLWarning w){
    while(w != null){
      println(w.toString());
      w = w.getNextWarning();
    }
  }

  /**
   * Get log stream.
   *
   * @return java.io.PrintStream used as this driver's log stream.
   */
  final PrintStream getLogStream(){
    return DriverManager.getLogStream();
  }

  /**
   * Sets this log stream.
   *
   * @param logStream  java.io.PrintStream to use as log stream
   */
  final void setLogStream(PrintStream logStream){
    // A null stream mutes only when shutup is set. Otherwise the current stream stays, and the
    // target driver's own output is logged too. Muting swaps in Muted and keeps the stream it
    // replaced, so a call that saved Muted while another ran puts the real stream back.
    if(logStream == null){
      PrintStream current = DriverManager.getLogStream();
      if(shutup && current != null){
        if(current != Muted)
          mutedStream = current;
        DriverManager.setLogStream(Muted);
      }
    }else if(logStream == Muted)
      DriverManager.setLogStream(mutedStream);
    else
      DriverManager.setLogStream(logStream);
  }

  private static final PrintStream Muted = new PrintStream(new OutputStream(){ public void write(int b){} });
  private PrintStream mutedStream;

  /**
   * Translate bytes to a string.
   *
   * @param b  data to translate
   * @return a String
   */
  final String bytesToString(byte[] b){
    if(b == null) return "null";

    int length = b.length;

    // we'll trim if we have to...
    if(linelimit != 0)
      length = Math.min(length, linelimit/2);

    StringBuffer sb = new StringBuffer(length*2);

    for(int i = 0; i < length; i++){
      sb.append(Digits[(b[i] >> 4) & 0xF]);
      sb.append(Digits[b[i] & 0xF]);
    }

    return sb.toString();
  }

  // When set, the constructor skips loading the default options
  static boolean Initialized;

  // Used by bytesToString();
  private final char Digits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

  // Controls whether or not the DriverManager stream is turned off
  private boolean shutup;

  // Determines max number of characters printed to the log stream;
  // ZERO indicates that whole string is printed
  private int linelimit;

  // InputStream controls
  public boolean logIS;
  public boolean logSingleRead;
}
