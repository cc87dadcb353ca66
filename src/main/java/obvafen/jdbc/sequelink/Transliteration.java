package obvafen.jdbc.sequelink;

import obvafen.jdbc.sequelink.converters.Converter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import sun.io.ByteToCharConverter;
import sun.io.CharToByteConverter;

class Transliteration
{
	String encoding;
	Converter converter; // High-efficiency converter.
	CharToByteConverter c2b; // SUN low-efficiency converter.
	ByteToCharConverter b2c; // SUN low-efficiency converter.

	Transliteration(String encoding) throws IOException
	{
		this.encoding = encoding;
		try
		{
			// The package's own converter is tried first; only if it rejects the encoding are the
			// sun.io converters loaded, so exactly one path is ever set.
			converter = Converter.getConverter(encoding);
		}
		catch (UnsupportedEncodingException e)
		{
			c2b = CharToByteConverter.getConverter(encoding);
			b2c = ByteToCharConverter.getConverter(encoding);
		}
	}

	byte[] encode(String s) throws IOException
	{
		if (converter != null)
			return converter.convert(s);
		else
		{
			int len = s.length();
			char[] chars = new char[len];
			s.getChars(0, len, chars, 0);
			return c2b.convertAll(chars);
		}
	}

	String decode(byte[] input) throws IOException
	{
		// Whichever path the constructor set decides which converter handles every later encode,
		// decode and size query.
		if (converter != null)
			return new String(converter.convert(input));
		else
			return new String(b2c.convertAll(input));
	}

	int getMaxBytesPerChar()
	{
		return (converter != null)
			? converter.getMaxBytesPerChar()
			: c2b.getMaxBytesPerChar();
	}

	String getEncoding()
	{
		return encoding;
	}
}
