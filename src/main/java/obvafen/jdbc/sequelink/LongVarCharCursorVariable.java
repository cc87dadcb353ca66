/*
 * Reads a long character column through a stream cursor variable and converts it to a String,
 * numbers, booleans, BigDecimal, dates and times, or ASCII and Unicode streams. getUnicodeStream
 * is the single source: it selects the transliterated stream, peeks one byte so that an empty
 * stream is SQL NULL, and sets wasNull. getString decodes that stream as two-byte, high-byte-first
 * characters up to the max field size. Every typed getter parses the result of getString, maps
 * null to 0 or null, and sends parse failures through catchConversionError.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

final class LongVarCharCursorVariable extends CursorVariable {
    StreamVariable scv;

    LongVarCharCursorVariable(SequeLinkStatement jls, int position) throws SQLException {
        // -1 is the java.sql.Types code for LONGVARCHAR.
        scv = StreamVariable.newStreamCursorVariable(jls.stmt, position, -1);
        this.jls = jls;
        this.position = position;
        variable = scv;
    }

    Object getObject() throws SQLException {
        return getString();
    }

    String getString() throws SQLException {
        StringBuffer stringbuffer = new StringBuffer();
        try {
            InputStream inputstream = getUnicodeStream();
            if(inputstream == null)
                return null;
            // The byte buffer is exactly twice the size of the char buffer, so one chunk always
            // decodes into chars without overflowing it.
            byte bytes[] = new byte[4096];
            char chars[] = new char[2048];
            // The limit counts bytes at two per character, so a max field size of 10 allows 20
            // bytes, or 10 characters; 0 means unlimited.
            int limit = jls.getMaxFieldSize() * 2;
            if(limit == 0)
                limit = 0x7fffffff;
            int total = 0;
            do {
                // Stops at end of stream, on a zero-length read, or once total reaches the limit.
                int read = inputstream.read(bytes, 0, Math.min(limit - total, bytes.length));
                if(read == -1 || read == 0)
                    break;
                // two bytes per character, high byte first
                int charCount = read / 2;
                for(int index = 0; index < charCount; index++)
                    chars[index] = (char)(((bytes[index * 2] & 0xff) << 8) + (bytes[index * 2 + 1] & 0xff));

                stringbuffer.append(chars, 0, charCount);
                total += read;
            } while(total != limit);
        }
        catch(IOException e) {
            String s = e.toString();
            String s1 = new StringBuffer().append("Internal error - ").append(s).toString();
            throw new SQLException(new StringBuffer().append("[OBVAFEN][SequeLink JDBC Driver]").append(s1).toString(), "S1000");
        }
        return stringbuffer.toString();
    }

    byte getByte() throws SQLException {
        // Narrows the parsed int by cast, so the text "300" yields byte 44 and "70000" yields
        // short 4464.
        return (byte)getInt();
    }

    short getShort() throws SQLException {
        return (short)getInt();
    }

    int getInt() throws SQLException {
        String s = getString();
        // SQL NULL maps to 0; text that is not a plain integer, such as "1.5", fails through
        // catchConversionError.
        if(s == null) {
            return 0;
        } else {
            try {
                return Integer.parseInt(s);
            }
            catch(RuntimeException e) {
                throw catchConversionError(s, e);
            }
        }
    }

    long getLong() throws SQLException {
        String s = getString();
        if(s == null) {
            return 0L;
        } else {
            try {
                return Long.parseLong(s);
            }
            catch(RuntimeException e) {
                throw catchConversionError(s, e);
            }
        }
    }

    float getFloat() throws SQLException {
        String s = getString();
        if(s == null) {
            return 0.0F;
        } else {
            try {
                return Float.valueOf(s).floatValue();
            }
            catch(RuntimeException e) {
                throw catchConversionError(s, e);
            }
        }
    }

    double getDouble() throws SQLException {
        String s = getString();
        if(s == null) {
            return 0.0D;
        } else {
            try {
                return Double.valueOf(s).doubleValue();
            }
            catch(RuntimeException e) {
                throw catchConversionError(s, e);
            }
        }
    }

    BigDecimal getBigDecimal(int scale) throws SQLException {
        String s = getString();
        if(s == null)
            return null;
        BigDecimal bigdecimal;
        try {
            bigdecimal = new BigDecimal(s);
        }
        catch(RuntimeException e) {
            throw catchConversionError(s, e);
        }
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so "2.345" with scale 2 becomes 2.35.
        bigdecimal = bigdecimal.setScale(scale, 4);
        return bigdecimal;
    }

    boolean getBoolean() throws SQLException {
        // Any nonzero integer is true; text that does not parse as an int, such as "true", raises
        // a conversion error instead of returning false.
        int i = getInt();
        if(i == 0)
            return false;
        else
            return true;
    }

    Date getDate() throws SQLException {
        String s = getString();
        if(s == null) {
            return null;
        } else {
            try {
                // Date.valueOf expects the yyyy-mm-dd escape form; its IllegalArgumentException is
                // a RuntimeException and so becomes a conversion error.
                Date date = Date.valueOf(s);
                return date;
            }
            catch(RuntimeException e) {
                throw catchConversionError(s, e);
            }
        }
    }

    Time getTime() throws SQLException {
        String s = getString();
        if(s == null) {
            return null;
        } else {
            try {
                Time time = Time.valueOf(s);
                return time;
            }
            catch(RuntimeException e) {
                throw catchConversionError(s, e);
            }
        }
    }

    Timestamp getTimestamp() throws SQLException {
        String s = getString();
        if(s == null) {
            return null;
        } else {
            try {
                // Timestamp.valueOf expects yyyy-mm-dd hh:mm:ss with optional fractional seconds.
                Timestamp timestamp = Timestamp.valueOf(s);
                return timestamp;
            }
            catch(RuntimeException e) {
                throw catchConversionError(s, e);
            }
        }
    }

    InputStream getAsciiStream() throws SQLException {
        // Narrows the two-byte character stream to ASCII through a wrapper; null stays null, so
        // wasNull is kept.
        InputStream inputstream = getUnicodeStream();
        if(inputstream == null)
            return null;
        else
            return new UnicodeStreamToAsciiStream(inputstream);
    }

    InputStream getUnicodeStream() throws SQLException {
        // The transliterated stream type is selected before fetching; a failed peek or reset is
        // reported as null, the same as an empty column.
        scv.setTypeTranslitStream();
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

    String getSqlType() {
        return "LONGVARCHAR";
    }
}
