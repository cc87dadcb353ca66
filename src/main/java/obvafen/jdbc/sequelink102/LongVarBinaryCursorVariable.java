/*
 * Reads a long binary column from a stream-backed variable and returns it as a byte array, an
 * uppercase hex string, or a raw, ASCII or two-byte-per-char stream. Each stream getter first
 * probes one byte: an empty or unreadable stream becomes null and sets wasNull, which getBytes and
 * getString then pass on as null. Both getBytes and the hex conversion honour the statement's
 * maximum field size, where zero means no limit.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;
import java.io.InputStream;

import jdbc.sql.SQLException;

final class LongVarBinaryCursorVariable extends CursorVariable
{
    /**
     * Hex digit lookup, indexed by a nibble value 0..15.
     */
    private static final char Digits[] = {'0', '1', '2', '3', '4', '5', '6', 
                                '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * The stream variable that supplies the column data; the constructor also stores the same
     * object in variable.
     */
    StreamVariable scv;

    LongVarBinaryCursorVariable(SequeLinkStatement jls, int position) 
        throws SQLException 
    { 
        scv = StreamVariable.newStreamCursorVariable(jls.stmt, 
                                                        position, -4); 
        this.jls = jls; 
        this.position = position;
        variable = scv; 
    }

    // This method doesn't check wasNull, because we know it was null
    // if and only if this method returned null 
    byte[] getBytes() throws SQLException
    {
        byte[] thebytes; 
        thebytes = new byte[0];
        int length = 0;
        int l, ml;
        final int initialCapacity = 4096;
        byte[] b;
        InputStream is;
        try
        {
            is = getBinaryStream();
            if (is == null)
                return null;
            ml = jls.getMaxFieldSize();
            if (ml == 0)
                ml = Integer.MAX_VALUE;
            // Reads in 4096-byte chunks and never asks for more than remains under ml; e.g. ml
            // 5000 gives a read of up to 4096, then one of up to 904, after which length equals ml
            // and the loop stops.
            b = new byte[initialCapacity];

            for (;;)
            {
                l = is.read(b, 0, Math.min(ml - length, initialCapacity));
                if (l == -1 || l == 0)
                    break;
                // Each chunk grows the result to the exact new total, copying the bytes already
                // gathered.
                thebytes = realloc(thebytes, length + l);
                System.arraycopy(b, 0, thebytes, length, l);
                length += l;
                if (length == ml)
                    break;
            }
        }
        catch (IOException e)
        {
            // Any I/O failure while reading is reported as an SQLException with SQL state S1000.
            throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" + "Internal error - " + e.toString(), "S1000", 0);
        }

        return thebytes;
    }

    // create a hex string from byte array, with checks for maxfieldsize
    private String bytesToString(byte[] b) throws SQLException
    {
        int l = b.length;
        StringBuffer sb = new StringBuffer(l * 2);
        for (int i = 0; i < l; i++)
        {
            // The shift sign-extends negative bytes, so the mask is needed; e.g. byte -1 (0xFF)
            // gives F then F, and 0x3C gives 3C.
            sb.append(Digits[(b[i] >> 4) & 0x0F]);
            sb.append(Digits[b[i] & 0x0F]);
        }
        String s = sb.toString();
        int ml = jls.getMaxFieldSize();
        if (ml == 0)
            return s;
        // Each byte becomes two hex chars, so the cap is twice ml; e.g. ml 3 keeps the first 6
        // characters.
        if (s.length() > 2 * ml)
            s = s.substring(0, 2 * ml);
        return s;
    }

    private byte[] realloc(byte[] b, int l)
    {
        byte[] tmp = new byte[l];
        System.arraycopy(b, 0, tmp, 0, Math.min(b.length, l));
        return tmp;
    }

    Object getObject() throws SQLException 
    { 
        return getBytes();
    }    
    
    String getString() throws SQLException 
    { 
        byte[] b = getBytes();
        if (b == null)
            return null;
        return bytesToString(b); 
    }    
    
    InputStream getBinaryStream() throws SQLException
    { 
        scv.setTypeBinaryStream(); 
        InputStream is = scv.getInputStream(); 
	try
	{
	    // Reads one byte to tell an empty stream from a non-empty one, then resets so the caller
	    // still receives that byte.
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

    InputStream getAsciiStream() throws SQLException
    { 
        scv.setTypeAsciiStream(); 
        InputStream is = scv.getInputStream(); 
	try
	{
	    is.mark(1);
	    if (is.read() == -1)
	    {
	        is = null;
	    }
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

    InputStream getUnicodeStream() throws SQLException
    { 
	InputStream is = getAsciiStream(); 
        if (is == null)
            return null;
        // Wraps the ASCII stream to produce the two-byte-per-char form.
        return new AsciiStreamToUnicodeStream(is); 
    }

    String getSqlType()  { return "LONGVARBINARY"; } 

}
