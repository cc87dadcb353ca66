/*
 * Fills the IN-parameter dialogs for a PreparedStatement and a CallableStatement through their
 * public fields and methods. It checks the rows in their parameter list and lets H2 confirm the
 * values the driver took. The set helper does what a user does: types an index, chooses a type,
 * types a value and presses Set.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Event;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class StmtParametersTest {

    private final NFHistoryText out = new NFHistoryText(NFHistoryText.ALWAYS_CONCATENATED, 5, 40);
    private final JDBCGlobal global = new JDBCGlobal(new JDBCConfig(), out, new NFHistoryText());

    /** Only values the driver took are listed; setting an index again replaces its row. */
    @Test
    void preparedListsOnlyAcceptedParameters() throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:h2:mem:params")) {
            con.createStatement().execute("create table t(id int, d date)");
            PreparedStatement ps = con.prepareStatement("insert into t values(?, ?)");
            PreparedStmtParameters p = new PreparedStmtParameters(ps, global);

            set(p, "1", "int", "5");
            set(p, "1", "int", "7");
            set(p, "2", "Null", "");
            set(p, "1", "int", "x");       // does not parse as int
            // A value that does not parse is reported under the dialog's own label and adds no
            // row.
            assertTrue(out.getText().contains("Set int Parameter Failed"));
            set(p, "3", "int", "1");       // the driver refuses the index
            // Index 3 is past the two placeholders, so H2 rejects setInt; the failure is reported
            // and again leaves the list unchanged.
            assertTrue(out.getText().contains("setInt() Failed"));

            // Each row packs index, type and value into fixed-width columns, and the Null row
            // keeps an empty value.
            assertArrayEquals(new String[] {"1   int            7", "2   Null           "},
                              p.paramList.getItems());
            // The statement still holds 7 and NULL from the accepted sets, which the inserted row
            // confirms.
            ps.executeUpdate();
            ResultSet rs = con.createStatement().executeQuery("select id, d from t");
            rs.next();
            assertEquals(7, rs.getInt(1));
            assertEquals(null, rs.getDate(2));
        }
    }

    /**
     * An IN Null takes the SQL Type choice's default, though the callable dialog shows no such
     * row; selecting a row fills the fields back from the columns addEntry wrote.
     */
    @Test
    void callableSetsInNullAndRowReadsBack() throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:h2:mem:call")) {
            // In this call, parameter 1 is the return value and parameter 2 the ABS argument.
            CallableStmtParameters cp =
                new CallableStmtParameters(con.prepareCall("{? = call ABS(?)}"), global);
            set(cp, "2", "Null", "");
            assertTrue(out.getText().contains("setNull() Succeeded"));
            // addEntry writes a row without calling the driver; the type choice is then moved
            // away, so the read-back must come from the row.
            cp.addEntry("2", "BigDecimal", "1.5");
            cp.type.select("String");
            cp.paramList.select(0);
            // The LIST_SELECT event is passed to handleEvent by hand, because AWT's List.select()
            // posts no event.
            cp.handleEvent(new Event(cp.paramList, Event.LIST_SELECT, null));
            assertEquals("2", cp.nthParameter.getText());
            assertEquals("BigDecimal", cp.type.getSelectedItem());
            assertEquals("1.5", cp.value.getText());
        }
    }

    /**
     * The fields are set and setINParameter is called directly on the test thread, not through an
     * event.
     */
    private static void set(PreparedStmtParameters p, String index, String type, String value) {
        p.nthParameter.setText(index);
        p.type.select(type);
        p.value.setText(value);
        p.setINParameter();
    }
}
