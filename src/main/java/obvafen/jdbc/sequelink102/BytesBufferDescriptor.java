/*
 * Writes a byte array as a four-byte length followed by the bytes through the stream's dos field,
 * and reads values back through readSSPBinaryType.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

final class BytesBufferDescriptor extends BufferDescriptor {

  BytesBufferDescriptor(int size) {
    this.size = size;
  }

  void writeObjectOn(LinkEngineOutputStream stream) throws IOException {
    byte[] ba = (byte[])object;
    stream.dos.writeInt(ba.length);
    stream.dos.write(ba);
  }

  Object readObjectFrom(LinkEngineInputStream stream) throws IOException {
    return stream.readSSPBinaryType();
  }

}
