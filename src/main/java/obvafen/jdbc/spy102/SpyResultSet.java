/*
 * Wraps a driver's result set so that every cursor move, column read, warning query and close is
 * written to a log before being passed to the real object, with the outcome or value logged
 * afterwards. Nearly every method follows the same sequence: log a header naming this wrapper and
 * the call, log each argument, save the stream DriverManager reports and pass null to the spy
 * driver's setLogStream, delegate, restore the saved stream, then log "OK" with the result.
 * Failures are restored the same way and rethrown through the spy driver's sqlException helper.
 * Streams and metadata coming back are wrapped in further spy objects that share the same spy
 * driver.
 */
package obvafen.jdbc.spy102;

import java.io.InputStream;

import jdbc.math.BigDecimal;
import jdbc.sql.Date;
import jdbc.sql.DriverManager;
import jdbc.sql.ResultSet;
import jdbc.sql.ResultSetMetaData;
import jdbc.sql.SQLException;
import jdbc.sql.SQLWarning;
import jdbc.sql.Time;
import jdbc.sql.Timestamp;

/**
 * Every ResultSet method shown is final and delegates to one wrapped instance, so the wrapper
 * holds no row data of its own; cursor position, null tracking and warnings all live in the real
 * result set.
 */
public class SpyResultSet
	implements ResultSet
{
	/**
	 * Package-private, so only code in this package can create wrappers. The caller passes the
	 * real set to delegate to and the spy driver used for logging and error conversion.
	 */
	SpyResultSet(ResultSet resultset, SpyDriver spydriver)
	{
		// Kept as given; no null check, so a null here only shows up on the first delegated call.
		realResultSet = resultset;
		spyDriver = spydriver;
		// The static counter is pre-incremented, so with Id at its default 0 the first wrapper
		// gets id 1 and prints as ResultSet[1], the second as ResultSet[2], and so on; ids are
		// never reused within a run.
		id = ++Id;
	}

	/**
	 * Advances the real cursor and logs whether a row is now current, e.g. "OK (true)" while rows
	 * remain and "OK (false)" once they run out.
	 */
	public final boolean next()
		throws SQLException
	{
		// The leading newline separates each call's block in the log, and appending this calls
		// toString, so the header reads like "ResultSet[3].next()".
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".next()").toString());
		// The stream is read before anything is changed so that the exact same stream can be put
		// back on both the success and failure paths.
		java.io.PrintStream printstream = DriverManager.getLogStream();
		// The log stream is cleared only for the span of the delegated call; the header above has
		// already been written with the stream still in place.
		spyDriver.setLogStream(null);
		boolean flag;
		try
		{
			// The delegated call is the only statement inside the try, so the catch handles
			// nothing but failures of the real result set.
			flag = realResultSet.next();
		}
		catch(Throwable throwable)
		{
			// Restoring happens in the catch as well as after the try rather than in a finally, so
			// any new exit path added to these methods must restore the stream itself.
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		// The stream is put back before the "OK" line, so the result is logged through the
		// restored stream and not while it is cleared.
		spyDriver.setLogStream(printstream);
		// The primitive result is appended as text, so a successful call ends its log block with a
		// line such as "OK (true)".
		spyDriver.println((new StringBuffer()).append("OK (").append(flag).append(")").toString());
		return flag;
	}

	/**
	 * Closes the real set with the same logging sequence; no result value exists, so success is
	 * logged as a bare "OK".
	 */
	public final void close()
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".close()").toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			realResultSet.close();
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		// Reached only if close returned normally; a failing close throws first and leaves no "OK"
		// line, so a header without a following OK marks a failed call.
		spyDriver.println("OK");
	}

	/**
	 * Reports on the column read most recently from the real set, so it is only meaningful right
	 * after one of the getters; the wrapper keeps no null state of its own.
	 */
	public final boolean wasNull()
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".wasNull()").toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		boolean flag;
		try
		{
			flag = realResultSet.wasNull();
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(flag).append(")").toString());
		return flag;
	}

	/**
	 * Reads a column by 1-based position; the index is passed unchanged, so range checking is left
	 * to the real set.
	 */
	public final String getString(int i)
		throws SQLException
	{
		// The header names the overload by its parameter signature so that index-based and
		// name-based calls can be told apart in the log.
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getString(int columnIndex)").toString());
		// Arguments get their own lines under the header, e.g. "columnIndex = 2" between
		// "ResultSet[3].getString(int columnIndex)" and the result line.
		spyDriver.println((new StringBuffer()).append("columnIndex = ").append(i).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		String s;
		try
		{
			s = realResultSet.getString(i);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		// A SQL NULL column comes back as a null reference, and StringBuffer.append writes it as
		// "null", so the log shows "OK (null)".
		spyDriver.println((new StringBuffer()).append("OK (").append(s).append(")").toString());
		return s;
	}

	/**
	 * For a NULL column the int returned is whatever the real set reports, so the log line alone
	 * cannot tell NULL apart from a stored value; a following wasNull call can.
	 */
	public final int getInt(int i)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getInt(int columnIndex)").toString());
		spyDriver.println((new StringBuffer()).append("columnIndex = ").append(i).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		int j;
		try
		{
			j = realResultSet.getInt(i);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(j).append(")").toString());
		return j;
	}

	/**
	 * Same sequence as getInt; the double is logged through StringBuffer's double formatting, so
	 * 0.5 appears as "OK (0.5)".
	 */
	public final double getDouble(int i)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getDouble(int columnIndex)").toString());
		spyDriver.println((new StringBuffer()).append("columnIndex = ").append(i).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		double d;
		try
		{
			d = realResultSet.getDouble(i);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(d).append(")").toString());
		return d;
	}

	/**
	 * Returns the real array unchanged to the caller; only its logged form goes through the spy
	 * driver's helper.
	 */
	public final byte[] getBytes(int i)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getBytes(int columnIndex)").toString());
		spyDriver.println((new StringBuffer()).append("columnIndex = ").append(i).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		byte bytes[];
		try
		{
			bytes = realResultSet.getBytes(i);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		// Appending a byte array directly to a StringBuffer would log only its type and identity
		// hash, which is why the array is first turned into text by bytesToString.
		spyDriver.println((new StringBuffer()).append("OK (").append(spyDriver.bytesToString(bytes)).append(")").toString());
		return bytes;
	}

	/**
	 * Boolean column read by index; the result is logged as "OK (true)" or "OK (false)".
	 */
	public final boolean getBoolean(int i)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getBoolean(int columnIndex)").toString());
		spyDriver.println((new StringBuffer()).append("columnIndex = ").append(i).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		boolean flag;
		try
		{
			flag = realResultSet.getBoolean(i);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(flag).append(")").toString());
		return flag;
	}

	/**
	 * A byte is appended as a signed decimal number, so a stored -1 logs as "OK (-1)".
	 */
	public final byte getByte(int i)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getByte(int columnIndex)").toString());
		spyDriver.println((new StringBuffer()).append("columnIndex = ").append(i).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		byte value;
		try
		{
			value = realResultSet.getByte(i);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(value).append(")").toString());
		return value;
	}

	/**
	 * Short column read by index, logged in decimal the same way as the other integer getters.
	 */
	public final short getShort(int i)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getShort(int columnIndex)").toString());
		spyDriver.println((new StringBuffer()).append("columnIndex = ").append(i).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		short value;
		try
		{
			value = realResultSet.getShort(i);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(value).append(")").toString());
		return value;
	}

	/**
	 * Long column read by index; the full 64-bit value is logged without truncation.
	 */
	public final long getLong(int i)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getLong(int columnIndex)").toString());
		spyDriver.println((new StringBuffer()).append("columnIndex = ").append(i).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		long l;
		try
		{
			l = realResultSet.getLong(i);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(l).append(")").toString());
		return l;
	}

	/**
	 * Float column read by index, logged using StringBuffer's float formatting.
	 */
	public final float getFloat(int i)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getFloat(int columnIndex)").toString());
		spyDriver.println((new StringBuffer()).append("columnIndex = ").append(i).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		float f;
		try
		{
			f = realResultSet.getFloat(i);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(f).append(")").toString());
		return f;
	}

	/**
	 * Scaled decimal read by index; both the column index and the requested scale are logged
	 * before the call.
	 */
	public final BigDecimal getBigDecimal(int i, int j)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getBigDecimal(int columnIndex, int scale)").toString());
		spyDriver.println((new StringBuffer()).append("columnIndex = ").append(i).toString());
		// The scale gets its own line after the index, so this call's block has two argument
		// lines.
		spyDriver.println((new StringBuffer()).append("scale = ").append(j).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		BigDecimal bigdecimal;
		try
		{
			bigdecimal = realResultSet.getBigDecimal(i, j);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(bigdecimal).append(")").toString());
		return bigdecimal;
	}

	/**
	 * The returned Date is logged through its toString, so a SQL NULL shows as "OK (null)".
	 */
	public final Date getDate(int i)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getDate(int columnIndex)").toString());
		spyDriver.println((new StringBuffer()).append("columnIndex = ").append(i).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		Date date;
		try
		{
			date = realResultSet.getDate(i);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(date).append(")").toString());
		return date;
	}

	/**
	 * Time column read by index; the value is logged through its toString.
	 */
	public final Time getTime(int i)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getTime(int columnIndex)").toString());
		spyDriver.println((new StringBuffer()).append("columnIndex = ").append(i).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		Time time;
		try
		{
			time = realResultSet.getTime(i);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(time).append(")").toString());
		return time;
	}

	/**
	 * Timestamp column read by index; the value is logged through its toString.
	 */
	public final Timestamp getTimestamp(int i)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getTimestamp(int columnIndex)").toString());
		spyDriver.println((new StringBuffer()).append("columnIndex = ").append(i).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		Timestamp timestamp;
		try
		{
			timestamp = realResultSet.getTimestamp(i);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(timestamp).append(")").toString());
		return timestamp;
	}

	/**
	 * Stream getters hand back a SpyInputStream around the real stream, so later reads by the
	 * caller go through the spy wrapper and the same spy driver.
	 */
	public final InputStream getAsciiStream(int i)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getAsciiStream(int columnIndex)").toString());
		spyDriver.println((new StringBuffer()).append("columnIndex = ").append(i).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		SpyInputStream spyinputstream;
		try
		{
			// The real stream is fetched and wrapped inside the try, so a failure while building
			// the wrapper takes the same restore-and-convert path as a failing driver call.
			InputStream inputstream = realResultSet.getAsciiStream(i);
			// A null stream stands for a SQL NULL column and is passed back as null rather than
			// wrapped, so callers keep their usual null check.
			if(inputstream != null)
				spyinputstream = new SpyInputStream(inputstream, spyDriver);
			else
				spyinputstream = null;
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		// What gets logged is the wrapper, not the real stream, so the log line shows the spy
		// stream's own text form.
		spyDriver.println((new StringBuffer()).append("OK (").append(spyinputstream).append(")").toString());
		return spyinputstream;
	}

	/**
	 * Same wrap-if-non-null sequence as getAsciiStream, applied to the Unicode stream for the
	 * indexed column.
	 */
	public final InputStream getUnicodeStream(int i)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getUnicodeStream(int columnIndex)").toString());
		spyDriver.println((new StringBuffer()).append("columnIndex = ").append(i).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		SpyInputStream spyinputstream;
		try
		{
			InputStream inputstream = realResultSet.getUnicodeStream(i);
			if(inputstream != null)
				spyinputstream = new SpyInputStream(inputstream, spyDriver);
			else
				spyinputstream = null;
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(spyinputstream).append(")").toString());
		return spyinputstream;
	}

	/**
	 * Same wrap-if-non-null sequence, applied to the binary stream for the indexed column.
	 */
	public final InputStream getBinaryStream(int i)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getBinaryStream(int columnIndex)").toString());
		spyDriver.println((new StringBuffer()).append("columnIndex = ").append(i).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		SpyInputStream spyinputstream;
		try
		{
			InputStream inputstream = realResultSet.getBinaryStream(i);
			if(inputstream != null)
				spyinputstream = new SpyInputStream(inputstream, spyDriver);
			else
				spyinputstream = null;
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(spyinputstream).append(")").toString());
		return spyinputstream;
	}

	/**
	 * The object is returned exactly as the real set produced it, without wrapping; only its
	 * toString reaches the log.
	 */
	public final Object getObject(int i)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getObject(int columnIndex)").toString());
		spyDriver.println((new StringBuffer()).append("columnIndex = ").append(i).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		Object obj;
		try
		{
			obj = realResultSet.getObject(i);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		// Any object type is logged through its toString, and a null reference is written as
		// "null".
		spyDriver.println((new StringBuffer()).append("OK (").append(obj).append(")").toString());
		return obj;
	}

	/**
	 * The name-based overloads mirror the index-based ones; the name string is passed through
	 * unchanged, so case handling and duplicate-name resolution are left to the real set.
	 */
	public final String getString(String s)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getString(String columnName)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		String value;
		try
		{
			value = realResultSet.getString(s);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(value).append(")").toString());
		return value;
	}

	/**
	 * Boolean read by column name; the header and argument line use the name form, e.g.
	 * "columnName = ACTIVE".
	 */
	public final boolean getBoolean(String s)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getBoolean(String columnName)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		boolean flag;
		try
		{
			flag = realResultSet.getBoolean(s);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(flag).append(")").toString());
		return flag;
	}

	/**
	 * Byte read by column name with the same logging sequence as the index form.
	 */
	public final byte getByte(String s)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getByte(String columnName)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		byte value;
		try
		{
			value = realResultSet.getByte(s);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(value).append(")").toString());
		return value;
	}

	/**
	 * Short read by column name with the same logging sequence as the index form.
	 */
	public final short getShort(String s)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getShort(String columnName)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		short value;
		try
		{
			value = realResultSet.getShort(s);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(value).append(")").toString());
		return value;
	}

	/**
	 * Int read by column name; as with the index form, NULL and a stored value can only be told
	 * apart through wasNull.
	 */
	public final int getInt(String s)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getInt(String columnName)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		int i;
		try
		{
			i = realResultSet.getInt(s);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(i).append(")").toString());
		return i;
	}

	/**
	 * Long read by column name with the same logging sequence as the index form.
	 */
	public final long getLong(String s)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getLong(String columnName)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		long l;
		try
		{
			l = realResultSet.getLong(s);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(l).append(")").toString());
		return l;
	}

	/**
	 * Float read by column name with the same logging sequence as the index form.
	 */
	public final float getFloat(String s)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getFloat(String columnName)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		float f;
		try
		{
			f = realResultSet.getFloat(s);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(f).append(")").toString());
		return f;
	}

	/**
	 * Double read by column name with the same logging sequence as the index form.
	 */
	public final double getDouble(String s)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getDouble(String columnName)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		double d;
		try
		{
			d = realResultSet.getDouble(s);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(d).append(")").toString());
		return d;
	}

	/**
	 * Name-based scaled decimal read; both name and scale are logged on separate lines before the
	 * call.
	 */
	public final BigDecimal getBigDecimal(String s, int i)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getBigDecimal(String columnName, int scale)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		spyDriver.println((new StringBuffer()).append("scale = ").append(i).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		BigDecimal bigdecimal;
		try
		{
			bigdecimal = realResultSet.getBigDecimal(s, i);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(bigdecimal).append(")").toString());
		return bigdecimal;
	}

	/**
	 * Name-based byte array read; the array goes back to the caller unchanged.
	 */
	public final byte[] getBytes(String s)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getBytes(String columnName)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		byte bytes[];
		try
		{
			bytes = realResultSet.getBytes(s);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		// As in the index form, the array is logged through bytesToString instead of being
		// appended directly.
		spyDriver.println((new StringBuffer()).append("OK (").append(spyDriver.bytesToString(bytes)).append(")").toString());
		return bytes;
	}

	/**
	 * Date read by column name; the value is logged through its toString.
	 */
	public final Date getDate(String s)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getDate(String columnName)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		Date date;
		try
		{
			date = realResultSet.getDate(s);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(date).append(")").toString());
		return date;
	}

	/**
	 * Time read by column name; the value is logged through its toString.
	 */
	public final Time getTime(String s)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getTime(String columnName)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		Time time;
		try
		{
			time = realResultSet.getTime(s);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(time).append(")").toString());
		return time;
	}

	/**
	 * Timestamp read by column name; the value is logged through its toString.
	 */
	public final Timestamp getTimestamp(String s)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getTimestamp(String columnName)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		Timestamp timestamp;
		try
		{
			timestamp = realResultSet.getTimestamp(s);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(timestamp).append(")").toString());
		return timestamp;
	}

	/**
	 * Name-based ASCII stream; a non-null stream is wrapped in a SpyInputStream, a null one is
	 * returned as null.
	 */
	public final InputStream getAsciiStream(String s)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getAsciiStream(int columnName)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		SpyInputStream spyinputstream;
		try
		{
			// The column name given is the one passed to the real set; the header text above does
			// not affect which column is read.
			InputStream inputstream = realResultSet.getAsciiStream(s);
			if(inputstream != null)
				spyinputstream = new SpyInputStream(inputstream, spyDriver);
			else
				spyinputstream = null;
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(spyinputstream).append(")").toString());
		return spyinputstream;
	}

	/**
	 * Name-based Unicode stream, using the same wrap-if-non-null sequence.
	 */
	public final InputStream getUnicodeStream(String s)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getUnicodeStream(int columnName)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		SpyInputStream spyinputstream;
		try
		{
			InputStream inputstream = realResultSet.getUnicodeStream(s);
			if(inputstream != null)
				spyinputstream = new SpyInputStream(inputstream, spyDriver);
			else
				spyinputstream = null;
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(spyinputstream).append(")").toString());
		return spyinputstream;
	}

	/**
	 * Name-based binary stream, using the same wrap-if-non-null sequence.
	 */
	public final InputStream getBinaryStream(String s)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getBinaryStream(int columnName)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		SpyInputStream spyinputstream;
		try
		{
			InputStream inputstream = realResultSet.getBinaryStream(s);
			if(inputstream != null)
				spyinputstream = new SpyInputStream(inputstream, spyDriver);
			else
				spyinputstream = null;
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(spyinputstream).append(")").toString());
		return spyinputstream;
	}

	/**
	 * Logs every warning in the chain before "OK", then returns the head of the chain exactly as
	 * the real set gave it.
	 */
	public final SQLWarning getWarnings()
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getWarnings()").toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		SQLWarning sqlwarning;
		try
		{
			// Only this fetch runs while the log stream is cleared; walking the chain happens
			// after it is restored.
			sqlwarning = realResultSet.getWarnings();
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		// Follows getNextWarning until null, writing one log line per warning; with no warnings
		// the loop body never runs and only "OK" follows the header.
		for(SQLWarning warning = sqlwarning; warning != null; warning = warning.getNextWarning())
			spyDriver.println(warning.toString());

		spyDriver.println("OK");
		// The caller gets the real warning objects, not copies or wrappers, so walking the chain
		// again sees the same entries that were logged.
		return sqlwarning;
	}

	/**
	 * Clears warnings on the real set; success is logged as a bare "OK".
	 */
	public final void clearWarnings()
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".clearWarnings()").toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			realResultSet.clearWarnings();
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println("OK");
	}

	/**
	 * Unlike every other delegating method here, this one writes no log lines and does not touch
	 * the log stream.
	 */
	public final String getCursorName()
		throws SQLException
	{
		// Not wrapped in try/catch, so an exception from the real set reaches the caller as
		// thrown, without passing through sqlException.
		String s = realResultSet.getCursorName();
		return s;
	}

	/**
	 * Returns metadata wrapped in a SpyResultSetMetaData sharing this spy driver, so calls on the
	 * metadata can be logged the same way.
	 */
	public final ResultSetMetaData getMetaData()
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getMetaData()").toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		ResultSetMetaData resultsetmetadata;
		try
		{
			resultsetmetadata = realResultSet.getMetaData();
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		// The wrapper is built after the stream is restored and outside the try, and the returned
		// metadata is wrapped as is, without the null check the stream getters use.
		SpyResultSetMetaData spyresultsetmetadata = new SpyResultSetMetaData(resultsetmetadata, spyDriver);
		spyDriver.println((new StringBuffer()).append("OK (").append(spyresultsetmetadata).append(")").toString());
		return spyresultsetmetadata;
	}

	/**
	 * Name-based object read; the object is returned unwrapped and logged through its toString.
	 */
	public final Object getObject(String s)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".getObject(String columnName)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		Object obj;
		try
		{
			obj = realResultSet.getObject(s);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(obj).append(")").toString());
		return obj;
	}

	/**
	 * Maps a column name to its index through the real set; the index comes back unchanged, so the
	 * log shows the position the driver reports, e.g. "OK (2)".
	 */
	public final int findColumn(String s)
		throws SQLException
	{
		spyDriver.println((new StringBuffer()).append("\n").append(this).append(".findColumn(String columnName)").toString());
		spyDriver.println((new StringBuffer()).append("columnName = ").append(s).toString());
		java.io.PrintStream printstream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		int i;
		try
		{
			i = realResultSet.findColumn(s);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(printstream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(printstream);
		spyDriver.println((new StringBuffer()).append("OK (").append(i).append(")").toString());
		return i;
	}

	/**
	 * Produces the label used in every log header, built only from the per-instance id and not
	 * from the wrapped object.
	 */
	public final String toString()
	{
		// With id 5 this returns "ResultSet[5]", which is the prefix of every header this wrapper
		// writes.
		return (new StringBuffer()).append("ResultSet[").append(id).append("]").toString();
	}

	/**
	 * Package-private, unlike the other fields, so classes in this package can reach the real
	 * result set directly; it is never reassigned after construction.
	 */
	ResultSet realResultSet;
	/**
	 * Shared with every SpyInputStream and SpyResultSetMetaData this wrapper creates, so all of
	 * them log and convert errors through the same driver object.
	 */
	private SpyDriver spyDriver;
	/**
	 * Set once in the constructor from the static counter; it is the only value toString reports.
	 */
	private int id;
	/**
	 * Class-wide counter, bumped once per construction; its value is the id of the most recently
	 * created wrapper.
	 */
	private static int Id;
}
