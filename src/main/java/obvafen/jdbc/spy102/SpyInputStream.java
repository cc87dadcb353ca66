/*
 * Wraps an InputStream so that each call is passed on to the real stream while the call and its
 * outcome are written through the given SpyDriver's println. For close, read, reset and skip, the
 * current DriverManager log stream is saved and setLogStream(null) is called, which mutes logging
 * only when the driver's shutup option is set. The saved stream is put back on both the normal and
 * the exceptional path, before anything more is logged. Whether a call is logged at all depends on
 * the driver's public logIS and logSingleRead flags, which are read on each call, so changes to
 * the driver's options apply to streams that are already open.
 */
package obvafen.jdbc.spy102;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Simple InputStream wrapper.
 */
class SpyInputStream extends InputStream{
  SpyInputStream(InputStream inputStream, SpyDriver spyDriver){
    this.realInputStream = inputStream;
    this.spyDriver = spyDriver;

    // Pre-increment means the first wrapper created gets id 1, so its toString gives
    // "InputStream[1]".
    id = ++Id;
  }

  /**
   * available, mark and markSupported are passed straight through with no logging and no muting.
   */
  public final int available() throws IOException{
    return realInputStream.available();
  }

  public final void close() throws IOException{
    PrintStream saveOut;

    if(spyDriver.logIS)
      spyDriver.println("\n" + this + ".close()");

    // The stream is saved before setLogStream(null), so a muting swap can be undone by passing the
    // saved value back.
    saveOut = spyDriver.getLogStream();
    spyDriver.setLogStream(null);

    try{
      realInputStream.close();
    }catch(IOException e){
      // The log stream is restored before println, so the error line is written even when shutup
      // muted the stream for the wrapped call.
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      // fillInStackTrace resets the trace to this point, so the rethrown exception's trace starts
      // inside this wrapper rather than inside the wrapped stream.
      throw (IOException) e.fillInStackTrace();
    }catch(RuntimeException e){
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      throw (RuntimeException) e.fillInStackTrace();
    }catch(Error e){
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      throw (Error) e.fillInStackTrace();
    }catch(Throwable t){
      // Only throwables that are not IOException, RuntimeException or Error reach here;
      // sqlException logs the whole SQLException chain or wraps the throwable's text, and prints a
      // stack trace when a log stream is set.
      spyDriver.setLogStream(saveOut);
      spyDriver.sqlException(t);
      throw new Error(); // just to satisfy the compiler
    }

    // The saved stream is restored before "OK" is logged; without this step, a muted stream would
    // stay in place for later JDBC logging.
    spyDriver.setLogStream(saveOut);

    if(spyDriver.logIS)
      spyDriver.println("OK");
  }

  public final synchronized void mark(int readLimit){
    realInputStream.mark(readLimit);
  }

  public final boolean markSupported(){
    return realInputStream.markSupported();
  }

  public final int read() throws IOException{
    PrintStream saveOut;
    int rc;

    // Single-byte reads follow logSingleRead rather than logIS, so option 3 (logIS true,
    // logSingleRead false) logs bulk reads, skip, reset and close but not read().
    if(spyDriver.logSingleRead)
      spyDriver.println("\n" + this + ".read()");

    saveOut = spyDriver.getLogStream();
    spyDriver.setLogStream(null);

    try{
      rc = realInputStream.read();
    }catch(IOException e){
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      throw (IOException) e.fillInStackTrace();
    }catch(RuntimeException e){
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      throw (RuntimeException) e.fillInStackTrace();
    }catch(Error e){
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      throw (Error) e.fillInStackTrace();
    }catch(Throwable t){
      spyDriver.setLogStream(saveOut);
      spyDriver.sqlException(t);
      throw new Error(); // just to satisfy the compiler
    }

    spyDriver.setLogStream(saveOut);

    // The logged result is the byte value from 0 to 255, or -1 at end of stream.
    if(spyDriver.logSingleRead)
      spyDriver.println("OK (" + rc + ")");

    return rc;
  }

  public final int read(byte b[]) throws IOException{
    PrintStream saveOut;
    int rc;

    if(spyDriver.logIS){
      spyDriver.println("\n" + this + ".read(byte b[])");

      // A null buffer is logged as "b = null" and is still passed to the real stream, which
      // decides how to fail.
      if(b != null)
        spyDriver.println("b.length = " + b.length);
      else
        spyDriver.println("b = null");
    }

    saveOut = spyDriver.getLogStream();
    spyDriver.setLogStream(null);

    try{
      rc = realInputStream.read(b);
    }catch(IOException e){
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      throw (IOException) e.fillInStackTrace();
    }catch(RuntimeException e){
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      throw (RuntimeException) e.fillInStackTrace();
    }catch(Error e){
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      throw (Error) e.fillInStackTrace();
    }catch(Throwable t){
      spyDriver.setLogStream(saveOut);
      spyDriver.sqlException(t);
      throw new Error(); // just to satisfy the compiler
    }

    spyDriver.setLogStream(saveOut);

    if(spyDriver.logIS)
      spyDriver.println("OK (" + rc + ")");

    return rc;
  }

  /**
   * Logs the buffer length with off and len, so a range that does not fit the buffer can be seen
   * in the log before the real stream rejects it.
   */
  public final int read(byte b[], int off, int len) throws IOException{
    PrintStream saveOut;
    int rc;

    if(spyDriver.logIS){
      spyDriver.println("\n" + this + ".read(byte b[], int off, int len)");

      if(b != null)
        spyDriver.println("b.length = " + b.length);
      else
        spyDriver.println("b = null");

      spyDriver.println("off = " + off);
      spyDriver.println("len = " + len);
    }

    saveOut = spyDriver.getLogStream();
    spyDriver.setLogStream(null);

    try{
      rc = realInputStream.read(b, off, len);
    }catch(IOException e){
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      throw (IOException) e.fillInStackTrace();
    }catch(RuntimeException e){
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      throw (RuntimeException) e.fillInStackTrace();
    }catch(Error e){
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      throw (Error) e.fillInStackTrace();
    }catch(Throwable t){
      spyDriver.setLogStream(saveOut);
      spyDriver.sqlException(t);
      throw new Error(); // just to satisfy the compiler
    }

    spyDriver.setLogStream(saveOut);

    if(spyDriver.logIS)
      spyDriver.println("OK (" + rc + ")");

    return rc;
  }

  /**
   * reset is synchronized like mark, so the two calls are ordered against each other on this
   * wrapper.
   */
  public final synchronized void reset() throws IOException{
    PrintStream saveOut;

    if(spyDriver.logIS)
      spyDriver.println("\n" + this + ".reset()");

    saveOut = spyDriver.getLogStream();
    spyDriver.setLogStream(null);

    try{
      realInputStream.reset();
    }catch(IOException e){
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      throw (IOException) e.fillInStackTrace();
    }catch(RuntimeException e){
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      throw (RuntimeException) e.fillInStackTrace();
    }catch(Error e){
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      throw (Error) e.fillInStackTrace();
    }catch(Throwable t){
      spyDriver.setLogStream(saveOut);
      spyDriver.sqlException(t);
      throw new Error(); // just to satisfy the compiler
    }

    spyDriver.setLogStream(saveOut);

    if(spyDriver.logIS)
      spyDriver.println("OK");
  }

  /**
   * The logged result is the count the real stream actually skipped, which may be less than n.
   */
  public final long skip(long n) throws IOException{
    PrintStream saveOut;
    long rc;

    if(spyDriver.logIS){
      spyDriver.println("\n" + this + ".skip(long n)");
      spyDriver.println("n = " + n);
    }

    saveOut = spyDriver.getLogStream();
    spyDriver.setLogStream(null);

    try{
      rc = realInputStream.skip(n);
    }catch(IOException e){
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      throw (IOException) e.fillInStackTrace();
    }catch(RuntimeException e){
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      throw (RuntimeException) e.fillInStackTrace();
    }catch(Error e){
      spyDriver.setLogStream(saveOut);
      spyDriver.println("***" + e.toString() + "***");
      throw (Error) e.fillInStackTrace();
    }catch(Throwable t){
      spyDriver.setLogStream(saveOut);
      spyDriver.sqlException(t);
      throw new Error(); // just to satisfy the compiler
    }

    spyDriver.setLogStream(saveOut);

    if(spyDriver.logIS)
      spyDriver.println("OK (" + rc + ")");

    return rc;
  }

  /**
   * The id makes the log lines of several open streams tell apart, for example
   * "InputStream[2].close()".
   */
  public final String toString(){
    return "InputStream[" + id + "]";
  }

  /**
   * Driver used for logging.
   */
  private SpyDriver spyDriver;

  /**
   * Wrapped stream that all calls are passed to.
   */
  private InputStream realInputStream;

  /**
   * Set as InputStream is constructed. Used to differentiate
   * instances of SpyInputStream.
   */
  private int id;
  /**
   * A class-wide counter shared by every SpyInputStream; it is only ever incremented, so ids are
   * not reused.
   */
  private static int Id;
}
