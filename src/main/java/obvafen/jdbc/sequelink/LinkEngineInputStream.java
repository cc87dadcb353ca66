/*
 * Reads SSP-coded values from the server's reply stream: integers in fixed form or, under SSP 5, a
 * compact one-byte form, length-prefixed strings and binaries, doubles, dates, times, timestamps
 * and packed BCD decimals. All reads go through a DataInputStream over the given stream, so
 * multi-byte numbers are big-endian, and values must be read in exactly the order in which they
 * were written. Strings are decoded through the transliteration when one is set, and otherwise one
 * byte per character. strBuf is a scratch buffer reused by string and BCD decoding, while buf and
 * newByte carry a half-read byte between nibble reads.
 */
package obvafen.jdbc.sequelink;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

//===========================================================================
//                           LinkEngineInputStream Class
// The LinkEngineInputStream decodes SSP data types from the server's
// input stream.
//---------------------------------------------------------------------------
class LinkEngineInputStream {
    DataInputStream dis;
    /**
     * skip calls this stream directly, while every typed read goes through dis, which wraps it.
     */
    InputStream is;
    Transliteration translit;
    boolean ssp5;
    /**
     * Scratch buffer for untransliterated strings and BCD digits, 80 bytes at first; it is
     * replaced by a larger array when a value needs more room.
     */
    byte[] strBuf;
    /**
     * buf holds the byte whose low nibble is still to be returned, and newByte is true when the
     * next nibble starts a fresh byte.
     */
    private int buf;
    private boolean newByte;

    //===========================================================================
    //                          LinkEngineInputStream constructor
    //---------------------------------------------------------------------------
    LinkEngineInputStream(InputStream is, boolean ssp5,
                         Transliteration translit) {
        this.is = is;
        dis = new DataInputStream(is);
        this.translit = translit;
        this.ssp5 = ssp5;
        strBuf = new byte[80];
    }
    
    //===========================================================================
    //                                  skip **
    //---------------------------------------------------------------------------
    final long skip(long n)
    throws IOException {
        return is.skip(n);
    }
    
    //===========================================================================
    //                          readSSPBinaryType
    //---------------------------------------------------------------------------
    final byte[] readSSPBinaryType()
    throws IOException {
        byte[] buf;
        
        // The length prefix is always a full four-byte int, never the compact form, and the
        // returned array has exactly that length.
        buf = readBytes(dis.readInt());
        
        return buf;
    }
    
    //===========================================================================
    //                          readBytes
    // Reads len bytes, growing the buffer as the data arrives.
    //---------------------------------------------------------------------------
    private byte[] readBytes(int len)
    throws IOException {
        // A negative length is rejected as an IOException before any allocation.
        if (len < 0)
            throw new IOException();
        
        // Memory grows only as data actually arrives: the buffer starts at no more than 8192 bytes
        // and doubles, capped at len. With len 20000 the sizes are 8192, then 16384, then 16384 +
        // min(16384, 3616) = 20000.
        byte[] b = new byte[Math.min(len, 8192)];
        int n = 0;
        while (n < len) {
            if (n == b.length) {
                byte[] nb = new byte[b.length + Math.min(b.length, len - b.length)];
                System.arraycopy(b, 0, nb, 0, n);
                b = nb;
            }
            // read may return fewer bytes than asked for, so the loop continues until n reaches
            // len, and -1 means the stream ended early.
            int r = dis.read(b, n, b.length - n);
            if (r == -1)
                throw new EOFException();
            n += r;
        }
        
        return b;
    }
    
    //===========================================================================
    //                          readSSPCharType
    //---------------------------------------------------------------------------
    final String readSSPCharType()
    throws IOException {
        String sbuf;
        
        // Under SSP 5 the length uses the compact unsigned form, so lengths up to 254 take a
        // single byte.
        int len = readSSPUInt32();
        
        if (len < 0)
            throw new IOException();
        
        if (translit != null) {
            byte[] bbuf = readBytes(len);
            sbuf = translit.decode(bbuf);
        } else {
            // Short strings reuse strBuf without allocating, while a longer one gets an exact-size
            // array from readBytes, which then becomes the new, larger strBuf.
            if (len > strBuf.length)
                strBuf = readBytes(len);
            else
                dis.readFully(strBuf,0,len);
            
            // This String constructor sets each char's high byte to 0, so every byte maps to the
            // character with the same code, 0 to 255.
            sbuf = new String(strBuf,0,0,len);
        } // if
        
        return sbuf;
    }
    
    //===========================================================================
    //                          readSSPFloatType
    //---------------------------------------------------------------------------
    final double readSSPFloatType()
    throws IOException {
        return dis.readDouble();
    }
    
    //===========================================================================
    //                          readSSPLongType
    //---------------------------------------------------------------------------
    final int  readSSPLongType()
    throws IOException {
        return dis.readInt();
    }
    
    //===========================================================================
    //                          readSSPTimestampType
    //---------------------------------------------------------------------------
    final Timestamp readSSPTimestampType()
    throws IOException {
        // Java evaluates arguments left to right, so the fields are read in wire order: year as a
        // signed 16-bit value, then month, day, hour, minute and second as single bytes, then
        // nanoseconds as an int. Year and month are shifted to the constructor's 1900-based year
        // and 0-based month, so a year Y becomes Y - 1900 and month 12 becomes 11.
        return new Timestamp((int)dis.readShort() - 1900,readSSPInt8() - 1,
                             readSSPInt8(),readSSPInt8(),readSSPInt8(),
                             readSSPInt8(),dis.readInt());
    }
    
    //===========================================================================
    //                          readSSPTimeType
    //---------------------------------------------------------------------------
    final Time readSSPTimeType()
    throws IOException {
        // Three unsigned bytes are read in order as hour, minute and second.
        return new Time(readSSPInt8(),readSSPInt8(),readSSPInt8());
    }

    //===========================================================================
    //                          readSSPDateType
    //---------------------------------------------------------------------------
    final Date readSSPDateType()
    throws IOException {
        // Reads the same year, month and day layout that starts a timestamp, with the same shifts.
        return new Date((int)dis.readShort() - 1900,readSSPInt8() - 1,
                        readSSPInt8());
    }
    
    //===========================================================================
    //                         readNibble
    //---------------------------------------------------------------------------
    private byte readNibble()
    throws IOException {
        // A byte is fetched only on every other call: the first call returns its high nibble, and
        // the next returns the low nibble of the same byte from buf.
        if (newByte) {
            buf = dis.read();
    
            if (buf == -1)
                throw new EOFException();
        }
        
        int b = buf;
        if (newByte)
            b >>= 4;
        b &= 0x0f;
        newByte = !newByte;
        return (byte)b;
    }
    
    //===========================================================================
    //                         readSSPBcdType
    //---------------------------------------------------------------------------
    final BigDecimal readSSPBcdType(int scale)
    throws IOException {
        // Get the number of digits
        int digits = dis.read();
        // digits is an unsigned byte, 0 to 255, giving the count of decimal digits that follow.
        if (digits == -1) throw new EOFException();
        int exponent = dis.read();
        if (exponent == -1) throw new EOFException();
        // The exponent byte is reinterpreted as signed, so 0xfe becomes -2.
        exponent = (byte)(exponent & 0xff);
        
        // Compute the length of the buffer to read
        int bufL = digits + 1 + (scale - exponent);
        
        // See if we need to bump up the size of buffer
        if (bufL > strBuf.length) strBuf = new byte[bufL];
        
        // Read the nibbles
        newByte = true;
        // strBuf[0] is reserved for a minus sign and the digits go to strBuf[1..digits]; the
        // remaining scale - exponent slots of bufL are zeros that raise the integer to the
        // requested scale.
        int index = 0;
        // The digits and the trailing sign nibble fill whole bytes, so an even digit count means
        // one leading pad nibble, which is read and dropped; with 4 digits, 5 nibbles need 3 bytes
        // and the first nibble is padding.
        if ((digits & 1) == 0) readNibble();
        for (; index<digits; index++)
            strBuf[index+1] = (byte)(0x30 + readNibble()); 
        
        // Pad the zeros
        for (; index+1<bufL; index++)
            strBuf[index+1] = (byte)0x30;
        
        // Now the sign
        index = 0;
        // The sign nibble follows the last digit: 0x0d means negative, and any other value is
        // taken as positive.
        byte b = readNibble();
        if (b == 0x0d) {
            // Negative
            strBuf[index] = (byte)0x2d;
        } else {
            // Positive
            bufL--;
            // For a positive value the text starts at index 1 and is one char shorter, which
            // leaves out the sign slot.
            index++;
        }
        
        // With digits 3, exponent 0, scale 2 and nibbles 1, 2, 3, 0x0d, bufL is 6 and the text is
        // "-12300", which becomes -123.00 at scale 2; with a positive sign the text is "12300",
        // giving 123.00.
        String zio = new String(strBuf,0,index,bufL);
        BigInteger bint = new BigInteger(zio);
        
        return new BigDecimal(bint,scale);
    }

    //===========================================================================
    //                          readSSPFullInt32
    //---------------------------------------------------------------------------
    final int  readSSPFullInt32()
    throws IOException {
        return dis.readInt();
    }
    
    //===========================================================================
    //                          readSSPInt32
    //---------------------------------------------------------------------------
    final int  readSSPInt32()
    throws IOException {
        int i;
        
        // Under SSP 5 one byte carries the value as a signed byte (0x05 gives 5, 0xfe gives -2),
        // and 0x80 marks that a full four-byte int follows; otherwise the value is always four
        // bytes.
        if (ssp5) {
            i = dis.read();
            if (i==-1)
                throw new IOException();
            
            if (i != 0x80)
                return (byte)i;
        }
        
        return dis.readInt();
    }
    
    //===========================================================================
    //                         readSSPUInt32
    //---------------------------------------------------------------------------
    final int  readSSPUInt32()
    throws IOException {
        int i;
        
        if (ssp5) {
            i = dis.read();
            if (i==-1)
                throw new IOException();
            
            // Under SSP 5, bytes 0x00 to 0xfe are the value itself, and 0xff means that a
            // four-byte int follows.
            if (i != 0xff)
                return i;
        }
        
        return dis.readInt();
    }

    //===========================================================================
    //                         readSSPInt8
    //---------------------------------------------------------------------------
    final int  readSSPInt8()
    throws IOException {
        int i;
        
        // Returns 0 to 255 and throws at end of stream rather than returning -1.
        i = dis.read();
        if (i==-1)
            throw new IOException();
        
        return i;
    }

    //===========================================================================
    //                         readSSPInt16
    //---------------------------------------------------------------------------
    final int  readSSPInt16()
    throws IOException {
        // The value is sign-extended, so 0xffff reads as -1.
        return (int)dis.readShort();
    }

    //===========================================================================
    //                         packet level operations
    //===========================================================================
    //                            readSSPSIndicator
    //---------------------------------------------------------------------------
    final int  readSSPSIndicator()
    throws IOException {
        // Indicators, service errors and enums all use the compact signed form through
        // readSSPInt32.
        return readSSPInt32();
    }

    //===========================================================================
    //                          readSSPLIndicator
    //---------------------------------------------------------------------------
    final int  readSSPLIndicator()
    throws IOException {
        return readSSPInt32();
    }

    //===========================================================================
    //                         readSSPErr
    //---------------------------------------------------------------------------
    final int  readSSPErr()
    throws IOException {
        // Unlike the other packet-level reads, the error code is always a full four-byte int.
        return (int)dis.readInt();
    }

    //===========================================================================
    //                         readSSPSrvcErr
    //---------------------------------------------------------------------------
    final int  readSSPSrvcErr()
    throws IOException {
        return readSSPInt32();
    }

    //===========================================================================
    //                         readSSPRefNum
    //---------------------------------------------------------------------------
    final int  readSSPRefNum()
    throws IOException {
        // Reference numbers use the compact unsigned form, matching writeSSPRefNum.
        return readSSPUInt32();
    }
    
    //===========================================================================
    //                          readSSPEnum
    //---------------------------------------------------------------------------
    final int  readSSPEnum()
    throws IOException {
        return readSSPInt32();
    }
    
    //===========================================================================
    //                            general operations
    //===========================================================================
    //                           readLenBytes
    //---------------------------------------------------------------------------
    final int  readLenBytes(byte[] buf, int offset, int maxLen, boolean longLen)
    throws IOException {
        int len;
        
        // longLen selects a fixed four-byte length; otherwise the compact unsigned form is read.
        if (longLen)
            len = dis.readInt();
        else
            len = readSSPUInt32();
        
        // Lengths outside 0 to maxLen are rejected before any data is read, so buf must have room
        // for maxLen bytes from offset.
        if (len < 0 || len > maxLen)
            throw new IOException();
        
        // This read blocks until all len bytes have arrived.
        dis.readFully(buf,offset,len);
        
        return len;
    }

}
