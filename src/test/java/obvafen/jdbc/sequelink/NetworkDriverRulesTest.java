/*
 * Checks the rules the network driver's jobs rest on, at the level of single values: decimals of
 * various signs and scales, non-ASCII text and extreme integers, values and row sets too large for
 * one packet, NULL in both directions including out parameters and stream getters, server errors
 * mapped to SQLException with state and code while the statement stays usable, and failed
 * connects. Like NetworkDriverJobsTest, it relies on c, s, server and table(...) from
 * StandInSession.
 */
package obvafen.jdbc.sequelink;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.sql.CallableStatement;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.junit.jupiter.api.Test;

/**
 * The rules the driver's jobs rest on: how each type's values travel, NULL indicators, server
 * diagnostics turned into SQLException and SQLWarning, and a connect that fails.
 */
class NetworkDriverRulesTest extends StandInSession
{
    @Test
    void decimalsTravelPackedWithSignAndScale() throws SQLException
    {
        // Zero, a negative below one, trailing zeros, a large negative and the largest
        // decimal(10,2) value.
        String[] values = { "0.00", "-0.01", "7.00", "-123456.78", "99999999.99", "12.30" };
        StringBuilder sql = new StringBuilder("select * from (values ");
        for (int i = 0; i < values.length; i++)
            sql.append(i == 0 ? "" : ", ").append("(cast(").append(values[i]).append(" as decimal(10,2)))");
        ResultSet rs = s.executeQuery(sql + ")");
        for (String v : values)
        {
            assertTrue(rs.next());
            // BigDecimal.equals compares scale as well, so "7.00" must come back with scale 2, not
            // as 7.
            assertEquals(new BigDecimal(v), rs.getObject(1));
        }
        rs = s.executeQuery("select cast(-42 as numeric(20,0)), cast(0.001 as decimal(3,3))");
        assertTrue(rs.next());
        assertEquals(new BigDecimal("-42"), rs.getObject(1));
        // Uses the getBigDecimal variant that takes a scale, asking for 3 decimal places.
        assertEquals(new BigDecimal("0.001"), rs.getBigDecimal(2, 3));
    }

    @Test
    void textAndNumbersKeepTheirValues() throws SQLException
    {
        // Non-ASCII letters, an empty string, and the smallest long, int, tinyint and smallint
        // values.
        ResultSet rs = s.executeQuery("select 'caf\u00e9 \u00fc', '', -9223372036854775808, -2147483648, 1e300,"
            + " cast(-128 as tinyint), cast(-32768 as smallint)");
        assertTrue(rs.next());
        assertEquals("caf\u00e9 \u00fc", rs.getString(1));
        assertEquals("", rs.getString(2));
        // An empty string is a value, not NULL.
        assertFalse(rs.wasNull());
        assertEquals(Long.MIN_VALUE, rs.getLong(3));
        assertEquals(Integer.MIN_VALUE, rs.getInt(4));
        assertEquals(1e300, rs.getDouble(5));
        assertEquals(-128, rs.getInt(6));
        assertEquals(-32768, rs.getInt(7));
    }

    @Test
    void longValuesAndManyRowsSpanSeveralPackets() throws Exception
    {
        table("big", "a int, b clob, c blob");
        PreparedStatement ps = c.prepareStatement("insert into big values(?, ?, ?)");
        StringBuilder text = new StringBuilder();
        // 70000 characters cycling a to z, which is far more than one packet.
        for (int i = 0; i < 70000; i++)
            text.append((char) ('a' + i % 26));
        byte[] bytes = new byte[70000];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) i;
        ps.setInt(1, 1);
        ps.setString(2, text.toString());
        ps.setBytes(3, bytes);
        assertEquals(1, ps.executeUpdate());
        ResultSet rs = s.executeQuery("select b, c from big");
        assertTrue(rs.next());
        assertEquals(text.toString(), rs.getString(1));
        assertArrayEquals(bytes, rs.getBytes(2));
        assertFalse(rs.next());
        rs = s.executeQuery("select b from big");
        assertTrue(rs.next());
        java.io.InputStream in = rs.getUnicodeStream(1);
        in.mark(40001);
        // The Unicode stream is expected to give two bytes per character, so 140000 bytes for
        // 70000 characters.
        assertEquals(2 * text.length(), in.readAllBytes().length);
        rs = s.executeQuery("select x, repeat('r', 40) from system_range(1, 3000)");
        int n = 0;
        while (rs.next())
            assertEquals(++n, rs.getInt(1));
        assertEquals(3000, n);
    }

    @Test
    void nullsTravelAsIndicatorsBothWays() throws SQLException
    {
        int[] types = { Types.INTEGER, Types.VARCHAR, Types.DECIMAL, Types.DATE, Types.TIME, Types.TIMESTAMP,
            Types.DOUBLE, Types.BIGINT, Types.BIT, Types.VARBINARY };
        table("nulls", "a int, b varchar(5), c decimal(5,1), d date, e time, f timestamp, g double, h bigint,"
            + " i boolean, j varbinary(4)");
        PreparedStatement ps = c.prepareStatement("insert into nulls values(?,?,?,?,?,?,?,?,?,?)");
        for (int i = 0; i < types.length; i++)
            ps.setNull(i + 1, types[i]);
        assertEquals(1, ps.executeUpdate());
        ResultSet rs = s.executeQuery("select * from nulls");
        assertTrue(rs.next());
        for (int i = 1; i <= types.length; i++)
        {
            assertNull(rs.getObject(i));
            assertTrue(rs.wasNull());
        }
        // nullif('x', 'x') returns NULL, so the out parameter must arrive as NULL.
        CallableStatement cs = c.prepareCall("{? = call nullif(?, 'x')}");
        cs.registerOutParameter(1, Types.VARCHAR);
        cs.setString(2, "x");
        cs.execute();
        assertNull(cs.getString(1));
        assertTrue(cs.wasNull());
        table("lobs", "n int, b blob");
        s.executeUpdate("insert into lobs values(1, null), (2, X'414243')");
        rs = s.executeQuery("select b from lobs order by n");
        assertTrue(rs.next());
        // A NULL blob gives a null stream rather than an empty one.
        assertNull(rs.getAsciiStream(1));
        assertTrue(rs.next());
        assertNotNull(rs.getAsciiStream(1));
        assertFalse(rs.wasNull());
    }

    @Test
    void serverErrorsBecomeSqlExceptionsAndTheStatementGoesOn() throws SQLException
    {
        SQLException e = assertThrows(SQLException.class, () -> c.prepareStatement("selec 1"));
        // A syntax error caught at prepare time carries 42001 both as SQL state and as error code.
        assertEquals("42001", e.getSQLState());
        assertEquals(42001, e.getErrorCode());
        table("uniq", "a int primary key");
        s.executeUpdate("insert into uniq values(1)");
        e = assertThrows(SQLException.class, () -> s.executeUpdate("insert into uniq values(1)"));
        assertEquals("23505", e.getSQLState());
        // The count of 1 shows the failed insert added nothing and that the statement remains
        // usable.
        ResultSet rs = s.executeQuery("select count(*) from uniq");
        assertTrue(rs.next());
        assertEquals(1, rs.getInt(1));
        assertNull(s.getWarnings());
        // A 40000-character comment makes the driver fail with error code -3004, after which the
        // next query must still work.
        e = assertThrows(SQLException.class, () -> s.executeQuery("select 1 /*" + "x".repeat(40000) + "*/"));
        assertEquals(-3004, e.getErrorCode());
        rs = s.executeQuery("select 2");
        assertTrue(rs.next());
        assertEquals(2, rs.getInt(1));
    }

    @Test
    void failedConnectsGiveTheDriversErrors() throws Exception
    {
        int closedPort;
        // Binding port 0 and then closing leaves a port that was just free, so the connect below
        // is expected to be refused.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            closedPort = free.getLocalPort();
        }
        SQLException e = assertThrows(SQLException.class,
            () -> DriverManager.getConnection("jdbc:sequelink://localhost:" + closedPort + "/[ODBC_SOCKET]DATASOURCE=H2"));
        assertEquals("08001", e.getSQLState());
        // The server is reachable, but the service name NO SUCH is unknown, which must also give
        // 08001.
        e = assertThrows(SQLException.class,
            () -> DriverManager.getConnection("jdbc:sequelink://localhost:" + server.getPort() + "/[NO SUCH]DATASOURCE=H2"));
        assertEquals("08001", e.getSQLState());
    }
}
