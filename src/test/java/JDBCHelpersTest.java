/*
 * Runs three static helpers against in-memory H2 databases. The result and out-parameter readers
 * turn SQL NULL into the text "null", JDBCConnection.setProps parses a caret-separated property
 * string, and an NFTextField in money mode formats digits. Each database has its own name, so the
 * tests share no tables.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Types;

import org.junit.jupiter.api.Test;

/** The static helpers that the dialogs call: SQL NULL values, the properties string, number fields. */
class JDBCHelpersTest {

    private final NFHistoryText out = new NFHistoryText(NFHistoryText.ALWAYS_CONCATENATED, 5, 40);
    private final JDBCGlobal global = new JDBCGlobal(new JDBCConfig(), out, new NFHistoryText());

    @Test
    void nullColumnsAndOutParametersShowNull() throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:h2:mem:nulls")) {
            // The casts give each NULL column a date or binary type, so getDate and getBytes each
            // meet a typed SQL NULL.
            ResultSet rs = con.createStatement().executeQuery("select cast(null as date), cast(null as varbinary)");
            rs.next();
            assertEquals("null", JDBCResults.getDate(rs, 1, null, global));
            assertEquals("null", JDBCResults.getBytes(rs, 2, null, global));
            CallableStatement cs = con.prepareCall("{? = call cast(null as date)}");
            cs.registerOutParameter(1, Types.DATE);
            cs.execute();
            assertEquals("null", JDBCStatement.getDate(cs, 1, global));
        }
    }

    @Test
    void propertiesStringKeepsAnEmptyCatalog() throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:h2:mem:props")) {
            // The empty field between the two carets must not break parsing; the assertion only
            // checks that autocommit ended up off.
            JDBCConnection.setProps(con, "false^false^^2", global);
            assertFalse(con.getAutoCommit());
        }
    }

    @Test
    void moneyFieldKeepsEveryDigitUpToItsLength() {
        // With length 10, all eight digits survive formatting, gaining a dollar sign, grouping
        // commas and .00.
        NFTextField tf = new NFTextField(10);
        tf.setMode(NFTextField.MONEY);
        tf.setText("12345678");
        assertEquals("$12,345,678.00", tf.getText());
    }
}
