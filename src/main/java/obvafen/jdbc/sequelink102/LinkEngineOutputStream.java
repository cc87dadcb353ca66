/*
 * Serializes Java values into a byte buffer in the stored-procedure stream format. Writes go
 * through a DataOutputStream that feeds an OutputStreamOnByteArray, whose position is read or
 * moved directly. Integer-like values go through writeSSPInt32 or writeSSPUInt32, and their width
 * depends on the ssp5 flag. Character data is length-prefixed and, when a Transliteration is
 * supplied, encoded through it instead of being cut to one byte per char. Dates and times are
 * written as fixed-width fields, and the stream copiers limit their payload to the room left
 * before the buffer's end.
 */
package obvafen.jdbc.sequelink102;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jdbc.sql.Date;
import jdbc.sql.Time;
import jdbc.sql.Timestamp;

//This class provides 'higher level' support for converting Java datatypes to Stored Procedure Stream
//format
class LinkEngineOutputStream 
{
    /**
     * All writes go through this wrapper, so each one lands in osba at its current position and
     * advances it; DataOutputStream writes multi-byte values high byte first.
     */
    DataOutputStream dos;
    OutputStreamOnByteArray osba;
    /**
     * Selects the compact one-byte form for small values in writeSSPInt32 and writeSSPUInt32; when
     * it is false those methods always write four bytes.
     */
    boolean ssp5;
    /**
     * When null, strings are written one byte per char, keeping the low byte; otherwise this
     * object encodes them and its byte count becomes the length prefix.
     */
    Transliteration translit;

    LinkEngineOutputStream(OutputStreamOnByteArray osba, boolean ssp5, 
                           Transliteration translit)
    {
        this.osba = osba;
        this.dos = new DataOutputStream(osba);
        this.ssp5 = ssp5;
        this.translit = translit;
    }

    final int getPosition()
    {
        return osba.position;
    }

    final void setPosition(int newpos) throws IOException
    {
        osba.setPosition(newpos);
    }

    //this when the four byte value must always be stored as a single LONG value
    final void writeSSPFullInt32(int val) throws IOException
    {
        dos.writeInt(val);
    }

    //this when the four byte value must always be stored as a single LONG value
    final void writeSSPFullInt32(int pos, int val) throws IOException
    {
        int oldpos;
        // Saves the append position so the value can be patched in at an earlier offset and later
        // writes resume where they left off.
        oldpos = osba.position;
        osba.setPosition(pos);
        dos.writeInt(val);
        osba.setPosition(oldpos);
    }

    // with ssp5, small values take one byte; others follow a marker byte
    final void writeSSPInt32(int val) throws IOException
    {
        if (ssp5)
        {
            // Example with ssp5: -5 is written as the single byte 0xFB, and 300 as the marker byte
            // 128 followed by 00 00 01 2C. The values -127..126 never produce 0x80, so the marker
            // cannot be mistaken for a one-byte value.
            if (val >= -127 && val < 127)
            {
                dos.write(val);
                return;
            }
            else
                dos.write(128);
        }
        dos.writeInt(val);
    }

    final void writeSSPUInt32(int val) throws IOException
    {
        if (ssp5)
        {
            // With ssp5, values 0..254 take one byte, and anything else, negatives included, is
            // 255 followed by four bytes; e.g. 254 is FE and 255 is FF 00 00 00 FF.
            if (val >= 0 && val <= 254)
            {
                dos.write(val & 0xFF);
                return;
            }
            else
                dos.write(255);
        }
        dos.writeInt(val);
    }

    final void writeSSPInt8(int val) throws IOException
    {
        dos.write((byte) val);
    }

    final void writeSSPInt16(int val) throws IOException
    {
        dos.writeShort((short) val);
    }

    final void writeSSPRefNum(int val) throws IOException
    {
        writeSSPUInt32(val);
    }

    final void writeSSPEnum(int val) throws IOException
    {
        writeSSPInt32(val);
    }

    final void writeSSPSIndicator(int val) throws IOException
    {
        writeSSPInt32(val);
    }

    final void writeSSPLIndicator(int val) throws IOException
    {
        writeSSPInt32(val);
    }

    final void writeSSPLongType(int val) throws IOException
    {
        dos.writeInt(val);
    }

    final void writeSSPFloatType(double val) throws IOException
    {
        dos.writeDouble(val);
    }

    final void writeSSPBinaryType(byte[] val) throws IOException
    {
        // Binary values always carry a full four-byte length, unlike character values, whose
        // length uses the compact unsigned form.
        dos.writeInt(val.length);
        dos.write(val);
    }

    final void writeSSPCharType(String val) throws IOException
    {
        writeSSPUInt32(val.length());
        // writeBytes keeps only the low byte of each char, so the char count written above equals
        // the number of bytes that follow.
        dos.writeBytes(val);
    }

    final void writeSSPCharType(byte[] val) throws IOException
    {
        writeSSPUInt32(val.length);
        dos.write(val);
    }

    final void writeSSPCharTypeTranslit(String val) throws IOException
    {
        int l;
        if (translit != null)
        {
            // The prefix is the encoded byte length, which can exceed the char count when the
            // encoding uses several bytes per char.
            byte[] b = translit.encode(val);
            l = b.length;
            writeSSPUInt32(l);
            dos.write(b);
            return;
        }
        l = val.length();
        writeSSPUInt32(l);
        dos.writeBytes(val);
    }

    final void writeSSPCharTypeTranslit(String val, int l) throws IOException
    {
        if (val.length() <= l)
            writeSSPCharTypeTranslit(val);
        else
            writeSSPCharTypeTranslit(val.substring(0, l - 1));
    }

    final void writeSSPTimestampType(Timestamp t) throws IOException 
    { 
        int i;
        // The year gets 1900 added and the month 1 added, so year 99 and month 0 are written as
        // 1999 and 1. The record is a two-byte year, five single bytes and a four-byte nanosecond
        // count: eleven bytes in all.
        i = t.getYear() + 1900; dos.writeShort((short) i);
        i = t.getMonth() + 1; dos.write((byte) i); 
        i = t.getDate(); dos.write((byte) i); 
        i = t.getHours(); dos.write((byte) i); 
        i = t.getMinutes(); dos.write((byte) i); 
        i = t.getSeconds(); dos.write((byte) i); 
        i = t.getNanos(); dos.writeInt(i);
    }

    final void writeSSPTimeType(Time t) throws IOException 
    { 
        int i;
        i = t.getHours(); dos.write((byte) i); 
        i = t.getMinutes(); dos.write((byte) i); 
        i = t.getSeconds(); dos.write((byte) i); 
    }

    final void writeSSPDateType(Date t) throws IOException 
    {
        int i;
        // Uses the same year and month adjustment as the timestamp and takes four bytes: two for
        // the year, one each for month and day.
        i = t.getYear() + 1900; dos.writeShort((short) i);
        i = t.getMonth() + 1; dos.write((byte) i); 
        i = t.getDate(); dos.write((byte) i); 
    }

    // returns number of characters read
    final int writeStream(InputStream is, int maxLen, boolean fullLengthHeader) throws IOException
    {
        int av;
        // Keeps eight bytes of the buffer free beyond the payload. E.g. end 1000 and position 900
        // give 92, so a request for 500 bytes is cut to 92, and that count is both written as the
        // header and returned.
        av = osba.end - osba.position - 8;
        if (av <= 0)
            throw new IOException();
        maxLen = Math.min(av, maxLen);
        // The caller's flag chooses between a plain four-byte length and the compact unsigned
        // form.
        if (fullLengthHeader)
            dos.writeInt(maxLen);
        else
            writeSSPUInt32(maxLen);
        for (int i = 0; i < maxLen; i++) dos.write(is.read());
        return maxLen;
    }

    // returns number of characters read
    final int writeStreamTranslit(InputStream is, int maxChars) throws IOException
    {
        // Without a Transliteration, the wrapper stream reduces the input to single bytes and
        // writeStream copies them with the compact header, so maxChars then limits bytes.
        if (translit == null)
            return writeStream(new UnicodeStreamToSingleByteStream(is), maxChars, false); 
        int av;
        // Room is counted in characters by dividing the free space by the worst-case bytes per
        // char; e.g. 92 free bytes at 3 bytes per char allow 30 chars.
        av = (osba.end - osba.position - 8) / translit.getMaxBytesPerChar();
        if (av <= 0)
            throw new IOException();
        maxChars = Math.min(av, maxChars);
        char[] c = new char[maxChars];
        for (int i = 0; i < maxChars; i++)
        {
            // Each char is built from two input bytes, high byte first.
            int j = is.read();
            int k = is.read();
            c[i] = (char) (j * 256 + k);
        }

        String s = new String(c);
        byte[] b = translit.encode(s);
        int l = b.length;
        // The length prefix is the encoded byte count, while the return value is the number of
        // chars taken from the input.
        writeSSPUInt32(l);
        dos.write(b);
        return maxChars;
    }
}
