/*
 * Decodes SequeLink server replies from a byte stream. Fixed-width values are read directly from a
 * DataInputStream wrapped around the source. When ssp5 is set, counts, lengths, enums and
 * reference numbers use a one-byte form with an escape to a 4-byte int. Character data is decoded
 * through the Transliteration if one is given; otherwise each byte becomes one char, using the
 * reusable strBuf. Packed decimals are read nibble by nibble through the newByte and buf pair,
 * which readSSPBcdType resets before each value.
 */
package obvafen.jdbc.sequelink102;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import jdbc.math.BigDecimal;
import jdbc.math.BigInteger;
import jdbc.sql.Date;
import jdbc.sql.Time;
import jdbc.sql.Timestamp;

/**
 * Input stream class for reading SequeLink Server packets.
 */

class LinkEngineInputStream {

    InputStream is;
    DataInputStream dis;
    Transliteration translit;
    boolean ssp5;
    byte strBuf[];
    /**
     * When true, the next nibble needs a fresh byte and is its high half. When false, it is the
     * low half of buf.
     */
    private boolean newByte;
    private int buf;

    LinkEngineInputStream(InputStream is, boolean param2, Transliteration param3) {
	this.is = is;
	dis = new DataInputStream(is);
	translit = param3;
	ssp5 = param2;
	// Starts at 80 bytes, and is replaced by a larger array whenever a longer string or decimal
	// needs more room.
	strBuf = new byte[80];
    }

    final long skip(long l) throws IOException {
	return is.skip(l);
    }

    final byte[] readSSPBinaryType() throws IOException {
	int length = dis.readInt();
	return readBytes(length);
    }

    /**
     * Reads exactly length bytes, or throws EOFException if the stream ends early.
     */
    private byte[] readBytes(int length) throws IOException {
	if (length < 0) {
	    throw new IOException();
	}
	// The first allocation is capped at 8192 bytes and then doubled as it fills, so memory grows
	// with the data actually received. For a length of 20000, the buffer goes from 8192 to 16384
	// to 20000.
	byte data[] = new byte[Math.min(length, 8192)];
	int count = 0;
	while (count < length) {
	    if (count == data.length) {
		byte grown[] = new byte[(int) Math.min((long) length, (long) count * 2)];
		System.arraycopy(data, 0, grown, 0, count);
		data = grown;
	    }
	    int n = dis.read(data, count, data.length - count);
	    if (n == -1) {
		throw new EOFException();
	    }
	    count += n;
	}
	return data;
    }

    final String readSSPCharType() throws IOException {
	// In ssp5 mode a length byte of 255 escapes to a 4-byte length. A negative result is rejected
	// below.
	int length = readSSPUInt32();
	String result;
	if (length < 0) {
	    throw new IOException();
	}
	if (translit != null) {
	    byte data[] = readBytes(length);
	    result = translit.decode(data);
	} else {
	    if (length > strBuf.length) {
		strBuf = readBytes(length);
	    } else {
		dis.readFully(strBuf, 0, length);
	    }
	    // With no transliteration, the 0 high byte maps each byte to the char of the same value.
	    // strBuf may be a longer array left from an earlier read, so only length bytes are used.
	    result = new String(strBuf, 0, 0, length);
	}
	return result;
    }

    final double readSSPFloatType() throws IOException {
	return dis.readDouble();
    }

    final int readSSPLongType() throws IOException {
	return dis.readInt();
    }

    final Timestamp readSSPTimestampType() throws IOException {
	// The year comes as a short, the month, day, hour, minute and second as unsigned bytes, and
	// the fraction as an int. The year is shifted to Timestamp's 1900-based form and the month to
	// its 0-based form.
	int year = (int) dis.readShort();
	int month = readSSPInt8();
	int day = readSSPInt8();
	int hour = readSSPInt8();
	int minute = readSSPInt8();
	int second = readSSPInt8();
	int fraction = dis.readInt();

	return new Timestamp(year - 1900, month - 1, day, hour, minute, second, fraction);
    }

    final Time readSSPTimeType() throws IOException {
	// Java evaluates arguments left to right, so the bytes are read in the order hour, minute,
	// second.
	return new Time(readSSPInt8(), readSSPInt8(), readSSPInt8());
    }

    final Date readSSPDateType() throws IOException {
	return new Date((int) dis.readShort() - 1900, readSSPInt8() - 1, readSSPInt8());
    }

    /**
     * When newByte is true, a new byte is read and its high nibble returned. The next call returns
     * the low nibble of that same byte.
     */
    private byte readNibble() throws IOException {
	if (newByte) {
	    buf = dis.read();
	    if (buf == -1) {
		throw new EOFException();
	    }
	}

	int tmp = buf;
	if (newByte) {
	    tmp >>= 4;
	}
	byte result = (byte) (tmp & 0xF);
	newByte = !newByte;

	return result;
    }

    final BigDecimal readSSPBcdType(int scale) throws IOException {
	int nDigs = dis.read();
	if (nDigs == -1) {
	    throw new EOFException();
	}
	int exp = dis.read();
	if (exp == -1) {
	    throw new EOFException();
	}

	// The character count is one sign slot, plus nDigs digits, plus (scale - exp) padding zeros,
	// with exp read as a signed byte. For nDigs=3, exp=0 and scale=2, this gives 6 slots, "-12300"
	// or "12300", which is 123.00 at scale 2.
	int nDigCh = nDigs + 1 + (scale - (byte) (exp & 0xFF));
	if (nDigCh > strBuf.length) {
	    strBuf = new byte[nDigCh];
	}

	// Slot 0 is reserved for the sign
	int offset = 1;
	newByte = true;

	// Skip the first nybble if we have to

	if ((nDigs & 1) == 0)
	    readNibble();

	int numDigitsUsed;
	for (numDigitsUsed = 0; numDigitsUsed < nDigs; ++numDigitsUsed) {
	    byte digit = readNibble();
	    strBuf[offset + numDigitsUsed] = (byte) (digit + '0');
	}

	for (; offset + numDigitsUsed < nDigCh; ++numDigitsUsed) {
	    strBuf[offset + numDigitsUsed] = (byte) '0';
	}

	// A trailing sign nibble of 0xD marks a negative value
	byte sgn = readNibble();
	int sign, length;
	// A negative value keeps the '-' in slot 0 and uses all nDigCh characters. A positive value
	// starts at slot 1 and drops one character.
	if (sgn == 13) {
	    strBuf[0] = '-';
	    sign = 0;
	    length = nDigCh;
	} else {
	    sign = 1;
	    length = nDigCh - 1;
	}
	String bigDecStr = new String(strBuf, 0, sign, length);
	BigInteger bi = new BigInteger(bigDecStr);
	BigDecimal result = new BigDecimal(bi, scale);
	return result;
    }

    final int readSSPFullInt32() throws IOException {
	return dis.readInt();
    }

    /**
     * In ssp5 mode one byte is read and sign-extended, so 0xFF gives -1 and 0x05 gives 5. The
     * value 128 instead escapes to a following 4-byte int. Without ssp5, a 4-byte int is always
     * read.
     */
    final int readSSPInt32() throws IOException {
	int result = -1;

	boolean readLong = true;
	if (ssp5) {
	    result = dis.read();
	    if (result == -1) {
		throw new IOException();
	    } else if (result != 128) {
		readLong = false;
		result = (byte) result;
	    }
	}
	if (readLong) {
	    result = dis.readInt();
	}
	return result;
    }

    /**
     * Like readSSPInt32, but a single byte is unsigned, from 0 to 254, and 255 escapes to a 4-byte
     * int.
     */
    final int readSSPUInt32() throws IOException {
	int result = -1;
	boolean readLong = true;
	if (ssp5) {
	    result = dis.read();
	    if (result == -1) {
		throw new IOException();
	    } else if (result != 255) {
		readLong = false;
	    }
	}
	if (readLong) {
	    result = dis.readInt();
	}
	return result;
    }

    final int readSSPInt8() throws IOException {
	// Returns the byte unsigned, from 0 to 255. End of stream raises a plain IOException rather
	// than EOFException.
	int result = dis.read();
	if (result == -1) {
	    throw new IOException();
	}
	return result;
    }

    final int readSSPInt16() throws IOException {
	return (int) dis.readShort();
    }

    final int readSSPSIndicator() throws IOException {
	return readSSPInt32();
    }

    final int readSSPLIndicator() throws IOException {
	return readSSPInt32();
    }

    final int readSSPErr() throws IOException {
	return dis.readInt();
    }

    final int readSSPSrvcErr() throws IOException {
	return readSSPInt32();
    }

    final int readSSPRefNum() throws IOException {
	return readSSPUInt32();
    }

    final int readSSPEnum() throws IOException {
	return readSSPInt32();
    }

    final int readLenBytes(byte buf[], int offset, int maxLength, boolean forFullPacket) throws IOException {
	int len;
	// Full packets always carry a plain 4-byte length; other packets use the compact unsigned
	// form.
	if (forFullPacket) {
	    len = dis.readInt();
	} else {
	    len = readSSPUInt32();
	}
	// The length must be from 0 to maxLength. buf also needs room for offset + len bytes, or
	// readFully throws IndexOutOfBoundsException.
	if (len < 0 || len > maxLength)
	    throw new IOException();
	dis.readFully(buf, offset, len);
	return len;
    }
}
