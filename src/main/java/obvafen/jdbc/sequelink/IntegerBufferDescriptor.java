/*
 * Moves one int between the object field and the link streams as four bytes, the size set in the
 * constructor; object must hold an Integer when writing.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

final class IntegerBufferDescriptor extends BufferDescriptor {
    IntegerBufferDescriptor() {
        size = 4;
    }

    void writeObjectOn(LinkEngineOutputStream linkEngineOutputStream)
	    throws IOException {
	int value = ((Integer)object).intValue();
	linkEngineOutputStream.dos.writeInt(value);
    }

    Object readObjectFrom(LinkEngineInputStream linkEngineInputStream)
	    throws IOException {
	return new Integer(linkEngineInputStream.dis.readInt());
    }
}
