package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.io.InputStream;

class DecoderOf_SI_REFUSE extends DecoderOfSPDU {

    /**
     * Stays 0 when the reply carries no tag 50.
     */
    int rejectCode;

    DecoderOf_SI_REFUSE( InputStream is ) {
	super( is );
    }

    boolean decodeParameter( int tag, int length ) throws IOException {
	if ( tag != 50 ) return false;
	// The code is an unsigned value of length bytes, most significant first.
	rejectCode = 0;
	// For example, the bytes 1 and 2 give 258. More than four bytes push the first ones out of the
	// int.
	for ( int i = 0; i < length; i++ )
	    rejectCode = ( rejectCode << 8 ) | dis.readUnsignedByte();
	return true;
    }
}
