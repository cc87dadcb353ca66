package obvafen.jdbc.sequelink;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * One test per job of the network driver, through DriverManager as the program loads it, against
 * the stand-in server started on a free local port.
 */
class NetworkDriverJobsTest extends StandInSession
{
    @Test
    void connectListsServiceParameters() throws SQLException
    {
        assertEquals("H2", c.getMetaData().getDatabaseProductName());
        List<String> names = new ArrayList<String>();
        String noSource = url.substring(0, url.indexOf(']') + 1);
        // Without a DATASOURCE, the driver is expected to list the service's connect parameters as
        // DriverPropertyInfo entries.
        for (DriverPropertyInfo p : DriverManager.getDriver(url).getPropertyInfo(noSource, new Properties()))
            names.add(p.name);
        assertTrue(names.containsAll(Arrays.asList("DATASOURCE", "DATABASE", "USER", "PASSWORD", "OSUSER")), names.toString());
        // With the full URL nothing is left to ask for, so the driver must return an empty array.
        assertEquals(0, DriverManager.getDriver(url).getPropertyInfo(url, new Properties()).length);
    }

    @Test
    void queryShowsEveryTypeAndNulls() throws Exception
    {
        // Twenty columns, one per type the driver maps, including clob and blob both with and
        // without a length, and the fixed-length char(4) and binary(2).
        table("types", "a int, b varchar(20), c decimal(10,2), d date, e time, f timestamp, g double, h real,"
            + " i bigint, j boolean, k tinyint, l smallint, m char(4), n varbinary(8), o clob, p blob, q clob(100),"
            + " r binary(2), u numeric(5,1), v blob(50)");
        // The clob value is 10000 characters long, and x'0c' goes into the two-byte binary column,
        // whose padding is checked below.
        s.executeUpdate("insert into types values(1, 'abc', 12.34, date '2001-02-03', time '04:05:06',"
            + " timestamp '2001-02-03 04:05:06.5', 1.5, 2.5, 12345678901, true, 7, 300, 'xy', x'0102ff',"
            + " repeat('z', 10000), x'0a0b', 'short', x'0c', -1.5, x'0d')");
        // Only column a is given, so columns 2 to 20 of this second row are NULL.
        s.executeUpdate("insert into types(a) values(2)");
        ResultSet rs = s.executeQuery("select * from types order by a");
        ResultSetMetaData md = rs.getMetaData();
        assertEquals(20, md.getColumnCount());
        // The JDBC types expected in column order: boolean comes back as BIT, and clob maps to
        // LONGVARCHAR and blob to LONGVARBINARY whether or not a length is declared.
        int[] types = { Types.INTEGER, Types.VARCHAR, Types.DECIMAL, Types.DATE, Types.TIME, Types.TIMESTAMP,
            Types.DOUBLE, Types.REAL, Types.BIGINT, Types.BIT, Types.TINYINT, Types.SMALLINT, Types.CHAR,
            Types.VARBINARY, Types.LONGVARCHAR, Types.LONGVARBINARY, Types.LONGVARCHAR, Types.BINARY, Types.NUMERIC,
            Types.LONGVARBINARY };
        for (int i = 0; i < types.length; i++)
            assertEquals(types[i], md.getColumnType(i + 1), md.getColumnName(i + 1));
        // Names declared in lower case come back in upper case.
        assertEquals("B", md.getColumnName(2));
        assertEquals(10, md.getPrecision(3));
        assertEquals(2, md.getScale(3));
        assertTrue(rs.next());
        assertEquals("abc", rs.getString(2));
        // getObject must yield a BigDecimal, and BigDecimal.equals also compares scale, so the
        // value must keep scale 2.
        assertEquals(new BigDecimal("12.34"), rs.getObject(3));
        assertEquals(java.sql.Date.valueOf("2001-02-03"), rs.getDate(4));
        assertEquals(java.sql.Time.valueOf("04:05:06"), rs.getTime(5));
        assertEquals(java.sql.Timestamp.valueOf("2001-02-03 04:05:06.5"), rs.getTimestamp(6));
        assertEquals(1.5, rs.getDouble(7));
        assertEquals(2.5f, rs.getFloat(8));
        assertEquals(12345678901L, rs.getLong(9));
        assertTrue(rs.getBoolean(10));
        assertEquals(7, rs.getByte(11));
        assertEquals(300, rs.getShort(12));
        // char(4) pads 'xy' with two trailing spaces.
        assertEquals("xy  ", rs.getString(13));
        assertArrayEquals(new byte[] { 1, 2, (byte) 0xff }, rs.getBytes(14));
        assertEquals(10000, rs.getString(15).length());
        assertArrayEquals(new byte[] { 10, 11 }, rs.getBytes(16));
        assertEquals("short", rs.getString(17));
        // binary(2) pads the single byte 0x0c with a zero byte to give {12, 0}.
        assertArrayEquals(new byte[] { 12, 0 }, rs.getBytes(18));
        assertEquals(new BigDecimal("-1.5"), rs.getObject(19));
        assertArrayEquals(new byte[] { 13 }, rs.getBytes(20));
        assertTrue(rs.next());
        // Starts at 2 because column a holds 2 in this row; wasNull is checked after every read,
        // since it only reflects the most recent getter.
        for (int i = 2; i <= 20; i++)
        {
            assertNull(rs.getObject(i), md.getColumnName(i));
            assertTrue(rs.wasNull());
        }
        assertFalse(rs.next());
    }

    @Test
    void executeUpdateAndDdl() throws SQLException
    {
        // DDL statements report an update count of 0.
        assertEquals(0, s.executeUpdate("create table upd(a int)"));
        assertEquals(1, s.executeUpdate("insert into upd values(1)"));
        // The union yields 2 and 3 from the one row holding 1, so two rows are inserted and the
        // table holds three, which the delete then counts.
        assertEquals(2, s.executeUpdate("insert into upd select a + 1 from upd union select a + 2 from upd"));
        assertEquals(3, s.executeUpdate("delete from upd"));
        assertEquals(0, s.executeUpdate("drop table upd"));
    }

    @Test
    void executeWithMoreResults() throws SQLException
    {
        table("ex", "a int");
        assertFalse(s.execute("insert into ex values(1)"));
        assertEquals(1, s.getUpdateCount());
        // Once the update count has been read, getMoreResults returning false with a count of -1
        // means no results remain; the same must hold after a result set.
        assertFalse(s.getMoreResults());
        assertEquals(-1, s.getUpdateCount());
        assertTrue(s.execute("select a from ex"));
        ResultSet rs = s.getResultSet();
        assertTrue(rs.next());
        assertEquals(1, rs.getInt(1));
        assertFalse(s.getMoreResults());
        assertEquals(-1, s.getUpdateCount());
    }

    @Test
    void maxRowsAndStatementProperties() throws SQLException
    {
        // Only max rows is read back; escape processing, cursor name and a zero timeout only have
        // to be accepted without error.
        s.setMaxRows(2);
        s.setEscapeProcessing(false);
        s.setCursorName("C1");
        s.setQueryTimeout(0);
        ResultSet rs = s.executeQuery("select x from system_range(1, 10)");
        assertEquals(2, s.getMaxRows());
        int n = 0;
        while (rs.next())
            n++;
        // system_range yields 10 rows, but max rows cuts the result to 2.
        assertEquals(2, n);
    }

    @Test
    void preparedWithEveryParameterTypeTwice() throws Exception
    {
        table("prep", "a int, b varchar(20), c decimal(10,2), d date, e time, f timestamp, g double, h bigint,"
            + " i boolean, j varbinary(8), k clob, l blob, m smallint, n real");
        PreparedStatement ps = c.prepareStatement("insert into prep values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        // 9000 bytes of value 7 feed the blob column through a binary stream.
        byte[] big = new byte[9000];
        Arrays.fill(big, (byte) 7);
        // Two passes run the same prepared statement again with every parameter rebound, so the
        // check below reads the second row.
        for (int k = 1; k <= 2; k++)
        {
            ps.setInt(1, k);
            ps.setString(2, "p" + k);
            ps.setBigDecimal(3, new BigDecimal("-9.5"));
            ps.setDate(4, java.sql.Date.valueOf("2020-01-02"));
            ps.setTime(5, java.sql.Time.valueOf("10:11:12"));
            ps.setTimestamp(6, java.sql.Timestamp.valueOf("2020-01-02 10:11:12.25"));
            ps.setDouble(7, 3.25);
            ps.setLong(8, 1L << 40);
            ps.setBoolean(9, true);
            ps.setBytes(10, new byte[] { 1, 2 });
            // 5000 zero bytes sent as an ASCII stream come back as a 5000-character string.
            ps.setAsciiStream(11, new ByteArrayInputStream(new byte[5000]), 5000);
            ps.setBinaryStream(12, new ByteArrayInputStream(big), big.length);
            ps.setShort(13, (short) -3);
            ps.setFloat(14, 0.5f);
            assertEquals(1, ps.executeUpdate());
        }
        ResultSet rs = s.executeQuery("select * from prep where a = 2");
        assertTrue(rs.next());
        assertEquals("p2", rs.getString(2));
        // The -9.5 stored into decimal(10,2) returns as -9.50; because equals compares scale,
        // "-9.5" would not match.
        assertEquals(new BigDecimal("-9.50"), rs.getObject(3));
        assertEquals(java.sql.Date.valueOf("2020-01-02"), rs.getDate(4));
        assertEquals(java.sql.Time.valueOf("10:11:12"), rs.getTime(5));
        assertEquals(java.sql.Timestamp.valueOf("2020-01-02 10:11:12.25"), rs.getTimestamp(6));
        assertEquals(3.25, rs.getDouble(7));
        assertEquals(1L << 40, rs.getLong(8));
        assertTrue(rs.getBoolean(9));
        assertArrayEquals(new byte[] { 1, 2 }, rs.getBytes(10));
        assertEquals(5000, rs.getString(11).length());
        assertArrayEquals(big, rs.getBytes(12));
        assertEquals(-3, rs.getShort(13));
        assertEquals(0.5f, rs.getFloat(14));
    }

    @Test
    void callableWithOutParameter() throws SQLException
    {
        // Binds the SQL name absolute to Math.abs(int); IF NOT EXISTS lets
        // metaDataAndEveryCatalogFunction create the same alias.
        s.executeUpdate("create alias if not exists absolute for 'java.lang.Math.abs(int)'");
        CallableStatement cs = c.prepareCall("{? = call absolute(?)}");
        cs.registerOutParameter(1, Types.INTEGER);
        cs.setInt(2, -21);
        cs.execute();
        assertEquals(21, cs.getInt(1));
        // The second execute reuses the registered out parameter with a new input: abs(-4) gives
        // 4.
        cs.setInt(2, -4);
        cs.execute();
        assertEquals(4, cs.getInt(1));
        cs = c.prepareCall("{? = call localtimestamp()}");
        cs.registerOutParameter(1, Types.TIMESTAMP);
        cs.execute();
        // Registering the same out parameter again before re-executing must be accepted.
        cs.registerOutParameter(1, Types.TIMESTAMP);
        cs.execute();
        assertNotNull(cs.getTimestamp(1));
    }

    @Test
    void transactionsIsolationCatalogReadOnly() throws SQLException
    {
        table("tx", "a int");
        c.setAutoCommit(false);
        assertFalse(c.getAutoCommit());
        s.executeUpdate("insert into tx values(1)");
        // The rollback discards row 1 and the commit keeps row 2, so the query below finds 2
        // alone.
        c.rollback();
        s.executeUpdate("insert into tx values(2)");
        c.commit();
        c.setAutoCommit(true);
        assertTrue(c.getAutoCommit());
        ResultSet rs = s.executeQuery("select a from tx");
        assertTrue(rs.next());
        assertEquals(2, rs.getInt(1));
        assertFalse(rs.next());
        c.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
        assertEquals(Connection.TRANSACTION_SERIALIZABLE, c.getTransactionIsolation());
        String catalog = c.getCatalog();
        assertTrue(catalog.startsWith("STANDIN"), catalog);
        // Setting the catalog to its current name must leave it unchanged.
        c.setCatalog(catalog);
        assertEquals(catalog, c.getCatalog());
        c.setReadOnly(true);
        assertTrue(c.isReadOnly());
    }

    @Test
    void errorsAndWarningsCarrySqlState() throws SQLException
    {
        SQLException e = assertThrows(SQLException.class, () -> s.executeQuery("select * from nosuch"));
        // A missing table reports SQL state 42S02.
        assertEquals("42S02", e.getSQLState());
        // The message starts with the driver's MessagePrefix followed by the service name in
        // brackets.
        assertTrue(e.getMessage().startsWith(SequeLinkDriver.MessagePrefix + "[ODBC_SOCKET]"), e.getMessage());
        // With a field limit of 3, 'abcdef' is cut to 'abc' and the cut raises warning 01004 on
        // the result set.
        s.setMaxFieldSize(3);
        ResultSet rs = s.executeQuery("select 'abcdef'");
        assertTrue(rs.next());
        assertEquals("abc", rs.getString(1));
        assertEquals("01004", rs.getWarnings().getSQLState());
        rs.clearWarnings();
        assertNull(rs.getWarnings());
        // The limit of 3 must not shorten the bigint or the date, which are longer than three
        // characters.
        rs = s.executeQuery("select cast(123456789 as bigint), date '2024-01-02'");
        assertTrue(rs.next());
        assertEquals(123456789L, rs.getLong(1));
        assertEquals(java.sql.Date.valueOf("2024-01-02"), rs.getDate(2));
    }

    @Test
    void metaDataAndEveryCatalogFunction() throws SQLException
    {
        table("parent", "id int primary key, name varchar(10)");
        // kid.pid references parent.id, which gives the imported, exported and cross-reference
        // calls a row to return.
        table("kid", "id int primary key, pid int references parent(id)");
        s.executeUpdate("create index if not exists kid_pid on kid(pid)");
        s.executeUpdate("create alias if not exists absolute for 'java.lang.Math.abs(int)'");
        DatabaseMetaData m = c.getMetaData();
        // The column numbers passed to first below are the standard JDBC positions, for example 3
        // is TABLE_NAME for getTables, 8 is FKCOLUMN_NAME for getImportedKeys and 7 is
        // FKTABLE_NAME for getExportedKeys.
        assertEquals("\"", m.getIdentifierQuoteString());
        assertTrue(m.supportsTransactions());
        assertTrue(m.getNumericFunctions().contains("ABS"));
        assertEquals("PARENT", first(m.getTables(null, null, "PARENT", new String[] { "TABLE" }), 3));
        assertEquals("NAME", first(m.getColumns(null, null, "PARENT", "NAME"), 4));
        assertEquals("ABSOLUTE", first(m.getProcedures(null, null, "ABSOLUTE"), 3));
        ResultSet procedureColumns = m.getProcedureColumns(null, null, "ABSOLUTE", null);
        // Columns 8 and 9 of getProcedureColumns are PRECISION and LENGTH, which must be typed
        // INTEGER.
        assertEquals(Types.INTEGER, procedureColumns.getMetaData().getColumnType(8));
        assertEquals(Types.INTEGER, procedureColumns.getMetaData().getColumnType(9));
        assertNotNull(first(procedureColumns, 4));
        assertNotNull(first(m.getSchemas(), 1));
        assertEquals(c.getCatalog(), first(m.getCatalogs(), 1));
        assertEquals("BASE TABLE", first(m.getTableTypes(), 1));
        // Privileges and version columns are only required to run and close; their rows are not
        // checked.
        m.getColumnPrivileges(null, null, "PARENT", null).close();
        m.getTablePrivileges(null, null, "%").close();
        assertEquals("ID", first(m.getBestRowIdentifier(null, null, "PARENT", DatabaseMetaData.bestRowSession, true), 2));
        m.getVersionColumns(null, null, "PARENT").close();
        assertEquals("ID", first(m.getPrimaryKeys(null, null, "PARENT"), 4));
        assertEquals("PID", first(m.getImportedKeys(null, null, "KID"), 8));
        assertEquals("KID", first(m.getExportedKeys(null, null, "PARENT"), 7));
        assertEquals("PARENT", first(m.getCrossReference(null, null, "PARENT", null, null, "KID"), 3));
        ResultSet types = m.getTypeInfo();
        // Scans every type row, since DATE can appear at any position in getTypeInfo.
        boolean date = false;
        while (types.next())
            date |= types.getInt(2) == Types.DATE;
        assertTrue(date);
        assertEquals("KID", first(m.getIndexInfo(null, null, "KID", false, false), 3));
    }

    /** The given column of the first row, after checking there is one. */
    static String first(ResultSet rs, int column) throws SQLException
    {
        // Fails the test rather than reading from an empty result.
        assertTrue(rs.next());
        String v = rs.getString(column);
        // Closes the result so that consecutive metadata calls do not leave results open.
        rs.close();
        return v;
    }

    @Test
    void spyDriverWrapsThisDriver() throws Exception
    {
        // Loads the spy driver the way the program does, before a jdbc:spy URL is used.
        Class.forName("obvafen.jdbc.spy.SpyDriver");
        // The braces hold this driver's URL as the target, and log=System.out sends the spy's log
        // to standard output.
        try (Connection spied = DriverManager.getConnection("jdbc:spy:{" + url + "};log=System.out", "scott", "tiger"))
        {
            // The connection class coming from the spy package shows the spy wrapped the network
            // driver's connection rather than passing it through.
            assertTrue(spied.getClass().getName().startsWith("obvafen.jdbc.spy."), spied.getClass().getName());
            ResultSet rs = spied.createStatement().executeQuery("select 'spied'");
            assertTrue(rs.next());
            assertEquals("spied", rs.getString(1));
        }
    }

    @Test
    void closeStatementsResultsConnection() throws SQLException
    {
        ResultSet rs = s.executeQuery("select 1");
        rs.close();
        // A closed result set must refuse next.
        assertThrows(SQLException.class, rs::next);
        PreparedStatement ps = c.prepareStatement("select 1");
        ps.close();
        s.close();
        // A closed statement must refuse to execute.
        assertThrows(SQLException.class, () -> s.executeQuery("select 1"));
        c.close();
        assertTrue(c.isClosed());
        // A closed connection must refuse new statements.
        assertThrows(SQLException.class, c::createStatement);
    }
}
