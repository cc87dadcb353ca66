package obvafen.jdbc.sequelink.converters;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * A Converter represents an object that translates between 8-bit
 * character sequences and Java unicode (16-bit) Strings.
 *
 */
public abstract class Converter extends Object
{
  /**
   * Factory method for converter instances that implement this
   * encoding.
   *
   */
  public static Converter getConverter(String name)
  throws UnsupportedEncodingException
  {
    // The class is looked up by name as Converter plus the encoding name, so each encoding needs a
    // class of that name with a public no-argument constructor.
    Class c;

    try
    {
      c = Class.forName("obvafen.jdbc.sequelink.converters.Converter" + name);
    }
    catch ( ClassNotFoundException e )
    {
      // Each lookup or instantiation failure becomes an UnsupportedEncodingException, which drops
      // the cause.
      throw new UnsupportedEncodingException();
    }
    try
    {
      return (Converter) c.newInstance();
    }
    catch ( IllegalAccessException e )
    {
      throw new UnsupportedEncodingException();
    }
    catch ( InstantiationException e )
    {
      throw new UnsupportedEncodingException();
    }
  }

  /**
   * Converts a Java UNICODE string into bytes that represent the characters
   * in this encoding.
   *
   */
  public abstract byte[] convert(String in)
  throws IOException;

  public abstract String convert(byte[] in)
  throws IOException;

  /**
   * Returns the maximum number of bytes needed to represent one character. 
   *
   */
  public abstract int getMaxBytesPerChar();
}
