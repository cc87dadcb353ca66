/*
 * Presents a byte stream as Unicode stream bytes, two per character, high byte first, decoding
 * through an InputStreamReader with the default charset.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AsciiStreamToUnicodeStream extends InputStream {

	AsciiStreamToUnicodeStream(InputStream inputStream) {


		// noReaderClass is static, so once building a reader fails, every later instance uses the
		// raw-byte path.
		if(!noReaderClass) {


			try {

				reader = new InputStreamReader(inputStream);

				noReaderClass = false;

			} catch(NoClassDefFoundError e) {

				in = inputStream;

				noReaderClass = true;

			} catch(SecurityException e) {

				in = inputStream;

				noReaderClass = true;
			}
		}
		else {

			in = inputStream;
		}
	}

	// Returns each character as two bytes, high byte first.
	public int read() throws IOException {

		if(noReaderClass) {

			// End of input shows only at a high-byte read; in this path raw byte 0x41 comes out as
			// 0x00 then 0x41.
			if (hibyte) {

				current = in.read();

				if (current == -1)
					return -1;

				hibyte = false;

				return 0;
			}

			hibyte = true;

			return current;

		} else {

			if (hibyte) {

				current = reader.read();

				if (current == -1)
					return -1;

				hibyte = false;

				return current >>> 0x8 & 0xff;
			}

			hibyte = true;

			return current & 0xff;
		}
	}

	InputStream in;

	InputStreamReader reader;

	int current;

	boolean hibyte = true;

	static boolean noReaderClass = false;
}
