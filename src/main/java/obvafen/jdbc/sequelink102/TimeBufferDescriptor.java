/*
 * Encodes and decodes a time value as three one-byte fields: hour, minute and second.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

import jdbc.sql.Time;

final class TimeBufferDescriptor extends BufferDescriptor {

    TimeBufferDescriptor()
	{
	size = 3;
	}


    	void writeObjectOn(LinkEngineOutputStream out) throws IOException {
	   Time val = (Time)object;
	   int tmp;

	   //hour
	   tmp = val.getHours();
	   // Only the low 8 bits of each field are written, so 13:05:09 goes out as the bytes 13, 5,
	   // 9.
	   out.dos.write ((byte)tmp);
	   //minute
	   tmp = val.getMinutes();
	   out.dos.write ((byte)tmp);
	   //seconds
	   tmp = val.getSeconds();
	   out.dos.write ((byte)tmp);
	}

    	/**
    	 * The fields are read back in the same hour, minute, second order used by writeObjectOn.
    	 */
    	Object readObjectFrom(LinkEngineInputStream in)	throws IOException {
	    return new Time(
		in.readSSPInt8(),	//hour
		in.readSSPInt8(),	//min
		in.readSSPInt8());	//sec
	}
}
