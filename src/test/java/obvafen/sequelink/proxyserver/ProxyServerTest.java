/*
 * Runs the proxy server in a child JVM through proxyserveradmin, with a config file written to a
 * temporary directory, and checks it by its console text and log file. Each config takes three
 * free ports: the one clients connect to, the server it forwards to, and the admin port. start()
 * waits for the listening message, and stop() repeats -q until the stop is confirmed. Tests cover
 * start and stop, log levels, a message over the packet size, a relayed driver session in both
 * transfer modes, and fatal config errors.
 */
package obvafen.sequelink.proxyserver;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.DatabaseServer;

/**
 * The proxy as proxyserveradmin starts it: a child JVM (a fatal error ends the JVM).
 */
class ProxyServerTest {

    /**
     * JUnit gives a new directory per test; it holds the config, the console outputs and the log.
     */
    @TempDir
    Path dir;

    /**
     * Filled by config(): clients connect to port, the proxy forwards to serverPort, and adminPort
     * is written for the admin commands.
     */
    int port, serverPort, adminPort;

    /**
     * Binding port 0 lets the system choose a number; the socket is closed so the proxy can bind
     * that number.
     */
    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    Path config(String transferMode, String logLevel) throws IOException {
        // 32768 is the packet size used when a test sets none.
        return config(transferMode, logLevel, 32768);
    }

    Path config(String transferMode, String logLevel, int maxPacketSize) throws IOException {
        port = freePort();
        serverPort = freePort();
        adminPort = freePort();
        Path cfg = dir.resolve("ps.cfg");
        // One key=value per line; LogDir and LogFile put the log at dir/ps.log, which the tests
        // read after the stop.
        Files.writeString(cfg, "Port=" + port + "\nServerPort=" + serverPort + "\nAdminPort=" + adminPort
                + "\nHost=localhost\nTransferMode=" + transferMode + "\nLogLevel=" + logLevel
                + "\nLogDir=" + dir + "\nLogFile=ps.log\nMaxPacketSize=" + maxPacketSize + "\n");
        return cfg;
    }

    Process admin(Path out, String... args) throws IOException {
        // Five fixed words come before the caller's args: the java binary of the running JVM, -cp
        // and its path, the admin class, and -n.
        String[] cmd = new String[5 + args.length];
        cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        cmd[1] = "-cp";
        // The path is relative, so the tests must run from the project root.
        cmd[2] = "target/classes";
        cmd[3] = "obvafen.sequelink.proxyserver.proxyserveradmin";
        cmd[4] = "-n";
        System.arraycopy(args, 0, cmd, 5, args.length);
        // stdout and stderr go to one file, which waitFor polls.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out.toFile()).start();
        p.getOutputStream().close(); // "Press any key" after a fatal error reads end of input
        return p;
    }

    /**
     * Polls up to 200 times, 50 ms apart (about ten seconds), and returns the whole file once it
     * holds the text; otherwise fails showing what was written.
     */
    static String waitFor(Path out, String text) throws Exception {
        for (int i = 0; i < 200; i++) {
            String s = Files.exists(out) ? Files.readString(out) : "";
            if (s.contains(text))
                return s;
            Thread.sleep(50);
        }
        return fail("no '" + text + "' in " + Files.readString(out));
    }

    Process start(Path cfg) throws Exception {
        // The -s run stays alive as the proxy; start returns once the console shows it listening
        // on the client port.
        Process proxy = admin(dir.resolve("proxy.out"), "ps", "-c", cfg.toString(), "-s");
        waitFor(dir.resolve("proxy.out"), "successfully started listening on port " + port);
        return proxy;
    }

    /** -q, again while the admin socket is not yet open; the proxy process ends. */
    void stop(Path cfg, Process proxy) throws Exception {
        // The stop command can run before the admin socket is open, so it is retried up to 40
        // times, each waiting up to ten seconds, until it confirms the stop or the proxy has
        // ended.
        for (int i = 0; i < 40 && proxy.isAlive(); i++) {
            Path out = dir.resolve("stop.out");
            admin(out, "ps", "-c", cfg.toString(), "-q").waitFor(10, TimeUnit.SECONDS);
            // Each attempt's redirect rewrites stop.out, so only the latest attempt's text is
            // checked.
            if (Files.readString(out).contains("Proxyserver 'ps' stopped."))
                break;
            Thread.sleep(100);
        }
        assertTrue(proxy.waitFor(10, TimeUnit.SECONDS));
    }

    @Test
    void startsAndStopsWithQ() throws Exception {
        Path cfg = config("FRAGMENTED", "LOGINFO");
        Process proxy = start(cfg);
        // A bare connect and close shows the client port accepts connections before the stop.
        new Socket("localhost", port).close();
        stop(cfg, proxy);
        assertTrue(waitFor(dir.resolve("proxy.out"), "Proxyserver stopped.").contains("stopped by administrator"));
    }

    /** A client and a server that close at once (FINISH / DISCONNECT) through the proxy. */
    @ParameterizedTest
    @CsvSource({ "NOLOGGING,", "LOGINFO,Connection closed", "LOGALL,Token = DISCONNECT" })
    void logsAtTheConfiguredLevel(String level, String last) throws Exception {
        Path cfg = config("NONFRAGMENTED", level);
        // The test binds serverPort itself, so the proxy's forwarded connection arrives at this
        // accept().
        try (ServerSocket server = new ServerSocket(serverPort)) {
            Process proxy = start(cfg);
            try (Socket client = new Socket("localhost", port)) {
                // The client's three bytes must reach the server intact before the server answers
                // with three bytes and closes.
                client.getOutputStream().write(new byte[] { 0, 1, 9 });
                try (Socket s = server.accept()) {
                    new DataInputStream(s.getInputStream()).readFully(new byte[3]);
                    s.getOutputStream().write(new byte[] { 0, 1, 10 });
                }
                // The reply's third byte must reach the client unchanged through the proxy.
                assertEquals(10, client.getInputStream().readNBytes(3)[2]);
            }
            stop(cfg, proxy);
        }
        Path log = dir.resolve("ps.log");
        if (last == null) {
            assertFalse(Files.exists(log));
            return;
        }
        String s = Files.readString(log);
        assertTrue(s.contains("successfully started") && s.contains("Connection established")
                && s.contains(last) && s.contains("Request from administrator to stop proxyserver."), s);
        // The per-message line with direction, size and token appears only at LOGALL.
        assertEquals(level.equals("LOGALL"), s.contains("bytes transfered from client to server. Token = FINISH"), s);
    }

    /** A length of 32768 or more is unsigned, over the packet size: the proxy closes the connection. */
    @Test
    void closesOnAMessageOverThePacketSize() throws Exception {
        Path cfg = config("NONFRAGMENTED", "LOGINFO");
        try (ServerSocket server = new ServerSocket(serverPort)) {
            Process proxy = start(cfg);
            try (Socket client = new Socket("localhost", port)) {
                // The timeout makes a proxy that neither forwards nor closes fail the read instead
                // of hanging.
                client.setSoTimeout(5000);
                client.getOutputStream().write(new byte[] { (byte) 0x80, 0, (byte) 0xF7 });
                try (Socket s = server.accept()) {
                    // read() gives -1 because the proxy closed the client connection; the proxy
                    // still opened its server-side connection, which is accepted here.
                    assertEquals(-1, client.getInputStream().read());
                }
            }
            stop(cfg, proxy);
        }
        // The log names the overflow by its error token.
        assertTrue(Files.readString(dir.resolve("ps.log")).contains("CL_PACKET_SIZE_OVERFLOW"));
    }

    /** The network driver through the proxy to the stand-in server; replies over 4096 bytes come in pieces when FRAGMENTED. */
    @ParameterizedTest
    @CsvSource({ "FRAGMENTED,4096", "NONFRAGMENTED,32768" })
    void relaysTheNetworkDriver(String mode, int maxPacketSize) throws Exception {
        Path cfg = config(mode, "LOGINFO", maxPacketSize);
        // The DatabaseServer listens on serverPort, so the driver reaches it only through the
        // proxy.
        DatabaseServer server = new DatabaseServer(serverPort);
        Process proxy = start(cfg);
        Class.forName("obvafen.jdbc.sequelink.SequeLinkDriver");
        try (Connection c = DriverManager.getConnection("jdbc:sequelink://localhost:" + port
                + "/[ODBC_SOCKET]DATASOURCE=H2", "scott", "tiger")) {
            c.createStatement().executeUpdate("create table t(id int, name varchar(20))");
            PreparedStatement p = c.prepareStatement("insert into t values (?, ?)");
            p.setInt(1, 1);
            p.setString(2, "one");
            assertEquals(1, p.executeUpdate());
            ResultSet rs = c.createStatement().executeQuery("select name from t");
            assertTrue(rs.next());
            assertEquals("one", rs.getString(1));
            // A 3000-row result makes a large reply, and every row must come back complete and in
            // order.
            p = c.prepareStatement("select x from system_range(1, ?)");
            p.setInt(1, 3000);
            rs = p.executeQuery();
            int rows = 0;
            while (rs.next())
                assertEquals(++rows, rs.getInt(1));
            assertEquals(3000, rows);
        } finally {
            // finally stops the proxy and the server even when an assertion fails, freeing their
            // ports.
            stop(cfg, proxy);
            server.close();
        }
        assertTrue(Files.readString(dir.resolve("ps.log")).contains("Connection closed"));
    }

    @ParameterizedTest
    @CsvSource({ "missing.cfg,[CONFIGFILE_NOT_FOUND]", "ps.cfg,[LOGLEVEL_KEYVALUE]" })
    void badConfigGivesTheProxyErrorText(String file, String error) throws Exception {
        // LOUD is not a log level, so ps.cfg fails on LogLevel, while missing.cfg fails on the
        // absent file; config() writes ps.cfg either way.
        config("FRAGMENTED", "LOUD");
        Process proxy = admin(dir.resolve("proxy.out"), "ps", "-c", dir.resolve(file).toString());
        assertTrue(proxy.waitFor(10, TimeUnit.SECONDS));
        assertTrue(Files.readString(dir.resolve("proxy.out")).contains("Proxyserver fatal error occurred"));
        // The process has already ended, so the file is complete; waitFor only serves to fail with
        // its full text if the token is missing.
        waitFor(dir.resolve("proxy.out"), error);
    }
}
