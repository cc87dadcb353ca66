package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.io.InputStream;

/**
 * Buffers the data of a StreamVariable and supports mark and reset. When Unicode is used, each
 * character is delivered as two bytes, high byte first.
 */
class SequeLinkInputStream extends InputStream
{
    private StreamVariable streamVariable;

    // buffer, pos/end index into
    private byte[] buffer;
    private int pos;
    private int end;

    // mark/reset support
    private int markpos = -1;
    private int marklimit;

    // for unicode support
    private boolean unicode;
    private Transliteration translit;

    // Constructor
    SequeLinkInputStream(StreamVariable varin, Transliteration translit, int bufsiz)
    {
        streamVariable = varin;
	this.translit = translit;
	// data type 5 is delivered as two bytes per character
	unicode = (streamVariable.dataType == 5) && streamVariable.transliterate;
	// In Unicode mode the buffer size is rounded up to an even number so each two-byte character
	// fits. For example, a size of 1025 becomes 1026.
	if (unicode && (bufsiz % 2 > 0)) {
	    ++bufsiz;
	}
	buffer = new byte[bufsiz];
    }

    // InputStream override
    //--------------------------------------------------------------------

    public int read() throws IOException
    {
        // Returns -1 only when a refill adds no bytes.
        if (pos >= end) {
            fill();
            if (pos >= end) {
                return -1;
            }
        }
        return buffer[pos++] & 0xff;
    }

    // InputStream override
    //--------------------------------------------------------------------

    public int read(byte[] b, int off, int len) throws IOException
    {
        int avail = end - pos;
        if (avail <= 0) {
            fill();
            avail = end - pos;
            if (avail <= 0) {
                return -1;
            }
        }
        // Returns at most what is already buffered, so a single call may return fewer bytes than
        // len even before the end of the stream.
        int cnt = (avail < len) ? avail : len;
        System.arraycopy(buffer, pos, b, off, cnt);
        pos += cnt;
        return cnt;
    }

    // InputStream override
    //--------------------------------------------------------------------

    public void mark(int readlimit)
    {
        marklimit = readlimit;
        // Mark only records the position. fill() decides whether the marked bytes survive, based
        // on marklimit.
        markpos = pos;
    }
    
    public void reset() throws IOException
    {
        if (markpos < 0) {
            throw new IOException("Resetting to invalid mark");
        }
        pos = markpos;
    }
    
    public boolean markSupported()
    {
        return true;
    }

    // Helper
    //--------------------------------------------------------------------

    private void fill() throws IOException
    {
        // Make room in the buffer.
        if (markpos < 0) {
	    // No mark set, just overwrite buffer from the begining
            pos = 0;
        } else if (buffer.length - pos < (unicode ? 2 : 1)) {
	    // pos has reached the end of buffer, see what we have to do.
            if (markpos > (unicode ? 1 : 0)) {
		// There is some empty space at the begining of the buffer,
		// move the marked data to the begining.
                int sz = pos - markpos;
                // Moves the marked bytes to the start of the buffer. Marked data is shifted like
                // this before the buffer is ever grown.
                System.arraycopy(buffer, markpos, buffer, 0, sz);
                pos = sz;
                markpos = 0;
            } else if (buffer.length >= marklimit) {
		// The buffer is full, and there is no empty space, reset
		// the mark, and overwrite new data
                markpos = -1;
                // Once the buffer is at least marklimit long, the mark is dropped and a later
                // reset will throw.
                pos = 0;
            } else {
		// Expand the buffer (doubling)
                int newsz = pos * 2;
                // The buffer doubles but never grows past marklimit, except that in Unicode mode it
                // keeps room for one two-byte character. For example, pos 1024 with
                // marklimit 1500 gives a 1500-byte buffer.
                if (newsz > marklimit) {
                    newsz = marklimit;
                }
                if (unicode && newsz < pos + 2) {
                    newsz = pos + 2;
                }
                byte[] newbuf = new byte[newsz];
                System.arraycopy(buffer, 0, newbuf, 0, pos);
                buffer = newbuf;
            }
        }

	// Fill the buffer from the pos index till the end.
	int cnt =
	    unicode
	        ? getNextUnicodeBytes(buffer, pos)
	        : getNextBytes(buffer, pos);
	// End of data or an error count leaves end equal to pos, which read() treats as end of stream.
	if (cnt <= 0) {
	    end = pos;
	} else {
	    end = pos + cnt;
	}
    }

    private int getNextUnicodeBytes(byte[] b, int off) throws IOException
    {
	int consize = 2;
	// Only half of the free space is requested from the source, because each source byte can
	// become two output bytes.
	int srcsize = (b.length - off) / consize;
	byte[] src = new byte[srcsize];
	int cnt = streamVariable.getPartial(src, 0, srcsize);
	if (cnt == -1) {
	    return -1;
	}
	String str;
	if (translit != null) {
	    byte[] b1 = new byte[cnt];
	    System.arraycopy(src, 0, b1, 0, cnt);
	    str = translit.decode(b1);
	} else {
	    // This deprecated constructor turns each byte into a char whose high byte is 0.
	    str = new String(src, 0, 0, cnt);
	}
	int strlen = str.length();
	int j = off;
	for (int i = 0; i < strlen; i++) {
	    char c = str.charAt(i);
	    // Each char is written high byte first, then low byte.
	    b[j++] = (byte)(c >>> 8);
	    b[j++] = (byte)c;
	}
	return j - off;
    }

    private int getNextBytes(byte[] b, int off) throws IOException
    {
        // Fills the buffer from off to its end directly with raw bytes, with no conversion.
        return streamVariable.getPartial(b, off, b.length - off);
    }
}
