package obvafen.jdbc.sequelink102;

import java.io.IOException;
import java.io.InputStream;

/**
 * Buffered stream over a StreamVariable with unlimited mark/reset. When data type 5 is
 * transliterated, each decoded char is delivered as two big-endian bytes.
 */
class SequeLinkInputStream extends InputStream
{
    private StreamVariable	source;
    private byte[]		buffer;
    private Transliteration	translit;
    private int			end;
    private int			pos;
    private int			markpos = -1;
    private int			marklimit;
    private boolean		unicode;

    SequeLinkInputStream(StreamVariable src, Transliteration tl, int bufsize)
    {
	source = src;
	translit = tl;
	unicode = (source.dataType == 5) && source.transliterate;
	if (unicode && ((bufsize%2) > 0))
		++bufsize;	// make sure we always read an even number of bytes
	buffer = new byte[bufsize];
    }

    public int read() throws IOException
    {
	if (pos>=end)
	{
		fill();
		if (pos>=end)
			return -1;
	}
	// The mask maps bytes to 0..255, so -1 only ever means end of data.
	return buffer[pos++] &0xff;
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
	int remain = end-pos;
	if (remain <= 0)
	{
		fill();
		remain = end-pos;
		if (remain <= 0)
			return -1;
	}
	// This returns only what is already buffered and never blocks for more, so a short count does
	// not mean end of data.
	int getlen = (remain<len)?remain:len;
	System.arraycopy(buffer,pos,b,off,getlen);
	pos += getlen;
	return getlen;
    }

    public void mark(int limit)
    {
	marklimit = limit;
	markpos = pos;
    }

    public void reset() throws IOException
    {
	if (markpos < 0)
		throw new IOException("Resetting to invalid mark");
	// The mark is kept, so reset() may be called repeatedly.
	pos = markpos;
    }

    public boolean markSupported()
    {
	return true;
    }

    private void fill() throws IOException
    {
	// With no mark, the buffer is reused from the start. With a mark and free space left, new data
	// is appended after pos.
	if (markpos < 0)
		pos = 0;
	else if (buffer.length-pos < (unicode ? 2 : 1))
	{
		if (markpos > (unicode ? 1 : 0))
		{
			// buffer contains a mark, but it's starting to get used up
			// so let's move everything forward
			int remain = pos-markpos;
			System.arraycopy(buffer,markpos,buffer,0,remain);
			pos = remain;
			markpos = 0;
		}
		else if (pos-markpos >= marklimit)
		{
			// the mark limit has been read, and we're at the mark
			// so we can clear any record of any mark
			markpos = -1;
			pos = 0;
		}
		else
		{
			// buffer contains a mark and is smaller than the mark
			// must make bigger
			int newsize = buffer.length*2;
			if (newsize > marklimit)
				newsize = Math.max(marklimit,pos+2);
			byte newbuffer[] = new byte[newsize];
			System.arraycopy(buffer,0,newbuffer,0,pos);
			buffer = newbuffer;
		}
	}
	int count = unicode ? getNextUnicodeBytes(buffer,pos) : getNextBytes(buffer,pos);
	// A count of zero or less leaves end at pos, which read() treats as end of data.
	end = (count<=0) ? pos : count+pos;
    }

    private int getNextUnicodeBytes(byte[] b,int start) throws IOException
    {
	// Each raw byte must decode to at most one char, because every char takes two output bytes.
	// Only half of the free space is requested.
	int maxbytes = (b.length-start)/2;
	byte bytes[] = new byte[maxbytes];
	int size = source.getPartial(bytes,0,maxbytes);
	if (size == -1)
		return -1;

	String s = null;
	if (translit != null)
	{
		byte bytes2[] = new byte[size];
		System.arraycopy(bytes,0,bytes2,0,size);
		s = translit.decode(bytes2);
	}
	else
		s = new String(bytes,0,0,size);

	// store each char big-endian as two bytes
	int pos = start;
	int slen = s.length();
	for (int i=0; i < slen; ++i)
	{
		char c = s.charAt(i);
		b[pos++] = (byte)(c >>> 8);
		b[pos++] = (byte)(c);
	}
	return pos-start;
    }

    private int getNextBytes(byte[] b,int start) throws IOException
    {
	return source.getPartial(b,start,b.length-start);
    }
}
