/*
 * Reads a long character column from a stream-backed variable and decodes its two-byte,
 * high-byte-first stream into a String; every other getter works from that String or stream. For a
 * null column, numeric getters return 0 and object getters return null. Otherwise the getters
 * parse the text and turn any runtime parse failure into the exception that catchConversionError
 * returns. The maximum field size limits how many characters are read, with zero meaning no limit.
 * getUnicodeStream probes one byte first, so an empty stream counts as null.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;
import java.io.InputStream;

import jdbc.math.BigDecimal;
import jdbc.sql.Date;
import jdbc.sql.SQLException;
import jdbc.sql.Time;
import jdbc.sql.Timestamp;

final class LongVarCharCursorVariable extends CursorVariable
{
    /**
     * The stream variable for the column; the constructor also stores it in variable.
     */
    StreamVariable scv;

    LongVarCharCursorVariable(SequeLinkStatement jls, int position) 
        throws SQLException 
    { 
        scv = StreamVariable.newStreamCursorVariable(jls.stmt, 
                                                        position, -1); 
        this.jls = jls; 
        this.position = position;
        variable = scv; 
    }

    // Character methods

    Object getObject() throws SQLException 
    { 
        return getString();
    }    
    
    String getString() throws SQLException 
    { 
        int l, ml, i, j, cl, p;
        InputStream is;
        final int bbl = 4096;
        final int cbl = 2048;
        byte[] bbuf = new byte[bbl];
        char[] cbuf = new char[cbl];
        StringBuffer sb = new StringBuffer();
        try
        {
            is = getUnicodeStream();
            if (is == null)
                return null;
            // ml counts bytes, two per character; a maximum of zero stays zero here and is then
            // treated as unlimited.
            ml = jls.getMaxFieldSize() * 2;
            if (ml == 0)
                ml = Integer.MAX_VALUE;
            // i counts the total bytes read, and p is how many bytes (0 or 1) an odd-length
            // previous read left at the front of bbuf.
            for (i = 0, p = 0;;)
            {
                // New bytes go after any carried byte, so bbuf never holds more than 4096 bytes at
                // once.
                l = is.read(bbuf, p, Math.min(ml - i, bbl - p));
                if (l == -1)
                    break;
                if (l == 0)
                    break;
                // the stream holds two bytes per character, high byte first
                cl = (p + l) / 2;
                for (j = 0; j < cl; j++)
                    cbuf[j] = (char) ((bbuf[j * 2] & 0xff) << 8 | bbuf[j * 2 + 1] & 0xff);
                sb.append(cbuf, 0, cl);
                // An odd byte count leaves half a character, which is moved to the front and
                // completed by the next read. E.g. p 0 and l 5 decode 2 chars from bytes 0..3,
                // then bbuf[4] moves to bbuf[0] and p becomes 1.
                p = (p + l) % 2;
                if (p == 1)
                    bbuf[0] = bbuf[cl * 2];
                i += l;
                // Stops once exactly ml bytes have been read, since no read asks for more than ml
                // - i.
                if (i == ml)
                    break;
            }
        }
        catch (IOException e)
        {
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" + "Internal error - " + e.toString(), "S1000", 0);
        }
        return sb.toString(); 
    }    
    
    byte getByte() throws SQLException 
    {   
        // Narrowing keeps the low eight bits, so the text "300" becomes 44.
        return (byte) getInt(); 
    }

    short getShort() throws SQLException 
    {   
        // Narrowing keeps the low sixteen bits, so the text "70000" becomes 4464.
        return (short) getInt(); 
    }

    int getInt() throws SQLException 
    { 
        String s = getString();
        // A null column gives 0; getString has already set wasNull through the stream probe.
        if (s == null)
            return 0;
        int rc;
        try
        {
            // The text must be a plain decimal integer: surrounding spaces or a decimal point make
            // parseInt throw, and catchConversionError turns that into the reported error.
            rc = Integer.parseInt(s);
        }
        catch (RuntimeException e)
        {
            throw catchConversionError(s, e);
        }
        return rc;
    }

    long getLong() throws SQLException 
    { 
        String s = getString();
        if (s == null)
            return 0;
        long ll;
        try
        {
            ll = Long.parseLong(s);
        }
        catch (RuntimeException e)
        {
            throw catchConversionError(s, e);
        }
        return ll;
    }

    float getFloat() throws SQLException 
    { 
        String s = getString();
        if (s == null)
            return 0;
        float f;
        try
        {
            f = (new Float(s)).floatValue();
        }
        catch (RuntimeException e)
        {
            throw catchConversionError(s, e);
        }
        return f;
    }
    
    double getDouble() throws SQLException 
    { 
        String s = getString();
        if (s == null)
            return 0;
        double d;
        try
        {
            d = (new Double(s)).doubleValue();
        }
        catch (RuntimeException e)
        {
            throw catchConversionError(s, e);
        }
        return d;
    }
    
    BigDecimal getBigDecimal(int scale) throws SQLException  
    { 
        String s = getString();
        if (s == null)
            return null;
        BigDecimal bd;
        try
        {
            bd = new BigDecimal(s);
        }
        catch (RuntimeException e)
        {
            throw catchConversionError(s, e);
        }
        // Rescales to the scale the caller asked for; text with more fractional digits than that
        // is rounded.
        return bd.setScale(scale, 4);
    }
    
    boolean getBoolean() throws SQLException 
    {   
        // Any nonzero integer counts as true: "1" and "-3" give true, "0" and a null column give
        // false, and non-integer text such as "true" throws.
        return (getInt() == 0) ? false : true; 
    }
    
    Date getDate() throws SQLException 
    { 
        String s = getString();
        if (s == null)
            return null;
        Date d;
        try
        {
            // A malformed date string makes valueOf throw a runtime exception, which
            // catchConversionError then converts.
            d = Date.valueOf(s);
        }
        catch (RuntimeException e)
        {
            throw catchConversionError(s, e);
        }
        return d;
    }
    
    Time getTime() throws SQLException 
    { 
        String s = getString();
        if (s == null)
            return null;
        Time t;
        try
        {
            t = Time.valueOf(s);
        }
        catch (RuntimeException e)
        {
            throw catchConversionError(s, e);
        }
        return t; 
    }
    
    Timestamp getTimestamp() throws SQLException 
    {
        String s = getString();
        if (s == null)
            return null;
        Timestamp ts;
        try
        {
            ts = Timestamp.valueOf(s);
        }
        catch (RuntimeException e)
        {
            throw catchConversionError(s, e);
        }
        return ts; 
    }

    InputStream getAsciiStream() throws SQLException
    { 
        InputStream is = getUnicodeStream(); 
        if (is == null)
            return null;
        // The ASCII form comes from wrapping the decoded two-byte stream.
        return new UnicodeStreamToAsciiStream(is); 
    }

    InputStream getUnicodeStream() throws SQLException
    { 
        // Selects the translit stream type; getString decodes what this stream yields at two bytes
        // per char.
        scv.setTypeTranslitStream(); 
        InputStream is = scv.getInputStream(); 
	try
	{
	    // The same one-byte probe as in the binary variable: an empty or unreadable stream gives
	    // null and sets wasNull.
	    is.mark(1);
	    if (is.read() == -1)
                is = null;
	    else
                is.reset();
	}
	catch (IOException e)
	{
	  // an unreadable stream is treated as no value
	  is = null;
	}
	wasNull = (is == null);
	return is; 
    }

    String getSqlType()  { return "LONGVARCHAR"; } 
}
