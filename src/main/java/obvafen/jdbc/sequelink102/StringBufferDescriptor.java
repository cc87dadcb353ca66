/*
 * A buffer descriptor for string values. It writes the string as an unsigned 32-bit length
 * followed by one byte per char, using DataOutputStream.writeBytes. It reads values back as
 * protocol character data.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

final class StringBufferDescriptor extends BufferDescriptor {
    StringBufferDescriptor(int i)
    {
        size = i;
    }

    void writeObjectOn(LinkEngineOutputStream linkEngineOutputStream)
            throws IOException
    {
        String s = (String) object;
        linkEngineOutputStream.writeSSPUInt32(s.length());
        linkEngineOutputStream.dos.writeBytes(s);
    }

    Object readObjectFrom(LinkEngineInputStream linkEngineInputStream)
            throws IOException
    {
        return linkEngineInputStream.readSSPCharType();
    }
}
