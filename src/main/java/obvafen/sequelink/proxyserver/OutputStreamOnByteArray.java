/*
 * Writes bytes into a caller-supplied array slice from begin up to, but not including, end,
 * advancing position. A write that would pass end throws IOException before any byte is stored.
 */
package obvafen.sequelink.proxyserver;

import java.io.IOException;
import java.io.OutputStream;

public
class OutputStreamOnByteArray extends OutputStream
{
  byte[] array ;
  int begin ;
  int position ;
  int end ;

  public OutputStreamOnByteArray (byte[] array)
  {
    this (array, 0, array.length) ;
  }

  public OutputStreamOnByteArray (byte[] array, int begin, int end)
  {
    this.array = array ;
    this.begin = begin ;
    this.end = end ;
    position = this.begin ;
  }

  public void write (int i)
    throws IOException
  {
    if (position >= end)
      throw new IOException () ;
    array [position ++] = (byte)i ;
  }

  public void write (byte[] byteArray, int offset, int length)
    throws IOException
  {
    // A bulk write that would overrun end fails whole; it never writes part of the data.
    if (position + length > end)
      throw new IOException () ;
    System.arraycopy (byteArray, offset, array, position, length) ;
    position += length ;
  }
}
