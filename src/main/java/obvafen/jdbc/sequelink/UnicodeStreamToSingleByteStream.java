package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream of two-byte characters, high byte first, and gives one byte per character, the
 * low byte, as writeSSPCharType does with the characters of a String.
 */
public class UnicodeStreamToSingleByteStream extends InputStream
{
	private InputStream in;

	UnicodeStreamToSingleByteStream(InputStream in)
	{
		this.in = in;
	}

	public int read() throws IOException
	{
		// A -1 on the high byte ends the stream.
		if (in.read() == -1)
			return -1;

		// The low byte; -1 if the stream ends between the two bytes of a character.
		return in.read();
	}
}
