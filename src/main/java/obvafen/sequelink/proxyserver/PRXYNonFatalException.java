package obvafen.sequelink.proxyserver;

import java.util.Date;

/**
 * Exception class for ProxyServer.
 */
public class PRXYNonFatalException extends Exception {
	/**
	 * Constructor for exception class for ProxyServer.
	 * 
	 * @param server
	 *            server that throws the exception
	 * @param message
	 *            error message.
	 */
	public PRXYNonFatalException(proxyserver server, String message) {
		// Creating the exception posts the event right away, so the message is logged even if the
		// exception is never thrown, and logged again for each construction.
		server.PostEvent(new Date(), 2, "", message);
	}

	/**
	 * Constructor for exception class for ProxyServer.
	 * 
	 * @param server
	 *            server that throws the exception
	 * @param code
	 *            error code.
	 */

	public PRXYNonFatalException(proxyserver server, int code) {
		super();
		// Severity 2 marks this as non-fatal, where the fatal exception passes 3.
		server.HandleError(new Date(), 2, code);
	}

	/**
	 * Constructor for exception class for ProxyServer.
	 * 
	 * @param server
	 *            server that throws the exception
	 * @param code
	 *            error code.
	 * @param id
	 *            connection id.
	 */

	public PRXYNonFatalException(proxyserver server, int code, int id) {
		super();
		// Produces event text such as "[7] : " followed by the connection error text; code is
		// interpreted by connection.GetError, not by conlist.
		server.PostEvent(new Date(), 2, "connection", new StringBuffer()
				.append("[").append(id).append("] : ")
				.append(connection.GetError(code)).toString());
	}
}
