package obvafen.jdbc.spy;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * Logging wrapper around a DatabaseMetaData object. Every public method follows the same order:
 * write a header line naming this wrapper and the method, write one line per argument, hand the
 * call to realDatabaseMetaData with the log stream switched off, switch it back, then write an "OK
 * (value)" line and return the value unchanged. Result sets are the one exception to returning
 * values unchanged: they come back wrapped in a SpyResultSet. A failure from the wrapped object is
 * never swallowed. It is turned into an SQLException by spyDriver and rethrown, and no "OK" line
 * is written for it.
 */
public class SpyDatabaseMetaData implements DatabaseMetaData {
/**
 *   Wraps the real metadata object; every call is logged through the spy driver.
 */ 
 SpyDatabaseMetaData (DatabaseMetaData realDatabaseMetaData, SpyDriver spyDriver) {
  // This is the object every call is handed to. The wrapper keeps no state of its own apart from
  // the numeric id used in log lines.
  this.realDatabaseMetaData = realDatabaseMetaData;
  // All output goes through this driver: the log lines, the log-stream switching and the
  // conversion of exceptions.
  this.spyDriver = spyDriver;
  // The pre-increment means the first wrapper gets id 1, the second id 2, and so on. The number
  // appears in toString, so log lines from different metadata objects can be told apart. For
  // example, two wrappers print as "DatabaseMetaData[1]" and "DatabaseMetaData[2]".
  id = ++Id;
 }

/**
 * Can all the procedures returned by getProcedures be called by the
 * current user?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean allProceduresAreCallable() throws SQLException {
  // The leading "\n" starts each call on a fresh line, separating it from the previous call's "OK"
  // line. Concatenating "this" calls toString, so the header reads like
  // "DatabaseMetaData[3].allProceduresAreCallable()".
  spyDriver.println("\n" + this + ".allProceduresAreCallable()");
  // Read the current DriverManager log stream before switching logging off, so the exact same
  // stream can be put back afterwards.
  PrintStream str = DriverManager.getLogStream();
  // Logging stays off for the length of the real call. This way, whatever the wrapped driver
  // writes to the DriverManager log during the call does not end up mixed into this wrapper's
  // trace.
  spyDriver.setLogStream(null);
  // This default is never returned. On a failure the method throws, and on success the variable is
  // overwritten.
  boolean value = false;
  // Catching Throwable covers runtime exceptions and errors as well as SQLException, so the
  // logging can be restored on every failure path, not just for SQL errors.
  try {
   value = realDatabaseMetaData.allProceduresAreCallable();
  } catch (Throwable e) {
   // The stream has to be put back before rethrowing. Otherwise logging would stay switched off
   // after the failure for all later calls.
   spyDriver.setLogStream(str);
   // "throw" is applied to whatever spyDriver.sqlException returns, so the caller always sees this
   // method's declared exception type.
   throw spyDriver.sqlException(e);
  }
  // Restore the stream on the success path as well. This must happen before the println below, or
  // the "OK" line would be written while logging is still off.
  spyDriver.setLogStream(str);
  // The returned value is logged only after the call has succeeded. A missing "OK" line under a
  // header therefore marks a call that threw.
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can all the tables returned by getTable be SELECTed by the
 * current user?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean allTablesAreSelectable() throws SQLException {
  spyDriver.println("\n" + this + ".allTablesAreSelectable()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.allTablesAreSelectable();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the URL for this database?
 *
 * @return the url or null if its not available
 * @exception SQLException passed through from the underlying database
 */
public final String getURL() throws SQLException {
  // The URL may legitimately be null, and string concatenation will then print "OK (null)".
  spyDriver.println("\n" + this + ".getURL()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   // The String result is passed through to the caller exactly as the real object returned it.
   value = realDatabaseMetaData.getURL();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is our user name as known to the database?
 *
 * @return our database user name
 * @exception SQLException passed through from the underlying database
 */
public final String getUserName() throws SQLException {
  // The user name is written into the trace in plain text, like every other value that passes
  // through this wrapper.
  spyDriver.println("\n" + this + ".getUserName()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   value = realDatabaseMetaData.getUserName();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is the database in read-only mode?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean isReadOnly() throws SQLException {
  spyDriver.println("\n" + this + ".isReadOnly()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.isReadOnly();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are NULL values sorted high?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean nullsAreSortedHigh() throws SQLException {
  spyDriver.println("\n" + this + ".nullsAreSortedHigh()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.nullsAreSortedHigh();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are NULL values sorted low?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean nullsAreSortedLow() throws SQLException {
  spyDriver.println("\n" + this + ".nullsAreSortedLow()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.nullsAreSortedLow();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are NULL values sorted at the start regardless of sort order?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean nullsAreSortedAtStart() throws SQLException {
  spyDriver.println("\n" + this + ".nullsAreSortedAtStart()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.nullsAreSortedAtStart();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are NULL values sorted at the end regardless of sort order?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean nullsAreSortedAtEnd() throws SQLException {
  spyDriver.println("\n" + this + ".nullsAreSortedAtEnd()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.nullsAreSortedAtEnd();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the name of this database product?
 *
 * @return database product name
 * @exception SQLException passed through from the underlying database
 */
public final String getDatabaseProductName() throws SQLException {
  spyDriver.println("\n" + this + ".getDatabaseProductName()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   value = realDatabaseMetaData.getDatabaseProductName();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the version of this database product?
 *
 * @return database version
 * @exception SQLException passed through from the underlying database
 */
public final String getDatabaseProductVersion() throws SQLException {
  spyDriver.println("\n" + this + ".getDatabaseProductVersion()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   value = realDatabaseMetaData.getDatabaseProductVersion();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the name of this JDBC driver?
 *
 * @return JDBC driver name
 * @exception SQLException passed through from the underlying database
 */
public final String getDriverName() throws SQLException {
  spyDriver.println("\n" + this + ".getDriverName()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   value = realDatabaseMetaData.getDriverName();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the version string of this JDBC driver?
 *
 * @return JDBC driver version
 * @exception SQLException passed through from the underlying database
 */
public final String getDriverVersion() throws SQLException {
  spyDriver.println("\n" + this + ".getDriverVersion()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   value = realDatabaseMetaData.getDriverVersion();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is this JDBC driver's major version number?
 *
 * @return JDBC driver major version
 */
public final int getDriverMajorVersion() {
  // This method and getDriverMinorVersion declare no SQLException, so they have no try block. The
  // real call runs between the two setLogStream calls with nothing around it.
  spyDriver.println("\n" + this + ".getDriverMajorVersion()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  // The int result is logged and returned as is.
  int value = realDatabaseMetaData.getDriverMajorVersion();
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is this JDBC driver's minor version number?
 *
 * @return JDBC driver minor version number
 */
public final int getDriverMinorVersion() {
  // Same sequence as getDriverMajorVersion: this interface method declares no checked exception.
  spyDriver.println("\n" + this + ".getDriverMinorVersion()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = realDatabaseMetaData.getDriverMinorVersion();
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Does the database store tables in a local file?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean usesLocalFiles() throws SQLException {
  spyDriver.println("\n" + this + ".usesLocalFiles()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.usesLocalFiles();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Does the database use a file for each table?
 *
 * @return true if the database uses a local file for each table
 * @exception SQLException passed through from the underlying database
 */
public final boolean usesLocalFilePerTable() throws SQLException {
  spyDriver.println("\n" + this + ".usesLocalFilePerTable()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.usesLocalFilePerTable();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Does the database treat mixed case unquoted SQL identifiers as
 * case sensitive and as a result store them in mixed case?
 * A JDBC-Compliant driver will always return false.
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsMixedCaseIdentifiers() throws SQLException {
  spyDriver.println("\n" + this + ".supportsMixedCaseIdentifiers()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsMixedCaseIdentifiers();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Does the database treat mixed case unquoted SQL identifiers as
 * case insensitive and store them in upper case?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean storesUpperCaseIdentifiers() throws SQLException {
  spyDriver.println("\n" + this + ".storesUpperCaseIdentifiers()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.storesUpperCaseIdentifiers();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Does the database treat mixed case unquoted SQL identifiers as
 * case insensitive and store them in lower case?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean storesLowerCaseIdentifiers() throws SQLException {
  spyDriver.println("\n" + this + ".storesLowerCaseIdentifiers()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.storesLowerCaseIdentifiers();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Does the database treat mixed case unquoted SQL identifiers as
 * case insensitive and store them in mixed case?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean storesMixedCaseIdentifiers() throws SQLException {
  spyDriver.println("\n" + this + ".storesMixedCaseIdentifiers()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.storesMixedCaseIdentifiers();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Does the database treat mixed case quoted SQL identifiers as
 * case sensitive and as a result store them in mixed case?
 * A JDBC-Compliant driver will always return true.
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
  spyDriver.println("\n" + this + ".supportsMixedCaseQuotedIdentifiers()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsMixedCaseQuotedIdentifiers();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Does the database treat mixed case quoted SQL identifiers as
 * case insensitive and store them in upper case?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
  spyDriver.println("\n" + this + ".storesUpperCaseQuotedIdentifiers()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.storesUpperCaseQuotedIdentifiers();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Does the database treat mixed case quoted SQL identifiers as
 * case insensitive and store them in lower case?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
  spyDriver.println("\n" + this + ".storesLowerCaseQuotedIdentifiers()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.storesLowerCaseQuotedIdentifiers();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Does the database treat mixed case quoted SQL identifiers as
 * case insensitive and store them in mixed case?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
  spyDriver.println("\n" + this + ".storesMixedCaseQuotedIdentifiers()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.storesMixedCaseQuotedIdentifiers();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What's the string used to quote SQL identifiers?
 * This returns a space " " if identifier quoting isn't supported.
 *
 * @return the quoting string
 * @exception SQLException passed through from the underlying database
 */
public final String getIdentifierQuoteString() throws SQLException {
  // Per the comment above, a single space means identifier quoting is not supported. The value is
  // logged inside the parentheses, so that case shows up as "OK ( )".
  spyDriver.println("\n" + this + ".getIdentifierQuoteString()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   value = realDatabaseMetaData.getIdentifierQuoteString();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a comma separated list of all a database's SQL keywords that
 * are NOT also SQL92 keywords.
 *
 * @return the list
 * @exception SQLException passed through from the underlying database
 */
public final String getSQLKeywords() throws SQLException {
  // The keyword list comes back as one comma-separated string, and it is logged on a single line
  // without being split.
  spyDriver.println("\n" + this + ".getSQLKeywords()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   value = realDatabaseMetaData.getSQLKeywords();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a comma separated list of math functions.  These are the
 * X/Open CLI math function names used in the JDBC function escape.
 *
 * @return the list
 * @exception SQLException passed through from the underlying database
 */
public final String getNumericFunctions() throws SQLException {
  spyDriver.println("\n" + this + ".getNumericFunctions()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   value = realDatabaseMetaData.getNumericFunctions();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a comma separated list of string functions.  These are the
 * X/Open CLI string function names used in the JDBC function escape.
 *
 * @return the list
 * @exception SQLException passed through from the underlying database
 */
public final String getStringFunctions() throws SQLException {
  spyDriver.println("\n" + this + ".getStringFunctions()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   value = realDatabaseMetaData.getStringFunctions();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a comma separated list of system functions.  These are the
 * X/Open CLI system function names used in the JDBC function escape.
 *
 * @return the list
 * @exception SQLException passed through from the underlying database
 */
public final String getSystemFunctions() throws SQLException {
  spyDriver.println("\n" + this + ".getSystemFunctions()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   value = realDatabaseMetaData.getSystemFunctions();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a comma separated list of time and date functions.
 *
 * @return the list
 * @exception SQLException passed through from the underlying database
 */
public final String getTimeDateFunctions() throws SQLException {
  spyDriver.println("\n" + this + ".getTimeDateFunctions()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   value = realDatabaseMetaData.getTimeDateFunctions();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * This is the string that can be used to escape '_' or '%' in
 * the string pattern style catalog search parameters.
 * <P>The '_' character represents any single character.
 * <P>The '%' character represents any sequence of zero or
 * more characters.
 *
 * @return the string used to escape wildcard characters
 * @exception SQLException passed through from the underlying database
 */
public final String getSearchStringEscape() throws SQLException {
  // The escape string is the one callers must put in front of '_' or '%' when those characters
  // appear literally in the name patterns passed to the catalog methods below.
  spyDriver.println("\n" + this + ".getSearchStringEscape()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   value = realDatabaseMetaData.getSearchStringEscape();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get all the "extra" characters that can be used in unquoted
 * identifier names (those beyond a-z, A-Z, 0-9 and _).
 *
 * @return the string containing the extra characters
 * @exception SQLException passed through from the underlying database
 */
public final String getExtraNameCharacters() throws SQLException {
  spyDriver.println("\n" + this + ".getExtraNameCharacters()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   value = realDatabaseMetaData.getExtraNameCharacters();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is "ALTER TABLE" with add column supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsAlterTableWithAddColumn() throws SQLException {
  spyDriver.println("\n" + this + ".supportsAlterTableWithAddColumn()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsAlterTableWithAddColumn();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is "ALTER TABLE" with drop column supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsAlterTableWithDropColumn() throws SQLException {
  spyDriver.println("\n" + this + ".supportsAlterTableWithDropColumn()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsAlterTableWithDropColumn();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is column aliasing supported?
 *
 * <P>If so, the SQL AS clause can be used to provide names for
 * computed columns or to provide alias names for columns as
 * required. A JDBC Compliant.TM driver always returns true.
 *
 * <p>e.g.
 *
 * <br><pre>
 *      select count(C) as C_COUNT from T group by C;
 *
 * </pre><br>
 * should return a column named as C_COUNT instead of count(C)
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsColumnAliasing() throws SQLException {
  spyDriver.println("\n" + this + ".supportsColumnAliasing()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsColumnAliasing();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are concatenations between NULL and non-NULL values NULL?
 * A JDBC Compliant driver always returns true.
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean nullPlusNonNullIsNull() throws SQLException {
  spyDriver.println("\n" + this + ".nullPlusNonNullIsNull()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.nullPlusNonNullIsNull();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is the CONVERT function between SQL types supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsConvert() throws SQLException {
  spyDriver.println("\n" + this + ".supportsConvert()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsConvert();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is CONVERT between the given SQL types supported?
 *
 * @param fromType the type you wish to convert from
 * @param toType the type you wish to convert to
 * @return true if so
 * @exception SQLException passed through from the underlying database
 * @see Types
 */
public final boolean supportsConvert(int fromType, int toType) throws SQLException {
  // The header repeats the Java signature. After it, each argument is written on its own line as
  // "name = value", before the real call is made. That way the arguments are recorded even if the
  // call then fails.
  spyDriver.println("\n" + this + ".supportsConvert(int fromType, int toType)");
  // The int type codes are logged as raw numbers, not as the names of the java.sql.Types
  // constants.
  spyDriver.println("fromType = " + fromType);
  spyDriver.println("toType = " + toType);
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   // Both arguments are forwarded unchanged.
   value = realDatabaseMetaData.supportsConvert(fromType, toType);
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are table correlation names supported?
 * A JDBC Compliant driver always returns true.
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsTableCorrelationNames() throws SQLException {
  spyDriver.println("\n" + this + ".supportsTableCorrelationNames()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsTableCorrelationNames();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * If table correlation names are supported, are they restricted
 * to be different from the names of the tables?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsDifferentTableCorrelationNames() throws SQLException {
  spyDriver.println("\n" + this + ".supportsDifferentTableCorrelationNames()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsDifferentTableCorrelationNames();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are expressions in "ORDER BY" lists supported?
 *
 * <br><PRE>
 *     select a, b from table order by a+b;
 * </PRE><br>
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsExpressionsInOrderBy() throws SQLException {
  spyDriver.println("\n" + this + ".supportsExpressionsInOrderBy()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsExpressionsInOrderBy();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can an "ORDER BY" clause use columns not in the SELECT?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsOrderByUnrelated() throws SQLException {
  spyDriver.println("\n" + this + ".supportsOrderByUnrelated()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsOrderByUnrelated();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is some form of "GROUP BY" clause supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsGroupBy() throws SQLException {
  spyDriver.println("\n" + this + ".supportsGroupBy()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsGroupBy();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can a "GROUP BY" clause use columns not in the SELECT?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsGroupByUnrelated() throws SQLException {
  spyDriver.println("\n" + this + ".supportsGroupByUnrelated()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsGroupByUnrelated();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can a "GROUP BY" clause add columns not in the SELECT provided
 * it specifies all the columns in the SELECT?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsGroupByBeyondSelect() throws SQLException {
  spyDriver.println("\n" + this + ".supportsGroupByBeyondSelect()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsGroupByBeyondSelect();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is the escape character in "LIKE" clauses supported?
 * A JDBC Compliant driver always returns true.
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsLikeEscapeClause() throws SQLException {
  spyDriver.println("\n" + this + ".supportsLikeEscapeClause()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsLikeEscapeClause();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are multiple ResultSets from a single execute supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsMultipleResultSets() throws SQLException {
  spyDriver.println("\n" + this + ".supportsMultipleResultSets()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsMultipleResultSets();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can we have multiple transactions open at once (on different
 * connections)?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsMultipleTransactions() throws SQLException {
  spyDriver.println("\n" + this + ".supportsMultipleTransactions()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsMultipleTransactions();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can columns be defined as non-nullable?
 * A JDBC Compliant driver always returns true.
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsNonNullableColumns() throws SQLException {
  spyDriver.println("\n" + this + ".supportsNonNullableColumns()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsNonNullableColumns();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is the ODBC Minimum SQL grammar supported?
 * All JDBC Compliant drivers must return true.
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsMinimumSQLGrammar() throws SQLException {
  spyDriver.println("\n" + this + ".supportsMinimumSQLGrammar()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsMinimumSQLGrammar();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is the ODBC Core SQL grammar supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsCoreSQLGrammar() throws SQLException {
  spyDriver.println("\n" + this + ".supportsCoreSQLGrammar()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsCoreSQLGrammar();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is the ODBC Extended SQL grammar supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsExtendedSQLGrammar() throws SQLException {
  spyDriver.println("\n" + this + ".supportsExtendedSQLGrammar()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsExtendedSQLGrammar();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is the ANSI92 entry level SQL grammar supported?
 * All JDBC Compliant drivers must return true.
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsANSI92EntryLevelSQL() throws SQLException {
  spyDriver.println("\n" + this + ".supportsANSI92EntryLevelSQL()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsANSI92EntryLevelSQL();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is the ANSI92 intermediate SQL grammar supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsANSI92IntermediateSQL() throws SQLException {
  spyDriver.println("\n" + this + ".supportsANSI92IntermediateSQL()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsANSI92IntermediateSQL();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is the ANSI92 full SQL grammar supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsANSI92FullSQL() throws SQLException {
  spyDriver.println("\n" + this + ".supportsANSI92FullSQL()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsANSI92FullSQL();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is the SQL Integrity Enhancement Facility supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsIntegrityEnhancementFacility() throws SQLException {
  spyDriver.println("\n" + this + ".supportsIntegrityEnhancementFacility()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsIntegrityEnhancementFacility();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is some form of outer join supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsOuterJoins() throws SQLException {
  spyDriver.println("\n" + this + ".supportsOuterJoins()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsOuterJoins();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are full nested outer joins supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsFullOuterJoins() throws SQLException {
  spyDriver.println("\n" + this + ".supportsFullOuterJoins()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsFullOuterJoins();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is there limited support for outer joins?  (This will be true
 * if supportFullOuterJoins is true.)
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsLimitedOuterJoins() throws SQLException {
  spyDriver.println("\n" + this + ".supportsLimitedOuterJoins()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsLimitedOuterJoins();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What's the database vendor's preferred term for "schema"?
 *
 * @return the vendor term
 * @exception SQLException passed through from the underlying database
 */
public final String getSchemaTerm() throws SQLException {
  spyDriver.println("\n" + this + ".getSchemaTerm()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   value = realDatabaseMetaData.getSchemaTerm();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What's the database vendor's preferred term for "procedure"?
 *
 * @return the vendor term
 * @exception SQLException passed through from the underlying database
 */
public final String getProcedureTerm() throws SQLException {
  spyDriver.println("\n" + this + ".getProcedureTerm()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   value = realDatabaseMetaData.getProcedureTerm();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What's the database vendor's preferred term for "catalog"?
 *
 * @return the vendor term
 * @exception SQLException passed through from the underlying database
 */
public final String getCatalogTerm() throws SQLException {
  spyDriver.println("\n" + this + ".getCatalogTerm()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   value = realDatabaseMetaData.getCatalogTerm();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Does a catalog appear at the start of a qualified table name?
 * (Otherwise it appears at the end)
 *
 * @return true if it appears at the start
 * @exception SQLException passed through from the underlying database
 */
public final boolean isCatalogAtStart() throws SQLException {
  spyDriver.println("\n" + this + ".isCatalogAtStart()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.isCatalogAtStart();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What's the separator between catalog and table name?
 *
 * @return the separator string
 * @exception SQLException passed through from the underlying database
 */
public final String getCatalogSeparator() throws SQLException {
  spyDriver.println("\n" + this + ".getCatalogSeparator()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  String value = null;
  try {
   value = realDatabaseMetaData.getCatalogSeparator();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can a schema name be used in a data manipulation statement?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsSchemasInDataManipulation() throws SQLException {
  spyDriver.println("\n" + this + ".supportsSchemasInDataManipulation()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsSchemasInDataManipulation();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can a schema name be used in a procedure call statement?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsSchemasInProcedureCalls() throws SQLException {
  spyDriver.println("\n" + this + ".supportsSchemasInProcedureCalls()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsSchemasInProcedureCalls();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can a schema name be used in a table definition statement?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsSchemasInTableDefinitions() throws SQLException {
  spyDriver.println("\n" + this + ".supportsSchemasInTableDefinitions()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsSchemasInTableDefinitions();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can a schema name be used in an index definition statement?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsSchemasInIndexDefinitions() throws SQLException {
  spyDriver.println("\n" + this + ".supportsSchemasInIndexDefinitions()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsSchemasInIndexDefinitions();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can a schema name be used in a privilege definition statement?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
  spyDriver.println("\n" + this + ".supportsSchemasInPrivilegeDefinitions()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsSchemasInPrivilegeDefinitions();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can a catalog name be used in a data manipulation statement?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsCatalogsInDataManipulation() throws SQLException {
  spyDriver.println("\n" + this + ".supportsCatalogsInDataManipulation()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsCatalogsInDataManipulation();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can a catalog name be used in a procedure call statement?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsCatalogsInProcedureCalls() throws SQLException {
  spyDriver.println("\n" + this + ".supportsCatalogsInProcedureCalls()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsCatalogsInProcedureCalls();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can a catalog name be used in a table definition statement?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsCatalogsInTableDefinitions() throws SQLException {
  spyDriver.println("\n" + this + ".supportsCatalogsInTableDefinitions()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsCatalogsInTableDefinitions();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can a catalog name be used in an index definition statement?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsCatalogsInIndexDefinitions() throws SQLException {
  spyDriver.println("\n" + this + ".supportsCatalogsInIndexDefinitions()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsCatalogsInIndexDefinitions();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can a catalog name be used in a privilege definition statement?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
  spyDriver.println("\n" + this + ".supportsCatalogsInPrivilegeDefinitions()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsCatalogsInPrivilegeDefinitions();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is positioned DELETE supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsPositionedDelete() throws SQLException {
  spyDriver.println("\n" + this + ".supportsPositionedDelete()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsPositionedDelete();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is positioned UPDATE supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsPositionedUpdate() throws SQLException {
  spyDriver.println("\n" + this + ".supportsPositionedUpdate()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsPositionedUpdate();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is SELECT for UPDATE supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsSelectForUpdate() throws SQLException {
  spyDriver.println("\n" + this + ".supportsSelectForUpdate()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsSelectForUpdate();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are stored procedure calls using the stored procedure escape
 * syntax supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsStoredProcedures() throws SQLException {
  spyDriver.println("\n" + this + ".supportsStoredProcedures()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsStoredProcedures();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are subqueries in comparison expressions supported?
 * A JDBC Compliant driver always returns true.
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsSubqueriesInComparisons() throws SQLException {
  spyDriver.println("\n" + this + ".supportsSubqueriesInComparisons()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsSubqueriesInComparisons();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are subqueries in 'exists' expressions supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsSubqueriesInExists() throws SQLException {
  spyDriver.println("\n" + this + ".supportsSubqueriesInExists()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsSubqueriesInExists();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are subqueries in 'in' statements supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsSubqueriesInIns() throws SQLException {
  spyDriver.println("\n" + this + ".supportsSubqueriesInIns()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsSubqueriesInIns();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are subqueries in quantified expressions supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsSubqueriesInQuantifieds() throws SQLException {
  spyDriver.println("\n" + this + ".supportsSubqueriesInQuantifieds()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsSubqueriesInQuantifieds();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are correlated subqueries supported?
 * A JDBC Compliant driver always returns true.
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsCorrelatedSubqueries() throws SQLException {
  spyDriver.println("\n" + this + ".supportsCorrelatedSubqueries()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsCorrelatedSubqueries();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is SQL UNION supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsUnion() throws SQLException {
  spyDriver.println("\n" + this + ".supportsUnion()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsUnion();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is SQL UNION ALL supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsUnionAll() throws SQLException {
  spyDriver.println("\n" + this + ".supportsUnionAll()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsUnionAll();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can cursors remain open across commits?
 *
 * @return true if cursors always remain open; false if they might not remain open
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsOpenCursorsAcrossCommit() throws SQLException {
  spyDriver.println("\n" + this + ".supportsOpenCursorsAcrossCommit()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsOpenCursorsAcrossCommit();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can cursors remain open across rollbacks?
 *
 * @return true if cursors always remain open; false if they might not remain open
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsOpenCursorsAcrossRollback() throws SQLException {
  spyDriver.println("\n" + this + ".supportsOpenCursorsAcrossRollback()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsOpenCursorsAcrossRollback();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can statements remain open across commits?
 *
 * @return true if statements always remain open; false if they might not remain open
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsOpenStatementsAcrossCommit() throws SQLException {
  spyDriver.println("\n" + this + ".supportsOpenStatementsAcrossCommit()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsOpenStatementsAcrossCommit();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Can statements remain open across rollbacks?
 *
 * @return true if statements always remain open; false if they might not remain open
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsOpenStatementsAcrossRollback() throws SQLException {
  spyDriver.println("\n" + this + ".supportsOpenStatementsAcrossRollback()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsOpenStatementsAcrossRollback();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * How many hex characters can you have in an inline binary literal?
 *
 * @return max literal length for inline binary literals; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxBinaryLiteralLength() throws SQLException {
  // For this method and all the getMax... methods that follow, a logged "OK (0)" means "no limit",
  // not a limit of zero.
  spyDriver.println("\n" + this + ".getMaxBinaryLiteralLength()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  // This 0 is only the initial value. If the real call fails, the method throws, so 0 is never
  // reported as "no limit" by mistake.
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxBinaryLiteralLength();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the max length for a character literal?
 *
 * @return max literal length for a character literal; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxCharLiteralLength() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxCharLiteralLength()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxCharLiteralLength();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the max length for a column name?
 *
 * @return max length for a column name; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxColumnNameLength() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxColumnNameLength()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxColumnNameLength();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the maximum number of columns in a "GROUP BY" clause?
 *
 * @return max number of columns; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxColumnsInGroupBy() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxColumnsInGroupBy()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxColumnsInGroupBy();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What's the maximum number of columns allowed in an index?
 *
 * @return max columns; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxColumnsInIndex() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxColumnsInIndex()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxColumnsInIndex();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What's the maximum number of columns in an "ORDER BY" clause?
 *
 * @return max columns; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxColumnsInOrderBy() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxColumnsInOrderBy()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxColumnsInOrderBy();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What's the maximum number of columns in a "SELECT" list?
 *
 * @return max columns; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxColumnsInSelect() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxColumnsInSelect()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxColumnsInSelect();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What's the maximum number of columns in a table?
 *
 * @return max columns; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxColumnsInTable() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxColumnsInTable()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxColumnsInTable();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * How many active connections can we have at a time to this database?
 *
 * @return max connections; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxConnections() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxConnections()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxConnections();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the maximum cursor name length?
 *
 * @return max cursor name length in bytes; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxCursorNameLength() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxCursorNameLength()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxCursorNameLength();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the maximum length of an index (in bytes)?
 *
 * @return max index length in bytes; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxIndexLength() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxIndexLength()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxIndexLength();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the maximum length allowed for a schema name?
 *
 * @return max name length in bytes; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxSchemaNameLength() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxSchemaNameLength()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxSchemaNameLength();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the maximum length of a procedure name?
 *
 * @return max name length in bytes; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxProcedureNameLength() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxProcedureNameLength()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxProcedureNameLength();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the maximum length of a catalog name?
 *
 * @return max name length in bytes; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxCatalogNameLength() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxCatalogNameLength()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxCatalogNameLength();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the maximum length of a single row?
 *
 * @return max row size in bytes; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxRowSize() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxRowSize()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxRowSize();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Did getMaxRowSize() includes LONGVARCHAR and LONGVARBINARY
 * blobs?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
  spyDriver.println("\n" + this + ".doesMaxRowSizeIncludeBlobs()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.doesMaxRowSizeIncludeBlobs();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the maximum length of a SQL statement?
 *
 * @return max length in bytes; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxStatementLength() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxStatementLength()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxStatementLength();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * How many active statements can we have open at one time to this
 * database? (Note, this is different than getMaxConnections()
 * which refers to concurrent users.)
 *
 * @return the maximum; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxStatements() throws SQLException {
  // This counts open statements, which is different from getMaxConnections. Here too, 0 means no
  // limit.
  spyDriver.println("\n" + this + ".getMaxStatements()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxStatements();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the maximum length of a table name?
 *
 * @return max name length in bytes; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxTableNameLength() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxTableNameLength()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxTableNameLength();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the maximum number of tables in a SELECT?
 *
 * @return the max tables; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxTablesInSelect() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxTablesInSelect()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxTablesInSelect();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the maximum length of a user name?
 *
 * @return max name length in bytes; 0 means that there is no limit
 * @exception SQLException passed through from the underlying database
 */
public final int getMaxUserNameLength() throws SQLException {
  spyDriver.println("\n" + this + ".getMaxUserNameLength()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getMaxUserNameLength();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * What is the database's default transaction isolation level?  The
 * values are defined in java.sql.Connection.
 *
 * @return the default isolation level
 * @exception SQLException passed through from the underlying database
 * @see Connection
 */
public final int getDefaultTransactionIsolation() throws SQLException {
  // The result is one of the isolation-level constants defined on java.sql.Connection, and it is
  // logged as its raw int value.
  spyDriver.println("\n" + this + ".getDefaultTransactionIsolation()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  int value = 0;
  try {
   value = realDatabaseMetaData.getDefaultTransactionIsolation();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are transactions supported? If not, commit is a noop and the
 * isolation level is TRANSACTION_NONE.
 *
 * @return true if transactions are supported
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsTransactions() throws SQLException {
  spyDriver.println("\n" + this + ".supportsTransactions()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsTransactions();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Does this database support the given transaction isolation level?
 *
 * @param level the values are defined in java.sql.Connection
 * @return true if so
 * @exception SQLException passed through from the underlying database
 * @see Connection
 */
public final boolean supportsTransactionIsolationLevel(int level) throws SQLException {
  // The requested level is logged before the call, so a failing check still records which level
  // was asked about.
  spyDriver.println("\n" + this + ".supportsTransactionIsolationLevel(int level)");
  // The level is written as a raw int from the Connection constants.
  spyDriver.println("level = " + level);
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsTransactionIsolationLevel(level);
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are both data definition and data manipulation transactions
 * supported?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
  spyDriver.println("\n" + this + ".supportsDataDefinitionAndDataManipulationTransactions()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsDataDefinitionAndDataManipulationTransactions();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Are only data manipulation statements within a transaction
 * supported?
 *
 * @return true if this driver supports on;y data manipulation statements within a transaction
  * @exception SQLException passed through from the underlying database
 */
public final boolean supportsDataManipulationTransactionsOnly() throws SQLException {
  spyDriver.println("\n" + this + ".supportsDataManipulationTransactionsOnly()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.supportsDataManipulationTransactionsOnly();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Does a data definition statement within a transaction force the
 * transaction to commit?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean dataDefinitionCausesTransactionCommit() throws SQLException {
  spyDriver.println("\n" + this + ".dataDefinitionCausesTransactionCommit()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.dataDefinitionCausesTransactionCommit();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Is a data definition statement within a transaction ignored?
 *
 * @return true if so
 * @exception SQLException passed through from the underlying database
 */
public final boolean dataDefinitionIgnoredInTransactions() throws SQLException {
  spyDriver.println("\n" + this + ".dataDefinitionIgnoredInTransactions()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  boolean value = false;
  try {
   value = realDatabaseMetaData.dataDefinitionIgnoredInTransactions();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a description of stored procedures available in a
 * catalog.
 *
 * <P>Only procedure descriptions matching the schema and
 * procedure name criteria are returned.  They are ordered by
 * PROCEDURE_SCHEM, and PROCEDURE_NAME.
 *
 * <P>Each procedure description has the the following columns:
 *  <OL>
 *  <LI><B>PROCEDURE_CAT</B> String => procedure catalog (may be null)
 *  <LI><B>PROCEDURE_SCHEM</B> String => procedure schema (may be null)
 *  <LI><B>PROCEDURE_NAME</B> String => procedure name
 *  <LI> reserved for future use
 *  <LI> reserved for future use
 *  <LI> reserved for future use
 *  <LI><B>REMARKS</B> String => explanatory comment on the procedure
 *  <LI><B>PROCEDURE_TYPE</B> Short => kind of procedure
 *      <UL>
 *      <LI> procedureResultUnknown - May return a result
 *      <LI> procedureNoResult - Does not return a result
 *      <LI> procedureReturnsResult - Returns a result
 *      </UL>
 *  </OL>
 *
 * @param catalog a catalog name; "" retrieves those without a
 * catalog; null means drop catalog name from the selection criteria
 * @param schemaPattern a schema name pattern; "" retrieves those
 * without a schema
 * @param procedureNamePattern a procedure name pattern
 * @return ResultSet each row is a procedure description
 * @exception SQLException passed through from the underlying database
 * @see #getSearchStringEscape
 */
public final ResultSet getProcedures(String catalog, String schemaPattern,
                                      String procedureNamePattern) throws SQLException {
  // The catalog and pattern arguments can be null or "", and each has its own meaning for the real
  // call. Concatenation shows null as "null" and "" as nothing after "= ", so the two cases can be
  // told apart in the log.
  spyDriver.println("\n" + this + ".getProcedures(String catalog, String schemaPattern, String procedureNamePattern)");
  spyDriver.println("catalog = " + catalog);
  spyDriver.println("schemaPattern = " + schemaPattern);
  spyDriver.println("procedureNamePattern = " + procedureNamePattern);
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  ResultSet value = null;
  try {
   // The arguments are passed through without change. Pattern wildcards and escapes are left for
   // the real object to interpret.
   value = realDatabaseMetaData.getProcedures(catalog, schemaPattern, procedureNamePattern);
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  // The stream is restored before the result set is wrapped, so whatever SpyResultSet does while
  // it is being built happens with logging back on.
  spyDriver.setLogStream(str);
  // Wrapping means later calls made on the returned result set (for example next or getString) are
  // also traced through the same spyDriver. The raw result set is not handed to the caller.
  value = new SpyResultSet(value, spyDriver);
  // The logged value is the wrapper, so the "OK" line shows the SpyResultSet's toString, not the
  // real result set's.
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a description of a catalog's stored procedure parameters
 * and result columns.
 *
 * <P>Only descriptions matching the schema, procedure and
 * parameter name criteria are returned.  They are ordered by
 * PROCEDURE_SCHEM and PROCEDURE_NAME. Within this, the return value,
 * if any, is first. Next are the parameter descriptions in call
 * order. The column descriptions follow in column number order.
 *
 * <P>Each row in the ResultSet is a parameter description or
 * column description with the following fields:
 *  <OL>
 *  <LI><B>PROCEDURE_CAT</B> String => procedure catalog (may be null)
 *  <LI><B>PROCEDURE_SCHEM</B> String => procedure schem0a (may be null)
 *  <LI><B>PROCEDURE_NAME</B> String => procedure name
 *  <LI><B>COLUMN_NAME</B> String => column/parameter name
 *  <LI><B>COLUMN_TYPE</B> Short => kind of column/parameter:
 *      <UL>
 *      <LI> procedureColumnUnknown - nobody knows
 *      <LI> procedureColumnIn - IN parameter
 *      <LI> procedureColumnInOut - INOUT parameter
 *      <LI> procedureColumnOut - OUT parameter
 *      <LI> procedureColumnReturn - procedure return value
 *      <LI> procedureColumnResult - result column in ResultSet
 *      </UL>
 *  <LI><B>DATA_TYPE</B> short => SQL type from java.sql.Types
 *  <LI><B>TYPE_NAME</B> String => SQL type name
 *  <LI><B>PRECISION</B> int => precision
 *  <LI><B>LENGTH</B> int => length in bytes of data
 *  <LI><B>SCALE</B> short => scale
 *  <LI><B>RADIX</B> short => radix
 *  <LI><B>NULLABLE</B> short => can it contain NULL?
 *      <UL>
 *      <LI> procedureNoNulls - does not allow NULL values
 *      <LI> procedureNullable - allows NULL values
 *      <LI> procedureNullableUnknown - nullability unknown
 *      </UL>
 *  <LI><B>REMARKS</B> String => comment describing parameter/column
 *  </OL>
 *
 * <P><B>Note:</B> Some databases may not return the column
 * descriptions for a procedure. Additional columns beyond
 * REMARKS can be defined by the database.
 *
 * @param catalog a catalog name; "" retrieves those without a catalog;
 * null means drop catalog name from the selection criteria
 * @param schemaPattern a schema name pattern; "" retrieves those
 * without a schema
 * @param procedureNamePattern a procedure name pattern
 * @param columnNamePattern a column name pattern
 * @return ResultSet each row describes a stored procedure parameter or column
 * @exception SQLException passed through from the underlying database
 * @see #getSearchStringEscape
 */
public final ResultSet getProcedureColumns(String catalog, String schemaPattern,
                                      String procedureNamePattern, String columnNamePattern) throws SQLException {
  // Four arguments are logged in call order before the call. The column pattern comes last,
  // matching the real method's signature.
  spyDriver.println("\n" + this + ".getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern)");
  spyDriver.println("catalog = " + catalog);
  spyDriver.println("schemaPattern = " + schemaPattern);
  spyDriver.println("procedureNamePattern = " + procedureNamePattern);
  spyDriver.println("columnNamePattern = " + columnNamePattern);
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  ResultSet value = null;
  try {
   value = realDatabaseMetaData.getProcedureColumns(catalog, schemaPattern, procedureNamePattern, columnNamePattern);
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  // Procedure column rows are traced like every other metadata result set, through a SpyResultSet.
  value = new SpyResultSet(value, spyDriver);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a description of tables available in a catalog.  Some databases may
 * not return information for all tables.
 *
 * <P>Only table descriptions matching the specifications are returned.  They
 * are ordered by TABLE_TYPE, TABLE_SCHEM and TABLE_NAME.
 *
 * <P>Each table description has the following columns:
 *  <OL>
 *  <LI><B>TABLE_CAT</B> String => table catalog (may be null)
 *  <LI><B>TABLE_SCHEM</B> String => table schema (may be null)
 *  <LI><B>TABLE_NAME</B> String => table name
 *  <LI><B>TABLE_TYPE</B> String => table type.  Typical types are "TABLE",
 *                  "VIEW",	"SYSTEM TABLE", "GLOBAL TEMPORARY",
 *			"LOCAL TEMPORARY", "ALIAS", "SYNONYM".
 *  <LI><B>REMARKS</B> String => explanatory comment on the table
 *  </OL>
 *
 * <P><B>Note:</B> Some databases may not return information for
 * all tables.
 *
 * @param catalog a catalog name; "" retrieves those without a catalog;
 * null means drop catalog name from the selection criteria
 * @param schemaPattern a schema name pattern; "" retrieves those
 * without a schema
 * @param tableNamePattern a table name pattern
 * @param types a list of table types to include; null returns all types
 * @return ResultSet each row is a table description
 * @exception SQLException passed through from the underlying database
 * @see #getSearchStringEscape
 */
public final ResultSet getTables(String catalog, String schemaPattern,
                                  String tableNamePattern, String types[]) throws SQLException {
  // Of the four arguments, only types is an array.
  spyDriver.println("\n" + this + ".getTables(String catalog, String schemaPattern, String tableNamePattern, String types[])");
  spyDriver.println("catalog = " + catalog);
  spyDriver.println("schemaPattern = " + schemaPattern);
  spyDriver.println("tableNamePattern = " + tableNamePattern);
  // Concatenating an array uses the array's own toString. The log line therefore shows the array's
  // type and identity hash rather than the table types, and a null array prints as "null".
  spyDriver.println("types = " + types);
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  ResultSet value = null;
  try {
   // A null types array is forwarded as null, which the real call reads as "all types".
   value = realDatabaseMetaData.getTables(catalog, schemaPattern, tableNamePattern, types);
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  // Like the other catalog queries, the result is wrapped so that reading the table rows is traced
  // as well.
  value = new SpyResultSet(value, spyDriver);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get the schema names available in this database.  The results
 * are ordered by schema name.
 *
 * <P>The schema column is:
 *  <OL>
 *  <LI><B>TABLE_SCHEM</B> String => schema name
 *  </OL>
 *
 * @return ResultSet each row has a single String column that is a
 * schema name
 * @exception SQLException passed through from the underlying database
 * @see #getSearchStringEscape
 */
public final ResultSet getSchemas() throws SQLException {
  // This takes no arguments, so only the header is written before the call.
  spyDriver.println("\n" + this + ".getSchemas()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  ResultSet value = null;
  try {
   value = realDatabaseMetaData.getSchemas();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  // The schema list is returned as a wrapped result set.
  value = new SpyResultSet(value, spyDriver);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get the catalog names available in this database.  The results
 * are ordered by catalog name.
 *
 * <P>The catalog column is:
 *  <OL>
 *  <LI><B>TABLE_CAT</B> String => catalog name
 *  </OL>
 *
 * @return ResultSet each row has a single String column that is a
 * catalog name
 * @exception SQLException passed through from the underlying database
 */
public final ResultSet getCatalogs() throws SQLException {
  spyDriver.println("\n" + this + ".getCatalogs()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  ResultSet value = null;
  try {
   value = realDatabaseMetaData.getCatalogs();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  // The catalog list is wrapped the same way.
  value = new SpyResultSet(value, spyDriver);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get the table types available in this database.  The results
 * are ordered by table type.
 *
 * <P>The table type is:
 *  <OL>
 *  <LI><B>TABLE_TYPE</B> String => table type.  Typical types are "TABLE",
 *			"VIEW",	"SYSTEM TABLE", "GLOBAL TEMPORARY",
 *			"LOCAL TEMPORARY", "ALIAS", "SYNONYM".
 *  </OL>
 *
 * @return ResultSet each row has a single String column that is a
 * table type
 * @exception SQLException passed through from the underlying database
 */
public final ResultSet getTableTypes() throws SQLException {
  spyDriver.println("\n" + this + ".getTableTypes()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  ResultSet value = null;
  try {
   value = realDatabaseMetaData.getTableTypes();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  // The table-type list is wrapped the same way.
  value = new SpyResultSet(value, spyDriver);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a description of table columns available in
 * a catalog.
 *
 * <P>Only column descriptions matching the catalog, schema, table
 * and column name criteria are returned.  They are ordered by
 * TABLE_SCHEM, TABLE_NAME and ORDINAL_POSITION.
 *
 * <P>Each column description has the following columns:
 *  <OL>
 *  <LI><B>TABLE_CAT</B> String => table catalog (may be null)
 *  <LI><B>TABLE_SCHEM</B> String => table schema (may be null)
 *  <LI><B>TABLE_NAME</B> String => table name
 *  <LI><B>COLUMN_NAME</B> String => column name
 *  <LI><B>DATA_TYPE</B> short => SQL type from java.sql.Types
 *  <LI><B>TYPE_NAME</B> String => Data source dependent type name
 *  <LI><B>COLUMN_SIZE</B> int => column size.  For char or date
 *      types this is the maximum number of characters, for numeric or
 *      decimal types this is precision.
 *  <LI><B>BUFFER_LENGTH</B> is not used.
 *  <LI><B>DECIMAL_DIGITS</B> int => the number of fractional digits
 *  <LI><B>NUM_PREC_RADIX</B> int => Radix (typically either 10 or 2)
 *  <LI><B>NULLABLE</B> int => is NULL allowed?
 *      <UL>
 *      <LI> columnNoNulls - might not allow NULL values
 *      <LI> columnNullable - definitely allows NULL values
 *      <LI> columnNullableUnknown - nullability unknown
 *      </UL>
 *  <LI><B>REMARKS</B> String => comment describing column (may be null)
 * <LI><B>COLUMN_DEF</B> String => default value (may be null)
 *  <LI><B>SQL_DATA_TYPE</B> int => unused
 *  <LI><B>SQL_DATETIME_SUB</B> int => unused
 *  <LI><B>CHAR_OCTET_LENGTH</B> int => for char types the
 *       maximum number of bytes in the column
 *  <LI><B>ORDINAL_POSITION</B> int	=> index of column in table
 *      (starting at 1)
 *  <LI><B>IS_NULLABLE</B> String  => "YES" means column might allow
 *       NULL values.  "NO" means column definitely does not
 *       allow NULL values.
 *  </OL>
 *
 * @param catalog a catalog name; "" retrieves those without a catalog;
 * null means drop catalog name from the selection criteria
 * @param schemaPattern a schema name pattern; "" retrieves those
 * without a schema
 * @param tableNamePattern a table name pattern
 * @param columnNamePattern a column name pattern
 * @return ResultSet each row is a column description
 * @exception SQLException passed through from the underlying database
 * @see #getSearchStringEscape
 */
public final ResultSet getColumns(String catalog, String schemaPattern,
                                   String tableNamePattern, String columnNamePattern) throws SQLException {
  // All four filter values are logged so that an empty result can be traced back to the exact
  // patterns that were used.
  spyDriver.println("\n" + this + ".getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern)");
  spyDriver.println("catalog = " + catalog);
  spyDriver.println("schemaPattern = " + schemaPattern);
  spyDriver.println("tableNamePattern = " + tableNamePattern);
  spyDriver.println("columnNamePattern = " + columnNamePattern);
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  ResultSet value = null;
  try {
   value = realDatabaseMetaData.getColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  // Rows describing columns are read through the wrapper, so every column value fetched by the
  // caller is traced too.
  value = new SpyResultSet(value, spyDriver);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a description of the access rights for a table's columns.
 *
 * <P>Only privileges matching the column name criteria are
 * returned.  They are ordered by COLUMN_NAME and PRIVILEGE.
 *
 * <P>Each privilige description has the following columns:
 *  <OL>
 *  <LI><B>TABLE_CAT</B> String => table catalog (may be null)
 *  <LI><B>TABLE_SCHEM</B> String => table schema (may be null)
 *  <LI><B>TABLE_NAME</B> String => table name
 *  <LI><B>COLUMN_NAME</B> String => column name
 *  <LI><B>GRANTOR</B> => grantor of access (may be null)
 *  <LI><B>GRANTEE</B> String => grantee of access
 *  <LI><B>PRIVILEGE</B> String => name of access (SELECT,
 *      INSERT, UPDATE, REFRENCES, ...)
 *  <LI><B>IS_GRANTABLE</B> String => "YES" if grantee is permitted
 *      to grant to others; "NO" if not; null if unknown
 *  </OL>
 *
 * @param catalog a catalog name; "" retrieves those without a catalog;
 * null means drop catalog name from the selection criteria
 * @param schema a schema name; "" retrieves those
 * without a schema
 * @param table a table name
 * @param columnNamePattern a column name pattern
 * @return ResultSet each row is a column privilege description
 * @exception SQLException passed through from the underlying database
 * @see #getSearchStringEscape
 */
public final ResultSet getColumnPrivileges(String catalog, String schema,
        String table, String columnNamePattern) throws SQLException {
  // Here schema and table are plain names, not patterns. Only columnNamePattern is a pattern, and
  // the log labels follow the parameter names.
  spyDriver.println("\n" + this + ".getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern)");
  spyDriver.println("catalog = " + catalog);
  spyDriver.println("schema = " + schema);
  spyDriver.println("table = " + table);
  spyDriver.println("columnNamePattern = " + columnNamePattern);
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  ResultSet value = null;
  try {
   value = realDatabaseMetaData.getColumnPrivileges(catalog, schema, table, columnNamePattern);
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  // The privilege rows are returned wrapped.
  value = new SpyResultSet(value, spyDriver);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a description of the access rights for each table available
 * in a catalog. Note that a table privilege applies to one or
 * more columns in the table. It would be wrong to assume that
 * this priviledge applies to all columns (this may be true for
 * some systems but is not true for all.)
 *
 * <P>Only privileges matching the schema and table name
 * criteria are returned.  They are ordered by TABLE_SCHEM,
 * TABLE_NAME, and PRIVILEGE.
 *
 * <P>Each privilige description has the following columns:
 *  <OL>
 *  <LI><B>TABLE_CAT</B> String => table catalog (may be null)
 *  <LI><B>TABLE_SCHEM</B> String => table schema (may be null)
 *  <LI><B>TABLE_NAME</B> String => table name
 *  <LI><B>GRANTOR</B> => grantor of access (may be null)
 *  <LI><B>GRANTEE</B> String => grantee of access
 *  <LI><B>PRIVILEGE</B> String => name of access (SELECT,
 *      INSERT, UPDATE, REFRENCES, ...)
 *  <LI><B>IS_GRANTABLE</B> String => "YES" if grantee is permitted
 *      to grant to others; "NO" if not; null if unknown
 *  </OL>
 *
 * @param catalog a catalog name; "" retrieves those without a catalog;
 * null means drop catalog name from the selection criteria
 * @param schemaPattern a schema name pattern; "" retrieves those
 * without a schema
 * @param tableNamePattern a table name pattern
 * @return ResultSet each row is a table privilege description
 * @exception SQLException passed through from the underlying database
 * @see #getSearchStringEscape
 */
public final ResultSet getTablePrivileges(String catalog, String schemaPattern,
        String tableNamePattern) throws SQLException {
  // Three arguments; catalog keeps the same null versus "" distinction as in the other methods.
  spyDriver.println("\n" + this + ".getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern)");
  spyDriver.println("catalog = " + catalog);
  spyDriver.println("schemaPattern = " + schemaPattern);
  spyDriver.println("tableNamePattern = " + tableNamePattern);
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  ResultSet value = null;
  try {
   value = realDatabaseMetaData.getTablePrivileges(catalog, schemaPattern, tableNamePattern);
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  // The table-privilege rows are returned wrapped.
  value = new SpyResultSet(value, spyDriver);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a description of a table's optimal set of columns that
 * uniquely identifies a row. They are ordered by SCOPE.
 *
 * <P>Each column description has the following columns:
 *  <OL>
 *  <LI><B>SCOPE</B> short => actual scope of result
 *      <UL>
 *      <LI> bestRowTemporary - very temporary, while using row
 *      <LI> bestRowTransaction - valid for remainder of current transaction
 *      <LI> bestRowSession - valid for remainder of current session
 *      </UL>
 *  <LI><B>COLUMN_NAME</B> String => column name
 *  <LI><B>DATA_TYPE</B> short => SQL data type from java.sql.Types
 *  <LI><B>TYPE_NAME</B> String => Data source dependent type name
 *  <LI><B>COLUMN_SIZE</B> int => precision
 *  <LI><B>BUFFER_LENGTH</B> int => not used
 *  <LI><B>DECIMAL_DIGITS</B> short	 => scale
 *  <LI><B>PSEUDO_COLUMN</B> short => is this a pseudo column
 *      like an Oracle ROWID
 *      <UL>
 *      <LI> bestRowUnknown - may or may not be pseudo column
 *      <LI> bestRowNotPseudo - is NOT a pseudo column
 *      <LI> bestRowPseudo - is a pseudo column
 *      </UL>
 *  </OL>
 *
 * @param catalog a catalog name; "" retrieves those without a catalog;
 * null means drop catalog name from the selection criteria
 * @param schema a schema name; "" retrieves those without a schema
 * @param table a table name
 * @param scope the scope of interest; use same values as SCOPE
 * @param nullable include columns that are nullable?
 * @return ResultSet each row is a column description
 * @exception SQLException passed through from the underlying database
 */
public final ResultSet getBestRowIdentifier(String catalog, String schema,
                                             String table, int scope,boolean nullable) throws SQLException {
  // scope and nullable are primitives, so they always log as a number and as true or false, never
  // as null.
  spyDriver.println("\n" + this + ".getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable)");
  spyDriver.println("catalog = " + catalog);
  spyDriver.println("schema = " + schema);
  spyDriver.println("table = " + table);
  spyDriver.println("scope = " + scope);
  spyDriver.println("nullable = " + nullable);
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  ResultSet value = null;
  try {
   // The scope value is forwarded without any range check. The real object decides which scope
   // codes are valid.
   value = realDatabaseMetaData.getBestRowIdentifier(catalog, schema, table, scope, nullable);
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  // The best-row columns are returned wrapped.
  value = new SpyResultSet(value, spyDriver);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a description of a table's columns that are automatically
 * updated when any value in a row is updated. They are
 * unordered.
 *
 * <P>Each column description has the following columns:
 *  <OL>
 *  <LI><B>SCOPE</B> short => is not used
 *  <LI><B>COLUMN_NAME</B> String => column name
 *  <LI><B>DATA_TYPE</B> short => SQL data type from java.sql.Types
 *  <LI><B>TYPE_NAME</B> String => Data source dependent type name
 *  <LI><B>COLUMN_SIZE</B> int => precision
 *  <LI><B>BUFFER_LENGTH</B> int => length of column value in bytes
 *  <LI><B>DECIMAL_DIGITS</B> short	 => scale
 *  <LI><B>PSEUDO_COLUMN</B> short => is this a pseudo column
 *      like an Oracle ROWID
 *      <UL>
 *      <LI> versionColumnUnknown - may or may not be pseudo column
 *      <LI> versionColumnNotPseudo - is NOT a pseudo column
 *      <LI> versionColumnPseudo - is a pseudo column
 *      </UL>
 *  </OL>
 *
 * @param catalog a catalog name; "" retrieves those without a catalog;
 * null means drop catalog name from the selection criteria
 * @param schema a schema name; "" retrieves those without a schema
 * @param table a table name
 * @return ResultSet each row is a column description
 * @exception SQLException passed through from the underlying database
 */
public final ResultSet getVersionColumns(String catalog, String schema,
        String table) throws SQLException {
  // Three plain names. None of them is a pattern.
  spyDriver.println("\n" + this + ".getVersionColumns(String catalog, String schema, String table)");
  spyDriver.println("catalog = " + catalog);
  spyDriver.println("schema = " + schema);
  spyDriver.println("table = " + table);
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  ResultSet value = null;
  try {
   value = realDatabaseMetaData.getVersionColumns(catalog, schema, table);
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  // The version-column rows are returned wrapped.
  value = new SpyResultSet(value, spyDriver);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a description of a table's primary key columns.  They
 * are ordered by COLUMN_NAME.
 *
 *
 * <P>Each column description has the following columns:
 *  <OL>
 *  <LI><B>TABLE_CAT</B> String => table catalog (may be null)
 *  <LI><B>TABLE_SCHEM</B> String => table schema (may be null)
 *  <LI><B>TABLE_NAME</B> String => table name
 *  <LI><B>COLUMN_NAME</B> String => column name
 *  <LI><B>KEY_SEQ</B> short => sequence number within primary key
 *  <LI><B>PK_NAME</B> String => primary key name (may be null)
 *  </OL>
 *
 * @param catalog a catalog name; "" retrieves those without a catalog;
 * null means drop catalog name from the selection criteria
 * @param schema a schema name pattern; "" retrieves those without a schema
 * @param table a table name
 * @return ResultSet each row is a primary key column description
 * @exception SQLException passed through from the underlying database
 */
public final ResultSet getPrimaryKeys(String catalog, String schema,
                                        String table) throws SQLException {
  // Same three-argument layout as getVersionColumns and getImportedKeys.
  spyDriver.println("\n" + this + ".getPrimaryKeys(String catalog, String schema, String table)");
  spyDriver.println("catalog = " + catalog);
  spyDriver.println("schema = " + schema);
  spyDriver.println("table = " + table);
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  ResultSet value = null;
  try {
   value = realDatabaseMetaData.getPrimaryKeys(catalog, schema, table);
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  // The primary-key rows are returned wrapped.
  value = new SpyResultSet(value, spyDriver);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a description of the primary key columns that are
 * referenced by a table's foreign key columns (the primary keys
 * imported by a table).  They are ordered by PKTABLE_CAT,
 * PKTABLE_SCHEM, PKTABLE_NAME, and KEY_SEQ.
 *
 * <P>Each primary key column description has the following columns:
 *  <OL>
 *  <LI><B>PKTABLE_CAT</B> String => primary key table catalog (may be null)
 *  <LI><B>PKTABLE_SCHEM</B> String => primary key table schema (may be null)
 *  <LI><B>PKTABLE_NAME</B> String => primary key table name
 *  <LI><B>PKCOLUMN_NAME</B> String => primary key column name
 *  <LI><B>FKTABLE_CAT</B> String => foreign key table catalog (may be null)
 *      being exported (may be null)
 *  <LI><B>FKTABLE_SCHEM</B> String => foreign key table schema (may be null)
 *      being exported (may be null)
 *  <LI><B>FKTABLE_NAME</B> String => foreign key table name
 *      being exported
 *  <LI><B>FKCOLUMN_NAME</B> String => foreign key column name
 *      being exported
 *  <LI><B>KEY_SEQ</B> short => sequence number within foreign key
 *  <LI><B>UPDATE_RULE</B> short => What happens to
 *       foreign key when primary is updated:
 *      <UL>
 *      <LI> importedNoAction - do not allow update of primary
 *               key if it has been imported
 *      <LI> importedKeyCascade - change imported key to agree
 *               with primary key update
 *      <LI> importedKeySetNull - change imported key to NULL if
 *               its primary key has been updated
 *      <LI> importedKeySetDefault - change imported key to default values
 *               if its primary key has been updated
 *      <LI> importedKeyRestrict - same as importedKeyNoAction
 *                                 (for ODBC 2.x compatibility)
 *      </UL>
 *  <LI><B>DELETE_RULE</B> short => What happens to
 *      the foreign key when primary is deleted.
 *      <UL>
 *      <LI> importedKeyNoAction - do not allow delete of primary
 *               key if it has been imported
 *      <LI> importedKeyCascade - delete rows that import a deleted key
 *      <LI> importedKeySetNull - change imported key to NULL if
 *               its primary key has been deleted
 *      <LI> importedKeyRestrict - same as importedKeyNoAction
 *                                 (for ODBC 2.x compatibility)
 *      <LI> importedKeySetDefault - change imported key to default if
 *               its primary key has been deleted
 *      </UL>
 *  <LI><B>FK_NAME</B> String => foreign key name (may be null)
 *  <LI><B>PK_NAME</B> String => primary key name (may be null)
 *  <LI><B>DEFERRABILITY</B> short => can the evaluation of foreign key
 *      constraints be deferred until commit
 *      <UL>
 *      <LI> importedKeyInitiallyDeferred - see SQL92 for definition
 *      <LI> importedKeyInitiallyImmediate - see SQL92 for definition
 *      <LI> importedKeyNotDeferrable - see SQL92 for definition
 *      </UL>
 *  </OL>
 *
 * @param catalog a catalog name; "" retrieves those without a catalog;
 * null means drop catalog name from the selection criteria
 * @param schema a schema name pattern; "" retrieves those without a schema
 * @param table a table name
 * @return ResultSet each row is a primary key column description
 * @see #getExportedKeys
 * @exception SQLException passed through from the underlying database
 */
public final ResultSet getImportedKeys(String catalog, String schema,
        String table) throws SQLException {
  // The arguments identify the importing table. The rows describe the primary keys that this table
  // references.
  spyDriver.println("\n" + this + ".getImportedKeys(String catalog, String schema, String table)");
  spyDriver.println("catalog = " + catalog);
  spyDriver.println("schema = " + schema);
  spyDriver.println("table = " + table);
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  ResultSet value = null;
  try {
   value = realDatabaseMetaData.getImportedKeys(catalog, schema, table);
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  // The imported-key rows are returned wrapped.
  value = new SpyResultSet(value, spyDriver);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a description of the foreign key columns that reference a
 * table's primary key columns (the foreign keys exported by a
 * table).  They are ordered by FKTABLE_CAT, FKTABLE_SCHEM,
 * FKTABLE_NAME, and KEY_SEQ.
 *
 * <P>Each foreign key column description has the following columns:
 *  <OL>
 *  <LI><B>PKTABLE_CAT</B> String => primary key table catalog (may be null)
 *  <LI><B>PKTABLE_SCHEM</B> String => primary key table schema (may be null)
 *  <LI><B>PKTABLE_NAME</B> String => primary key table name
 *  <LI><B>PKCOLUMN_NAME</B> String => primary key column name
 *  <LI><B>FKTABLE_CAT</B> String => foreign key table catalog (may be null)
 *      being exported (may be null)
 *  <LI><B>FKTABLE_SCHEM</B> String => foreign key table schema (may be null)
 *      being exported (may be null)
 *  <LI><B>FKTABLE_NAME</B> String => foreign key table name
 *      being exported
 *  <LI><B>FKCOLUMN_NAME</B> String => foreign key column name
 *      being exported
 *  <LI><B>KEY_SEQ</B> short => sequence number within foreign key
 *  <LI><B>UPDATE_RULE</B> short => What happens to
 *       foreign key when primary is updated:
 *      <UL>
 *      <LI> importedNoAction - do not allow update of primary
 *               key if it has been imported
 *      <LI> importedKeyCascade - change imported key to agree
 *               with primary key update
 *      <LI> importedKeySetNull - change imported key to NULL if
 *               its primary key has been updated
 *      <LI> importedKeySetDefault - change imported key to default values
 *               if its primary key has been updated
 *      <LI> importedKeyRestrict - same as importedKeyNoAction
 *                                 (for ODBC 2.x compatibility)
 *      </UL>
 *  <LI><B>DELETE_RULE</B> short => What happens to
 *      the foreign key when primary is deleted.
 *      <UL>
 *      <LI> importedKeyNoAction - do not allow delete of primary
 *               key if it has been imported
 *      <LI> importedKeyCascade - delete rows that import a deleted key
 *      <LI> importedKeySetNull - change imported key to NULL if
 *               its primary key has been deleted
 *      <LI> importedKeyRestrict - same as importedKeyNoAction
 *                                 (for ODBC 2.x compatibility)
 *      <LI> importedKeySetDefault - change imported key to default if
 *               its primary key has been deleted
 *      </UL>
 *  <LI><B>FK_NAME</B> String => foreign key name (may be null)
 *  <LI><B>PK_NAME</B> String => primary key name (may be null)
 *  <LI><B>DEFERRABILITY</B> short => can the evaluation of foreign key
 *      constraints be deferred until commit
 *      <UL>
 *      <LI> importedKeyInitiallyDeferred - see SQL92 for definition
 *      <LI> importedKeyInitiallyImmediate - see SQL92 for definition
 *      <LI> importedKeyNotDeferrable - see SQL92 for definition
 *      </UL>
 *  </OL>
 *
 * @param catalog a catalog name; "" retrieves those without a catalog;
 * null means drop catalog name from the selection criteria
 * @param schema a schema name pattern; "" retrieves those without a schema
 * @param table a table name
 * @return ResultSet each row is a foreign key column description
 * @see #getImportedKeys
 * @exception SQLException passed through from the underlying database
 */
public final ResultSet getExportedKeys(String catalog, String schema,
                                          String table) throws SQLException {
  // The arguments identify the exporting table. The rows describe the foreign keys that reference
  // it.
  spyDriver.println("\n" + this + ".getExportedKeys(String catalog, String schema, String table)");
  spyDriver.println("catalog = " + catalog);
  spyDriver.println("schema = " + schema);
  spyDriver.println("table = " + table);
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  ResultSet value = null;
  try {
   value = realDatabaseMetaData.getExportedKeys(catalog, schema, table);
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  // The exported-key rows are returned wrapped.
  value = new SpyResultSet(value, spyDriver);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a description of the foreign key columns in the foreign key
 * table that reference the primary key columns of the primary key
 * table (describe how one table imports another's key.) This
 * should normally return a single foreign key/primary key pair
 * (most tables only import a foreign key from a table once.)  They
 * are ordered by FKTABLE_CAT, FKTABLE_SCHEM, FKTABLE_NAME, and
 * KEY_SEQ.
 *
 * <P>Each foreign key column description has the following columns:
 *  <OL>
 *  <LI><B>PKTABLE_CAT</B> String => primary key table catalog
 *      being imported (may be null)
 *  <LI><B>PKTABLE_SCHEM</B> String => primary key table schema
 *      being imported (may be null)
 *  <LI><B>PKTABLE_NAME</B> String => primary key table name
 *      being imported
 *  <LI><B>PKCOLUMN_NAME</B> String => primary key column name
 *      being imported
 *  <LI><B>FKTABLE_CAT</B> String => foreign key table catalog (may be null)
 *  <LI><B>FKTABLE_SCHEM</B> String => foreign key table schema (may be null)
 *  <LI><B>FKTABLE_NAME</B> String => foreign key table name
 *  <LI><B>FKCOLUMN_NAME</B> String => foreign key column name
 *  <LI><B>KEY_SEQ</B> short => sequence number within foreign key
 *  <LI><B>UPDATE_RULE</B> short => What happens to
 *       foreign key when primary is updated:
 *      <UL>
 *      <LI> importedNoAction - do not allow update of primary
 *               key if it has been imported
 *      <LI> importedKeyCascade - change imported key to agree
 *               with primary key update
 *      <LI> importedKeySetNull - change imported key to NULL if
 *               its primary key has been updated
 *      <LI> importedKeySetDefault - change imported key to default values
 *               if its primary key has been updated
 *      <LI> importedKeyRestrict - same as importedKeyNoAction
 *                                 (for ODBC 2.x compatibility)
 *      </UL>
 *  <LI><B>DELETE_RULE</B> short => What happens to
 *      the foreign key when primary is deleted.
 *      <UL>
 *      <LI> importedKeyNoAction - do not allow delete of primary
 *               key if it has been imported
 *      <LI> importedKeyCascade - delete rows that import a deleted key
 *      <LI> importedKeySetNull - change imported key to NULL if
 *               its primary key has been deleted
 *      <LI> importedKeyRestrict - same as importedKeyNoAction
 *                                 (for ODBC 2.x compatibility)
 *      <LI> importedKeySetDefault - change imported key to default if
 *               its primary key has been deleted
 *      </UL>
 *  <LI><B>FK_NAME</B> String => foreign key name (may be null)
 *  <LI><B>PK_NAME</B> String => primary key name (may be null)
 *  <LI><B>DEFERRABILITY</B> short => can the evaluation of foreign key
 *      constraints be deferred until commit
 *      <UL>
 *      <LI> importedKeyInitiallyDeferred - see SQL92 for definition
 *      <LI> importedKeyInitiallyImmediate - see SQL92 for definition
 *      <LI> importedKeyNotDeferrable - see SQL92 for definition
 *      </UL>
 *  </OL>
 *
 * @param primaryCatalog a catalog name; "" retrieves those without a
 * catalog; null means drop catalog name from the selection criteria
 * @param primarySchema a schema name pattern; "" retrieves those
 * without a schema
 * @param primaryTable the table name that exports the key
 * @param foreignCatalog a catalog name; "" retrieves those without a
 * catalog; null means drop catalog name from the selection criteria
 * @param foreignSchema a schema name pattern; "" retrieves those
 * without a schema
 * @param foreignTable the table name that imports the key
 * @return ResultSet each row is a foreign key column description
 * @see #getImportedKeys
 * @exception SQLException passed through from the underlying database
 */
public final ResultSet getCrossReference(
                              String primaryCatalog,
                              String primarySchema,
                              String primaryTable,
                              String foreignCatalog,
                              String foreignSchema,
                              String foreignTable
                             ) throws SQLException {
  // Six arguments, in two groups of three: the primary-key table first, then the foreign-key
  // table. The log order matches the call order, so the two sides are not mixed up when reading a
  // trace.
  spyDriver.println("\n" + this + ".getCrossReference(String primaryCatalog, String primarySchema, String primaryTable, String foreignCatalog, String foreignSchema, String foreignTable)");
  spyDriver.println("primaryCatalog = " + primaryCatalog);
  spyDriver.println("primarySchema = " + primarySchema);
  spyDriver.println("primaryTable = " + primaryTable);
  spyDriver.println("foreignCatalog = " + foreignCatalog);
  spyDriver.println("foreignSchema = " + foreignSchema);
  spyDriver.println("foreignTable = " + foreignTable);
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  ResultSet value = null;
  try {
   // The arguments are forwarded in exactly the order they were logged. Swapping the two groups
   // would silently ask about the reverse relationship.
   value = realDatabaseMetaData.getCrossReference(primaryCatalog, primarySchema, primaryTable, foreignCatalog, foreignSchema, foreignTable);
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  // The cross-reference rows are returned wrapped.
  value = new SpyResultSet(value, spyDriver);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a description of all the standard SQL types supported by
 * this database. They are ordered by DATA_TYPE and then by how
 * closely the data type maps to the corresponding JDBC SQL type.
 *
 * <P>Each type description has the following columns:
 *  <OL>
 *  <LI><B>TYPE_NAME</B> String => Type name
 *  <LI><B>DATA_TYPE</B> short => SQL data type from java.sql.Types
 *  <LI><B>PRECISION</B> int => maximum precision
 *  <LI><B>LITERAL_PREFIX</B> String => prefix used to quote a literal
 *      (may be null)
 *  <LI><B>LITERAL_SUFFIX</B> String => suffix used to quote a literal
  (may be null)
 *  <LI><B>CREATE_PARAMS</B> String => parameters used in creating
 *      the type (may be null)
 *  <LI><B>NULLABLE</B> short => can you use NULL for this type?
 *      <UL>
 *      <LI> typeNoNulls - does not allow NULL values
 *      <LI> typeNullable - allows NULL values
 *      <LI> typeNullableUnknown - nullability unknown
 *      </UL>
 *  <LI><B>CASE_SENSITIVE</B> Boolean=> is it case sensitive?
 *  <LI><B>SEARCHABLE</B> short => can you use "WHERE" based on this type:
 *      <UL>
 *      <LI> typePredNone - No support
 *      <LI> typePredChar - Only supported with WHERE .. LIKE
 *      <LI> typePredBasic - Supported except for WHERE .. LIKE
 *      <LI> typeSearchable - Supported for all WHERE ..
 *      </UL>
 *  <LI><B>UNSIGNED_ATTRIBUTE</B> Boolean => is it unsigned?
 *  <LI><B>FIXED_PREC_SCALE</B> Boolean => can it be a money value?
 *  <LI><B>AUTO_INCREMENT</B> Boolean => can it be used for an
 *      auto-increment value?
 *  <LI><B>LOCAL_TYPE_NAME</B> String => localized version of type name
 *      (may be null)
 *  <LI><B>MINIMUM_SCALE</B> short => minimum scale supported
 *  <LI><B>MAXIMUM_SCALE</B> short => maximum scale supported
 *  <LI><B>SQL_DATA_TYPE</B> int => unused
 *  <LI><B>SQL_DATETIME_SUB</B> int => unused
 *  <LI><B>NUM_PREC_RADIX</B> int => usually 2 or 10
 *  </OL>
 *
 * <P><B>Note:</B> Applications should does not usually use TYPE_NAME
 * but instead they should use the JDBC type DATA_TYPE.  This is part
 * of a move to database independent SQL type naming.
 *
 * @return ResultSet each row is a SQL type description
 * @exception SQLException passed through from the underlying database
 */
public final ResultSet getTypeInfo() throws SQLException {
  // No arguments; only the header is written before the call.
  spyDriver.println("\n" + this + ".getTypeInfo()");
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  ResultSet value = null;
  try {
   value = realDatabaseMetaData.getTypeInfo();
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  // The type description rows are returned wrapped.
  value = new SpyResultSet(value, spyDriver);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * Get a description of a table's indices and statistics.
 * They are ordered by NON_UNIQUE, TYPE, INDEX_NAME, and
 * ORDINAL_POSITION.
 *
 * <P>Each index column description has the following columns:
 *  <OL>
 *  <LI><B>TABLE_CAT</B> String => table catalog (may be null)
 *  <LI><B>TABLE_SCHEM</B> String => table schema (may be null)
 *  <LI><B>TABLE_NAME</B> String => table name
 *  <LI><B>NON_UNIQUE</B> Boolean => Can index values be non-unique?
 *      false when TYPE is tableIndexStatistic
 *  <LI><B>INDEX_QUALIFIER</B> String => index catalog (may be null);
 *      null when TYPE is tableIndexStatistic
 *  <LI><B>INDEX_NAME</B> String => index name; null when TYPE is
 *      tableIndexStatistic
 *  <LI><B>TYPE</B> short => index type:
 *      <UL>
 *      <LI> tableIndexStatistic - this identifies table statistics that are
 *           returned in conjuction with a table's index descriptions
 *      <LI> tableIndexClustered - this is a clustered index
 *      <LI> tableIndexHashed - this is a hashed index
 *      <LI> tableIndexOther - this is some other style of index
 *      </UL>
 *  <LI><B>ORDINAL_POSITION</B> short => column sequence number
 *      within index; zero when TYPE is tableIndexStatistic
 *  <LI><B>COLUMN_NAME</B> String => column name; null when TYPE is
 *      tableIndexStatistic
 *  <LI><B>ASC_OR_DESC</B> String => column sort sequence, "A" => ascending
 *      "D" => descending, may be null if sort sequence is not supported;
 *      null when TYPE is tableIndexStatistic
 *  <LI><B>CARDINALITY</B> int => When TYPE is tableIndexStatisic then
 *      this is the number of rows in the table; otherwise it is the
 *      number of unique values in the index.
 *  <LI><B>PAGES</B> int => When TYPE is  tableIndexStatisic then
 *      this is the number of pages used for the table, otherwise it
 *      is the number of pages used for the current index.
 *  <LI><B>FILTER_CONDITION</B> String => Filter condition, if any.
 *      (may be null)
 *  </OL>
 *
 * @param catalog a catalog name; "" retrieves those without a catalog;
 * null means drop catalog name from the selection criteria
 * @param schema a schema name pattern; "" retrieves those without a schema
 * @param table a table name
 * @param unique when true, return only indices for unique values;
 * when false, return indices regardless of whether unique or not
 * @param approximate when true, result is allowed to reflect approximate
 * or out of data values; when false, results are requested to be
 * accurate
 * @return ResultSet each row is an index column description
 * @exception SQLException passed through from the underlying database
 */
public final ResultSet getIndexInfo(String catalog, String schema, String table,
                                     boolean unique, boolean approximate) throws SQLException {
  // unique and approximate are booleans and always log as true or false. Both are forwarded
  // unchanged.
  spyDriver.println("\n" + this + ".getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate)");
  spyDriver.println("catalog = " + catalog);
  spyDriver.println("schema = " + schema);
  spyDriver.println("table = " + table);
  spyDriver.println("unique = " + unique);
  spyDriver.println("approximate = " + approximate);
  PrintStream str = DriverManager.getLogStream();
  spyDriver.setLogStream(null);
  ResultSet value = null;
  try {
   value = realDatabaseMetaData.getIndexInfo(catalog, schema, table, unique, approximate);
  } catch (Throwable e) {
   spyDriver.setLogStream(str);
   throw spyDriver.sqlException(e);
  }
  spyDriver.setLogStream(str);
  // The index rows are returned wrapped. This includes any statistic rows the real object returns,
  // which are traced the same way.
  value = new SpyResultSet(value, spyDriver);
  spyDriver.println("OK (" + value + ")");
  return value;
}

/**
 * This is used in every log header and in "OK" lines that print the wrapper. It identifies the
 * wrapper only by its id, never by the wrapped object.
 */
public final String toString() {
  return "DatabaseMetaData[" + id + "]";
}

/**
 * The methods below pass straight through to the wrapped object, with no logging and no change
 * to the log stream. The objects they return are the driver's own, so nothing done on them is
 * traced.
 */
public boolean supportsResultSetType(int type) throws SQLException {
  return realDatabaseMetaData.supportsResultSetType(type);
}

public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException {
  return realDatabaseMetaData.supportsResultSetConcurrency(type, concurrency);
}

public boolean ownUpdatesAreVisible(int type) throws SQLException {
  return realDatabaseMetaData.ownUpdatesAreVisible(type);
}

public boolean ownDeletesAreVisible(int type) throws SQLException {
  return realDatabaseMetaData.ownDeletesAreVisible(type);
}

public boolean ownInsertsAreVisible(int type) throws SQLException {
  return realDatabaseMetaData.ownInsertsAreVisible(type);
}

public boolean othersUpdatesAreVisible(int type) throws SQLException {
  return realDatabaseMetaData.othersUpdatesAreVisible(type);
}

public boolean othersDeletesAreVisible(int type) throws SQLException {
  return realDatabaseMetaData.othersDeletesAreVisible(type);
}

public boolean othersInsertsAreVisible(int type) throws SQLException {
  return realDatabaseMetaData.othersInsertsAreVisible(type);
}

public boolean updatesAreDetected(int type) throws SQLException {
  return realDatabaseMetaData.updatesAreDetected(type);
}

public boolean deletesAreDetected(int type) throws SQLException {
  return realDatabaseMetaData.deletesAreDetected(type);
}

public boolean insertsAreDetected(int type) throws SQLException {
  return realDatabaseMetaData.insertsAreDetected(type);
}

public boolean supportsBatchUpdates() throws SQLException {
  return realDatabaseMetaData.supportsBatchUpdates();
}

public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException {
  return realDatabaseMetaData.getUDTs(catalog, schemaPattern, typeNamePattern, types);
}

public Connection getConnection() throws SQLException {
  return realDatabaseMetaData.getConnection();
}

public boolean supportsSavepoints() throws SQLException {
  return realDatabaseMetaData.supportsSavepoints();
}

public boolean supportsNamedParameters() throws SQLException {
  return realDatabaseMetaData.supportsNamedParameters();
}

public boolean supportsMultipleOpenResults() throws SQLException {
  return realDatabaseMetaData.supportsMultipleOpenResults();
}

public boolean supportsGetGeneratedKeys() throws SQLException {
  return realDatabaseMetaData.supportsGetGeneratedKeys();
}

public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException {
  return realDatabaseMetaData.getSuperTypes(catalog, schemaPattern, typeNamePattern);
}

public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
  return realDatabaseMetaData.getSuperTables(catalog, schemaPattern, tableNamePattern);
}

public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException {
  return realDatabaseMetaData.getAttributes(catalog, schemaPattern, typeNamePattern, attributeNamePattern);
}

public boolean supportsResultSetHoldability(int holdability) throws SQLException {
  return realDatabaseMetaData.supportsResultSetHoldability(holdability);
}

public int getResultSetHoldability() throws SQLException {
  return realDatabaseMetaData.getResultSetHoldability();
}

public int getDatabaseMajorVersion() throws SQLException {
  return realDatabaseMetaData.getDatabaseMajorVersion();
}

public int getDatabaseMinorVersion() throws SQLException {
  return realDatabaseMetaData.getDatabaseMinorVersion();
}

public int getJDBCMajorVersion() throws SQLException {
  return realDatabaseMetaData.getJDBCMajorVersion();
}

public int getJDBCMinorVersion() throws SQLException {
  return realDatabaseMetaData.getJDBCMinorVersion();
}

public int getSQLStateType() throws SQLException {
  return realDatabaseMetaData.getSQLStateType();
}

public boolean locatorsUpdateCopy() throws SQLException {
  return realDatabaseMetaData.locatorsUpdateCopy();
}

public boolean supportsStatementPooling() throws SQLException {
  return realDatabaseMetaData.supportsStatementPooling();
}

public RowIdLifetime getRowIdLifetime() throws SQLException {
  return realDatabaseMetaData.getRowIdLifetime();
}

public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
  return realDatabaseMetaData.getSchemas(catalog, schemaPattern);
}

public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
  return realDatabaseMetaData.supportsStoredFunctionsUsingCallSyntax();
}

public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
  return realDatabaseMetaData.autoCommitFailureClosesAllResultSets();
}

public ResultSet getClientInfoProperties() throws SQLException {
  return realDatabaseMetaData.getClientInfoProperties();
}

public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
  return realDatabaseMetaData.getFunctions(catalog, schemaPattern, functionNamePattern);
}

public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
  return realDatabaseMetaData.getFunctionColumns(catalog, schemaPattern, functionNamePattern, columnNamePattern);
}

public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
  return realDatabaseMetaData.getPseudoColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
}

public boolean generatedKeyAlwaysReturned() throws SQLException {
  return realDatabaseMetaData.generatedKeyAlwaysReturned();
}

public <T> T unwrap(Class<T> iface) throws SQLException {
  return realDatabaseMetaData.unwrap(iface);
}

public boolean isWrapperFor(Class<?> iface) throws SQLException {
  return realDatabaseMetaData.isWrapperFor(iface);
}

 /**
  * Set once in the constructor and never reassigned in this class.
  */
 private DatabaseMetaData realDatabaseMetaData;
 /**
  * Set once in the constructor. Every method uses it, so a null here would fail at the first
  * println.
  */
 private SpyDriver spyDriver;
 /**
  * A per-instance copy of the counter, taken at construction time. Later instances do not change
  * it.
  */
 private int id;
 /**
  * A class-wide counter shared by every instance. Its only job is to hand out the next id in the
  * constructor.
  */
 private static int Id;

}
