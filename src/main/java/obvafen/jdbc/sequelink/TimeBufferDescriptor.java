/*
 * Sends a java.sql.Time over the link as three single bytes, in the order hours, minutes, seconds,
 * and reads it back the same way.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.Time;

final class TimeBufferDescriptor extends BufferDescriptor
{
	TimeBufferDescriptor()
	{
		size = 3;
	}

	void writeObjectOn(LinkEngineOutputStream os) throws IOException
	{
		Time t = (Time) object;
		int hours = t.getHours();
		os.dos.write((byte) hours);
		int minutes = t.getMinutes();
		os.dos.write((byte) minutes);
		int seconds = t.getSeconds();
		os.dos.write((byte) seconds);
	}

	Object readObjectFrom(LinkEngineInputStream is) throws IOException
	{
		// Java evaluates arguments left to right, so the three reads fill hours, minutes and
		// seconds in wire order.
		return new Time(
			is.readSSPInt8(),
			is.readSSPInt8(),
			is.readSSPInt8());
	}
}
