/*
 * Writes an already-encoded byte array as a 32-bit length followed by the bytes; reading through
 * this descriptor always throws IOException.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

final class TranslitStringBufferDescriptor extends BufferDescriptor
{
	TranslitStringBufferDescriptor(int buflen)
	{
		size = buflen;
	}

	void writeObjectOn(LinkEngineOutputStream os) throws IOException
	{
		byte[] o = (byte[]) object;

		os.writeSSPUInt32(o.length);
		os.dos.write(o);
	}

	Object readObjectFrom(LinkEngineInputStream is) throws IOException
	{
		throw new IOException("Error Translating the input");
	}
}
