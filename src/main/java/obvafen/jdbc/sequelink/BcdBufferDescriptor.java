/*
 * Buffer descriptor for decimal values, decoded by the stream's BCD reader with the scale given at
 * construction.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

final class BcdBufferDescriptor extends BufferDescriptor {

	BcdBufferDescriptor(int size, int scale) {

		this.size = size;
		this.scale = scale;
	}

	final void writeObjectOn(LinkEngineOutputStream stream) throws IOException {

		throw new Error();

	}

	final Object readObjectFrom(LinkEngineInputStream stream) throws IOException {

		return stream.readSSPBcdType(scale);
	}

	int scale;
}
