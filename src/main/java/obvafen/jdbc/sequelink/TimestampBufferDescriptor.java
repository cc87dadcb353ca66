/*
 * Writes a java.sql.Timestamp as 11 bytes: a two-byte year, five single bytes for month, day,
 * hour, minute and second, and a four-byte nanosecond count. Reading is left to the input stream.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.Timestamp;

final class TimestampBufferDescriptor extends BufferDescriptor
{
	TimestampBufferDescriptor()
	{
		size = 11;
	}

	void writeObjectOn(LinkEngineOutputStream os) throws IOException
	{
		Timestamp temp = (Timestamp) object;
		// getYear counts from 1900 and getMonth from 0, so both are shifted; for example, getYear
		// 100 is written as 2000 and getMonth 0 as 1.
		short year = (short) (temp.getYear() + 1900);
		os.dos.writeShort(year);
		byte month = (byte) (temp.getMonth() + 1);
		os.dos.write(month);
		byte day = (byte) (temp.getDate());
		os.dos.write(day);
		byte hour = (byte) (temp.getHours());
		os.dos.write(hour);
		byte minute = (byte) (temp.getMinutes());
		os.dos.write(minute);
		byte second = (byte) (temp.getSeconds());
		os.dos.write(second);
		int fraction = temp.getNanos();
		os.dos.writeInt(fraction);
	}

	Object readObjectFrom(LinkEngineInputStream is) throws IOException
	{
		return is.readSSPTimestampType();
	}
}
