/*
 * Reads a TIMESTAMP column natively or as text, depending on the connection's type mask, and
 * derives Time and Date values from it; getString fixes the text to exactly displaySize
 * characters.
 */
package obvafen.jdbc.sequelink102;

import jdbc.sql.SQLException;
import jdbc.sql.Time;
import jdbc.sql.Timestamp;

class TimestampCursorVariable extends CursorVariable {
    int     displaySize; //length of a printed timestamp
    boolean timestamp;    //true if TIMESTAMP type, false if string

    TimestampCursorVariable(SequeLinkStatement jls, int phase, int size, int displaySize) 
		throws SQLException {
	position = phase;
	serviceType = 15;
	this.jls = jls;
	// Bit 4 of the mask selects a native timestamp; otherwise the column is fetched as a string of
	// the given size.
	timestamp = (jls.jlc.con.sspTypeMask & 4) != 0;
	if (timestamp) {
	    variable = Variable.newCursorVariable(position, serviceType);
	    variable.setTypeTimestamp();
	} else {
	    variable = Variable.newCursorVariable(position, serviceType);
	    variable.setTypeString(size);
	}
	this.displaySize = displaySize;
    }

    Object getObject()	throws SQLException	{
	Object t = _getObject();
	if (!timestamp)
	    t = t == null ? null : Timestamp.valueOf((String)t);
	return t;
    }

    String getString() throws SQLException	{
        String		s;
        String	  	shorts;
	s = _getString();
	if (s == null)
	    return null;
	int length = s.length();
	// Longer text is cut and shorter text right-padded with '0': with displaySize 23, a
	// 21-character value ending "05.1" becomes one ending "05.100".
	if (length > displaySize)
	    // cut off to the display size
	    shorts = s.substring( 0, displaySize );
	else
	    shorts = s;
	
	if (length < displaySize) {
	    // pad with zeros up to the display size
	    StringBuffer padded = new StringBuffer(displaySize);
	    padded.append(s);
	    for (int i = length; i < displaySize; i++)
		padded.append('0');
	    s = padded.toString();
	} else {
	    s = shorts;
	}
        return s;
    }

    Timestamp getTimestamp() throws SQLException {
	return (Timestamp)getObject();	
    }
    
    Time getTime() throws SQLException {
	Timestamp t = getTimestamp();	
	return t == null 
	    ? null
	    : new Time(t.getHours(), t.getMinutes(),t.getSeconds());
    }

    jdbc.sql.Date getDate() throws SQLException {
	Timestamp t = getTimestamp();	
	return t == null 
	    ? null
	    : new jdbc.sql.Date(t.getYear(), t.getMonth(), t.getDate());
    }

    String getSqlType()	{
	return "TIMESTAMP";
    }
}
