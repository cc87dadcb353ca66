/*
 * Writes bytes into a fixed window [begin, end) of a caller-supplied array and never grows it, so
 * several streams can fill separate parts of one array, as Network's preamble and payload windows
 * do. Writes past end throw IOException; the bulk write checks before copying, so a rejected write
 * leaves position unchanged.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.io.OutputStream;

public class OutputStreamOnByteArray extends OutputStream {
    protected byte[] array;
    protected int begin;
    protected int end;
    protected int position;

    public OutputStreamOnByteArray(byte[] bytesArray) {
        this(bytesArray, 0, bytesArray.length);
    }

    public OutputStreamOnByteArray(byte[] bytesArray, int startPos, int endPos) {
        array = bytesArray;
        begin = startPos;
        end = endPos;
        position = startPos;
    }

    public final void write(int singleByte) throws IOException {
        if (position >= end) {
            throw new IOException();
        }
        // Keeps only the low eight bits of the int.
        array[position++] = (byte) singleByte;
    }

    public final void write(byte[] byteBuffer, int bufferOffset, int maxBytes) throws IOException {
        if (position + maxBytes > end) {
            throw new IOException();
        }
        System.arraycopy(byteBuffer, bufferOffset, array, position, maxBytes);
        position += maxBytes;
    }

    final void reset() {
        position = begin;
    }

    final int getPosition() {
        return position;
    }

    final void setPosition(int absolutePos) throws IOException {
        // The position may equal end, which leaves no free space.
        if (absolutePos < begin) {
            throw new IOException();
        } else if (absolutePos > end) {
            throw new IOException();
        }
        position = absolutePos;
    }

    final int getFreeSpace() {
        return end - position;
    }

    final int size() {
        return position - begin;
    }
}
