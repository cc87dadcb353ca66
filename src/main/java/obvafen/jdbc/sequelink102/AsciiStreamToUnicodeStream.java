/*
 * Turns a byte stream into a stream of two-byte big-endian characters. Each char read through an
 * InputStreamReader is returned as its high byte on one call and its low byte on the next. If the
 * reader cannot be created because of NoClassDefFoundError or SecurityException, a static flag
 * switches this and later instances to a fallback. The fallback emits a zero byte before each raw
 * input byte.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AsciiStreamToUnicodeStream extends InputStream {

  /**
   * When hibyte is true, the next read fetches a new character; c holds the pending character
   * between the two calls.
   */
  boolean              hibyte  = true;
  int               c;
  InputStream          in;
  InputStreamReader ir;

  /**
   * Static, so one failure to create a reader affects every later instance loaded by the same
   * class loader.
   */
  static boolean noReaderClass;

  AsciiStreamToUnicodeStream(InputStream in) {
    if ( noReaderClass == false ) {
      try {
        ir = new InputStreamReader(in);
        noReaderClass = false;
      }
      catch ( NoClassDefFoundError e ) {
        this.in      = in;
        noReaderClass = true;
      }
      catch ( SecurityException e ) {
        this.in      = in;
        noReaderClass = true;
      }
    }
    else
      this.in = in;
  }

  public int read() throws IOException {
    if ( noReaderClass == true ) {
      if ( hibyte == true ) {
        c = in.read();
        if ( c == -1 )
          return -1;
        hibyte = false;
        return 0;
      }
      else {
        hibyte = true;
        return c;
      }
    }
    else {
      if ( hibyte == true ) {
        c = ir.read();
        // End of input is reported only at a high-byte position, so a character is never cut in
        // half.
        if ( c == -1 )
          return -1;
        hibyte = false;
        return (c >>> 8) & 0xff;
      }
      else {
        hibyte = true;
        return c & 0xff;
      }
    }
  }

}
