package obvafen.jdbc.sequelink;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

public class UnicodeStreamToAsciiStream extends InputStream
{
	private InputStream in;
	private ByteArrayOutputStream out;
	private OutputStreamWriter wr;
	private static boolean noWriterClass = false;

	UnicodeStreamToAsciiStream(InputStream in)
	{
		this.in = in;

		// Once the writer is found unavailable, the static flag skips the attempt for every later
		// stream.
		if (!noWriterClass)
		{
			try
			{
				out = new ByteArrayOutputStream();
				wr = new OutputStreamWriter(out);
				noWriterClass = false;
			}
			catch (NoClassDefFoundError e)
			{
				try
				{
					out.close();
				}
				catch (IOException ioe)
				{
				} // In case the constructor partially
				out = null; // succeeded before we got here.
				noWriterClass = true;
			}
			catch (SecurityException e)
			{
				try
				{
					out.close();
				}
				catch (IOException ioe)
				{
				} // In case the constructor partially
				out = null; // succeeded before we got here.
				noWriterClass = true;
			}
		}
	}

	/**
	 * Call your input stream's read
	 */
	public int read() throws IOException
	{
		int c1;
		int c2;

		// Input is big-endian two-byte units; a -1 on the first byte ends the stream.
		c1 = in.read();

		if (c1 == -1)
			return c1;

		// If our environment lacks the OutputStreamWriter, just truncate the
		// second (leftmost) byte.
		if (noWriterClass)
			return in.read();

		// Otherwise, construct a unicode character...
		c1 &= 0xff; // leftmost byte
		c1 *= 256;
		c2 = in.read();
		// An end of stream on the second byte gives -1, which the mask turns into 0xff.
		c2 &= 0xff; // c2 is rightmost byte

		char uc = (char) (c1 + c2);

		// ...then translate it to an ASCII character.
		wr.write(uc);
		// Flushing pushes the character into the byte buffer, and the reset keeps each call down
		// to one character's bytes.
		wr.flush();
		byte[] ba = out.toByteArray();

		out.reset();
		// A high surrogate is held by the writer until its pair arrives, so the next character is
		// read.
		if (ba.length == 0)
			return read();

		// Only the first encoded byte is returned; further bytes of a multi-byte encoding are
		// lost.
		return ba[0] & 0xff;
	}
}
