package obvafen.jdbc.sequelink;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;

class DateCursorVariable extends CursorVariable
{
	boolean date; // True if SSP supports SSP_TYPE_DATE.

	DateCursorVariable(
		SequeLinkStatement jls,
		int position,
		int displaySize)
		throws SQLException
	{
		this.position = position; // Set superclass member.
		this.serviceType = 9;
		this.jls = jls;
		// Bit 2 of the session type mask selects the native date type; otherwise the value is
		// read as text of displaySize characters.
		this.date =
			(jls.jlc.con.sspTypeMask & 2) != 0;
		if (date)
		{
			variable = Variable.newCursorVariable(position, serviceType);
			variable.setTypeDate();
		}
		else
		{
			variable = Variable.newCursorVariable(position, serviceType);
			variable.setTypeString(displaySize);
		}
	}

	Object getObject() throws SQLException
	{
		// Null passes through in both modes. In string mode, text that Date.valueOf cannot parse
		// throws IllegalArgumentException, not SQLException.
		Object o = _getObject();

		// In string mode the text must parse with Date.valueOf ("yyyy-mm-dd").
		if (date)
			return o;
		else
			return (o == null) ? null : Date.valueOf((String) o);
	}

	String getString() throws SQLException
	{
		return (String) _getString();
	}

	Date getDate() throws SQLException
	{
		return (Date) getObject();
	}

	Timestamp getTimestamp() throws SQLException
	{
		java.util.Date date = getDate();
		if (date == null)
			return null;
		else
		{
			// A date has no time part, so the timestamp is at midnight.
			int year = date.getYear();
			int month = date.getMonth();
			int day = date.getDate();
			// The deprecated fields pass straight through. getYear counts from 1900 and getMonth
			// from 0, which is the form this constructor takes, so no offsets are added.
			return new Timestamp(year, month, day, 0, 0, 0, 0);
		}
	}

	String getSqlType()
	{
		return "DATE";
	}
}
