/*
 * Tests each option of the spy driver by connecting through jdbc:spy:{target};options to an H2
 * in-memory database and searching what the spy logged. Most tests go through logged, which sends
 * System.out to a buffer, connects with log=System.out plus the given options, runs the calls,
 * restores System.out and returns the captured text. Options persist on the registered driver, so
 * resetOptions reconnects with default values after each test. The public static methods are bound
 * to SQL through CREATE ALIAS, so the database calls back into the test in the middle of a
 * statement; startOther and hold share static fields and latches to make two calls overlap.
 */
package obvafen.jdbc.spy;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The spy driver as the program loads it: Class.forName, then DriverManager with a jdbc:spy URL
 * around an H2 in-memory database; each test reads what the spy logged.
 */
public class SpyDriverTest {

    /** Called from SQL (CREATE ALIAS) while the spy runs a real call: the target driver logging. */
    public static int targetLog() {
        // Writes to DriverManager's log stream, so whether this line appears depends on the shutup
        // option.
        DriverManager.println("target driver line");
        return 1;
    }

    /**
     * Set by the overlap test and used by startOther to run a second call.
     */
    static Connection other;
    static Thread otherCall;
    /**
     * otherRuns opens once hold has started; otherEnds opens when the test lets hold return. A
     * CountDownLatch cannot be reset, so these coordinate only one run per class load.
     */
    static final CountDownLatch otherRuns = new CountDownLatch(1), otherEnds = new CountDownLatch(1);

    /** Called from SQL on one connection: starts a call on the other and returns while it runs. */
    public static int startOther() throws Exception {
        // Runs SELECT HOLD() on the other connection in its own thread.
        otherCall = new Thread(() -> {
            try {
                other.createStatement().executeQuery("SELECT HOLD()");
            } catch (SQLException e) {
                // Wraps the checked exception, since a Runnable cannot throw one.
                throw new RuntimeException(e);
            }
        });
        otherCall.start();
        // Waits until hold is running, so that when START_OTHER returns, the other call is still
        // in progress.
        otherRuns.await();
        return 1;
    }

    /** Called from SQL on the other connection: runs until the test lets it end. */
    public static int hold() throws InterruptedException {
        // Tells startOther that this call has begun, then blocks until the test counts down
        // otherEnds.
        otherRuns.countDown();
        otherEnds.await();
        return 1;
    }

    /** Named by the configclass option: SpyConfig with a fixed line limit. */
    public static class FixedLimitConfig extends SpyConfig {
        /**
         * Always returns 16, whatever linelimit the URL gives.
         */
        public Integer getLineLimit() { return 16; }
    }

    /** Named by the load option. */
    public static class Loaded {
        static boolean made;
        /**
         * Sets a static flag so the test can see that the constructor ran.
         */
        public Loaded() { made = true; }
    }

    /**
     * Like a consumer of Connection, but allowed to throw checked exceptions.
     */
    interface Calls { void run(Connection c) throws Exception; }

    @BeforeAll
    static void load() throws Exception {
        Class.forName("obvafen.jdbc.spy.SpyDriver");
    }

    /** The options stay on the registered driver: put them back after each test. */
    @AfterEach
    void resetOptions() throws SQLException {
        DriverManager.setLogStream(null);
        // shutup=no, logIS=no and linelimit=0 restore the defaults; linelimitTruncatesLongLines
        // shows that 0 turns truncation off.
        DriverManager.getConnection("jdbc:spy:{jdbc:h2:mem:reset};shutup=no;logIS=no;linelimit=0").close();
    }

    /** Connects with the options plus log=System.out, runs the calls and returns what was logged. */
    static String logged(String db, String options, Calls calls) throws Exception {
        // Clears any log stream a previous test left behind.
        DriverManager.setLogStream(null);
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer before it is read.
        System.setOut(new PrintStream(buf, true));
        try (Connection c = DriverManager.getConnection("jdbc:spy:{jdbc:h2:mem:" + db + "};log=System.out" + options)) {
            calls.run(c);
        } finally {
            // Restores System.out even when the calls fail.
            System.setOut(out);
            DriverManager.setLogStream(null);
        }
        return buf.toString();
    }

    @Test
    void logsEveryCallToSystemOut() throws Exception {
        String log = logged("out", "", c -> {
            Statement s = c.createStatement();
            s.executeUpdate("CREATE TABLE T(ID INT, NAME VARCHAR(10))");
            assertNull(s.getResultSet());
            PreparedStatement ps = c.prepareStatement("INSERT INTO T VALUES(?, ?)");
            ps.setInt(1, 7);
            ps.setString(2, "seven");
            assertEquals(1, ps.executeUpdate());
            ResultSet rs = s.executeQuery("SELECT NAME FROM T");
            assertTrue(rs.next());
            assertEquals("seven", rs.getString(1));
            assertEquals("NAME", rs.getMetaData().getColumnName(1));
            DatabaseMetaData md = c.getMetaData();
            ResultSet tables = md.getTables(null, null, "T", null);
            assertTrue(tables.next());
        });
        // Fragments the log must contain: the connection announcement, method signatures,
        // parameter values, SQL text and results such as OK (seven).
        for (String line : new String[] {
                "spy>> Connection accepted by H2 JDBC Driver",
                ".createStatement", "sql = CREATE TABLE T(ID INT, NAME VARCHAR(10))",
                ".setInt(int parameterIndex, int x)", "x = seven", ".executeUpdate()",
                ".executeQuery(String sql)", ".next()", "OK (seven)",
                ".getColumnName(int column)", ".getTables(", "OK (true)" })
            assertTrue(log.contains(line), line + " missing in:\n" + log);
    }

    @Test
    void logsToFile(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("spy.log");
        // log=(file)path writes the log to that file.
        try (Connection c = DriverManager.getConnection("jdbc:spy:{jdbc:h2:mem:file};log=(file)" + file + ";shutup=no")) {
            c.createStatement().executeQuery("SELECT 1");
        } finally {
            // Closes the stream the spy opened, so its content is flushed before the file is read.
            DriverManager.getLogStream().close();
        }
        String log = Files.readString(file);
        assertTrue(log.contains("spy>> Connection accepted by H2 JDBC Driver"), log);
        assertTrue(log.contains("sql = SELECT 1"), log);
    }

    @Test
    void logsToSocket() throws Exception {
        InetAddress localhost = InetAddress.getByName("localhost");
        try (ServerSocket server = new ServerSocket(0, 1, localhost)) {
            // Timeouts keep the test from hanging if the spy never connects or never writes.
            server.setSoTimeout(5000);
            String url = "jdbc:spy:{jdbc:h2:mem:socket};log=(socket)localhost:" + server.getLocalPort() + ";shutup=no";
            try (Connection c = DriverManager.getConnection(url); Socket s = server.accept()) {
                s.setSoTimeout(5000);
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                // The spy's first line on a socket is #logserver#.
                assertEquals("#logserver#", in.readLine());
                String line;
                // Skips lines until the connection announcement; a null line means the stream
                // ended without it.
                while ((line = in.readLine()) != null && !line.startsWith("spy>> Connection accepted by"))
                    ;
                assertNotNull(line);
            } finally {
                DriverManager.getLogStream().close();
            }
        }
    }

    @Test
    void loadInstantiatesTheNamedClass() throws Exception {
        logged("load", ";load=" + Loaded.class.getName(), c -> {});
        assertTrue(Loaded.made);
    }

    @Test
    void shutupSilencesTheTargetDriversLogOnly() throws Exception {
        Calls call = c -> {
            Statement s = c.createStatement();
            s.execute("CREATE ALIAS IF NOT EXISTS TARGET_LOG FOR '" + SpyDriverTest.class.getName() + ".targetLog'");
            s.executeQuery("SELECT TARGET_LOG()");
        };
        // With shutup=yes the spy's own lines stay, but the target's println is silenced.
        String quiet = logged("shutup", ";shutup=yes", call);
        assertTrue(quiet.contains("sql = SELECT TARGET_LOG()"), quiet);
        assertFalse(quiet.contains("target driver line"), quiet);
        // The second run reuses the same database name, which is why the alias is created with IF
        // NOT EXISTS.
        String loud = logged("shutup", ";shutup=no", call);
        assertTrue(loud.contains("target driver line"), loud);
    }

    @Test
    void shutupPutsTheLogStreamBackAfterOverlappingCalls() throws Exception {
        logged("overlap", ";shutup=yes", c -> {
            Statement s = c.createStatement();
            s.execute("CREATE ALIAS IF NOT EXISTS START_OTHER FOR '" + SpyDriverTest.class.getName() + ".startOther'");
            s.execute("CREATE ALIAS IF NOT EXISTS HOLD FOR '" + SpyDriverTest.class.getName() + ".hold'");
            // The log stream before the overlapping calls, compared once both have ended.
            PrintStream log = DriverManager.getLogStream();
            // A second spy connection to the same in-memory database, so the HOLD alias is visible
            // to it.
            other = DriverManager.getConnection("jdbc:spy:{jdbc:h2:mem:overlap}");
            s.executeQuery("SELECT START_OTHER()");
            // Lets hold return, then waits for the other thread, so both calls are over before the
            // check.
            otherEnds.countDown();
            otherCall.join();
            other.close();
            assertSame(log, DriverManager.getLogStream());
        });
    }

    @Test
    void logISChoosesWhichStreamReadsAreLogged() throws Exception {
        Calls read = c -> {
            ResultSet rs = c.createStatement().executeQuery("SELECT X'0102030405'");
            rs.next();
            InputStream in = rs.getBinaryStream(1);
            // The value is five bytes: read() takes the first, and read(byte[8]) gets the
            // remaining 4.
            assertEquals(1, in.read());
            assertEquals(4, in.read(new byte[8]));
        };
        String yes = logged("is", ";shutup=no;logIS=yes", read);
        // yes logs both single-byte and block reads.
        assertTrue(yes.contains("InputStream[") && yes.contains("].read()") && yes.contains("].read(byte b[])"), yes);
        String block = logged("is", ";shutup=no;logIS=NoSingleRead", read);
        // NoSingleRead logs block reads only.
        assertTrue(block.contains("].read(byte b[])") && !block.contains("].read()"), block);
        String no = logged("is", ";shutup=no;logIS=no", read);
        assertFalse(no.contains("].read("), no);
    }

    @Test
    void linelimitTruncatesLongLines() throws Exception {
        Calls query = c -> c.createStatement().executeQuery("SELECT 'a rather long literal'");
        // "spy>> sql = SELECT.." is 6 + 12 + 2 = 20 characters, the line cut to the limit with two
        // dots marking the cut.
        String cut = logged("limit", ";shutup=no;linelimit=20", query);
        assertTrue(cut.contains("spy>> sql = SELECT.."), cut);
        for (String line : cut.split("\\R"))
            assertTrue(!line.startsWith("spy>> ") || line.length() <= 20, line);
        // Both zero and a negative limit leave lines whole.
        for (String off : new String[] { "0", "-5" }) {
            String whole = logged("limit", ";shutup=no;linelimit=" + off, query);
            assertTrue(whole.contains("spy>> sql = SELECT 'a rather long literal'"), whole);
        }
    }

    @Test
    void configclassReadsTheOptions() throws Exception {
        // The URL asks for linelimit=0, but the named config class returns 16, so its value wins.
        String log = logged("config", ";shutup=no;linelimit=0;configclass=" + FixedLimitConfig.class.getName(),
                c -> c.createStatement());
        // "spy>> Connecti.." is 6 + 8 + 2 = 16 characters.
        assertTrue(log.contains("spy>> Connecti.."), log);
        for (String line : log.split("\\R"))
            assertTrue(!line.startsWith("spy>> ") || line.length() <= 16, line);
    }

    @Test
    void readsSpyPropertiesInTheCurrentDirectory(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("props.log");
        // spy.properties in the current working directory.
        Path props = Path.of("spy.properties");
        Files.writeString(props, "log=(file)" + file + "\nshutup=no\n");
        try {
            // A new driver instance reads the file.
            Class.forName("obvafen.jdbc.spy.SpyDriver").getDeclaredConstructor().newInstance();
        } finally {
            // Deletes the file before connecting, which shows the settings were taken when the
            // driver was constructed.
            Files.delete(props);
        }
        try (Connection c = DriverManager.getConnection("jdbc:spy:{jdbc:h2:mem:props}")) {
            c.createStatement();
        } finally {
            DriverManager.getLogStream().close();
        }
        assertTrue(Files.readString(file).contains("spy>> Connection accepted by H2 JDBC Driver"));
    }

    @Test
    void badBracesGiveTheUrlSyntaxError() {
        // Both a URL without braces and one with an unclosed brace.
        for (String url : new String[] { "jdbc:spy:jdbc:h2:mem:x", "jdbc:spy:{jdbc:h2:mem:x" }) {
            SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url));
            assertEquals("SpyDriver: url syntax must be jdbc:spy:{target-url};options", e.getMessage());
        }
    }

    @Test
    void theTargetDriversRefusalReachesTheCaller() {
        SQLException e = assertThrows(SQLException.class,
                () -> DriverManager.getConnection("jdbc:spy:{jdbc:h2:mem:refused;NO_SUCH_SETTING=1}"));
        // The target driver's own error code reaches the caller unchanged.
        assertEquals(90113, e.getErrorCode());
    }
}
