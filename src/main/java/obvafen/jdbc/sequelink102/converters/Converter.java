package obvafen.jdbc.sequelink102.converters;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 *
 *  This abstract class serves as a parent of converters that convert String to bytes
 *	and vice versa.
 *
 */

public abstract class Converter {
	/**
	 *
	 *  This class method returns the converter for the specified encoding.
	 *
	 *  @param  name    Name of encoding that should be used for conversion
	 *
	 *  @return         Converter
	 *
	 *  @exception  UnsupportedEncodingException  Thrown if there is no converter for the specified
	 *                                            encoding
	 */
	public static Converter getConverter(String name)
		 throws UnsupportedEncodingException {
		// The encoding name is appended to a fixed class-name prefix, so an encoding is supported
		// only if a Converter class with that suffix exists and has an accessible no-argument
		// constructor.
		Class klass;

		try {
			klass = Class.forName("obvafen.jdbc.sequelink102.converters.Converter" + name);
		} catch (ClassNotFoundException e) {
			// A missing class, an inaccessible constructor and a failed instantiation are all
			// reported the same way, as an unsupported encoding with no detail.
			throw new UnsupportedEncodingException();
		}

		try {
			// A class that exists but does not extend Converter fails here with a
			// ClassCastException, not an UnsupportedEncodingException.
			return (Converter) klass.newInstance();
		} catch (IllegalAccessException e) {
			throw new UnsupportedEncodingException();
		} catch (InstantiationException e) {
			throw new UnsupportedEncodingException();
		}
	}

	/**
	 *  The abstract method that converts a string to a byte array
	 *
	 *  @param  input       string to convert
	 *
	 *  @return             The converted bytes
	 *  @exception  IOException  If conversion fails
	 */
	public abstract byte[] convert(String input)
		 throws IOException;

	/**
	 *  The abstract method that converts a byte array to a string
	 *
	 *  @param   input       byte array to convert
	 *
	 *  @return              The converted string
	 *  @exception  IOException  If conversion fails
	 */
	public abstract String convert(byte[] input)
		 throws IOException;

	/**
	 *  Return the maximum number of bytes needed to encode  a character in the
	 *  encoding method assocaited with this Converter instance.  This is generally
	 *  a charcecteristic of the particular encoding.
	 *
	 *@return    the maximum number of bytes per character needed by this encoding
	 *           to represent a character.
	 */
	abstract public int getMaxBytesPerChar();
}
