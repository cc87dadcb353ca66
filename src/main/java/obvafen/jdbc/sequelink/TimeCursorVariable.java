/*
 * Reads a TIME column natively when bit 2 of the connection's type mask is set. Otherwise it reads
 * the column as a string of displaySize characters and parses it with Time.valueOf. getTime and
 * getTimestamp both go through getObject, so both paths share the same conversion.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

class TimeCursorVariable extends CursorVariable
{
	boolean time; // True if SSP supports SSP_TYPE_TIME.

	TimeCursorVariable(
		SequeLinkStatement jls,
		int position,
		int displaySize)
		throws SQLException
	{
		this.position = position; // Set superclass member.
		this.serviceType = 10;
		this.jls = jls;
		this.time =
			(jls.jlc.con.sspTypeMask & 2) != 0;
		if (time)
		{
			variable = Variable.newCursorVariable(position, serviceType);
			variable.setTypeTime();
		}
		else
		{
			variable = Variable.newCursorVariable(position, serviceType);
			variable.setTypeString(displaySize);
		}
	}

	Object getObject() throws SQLException
	{
		Object o = _getObject();

		// On the string path a null column stays null, and any other text must match
		// Time.valueOf's hh:mm:ss form or an IllegalArgumentException escapes.
		if (time)
			return o;
		else
			return (o == null) ? null : Time.valueOf((String) o);
	}

	String getString() throws SQLException
	{
		return (String) _getString();
	}

	Time getTime() throws SQLException
	{
		return (Time) getObject();
	}

	Timestamp getTimestamp() throws SQLException
	{
		java.util.Date date = getTime();
		if (date == null)
			return null;
		else
		{
			// Only the time of day is copied; year, month, day and nanos are passed as zero to the
			// deprecated Timestamp constructor.
			int year = 0;
			int month = 0;
			int day = 0;
			int hour = date.getHours();
			int minute = date.getMinutes();
			int second = date.getSeconds();
			int nano = 0;
			return new Timestamp(year, month, day, hour, minute, second, nano);
		}
	}

	String getSqlType()
	{
		return "TIME";
	}
}
