package obvafen.jdbc.sequelink102;

import java.io.IOException;
import java.io.OutputStream;

/** OutputStream to write static data in a byte array
*/

public class OutputStreamOnByteArray extends OutputStream
{
	/**
	 * Writes stay inside [begin, end). An overflow throws IOException and leaves position
	 * unchanged.
	 */
	protected byte[] array;		// the buffer to be used
	protected int begin;		// the first position in the buffer we are allowed to use
	protected int end;			// one past the last position in the buffer we are allowed to use
	protected int position;		// the current end of the message
	
	public OutputStreamOnByteArray (byte[] array,int begin,int end)
	{
		this.array = array;
		this.begin = begin;
		this.end = end;
		this.position = begin;
	}
	public OutputStreamOnByteArray (byte[] array)
	{
		this(array,0,array.length);
	}
	
	public final void write (int b) throws IOException
	{
		if (this.position >= this.end) throw new IOException();
		this.array[this.position++] = (byte)b;
	}
	
	public final void write (byte[] b,int off,int len) throws IOException
	{
		// All or nothing: on overflow, none of the bytes are copied.
		if (this.position+len > this.end) throw new IOException();
		System.arraycopy(b,off,this.array,this.position,len);
		this.position += len;
	}
	
	/** Resets the write position to the beginning of the message */
	final void reset () {this.position = this.begin;}
	
	/** Return the position at which the next byte can be written */
	final int getPosition () {return this.position;}
	
	/** Sets the position at which the next byte will be written */
	final void setPosition (int position) throws IOException
	{
		if (position < this.begin) throw new IOException();
		// Position may equal end, which marks a full buffer.
		if (position > this.end) throw new IOException();
		this.position = position;
	}

	/** Returns the maximum number of bytes that can be written before an overflow occurs */
	final int getFreeSpace ()
	{
		return this.end - this.position;
	}
	
	/** Returns the number of bytes written since the beginning of the message */
	final int size () {return this.position - this.begin;}
}
