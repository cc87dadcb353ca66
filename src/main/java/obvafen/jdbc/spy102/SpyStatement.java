/*
 * Wraps a real JDBC Statement and logs each call made on it through a SpyDriver before passing the
 * call on. Each method follows the same sequence. It prints a header line with the statement's
 * toString and any arguments, and saves DriverManager's current log stream. It then sets the
 * driver's log stream to null, calls the real statement, and restores the saved stream. Finally it
 * prints "OK", with the result when there is one. Any failure from the real call is turned into
 * the exception returned by spyDriver.sqlException and thrown. Result sets are handed back as
 * SpyResultSet wrappers that share the same SpyDriver.
 */
package obvafen.jdbc.spy102;

import java.io.PrintStream;

import jdbc.sql.DriverManager;
import jdbc.sql.ResultSet;
import jdbc.sql.SQLException;
import jdbc.sql.SQLWarning;
import jdbc.sql.Statement;

/**
 * Every delegating method is final, so a subclass can add members but cannot change how these
 * calls are logged or forwarded.
 */
public class SpyStatement implements Statement {

  /**
   * Receives each call with the caller's arguments unchanged; the spy never alters values in
   * either direction.
   */
  protected Statement realStatement;
  protected SpyDriver spyDriver;
  /**
   * Set once per instance from the shared counter below; it is the only thing that distinguishes
   * statements in the log.
   */
  private int id;
  private static int Id = 0;

  /**
   * The pre-increment takes the counter from 0 to 1 for the first statement, so ids start at 1 and
   * go up by one for each statement built this way.
   */
  SpyStatement(Statement realStatement, SpyDriver spyDriver) {

    this.realStatement = realStatement;
    this.spyDriver = spyDriver;
    id = ++Id;
  }

  /**
   * Leaves realStatement and spyDriver null and id at 0, so toString gives "Statement[0]" and the
   * counter is not advanced.
   */
  protected SpyStatement () { }

  public final ResultSet executeQuery(String sql) throws SQLException {

    // The leading newline puts a blank line before each call's header, which keeps the calls apart
    // in the log.
    spyDriver.println('\n' + toString() + ".executeQuery(String sql)");
    spyDriver.println("sql = " + sql);
    // The current stream is read before it is changed, so the exact value can be put back on both
    // the success path and the failure path.
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    ResultSet realResultSet = null;
    try {
      realResultSet = realStatement.executeQuery(sql);
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    // Restoring before the "OK" line means the saved stream is back in place when the next
    // statement's header is written.
    spyDriver.setLogStream(origOut);
    // Wrapping means calls on the returned result set are also logged, through the same SpyDriver
    // as this statement.
    ResultSet spyResultSet = new SpyResultSet(realResultSet, spyDriver);
    spyDriver.println("OK (" + spyResultSet + ")");
    return spyResultSet;
  }

  /**
   * For a call that changes 5 rows, the log shows "Statement[2].executeUpdate(String sql)", then
   * "sql = ...", then "OK (5)", and the method returns 5.
   */
  public final int executeUpdate(String sql) throws SQLException {

    spyDriver.println('\n' + toString() + ".executeUpdate(String sql)");
    spyDriver.println("sql = " + sql);
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    int result;
    try {
      result = realStatement.executeUpdate(sql);
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    spyDriver.setLogStream(origOut);
    spyDriver.println("OK (" + result + ")");
    return result;
  }

  /**
   * The logged boolean is the real driver's answer, passed back unchanged to the caller.
   */
  public final boolean execute(String sql) throws SQLException {

    spyDriver.println('\n' + toString() + ".execute(String sql)");
    spyDriver.println("sql = " + sql);
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    boolean result;
    try {
      result = realStatement.execute(sql);
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    spyDriver.setLogStream(origOut);
    spyDriver.println("OK (" + result + ")");
    return result;
  }

  /**
   * "OK" is printed only after the real close returns, so a close that failed has no OK line after
   * its header.
   */
  public final void close() throws SQLException {

    spyDriver.println('\n' + toString() + ".close()");
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      realStatement.close();
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    spyDriver.setLogStream(origOut);
    spyDriver.println("OK");
  }

  /**
   * Both the returned value and the "OK (n)" line come from the real statement. The spy keeps no
   * limit of its own.
   */
  public final int getMaxFieldSize() throws SQLException {

    spyDriver.println('\n' + toString() + ".getMaxFieldSize()");
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    int result;
    try {
      result = realStatement.getMaxFieldSize();
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    spyDriver.setLogStream(origOut);
    spyDriver.println("OK (" + result + ")");
    return result;
  }

  /**
   * The argument is logged before the real call, so the value appears in the log even when the
   * driver rejects it.
   */
  public final void setMaxFieldSize(int max) throws SQLException {

    spyDriver.println('\n' + toString() + ".setMaxFieldSize(int max)");
    spyDriver.println("max = " + max);
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      realStatement.setMaxFieldSize(max);
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    spyDriver.setLogStream(origOut);
    spyDriver.println("OK");
  }

  public final int getMaxRows() throws SQLException {

    spyDriver.println('\n' + toString() + ".getMaxRows()");
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    int result;
    try {
      result = realStatement.getMaxRows();
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    spyDriver.setLogStream(origOut);
    spyDriver.println("OK (" + result + ")");
    return result;
  }

  /**
   * Same pattern as setMaxFieldSize: the argument line comes first, then "OK" once the real
   * statement accepts it.
   */
  public final void setMaxRows(int max) throws SQLException {

    spyDriver.println('\n' + toString() + ".setMaxRows(int max)");
    spyDriver.println("max = " + max);
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      realStatement.setMaxRows(max);
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    spyDriver.setLogStream(origOut);
    spyDriver.println("OK");
  }

  /**
   * The flag is logged as "enable = true" or "enable = false" ahead of the real call.
   */
  public final void setEscapeProcessing(boolean enable) throws SQLException {

    spyDriver.println('\n' + toString() + ".setEscapeProcessing(boolean enable)");
    spyDriver.println("enable = " + enable);
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      realStatement.setEscapeProcessing(enable);
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    spyDriver.setLogStream(origOut);
    spyDriver.println("OK");
  }

  public final int getQueryTimeout() throws SQLException {

    spyDriver.println('\n' + toString() + ".getQueryTimeout()");
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    int result;
    try {
      result = realStatement.getQueryTimeout();
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    spyDriver.setLogStream(origOut);
    spyDriver.println("OK (" + result + ")");
    return result;
  }

  /**
   * The value is forwarded as given, with no range check here, and any rejection is left to the
   * real driver.
   */
  public final void setQueryTimeout(int seconds) throws SQLException {

    spyDriver.println('\n' + toString() + ".setQueryTimeout(int seconds)");
    spyDriver.println("seconds = " + seconds);
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      realStatement.setQueryTimeout(seconds);
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    spyDriver.setLogStream(origOut);
    spyDriver.println("OK");
  }

  /**
   * No argument or result is logged, only the header and then "OK" if the real cancel returns
   * normally.
   */
  public final void cancel() throws SQLException {

    spyDriver.println('\n' + toString() + ".cancel()");
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      realStatement.cancel();
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    spyDriver.setLogStream(origOut);
    spyDriver.println("OK");
  }

  /**
   * Unlike the other getters, the result is not put inside the OK line. Each warning in the chain
   * gets a line of its own first.
   */
  public final SQLWarning getWarnings() throws SQLException {

    spyDriver.println('\n' + toString() + ".getWarnings()");
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    SQLWarning result1;
    try {
      result1 = realStatement.getWarnings();
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    spyDriver.setLogStream(origOut);
    SpyDriver monitor = spyDriver;
    SQLWarning warning = result1;
    // With a chain of two warnings, two lines are printed before "OK". With no warnings the loop
    // is skipped and only "OK" follows the header.
    while (warning != null) {
      monitor.println(warning.toString());
      warning = warning.getNextWarning();
    }
    spyDriver.println("OK");
    // The head of the chain is returned as the real statement gave it, even though the loop above
    // has moved past it.
    return result1;
  }

  public final void clearWarnings() throws SQLException {

    spyDriver.println('\n' + toString() + ".clearWarnings()");
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      realStatement.clearWarnings();
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    spyDriver.setLogStream(origOut);
    spyDriver.println("OK");
  }

  /**
   * A null name is logged as "name = null" and still passed to the real statement.
   */
  public final void setCursorName(String name) throws SQLException {

    spyDriver.println('\n' + toString() + ".setCursorName(String name)");
    spyDriver.println("name = " + name);
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    try {
      realStatement.setCursorName(name);
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    spyDriver.setLogStream(origOut);
    spyDriver.println("OK");
  }

  public final ResultSet getResultSet() throws SQLException {

    spyDriver.println('\n' + toString() + ".getResultSet()");
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    ResultSet realResultSet = null;
    try {
      realResultSet = realStatement.getResultSet();
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    spyDriver.setLogStream(origOut);
    // A new SpyResultSet is made only when the real call returns one, so callers can still test
    // for null to detect that no result set exists.
    ResultSet spyResultSet = realResultSet == null ? null : new SpyResultSet(realResultSet, spyDriver);
    // When there is no result set, this logs "OK (null)".
    spyDriver.println("OK (" + spyResultSet + ")");
    return spyResultSet;
  }

  /**
   * Whatever int the real statement reports, including negatives, is logged and returned
   * unchanged.
   */
  public final int getUpdateCount() throws SQLException {

    spyDriver.println('\n' + toString() + ".getUpdateCount()");
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    int result;
    try {
      result = realStatement.getUpdateCount();
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    spyDriver.setLogStream(origOut);
    spyDriver.println("OK (" + result + ")");
    return result;
  }

  /**
   * Only the real driver's boolean is logged here. Any following result set must be fetched
   * through getResultSet to be wrapped.
   */
  public final boolean getMoreResults() throws SQLException {

    spyDriver.println('\n' + toString() + ".getMoreResults()");
    PrintStream origOut = DriverManager.getLogStream();
    spyDriver.setLogStream(null);
    boolean result;
    try {
      result = realStatement.getMoreResults();
    } catch (Throwable e) {
      spyDriver.setLogStream(origOut);
      throw spyDriver.sqlException(e);
    }
    spyDriver.setLogStream(origOut);
    spyDriver.println("OK (" + result + ")");
    return result;
  }

  /**
   * Used as the prefix of every header line, so calls on the statement with id 3 are logged as
   * "Statement[3].methodName(...)".
   */
  public String toString() {

    return "Statement[" + id + "]";
  }
}
