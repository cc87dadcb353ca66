/*
 * Turns string settings from a Properties object into typed values: a PrintStream to log to, a
 * class name, a Boolean, a CFG_ code or an integer. All getters read the props field, so
 * setProperties must be called first. An absent or unrecognized value, or a failure while opening
 * a file or socket, yields null instead of an exception.
 */
package obvafen.jdbc.spy;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Properties;

public class SpyConfig implements SpyConfigInterface {
    Properties props;

    public void setProperties(Properties p)  { props = p; }


    /**
     * Prefixes are matched with startsWith and stripped by length: "(file)" is 6 characters and
     * "(socket)" is 8, so "(socket)logs:4445" leaves "logs:4445".
     */
    public PrintStream getLogStream() {
        String s = props.getProperty("log");
        if (s==null) return null;
        if (s.startsWith("System.out")) return System.out;
        if (s.startsWith("(file)")) return getFileLogStream(s.substring(6));
        if (s.startsWith("(socket)")) return getSocketLogStream(s.substring(8));
        return null;
    }

    private PrintStream getFileLogStream(String s) {
        PrintStream ps;
        try {
            ps = new PrintStream(new FileOutputStream(s));
        } catch (Exception e) { return null; }
        return ps;
    }

    private PrintStream getSocketLogStream(String s) {
        PrintStream ps;
        int i,j;
        String hostname;
        int port;
        Socket socket;
        OutputStream os;

        try {
            // Splits at the first colon, e.g. "logs:4445" gives host "logs" and port 4445; a
            // missing colon, a bad port or a failed connect returns null.
            i = s.indexOf((int)':');
            if (i==-1) return null;
            hostname = s.substring(0,i);
            j = i+1;
            port = Integer.parseInt(s.substring(j));
            socket = new Socket(hostname, port);
            os = socket.getOutputStream();
            ps = new PrintStream(os);
            ps.println("#logserver#");
        } catch (Exception e) { return null; }
        return ps;
    }

    public String getClassnameToLoad() {
        String s = props.getProperty("load");
        return s;
    }

    public Boolean getShutupDriver() {
        String s = props.getProperty("shutup");
        if (s==null) return null;
        if (s.equalsIgnoreCase("yes")) return Boolean.TRUE;
        if (s.equalsIgnoreCase("no")) return Boolean.FALSE;
        return null;
    }

    public Integer getLogInputStreams() {
        String s = props.getProperty("logIS");
        if (s==null) return null;
        if (s.equalsIgnoreCase("yes")) return new Integer(CFG_YES);
        if (s.equalsIgnoreCase("no")) return new Integer(CFG_NO);
        if (s.equalsIgnoreCase("NoSingleRead")) return new Integer(CFG_NO_SINGLE_READ);
        return null;
    }

    public Integer getLineLimit() {
        String s;
        int i;
        s = props.getProperty("linelimit");
        if (s==null) return null;
        try {
            // Integer.valueOf accepts only an optional sign and digits, so "10 " gives null.
            i = Integer.valueOf(s).intValue();
        } catch (Exception e) { return null; }
        return new Integer(i);
    }
}
