/*
 * Checks three services of JDBCGlobal, built over a default JDBCConfig and an NFHistoryText output
 * pane. They are the padding and cutting of field text to a fixed width, the text written for
 * chained SQLException and SQLWarning objects, and the config keys other classes read. The failure
 * and warning reports are read back from the one shared pane.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.sql.SQLException;
import java.sql.SQLWarning;

import org.junit.jupiter.api.Test;

/** The rules the parts rest on: fixed-width fields, the report of chained errors, the config. */
class JDBCGlobalTest {

    /**
     * ALWAYS_CONCATENATED keeps every write in one getText() string, which lets the chain test
     * check the failure report at its start and the warning report at its end.
     */
    private final NFHistoryText out = new NFHistoryText(NFHistoryText.ALWAYS_CONCATENATED, 5, 40);
    private final JDBCGlobal global = new JDBCGlobal(new JDBCConfig(), out, new NFHistoryText());

    @Test
    void sizeFieldPadsOrCutsToExactWidth() {
        // For width 5 and "ab", false pads on the right to "ab   " and true pads on the left with
        // the fill char to "...ab". Longer text is cut from the end, and null comes out as all
        // fill.
        assertEquals("ab   ", global.sizeField("ab", ' ', false, 5));
        assertEquals("...ab", global.sizeField("ab", '.', true, 5));
        assertEquals("abcd", global.sizeField("abcdef", ' ', false, 4));
        assertEquals("    ", global.sizeField(null, ' ', false, 4));
    }

    @Test
    void failuresAndWarningsWalkTheWholeChain() {
        // The third constructor argument becomes the Vendor Code line; warnings built from only
        // reason and state report 0, as the expected text shows.
        SQLException e = new SQLException("first", "42000", 1);
        e.setNextException(new SQLException("second", "08001", 2));
        global.doFailure("execute()", e);
        SQLWarning w = new SQLWarning("w1", "01000");
        w.setNextWarning(new SQLWarning("w2", "01004"));
        global.doWarnings("getWarnings()", w);

        String text = out.getText();
        // The label plus " Failed" is written once, before the first link, and each link adds
        // SQLState, Vendor Code and Message lines; the warning report uses the bare label.
        assertTrue(text.startsWith("execute() Failed\nSQLState: 42000\nVendor Code: 1\nMessage: first\n"
                                   + "SQLState: 08001\nVendor Code: 2\nMessage: second\n"), text);
        assertTrue(text.endsWith("getWarnings()\nSQLState: 01000\nVendor Code: 0\nMessage: w1\n"
                                 + "SQLState: 01004\nVendor Code: 0\nMessage: w2\n"), text);
    }

    /** Every key the parts read is there with the type its getter returns. */
    @Test
    void configHasEveryKeyThePartsRead() {
        // Besides the keys being present, an unknown key must give null rather than throw, and
        // ResultRows must be positive.
        JDBCConfig config = global.getConfig();
        for (String k : new String[] {"Background", "Foreground", "TextBackground", "TextColor",
                                      "ConnectionColor"})
            assertTrue(config.getColor(k) instanceof Color, k);
        for (String k : new String[] {"ButtonFont", "LabelFont", "TextFont"})
            assertTrue(config.getFont(k) instanceof Font, k);
        for (String k : new String[] {"HighlightBorder", "HighlightText", "Databases",
                                      "DefaultDriver"})
            assertTrue(config.getString(k) instanceof String, k);
        assertTrue(config.getInteger("ResultRows") > 0);
        assertNull(config.getString("NoSuchKey"));
    }
}
