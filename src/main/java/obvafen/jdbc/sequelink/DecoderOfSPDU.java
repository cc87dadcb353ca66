package obvafen.jdbc.sequelink;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the body of a session reply in the tag, length, value layout that EncoderOfSPDU writes.
 * Parameters a subclass does not take are skipped.
 */
abstract class DecoderOfSPDU {

    DataInputStream dis;

    DecoderOfSPDU( InputStream is ) {
	dis = new DataInputStream( is );
    }

    /**
     * Returns true when the parameter with this tag was read, false to have it skipped.
     */
    abstract boolean decodeParameter( int tag, int length ) throws IOException;

    /**
     * A subclass that returns true must have read the whole parameter itself. Nothing is skipped
     * for it, and the next byte read is taken as a tag.
     */
    final void decodeBody() throws IOException {
	int tag;
	while ( ( tag = dis.read() ) != -1 ) {
	    int length = decodeLength();
	    if ( !decodeParameter( tag, length ) )
		dis.skipBytes( length );
	}
    }

    int decodeLength() throws IOException {
	// A single byte covers lengths 0 to 254. The value 255 escapes to a 2-byte length, so the
	// bytes 255, 1, 44 give 300.
	int i = dis.readUnsignedByte();
	if ( i == 255 )
	    i = dis.readUnsignedShort();
	return i;
    }
}
