package obvafen.jdbc.sequelink102;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

/**
 * Reads big-endian two-byte characters and returns one byte per character, in the platform default
 * encoding.
 */
public class UnicodeStreamToAsciiStream extends InputStream {
    private InputStream in;
    private ByteArrayOutputStream out;
    private OutputStreamWriter wr;
    /**
     * Static, so once the writer cannot be built, every later instance skips it too.
     */
    private static boolean noWriterClass;

    UnicodeStreamToAsciiStream(InputStream in) {  
	this.in = in;
	if (noWriterClass)
	    return;
	try {
		out = new ByteArrayOutputStream();
		wr = new OutputStreamWriter(out);
		noWriterClass = false;
	} catch (NoClassDefFoundError cnf) {
		try { out.close(); } catch (IOException ignore) {}
		out = null; noWriterClass = true;
	} catch (SecurityException se) {
		try { out.close(); } catch (IOException ignore) {}
		out = null; noWriterClass = true;
	}       
    }

    public int read() throws IOException {
	int a = in.read();
	if (a == -1) 
	    return a;
	// Without a writer, the high byte is dropped and the low byte is returned raw.
	if (noWriterClass)  
	    return in.read();
	// Two bytes form one char: 0x00 0x41 gives 'A'; a missing second byte becomes 0xFF.
	int unic = (a&0xFF) * 256 + (in.read()&0xff);
	char c = (char)unic;
	wr.write(c);  //write unicode (16bit) char to Writer (write 8bit bytes)
	wr.flush();
	ByteArrayOutputStream bout = out;
	byte[] buffer = bout.toByteArray();
	bout.reset();
	// A high surrogate is held by the writer until its pair arrives, so read the next char.
	if (buffer.length == 0)
	    return read();
	// Only the first encoded byte is returned; any further bytes for a multibyte character are
	// discarded.
	return ((int)buffer[0]) & 0xff;
    }
}
