/*
 * Declares the settings a spy configuration exposes once setProperties has run, with CFG_ codes
 * for the three input-stream logging modes.
 */
package obvafen.jdbc.spy;

import java.io.PrintStream;
import java.util.Properties;

public interface SpyConfigInterface {
    public static final int CFG_YES = 1;
    public static final int CFG_NO = 2;
    public static final int CFG_NO_SINGLE_READ = 3;

    void setProperties(Properties p);

    PrintStream getLogStream();

    String getClassnameToLoad();

    Boolean getShutupDriver();

    Integer getLogInputStreams();

    Integer getLineLimit();
}
