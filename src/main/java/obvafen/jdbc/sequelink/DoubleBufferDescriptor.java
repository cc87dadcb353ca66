/*
 * Moves one double between the object field and the link streams, eight bytes each way, matching
 * the size set in the constructor.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

final class DoubleBufferDescriptor extends BufferDescriptor {

    DoubleBufferDescriptor() {
        size = 8;
    }

    void writeObjectOn(LinkEngineOutputStream linkEngineOutputStream)
	    throws IOException {
	double value = ((Double)object).doubleValue();
	linkEngineOutputStream.dos.writeDouble(value);
    }

    Object readObjectFrom(LinkEngineInputStream linkEngineInputStream)
	    throws IOException {
	return new Double(linkEngineInputStream.dis.readDouble());
    }
}
