/*
 * Logs each prepared-statement call made through a wrapper, passes the call on to the real
 * PreparedStatement the wrapper holds, then logs the outcome. Every method runs the same steps:
 * print a header naming this statement and the call, print each argument, save the log stream that
 * DriverManager reports, call spyDriver.setLogStream(null), invoke the real statement, restore the
 * saved stream, and print "OK" with any result. When the real call fails, the saved stream is
 * restored before the error is rethrown through spyDriver.sqlException, and no "OK" line is
 * written. Query results are returned wrapped in SpyResultSet, and stream arguments are wrapped in
 * SpyInputStream before the real statement sees them. Each wrapper takes a number from a shared
 * static counter, and its toString prints that number.
 */
package obvafen.jdbc.spy102;

import java.io.InputStream;
import java.io.PrintStream;

import jdbc.math.BigDecimal;
import jdbc.sql.Date;
import jdbc.sql.DriverManager;
import jdbc.sql.PreparedStatement;
import jdbc.sql.ResultSet;
import jdbc.sql.SQLException;
import jdbc.sql.Time;
import jdbc.sql.Timestamp;

/**
 * The wrapper keeps realPreparedStatement and also stores it as the inherited realStatement, so
 * the methods from SpyStatement and the ones here act on one underlying object. All methods except
 * toString are final. The static Id counter is shared by all instances and pre-incremented by the
 * wrapping constructor, so the first wrapper gets id 1 and the second gets 2. A wrapper made by
 * the no-argument constructor keeps id 0 and a null realPreparedStatement.
 */
public class SpyPreparedStatement extends SpyStatement implements PreparedStatement {

  /**
   * The real prepared statement
   */
  protected PreparedStatement realPreparedStatement;

  /**
   * The prepared statement unique identifier
   */
  private int id;

  /**
   * The unique identifier generator
   */
  private static int Id = 0;

  /**
   * Dummy protected constructor
   */
  protected SpyPreparedStatement() {
  }

  /**
   * Wraps the given prepared statement
   */
  SpyPreparedStatement(PreparedStatement realPreparedStatement, SpyDriver spyDriver) {
    // This field and super.realStatement are set from the same argument, which keeps the two in
    // step. Setting only one would leave the inherited statement methods running against a
    // different object from the prepared-statement methods.
    this.realPreparedStatement = realPreparedStatement;
    /**
     * The inherited statement methods delegate to the same object
     */
    super.realStatement = realPreparedStatement;
    // spyDriver is an inherited field that every method here uses to print, to swap the log stream
    // and to build exceptions. If it is null, the first println in any method throws a
    // NullPointerException.
    this.spyDriver = spyDriver;

    /**
     * Increment the counter and set the object id
     */
    this.id = ++Id;

  }

  /**
   * Generates SpyResultSet
   */
  public final ResultSet executeQuery()
    throws SQLException
  {
    // driverLogStream holds the stream in effect before the call, so it can be put back on both
    // the normal and the failing exit path.
    PrintStream driverLogStream;
    ResultSet realResultSet;
    SpyResultSet resultSet;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".executeQuery()");

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    // setLogStream(null) is called only after the header line has been printed, so the header is
    // logged before the real query runs.
    spyDriver.setLogStream(null);

    try {
      // Only the real call sits inside the try, so errors from the logging lines around it are not
      // converted by sqlException.
      realResultSet = realPreparedStatement.executeQuery();
    }
    catch( Throwable e ){
      // The stream is restored here as well as after the try. Without this line, a thrown
      // exception would leave null set after the method returns.
      spyDriver.setLogStream(driverLogStream);
      // Any Throwable is caught, including errors, and the method throws whatever
      // spyDriver.sqlException builds from it. The "OK" line is skipped on this path.
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    // The caller receives this wrapper instead of the driver's own result set, so later reads go
    // through SpyResultSet with the same spyDriver.
    resultSet = new SpyResultSet( realResultSet, spyDriver );
    // This line is printed after the stream is restored. The text inside the parentheses comes
    // from the wrapper's toString, not from the driver's result set.
    spyDriver.println("OK (" + resultSet + ")");

    return resultSet;
  }

  /**
   * Masks Update count
   */
  public final int executeUpdate()
    throws SQLException
  {
    // updateCount is assigned only inside the try, so the code after the catch runs only with a
    // value returned by the real call.
    PrintStream driverLogStream;
    int updateCount;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".executeUpdate()");

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      // The count is returned without change. For example, an update touching three rows logs "OK
      // (3)" and returns 3.
      updateCount = realPreparedStatement.executeUpdate();
    }
    catch( Throwable e ){
      // The stream is put back before rethrowing, as in executeQuery.
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK (" + updateCount + ")");

    return updateCount;
  }

  /**
   * Masks execute for a prepared statement
   */
  public final boolean execute()
    throws SQLException
  {
    PrintStream driverLogStream;
    // isResultSet is the real statement's answer, logged and returned as is. A true result logs
    // "OK (true)".
    boolean isResultSet;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".execute()");

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      isResultSet = realPreparedStatement.execute();
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      // No result is logged when the real execute fails; only the header line written earlier
      // remains.
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK (" + isResultSet + ")");

    return isResultSet;

  }


  /**
   * Masks setNull()
   */
  public final void setNull(int parameterIndex, int sqlType)
    throws SQLException
  {
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".setNull(int parameterIndex, int sqlType)");

    // These argument lines are written before the real call, so a rejected index or type still has
    // its values in the log.
    spyDriver.println("parameterIndex = " + parameterIndex);
    // sqlType is printed as its raw int code, not as a type name.
    spyDriver.println("sqlType = " + sqlType);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      realPreparedStatement.setNull(parameterIndex, sqlType);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    // Void setters end with a bare "OK" because there is no result to show.
    spyDriver.println("OK");
  }

  /**
   * Masks setBoolean()
   */
  public final void setBoolean(int parameterIndex, boolean x)
    throws SQLException
  {
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".setBoolean(int parameterIndex, boolean x)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    // A boolean concatenates as its literal, so the line reads "x = true" or "x = false".
    spyDriver.println("x = " + x);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      realPreparedStatement.setBoolean(parameterIndex, x);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      // Conversion and rethrow follow the same rule as the other methods: the saved stream is
      // restored first.
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setByte()
   */
  public final void setByte(int parameterIndex, byte x)
    throws SQLException
  {
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".setByte(int parameterIndex, byte x)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    // A byte concatenates as a signed decimal, so (byte) 0xFF logs as "x = -1".
    spyDriver.println("x = " + x);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      realPreparedStatement.setByte(parameterIndex, x);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setShort()
   */
  public final void setShort(int parameterIndex, short x)
    throws SQLException
  {
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".setShort(int parameterIndex, short x)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    spyDriver.println("x = " + x);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      // The short is passed to the real statement without change; logging does not alter any
      // argument here.
      realPreparedStatement.setShort(parameterIndex, x);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setInt()
   */
  public final void setInt(int parameterIndex, int x)
    throws SQLException
  {
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".setInt(int parameterIndex, int x)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    // An int logs in plain decimal form, for example "x = 42".
    spyDriver.println("x = " + x);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      realPreparedStatement.setInt(parameterIndex, x);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setLong()
   */
  public final void setLong(int parameterIndex, long x)
    throws SQLException
  {
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".setLong(int parameterIndex, long x)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    // A long concatenates without an L suffix, so 5L logs as "x = 5".
    spyDriver.println("x = " + x);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      realPreparedStatement.setLong(parameterIndex, x);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setFloat()
   */
  public final void setFloat(int parameterIndex, float x)
    throws SQLException
  {
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".setFloat(int parameterIndex, float x)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    // A float prints through Java's float-to-string rules, so 1.5f logs as "x = 1.5" and NaN logs
    // as "x = NaN".
    spyDriver.println("x = " + x);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      realPreparedStatement.setFloat(parameterIndex, x);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setDouble()
   */
  public final void setDouble(int parameterIndex, double x)
    throws SQLException
  {
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".setDouble(int parameterIndex, double x)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    // A double also uses Java's default string form, so 0.1 logs as "x = 0.1" and very large
    // values switch to exponent form.
    spyDriver.println("x = " + x);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      realPreparedStatement.setDouble(parameterIndex, x);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setBigDecimal()
   */
  public final void setBigDecimal(int parameterIndex, BigDecimal x)
    throws SQLException
  {
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".setBigDecimal(int parameterIndex, BigDecimal x)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    // String concatenation turns a null x into "x = null". The null is still passed on to the real
    // statement unchanged.
    spyDriver.println("x = " + x);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      realPreparedStatement.setBigDecimal(parameterIndex, x);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setString()
   */
  public final void setString(int parameterIndex, String x)
    throws SQLException
  {
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".setString(int parameterIndex, String x)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    // The string is logged without quotes, so a null argument and the four-letter text null look
    // alike in the log.
    spyDriver.println("x = " + x);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      realPreparedStatement.setString(parameterIndex, x);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setBytes()
   */
  public final void setBytes(int parameterIndex, byte x[])
    throws SQLException
  {
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".setBytes(int parameterIndex, byte[] x)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    // bytesToString is used here because concatenating an array directly would print only its type
    // and hash code, not its contents.
    spyDriver.println("x = " + spyDriver.bytesToString(x));

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      realPreparedStatement.setBytes(parameterIndex, x);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setDate()
   */
  public final void setDate(int parameterIndex, Date x)
    throws SQLException
  {
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".setDate(int parameterIndex, jdbc.sql.Date x)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    // The date is logged through its own toString, and a null date logs as "x = null".
    spyDriver.println("x = " + x);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      realPreparedStatement.setDate(parameterIndex, x);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setTime()
   */
  public final void setTime(int parameterIndex, Time x)
    throws SQLException
  {
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".setTime(int parameterIndex, jdbc.sql.Time x)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    // The time is logged through its toString; the value passed to the real statement is
    // unchanged.
    spyDriver.println("x = " + x);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      realPreparedStatement.setTime(parameterIndex, x);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setTimestamp()
   */
  public final void setTimestamp(int parameterIndex, Timestamp x)
    throws SQLException
  {
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".setTimestamp(int parameterIndex, jdbc.sql.Timestamp x)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    // The timestamp follows the same pattern as the other setters: its toString is logged and the
    // original reference is passed on.
    spyDriver.println("x = " + x);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      realPreparedStatement.setTimestamp(parameterIndex, x);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setAsciiStream()
   */
  public final void setAsciiStream(int parameterIndex, InputStream x, int length)
    throws SQLException
  {
    PrintStream driverLogStream;
    // in is the stream actually handed to the real statement. It is a SpyInputStream around x, or
    // null when x is null, so the driver's reads go through the wrapper.
    SpyInputStream in;

    /**
     * Wrap the InputStream
     */
    in = x != null ? new SpyInputStream(x, spyDriver) : null;

    /**
     * Print parameters
     */
    spyDriver.println("\n" + this + ".setAsciiStream(int parameterIndex, java.io.InputStream x, int length)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    // The wrapper's toString is logged rather than x's, and a null x logs as "x = null".
    spyDriver.println("x = " + in);
    spyDriver.println("length = " + length);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      // length is passed unchanged; only the stream argument differs from what the caller
      // supplied.
      realPreparedStatement.setAsciiStream(parameterIndex, in, length);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setUnicodeStream()
   */
  public final void setUnicodeStream(int parameterIndex, InputStream x, int length)
    throws SQLException
  {
    PrintStream driverLogStream;
    // As in setAsciiStream, a non-null stream is wrapped before use and a null one is passed
    // through as null.
    SpyInputStream in;

    /**
     * Wrap the InputStream
     */
    in = x != null ? new SpyInputStream(x, spyDriver) : null;

    /**
     * Print parameters
     */
    spyDriver.println("\n" + this + ".setUnicodeStream(int parameterIndex, java.io.InputStream x, int length)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    // The logged value is the wrapper, so this line shows SpyInputStream's own text for a non-null
    // stream.
    spyDriver.println("x = " + in);
    spyDriver.println("length = " + length);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      // The real statement reads from the wrapper, so reads made later, after this method has
      // logged "OK", also go through SpyInputStream.
      realPreparedStatement.setUnicodeStream(parameterIndex, in, length);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setBinaryStream()
   */
  public final void setBinaryStream(int parameterIndex, InputStream x, int length)
    throws SQLException
  {
    PrintStream driverLogStream;
    // The same wrapping rule applies to binary streams: SpyInputStream around x, or null.
    SpyInputStream in;

    /**
     * Wrap the InputStream
     */
    in = x != null ? new SpyInputStream(x, spyDriver) : null;

    /**
     * Print parameters
     */
    spyDriver.println("\n" + this + ".setBinaryStream(int parameterIndex, java.io.InputStream x, int length)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    // Argument lines appear in the same order as the parameters: index, stream, then length.
    spyDriver.println("x = " + in);
    spyDriver.println("length = " + length);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      // The length argument is forwarded exactly as given, so the real driver applies its own
      // checks to it.
      realPreparedStatement.setBinaryStream(parameterIndex, in, length);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks clearParameters()
   */
  public final void clearParameters()
    throws SQLException
  {
    // This method takes no arguments, so only the header and the result line surround the real
    // call.
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".clearParameters()");

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      // Clearing happens on the real statement; this wrapper keeps no parameter values of its own
      // to reset.
      realPreparedStatement.clearParameters();
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setObject()
   */
  public final void setObject(int parameterIndex, Object x, int targetSqlType, int scale)
    throws SQLException
  {
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".setObject(int parameterIndex, Object x, int targetSqlType, int scale)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    // x is logged through its own toString, so how it appears depends entirely on its type.
    spyDriver.println("x = " + x);
    // targetSqlType is logged as a raw int code.
    spyDriver.println("targetSqlType = " + targetSqlType);
    // scale is logged before the real call, so a scale the driver rejects still appears in the
    // log.
    spyDriver.println("scale = " + scale);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      realPreparedStatement.setObject(parameterIndex, x, targetSqlType, scale);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setObject()
   */
  public final void setObject(int parameterIndex, Object x, int targetSqlType)
    throws SQLException
  {
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".setObject(int parameterIndex, Object x, int targetSqlType)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    // This overload logs the target type but not a scale, because it receives none.
    spyDriver.println("x = " + x);
    spyDriver.println("targetSqlType = " + targetSqlType);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      // The three-argument form is forwarded to the matching overload on the real statement, not
      // to the four-argument one.
      realPreparedStatement.setObject(parameterIndex, x, targetSqlType);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   * Masks setObject()
   */
  public final void setObject(int parameterIndex, Object x)
    throws SQLException
  {
    PrintStream driverLogStream;

    /**
     * Print query statement
     */
    spyDriver.println("\n" + this + ".setObject(int parameterIndex, Object x)");

    spyDriver.println("parameterIndex = " + parameterIndex);
    spyDriver.println("x = " + x);

    /**
     * Suspend logging
     */
    driverLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);

    try {
      // With no target type, the real statement alone decides how to map x.
      realPreparedStatement.setObject(parameterIndex, x);
    }
    catch( Throwable e ){
      spyDriver.setLogStream(driverLogStream);
      throw spyDriver.sqlException( e );
    }

    /**
     * Resume logging
     */
    spyDriver.setLogStream(driverLogStream);

    spyDriver.println("OK");
  }

  /**
   *  Uniquely identifies the prepared statement
   */
  public String toString()
  {
    // The header of every call is built from this text. For example, the second wrapper returns
    // "PreparedStatement[2]", and its setInt header prints as a blank line followed by
    // "PreparedStatement[2].setInt(int parameterIndex, int x)".
    return "PreparedStatement[" + this.id + "]";
  }
}
