package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.Date;

final class DateBufferDescriptor extends BufferDescriptor
{
	DateBufferDescriptor()
	{
		// Four bytes on the wire: a 2-byte year, then month and day, one byte each.
		size = 4;
	}

	void writeObjectOn(LinkEngineOutputStream os) throws IOException
	{
		// object must be a java.sql.Date here; any other type fails the cast with
		// ClassCastException.
		os.writeSSPDateType((Date) object);
	}

	Object readObjectFrom(LinkEngineInputStream is) throws IOException
	{
		return is.readSSPDateType();
	}
}
