/*
 * Reads character columns as strings and converts them on demand to numbers, dates, times,
 * timestamps, booleans and streams. A null value gives 0 or false from primitive getters and null
 * from object getters. Text that fails to parse is turned into the exception returned by
 * catchConversionError.
 */
package obvafen.jdbc.sequelink;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

final class VarCharCursorVariable extends CursorVariable
{
	VarCharCursorVariable(
		SequeLinkStatement jls,
		int position,
		int displaySize,
		int sqlType)
		throws SQLException
	{
		this.position = position; // Set superclass member.
		this.serviceType = sqlType;
		this.jls = jls;
		variable = Variable.newCursorVariable(position, serviceType);
		variable.setTypeString(displaySize);
	}

	Object getObject() throws SQLException
	{
		return _getObject();
	}

	String getString() throws SQLException
	{
		return (String) _getObject();
	}

	byte getByte() throws SQLException
	{
		// The parsed int is narrowed rather than range-checked, so "300" comes back as 44.
		return (byte)getInt();
	}

	short getShort() throws SQLException
	{
		return (short) getInt();
	}

	int getInt() throws SQLException
	{
		String o = (String) _getObject();
		if (o == null)
			return 0;

		try
		{
			// Integer.parseInt rejects surrounding spaces and decimals, so " 7" or "12.0" goes to
			// catchConversionError.
			return Integer.parseInt(o);
		}
		catch (RuntimeException e)
		{
			throw catchConversionError(o, e);
		}
	}

	long getLong() throws SQLException
	{
		String o = (String) _getObject();
		if (o == null)
			return 0;

		try
		{
			return Long.parseLong(o);
		}
		catch (RuntimeException e)
		{
			throw catchConversionError(o, e);
		}
	}

	float getFloat() throws SQLException
	{
		String o = (String) _getObject();
		if (o == null)
			return 0;

		try
		{
			return new Float(o).floatValue();
		}
		catch (RuntimeException e)
		{
			throw catchConversionError(o, e);
		}
	}

	double getDouble() throws SQLException
	{
		String o = (String) _getObject();
		if (o == null)
			return 0;

		try
		{
			return new Double(o).doubleValue();
		}
		catch (RuntimeException e)
		{
			throw catchConversionError(o, e);
		}
	}

	BigDecimal getBigDecimal(int scale) throws SQLException
	{
		String o = (String) _getObject();
		if (o == null)
			return null;

		BigDecimal bd;

		try
		{
			bd = new BigDecimal(o);
		}
		catch (RuntimeException e)
		{
			throw catchConversionError(o, e);
		}

		// Rounds to the requested scale half-up; for example, "2.345" at scale 2 gives 2.35.
		return bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
	}

	boolean getBoolean() throws SQLException
	{
		int i = getInt();

		// Any nonzero integer is true. Non-numeric text raises the conversion error instead of
		// giving false.
		return (i == 0) ? false : true;
	}

	Date getDate() throws SQLException
	{
		String o = (String) _getObject();
		if (o == null)
			return null;

		try
		{
			// Date.valueOf accepts only year-month-day text separated by hyphens; any other form
			// becomes a conversion error.
			return Date.valueOf(o);
		}
		catch (RuntimeException e)
		{
			throw catchConversionError(o, e);
		}
	}

	Time getTime() throws SQLException
	{
		String o = (String) _getObject();
		if (o == null)
			return null;

		try
		{
			return Time.valueOf(o);
		}
		catch (RuntimeException e)
		{
			throw catchConversionError(o, e);
		}
	}

	Timestamp getTimestamp() throws SQLException
	{
		String o = (String) _getObject();
		if (o == null)
			return null;

		try
		{
			return Timestamp.valueOf(o);
		}
		catch (RuntimeException e)
		{
			throw catchConversionError(o, e);
		}
	}

	InputStream getAsciiStream() throws SQLException
	{
		// The string is first turned into two-byte characters, which UnicodeStreamToAsciiStream
		// then reads back in pairs, high byte first.
		InputStream in = getUnicodeStream();
		return (in == null) ? null : new UnicodeStreamToAsciiStream(in);
	}

	InputStream getUnicodeStream() throws SQLException
	{
		String o = (String) _getObject();
		if (o == null)
			return (InputStream) null;

		char[] keys = o.toCharArray();
		int len = keys.length;

		byte[] newdata = new byte[len * 2];
		for (int i = 0; i < len; i++)
		{
			// Each char is written big-endian; for example, 'A' (0x0041) becomes the bytes 0x00,
			// 0x41.
			newdata[i * 2] = (byte) (keys[i] >>> 8);
			newdata[i * 2 + 1] = (byte) (keys[i]);
		}

		return new ByteArrayInputStream(newdata);
	}

	String getSqlType()
	{
		// Only service type 12 reports VARCHAR; any other type reports LONGVARCHAR.
		if (serviceType == 12)
			return "VARCHAR";
		else
			return "LONGVARCHAR";
	}
}
