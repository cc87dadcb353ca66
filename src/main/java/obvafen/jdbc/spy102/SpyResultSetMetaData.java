/*
 * Wraps a result-set metadata object so that every query on it is traced through a shared driver
 * object. Each public method logs its own name and any column argument. It then reads the current
 * log stream from DriverManager, has the driver set the log stream to null, calls the wrapped
 * object, and puts the saved stream back on both the success and the failure path. On success it
 * logs the result as "OK (value)" and returns it unchanged. Any Throwable from the wrapped call is
 * handed to the driver's sqlException, and what that returns is thrown. Instances are numbered
 * from a class-wide counter so their log lines can be told apart.
 */
package obvafen.jdbc.spy102;

import java.io.PrintStream;

import jdbc.sql.DriverManager;
import jdbc.sql.ResultSetMetaData;
import jdbc.sql.SQLException;

/**
 * Delegates every interface method to the wrapped object without caching or changing values, so
 * callers see the wrapped object's answers plus the trace output and the exception conversion.
 */
public class SpyResultSetMetaData
    implements ResultSetMetaData
{
    /**
     * Target of every call and never null-checked. A null here only shows up when a method runs,
     * as a NullPointerException thrown inside the try, caught, and passed to sqlException.
     */
    private ResultSetMetaData realResultSetMetaData;
    /**
     * Receives all trace output and controls the log-stream switch. A null here fails at the first
     * println, before the try, so that NullPointerException is not converted.
     */
    private SpyDriver spyDriver;
    /**
     * Per-instance number shown by toString, fixed at construction.
     */
    private int id;
    /**
     * Class-wide counter shared by all instances. It is pre-incremented, so the first instance
     * gets 1, the second 2, and so on.
     */
    private static int Id = 0;

    /**
     * create a new SpyResultSetMetaData instance
     * @param realResultSetMetaData The real ResultSetMetaData.
     */
    SpyResultSetMetaData(ResultSetMetaData realResultSetMetaData, SpyDriver spyDriver)
    {
        // Both references are stored as given and never reassigned in this class, so one wrapper
        // always talks to one real object and one driver.
        this.realResultSetMetaData = realResultSetMetaData;
        this.spyDriver = spyDriver;
        id = ++Id;
    }

    /**
     * Takes no column, so only the header and the OK line are logged. The same mute, call, restore
     * sequence repeats in every method below.
     */
    public final int getColumnCount()
        throws SQLException
    {
        // The leading newline separates each call's block in the log. For the first instance the
        // header reads ResultSetMetaData[1].getColumnCount().
        spyDriver.println("\n" + this + ".getColumnCount()");

        // Captured before muting so that the exact prior stream, even if it is null, can be put
        // back whatever happens.
        PrintStream saved = DriverManager.getLogStream();
        // Muted only around the delegated call. The spy's own header and OK lines are printed
        // before and after this window.
        spyDriver.setLogStream(null);
        int result;
        try
        {
            // This is the only statement inside the try, so only failures of the real call are
            // converted. Failures in the logging lines propagate as they are.
            result = realResultSetMetaData.getColumnCount();
        } catch (Throwable t)
        {
           // Restored before converting, so the stream is back in place when the exception
           // escapes. Without this step the log stream would stay null after any failed call.
           spyDriver.setLogStream(saved);
           // Catching Throwable means errors and unchecked exceptions from the real object also
           // leave through sqlException. No OK line is written on this path.
           throw spyDriver.sqlException(t);
        }
        // Restored on the success path too, before the OK line is printed.
        spyDriver.setLogStream(saved);
        // Reached only on success. A column count of 5 logs as OK (5).
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final boolean isAutoIncrement(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".isAutoIncrement(int column)");
        // The argument is logged before the call and passed through unchanged. This class does no
        // range check, so an out-of-range index is left for the real object to reject.
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try
        {
            result = realResultSetMetaData.isAutoIncrement(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        // Boolean results log as OK (true) or OK (false).
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final boolean isCaseSensitive(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".isCaseSensitive(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try
        {
            result = realResultSetMetaData.isCaseSensitive(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final boolean isSearchable(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".isSearchable(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try
        {
            result = realResultSetMetaData.isSearchable(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final boolean isCurrency(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".isCurrency(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try
        {
            result = realResultSetMetaData.isCurrency(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final int isNullable(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".isNullable(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try
        {
            // The result is an int rather than a boolean, and it is logged and returned as the raw
            // number with no translation.
            result = realResultSetMetaData.isNullable(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final boolean isSigned(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".isSigned(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try
        {
            result = realResultSetMetaData.isSigned(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final int getColumnDisplaySize(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getColumnDisplaySize(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try
        {
            result = realResultSetMetaData.getColumnDisplaySize(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final String getColumnLabel(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getColumnLabel(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try
        {
            result = realResultSetMetaData.getColumnLabel(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        // String concatenation renders a null result as OK (null), so a missing label still
        // produces a log line without throwing here.
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final String getColumnName(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getColumnName(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try
        {
            // Label and name come from separate calls on the real object, so the log shows each
            // request on its own even for the same column.
            result = realResultSetMetaData.getColumnName(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final String getSchemaName(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getSchemaName(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try
        {
            result = realResultSetMetaData.getSchemaName(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final int getPrecision(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getPrecision(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try
        {
            result = realResultSetMetaData.getPrecision(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final int getScale(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getScale(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try
        {
            result = realResultSetMetaData.getScale(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final String getTableName(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getTableName(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try
        {
            result = realResultSetMetaData.getTableName(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final String getCatalogName(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getCatalogName(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try
        {
            result = realResultSetMetaData.getCatalogName(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final int getColumnType(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getColumnType(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        int result;
        try
        {
            result = realResultSetMetaData.getColumnType(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        // Logged as the numeric type code only. The name form comes from getColumnTypeName below.
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final String getColumnTypeName(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".getColumnTypeName(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        String result;
        try
        {
            result = realResultSetMetaData.getColumnTypeName(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final boolean isReadOnly(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".isReadOnly(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try
        {
            result = realResultSetMetaData.isReadOnly(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final boolean isWritable(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".isWritable(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try
        {
            result = realResultSetMetaData.isWritable(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final boolean isDefinitelyWritable(int column)
        throws SQLException
    {
        spyDriver.println("\n" + this + ".isDefinitelyWritable(int column)");
        spyDriver.println("column = " + column);

        PrintStream saved = DriverManager.getLogStream();
        spyDriver.setLogStream(null);
        boolean result;
        try
        {
            // The read-only and writability queries are each a separate delegated call. This class
            // never derives one answer from another.
            result = realResultSetMetaData.isDefinitelyWritable(column);
        } catch (Throwable t)
        {
           spyDriver.setLogStream(saved);
           throw spyDriver.sqlException(t);
        }
        spyDriver.setLogStream(saved);
        spyDriver.println("OK (" + result + ")");
        return result;
    }

    public final String toString()
    {
        // Every header line concatenates this, so changing this format changes the prefix of every
        // trace line this class writes.
        return "ResultSetMetaData[" + id + "]";
    }
}
