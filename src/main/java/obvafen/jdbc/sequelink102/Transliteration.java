/*
 * Converts between Java strings and bytes in a named encoding, using the package's Converter when
 * it supports the encoding and the sun.io converter pair otherwise.
 */
package obvafen.jdbc.sequelink102;

import obvafen.jdbc.sequelink102.converters.Converter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import sun.io.ByteToCharConverter;
import sun.io.CharToByteConverter;

class Transliteration {

	String encoding;
	Converter converter;
    // if Converter not available, use sun.io.Converter
	CharToByteConverter c2b;
	ByteToCharConverter b2c;

    	Transliteration(String encoding) throws IOException {
	    this.encoding = encoding;
	    try {
		converter = Converter.getConverter(encoding);
	    } catch (UnsupportedEncodingException use) {
		c2b = CharToByteConverter.getConverter(encoding);
		b2c = ByteToCharConverter.getConverter(encoding);
	  }
    	}

	byte[] encode(String str) throws IOException {
	    byte[] returnData;
	    if (converter != null) {
		returnData = converter.convert(str);
	    } else {
		// The sun.io converter takes a char array, so the string is copied into one first.
		char[] in = new char[str.length()];
		str.getChars(0, in.length, in, 0);
		returnData = c2b.convertAll(in);
	    }
    	    return returnData;
	}

	String decode(byte[] bin) throws IOException {
	    String returnStr;
	    if (converter != null) {
		returnStr = new String(converter.convert(bin));
	    } else {
		returnStr = new String(b2c.convertAll(bin));
	    }
	    return returnStr;
	}

	int getMaxBytesPerChar() {
	    // Every method tests converter first, so the choice made in the constructor holds for
	    // encoding, decoding and this size query alike.
	    if(converter != null) {
		return converter.getMaxBytesPerChar();
	    } else {
		return c2b.getMaxBytesPerChar();
	    }
	}

	String getEncoding() {
	    return encoding;
	}
}
