/*
 * Wraps a driver's ResultSet so that cursor steps, close, warnings, metadata, findColumn and the
 * classic primitive, string, byte, date-time, object and ASCII, Unicode and binary stream getters
 * are traced through a SpyDriver, while each value is handed back unchanged. A traced call prints
 * a header naming this wrapper and the method, then its arguments, then an OK line with the
 * result. While the real call runs, the SpyDriver is given a null log stream; the DriverManager
 * stream read just before is restored afterwards, on success and on failure alike. Any Throwable
 * from the real call is caught, the stream is restored, and the Throwable is turned into an
 * SQLException by the SpyDriver. Stream getters and getMetaData return spy wrappers built with the
 * same SpyDriver, while scrolling, updates, LOB, calendar and typed reads go straight to the real
 * result set.
 */
package obvafen.jdbc.spy;

import java.io.InputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Wraps a real ResultSet. Calls all methods on the real ResultSet and prints
 * the results to the log stream as appropriate.
 * <p>
 * Instantiates SpyResultSetMetaData.
 */
public class SpyResultSet implements ResultSet {

	/**
	 * The driver's result set that every method here delegates to; it is set only in the
	 * constructor and is package-private, so other classes in obvafen.jdbc.spy can reach the
	 * unwrapped object directly.
	 */
	ResultSet realResultSet;

	/**
	 * Receives every trace line and the log-stream swaps, and converts caught Throwables into the
	 * SQLException the traced methods throw; the same instance is handed on to the SpyInputStream
	 * and SpyResultSetMetaData wrappers created here.
	 */
	private SpyDriver spyDriver;
	/**
	 * Per-instance number shown by toString, which begins every trace header, so lines from
	 * several open result sets can be told apart.
	 */
	private int id;

	/**
	 * Counter shared by every SpyResultSet of this class; it is pre-incremented in the
	 * constructor, so the first wrapper gets 1 and the second 2, and after Integer.MAX_VALUE
	 * constructions the int wraps to negative numbers.
	 */
	private static int Id = 0;

	/**
	 * Package-private, so wrappers are created only from inside obvafen.jdbc.spy; neither argument
	 * is checked, and a null realResultSet shows up as a NullPointerException inside the first
	 * traced call, where it is caught and passed to sqlException like any driver failure.
	 */
	SpyResultSet(ResultSet realResultSet, SpyDriver spyDriver) {

		this.realResultSet = realResultSet;
		this.spyDriver = spyDriver;
		// The id is the counter's value after the increment, so no instance is ever numbered 0
		// until the counter wraps.
		id = ++Id;
	} // constructor

	/**
	 * Advances the real cursor and logs true while a row is current and false once the rows run
	 * out, e.g. a two-row result logs OK (true), OK (true), OK (false); the steps here (header,
	 * saved stream, null stream, real call, restore, OK line) are the ones every traced method
	 * below follows.
	 */
	public final boolean next()
		throws SQLException {

		boolean rv;
		// The header starts with a newline so each call begins its own block, e.g.
		// ResultSet[3].next() on a fresh line; it is printed before the real call, so a call that
		// hangs or fails still shows which method was entered.
		spyDriver.println("\n" + this + ".next()");
		// The stream is read from DriverManager, not from the SpyDriver, so what is put back is
		// whatever DriverManager held when this call began.
		PrintStream saveLogStream = DriverManager.getLogStream();
		// The SpyDriver holds null only for the span of the real call; both exits below put the
		// saved stream back before anything else is logged.
		spyDriver.setLogStream(null);

		// Catching Throwable, not just SQLException, means runtime errors from the driver also
		// restore the stream and reach the caller as whatever spyDriver.sqlException returns.
		try {
			rv = realResultSet.next();
		} catch (Throwable e) {
			// Restoring first means the SpyDriver holds the saved stream again by the time
			// sqlException runs; without this line, the null passed above would be the last stream
			// a failed call left with the SpyDriver.
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		// The result is logged only on success, so a trace with a header but no OK line marks a
		// call that threw.
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // next

	public final void close()
		throws SQLException {

		// Nothing in this wrapper changes on close: realResultSet stays referenced, so the
		// pass-through methods below still reach the closed driver object and isClosed reports
		// whatever the driver says.
		spyDriver.println("\n" + this + ".close()");

		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			realResultSet.close();
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		// OK carries no value since close returns nothing; a header with no OK line after it means
		// the close threw.
		spyDriver.println("OK");
	} // close

	public final boolean wasNull()
		throws SQLException {

		boolean rv;
		// Reports on the column read last; because getters log their value before wasNull is
		// asked, a line such as OK (0) from getInt cannot be told apart from SQL NULL until this
		// call's OK (true) or OK (false) follows.
		spyDriver.println("\n" + this + ".wasNull()");
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			rv = realResultSet.wasNull();
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv+ ")");
		return rv;
	} // wasNull

	public final String getString(int columnIndex)
		throws SQLException {

		String rv;
		// Each column getter logs its signature as fixed text, then the argument on its own line,
		// e.g. getString(2) returning abc gives ResultSet[1].getString(int columnIndex), then
		// columnIndex = 2, then OK (abc).
		spyDriver.println("\n" + this + ".getString(int columnIndex)");
		spyDriver.println("columnIndex = " + columnIndex);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			rv = realResultSet.getString(columnIndex);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		// String concatenation turns a null result into OK (null), so an SQL NULL string is
		// visible in the trace without a wasNull call, unlike with the primitive getters.
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getString

	public final boolean getBoolean(int columnIndex)
		throws SQLException {

		boolean rv;
		spyDriver.println("\n" + this + ".getBoolean(int columnIndex)");
		spyDriver.println("columnIndex = " + columnIndex);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// JDBC maps SQL NULL to false here, so OK (false) alone does not separate a false
			// value from a missing one.
			rv = realResultSet.getBoolean(columnIndex);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getBoolean

	public final byte getByte(int columnIndex)
		throws SQLException {

		byte rv;
		spyDriver.println("\n" + this + ".getByte(int columnIndex)");
		spyDriver.println("columnIndex = " + columnIndex);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// Concatenation prints the byte as signed decimal, so a byte with all bits set shows
			// as OK (-1).
			rv = realResultSet.getByte(columnIndex);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getByte

	public final short getShort(int columnIndex)
		throws SQLException {

		short rv;
		spyDriver.println("\n" + this + ".getShort(int columnIndex)");
		spyDriver.println("columnIndex = " + columnIndex);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// A NULL column yields 0 here under the JDBC contract, logged as OK (0), the same as a
			// stored zero.
			rv = realResultSet.getShort(columnIndex);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}


		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getShort

	public final int getInt(int columnIndex)
		throws SQLException {

		int rv;
		spyDriver.println("\n" + this + ".getInt(int columnIndex)");
		spyDriver.println("columnIndex = " + columnIndex);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// The value is logged in plain decimal, e.g. OK (-42), and returned exactly as the
			// driver gave it, with no conversion in between.
			rv = realResultSet.getInt(columnIndex);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getInt

	public final long getLong(int columnIndex)
		throws SQLException {

		long rv;
		spyDriver.println("\n" + this + ".getLong(int columnIndex)");
		spyDriver.println("columnIndex = " + columnIndex);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// A long prints without suffix, so OK (9000000000) reads the same as any other number;
			// only the header line tells which getter produced it.
			rv = realResultSet.getLong(columnIndex);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getLong

	public final float getFloat(int columnIndex)
		throws SQLException {

		float rv;
		spyDriver.println("\n" + this + ".getFloat(int columnIndex)");
		spyDriver.println("columnIndex = " + columnIndex);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// Concatenation uses Float.toString, so 0.1f prints as OK (0.1) and large values
			// switch to exponent form such as OK (1.0E10).
			rv = realResultSet.getFloat(columnIndex);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getFloat

	public final double getDouble(int columnIndex)
		throws SQLException {

		double rv;
		spyDriver.println("\n" + this + ".getDouble(int columnIndex)");
		spyDriver.println("columnIndex = " + columnIndex);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// Double.toString is used, so NaN and the infinities appear as OK (NaN) and OK
			// (Infinity) instead of failing.
			rv = realResultSet.getDouble(columnIndex);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getDouble

	public final BigDecimal getBigDecimal(int columnIndex, int scale)
		throws SQLException {

		BigDecimal rv;
		// This scale overload is traced with both arguments, unlike the one-argument getBigDecimal
		// further down, which passes straight through; scale reaches the driver unchanged.
		spyDriver.println("\n" + this + ".getBigDecimal(int columnIndex, int scale)");
		spyDriver.println("columnIndex = " + columnIndex);
		spyDriver.println("scale = " + scale);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			rv = realResultSet.getBigDecimal(columnIndex, scale);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		// BigDecimal.toString may choose exponent notation, e.g. an unscaled 1 with scale -3 logs
		// as OK (1E+3).
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getBigDecimal

	public final byte[] getBytes(int columnIndex)
		throws SQLException {

		byte[] rv;
		spyDriver.println("\n" + this + ".getBytes(int columnIndex)");
		spyDriver.println("columnIndex = " + columnIndex);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// The driver's array is returned as is; only its logged form goes through
			// bytesToString.
			rv = realResultSet.getBytes(columnIndex);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		// Concatenating a byte[] directly would print only its type and identity hash, so the
		// array goes through spyDriver.bytesToString instead; rv may be null here and is passed as
		// is.
		spyDriver.println("OK (" + spyDriver.bytesToString(rv) + ")");
		return rv;
	} // getBytes

	public final Date getDate(int columnIndex)
		throws SQLException {

		Date rv;
		spyDriver.println("\n" + this + ".getDate(int columnIndex)");
		spyDriver.println("columnIndex = " + columnIndex);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// java.sql.Date.toString gives the yyyy-mm-dd form, so the OK line shows the date as
			// the driver built it, with any time part hidden.
			rv = realResultSet.getDate(columnIndex);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getDate

	public final Time getTime(int columnIndex)
		throws SQLException {

		Time rv;
		spyDriver.println("\n" + this + ".getTime(int columnIndex)");
		spyDriver.println("columnIndex = " + columnIndex);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// Time.toString prints hh:mm:ss, so any milliseconds the driver kept in the value are
			// not shown in the OK line.
			rv = realResultSet.getTime(columnIndex);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getTime

	public final Timestamp getTimestamp(int columnIndex)
		throws SQLException {

		Timestamp rv;
		spyDriver.println("\n" + this + ".getTimestamp(int columnIndex)");
		spyDriver.println("columnIndex = " + columnIndex);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// Timestamp.toString includes the nanoseconds field, so the sub-second precision the
			// driver returns is visible in the OK line.
			rv = realResultSet.getTimestamp(columnIndex);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getTimestamp

	public final InputStream getAsciiStream(int columnIndex)
		throws SQLException {

		InputStream rv;
		spyDriver.println("\n" + this + ".getAsciiStream(int columnIndex)");
		spyDriver.println("columnIndex = " + columnIndex);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// The driver's stream is wrapped in a SpyInputStream sharing this SpyDriver, but a
			// null stream stays null, so a NULL column still reaches the caller as null.
			InputStream realIS = realResultSet.getAsciiStream(columnIndex);
			rv = realIS != null ? new SpyInputStream(realIS, spyDriver) : null;
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		// What is logged is the wrapper object itself, not the column's contents; the bytes are
		// read later through the returned stream.
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getAsciiStream

	public final InputStream getUnicodeStream(int columnIndex)
		throws SQLException {

		InputStream rv;
		spyDriver.println("\n" + this + ".getUnicodeStream(int columnIndex)");
		spyDriver.println("columnIndex = " + columnIndex);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// Deprecated in JDBC but traced and wrapped exactly like the ASCII variant, with the
			// same null check.
			InputStream realIS = realResultSet.getUnicodeStream(columnIndex);
			rv = realIS != null ? new SpyInputStream(realIS, spyDriver) : null;
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getUnicodeStream


	public final InputStream getBinaryStream(int columnIndex)
		throws SQLException {

		InputStream rv;
		spyDriver.println("\n" + this + ".getBinaryStream(int columnIndex)");
		spyDriver.println("columnIndex = " + columnIndex);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// Wrapping happens inside the try, so a failure while building the SpyInputStream is
			// converted by sqlException just like a driver failure.
			InputStream realIS = realResultSet.getBinaryStream(columnIndex);
			rv = realIS != null ? new SpyInputStream(realIS, spyDriver) : null;
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getBinaryStream


	/**
	 * The label-based getters mirror the index-based ones above, logging columnName = followed by
	 * the label as passed; a null label logs as columnName = null and is sent to the driver
	 * unchanged.
	 */
	public final String getString(String columnName)
		throws SQLException {

		String rv;
		spyDriver.println("\n" + this + ".getString(String columnName)");
		spyDriver.println("columnName = " + columnName);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// Label lookup, including case handling and duplicate labels, is left to the driver;
			// the wrapper adds no mapping of its own.
			rv = realResultSet.getString(columnName);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getString

	public final boolean getBoolean(String columnName)
		throws SQLException {

		boolean rv;
		spyDriver.println("\n" + this + ".getBoolean(String columnName)");
		spyDriver.println("columnName = " + columnName);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// Carries the same NULL-as-false ambiguity as getBoolean(int).
			rv = realResultSet.getBoolean(columnName);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getBoolean

	public final byte getByte(String columnName)
		throws SQLException {

		byte rv;
		spyDriver.println("\n" + this + ".getByte(String columnName)");
		spyDriver.println("columnName = " + columnName);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// Same signed-decimal output as getByte(int), e.g. OK (-1) for a byte with all bits
			// set.
			rv = realResultSet.getByte(columnName);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getByte

	public final short getShort(String columnName)
		throws SQLException {

		short rv;
		spyDriver.println("\n" + this + ".getShort(String columnName)");
		spyDriver.println("columnName = " + columnName);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			rv = realResultSet.getShort(columnName);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getShort

	public final int getInt(String columnName)
		throws SQLException {

		int rv;
		spyDriver.println("\n" + this + ".getInt(String columnName)");
		spyDriver.println("columnName = " + columnName);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// Only the label is logged, not the column index the driver resolves it to; a traced
			// findColumn call shows that number.
			rv = realResultSet.getInt(columnName);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getInt

	public final long getLong(String columnName)
		throws SQLException {

		long rv;
		spyDriver.println("\n" + this + ".getLong(String columnName)");
		spyDriver.println("columnName = " + columnName);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			rv = realResultSet.getLong(columnName);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getLong

	public final float getFloat(String columnName)
		throws SQLException {

		float rv;
		spyDriver.println("\n" + this + ".getFloat(String columnName)");
		spyDriver.println("columnName = " + columnName);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// Same Float.toString formatting as getFloat(int), including exponent form for large
			// values.
			rv = realResultSet.getFloat(columnName);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getFloat

	public final double getDouble(String columnName)
		throws SQLException {

		double rv;
		spyDriver.println("\n" + this + ".getDouble(String columnName)");
		spyDriver.println("columnName = " + columnName);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// As with getDouble(int), a NULL column comes back as 0.0 and logs OK (0.0).
			rv = realResultSet.getDouble(columnName);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getDouble

	public final BigDecimal getBigDecimal(String columnName, int scale) 
		throws SQLException {

		BigDecimal rv;
		// Both the label and the scale are logged before the driver sees them, matching the
		// index-based scale overload.
		spyDriver.println("\n" + this + ".getBigDecimal(String columnName, int scale)");
		spyDriver.println("columnName = " + columnName);
		spyDriver.println("scale = " + scale);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			rv = realResultSet.getBigDecimal(columnName, scale);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getBigDecimal

	public final byte[] getBytes(String columnName)
		throws SQLException {

		byte[] rv;
		spyDriver.println("\n" + this + ".getBytes(String columnName)");
		spyDriver.println("columnName = " + columnName);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			rv = realResultSet.getBytes(columnName);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		// Uses the same bytesToString formatting as getBytes(int), run only after the saved stream
		// is back in place.
		spyDriver.println("OK (" + spyDriver.bytesToString(rv) + ")");
		return rv;
	} // getBytes

	public final Date getDate(String columnName)
		throws SQLException {

		Date rv;
		spyDriver.println("\n" + this + ".getDate(String columnName)");
		spyDriver.println("columnName = " + columnName);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// Logs the same yyyy-mm-dd form as getDate(int); only the argument line differs.
			rv = realResultSet.getDate(columnName);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getDate

	public final Time getTime(String columnName)
		throws SQLException {

		Time rv;
		spyDriver.println("\n" + this + ".getTime(String columnName)");
		spyDriver.println("columnName = " + columnName);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			rv = realResultSet.getTime(columnName);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getTime

	public final Timestamp getTimestamp(String columnName)
		throws SQLException {

		Timestamp rv;
		spyDriver.println("\n" + this + ".getTimestamp(String columnName)");
		spyDriver.println("columnName = " + columnName);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// Shows full nanosecond precision, as getTimestamp(int) does.
			rv = realResultSet.getTimestamp(columnName);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getTimestamp

	public final InputStream getAsciiStream(String columnName)
		throws SQLException {

		InputStream rv;
		spyDriver.println("\n" + this + ".getAsciiStream(int columnName)");
		spyDriver.println("columnName = " + columnName);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// Label-based stream getters apply the same null check and SpyInputStream wrapping as
			// the index-based ones.
			InputStream realIS = realResultSet.getAsciiStream(columnName);
			rv = realIS != null ? new SpyInputStream(realIS, spyDriver) : null;
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getAsciiStream

	public final InputStream getUnicodeStream(String columnName)
		throws SQLException {

		InputStream rv;
		spyDriver.println("\n" + this + ".getUnicodeStream(int columnName)");
		spyDriver.println("columnName = " + columnName);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// A null stream from the driver is returned as null, not wrapped.
			InputStream realIS = realResultSet.getUnicodeStream(columnName);
			rv = realIS != null ? new SpyInputStream(realIS, spyDriver) : null;
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getUnicodeStream


	public final InputStream getBinaryStream(String columnName)
		throws SQLException {

		InputStream rv;
		spyDriver.println("\n" + this + ".getBinaryStream(int columnName)");
		spyDriver.println("columnName = " + columnName);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// The wrapper is built inside the try, so its failures go through sqlException too.
			InputStream realIS = realResultSet.getBinaryStream(columnName);
			rv = realIS != null ? new SpyInputStream(realIS, spyDriver) : null;
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getBinaryStream


	public final SQLWarning getWarnings()
		throws SQLException {

		// rv is the head of the chain and is returned untouched; warning is a separate cursor so
		// walking the chain does not lose the head.
		SQLWarning rv, warning;
		spyDriver.println("\n" + this + ".getWarnings()");
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			rv = realResultSet.getWarnings();
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		warning = rv;
		// Each warning is printed through its toString after the stream is restored, following
		// getNextWarning until null; three chained warnings give three lines before OK, and with
		// none only OK is printed.
		while (warning != null) {
			spyDriver.println(warning.toString());
			warning = warning.getNextWarning();
		}
		spyDriver.println("OK");
		return rv;
	} // getWarnings

	public final void clearWarnings()
		throws SQLException {

		spyDriver.println("\n" + this + ".clearWarnings()");
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// Clearing is logged, so a later getWarnings that prints only OK can be matched to
			// this call in the trace.
			realResultSet.clearWarnings();
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK");
	} // clearWarnings

	public final String getCursorName()
		throws SQLException {

		String rv;
		// Not traced: no header, no stream swap, and a driver exception reaches the caller as
		// thrown instead of going through sqlException.
		rv = realResultSet.getCursorName();
		return rv;
	} // getCursorName

	public final ResultSetMetaData getMetaData()
		throws SQLException {

		ResultSetMetaData rv;
		ResultSetMetaData realMetaData;

		spyDriver.println("\n" + this + ".getMetaData()");
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// Only the fetch of the metadata sits inside the try; building the wrapper happens
			// afterwards.
			realMetaData = realResultSet.getMetaData();
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		// Built after the stream is restored and outside the try, so a failure in the
		// SpyResultSetMetaData constructor propagates unconverted; there is no null check, so a
		// null from the driver is wrapped too, and each call creates a new wrapper object.
		rv = new SpyResultSetMetaData(realMetaData, spyDriver);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getMetaData

	public final Object getObject(int columnIndex)
		throws SQLException {

		Object rv;
		spyDriver.println("\n" + this + ".getObject(int columnIndex)");
		spyDriver.println("columnIndex = " + columnIndex);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// The object is logged through its own toString, so what appears depends on the class
			// the driver picks for the column, and it is returned without any wrapping.
			rv = realResultSet.getObject(columnIndex);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getObject

	public final Object getObject(String columnName)
		throws SQLException {

		Object rv;
		spyDriver.println("\n" + this + ".getObject(String columnName)");
		spyDriver.println("columnName = " + columnName);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// A null label or result logs as null, the same as in getObject(int).
			rv = realResultSet.getObject(columnName);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // getObject

	public final int findColumn(String columnName)
		throws SQLException {

		int rv;
		spyDriver.println("\n" + this + ".findColumn(String columnName)");
		spyDriver.println("columnName = " + columnName);
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);

		try {
			// JDBC column indexes start at 1, so the first column logs OK (1); an unknown label
			// makes the driver throw, which surfaces through sqlException with no OK line.
			rv = realResultSet.findColumn(columnName);
		} catch (Throwable e) {
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(e);
		}

		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK (" + rv + ")");
		return rv;
	} // findColumn

	/**
	 * Used in every trace header; it reads only id, so printing it never calls the driver and
	 * works the same after close, e.g. ResultSet[7].
	 */
	public final String toString() {

		return "ResultSet[" + id + "]";
	} // toString

	/**
	 * The methods below pass straight through to the wrapped object, with no logging and no change
	 * to the log stream. The objects they return are the driver's own, so nothing done on them is
	 * traced.
	 */
	public void updateRow()
		throws SQLException {

		// Exceptions from these delegates reach the caller exactly as the driver threw them,
		// without the sqlException conversion or the stream save and restore, and these methods
		// are not final, so a subclass may override them.
		realResultSet.updateRow();
	} // updateRow

	/**
	 * Cursor moves here leave no trace line, so values a traced getter logs afterwards belong to
	 * whatever row the driver is then on.
	 */
	public void moveToInsertRow()
		throws SQLException {

		realResultSet.moveToInsertRow();
	} // moveToInsertRow

	public void insertRow()
		throws SQLException {

		realResultSet.insertRow();
	} // insertRow

	public void moveToCurrentRow()
		throws SQLException {

		realResultSet.moveToCurrentRow();
	} // moveToCurrentRow

	/**
	 * Unlike getAsciiStream and getBinaryStream, the Reader comes back unwrapped, so characters
	 * read from it pass through no spy wrapper.
	 */
	public Reader getCharacterStream(int columnIndex)
		throws SQLException {

		return realResultSet.getCharacterStream(columnIndex);
	} // getCharacterStream

	public Reader getCharacterStream(String columnLabel)
		throws SQLException {

		return realResultSet.getCharacterStream(columnLabel);
	} // getCharacterStream

	/**
	 * This one-argument form is untraced even though the scale overload above is traced.
	 */
	public BigDecimal getBigDecimal(int columnIndex)
		throws SQLException {

		return realResultSet.getBigDecimal(columnIndex);
	} // getBigDecimal

	public BigDecimal getBigDecimal(String columnLabel)
		throws SQLException {

		return realResultSet.getBigDecimal(columnLabel);
	} // getBigDecimal

	public boolean isBeforeFirst()
		throws SQLException {

		return realResultSet.isBeforeFirst();
	} // isBeforeFirst

	public boolean isAfterLast()
		throws SQLException {

		return realResultSet.isAfterLast();
	} // isAfterLast

	public boolean isFirst()
		throws SQLException {

		return realResultSet.isFirst();
	} // isFirst

	public boolean isLast()
		throws SQLException {

		return realResultSet.isLast();
	} // isLast

	/**
	 * Scrolling calls such as this one, first, last, absolute and relative move the cursor with no
	 * trace line; only next shows up, so a scrollable result's trace may show getter values
	 * without the move that led to them.
	 */
	public void beforeFirst()
		throws SQLException {

		realResultSet.beforeFirst();
	} // beforeFirst

	public void afterLast()
		throws SQLException {

		realResultSet.afterLast();
	} // afterLast

	public boolean first()
		throws SQLException {

		return realResultSet.first();
	} // first

	public boolean last()
		throws SQLException {

		return realResultSet.last();
	} // last

	/**
	 * Under the JDBC contract, 0 here means there is no current row.
	 */
	public int getRow()
		throws SQLException {

		return realResultSet.getRow();
	} // getRow

	/**
	 * Zero and negative rows are passed through unchanged; their meaning relative to the ends of
	 * the result is the driver's.
	 */
	public boolean absolute(int row)
		throws SQLException {

		return realResultSet.absolute(row);
	} // absolute

	public boolean relative(int rows)
		throws SQLException {

		return realResultSet.relative(rows);
	} // relative

	public boolean previous()
		throws SQLException {

		return realResultSet.previous();
	} // previous

	/**
	 * Fetch hints are handed to the driver unchanged and never recorded, so a trace cannot show
	 * the direction or size in effect.
	 */
	public void setFetchDirection(int direction)
		throws SQLException {

		realResultSet.setFetchDirection(direction);
	} // setFetchDirection

	public int getFetchDirection()
		throws SQLException {

		return realResultSet.getFetchDirection();
	} // getFetchDirection

	public void setFetchSize(int rows)
		throws SQLException {

		realResultSet.setFetchSize(rows);
	} // setFetchSize

	public int getFetchSize()
		throws SQLException {

		return realResultSet.getFetchSize();
	} // getFetchSize

	public int getType()
		throws SQLException {

		return realResultSet.getType();
	} // getType

	public int getConcurrency()
		throws SQLException {

		return realResultSet.getConcurrency();
	} // getConcurrency

	public boolean rowUpdated()
		throws SQLException {

		return realResultSet.rowUpdated();
	} // rowUpdated

	public boolean rowInserted()
		throws SQLException {

		return realResultSet.rowInserted();
	} // rowInserted

	public boolean rowDeleted()
		throws SQLException {

		return realResultSet.rowDeleted();
	} // rowDeleted

	/**
	 * Column updates are not logged, and neither are the values written, so they never appear in
	 * the trace.
	 */
	public void updateNull(int columnIndex)
		throws SQLException {

		realResultSet.updateNull(columnIndex);
	} // updateNull

	public void updateBoolean(int columnIndex, boolean x)
		throws SQLException {

		realResultSet.updateBoolean(columnIndex, x);
	} // updateBoolean

	public void updateByte(int columnIndex, byte x)
		throws SQLException {

		realResultSet.updateByte(columnIndex, x);
	} // updateByte

	public void updateShort(int columnIndex, short x)
		throws SQLException {

		realResultSet.updateShort(columnIndex, x);
	} // updateShort

	public void updateInt(int columnIndex, int x)
		throws SQLException {

		realResultSet.updateInt(columnIndex, x);
	} // updateInt

	public void updateLong(int columnIndex, long x)
		throws SQLException {

		realResultSet.updateLong(columnIndex, x);
	} // updateLong

	public void updateFloat(int columnIndex, float x)
		throws SQLException {

		realResultSet.updateFloat(columnIndex, x);
	} // updateFloat

	public void updateDouble(int columnIndex, double x)
		throws SQLException {

		realResultSet.updateDouble(columnIndex, x);
	} // updateDouble

	public void updateBigDecimal(int columnIndex, BigDecimal x)
		throws SQLException {

		realResultSet.updateBigDecimal(columnIndex, x);
	} // updateBigDecimal

	public void updateString(int columnIndex, String x)
		throws SQLException {

		realResultSet.updateString(columnIndex, x);
	} // updateString

	public void updateBytes(int columnIndex, byte[] x)
		throws SQLException {

		realResultSet.updateBytes(columnIndex, x);
	} // updateBytes

	public void updateDate(int columnIndex, Date x)
		throws SQLException {

		realResultSet.updateDate(columnIndex, x);
	} // updateDate

	public void updateTime(int columnIndex, Time x)
		throws SQLException {

		realResultSet.updateTime(columnIndex, x);
	} // updateTime

	public void updateTimestamp(int columnIndex, Timestamp x)
		throws SQLException {

		realResultSet.updateTimestamp(columnIndex, x);
	} // updateTimestamp

	/**
	 * The caller's stream goes to the driver without a SpyInputStream, and the int length is
	 * forwarded unchecked.
	 */
	public void updateAsciiStream(int columnIndex, InputStream x, int length)
		throws SQLException {

		realResultSet.updateAsciiStream(columnIndex, x, length);
	} // updateAsciiStream

	public void updateBinaryStream(int columnIndex, InputStream x, int length)
		throws SQLException {

		realResultSet.updateBinaryStream(columnIndex, x, length);
	} // updateBinaryStream

	public void updateCharacterStream(int columnIndex, Reader x, int length)
		throws SQLException {

		realResultSet.updateCharacterStream(columnIndex, x, length);
	} // updateCharacterStream

	public void updateObject(int columnIndex, Object x, int scaleOrLength)
		throws SQLException {

		realResultSet.updateObject(columnIndex, x, scaleOrLength);
	} // updateObject

	public void updateObject(int columnIndex, Object x)
		throws SQLException {

		realResultSet.updateObject(columnIndex, x);
	} // updateObject

	public void updateNull(String columnLabel)
		throws SQLException {

		realResultSet.updateNull(columnLabel);
	} // updateNull

	public void updateBoolean(String columnLabel, boolean x)
		throws SQLException {

		realResultSet.updateBoolean(columnLabel, x);
	} // updateBoolean

	public void updateByte(String columnLabel, byte x)
		throws SQLException {

		realResultSet.updateByte(columnLabel, x);
	} // updateByte

	public void updateShort(String columnLabel, short x)
		throws SQLException {

		realResultSet.updateShort(columnLabel, x);
	} // updateShort

	public void updateInt(String columnLabel, int x)
		throws SQLException {

		realResultSet.updateInt(columnLabel, x);
	} // updateInt

	public void updateLong(String columnLabel, long x)
		throws SQLException {

		realResultSet.updateLong(columnLabel, x);
	} // updateLong

	public void updateFloat(String columnLabel, float x)
		throws SQLException {

		realResultSet.updateFloat(columnLabel, x);
	} // updateFloat

	public void updateDouble(String columnLabel, double x)
		throws SQLException {

		realResultSet.updateDouble(columnLabel, x);
	} // updateDouble

	public void updateBigDecimal(String columnLabel, BigDecimal x)
		throws SQLException {

		realResultSet.updateBigDecimal(columnLabel, x);
	} // updateBigDecimal

	public void updateString(String columnLabel, String x)
		throws SQLException {

		realResultSet.updateString(columnLabel, x);
	} // updateString

	public void updateBytes(String columnLabel, byte[] x)
		throws SQLException {

		realResultSet.updateBytes(columnLabel, x);
	} // updateBytes

	public void updateDate(String columnLabel, Date x)
		throws SQLException {

		realResultSet.updateDate(columnLabel, x);
	} // updateDate

	public void updateTime(String columnLabel, Time x)
		throws SQLException {

		realResultSet.updateTime(columnLabel, x);
	} // updateTime

	public void updateTimestamp(String columnLabel, Timestamp x)
		throws SQLException {

		realResultSet.updateTimestamp(columnLabel, x);
	} // updateTimestamp

	public void updateAsciiStream(String columnLabel, InputStream x, int length)
		throws SQLException {

		realResultSet.updateAsciiStream(columnLabel, x, length);
	} // updateAsciiStream

	public void updateBinaryStream(String columnLabel, InputStream x, int length)
		throws SQLException {

		realResultSet.updateBinaryStream(columnLabel, x, length);
	} // updateBinaryStream

	public void updateCharacterStream(String columnLabel, Reader reader, int length)
		throws SQLException {

		realResultSet.updateCharacterStream(columnLabel, reader, length);
	} // updateCharacterStream

	public void updateObject(String columnLabel, Object x, int scaleOrLength)
		throws SQLException {

		realResultSet.updateObject(columnLabel, x, scaleOrLength);
	} // updateObject

	public void updateObject(String columnLabel, Object x)
		throws SQLException {

		realResultSet.updateObject(columnLabel, x);
	} // updateObject

	/**
	 * Row deletion leaves no trace line, so a later rowDeleted result has nothing in the log to
	 * pair with.
	 */
	public void deleteRow()
		throws SQLException {

		realResultSet.deleteRow();
	} // deleteRow

	public void refreshRow()
		throws SQLException {

		realResultSet.refreshRow();
	} // refreshRow

	public void cancelRowUpdates()
		throws SQLException {

		realResultSet.cancelRowUpdates();
	} // cancelRowUpdates

	public Statement getStatement()
		throws SQLException {

		return realResultSet.getStatement();
	} // getStatement

	/**
	 * The type map goes to the driver as given; how a null or empty map is handled is up to the
	 * driver.
	 */
	public Object getObject(int columnIndex, Map<String, Class<?>> map)
		throws SQLException {

		return realResultSet.getObject(columnIndex, map);
	} // getObject

	public Ref getRef(int columnIndex)
		throws SQLException {

		return realResultSet.getRef(columnIndex);
	} // getRef

	/**
	 * The Blob returned is the driver's, so bytes read later through its own streams pass through
	 * no SpyInputStream, unlike getBinaryStream on this wrapper.
	 */
	public Blob getBlob(int columnIndex)
		throws SQLException {

		return realResultSet.getBlob(columnIndex);
	} // getBlob

	public Clob getClob(int columnIndex)
		throws SQLException {

		return realResultSet.getClob(columnIndex);
	} // getClob

	public Array getArray(int columnIndex)
		throws SQLException {

		return realResultSet.getArray(columnIndex);
	} // getArray

	public Object getObject(String columnLabel, Map<String, Class<?>> map)
		throws SQLException {

		return realResultSet.getObject(columnLabel, map);
	} // getObject

	public Ref getRef(String columnLabel)
		throws SQLException {

		return realResultSet.getRef(columnLabel);
	} // getRef

	public Blob getBlob(String columnLabel)
		throws SQLException {

		return realResultSet.getBlob(columnLabel);
	} // getBlob

	public Clob getClob(String columnLabel)
		throws SQLException {

		return realResultSet.getClob(columnLabel);
	} // getClob

	public Array getArray(String columnLabel)
		throws SQLException {

		return realResultSet.getArray(columnLabel);
	} // getArray

	/**
	 * Calendar overloads are untraced, while the overloads without a Calendar above are traced;
	 * the Calendar reaches the driver as given.
	 */
	public Date getDate(int columnIndex, Calendar cal)
		throws SQLException {

		return realResultSet.getDate(columnIndex, cal);
	} // getDate

	public Date getDate(String columnLabel, Calendar cal)
		throws SQLException {

		return realResultSet.getDate(columnLabel, cal);
	} // getDate

	public Time getTime(int columnIndex, Calendar cal)
		throws SQLException {

		return realResultSet.getTime(columnIndex, cal);
	} // getTime

	public Time getTime(String columnLabel, Calendar cal)
		throws SQLException {

		return realResultSet.getTime(columnLabel, cal);
	} // getTime

	public Timestamp getTimestamp(int columnIndex, Calendar cal)
		throws SQLException {

		return realResultSet.getTimestamp(columnIndex, cal);
	} // getTimestamp

	public Timestamp getTimestamp(String columnLabel, Calendar cal)
		throws SQLException {

		return realResultSet.getTimestamp(columnLabel, cal);
	} // getTimestamp

	/**
	 * URL parsing and any failure it causes belong to the driver, and the exception is not
	 * converted.
	 */
	public URL getURL(int columnIndex)
		throws SQLException {

		return realResultSet.getURL(columnIndex);
	} // getURL

	public URL getURL(String columnLabel)
		throws SQLException {

		return realResultSet.getURL(columnLabel);
	} // getURL

	public void updateRef(int columnIndex, Ref x)
		throws SQLException {

		realResultSet.updateRef(columnIndex, x);
	} // updateRef

	public void updateRef(String columnLabel, Ref x)
		throws SQLException {

		realResultSet.updateRef(columnLabel, x);
	} // updateRef

	public void updateBlob(int columnIndex, Blob x)
		throws SQLException {

		realResultSet.updateBlob(columnIndex, x);
	} // updateBlob

	public void updateBlob(String columnLabel, Blob x)
		throws SQLException {

		realResultSet.updateBlob(columnLabel, x);
	} // updateBlob

	public void updateClob(int columnIndex, Clob x)
		throws SQLException {

		realResultSet.updateClob(columnIndex, x);
	} // updateClob

	public void updateClob(String columnLabel, Clob x)
		throws SQLException {

		realResultSet.updateClob(columnLabel, x);
	} // updateClob

	public void updateArray(int columnIndex, Array x)
		throws SQLException {

		realResultSet.updateArray(columnIndex, x);
	} // updateArray

	public void updateArray(String columnLabel, Array x)
		throws SQLException {

		realResultSet.updateArray(columnLabel, x);
	} // updateArray

	/**
	 * RowId values are returned raw and unlogged.
	 */
	public RowId getRowId(int columnIndex)
		throws SQLException {

		return realResultSet.getRowId(columnIndex);
	} // getRowId

	public RowId getRowId(String columnLabel)
		throws SQLException {

		return realResultSet.getRowId(columnLabel);
	} // getRowId

	public void updateRowId(int columnIndex, RowId x)
		throws SQLException {

		realResultSet.updateRowId(columnIndex, x);
	} // updateRowId

	public void updateRowId(String columnLabel, RowId x)
		throws SQLException {

		realResultSet.updateRowId(columnLabel, x);
	} // updateRowId

	public int getHoldability()
		throws SQLException {

		return realResultSet.getHoldability();
	} // getHoldability

	/**
	 * Answered by the driver; the wrapper keeps no closed flag of its own.
	 */
	public boolean isClosed()
		throws SQLException {

		return realResultSet.isClosed();
	} // isClosed

	public void updateNString(int columnIndex, String nString)
		throws SQLException {

		realResultSet.updateNString(columnIndex, nString);
	} // updateNString

	public void updateNString(String columnLabel, String nString)
		throws SQLException {

		realResultSet.updateNString(columnLabel, nString);
	} // updateNString

	public void updateNClob(int columnIndex, NClob nClob)
		throws SQLException {

		realResultSet.updateNClob(columnIndex, nClob);
	} // updateNClob

	public void updateNClob(String columnLabel, NClob nClob)
		throws SQLException {

		realResultSet.updateNClob(columnLabel, nClob);
	} // updateNClob

	public NClob getNClob(int columnIndex)
		throws SQLException {

		return realResultSet.getNClob(columnIndex);
	} // getNClob

	public NClob getNClob(String columnLabel)
		throws SQLException {

		return realResultSet.getNClob(columnLabel);
	} // getNClob

	public SQLXML getSQLXML(int columnIndex)
		throws SQLException {

		return realResultSet.getSQLXML(columnIndex);
	} // getSQLXML

	public SQLXML getSQLXML(String columnLabel)
		throws SQLException {

		return realResultSet.getSQLXML(columnLabel);
	} // getSQLXML

	public void updateSQLXML(int columnIndex, SQLXML xmlObject)
		throws SQLException {

		realResultSet.updateSQLXML(columnIndex, xmlObject);
	} // updateSQLXML

	public void updateSQLXML(String columnLabel, SQLXML xmlObject)
		throws SQLException {

		realResultSet.updateSQLXML(columnLabel, xmlObject);
	} // updateSQLXML

	/**
	 * National-character reads are untraced, so getNString and getString on the same column differ
	 * in what the log shows.
	 */
	public String getNString(int columnIndex)
		throws SQLException {

		return realResultSet.getNString(columnIndex);
	} // getNString

	public String getNString(String columnLabel)
		throws SQLException {

		return realResultSet.getNString(columnLabel);
	} // getNString

	public Reader getNCharacterStream(int columnIndex)
		throws SQLException {

		return realResultSet.getNCharacterStream(columnIndex);
	} // getNCharacterStream

	public Reader getNCharacterStream(String columnLabel)
		throws SQLException {

		return realResultSet.getNCharacterStream(columnLabel);
	} // getNCharacterStream

	public void updateNCharacterStream(int columnIndex, Reader x, long length)
		throws SQLException {

		realResultSet.updateNCharacterStream(columnIndex, x, length);
	} // updateNCharacterStream

	public void updateNCharacterStream(String columnLabel, Reader reader, long length)
		throws SQLException {

		realResultSet.updateNCharacterStream(columnLabel, reader, length);
	} // updateNCharacterStream

	/**
	 * These long-length overloads sit beside the int-length ones above; each passes the length
	 * through without narrowing or checking.
	 */
	public void updateAsciiStream(int columnIndex, InputStream x, long length)
		throws SQLException {

		realResultSet.updateAsciiStream(columnIndex, x, length);
	} // updateAsciiStream

	public void updateBinaryStream(int columnIndex, InputStream x, long length)
		throws SQLException {

		realResultSet.updateBinaryStream(columnIndex, x, length);
	} // updateBinaryStream

	public void updateCharacterStream(int columnIndex, Reader x, long length)
		throws SQLException {

		realResultSet.updateCharacterStream(columnIndex, x, length);
	} // updateCharacterStream

	public void updateAsciiStream(String columnLabel, InputStream x, long length)
		throws SQLException {

		realResultSet.updateAsciiStream(columnLabel, x, length);
	} // updateAsciiStream

	public void updateBinaryStream(String columnLabel, InputStream x, long length)
		throws SQLException {

		realResultSet.updateBinaryStream(columnLabel, x, length);
	} // updateBinaryStream

	public void updateCharacterStream(String columnLabel, Reader reader, long length)
		throws SQLException {

		realResultSet.updateCharacterStream(columnLabel, reader, length);
	} // updateCharacterStream

	public void updateBlob(int columnIndex, InputStream inputStream, long length)
		throws SQLException {

		realResultSet.updateBlob(columnIndex, inputStream, length);
	} // updateBlob

	public void updateBlob(String columnLabel, InputStream inputStream, long length)
		throws SQLException {

		realResultSet.updateBlob(columnLabel, inputStream, length);
	} // updateBlob

	public void updateClob(int columnIndex, Reader reader, long length)
		throws SQLException {

		realResultSet.updateClob(columnIndex, reader, length);
	} // updateClob

	public void updateClob(String columnLabel, Reader reader, long length)
		throws SQLException {

		realResultSet.updateClob(columnLabel, reader, length);
	} // updateClob

	public void updateNClob(int columnIndex, Reader reader, long length)
		throws SQLException {

		realResultSet.updateNClob(columnIndex, reader, length);
	} // updateNClob

	public void updateNClob(String columnLabel, Reader reader, long length)
		throws SQLException {

		realResultSet.updateNClob(columnLabel, reader, length);
	} // updateNClob

	/**
	 * Length-less stream updates leave it to the driver how much of the stream is read.
	 */
	public void updateNCharacterStream(int columnIndex, Reader x)
		throws SQLException {

		realResultSet.updateNCharacterStream(columnIndex, x);
	} // updateNCharacterStream

	public void updateNCharacterStream(String columnLabel, Reader reader)
		throws SQLException {

		realResultSet.updateNCharacterStream(columnLabel, reader);
	} // updateNCharacterStream

	public void updateAsciiStream(int columnIndex, InputStream x)
		throws SQLException {

		realResultSet.updateAsciiStream(columnIndex, x);
	} // updateAsciiStream

	public void updateBinaryStream(int columnIndex, InputStream x)
		throws SQLException {

		realResultSet.updateBinaryStream(columnIndex, x);
	} // updateBinaryStream

	public void updateCharacterStream(int columnIndex, Reader x)
		throws SQLException {

		realResultSet.updateCharacterStream(columnIndex, x);
	} // updateCharacterStream

	public void updateAsciiStream(String columnLabel, InputStream x)
		throws SQLException {

		realResultSet.updateAsciiStream(columnLabel, x);
	} // updateAsciiStream

	public void updateBinaryStream(String columnLabel, InputStream x)
		throws SQLException {

		realResultSet.updateBinaryStream(columnLabel, x);
	} // updateBinaryStream

	public void updateCharacterStream(String columnLabel, Reader reader)
		throws SQLException {

		realResultSet.updateCharacterStream(columnLabel, reader);
	} // updateCharacterStream

	public void updateBlob(int columnIndex, InputStream inputStream)
		throws SQLException {

		realResultSet.updateBlob(columnIndex, inputStream);
	} // updateBlob

	public void updateBlob(String columnLabel, InputStream inputStream)
		throws SQLException {

		realResultSet.updateBlob(columnLabel, inputStream);
	} // updateBlob

	public void updateClob(int columnIndex, Reader reader)
		throws SQLException {

		realResultSet.updateClob(columnIndex, reader);
	} // updateClob

	public void updateClob(String columnLabel, Reader reader)
		throws SQLException {

		realResultSet.updateClob(columnLabel, reader);
	} // updateClob

	public void updateNClob(int columnIndex, Reader reader)
		throws SQLException {

		realResultSet.updateNClob(columnIndex, reader);
	} // updateNClob

	public void updateNClob(String columnLabel, Reader reader)
		throws SQLException {

		realResultSet.updateNClob(columnLabel, reader);
	} // updateNClob

	/**
	 * Conversion to the requested class is the driver's, and the result is neither logged nor
	 * wrapped.
	 */
	public <T> T getObject(int columnIndex, Class<T> type)
		throws SQLException {

		return realResultSet.getObject(columnIndex, type);
	} // getObject

	public <T> T getObject(String columnLabel, Class<T> type)
		throws SQLException {

		return realResultSet.getObject(columnLabel, type);
	} // getObject

	/**
	 * Delegated to the driver's object, so a request for SpyResultSet or ResultSet is answered by
	 * the driver, not by this wrapper.
	 */
	public <T> T unwrap(Class<T> iface)
		throws SQLException {

		return realResultSet.unwrap(iface);
	} // unwrap

	/**
	 * Also answered about the driver's object; this wrapper is not counted as one of the layers
	 * checked.
	 */
	public boolean isWrapperFor(Class<?> iface)
		throws SQLException {

		return realResultSet.isWrapperFor(iface);
	} // isWrapperFor

} // class SpyResultSet
