/*
 * Wraps a driver's ResultSetMetaData so that each metadata call made through it is written to the
 * SpyDriver's log. Each logged method follows the same steps. It prints a header naming this
 * instance and the method, plus its column argument. It saves DriverManager's current log stream
 * and hands null to the driver's setLogStream while the wrapped object does the work, then hands
 * the saved stream back and prints "OK" with the result. A failure in the wrapped call is passed
 * to the driver's sqlException, and whatever that returns is thrown.
 */
package obvafen.jdbc.spy;

import java.io.PrintStream;
import java.sql.DriverManager;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Holds only the wrapped object, the driver and an instance number, and returns every result from
 * the wrapped object unchanged.
 */
public class SpyResultSetMetaData implements ResultSetMetaData
{

	/**
	 * Package-private, so only code in this package builds these wrappers, and neither argument is
	 * checked here.
	 */
	SpyResultSetMetaData(ResultSetMetaData resultSetMetaData, SpyDriver driver)
	{
		realResultSetMetaData = resultSetMetaData;
		spyDriver = driver;
		// Takes the next number from the shared counter. With no earlier instances, Id goes from 0
		// to 1 and this object gets 1; the next construction gets 2.
		id = ++Id;
	}

	public final int getColumnCount()
		throws SQLException
	{
		// The leading newline starts each call on a fresh line. Through toString, the header reads
		// for example "ResultSetMetaData[1].getColumnCount()".
		spyDriver.println("\n" + this + ".getColumnCount()");
		int count = 0;
		// The stream to restore is read from DriverManager before anything is changed. The restore
		// lines below hand back this saved value, whatever setLogStream(null) did in between.
		PrintStream saveLogStream = DriverManager.getLogStream();
		// The null stays in effect only for the one call to the wrapped object. Both the normal
		// path and the catch path restore the saved stream afterwards.
		spyDriver.setLogStream(null);
		try
		{
			count = realResultSetMetaData.getColumnCount();
		}
		catch(Throwable throwable)
		{
			// There is no finally block, so the restore has to happen here before throwing.
			// Without it, a failing call would leave null in place for every later call.
			spyDriver.setLogStream(saveLogStream);
			// Any Throwable, including runtime exceptions and errors, goes through sqlException,
			// and its result is thrown in place of the original. No OK line is printed on this
			// path.
			throw spyDriver.sqlException(throwable);
		}
		// Restoring comes before the OK line, so the result is printed only after the saved stream
		// is back.
		spyDriver.setLogStream(saveLogStream);
		// Reached only on success. For example, a wrapped count of 5 logs "OK (5)".
		spyDriver.println("OK" + " (" + count + ")");
		return count;
	}

	public final boolean isAutoIncrement(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".isAutoIncrement(int column)");
		// The column is logged and passed on unchanged, and range checks are left to the wrapped
		// object. If it rejects the index, its exception takes the catch path below.
		spyDriver.println("column = " + column);
		// This initial false is never returned, because the catch block always throws.
		boolean value = false;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			value = realResultSetMetaData.isAutoIncrement(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	public final boolean isCaseSensitive(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".isCaseSensitive(int column)");
		spyDriver.println("column = " + column);
		boolean value = false;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			// Same order as above: save the stream, set null, call, restore, log. Moving the
			// restore after the OK line would change which stream is set while that line is
			// printed.
			value = realResultSetMetaData.isCaseSensitive(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	public final boolean isSearchable(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".isSearchable(int column)");
		spyDriver.println("column = " + column);
		boolean value = false;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			value = realResultSetMetaData.isSearchable(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	public final boolean isCurrency(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".isCurrency(int column)");
		spyDriver.println("column = " + column);
		boolean value = false;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			value = realResultSetMetaData.isCurrency(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	public final int isNullable(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".isNullable(int column)");
		spyDriver.println("column = " + column);
		// The int comes straight from the wrapped object and is logged as a bare number, for
		// example "OK (1)". It is not translated into a name here.
		int value = 0;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			value = realResultSetMetaData.isNullable(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	public final boolean isSigned(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".isSigned(int column)");
		spyDriver.println("column = " + column);
		boolean value = false;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			value = realResultSetMetaData.isSigned(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	public final int getColumnDisplaySize(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".getColumnDisplaySize(int column)");
		spyDriver.println("column = " + column);
		int value = 0;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			value = realResultSetMetaData.getColumnDisplaySize(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	public final String getColumnLabel(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".getColumnLabel(int column)");
		spyDriver.println("column = " + column);
		// Results are joined into the log line by string concatenation. A null label is logged as
		// "OK (null)" and returned as null.
		String value = null;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			value = realResultSetMetaData.getColumnLabel(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	public final String getColumnName(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".getColumnName(int column)");
		spyDriver.println("column = " + column);
		String value = null;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			// The name and the label are fetched by separate calls to the wrapped object, and each
			// call produces its own header and OK line.
			value = realResultSetMetaData.getColumnName(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	public final String getSchemaName(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".getSchemaName(int column)");
		spyDriver.println("column = " + column);
		String value = null;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			value = realResultSetMetaData.getSchemaName(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	public final int getPrecision(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".getPrecision(int column)");
		spyDriver.println("column = " + column);
		// Precision and scale are logged and returned exactly as the wrapped object reports them,
		// with no range checks on either.
		int value = 0;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			value = realResultSetMetaData.getPrecision(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	public final int getScale(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".getScale(int column)");
		spyDriver.println("column = " + column);
		int value = 0;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			value = realResultSetMetaData.getScale(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	public final String getTableName(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".getTableName(int column)");
		spyDriver.println("column = " + column);
		String value = null;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			value = realResultSetMetaData.getTableName(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	public final String getCatalogName(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".getCatalogName(int column)");
		spyDriver.println("column = " + column);
		String value = null;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			value = realResultSetMetaData.getCatalogName(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	public final int getColumnType(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".getColumnType(int column)");
		spyDriver.println("column = " + column);
		// The type code is logged as a raw int and returned as is.
		int value = 0;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			value = realResultSetMetaData.getColumnType(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	public final String getColumnTypeName(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".getColumnTypeName(int column)");
		spyDriver.println("column = " + column);
		String value = null;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			value = realResultSetMetaData.getColumnTypeName(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	/**
	 * isReadOnly, isWritable and isDefinitelyWritable each query the wrapped object separately.
	 * This class does not check their answers against one another.
	 */
	public final boolean isReadOnly(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".isReadOnly(int column)");
		spyDriver.println("column = " + column);
		boolean value = false;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			value = realResultSetMetaData.isReadOnly(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	public final boolean isWritable(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".isWritable(int column)");
		spyDriver.println("column = " + column);
		boolean value = false;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			value = realResultSetMetaData.isWritable(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	public final boolean isDefinitelyWritable(int column)
		throws SQLException
	{
		spyDriver.println("\n" + this + ".isDefinitelyWritable(int column)");
		spyDriver.println("column = " + column);
		boolean value = false;
		PrintStream saveLogStream = DriverManager.getLogStream();
		spyDriver.setLogStream(null);
		try
		{
			value = realResultSetMetaData.isDefinitelyWritable(column);
		}
		catch(Throwable throwable)
		{
			spyDriver.setLogStream(saveLogStream);
			throw spyDriver.sqlException(throwable);
		}
		spyDriver.setLogStream(saveLogStream);
		spyDriver.println("OK" + " (" + value + ")");
		return value;
	}

	/**
	 * Not logged itself, and final like the traced methods. It shows only this wrapper's number,
	 * so two wrappers around the same driver object appear under different names in the log.
	 */
	public final String toString()
	{
		return "ResultSetMetaData[" + id + "]";
	}

	/**
	 * The methods below pass straight through to the wrapped object, with no logging and no change
	 * to the log stream. The objects they return are the driver's own, so nothing done on them is
	 * traced.
	 */
	public String getColumnClassName(int column)
		throws SQLException
	{
		return realResultSetMetaData.getColumnClassName(column);
	}

	/**
	 * Asked of the wrapped object, so unwrap(SpyResultSetMetaData.class) is answered by the
	 * driver's object, not by this wrapper.
	 */
	public <T> T unwrap(Class<T> iface)
		throws SQLException
	{
		return realResultSetMetaData.unwrap(iface);
	}

	/**
	 * Returns the wrapped object's answer, so this wrapper's own type takes no part in the result.
	 */
	public boolean isWrapperFor(Class<?> iface)
		throws SQLException
	{
		return realResultSetMetaData.isWrapperFor(iface);
	}

	/**
	 * Every call is forwarded to this object. It is set once in the constructor and never
	 * reassigned in this class.
	 */
	private ResultSetMetaData realResultSetMetaData;
	/**
	 * This instance's number, copied from the counter at construction. It is read only by
	 * toString.
	 */
	private int id;
	/**
	 * Shared by all instances. It holds the last number handed out, which is also the count of
	 * wrappers built so far.
	 */
	private static int Id;
	/**
	 * Receives every log line, the log-stream changes and the conversion of failures into thrown
	 * exceptions.
	 */
	private SpyDriver spyDriver;
}
