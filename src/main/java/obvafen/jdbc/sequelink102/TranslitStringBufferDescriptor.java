/*
 * Writes an already-encoded byte array as a length-prefixed field; reading is not supported and
 * always throws.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

final class TranslitStringBufferDescriptor extends BufferDescriptor {
    	TranslitStringBufferDescriptor(int size) {
	    this.size = size;
    	}

    	void writeObjectOn(LinkEngineOutputStream out)
	        throws IOException 
	    {
    	    byte retBuf[] = (byte[]) object;
	    // The 32-bit byte count goes first, then the raw bytes; object must hold a byte[].
	    out.writeSSPUInt32(retBuf.length);      //byte count
	    out.dos.write(retBuf);
    	}

    	Object readObjectFrom(LinkEngineInputStream in)
		throws IOException 
	    {
		throw new IOException("Error Translating the input");
	    }

}
