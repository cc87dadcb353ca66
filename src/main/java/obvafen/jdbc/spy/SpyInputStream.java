/*
 * Wraps a stream handed out by the spy layer so each call on it is forwarded to the real stream.
 * Around each call that can fail, the current DriverManager log stream is saved, muted through
 * SpyDriver.setLogStream(null) and then restored, so output from the target driver is held back
 * when shutup is set. The spy's own log lines go out through SpyDriver.println. Whether calls are
 * logged depends on the SpyDriver flags logIS and logSingleRead.
 */
package obvafen.jdbc.spy;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.sql.DriverManager;

/*
		The SpyInputStream class does nothing but delegate to the
		corresponding InputStream object, and log the calls.

		One of the configuration properties indicates whether to
		log data reads.
*/

class SpyInputStream extends InputStream {

/**
 * Every method forwards to this stream, and it is never reassigned after construction.
 */
private InputStream realInputStream;
private SpyDriver spyDriver;
private int id;
/**
 * Counter shared by all instances, used only to number them for the log.
 */
private static int Id;


SpyInputStream(InputStream in, SpyDriver sp) {
	realInputStream = in;
	spyDriver = sp;
	// Pre-increment makes the first stream's id 1, the second 2, and so on.
	id = ++Id;
}



/**
 * available, mark and markSupported are forwarded without logging and without touching the log
 * stream.
 */
public final int available() throws IOException {
	return realInputStream.available();
}



public final void close() throws IOException {
	if (spyDriver.logIS)
		spyDriver.println("\n" + this + ".close()");
	SpyDriver jdbcObject = spyDriver;
	// Captured before muting so it can be put back afterwards; if another call had already muted
	// logging, this holds Muted, and passing Muted back to setLogStream restores the stream saved
	// in mutedStream.
	PrintStream jdbcStream = DriverManager.getLogStream();
	// With shutup set this swaps in the discarding stream while the real close runs; without
	// shutup the current stream stays as it is.
	spyDriver.setLogStream(null);
	try {
		realInputStream.close();
	}
	catch (IOException thr) {
		// Restored before printing so the error line reaches the caller's log stream instead of
		// the muted one.
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (RuntimeException thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (Error thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (Throwable thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.sqlException(thr);
		// sqlException logs such a throwable and returns it wrapped in an SQLException, which this
		// method cannot declare, so a plain Error is thrown in its place.
		throw new Error();
	}
	// The success path restores the stream too, before "OK" is logged.
	spyDriver.setLogStream(jdbcStream);
	if (spyDriver.logIS)
		spyDriver.println("OK");
}



public final synchronized void mark(int readlimit) {
	realInputStream.mark(readlimit);
}



public final boolean markSupported() {
	return realInputStream.markSupported();
}



public final int read() throws IOException {
	// Single-byte reads check logSingleRead rather than logIS; with configuration value 3, logIS
	// is true and logSingleRead false, so block reads are logged but per-byte reads are not.
	if (spyDriver.logSingleRead)
		spyDriver.println("\n" + this + ".read()");
	SpyDriver jdbcObject = spyDriver;
	PrintStream jdbcStream = DriverManager.getLogStream();
	spyDriver.setLogStream(null);
	int retval;
	try {
		retval = realInputStream.read();
	}
	catch (IOException thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (RuntimeException thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (Error thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (Throwable thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.sqlException(thr);
		throw new Error();
	}
	spyDriver.setLogStream(jdbcStream);
	if (spyDriver.logSingleRead)
		spyDriver.println("OK (" + retval + ")");
	return retval;
}



public final int read(byte b[]) throws IOException {
	if (spyDriver.logIS) {
		spyDriver.println("\n" + this + ".read(byte b[])");
		// A null array is still passed on to the real stream, and any RuntimeException it throws
		// is logged by the branch below.
		if (b != null)
			spyDriver.println("b.length = " + b.length);
		else
			spyDriver.println("b = null");
	}
	SpyDriver jdbcObject = spyDriver;
	PrintStream jdbcStream = DriverManager.getLogStream();
	spyDriver.setLogStream(null);
	int retval;
	try {
		retval = realInputStream.read(b);
	}
	catch (IOException thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (RuntimeException thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (Error thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (Throwable thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.sqlException(thr);
		throw new Error();
	}
	spyDriver.setLogStream(jdbcStream);
	if (spyDriver.logIS)
		spyDriver.println("OK (" + retval + ")");
	return retval;
}



public final int read(byte b[], int off, int len) throws IOException {
	if (spyDriver.logIS) {
		spyDriver.println("\n" + this + ".read(byte b[], int off, int len)");
		if (b != null)
			spyDriver.println("b.length = " + b.length);
		else
			spyDriver.println("b = null");
		// The offset and length are logged as given, before the real stream checks them against
		// b.length.
		spyDriver.println("off = " + off);
		spyDriver.println("len = " + len);
	}
	SpyDriver jdbcObject = spyDriver;
	PrintStream jdbcStream = DriverManager.getLogStream();
	spyDriver.setLogStream(null);
	int retval;
	try {
		retval = realInputStream.read(b, off, len);
	}
	catch (IOException thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (RuntimeException thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (Error thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (Throwable thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.sqlException(thr);
		throw new Error();
	}
	spyDriver.setLogStream(jdbcStream);
	if (spyDriver.logIS)
		spyDriver.println("OK (" + retval + ")");
	return retval;
}



/**
 * Synchronized, like mark, so that reset and mark on the same wrapper do not run at the same time.
 */
public final synchronized void reset() throws IOException {
	if (spyDriver.logIS)
		spyDriver.println("\n" + this + ".reset()");
	SpyDriver jdbcObject = spyDriver;
	PrintStream jdbcStream = DriverManager.getLogStream();
	spyDriver.setLogStream(null);
	try {
		realInputStream.reset();
	}
	catch (IOException thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (RuntimeException thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (Error thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (Throwable thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.sqlException(thr);
		throw new Error();
	}
	spyDriver.setLogStream(jdbcStream);
	if (spyDriver.logIS)
		spyDriver.println("OK");
}



/**
 * Logs the requested count n, and on success the count the real stream actually skipped, which may
 * be smaller.
 */
public final long skip(long n) throws IOException {
	if (spyDriver.logIS) {
		spyDriver.println("\n" + this + ".skip(long n)");
		spyDriver.println("n = " + n);
	}
	SpyDriver jdbcObject = spyDriver;
	PrintStream jdbcStream = DriverManager.getLogStream();
	spyDriver.setLogStream(null);
	long retval;
	try {
		retval = realInputStream.skip(n);
	}
	catch (IOException thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (RuntimeException thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (Error thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.println("***" + thr.toString() + "***");
		thr.fillInStackTrace();
		throw thr;
	}
	catch (Throwable thr) {
		spyDriver.setLogStream(jdbcStream);
		spyDriver.sqlException(thr);
		throw new Error();
	}
	spyDriver.setLogStream(jdbcStream);
	if (spyDriver.logIS)
		spyDriver.println("OK (" + retval + ")");
	return retval;
}



/**
 * Used as the label in every logged call, so the third stream's byte read appears as "spy>>
 * InputStream[3].read()".
 */
public final String toString() {
	return "InputStream[" + id + "]";
}



} // end class SpyInputStream
