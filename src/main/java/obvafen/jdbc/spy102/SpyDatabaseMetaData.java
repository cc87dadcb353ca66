/*
 * Wraps a real DatabaseMetaData and forwards each query to it, writing a trace around the
 * forwarded call. Each delegating method runs the same sequence. It prints a header made of this
 * object's toString plus the method signature, then prints any arguments as name = value lines. It
 * saves the stream DriverManager reports and hands null to spyDriver.setLogStream while the real
 * call runs. It then puts the saved stream back and prints OK followed by the result in
 * parentheses. Where the method declares SQLException, any Throwable from the real object is
 * caught, the stream is restored first, and the exception built by spyDriver.sqlException is
 * thrown instead. ResultSet answers come back inside a SpyResultSet given the same spyDriver, and
 * a static counter numbers each instance for its log lines.
 */
package obvafen.jdbc.spy102;

import java.io.PrintStream;

import jdbc.sql.DatabaseMetaData;
import jdbc.sql.DriverManager;
import jdbc.sql.ResultSet;
import jdbc.sql.SQLException;

// Logs each call and its result through the spy driver; the log stream is muted while the real driver runs.
public class SpyDatabaseMetaData implements DatabaseMetaData {

    /**
     * Package-private, so only code in this package can build the wrapper. It stores the real
     * object and the driver and takes the next number from the static counter. Id starts at 0 and
     * is pre-incremented, so the first wrapper created is numbered 1 and logs as
     * DatabaseMetaData[1], and the second as DatabaseMetaData[2].
     */
    SpyDatabaseMetaData(DatabaseMetaData realDatabaseMetaData, SpyDriver spyDriver) {
        this.realDatabaseMetaData = realDatabaseMetaData;
        this.spyDriver = spyDriver;
        // The shared counter is bumped before its value is stored, so numbering begins at 1 rather
        // than 0, and the number stays fixed for the life of this wrapper.
        id = ++Id;
    }

    /**
     * Forwards the query and logs the boolean answer. Its sequence of header, save, mute, call,
     * restore and OK line is the template the other delegating methods repeat, with only the
     * forwarded call, the logged arguments and the result type changed.
     */
    public final boolean allProceduresAreCallable()
        throws SQLException
    {
        // The leading newline leaves a blank line before each call's trace. Concatenating this
        // invokes toString, so the header reads DatabaseMetaData[1].allProceduresAreCallable() for
        // the first wrapper created.
        spyDriver.println("\n" + this + ".allProceduresAreCallable()");
        // The stream in place before the call is captured here so the same object can be put back
        // on both the success path and the failure path.
        PrintStream printstream = DriverManager.getLogStream();
        // Null is handed to the spy driver for the length of the real call. Everything between
        // this step and the restore runs in that muted window, including any work the real object
        // does.
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.allProceduresAreCallable();
        }
        catch (Throwable e) {
            // The restore has to come before the throw. Without it the stream would remain null
            // after this call returns abruptly, and later traces written through it would be lost.
            spyDriver.setLogStream(printstream);
            // The caller receives whatever spyDriver.sqlException builds from e, not e itself. A
            // failed call produces a header line but no OK line.
            throw spyDriver.sqlException(e);
        }
        // Restoring before printing keeps the result line outside the muted window, so each
        // successful call leaves a header and an OK entry as a pair.
        spyDriver.setLogStream(printstream);
        // StringBuffer.append(boolean) renders the flag as text, so the line reads OK (true) or OK
        // (false). The value returned is the one the real object gave, unchanged.
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards allTablesAreSelectable through the same mute-call-restore sequence. There is no
     * caching, so each call reaches the real object again and writes a fresh header and OK pair to
     * the trace.
     */
    public final boolean allTablesAreSelectable()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".allTablesAreSelectable()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.allTablesAreSelectable();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards the URL query and logs the string exactly as returned. StringBuffer.append(String)
     * writes a null reference as the four letters null, so a null answer logs as OK (null) and
     * null is still returned to the caller.
     */
    public final String getURL()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getURL()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getURL();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Logs the user name inside the OK line in full, so a returned value of app_user appears as OK
     * (app_user). A failure from the real object is wrapped and rethrown after the stream is
     * restored.
     */
    public final String getUserName()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getUserName()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getUserName();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards isReadOnly and returns the boolean as received. Because the header is printed
     * before the real call, a call that throws still leaves its header in the log, followed by no
     * OK line.
     */
    public final boolean isReadOnly()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".isReadOnly()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.isReadOnly();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards nullsAreSortedHigh. This and the other three null-ordering queries each get their
     * own header, so a caller probing all four leaves four separate header and OK pairs.
     */
    public final boolean nullsAreSortedHigh()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".nullsAreSortedHigh()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.nullsAreSortedHigh();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards nullsAreSortedLow with the same save, mute, call and restore steps. The real
     * object's answer is neither checked against nullsAreSortedHigh nor altered before it is
     * logged and returned.
     */
    public final boolean nullsAreSortedLow()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".nullsAreSortedLow()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.nullsAreSortedLow();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards nullsAreSortedAtStart. Any Throwable, including an unchecked one, is converted by
     * spyDriver.sqlException after the saved stream is put back.
     */
    public final boolean nullsAreSortedAtStart()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".nullsAreSortedAtStart()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.nullsAreSortedAtStart();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards nullsAreSortedAtEnd and logs the flag as OK (true) or OK (false). The muted window
     * covers only the delegated call, not the header or the result line.
     */
    public final boolean nullsAreSortedAtEnd()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".nullsAreSortedAtEnd()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.nullsAreSortedAtEnd();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards the product-name query. The string is appended verbatim into the OK line, so a name
     * containing spaces or parentheses appears as is, for example OK (Some DB (embedded)).
     */
    public final String getDatabaseProductName()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getDatabaseProductName()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getDatabaseProductName();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards the product-version query. The version text is logged and returned unparsed, so a
     * value such as 10.4 appears as OK (10.4).
     */
    public final String getDatabaseProductVersion()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getDatabaseProductVersion()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getDatabaseProductVersion();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getDriverName and logs the real driver's answer. This wrapper reports the real
     * object's value, not anything about the spy layer itself.
     */
    public final String getDriverName()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getDriverName()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getDriverName();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getDriverVersion. The string comes straight from the real object, and a null logs
     * as OK (null).
     */
    public final String getDriverVersion()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getDriverVersion()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getDriverVersion();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Declares no checked exception, so the real call is made without the try/catch used by the
     * other delegating methods and nothing is passed through spyDriver.sqlException. The int
     * answer, for example 4, logs as OK (4).
     */
    public final int getDriverMajorVersion()
    {
        spyDriver.println("\n" + this + ".getDriverMajorVersion()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        // The result is read inside the muted window, and the saved stream is restored on the next
        // step before anything is printed.
        int result = realDatabaseMetaData.getDriverMajorVersion();
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Declares no checked exception, so, like getDriverMajorVersion, the call runs without the
     * catch-and-wrap step. A returned 2 logs as OK (2).
     */
    public final int getDriverMinorVersion()
    {
        spyDriver.println("\n" + this + ".getDriverMinorVersion()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result = realDatabaseMetaData.getDriverMinorVersion();
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards usesLocalFiles and returns the boolean as the real object reports it, logged in the
     * usual OK (...) form after the stream is restored.
     */
    public final boolean usesLocalFiles()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".usesLocalFiles()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.usesLocalFiles();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards usesLocalFilePerTable. The answer is read fresh on each call, because the wrapper
     * keeps no state besides the delegate, the driver and its number.
     */
    public final boolean usesLocalFilePerTable()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".usesLocalFilePerTable()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.usesLocalFilePerTable();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsMixedCaseIdentifiers. This and the seven identifier-case queries that
     * follow differ only in the forwarded call and the method name printed in the header.
     */
    public final boolean supportsMixedCaseIdentifiers()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsMixedCaseIdentifiers()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsMixedCaseIdentifiers();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards storesUpperCaseIdentifiers. The header is printed even if the real call then
     * throws, so an exception in the trace can be matched to the query that caused it.
     */
    public final boolean storesUpperCaseIdentifiers()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".storesUpperCaseIdentifiers()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.storesUpperCaseIdentifiers();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards storesLowerCaseIdentifiers through the mute-call-restore steps, and logs and
     * returns the flag unchanged.
     */
    public final boolean storesLowerCaseIdentifiers()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".storesLowerCaseIdentifiers()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.storesLowerCaseIdentifiers();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards storesMixedCaseIdentifiers. Nothing here compares its answer with the other case
     * queries; each value is reported exactly as the real object returns it.
     */
    public final boolean storesMixedCaseIdentifiers()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".storesMixedCaseIdentifiers()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.storesMixedCaseIdentifiers();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsMixedCaseQuotedIdentifiers. It is the quoted-identifier counterpart of the
     * unquoted query above and has its own distinct header text.
     */
    public final boolean supportsMixedCaseQuotedIdentifiers()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsMixedCaseQuotedIdentifiers()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsMixedCaseQuotedIdentifiers();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards storesUpperCaseQuotedIdentifiers, restoring the saved stream on both the normal and
     * the exceptional path before anything else is logged.
     */
    public final boolean storesUpperCaseQuotedIdentifiers()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".storesUpperCaseQuotedIdentifiers()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.storesUpperCaseQuotedIdentifiers();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards storesLowerCaseQuotedIdentifiers and logs OK (true) or OK (false) once the stream
     * is back in place.
     */
    public final boolean storesLowerCaseQuotedIdentifiers()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".storesLowerCaseQuotedIdentifiers()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.storesLowerCaseQuotedIdentifiers();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards storesMixedCaseQuotedIdentifiers. A Throwable from the real object is rethrown as
     * whatever spyDriver.sqlException produces, after the stream is restored.
     */
    public final boolean storesMixedCaseQuotedIdentifiers()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".storesMixedCaseQuotedIdentifiers()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.storesMixedCaseQuotedIdentifiers();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards the identifier quote string. It is logged between the parentheses with no escaping,
     * so a single double-quote character returned by the real object shows as OK (").
     */
    public final String getIdentifierQuoteString()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getIdentifierQuoteString()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getIdentifierQuoteString();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getSQLKeywords. A long comma-separated list returned by the real object is written
     * whole onto one OK line, for example OK (A,B,C).
     */
    public final String getSQLKeywords()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getSQLKeywords()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getSQLKeywords();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getNumericFunctions and logs the returned list verbatim. Nothing is split or
     * counted before the value is returned.
     */
    public final String getNumericFunctions()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getNumericFunctions()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getNumericFunctions();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getStringFunctions. The result is passed back untouched after being appended to the
     * OK line.
     */
    public final String getStringFunctions()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getStringFunctions()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getStringFunctions();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getSystemFunctions. An empty string from the real object logs as OK (), which tells
     * it apart from a null answer, logged as OK (null).
     */
    public final String getSystemFunctions()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getSystemFunctions()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getSystemFunctions();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getTimeDateFunctions through the usual save, mute, call, restore and log steps.
     */
    public final String getTimeDateFunctions()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getTimeDateFunctions()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getTimeDateFunctions();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards the search-string escape. The escape text is logged literally, so a backslash
     * answer appears as OK (\) with nothing doubled.
     */
    public final String getSearchStringEscape()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getSearchStringEscape()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getSearchStringEscape();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getExtraNameCharacters. A string with no extra characters logs as OK (), with
     * nothing between the parentheses.
     */
    public final String getExtraNameCharacters()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getExtraNameCharacters()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getExtraNameCharacters();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsAlterTableWithAddColumn and logs the boolean once the muted window has
     * closed.
     */
    public final boolean supportsAlterTableWithAddColumn()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsAlterTableWithAddColumn()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsAlterTableWithAddColumn();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsAlterTableWithDropColumn. Its trace is independent of the add-column query,
     * and each call reaches the real object again.
     */
    public final boolean supportsAlterTableWithDropColumn()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsAlterTableWithDropColumn()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsAlterTableWithDropColumn();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsColumnAliasing. The flag is returned exactly as received, so this wrapper
     * does not change what callers decide from it.
     */
    public final boolean supportsColumnAliasing()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsColumnAliasing()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsColumnAliasing();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards nullPlusNonNullIsNull and logs the answer as OK (true) or OK (false).
     */
    public final boolean nullPlusNonNullIsNull()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".nullPlusNonNullIsNull()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.nullPlusNonNullIsNull();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * The no-argument overload. Its header reads supportsConvert(), so the trace tells it apart
     * from the two-int form, which prints its full parameter list and values.
     */
    public final boolean supportsConvert()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsConvert()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsConvert();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Logs both type codes as plain integers before the stream is muted, for example fromType = 3
     * and toType = 5, then the boolean answer. The codes are printed as received and not
     * translated.
     */
    public final boolean supportsConvert(int fromType, int toType)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsConvert(int fromType, int toType)");
        spyDriver.println("fromType = " + fromType);
        spyDriver.println("toType = " + toType);
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsConvert(fromType, toType);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsTableCorrelationNames and returns the flag. A failure from the real object
     * still restores the stream first, so later traces are written.
     */
    public final boolean supportsTableCorrelationNames()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsTableCorrelationNames()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsTableCorrelationNames();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsDifferentTableCorrelationNames. Each call writes its own header, even when
     * called straight after supportsTableCorrelationNames.
     */
    public final boolean supportsDifferentTableCorrelationNames()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsDifferentTableCorrelationNames()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsDifferentTableCorrelationNames();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsExpressionsInOrderBy through the same mute window and logs the result
     * afterwards.
     */
    public final boolean supportsExpressionsInOrderBy()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsExpressionsInOrderBy()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsExpressionsInOrderBy();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsOrderByUnrelated. The boolean is rendered by StringBuffer.append and
     * returned as the real object gave it.
     */
    public final boolean supportsOrderByUnrelated()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsOrderByUnrelated()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsOrderByUnrelated();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsGroupBy. This and the two GROUP BY variants that follow are traced
     * separately, one header and OK line per call.
     */
    public final boolean supportsGroupBy()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsGroupBy()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsGroupBy();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsGroupByUnrelated, logging OK (false) when the real object answers false.
     */
    public final boolean supportsGroupByUnrelated()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsGroupByUnrelated()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsGroupByUnrelated();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsGroupByBeyondSelect. The stream is put back before the result is printed,
     * keeping the OK line outside the muted window.
     */
    public final boolean supportsGroupByBeyondSelect()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsGroupByBeyondSelect()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsGroupByBeyondSelect();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsLikeEscapeClause and returns its answer. A Throwable from the real object
     * becomes the exception built by spyDriver.sqlException.
     */
    public final boolean supportsLikeEscapeClause()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsLikeEscapeClause()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsLikeEscapeClause();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsMultipleResultSets and logs the flag. No result set is created here; only
     * the boolean passes through.
     */
    public final boolean supportsMultipleResultSets()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsMultipleResultSets()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsMultipleResultSets();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsMultipleTransactions with the standard header, mute, call, restore and OK
     * sequence.
     */
    public final boolean supportsMultipleTransactions()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsMultipleTransactions()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsMultipleTransactions();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsNonNullableColumns. The answer is logged and returned unchanged.
     */
    public final boolean supportsNonNullableColumns()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsNonNullableColumns()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsNonNullableColumns();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsMinimumSQLGrammar. This and the core and extended grammar queries each
     * write their own trace entry.
     */
    public final boolean supportsMinimumSQLGrammar()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsMinimumSQLGrammar()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsMinimumSQLGrammar();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsCoreSQLGrammar, restoring the saved stream on either path before logging or
     * rethrowing.
     */
    public final boolean supportsCoreSQLGrammar()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsCoreSQLGrammar()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsCoreSQLGrammar();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsExtendedSQLGrammar. The result is independent of the two grammar queries
     * above as far as this wrapper is concerned; it checks nothing across them.
     */
    public final boolean supportsExtendedSQLGrammar()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsExtendedSQLGrammar()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsExtendedSQLGrammar();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsANSI92EntryLevelSQL and logs OK (true) or OK (false).
     */
    public final boolean supportsANSI92EntryLevelSQL()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsANSI92EntryLevelSQL()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsANSI92EntryLevelSQL();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsANSI92IntermediateSQL. Its header carries this wrapper's number, so traces
     * from two wrappers can be told apart, for example DatabaseMetaData[1] and
     * DatabaseMetaData[2].
     */
    public final boolean supportsANSI92IntermediateSQL()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsANSI92IntermediateSQL()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsANSI92IntermediateSQL();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsANSI92FullSQL. A failure leaves a header with no OK line, followed by
     * whatever spyDriver.sqlException reports.
     */
    public final boolean supportsANSI92FullSQL()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsANSI92FullSQL()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsANSI92FullSQL();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsIntegrityEnhancementFacility and returns the boolean unchanged after
     * logging it.
     */
    public final boolean supportsIntegrityEnhancementFacility()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsIntegrityEnhancementFacility()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsIntegrityEnhancementFacility();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsOuterJoins. This and the full and limited outer-join queries are separate
     * calls with separate trace entries.
     */
    public final boolean supportsOuterJoins()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsOuterJoins()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsOuterJoins();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsFullOuterJoins through the muted delegated call and logs the result once
     * the stream is restored.
     */
    public final boolean supportsFullOuterJoins()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsFullOuterJoins()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsFullOuterJoins();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsLimitedOuterJoins. Nothing derives this flag from the other two outer-join
     * answers; it comes straight from the real object.
     */
    public final boolean supportsLimitedOuterJoins()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsLimitedOuterJoins()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsLimitedOuterJoins();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getSchemaTerm and logs the term verbatim, so a returned schema appears as OK
     * (schema).
     */
    public final String getSchemaTerm()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getSchemaTerm()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getSchemaTerm();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getProcedureTerm. A null term logs as OK (null) and is returned as null.
     */
    public final String getProcedureTerm()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getProcedureTerm()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getProcedureTerm();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getCatalogTerm. The string goes into the OK line without quoting, so surrounding
     * spaces in the value are hard to see in the trace.
     */
    public final String getCatalogTerm()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getCatalogTerm()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getCatalogTerm();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards isCatalogAtStart and logs the boolean after the stream is restored.
     */
    public final boolean isCatalogAtStart()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".isCatalogAtStart()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.isCatalogAtStart();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getCatalogSeparator. A one-character separator such as a dot logs as OK (.), and
     * the same string is returned.
     */
    public final String getCatalogSeparator()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getCatalogSeparator()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try {
            result = realDatabaseMetaData.getCatalogSeparator();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsSchemasInDataManipulation. This and the four schema-usage queries after it
     * differ only in the forwarded call and the header text.
     */
    public final boolean supportsSchemasInDataManipulation()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsSchemasInDataManipulation()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsSchemasInDataManipulation();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsSchemasInProcedureCalls with the usual save, mute, call and restore steps.
     */
    public final boolean supportsSchemasInProcedureCalls()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsSchemasInProcedureCalls()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsSchemasInProcedureCalls();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsSchemasInTableDefinitions and returns the flag as the real object reports
     * it.
     */
    public final boolean supportsSchemasInTableDefinitions()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsSchemasInTableDefinitions()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsSchemasInTableDefinitions();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsSchemasInIndexDefinitions. A thrown Throwable is converted only after the
     * saved stream is back in place.
     */
    public final boolean supportsSchemasInIndexDefinitions()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsSchemasInIndexDefinitions()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsSchemasInIndexDefinitions();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsSchemasInPrivilegeDefinitions and logs OK (true) or OK (false).
     */
    public final boolean supportsSchemasInPrivilegeDefinitions()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsSchemasInPrivilegeDefinitions()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsSchemasInPrivilegeDefinitions();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsCatalogsInDataManipulation. This and the four catalog-usage queries mirror
     * the schema group above.
     */
    public final boolean supportsCatalogsInDataManipulation()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsCatalogsInDataManipulation()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsCatalogsInDataManipulation();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsCatalogsInProcedureCalls and returns the unchanged answer after logging it.
     */
    public final boolean supportsCatalogsInProcedureCalls()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsCatalogsInProcedureCalls()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsCatalogsInProcedureCalls();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsCatalogsInTableDefinitions. Its header is written before the muted window
     * opens, so it appears even if the call fails.
     */
    public final boolean supportsCatalogsInTableDefinitions()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsCatalogsInTableDefinitions()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsCatalogsInTableDefinitions();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsCatalogsInIndexDefinitions using the same save and restore of the stream
     * around the delegated call.
     */
    public final boolean supportsCatalogsInIndexDefinitions()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsCatalogsInIndexDefinitions()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsCatalogsInIndexDefinitions();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsCatalogsInPrivilegeDefinitions and logs the flag once logging is active
     * again.
     */
    public final boolean supportsCatalogsInPrivilegeDefinitions()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsCatalogsInPrivilegeDefinitions()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsCatalogsInPrivilegeDefinitions();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsPositionedDelete. The boolean passes through unchanged, logged as OK (true)
     * or OK (false).
     */
    public final boolean supportsPositionedDelete()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsPositionedDelete()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsPositionedDelete();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsPositionedUpdate; it is traced separately from the delete query even though
     * the steps are identical.
     */
    public final boolean supportsPositionedUpdate()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsPositionedUpdate()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsPositionedUpdate();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsSelectForUpdate and logs the answer after restoring the stream.
     */
    public final boolean supportsSelectForUpdate()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsSelectForUpdate()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsSelectForUpdate();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsStoredProcedures. The real object is consulted on each call, because no
     * answer is cached in this wrapper.
     */
    public final boolean supportsStoredProcedures()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsStoredProcedures()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsStoredProcedures();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsSubqueriesInComparisons. This and the four subquery queries that follow
     * each produce their own header and OK pair.
     */
    public final boolean supportsSubqueriesInComparisons()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsSubqueriesInComparisons()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsSubqueriesInComparisons();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsSubqueriesInExists and returns the flag as received.
     */
    public final boolean supportsSubqueriesInExists()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsSubqueriesInExists()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsSubqueriesInExists();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsSubqueriesInIns with the standard mute-call-restore steps.
     */
    public final boolean supportsSubqueriesInIns()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsSubqueriesInIns()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsSubqueriesInIns();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsSubqueriesInQuantifieds. A failure is rethrown through
     * spyDriver.sqlException once the stream has been put back.
     */
    public final boolean supportsSubqueriesInQuantifieds()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsSubqueriesInQuantifieds()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsSubqueriesInQuantifieds();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsCorrelatedSubqueries and logs the boolean answer.
     */
    public final boolean supportsCorrelatedSubqueries()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsCorrelatedSubqueries()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsCorrelatedSubqueries();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsUnion. Its answer is logged and returned independently of supportsUnionAll.
     */
    public final boolean supportsUnion()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsUnion()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsUnion();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsUnionAll and logs OK (true) or OK (false) after the muted call.
     */
    public final boolean supportsUnionAll()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsUnionAll()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsUnionAll();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsOpenCursorsAcrossCommit. This and the three open-cursor and open-statement
     * queries after it follow the identical sequence.
     */
    public final boolean supportsOpenCursorsAcrossCommit()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsOpenCursorsAcrossCommit()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsOpenCursorsAcrossCommit();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsOpenCursorsAcrossRollback and returns the flag unchanged.
     */
    public final boolean supportsOpenCursorsAcrossRollback()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsOpenCursorsAcrossRollback()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsOpenCursorsAcrossRollback();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsOpenStatementsAcrossCommit. The header names the method, so commit and
     * rollback answers can be told apart in the trace.
     */
    public final boolean supportsOpenStatementsAcrossCommit()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsOpenStatementsAcrossCommit()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsOpenStatementsAcrossCommit();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsOpenStatementsAcrossRollback and logs the answer once the stream is
     * restored.
     */
    public final boolean supportsOpenStatementsAcrossRollback()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsOpenStatementsAcrossRollback()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsOpenStatementsAcrossRollback();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxBinaryLiteralLength. The int is appended in decimal, so 16000 logs as OK
     * (16000), and the same value is returned.
     */
    public final int getMaxBinaryLiteralLength()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxBinaryLiteralLength()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxBinaryLiteralLength();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxCharLiteralLength and logs the int as returned. A 0 from the real object logs
     * as OK (0) and is passed on unchanged.
     */
    public final int getMaxCharLiteralLength()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxCharLiteralLength()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxCharLiteralLength();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxColumnNameLength. This and the other getMax queries share the int form of the
     * template and do no range checking.
     */
    public final int getMaxColumnNameLength()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxColumnNameLength()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxColumnNameLength();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxColumnsInGroupBy. A negative int, if the real object returned one, would be
     * logged and returned as is, for example OK (-1).
     */
    public final int getMaxColumnsInGroupBy()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxColumnsInGroupBy()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxColumnsInGroupBy();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxColumnsInIndex and logs the count once the stream is back in place.
     */
    public final int getMaxColumnsInIndex()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxColumnsInIndex()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxColumnsInIndex();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxColumnsInOrderBy. The value is read inside the muted window and printed only
     * after it closes.
     */
    public final int getMaxColumnsInOrderBy()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxColumnsInOrderBy()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxColumnsInOrderBy();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxColumnsInSelect and returns the int unchanged after logging it as OK (n).
     */
    public final int getMaxColumnsInSelect()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxColumnsInSelect()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxColumnsInSelect();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxColumnsInTable. A Throwable from the real object ends the call with a wrapped
     * exception and no OK line.
     */
    public final int getMaxColumnsInTable()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxColumnsInTable()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxColumnsInTable();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxConnections. The int is logged as received, for example OK (100).
     */
    public final int getMaxConnections()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxConnections()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxConnections();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxCursorNameLength with the usual header, muted call, restore and OK line.
     */
    public final int getMaxCursorNameLength()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxCursorNameLength()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxCursorNameLength();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxIndexLength and returns the real object's int unaltered.
     */
    public final int getMaxIndexLength()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxIndexLength()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxIndexLength();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxSchemaNameLength. Each call gets a new header, because results are not cached
     * between calls.
     */
    public final int getMaxSchemaNameLength()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxSchemaNameLength()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxSchemaNameLength();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxProcedureNameLength and logs the value in decimal once logging is active
     * again.
     */
    public final int getMaxProcedureNameLength()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxProcedureNameLength()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxProcedureNameLength();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxCatalogNameLength. Failures are converted by spyDriver.sqlException after the
     * saved stream is restored.
     */
    public final int getMaxCatalogNameLength()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxCatalogNameLength()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxCatalogNameLength();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxRowSize. The int is logged as OK (n), and whether blobs count toward it is a
     * separate query.
     */
    public final int getMaxRowSize()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxRowSize()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxRowSize();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards doesMaxRowSizeIncludeBlobs. Its boolean is traced on its own line, independent of
     * the getMaxRowSize entry.
     */
    public final boolean doesMaxRowSizeIncludeBlobs()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".doesMaxRowSizeIncludeBlobs()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.doesMaxRowSizeIncludeBlobs();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxStatementLength and returns the int after logging it.
     */
    public final int getMaxStatementLength()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxStatementLength()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxStatementLength();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxStatements. The count passes through unchanged, for example OK (0) for a
     * returned zero.
     */
    public final int getMaxStatements()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxStatements()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxStatements();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxTableNameLength through the same save, mute, call and restore steps.
     */
    public final int getMaxTableNameLength()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxTableNameLength()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxTableNameLength();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxTablesInSelect and logs the int answer once the stream is restored.
     */
    public final int getMaxTablesInSelect()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxTablesInSelect()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxTablesInSelect();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getMaxUserNameLength, the last of the getMax queries, with the identical int
     * handling.
     */
    public final int getMaxUserNameLength()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getMaxUserNameLength()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getMaxUserNameLength();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getDefaultTransactionIsolation. The level is logged as a bare integer, for example
     * OK (2), without translating the code into a name.
     */
    public final int getDefaultTransactionIsolation()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getDefaultTransactionIsolation()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try {
            result = realDatabaseMetaData.getDefaultTransactionIsolation();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsTransactions and returns the boolean as received.
     */
    public final boolean supportsTransactions()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsTransactions()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsTransactions();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Logs the requested level before muting, for example level = 8, so the trace shows which
     * level each answer belongs to when several are probed in turn.
     */
    public final boolean supportsTransactionIsolationLevel(int level)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsTransactionIsolationLevel(int level)");
        spyDriver.println("level = " + level);
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsTransactionIsolationLevel(level);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsDataDefinitionAndDataManipulationTransactions. The long method name is
     * printed in full in the header.
     */
    public final boolean supportsDataDefinitionAndDataManipulationTransactions()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsDataDefinitionAndDataManipulationTransactions()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsDataDefinitionAndDataManipulationTransactions();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards supportsDataManipulationTransactionsOnly. Its answer is not checked against the
     * combined query above; each is logged as the real object reports it.
     */
    public final boolean supportsDataManipulationTransactionsOnly()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".supportsDataManipulationTransactionsOnly()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.supportsDataManipulationTransactionsOnly();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards dataDefinitionCausesTransactionCommit and logs OK (true) or OK (false).
     */
    public final boolean dataDefinitionCausesTransactionCommit()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".dataDefinitionCausesTransactionCommit()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.dataDefinitionCausesTransactionCommit();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards dataDefinitionIgnoredInTransactions, the last boolean query, using the same
     * restore-before-log ordering.
     */
    public final boolean dataDefinitionIgnoredInTransactions()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".dataDefinitionIgnoredInTransactions()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try {
            result = realDatabaseMetaData.dataDefinitionIgnoredInTransactions();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        spyDriver.println((new StringBuffer("OK (")).append(result).append(")").toString());
        return result;
    }

    /**
     * Forwards getProcedures and returns a SpyResultSet wrapping the real result set instead of
     * the raw object. The three arguments are logged first, so a failing lookup still shows what
     * was asked.
     */
    public final ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getProcedures(String catalog, String schemaPattern, String procedureNamePattern)");
        // String concatenation turns a null argument into the text null, so an unrestricted
        // catalog logs as catalog = null rather than failing.
        spyDriver.println("catalog = " + catalog);
        spyDriver.println("schemaPattern = " + schemaPattern);
        spyDriver.println("procedureNamePattern = " + procedureNamePattern);
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        ResultSet result;
        try {
            result = realDatabaseMetaData.getProcedures(catalog, schemaPattern, procedureNamePattern);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        // The wrapper is built only on success and only after the stream is restored, and it is
        // given the same spyDriver as this object.
        SpyResultSet spyResultSet = new SpyResultSet(result, spyDriver);
        // Appending the wrapper calls its toString, so the OK line names the SpyResultSet handed
        // to the caller rather than the real one.
        spyDriver.println((new StringBuffer("OK (")).append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    /**
     * Logs four arguments, one per line in parameter order, then forwards them unchanged and wraps
     * the returned result set in a SpyResultSet.
     */
    public final ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern)");
        spyDriver.println("catalog = " + catalog);
        spyDriver.println("schemaPattern = " + schemaPattern);
        spyDriver.println("procedureNamePattern = " + procedureNamePattern);
        spyDriver.println("columnNamePattern = " + columnNamePattern);
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        ResultSet result;
        try {
            result = realDatabaseMetaData.getProcedureColumns(catalog, schemaPattern, procedureNamePattern, columnNamePattern);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        SpyResultSet spyResultSet = new SpyResultSet(result, spyDriver);
        spyDriver.println((new StringBuffer("OK (")).append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    /**
     * Forwards getTables with the arguments in the same order they were logged, and returns the
     * result wrapped in a SpyResultSet.
     */
    public final ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String types[])
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getTables(String catalog, String schemaPattern, String tableNamePattern, String types[])");
        spyDriver.println("catalog = " + catalog);
        spyDriver.println("schemaPattern = " + schemaPattern);
        spyDriver.println("tableNamePattern = " + tableNamePattern);
        // Concatenating an array prints its type-and-hash form, not its elements, so a two-name
        // array logs as types = [Ljava.lang.String;@ followed by hex digits, and a null array logs
        // as types = null.
        spyDriver.println("types = " + types);
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        ResultSet result;
        try {
            result = realDatabaseMetaData.getTables(catalog, schemaPattern, tableNamePattern, types);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        SpyResultSet spyResultSet = new SpyResultSet(result, spyDriver);
        spyDriver.println((new StringBuffer("OK (")).append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    /**
     * Takes no arguments, so only the header precedes the muted call. The real result set is
     * wrapped in a SpyResultSet before being logged and returned.
     */
    public final ResultSet getSchemas()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getSchemas()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        ResultSet result;
        try {
            result = realDatabaseMetaData.getSchemas();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        SpyResultSet spyResultSet = new SpyResultSet(result, spyDriver);
        spyDriver.println((new StringBuffer("OK (")).append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    /**
     * Forwards getCatalogs and hands back a SpyResultSet built around the real result, given the
     * same spyDriver.
     */
    public final ResultSet getCatalogs()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getCatalogs()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        ResultSet result;
        try {
            result = realDatabaseMetaData.getCatalogs();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        SpyResultSet spyResultSet = new SpyResultSet(result, spyDriver);
        spyDriver.println((new StringBuffer("OK (")).append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    /**
     * Forwards getTableTypes. As with the other result-set queries, the caller never receives the
     * raw object from the real metadata.
     */
    public final ResultSet getTableTypes()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getTableTypes()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        ResultSet result;
        try {
            result = realDatabaseMetaData.getTableTypes();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        SpyResultSet spyResultSet = new SpyResultSet(result, spyDriver);
        spyDriver.println((new StringBuffer("OK (")).append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    /**
     * Logs catalog, schemaPattern, tableNamePattern and columnNamePattern in that order, forwards
     * them, and wraps the result. A pattern such as % is logged literally, as tableNamePattern =
     * %.
     */
    public final ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern)");
        spyDriver.println("catalog = " + catalog);
        spyDriver.println("schemaPattern = " + schemaPattern);
        spyDriver.println("tableNamePattern = " + tableNamePattern);
        spyDriver.println("columnNamePattern = " + columnNamePattern);
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        ResultSet result;
        try {
            result = realDatabaseMetaData.getColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        SpyResultSet spyResultSet = new SpyResultSet(result, spyDriver);
        spyDriver.println((new StringBuffer("OK (")).append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    /**
     * Takes an exact schema and table but a column pattern; all four are logged as name = value
     * before the call, and the result comes back wrapped.
     */
    public final ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern)");
        spyDriver.println("catalog = " + catalog);
        spyDriver.println("schema = " + schema);
        spyDriver.println("table = " + table);
        spyDriver.println("columnNamePattern = " + columnNamePattern);
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        ResultSet result;
        try {
            result = realDatabaseMetaData.getColumnPrivileges(catalog, schema, table, columnNamePattern);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        SpyResultSet spyResultSet = new SpyResultSet(result, spyDriver);
        spyDriver.println((new StringBuffer("OK (")).append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    /**
     * Logs the three lookup arguments, forwards them, and returns the real result inside a
     * SpyResultSet created after logging is restored.
     */
    public final ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern)");
        spyDriver.println("catalog = " + catalog);
        spyDriver.println("schemaPattern = " + schemaPattern);
        spyDriver.println("tableNamePattern = " + tableNamePattern);
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        ResultSet result;
        try {
            result = realDatabaseMetaData.getTablePrivileges(catalog, schemaPattern, tableNamePattern);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        SpyResultSet spyResultSet = new SpyResultSet(result, spyDriver);
        spyDriver.println((new StringBuffer("OK (")).append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    /**
     * Logs the int scope and the boolean nullable alongside the three names, for example scope = 1
     * and nullable = false, then forwards all five and wraps the result.
     */
    public final ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable)");
        spyDriver.println("catalog = " + catalog);
        spyDriver.println("schema = " + schema);
        spyDriver.println("table = " + table);
        spyDriver.println("scope = " + scope);
        spyDriver.println("nullable = " + nullable);
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        ResultSet result;
        try {
            result = realDatabaseMetaData.getBestRowIdentifier(catalog, schema, table, scope, nullable);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        SpyResultSet spyResultSet = new SpyResultSet(result, spyDriver);
        spyDriver.println((new StringBuffer("OK (")).append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    /**
     * Forwards getVersionColumns for the logged catalog, schema and table, and returns a
     * SpyResultSet.
     */
    public final ResultSet getVersionColumns(String catalog, String schema, String table)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getVersionColumns(String catalog, String schema, String table)");
        spyDriver.println("catalog = " + catalog);
        spyDriver.println("schema = " + schema);
        spyDriver.println("table = " + table);
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        ResultSet result;
        try {
            result = realDatabaseMetaData.getVersionColumns(catalog, schema, table);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        SpyResultSet spyResultSet = new SpyResultSet(result, spyDriver);
        spyDriver.println((new StringBuffer("OK (")).append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    /**
     * Forwards getPrimaryKeys with the three logged names and wraps the answer. If the real call
     * throws, no wrapper is created.
     */
    public final ResultSet getPrimaryKeys(String catalog, String schema, String table)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getPrimaryKeys(String catalog, String schema, String table)");
        spyDriver.println("catalog = " + catalog);
        spyDriver.println("schema = " + schema);
        spyDriver.println("table = " + table);
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        ResultSet result;
        try {
            result = realDatabaseMetaData.getPrimaryKeys(catalog, schema, table);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        SpyResultSet spyResultSet = new SpyResultSet(result, spyDriver);
        spyDriver.println((new StringBuffer("OK (")).append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    /**
     * Forwards getImportedKeys. The argument lines appear before the stream is muted, so they are
     * written even when the lookup fails.
     */
    public final ResultSet getImportedKeys(String catalog, String schema, String table)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getImportedKeys(String catalog, String schema, String table)");
        spyDriver.println("catalog = " + catalog);
        spyDriver.println("schema = " + schema);
        spyDriver.println("table = " + table);
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        ResultSet result;
        try {
            result = realDatabaseMetaData.getImportedKeys(catalog, schema, table);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        SpyResultSet spyResultSet = new SpyResultSet(result, spyDriver);
        spyDriver.println((new StringBuffer("OK (")).append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    /**
     * Forwards getExportedKeys with the same three-name logging and SpyResultSet wrapping as
     * getImportedKeys.
     */
    public final ResultSet getExportedKeys(String catalog, String schema, String table)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getExportedKeys(String catalog, String schema, String table)");
        spyDriver.println("catalog = " + catalog);
        spyDriver.println("schema = " + schema);
        spyDriver.println("table = " + table);
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        ResultSet result;
        try {
            result = realDatabaseMetaData.getExportedKeys(catalog, schema, table);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        SpyResultSet spyResultSet = new SpyResultSet(result, spyDriver);
        spyDriver.println((new StringBuffer("OK (")).append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    /**
     * Logs all six names, the three primary ones before the three foreign ones, and forwards them
     * positionally in that same order. Swapping arguments here would silently reverse the
     * relationship queried.
     */
    public final ResultSet getCrossReference(String primaryCatalog, String primarySchema, String primaryTable, String foreignCatalog, String foreignSchema, String foreignTable)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getCrossReference(String primaryCatalog, String primarySchema, String primaryTable, String foreignCatalog, String foreignSchema, String foreignTable)");
        spyDriver.println("primaryCatalog = " + primaryCatalog);
        spyDriver.println("primarySchema = " + primarySchema);
        spyDriver.println("primaryTable = " + primaryTable);
        spyDriver.println("foreignCatalog = " + foreignCatalog);
        spyDriver.println("foreignSchema = " + foreignSchema);
        spyDriver.println("foreignTable = " + foreignTable);
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        ResultSet result;
        try {
            result = realDatabaseMetaData.getCrossReference(primaryCatalog, primarySchema, primaryTable, foreignCatalog, foreignSchema, foreignTable);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        SpyResultSet spyResultSet = new SpyResultSet(result, spyDriver);
        spyDriver.println((new StringBuffer("OK (")).append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    /**
     * Takes no arguments. It forwards getTypeInfo and wraps the returned result set in a
     * SpyResultSet after the stream is restored.
     */
    public final ResultSet getTypeInfo()
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getTypeInfo()");
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        ResultSet result;
        try {
            result = realDatabaseMetaData.getTypeInfo();
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        SpyResultSet spyResultSet = new SpyResultSet(result, spyDriver);
        spyDriver.println((new StringBuffer("OK (")).append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    /**
     * Logs the two booleans as unique = true or false and approximate = true or false after the
     * table names, forwards all five arguments, and returns the result wrapped in a SpyResultSet.
     */
    public final ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate)");
        spyDriver.println("catalog = " + catalog);
        spyDriver.println("schema = " + schema);
        spyDriver.println("table = " + table);
        spyDriver.println("unique = " + unique);
        spyDriver.println("approximate = " + approximate);
        PrintStream printstream = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        ResultSet result;
        try {
            result = realDatabaseMetaData.getIndexInfo(catalog, schema, table, unique, approximate);
        }
        catch (Throwable e) {
            spyDriver.setLogStream(printstream);
            throw spyDriver.sqlException(e);
        }
        spyDriver.setLogStream(printstream);
        SpyResultSet spyResultSet = new SpyResultSet(result, spyDriver);
        spyDriver.println((new StringBuffer("OK (")).append(spyResultSet).append(")").toString());
        return spyResultSet;
    }

    /**
     * Builds the tag that starts every header line. A wrapper numbered 4 renders as
     * DatabaseMetaData[4]; being final, subclasses cannot change how entries are labelled.
     */
    public final String toString()
    {
        return (new StringBuffer("DatabaseMetaData[")).append(id).append("]").toString();
    }

    /**
     * The object each query is forwarded to; it is set once in the constructor and read on every
     * delegating call.
     */
    private DatabaseMetaData realDatabaseMetaData;
    /**
     * Receives the header, argument and OK lines, the muting and restoring of the stream, and the
     * conversion of caught Throwables; it is also passed to each SpyResultSet created here.
     */
    private SpyDriver spyDriver;
    /**
     * This wrapper's number, copied from the static counter at construction and used only by
     * toString.
     */
    private int id;
    /**
     * Shared by all instances and never reset, so numbers keep rising across every wrapper created
     * in the same class loader.
     */
    private static int Id = 0;

}
