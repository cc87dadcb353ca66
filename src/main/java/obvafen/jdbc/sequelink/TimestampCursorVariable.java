/*
 * Reads a TIMESTAMP column natively when bit 4 of the connection's type mask is set, and otherwise
 * as a string of buflen characters parsed with Timestamp.valueOf. getTime and getDate derive their
 * results from getTimestamp.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

class TimestampCursorVariable extends CursorVariable
{
	boolean timestamp; // True if SSP supports SSP_TYPE_TIMESTAMP.
	/**
	 * Target length for getString. It is kept apart from buflen, which sizes the buffer only on
	 * the string path.
	 */
	int displaySize;

	TimestampCursorVariable(
		SequeLinkStatement jls,
		int position,
		int buflen,
		int displaySize)
		throws SQLException
	{
		this.position = position; // Set superclass member.
		this.serviceType = 15;
		this.jls = jls;
		this.timestamp =
			(jls.jlc.con.sspTypeMask & 4) != 0;
		if (timestamp)
		{
			variable = Variable.newCursorVariable(position, serviceType);
			variable.setTypeTimestamp();
		}
		else
		{
			variable = Variable.newCursorVariable(position, serviceType);
			variable.setTypeString(buflen);
		}
		this.displaySize = displaySize;
	}

	Object getObject() throws SQLException
	{
		Object o = _getObject();

		if (timestamp)
			return o;
		else
			return (o == null) ? null : Timestamp.valueOf((String) o);
	}

	String getString() throws SQLException
	{
		String s = (String) _getString();
		if (s == null)
			return null;

		int truelen = s.length();

		// Longer text is cut and shorter text is padded on the right with '0'; for example, a
		// 21-character value with displaySize 23 gains two zeros.
		if (truelen > displaySize)
			s = s.substring(0, displaySize);
		else if (truelen < displaySize)
		{
			StringBuffer zeros = new StringBuffer(displaySize);
			zeros.append(s);
			for (int i = truelen; i < displaySize; i++)
				zeros.append('0');

			s = zeros.toString();
		}

		return s;
	}

	Timestamp getTimestamp() throws SQLException
	{
		return (Timestamp) getObject();
	}

	Time getTime() throws SQLException
	{
		java.util.Date date = getTimestamp();
		if (date == null)
			return null;
		else
		{
			// Only hour, minute and second carry over; the date and the nanoseconds are dropped.
			int hour = date.getHours();
			int minute = date.getMinutes();
			int second = date.getSeconds();
			return new Time(hour, minute, second);
		}
	}

	java.sql.Date getDate() throws SQLException
	{
		java.util.Date date = getTimestamp();
		if (date == null)
			return null;
		else
		{
			// Year and month stay in the deprecated offsets (years since 1900, months from 0) that
			// the java.sql.Date constructor expects, so no shift is needed.
			int year = date.getYear();
			int month = date.getMonth();
			int day = date.getDate();
			return new java.sql.Date(year, month, day);
		}
	}

	String getSqlType()
	{
		return "TIMESTAMP";
	}
}
