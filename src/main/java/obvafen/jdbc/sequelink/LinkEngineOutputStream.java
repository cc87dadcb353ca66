/*
 * Encodes SSP values into an OutputStreamOnByteArray through a DataOutputStream, mirroring the
 * reader: big-endian fixed integers, compact one-byte integers under SSP 5, length-prefixed
 * binaries and strings, doubles, and date, time and timestamp fields. getPosition, setPosition and
 * the offset form of writeSSPFullInt32 let a caller record a place in the buffer and patch it
 * later. Strings go through the transliteration when one is set and are otherwise written one byte
 * per character. writeStream and writeStreamTranslit copy as much of an input stream as fits in
 * the buffer space left and report how much they took.
 */
package obvafen.jdbc.sequelink;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

//===========================================================================
//                       LinkEngineOutputStream Class
// The LinkEngineOutputStream class provides low level datagram encoding.
//---------------------------------------------------------------------------
class LinkEngineOutputStream {
    DataOutputStream dos;
    /**
     * Backing buffer whose position and end fields are read directly, to learn where writing
     * happens and how much room is left.
     */
    OutputStreamOnByteArray osba;
    Transliteration translit;
    boolean ssp5;
    
    //===========================================================================
    //                       LinkEngineOutputStream constructor
    //---------------------------------------------------------------------------
    LinkEngineOutputStream(OutputStreamOnByteArray osba, boolean ssp5,
                           Transliteration translit) {
        this.osba = osba;
        dos = new DataOutputStream(osba);
        this.ssp5 = ssp5;
        this.translit = translit;
    }
    
    //===========================================================================
    //                             manage stream
    //---------------------------------------------------------------------------
    final int getPosition() {
        return osba.position;
    }

    //===========================================================================
    //                             setPosition
    //---------------------------------------------------------------------------
    final void setPosition(int pos)
    throws IOException {
        // Moves the append point of the shared buffer, so the next write of any kind lands at pos.
        osba.setPosition(pos);
    }
    
    //===========================================================================
    //                            write encoders
    //===========================================================================
    //                          writeSSPFullInt32
    //---------------------------------------------------------------------------
    final void writeSSPFullInt32(int i)
    throws IOException {
        dos.writeInt(i);
    }

    //===========================================================================
    //                            writeSSPFullInt32
    //---------------------------------------------------------------------------
    final void writeSSPFullInt32(int off, int i)
    throws IOException {
        // Saves the append position, writes the int at off, then moves back, so a value such as a
        // length can be filled in after the data it describes.
        int pos = osba.position;
        osba.setPosition(off);
        dos.writeInt(i);
        osba.setPosition(pos);
    }
    
    //===========================================================================
    //                          writeSSPInt32
    //---------------------------------------------------------------------------
    final void writeSSPInt32(int i)
    throws IOException {
        // Under SSP 5, values from -127 to 126 take one byte; anything else, including -128, which
        // would collide with the 0x80 marker, goes out as the marker plus a four-byte int.
        if (ssp5) {
            if (i >= -0x7f && i < 0x7f) {
                dos.write((byte)i);
                return;
            }
            dos.write((byte)0x80);
        }
        
        dos.writeInt(i);
    }

    //===========================================================================
    //                          writeSSPUInt32
    //---------------------------------------------------------------------------
    final void writeSSPUInt32(int i)
    throws IOException {
        if (ssp5) {
            // Values 0 to 254 take one byte, since 0xff marks a following four-byte int; 300 is
            // written as 0xff and then 0x0000012c.
            if (i >= 0 && i <= 0xfe) {
                dos.write((byte)i);
                return;
            }
            
            dos.write((byte)0xff);
        }
        dos.writeInt(i);
    }

    //===========================================================================
    //                          writeSSPInt8
    //---------------------------------------------------------------------------
    final void writeSSPInt8(int i)
    throws IOException {
        // Only the low eight bits are written, so 300 goes out as 0x2c.
        dos.write((byte)i);
    }

    //===========================================================================
    //                          writeSSPInt16
    //---------------------------------------------------------------------------
    final void writeSSPInt16(int i)
    throws IOException {
        // Only the low 16 bits are written, high byte first.
        dos.writeShort((short)i);
    }

    //============================================================================
    //                             pakLevel operations
    //============================================================================
    //                          writeSSPRefNum
    //----------------------------------------------------------------------------
    final void writeSSPRefNum(int refNum)
    throws IOException {
        writeSSPUInt32(refNum);
    }
    
    //============================================================================
    //                          writeSSPEnum
    //----------------------------------------------------------------------------
    final void writeSSPEnum(int i)
    throws IOException {
        // Enums and both indicator kinds use the compact signed form, matching the reader's
        // readSSPEnum and indicator reads.
        writeSSPInt32(i);
    }
    
    //============================================================================
    //                          writeSSPSIndicator
    //----------------------------------------------------------------------------
    final void writeSSPSIndicator(int i)
    throws IOException {
        writeSSPInt32(i);
    }

    //============================================================================
    //                          writeSSPLIndicator
    //----------------------------------------------------------------------------
    final void writeSSPLIndicator(int i)
    throws IOException {
        writeSSPInt32(i);
    }

    //============================================================================
    //                              compound writers and readers
    //============================================================================
    //                          writeSSPLongType
    //----------------------------------------------------------------------------
    final void writeSSPLongType(int i)
    throws IOException {
        // Always four bytes, even under SSP 5, matching readSSPLongType.
        dos.writeInt(i);
    }
     
    //============================================================================
    //                          writeSSPFloatType
    //----------------------------------------------------------------------------
    final void writeSSPFloatType(double i)
    throws IOException {
        dos.writeDouble(i);
    }
    
    //============================================================================
    //                          writeSSPBinaryType
    //----------------------------------------------------------------------------
    final void writeSSPBinaryType(byte[] str)
    throws IOException {
        // The binary length is always a full four-byte int, matching readSSPBinaryType.
        dos.writeInt(str.length);
        dos.write(str);
    }

    //============================================================================
    //                          writeSSPCharType
    //----------------------------------------------------------------------------
    final void writeSSPCharType(String str)
    throws IOException {
        // writeBytes writes only the low byte of each char, so the char count used as the prefix
        // equals the number of bytes written.
        writeSSPUInt32(str.length());
        dos.writeBytes(str);
    }
    
    //============================================================================
    //                         writeSSPCharType
    //----------------------------------------------------------------------------
    final void writeSSPCharType(byte[] str)
    throws IOException {
        writeSSPUInt32(str.length);
        dos.write(str);
    }
    
    //============================================================================
    //                        writeSSPCharTypeTranslit
    //----------------------------------------------------------------------------
    final void writeSSPCharTypeTranslit(String str)
    throws IOException {
        // With a transliteration, the prefix is the encoded byte count, which can differ from
        // str.length(); without one, each char becomes one byte.
        if (translit != null) {
            byte[] bbuf = translit.encode(str);
            writeSSPUInt32(bbuf.length);
            dos.write(bbuf);
        } else {
            writeSSPUInt32(str.length());
            dos.writeBytes(str);
        }
    }

    //============================================================================
    //                        writeSSPCharTypeTranslit
    //----------------------------------------------------------------------------
    final void writeSSPCharTypeTranslit(String str, int len)
    throws IOException {
        if (str.length() <= len)
            writeSSPCharTypeTranslit(str);
        else
            writeSSPCharTypeTranslit(str.substring(0,len - 1));
    }

    //============================================================================
    //                         writeSSPTimestampType
    //----------------------------------------------------------------------------
    final void writeSSPTimestampType(Timestamp str)
    throws IOException {
        // Mirrors readSSPTimestampType: Timestamp keeps a 1900-based year and a 0-based month, so
        // both are shifted back to the calendar year and the 1-based month before writing.
        int len = str.getYear() + 1900;
        dos.writeShort((short)len);
        len = str.getMonth() + 1;
        dos.write((byte)len);
        len = str.getDate();
        dos.write((byte)len);
        len = str.getHours();
        dos.write((byte)len);
        len = str.getMinutes();
        dos.write((byte)len);
        len = str.getSeconds();
        dos.write((byte)len);
        len = str.getNanos();
        dos.writeInt(len);
    }
        
    //============================================================================
    //                        writeSSPTimeType
    //----------------------------------------------------------------------------
    final void writeSSPTimeType(Time str)
    throws IOException {
        int len;
        // Hour, minute and second go out as single bytes, matching readSSPTimeType.
        len = str.getHours();
        dos.write((byte)len);
        len = str.getMinutes();
        dos.write((byte)len);
        len = str.getSeconds();
        dos.write((byte)len);
    }
    
    //============================================================================
    //                         writeSSPDateType
    //----------------------------------------------------------------------------
    final void writeSSPDateType(Date str)
    throws IOException {
        int len = str.getYear() + 1900;
        dos.writeShort((short)len);
        len = str.getMonth() + 1;
        dos.write((byte)len);
        len = str.getDate();
        dos.write((byte)len);
    }
    

    //===========================================================================
    //                          writeStream
    //---------------------------------------------------------------------------
    final int writeStream(InputStream is, int maxLen, boolean longLen)
    throws IOException {
	    int bytesWritten;
        
        // This is the room left before osba.end, less 8 bytes held back; with end 1000 and
        // position 900 it gives 92, and a maxLen of 50 then limits the copy to 50 bytes.
        bytesWritten = osba.end - osba.position - 8;
        
        // A buffer with no room left raises an IOException rather than producing a zero-length
        // write.
        if (bytesWritten <= 0)
            throw new IOException();
        else bytesWritten = (int)Math.min(bytesWritten,maxLen);
        
        // The length prefix is written before the data and holds the count that will actually be
        // copied.
        if (longLen)
            dos.writeInt(bytesWritten);
        else
            writeSSPUInt32(bytesWritten);
        
        // Bytes are copied one at a time, exactly as many as the prefix announced.
        for (int i=0; i<bytesWritten; i++)
            dos.write(is.read());
        
        return bytesWritten;
    }
    
    //===========================================================================
    //                          writeStreamTranslit
    //---------------------------------------------------------------------------
    final int writeStreamTranslit(InputStream is, int maxLen)
    throws IOException {
        // Without a transliteration, the stream is passed through UnicodeStreamToSingleByteStream
        // and sent with a compact length prefix.
        if (translit == null)
            return writeStream(new UnicodeStreamToSingleByteStream(is),
            		           maxLen,
            		           false);
        	
        // Dividing the room by the worst-case bytes per char keeps the encoded text within the
        // room, so 92 bytes at up to 3 bytes per char allows 30 chars.
        int maxChars = (osba.end - osba.position - 8) / translit.getMaxBytesPerChar();
        char[] cbuf;
        if (maxChars <= 0)
            throw new IOException();
        else {
            maxChars = (int)Math.min(maxChars,maxLen);
            cbuf = new char[maxChars];
        }
        
        for (int i=0; i<maxChars; i++) {
            // Each char takes two stream bytes, high byte first, because the left read is
            // evaluated first; bytes 0x00 and 0x41 give 'A'.
            cbuf[i] = (char) (256*is.read() + is.read());
        }
        
        byte[] bbuf = translit.encode(new String(cbuf));
        // The prefix is the encoded byte length, but the method returns the number of chars read,
        // which is what it consumed from the stream.
        writeSSPUInt32(bbuf.length);
        dos.write(bbuf);
        
        return maxChars;
    }
}
