/*
 * Wraps a callable statement so that calls made through it are printed by the driver before being
 * passed on. Each method prints a header built from toString and the method signature, then prints
 * its arguments. It saves the stream returned by DriverManager.getLogStream, sets the driver's log
 * stream to null, makes the real call and then puts the saved stream back. A Throwable from the
 * real call is passed through spyDriver.sqlException and thrown after the stream is restored. On
 * success "OK" or "OK (value)" is printed and the value is returned.
 */
package obvafen.jdbc.spy102;

import java.io.PrintStream;

import jdbc.math.BigDecimal;
import jdbc.sql.CallableStatement;
import jdbc.sql.Date;
import jdbc.sql.DriverManager;
import jdbc.sql.SQLException;
import jdbc.sql.Time;
import jdbc.sql.Timestamp;

public class SpyCallableStatement extends SpyPreparedStatement
  implements CallableStatement
{
  /**
   * The wrapped statement that each traced method here delegates to; the constructor also stores
   * it in realPreparedStatement and realStatement.
   */
  protected CallableStatement realCallableStatement;
  /**
   * Sequence number given to this instance at construction and shown by toString, so trace lines
   * of different statements can be told apart.
   */
  private int id;
  /**
   * Counter shared by all instances of this class; it starts at 0 and is incremented before being
   * read, so the first statement gets 1, the second 2, and so on.
   */
  private static int Id = 0;
    
  /**
   * Package-private, so instances are made only by code in this package. Stores the one wrapped
   * statement in all three reference fields and keeps the driver used for printing, log-stream
   * switching and exception conversion.
   */
  SpyCallableStatement (CallableStatement statement, SpyDriver driver)
  {
    this.realCallableStatement = statement;
    this.realPreparedStatement = statement;
    this.realStatement = statement;
    this.spyDriver = driver;
    id = ++Id;
  }
    
  /**
   * With parameterIndex 2 and sqlType 4 the trace shows the header, "parameterIndex = 2", "sqlType
   * = 4" and, if the real call returns normally, "OK"; the type is printed as its raw int code.
   */
  public final void registerOutParameter(int parameterIndex, int sqlType)
    throws SQLException
  {
    // Trace
    spyDriver.println ("\n" + this +
		       ".registerOutParameter(int parameterIndex, int sqlType)");
    
    spyDriver.println ("parameterIndex = " + parameterIndex);
    spyDriver.println ("sqlType = " + sqlType);

    // Call the real thing
    PrintStream oldLogStream = DriverManager.getLogStream();
    // The log stream stays null only while the real call runs; both exits below put the saved
    // stream back, so a failing call does not leave it switched off.
    spyDriver.setLogStream(null);
    try {
      realCallableStatement.registerOutParameter(parameterIndex, sqlType);
    }
    catch(Throwable t) {
      // Restored here as well as after the try, because the throw on the next line skips the
      // restore that follows the block.
      spyDriver.setLogStream(oldLogStream);
      // Any Throwable, checked or not, reaches the caller only as the object
      // spyDriver.sqlException returns for it.
      throw spyDriver.sqlException(t);
    }
    spyDriver.setLogStream(oldLogStream);
    // Return the result
    spyDriver.println("OK");
  } 
  
  /**
   * Same sequence as the two-argument form, with the scale also printed before the call.
   */
  public final void registerOutParameter(int parameterIndex, int sqlType, int scale)
    throws SQLException
  {
    // Trace
    spyDriver.println ("\n" + this +
		       ".registerOutParameter(int parameterIndex, int sqlType, int scale)");
    
    spyDriver.println ("parameterIndex = " + parameterIndex);
    spyDriver.println ("sqlType = " + sqlType);
    spyDriver.println ("scale = " + scale);

    // Call the real thing
    PrintStream oldLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      realCallableStatement.registerOutParameter(parameterIndex, sqlType, scale);
    }
    catch(Throwable t) {
      spyDriver.setLogStream(oldLogStream);
      throw spyDriver.sqlException(t);
    }
    spyDriver.setLogStream(oldLogStream);
    // Return the result
    spyDriver.println("OK");
  } 

  /**
   * There are no arguments to print, so only the header comes before the call; the result is
   * printed as "OK (true)" or "OK (false)".
   */
  public final boolean wasNull()
    throws SQLException
  {
    spyDriver.println ("\n" + this +
		       ".wasNull()");

    // Call the real thing
    boolean r;
    PrintStream oldLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      r = realCallableStatement.wasNull();
    }
    catch(Throwable t) {
      spyDriver.setLogStream(oldLogStream);
      throw spyDriver.sqlException(t);
    }
    spyDriver.setLogStream(oldLogStream);

    // Return the result
    spyDriver.println("OK (" + r + ")");
    return r;
  }

  /**
   * If the real call returns null, string concatenation prints "OK (null)" rather than failing;
   * the same holds for the other object-returning getters below.
   */
  public final String getString(int parameterIndex)
    throws SQLException
  {
    spyDriver.println ("\n" + this +
		       ".getString(int parameterIndex)");

    spyDriver.println ("parameterIndex = " + parameterIndex);

    // Call the real thing
    String r;
    PrintStream oldLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      r = realCallableStatement.getString(parameterIndex);
    }
    catch(Throwable t) {
      spyDriver.setLogStream(oldLogStream);
      throw spyDriver.sqlException(t);
    }
    spyDriver.setLogStream(oldLogStream);

    // Return the result
    spyDriver.println("OK (" + r + ")");
    return r;
  }

  public final boolean getBoolean(int parameterIndex)
    throws SQLException
  {
    spyDriver.println ("\n" + this +
		       ".getBoolean(int parameterIndex)");
    
    spyDriver.println ("parameterIndex = " + parameterIndex);

    // Call the real thing
    boolean r;
    PrintStream oldLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      r = realCallableStatement.getBoolean(parameterIndex);
    }
    catch(Throwable t) {
      spyDriver.setLogStream(oldLogStream);
      throw spyDriver.sqlException(t);
    }
    spyDriver.setLogStream(oldLogStream);

    // Return the result
    spyDriver.println("OK (" + r + ")");
    return r;
  }

  public final byte getByte(int parameterIndex)
    throws SQLException
  {
    spyDriver.println ("\n" + this +
		       ".getByte(int parameterIndex)");
    
    spyDriver.println ("parameterIndex = " + parameterIndex);

    // Call the real thing
    byte r;
    PrintStream oldLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      r = realCallableStatement.getByte(parameterIndex);
    }
    catch(Throwable t) {
      spyDriver.setLogStream(oldLogStream);
      throw spyDriver.sqlException(t);
    }
    spyDriver.setLogStream(oldLogStream);

    // Return the result
    spyDriver.println("OK (" + r + ")");
    return r;
  }

  /**
   * The primitive getters print their result in Java's default text form, so a short of 42 appears
   * as "OK (42)" and a double of 1.5 as "OK (1.5)".
   */
  public final short getShort(int parameterIndex)
    throws SQLException
  {
    spyDriver.println ("\n" + this +
		       ".getShort(int parameterIndex)");
    
    spyDriver.println ("parameterIndex = " + parameterIndex);

    // Call the real thing
    short r;
    PrintStream oldLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      r = realCallableStatement.getShort(parameterIndex);
    }
    catch(Throwable t) {
      spyDriver.setLogStream(oldLogStream);
      throw spyDriver.sqlException(t);
    }
    spyDriver.setLogStream(oldLogStream);

    // Return the result
    spyDriver.println("OK (" + r + ")");
    return r;
  }

  public final int getInt(int parameterIndex)
    throws SQLException
  {
    spyDriver.println ("\n" + this +
		       ".getInt(int parameterIndex)");
    
    spyDriver.println ("parameterIndex = " + parameterIndex);

    // Call the real thing
    int r;
    PrintStream oldLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      r = realCallableStatement.getInt(parameterIndex);
    }
    catch(Throwable t) {
      spyDriver.setLogStream(oldLogStream);
      throw spyDriver.sqlException(t);
    }
    spyDriver.setLogStream(oldLogStream);

    // Return the result
    spyDriver.println("OK (" + r + ")");
    return r;
  }

  public final long getLong(int parameterIndex)
    throws SQLException
  {
    spyDriver.println ("\n" + this +
		       ".getLong(int parameterIndex)");
    
    spyDriver.println ("parameterIndex = " + parameterIndex);

    // Call the real thing
    long r;
    PrintStream oldLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      r = realCallableStatement.getLong(parameterIndex);
    }
    catch(Throwable t) {
      spyDriver.setLogStream(oldLogStream);
      throw spyDriver.sqlException(t);
    }
    spyDriver.setLogStream(oldLogStream);

    // Return the result
    spyDriver.println("OK (" + r + ")");
    return r;
  }

  public final float getFloat(int parameterIndex)
    throws SQLException
  {
    spyDriver.println ("\n" + this +
		       ".getFloat(int parameterIndex)");
    
    spyDriver.println ("parameterIndex = " + parameterIndex);

    // Call the real thing
    float r;
    PrintStream oldLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      r = realCallableStatement.getFloat(parameterIndex);
    }
    catch(Throwable t) {
      spyDriver.setLogStream(oldLogStream);
      throw spyDriver.sqlException(t);
    }
    spyDriver.setLogStream(oldLogStream);

    // Return the result
    spyDriver.println("OK (" + r + ")");
    return r;
  }

  public final double getDouble(int parameterIndex)
    throws SQLException
  {
    spyDriver.println ("\n" + this +
		       ".getDouble(int parameterIndex)");
    
    spyDriver.println ("parameterIndex = " + parameterIndex);

    // Call the real thing
    double r;
    PrintStream oldLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      r = realCallableStatement.getDouble(parameterIndex);
    }
    catch(Throwable t) {
      spyDriver.setLogStream(oldLogStream);
      throw spyDriver.sqlException(t);
    }
    spyDriver.setLogStream(oldLogStream);

    // Return the result
    spyDriver.println("OK (" + r + ")");
    return r;
  }

  /**
   * Both the index and the scale are printed; the scale is only forwarded, so the printed result
   * is whatever BigDecimal the real statement returned.
   */
  public final BigDecimal getBigDecimal(int parameterIndex, int scale)
    throws SQLException
  {
    spyDriver.println ("\n" + this +
		       ".getBigDecimal(int parameterIndex, int scale)");
    
    spyDriver.println ("parameterIndex = " + parameterIndex);
    spyDriver.println ("scale = " + scale);


    // Call the real thing
    BigDecimal r;
    PrintStream oldLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      r = realCallableStatement.getBigDecimal(parameterIndex, scale);
    }
    catch(Throwable t) {
      spyDriver.setLogStream(oldLogStream);
      throw spyDriver.sqlException(t);
    }
    spyDriver.setLogStream(oldLogStream);

    // Return the result
    spyDriver.println("OK (" + r + ")");
    return r;
  }

  /**
   * The result is printed through spyDriver.bytesToString, because concatenating an array directly
   * would print only its type and identity hash, not its contents.
   */
  public final byte[] getBytes(int parameterIndex)
    throws SQLException
  {
    spyDriver.println ("\n" + this +
		       ".getBytes(int parameterIndex)");
    
    spyDriver.println ("parameterIndex = " + parameterIndex);

    // Call the real thing
    byte [] r;
    PrintStream oldLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      r = realCallableStatement.getBytes(parameterIndex);
    }
    catch(Throwable t) {
      spyDriver.setLogStream(oldLogStream);
      throw spyDriver.sqlException(t);
    }
    spyDriver.setLogStream(oldLogStream);

    // Return the result
    spyDriver.println("OK (" + spyDriver.bytesToString(r) +
		      ")");
    return r;
  }

  public final Date getDate(int parameterIndex)
    throws SQLException
  {
    spyDriver.println ("\n" + this +
		       ".getDate(int parameterIndex)");
    
    spyDriver.println ("parameterIndex = " + parameterIndex);

    // Call the real thing
    Date r;
    PrintStream oldLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      r = realCallableStatement.getDate(parameterIndex);
    }
    catch(Throwable t) {
      spyDriver.setLogStream(oldLogStream);
      throw spyDriver.sqlException(t);
    }
    spyDriver.setLogStream(oldLogStream);

    // Return the result
    spyDriver.println("OK (" + r + ")");
    return r;
  }

  public final Time getTime(int parameterIndex)
    throws SQLException
  {
    spyDriver.println ("\n" + this +
		       ".getTime(int parameterIndex)");
    
    spyDriver.println ("parameterIndex = " + parameterIndex);

    // Call the real thing
    Time r;
    PrintStream oldLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      r = realCallableStatement.getTime(parameterIndex);
    }
    catch(Throwable t) {
      spyDriver.setLogStream(oldLogStream);
      throw spyDriver.sqlException(t);
    }
    spyDriver.setLogStream(oldLogStream);

    // Return the result
    spyDriver.println("OK (" + r + ")");
    return r;
  }

  public final Timestamp getTimestamp(int parameterIndex)
    throws SQLException
  {
    spyDriver.println ("\n" + this +
		       ".getTimestamp(int parameterIndex)");
    
    spyDriver.println ("parameterIndex = " + parameterIndex);

    // Call the real thing
    Timestamp r;
    PrintStream oldLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      r = realCallableStatement.getTimestamp(parameterIndex);
    }
    catch(Throwable t) {
      spyDriver.setLogStream(oldLogStream);
      throw spyDriver.sqlException(t);
    }
    spyDriver.setLogStream(oldLogStream);

    // Return the result
    spyDriver.println("OK (" + r + ")");
    return r;
  }

  /**
   * The returned object's own toString decides what appears in the trace, so the printed text
   * depends on the runtime type the real statement returns.
   */
  public final Object getObject(int parameterIndex)
    throws SQLException
  {
    spyDriver.println ("\n" + this +
		       ".getObject(int parameterIndex)");
    
    spyDriver.println ("parameterIndex = " + parameterIndex);

    // Call the real thing
    Object r;
    PrintStream oldLogStream = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      r = realCallableStatement.getObject(parameterIndex);
    }
    catch(Throwable t) {
      spyDriver.setLogStream(oldLogStream);
      throw spyDriver.sqlException(t);
    }
    spyDriver.setLogStream(oldLogStream);

    // Return the result
    spyDriver.println("OK (" + r + ")");
    return r;
  }

  /**
   * Used in every trace header, so a call on the third statement created prints as
   * "CallableStatement[3].getInt(int parameterIndex)".
   */
  public final String toString()
  {
    return "CallableStatement[" + id + "]";
  }


}
