/*
 * Buffer descriptor for binary values, written as a 4-byte length followed by the raw bytes and
 * read back through the stream's binary reader.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

final class BytesBufferDescriptor extends BufferDescriptor {

	BytesBufferDescriptor(int size) {

		this.size = size;
	}

	final void writeObjectOn(LinkEngineOutputStream stream) throws IOException {

		byte bytes[] = (byte[])object;

		stream.dos.writeInt(bytes.length);
		stream.dos.write(bytes);
	}

	final Object readObjectFrom(LinkEngineInputStream stream) throws IOException {

		return stream.readSSPBinaryType();
	}
}
