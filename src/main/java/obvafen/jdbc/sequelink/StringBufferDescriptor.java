/*
 * Buffer descriptor for strings: written as an unsigned 32-bit length followed by the bytes, and
 * read back as an SSP character type.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

final class StringBufferDescriptor extends BufferDescriptor
{
  StringBufferDescriptor(int theSize)
  {
    size = theSize;
  }

  void writeObjectOn(LinkEngineOutputStream out)
    throws IOException
  {
    String string = (String) object;

    out.writeSSPUInt32(string.length());
    // writeBytes writes one byte per char, so the length sent equals the number of bytes.
    out.dos.writeBytes(string);
  }
  
  Object readObjectFrom(LinkEngineInputStream in)
    throws IOException
  {
    return in.readSSPCharType();
  }

}
