/*
 * Turns driver and server diagnostics into JDBC SQLException and SQLWarning objects, all carrying
 * the driver tag in front of the text. The static ClientCoreError builds an exception straight
 * from a client-side code and the Messages table. An instance instead holds a diagnostic reported
 * by the server, which convert reshapes before toSQLException or toSQLWarning wraps it.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Hashtable;

class Diagnostic {

    /**
     * Maps client-core codes, boxed as Integer, to message text; filled once by the static block
     * below and only read afterwards.
     */
    private static Hashtable Messages = new Hashtable();
	

    static final int SQLE_CLIENTCORE = -2000;
    static final int SQLE_INVALID_SSP_VERSION = -2001;
    static final int SQLE_INVALID_SERVER_VERSION = -2002;
    static final int SQLE_INVALID_LOGON_VERSION = -2003;
    static final int SQLE_NEGOTIATED_PACKETSIZE = -2004;
    static final int SQLE_SERVER_CANNOT_DECODE = -2005;
    static final int SQLE_INVALID_TRANSLITERATION_CLASS = -2006;
    static final int SQLE_RECORD_TOO_LARGE = -2007;
	
    static final int SQLE_INTERNAL = -3000;
    static final int SQLE_CONTEXT_NOT_ACTIVE = -3001;
    static final int SQLE_CONTEXT_ALREADY_ACTIVE = -3002;
    static final int SQLE_ALREADY_DEFINEDESCRIBE = -3003;
    static final int SQLE_WRITE_STREAM = -3004;
    static final int SQLE_READ_STREAM = -3005;
    static final int SQLE_UNEXPECTED_VALUE = -3006;
    static final int SQLE_GETDIAGNOSTICS_FAILED = -3007;

    static {	
	Messages.put( new Integer( SQLE_INVALID_SSP_VERSION ), "Server responded with invalid SSP version - upgrade server" );
	Messages.put( new Integer( SQLE_INVALID_SERVER_VERSION ), "Server version not recent enough - upgrade server" );
	Messages.put( new Integer( SQLE_INVALID_LOGON_VERSION ), "Server responds with unexpected logon version - upgrade server" );
	Messages.put( new Integer( SQLE_NEGOTIATED_PACKETSIZE ), "Server negotiated the network packet size to less than the minimum" );
	Messages.put( new Integer( SQLE_SERVER_CANNOT_DECODE ), "Server cannot decode the ssp packet" );
	Messages.put( new Integer( SQLE_INVALID_TRANSLITERATION_CLASS ), "Failed to load transliteration class" );
	Messages.put( new Integer( SQLE_RECORD_TOO_LARGE ), "Fetched record is too large" );
    }

    static SQLException ClientCoreError( int code ) {
	String msg;
	// Codes below -3000, such as -3004, share one generic text; -2001 to -2007 are looked up, e.g.
	// -2007 gives "Fetched record is too large".
	if ( code < SQLE_INTERNAL ) {
	    msg = "Internal error";
	} else {
	    msg = (String)Messages.get( new Integer( code ) );
	}
	String message = new StringBuffer( "[OBVAFEN][SequeLink JDBC Driver]" ).append( msg ).toString();
	return new SQLException( message, "S1000", code );
    }
    
    /**
     * Rewritten in place by convert, so once converted it already holds the prefixed text.
     */
    String message;
    int errorCode;
    
    /**
     * Chooses the bracketed source tag in convert: 3 to 5 name the server, 6 wraps serviceName,
     * anything else gives [???].
     */
    int component;
    int type;
    long function;
    int rowNumber;
    int columnNumber;
    
    String serviceName;
    String sqlState;
    
    private void convert() {
	sqlState = "S1000";
	// extract the sqlstate
	if ( message.length() > 6 && ( message.charAt( 0 ) == '[' ) && ( message.charAt( 6 ) == ']' ) ) {
	    sqlState = message.substring( 1, 6 );
	    message = message.substring( 7 );
	}
	
	// strip trailing newline
	if( message.endsWith( "\n" ) ) {
	    message = message.substring( 0, message.length() - 1 );
	}

	// determine component
	String comp;
	switch ( component ) {
	case 3:
	case 4:
	case 5:
	    comp = "[SequeLink Server]";
	    break;
	case 6:
	    comp = new StringBuffer( "[" ).append( serviceName ).append( "]" ).toString();
	    break;
	default:
	    comp = "[???]";
	}
	
	// build back in JDBC syntax
	message = new StringBuffer( "[OBVAFEN][SequeLink JDBC Driver]" ).append( comp ).append( message ).toString();
    }
    
    /**
     * convert runs first, so the state is split out before the JDBC object is built; errorCode
     * passes through unchanged.
     */
    SQLException toSQLException() {
	convert();
	return new SQLException( message, sqlState, errorCode );
    }
    
    SQLWarning toSQLWarning() {
	convert();
	return new SQLWarning( message, sqlState, errorCode );
    }
}
