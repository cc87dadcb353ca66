/*
 * Reads a long binary column of the current row through a stream cursor variable and returns it as
 * a byte array, an uppercase hex string, or a binary, ASCII or Unicode stream. The stream getters
 * pick a representation on the shared StreamVariable, peek one byte so that an empty stream is
 * reported as SQL NULL, and set wasNull. getBytes drains the binary stream up to the statement's
 * max field size, and both getString and getObject build on getBytes.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

final class LongVarBinaryCursorVariable extends CursorVariable {
    StreamVariable scv;

    LongVarBinaryCursorVariable(SequeLinkStatement jls, int position) throws SQLException {
        // -4 is the java.sql.Types code for LONGVARBINARY; the same stream object is also stored
        // as the inherited variable.
        scv = StreamVariable.newStreamCursorVariable(jls.stmt, position, -4);
        this.jls = jls;
        this.position = position;
        variable = scv;
    }

    Object getObject() throws SQLException {
        return getBytes();
    }

    String getString() throws SQLException {
        byte bytes[] = getBytes();
        if(bytes == null)
            return null;
        return bytesToString(bytes);
    }

    byte[] getBytes() throws SQLException {
        // Starts empty and is regrown to the exact running total after each chunk, so the result
        // length equals the number of bytes read.
        byte bytes[] = new byte[0];
        try {
            InputStream inputstream = getBinaryStream();
            if(inputstream == null)
                return null;
            byte chunk[] = new byte[4096];
            int maxFieldSize = jls.getMaxFieldSize();
            // A max field size of 0 means unlimited; with a limit of 5000, the reads ask for 4096
            // and then 904 bytes, and the loop ends at i == 5000.
            if(maxFieldSize == 0)
                maxFieldSize = 0x7fffffff;
            int i = 0;
            do {
                int read = inputstream.read(chunk, 0, Math.min(maxFieldSize - i, chunk.length));
                if(read == -1 || read == 0)
                    return bytes;
                bytes = realloc(bytes, i + read);
                System.arraycopy(chunk, 0, bytes, i, read);
                i += read;
            } while(i != maxFieldSize);

            return bytes;
        }
        catch(IOException e) {
            String s = e.toString();
            String s1 = new StringBuffer().append("Internal error - ").append(s).toString();
            throw new SQLException(new StringBuffer().append("[OBVAFEN][SequeLink JDBC Driver]").append(s1).toString(), "S1000");
        }
    }

    InputStream getBinaryStream() throws SQLException {
        // The stream type is set before the stream is fetched; the one-byte mark, read and reset
        // lets an empty stream, or one that cannot be peeked, come back as null with wasNull set.
        scv.setTypeBinaryStream();
        InputStream inputstream = scv.getInputStream();
        try {
            inputstream.mark(1);
            if(inputstream.read() == -1) {
                inputstream = null;
            } else {
                inputstream.reset();
            }
        }
        catch(IOException e) {
            inputstream = null;
        }
        wasNull = inputstream == null;
        return inputstream;
    }

    InputStream getAsciiStream() throws SQLException {
        scv.setTypeAsciiStream();
        InputStream inputstream = scv.getInputStream();
        try {
            inputstream.mark(1);
            if(inputstream.read() == -1) {
                inputstream = null;
            } else {
                inputstream.reset();
            }
        }
        catch(IOException e) {
            inputstream = null;
        }
        wasNull = inputstream == null;
        return inputstream;
    }

    InputStream getUnicodeStream() throws SQLException {
        // Reads the column as ASCII and widens it; null stays null, so the wasNull value set by
        // getAsciiStream is kept.
        InputStream inputstream = getAsciiStream();
        if(inputstream == null)
            return null;
        else
            return new AsciiStreamToUnicodeStream(inputstream);
    }

    private byte[] realloc(byte bytes[], int size) {
        byte resized[] = new byte[size];
        System.arraycopy(bytes, 0, resized, 0, Math.min(bytes.length, size));
        return resized;
    }

    private String bytesToString(byte bytes[]) throws SQLException {
        int length = bytes.length;
        StringBuffer stringbuffer = new StringBuffer(length * 2);
        for(int j = 0; j < length; j++) {
            // Two uppercase hex digits per byte, high nibble first; the mask removes sign
            // extension, so byte -85 (0xAB) gives "AB".
            stringbuffer.append(Digits[bytes[j] >> 4 & 0xf]);
            stringbuffer.append(Digits[bytes[j] & 0xf]);
        }

        String s = stringbuffer.toString();
        int maxFieldSize = jls.getMaxFieldSize();
        if(maxFieldSize == 0)
            return s;
        // Keeps at most two characters per byte allowed by the max field size; a size of 0 skips
        // the cut.
        if(s.length() > maxFieldSize * 2)
            s = s.substring(0, maxFieldSize * 2);
        return s;
    }

    String getSqlType() {
        return "LONGVARBINARY";
    }

    private static final char Digits[] = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
        'A', 'B', 'C', 'D', 'E', 'F'
    };
}
