/*
 * Registers the spy driver through JDBCDriver, connects through it to in-memory H2 with logging to
 * System.out, and runs one query. The log captured from a redirected System.out must name the SQL.
 * A second URL without braces around the target must fail, with the driver's syntax message
 * written to the output pane.
 */
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.Test;

/** The spy driver as the program registers and connects it; the log and the output pane are read. */
class SpyFromProgramTest {

    private final NFHistoryText out = new NFHistoryText(NFHistoryText.ALWAYS_CONCATENATED, 5, 40);
    private final JDBCGlobal global = new JDBCGlobal(new JDBCConfig(), out, new NFHistoryText());

    @Test
    void registerConnectQueryThenBadBraces() throws Exception {
        assertNotNull(JDBCDriver.registerDriver("obvafen.jdbc.spy.SpyDriver", global));
        PrintStream stdout = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The URL option sends the spy's log to System.out, so stdout is swapped for a buffer and
        // restored in finally, even when the query fails.
        System.setOut(new PrintStream(log, true));
        // A null log stream turns off DriverManager's own logging, keeping it out of the captured
        // text.
        DriverManager.setLogStream(null);
        try (Connection con = JDBCTest.getConnection("jdbc:spy:{jdbc:h2:mem:program};log=System.out", "", "", global)) {
            assertNotNull(con, out.getText());
            JDBCStatement.executeQuery("select 1", JDBCConnection.createStatement(con, global), global).next();
        } finally {
            System.setOut(stdout);
            DriverManager.setLogStream(null);
        }
        assertTrue(log.toString().contains("spy>> sql = select 1"), log.toString());

        // The missing braces make the connect fail; getConnection reports the failure to the pane
        // rather than throwing, and the SQLException's absent SQLState prints as null.
        JDBCTest.getConnection("jdbc:spy:jdbc:h2:mem:program", "", "", global);
        assertTrue(out.getText().endsWith("Failed\nSQLState: null\nVendor Code: 0\n"
                   + "Message: SpyDriver: url syntax must be jdbc:spy:{target-url};options\n"), out.getText());
    }
}
