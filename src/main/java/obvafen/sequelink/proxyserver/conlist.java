/*
 * Keeps the proxy server's connections in a synchronized list with an open or closed state and a
 * cap read from the server at construction. Connections are added only while the list is open and
 * below the cap. Cleanup closes the list and stops connections until it is empty, and failures are
 * reported through the server's exception classes.
 */
package obvafen.sequelink.proxyserver;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * internal class that represents a list of connections in the proxyserver.
 */
public class conlist extends Vector {
	// constants ----------------------------------------

	private static final int kCLASS_ERRBASE = 1200;

	/**
	 * Error codes are 1201 to 1203, offsets from kCLASS_ERRBASE. GetError maps each to its message
	 * and any other code to an "Unknown error" text carrying the number.
	 */
	private static final int kMAX_SIM_CONN = kCLASS_ERRBASE + 1;

	private static final int kILLEGAL_MAX_CONN = kCLASS_ERRBASE + 2;

	private static final int kSTATE_ERROR = kCLASS_ERRBASE + 3;

	public static String GetError(int code) {
		switch (code) {
		case kMAX_SIM_CONN:
			return "[MAX_SIM_CONN] : Maximum number of simultaneous connections reached. Cannot add connection to connection list.";
		case kILLEGAL_MAX_CONN:
			return "[ILLEGAL_MAX_CONN] : Cannot create a connection list with a negative or zero number of maximum connections.";
		case kSTATE_ERROR:
			return "[STATE_ERROR] : Internal error. Connection list state error.";
		default:
			return new StringBuffer().append("Unknown error : ").append(code)
					.toString();
		}
	}

	// state machine ------------------------------------

	private static final int kOPEN = 1;

	private static final int kCLOSED = 2;

	// members ------------------------------------------

	private int State = kCLOSED;

	private int MaxConnections;

	private proxyserver ProxyServer;

	// methods ------------------------------------------

	public conlist(proxyserver server) throws PRXYFatalException {
		super();
		ProxyServer = server;
		MaxConnections = ProxyServer.GetMaxNumberOfConnections();
		// A cap of zero or less raises PRXYFatalException, whose constructor logs the error and
		// ends the process, so State becomes kOPEN only for a positive cap.
		if (MaxConnections <= 0)
			throw new PRXYFatalException(ProxyServer, kILLEGAL_MAX_CONN);
		State = kOPEN;
	}

	public synchronized void AddConnection(connection con)
			throws PRXYNonFatalException {
		if (State == kCLOSED)
			throw new PRXYNonFatalException(ProxyServer, kSTATE_ERROR);

		// Checked before adding, so inserts through this method stop at the cap; for example, with
		// a cap of 2 the third call throws.
		if (size() == MaxConnections)
			throw new PRXYNonFatalException(ProxyServer, kMAX_SIM_CONN);

		addElement(con);
	}

	public synchronized void CleanupConnections() throws PRXYNonFatalException {
		if (State == kCLOSED)
			throw new PRXYNonFatalException(ProxyServer, kSTATE_ERROR);

		// Closing first makes AddConnection throw while cleanup runs. State is set to kOPEN only
		// in the constructor, so a closed list stays closed.
		State = kCLOSED;

		// Each pass stops the current first element, and the loop ends only when size() reaches
		// zero. It therefore relies on StopDataTransfer taking that connection out of this list,
		// and the catch leaves the loop if the list is already empty.
		while (size() > 0) {
			try {
				((connection) firstElement()).StopDataTransfer();
			} // In case we have concurrency and user software stops
			// ProxyServer in between.
			catch (NoSuchElementException e) {
				break;
			}
		}
	}

	public synchronized void Display() {
		Enumeration connections = elements();
		while (connections.hasMoreElements())
			((connection) connections.nextElement()).Display();
	}
}
