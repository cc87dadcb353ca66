/*
 * Reads a TIME result column either natively or as text, depending on the connection's type mask,
 * and converts it to Time or Timestamp on demand.
 */
package obvafen.jdbc.sequelink102;

import jdbc.sql.SQLException;
import jdbc.sql.Time;
import jdbc.sql.Timestamp;

class TimeCursorVariable extends CursorVariable {

    boolean		time;  // true if TIME type, false if string

    TimeCursorVariable(SequeLinkStatement jls, int phase, int size)
		throws SQLException {
	position = phase;
	serviceType = 10;
	this.jls = jls;
	// Bit 2 of the mask selects a native time variable; without it the column is fetched as a
	// string of the given size.
	time = (jls.jlc.con.sspTypeMask & 2) != 0;
	if (time) {
	    variable = Variable.newCursorVariable(position, serviceType);
	    variable.setTypeTime();
	} else {
	    variable = Variable.newCursorVariable(position, serviceType);
	    variable.setTypeString(size);
	}
    }

    Object getObject()	throws SQLException	{
	Object obj = _getObject();
	// Only text values are parsed with Time.valueOf; a null column stays null.
	if (!time)
	    obj = obj == null
		? null
		: Time.valueOf((String)obj);
	return obj;
    }

    String getString() throws SQLException	{
	return _getString();
    }

    Time getTime() throws SQLException {
	return (Time) getObject();	
    }
    
    Timestamp getTimestamp() throws SQLException {
	Time t = getTime();	
	return t == null 
	    ? null
	    : new Timestamp(0, 0, 0, t.getHours(), t.getMinutes(), t.getSeconds(), 0);
    }

     String getSqlType()	{
	return "TIME";
    }
}
