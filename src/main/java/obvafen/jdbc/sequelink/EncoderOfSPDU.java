/*
 * Encodes one packet into a caller-supplied byte array: encode writes a two-byte size placeholder
 * and the token byte, lets the subclass append its body, then goes back to fill in the size.
 */
package obvafen.jdbc.sequelink;

import java.io.DataOutputStream;
import java.io.IOException;

abstract class EncoderOfSPDU {

    byte buffer[];
    int encodedSize;

    OutputStreamOnByteArray os;
    DataOutputStream dos;
    
    int token;
    
    EncoderOfSPDU( byte b[] ) {
	buffer = b;
	os = new OutputStreamOnByteArray( buffer );
	dos = new DataOutputStream( os );
    }
    
    final int getEncodedSize() {
	return encodedSize;
    }
    
    abstract void encodeBody() throws IOException;
    
    void encode() throws IOException {
	dos.writeShort( 0 );
	dos.writeByte( token );
	encodeBody();
	
	// write the packet size
	encodePacketSize();
    }

    /**
     * A null array writes nothing, leaving the field out; an empty one still writes its tag and a
     * zero length.
     */
    final void encodeBytes( byte b[], int token ) throws IOException {
	if ( b == null ) return;
	dos.writeByte( token );
	int length = b.length;
	encodeLength( length );
	if ( length == 0 ) return;
	dos.write( b );
    }

    private void encodePacketSize() throws IOException {
	encodedSize = dos.size();
	
	// write the packet size
	os = new OutputStreamOnByteArray( buffer, 0, 2 );
	dos = new DataOutputStream( os );
	// The size excludes its own two bytes, e.g. a 40-byte packet stores 38.
	dos.writeShort( encodedSize - 2 );
    }
    
    /**
     * Lengths under 255 take one byte; larger ones write 255 then a two-byte value, e.g. 300 gives
     * 255, 1, 44, and only the low 16 bits fit.
     */
    void encodeLength( int i ) throws IOException {
	if ( i < 255 ) {
	    dos.writeByte( i );
	} else {
	    dos.writeByte( 255 );
	    dos.writeShort( i );
	}
    }
}
