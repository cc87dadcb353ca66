/*
 * Describes a BCD value that is read with the stored scale through readSSPBcdType; writing always
 * throws Error.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

final class BcdBufferDescriptor extends BufferDescriptor {

  int scale;

  BcdBufferDescriptor(int size, int scale) {
    this.size            = size;
    this.scale           = scale;
  }

  void writeObjectOn(LinkEngineOutputStream stream) throws IOException {
    throw new Error();
  }

  Object readObjectFrom(LinkEngineInputStream stream) throws IOException {
    return stream.readSSPBcdType(scale);
  }

}
