/*
 * Writes a timestamp as 11 bytes: a two-byte year, five single bytes for month, day, hour, minute
 * and second, then a four-byte nanosecond count.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

import jdbc.sql.Timestamp;

final class TimestampBufferDescriptor extends BufferDescriptor {
    TimestampBufferDescriptor(){
	size = 11;
    	}


	    void writeObjectOn(LinkEngineOutputStream out)
		        throws IOException   {
		Timestamp val = (Timestamp)object;
			
		// The year and month are offset before writing: getYear() 99 and getMonth() 0 go out as
		// 1999 and 1.
		int year = val.getYear()+ 1900;
		int month = val.getMonth()+ 1;
		int day = val.getDate();
		int hour = val.getHours();
		int minute = val.getMinutes();
		int seconds = val.getSeconds();
		int decimal = val.getNanos();

		out.dos.writeShort((short)year);
		out.dos.write((byte)month);
		out.dos.write((byte)day);
		out.dos.write((byte)hour);
		out.dos.write((byte)minute);
		out.dos.write((byte)seconds);
		out.dos.writeInt(decimal);

	}

	Object readObjectFrom(LinkEngineInputStream in) throws IOException {
		return in.readSSPTimestampType();
	}
}
