package obvafen.jdbc.sequelink;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import standin.DatabaseServer;

/**
 * The stand-in server started on a free local port for a test class, and for each test a
 * connection and statement through DriverManager, as the program loads the driver.
 */
abstract class StandInSession
{
    static DatabaseServer server;
    static String url;
    Connection c;
    Statement s;

    @BeforeAll
    static void startServer() throws Exception
    {
        // Port 0 lets the server take a free port, read back with getPort.
        server = new DatabaseServer(0);
        // Loads the driver class before DriverManager is asked for a connection.
        Class.forName("obvafen.jdbc.sequelink.SequeLinkDriver");
        url = "jdbc:sequelink://localhost:" + server.getPort() + "/[ODBC_SOCKET]DATASOURCE=H2";
    }

    @AfterAll
    static void stopServer() throws Exception
    {
        server.close();
    }

    @BeforeEach
    void connect() throws SQLException
    {
        // Each test gets its own connection, closed in disconnect, which also ends statement s.
        c = DriverManager.getConnection(url, "scott", "tiger");
        s = c.createStatement();
    }

    @AfterEach
    void disconnect() throws SQLException
    {
        c.close();
    }

    /** A fresh table for one test, dropped first if an earlier test left it. */
    void table(String name, String columns) throws SQLException
    {
        // One server serves the whole class, so a table from an earlier test may still exist.
        s.executeUpdate("drop table if exists " + name);
        s.executeUpdate("create table " + name + "(" + columns + ")");
    }
}
