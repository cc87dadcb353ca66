package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.io.InputStream;

class DecoderOf_SI_ACCEPT extends DecoderOfSPDU {

    /**
     * Holds the first two sizes. Extra values are read and dropped, and missing ones stay 0.
     */
    int[] maxTSDUSizes;

    DecoderOf_SI_ACCEPT( InputStream is ) {
	super( is );
	maxTSDUSizes = new int[2];
    }

    boolean decodeParameter( int tag, int length ) throws IOException {
	if ( tag != 21 ) return false;
	// As in the connect, the length of the sizes is the count of 2-byte values.
	for ( int i = 0; i < length; i++ ) {
	    int size = dis.readUnsignedShort();
	    if ( i < maxTSDUSizes.length ) maxTSDUSizes[i] = size;
	}
	return true;
    }
}
