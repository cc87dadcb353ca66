package obvafen.jdbc.sequelink;

import obvafen.jdbc.sequelink.converters.Converter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

class Transliteration
{
	String encoding;
	Converter converter; // High-efficiency converter.
	CharsetEncoder c2b; // java.nio.charset low-efficiency converter.
	CharsetDecoder b2c; // java.nio.charset low-efficiency converter.

	Transliteration(String encoding) throws IOException
	{
		this.encoding = encoding;
		try
		{
			// The package's own converter is tried first; only if it rejects the encoding are the
			// java.nio.charset coders made, so exactly one path is ever set.
			converter = Converter.getConverter(encoding);
		}
		catch (UnsupportedEncodingException e)
		{
			Charset charset = Charset.forName(encoding);
			c2b = charset.newEncoder();
			b2c = charset.newDecoder();
		}
	}

	byte[] encode(String s) throws IOException
	{
		if (converter != null)
			return converter.convert(s);
		else
		{
			ByteBuffer bytes = c2b.encode(CharBuffer.wrap(s));
			byte[] b = new byte[bytes.remaining()];
			bytes.get(b);
			return b;
		}
	}

	String decode(byte[] input) throws IOException
	{
		// Whichever path the constructor set decides which converter handles every later encode,
		// decode and size query.
		if (converter != null)
			return new String(converter.convert(input));
		else
			return b2c.decode(ByteBuffer.wrap(input)).toString();
	}

	int getMaxBytesPerChar()
	{
		return (converter != null)
			? converter.getMaxBytesPerChar()
			: (int) Math.ceil(c2b.maxBytesPerChar());
	}

	String getEncoding()
	{
		return encoding;
	}
}
