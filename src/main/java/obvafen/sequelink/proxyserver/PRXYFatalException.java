package obvafen.sequelink.proxyserver;

import java.util.Date;

/**
 * Exception class for ProxyServer.
 */
public class PRXYFatalException extends Exception {
	/**
	 * Constructor for exception class for ProxyServer.
	 * 
	 * @param i_prxy
	 *            server that throws the exception
	 * @param code
	 *            error code.
	 */
	public PRXYFatalException(proxyserver i_prxy, int code) {
		super();
		// The constructor itself reports the error, waits for a key and ends the JVM, so no caller
		// ever catches this exception.
		i_prxy.HandleError(new Date(), 3, code);
		proxyserveradmin.PressKey();
		// Exits with status 0 even on a fatal error.
		System.exit(0);
	}

	/**
	 * Constructor for exception class for ProxyServer.
	 * 
	 * @param code
	 *            error code.
	 */

	public PRXYFatalException(int code) {
		super();
		// Used where no server instance exists yet, so the error goes to the console instead of
		// the server's handler.
		proxyserver.ToConsole(new Date(), 3, code);
		proxyserveradmin.PressKey();
		System.exit(0);
	}
}
