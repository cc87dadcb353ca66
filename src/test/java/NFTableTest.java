/*
 * Checks NFTable's text layout: each column is as wide as its widest header or item, with two
 * spaces between columns. clear() drops the columns and records added before it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NFTableTest {

    @Test
    void columnsTakeTheWidestEntryAndClearStartsOver() {
        NFTable tbl = new NFTable();
        tbl.addColumn("OLD");
        tbl.addRecord(null);
        tbl.clear();

        tbl.addColumn("ID");
        tbl.addColumn("NAME");
        tbl.addColumn("X");
        tbl.addRecord(null);
        // setItem takes the column first and the record second.
        tbl.setItem(0, 0, "1000");
        tbl.setItem(1, 0, "Al");
        // A null item prints as null, which makes column X four wide and its dash row four dashes.
        tbl.setItem(2, 0, null);
        tbl.addRecord(null);
        tbl.setItem(0, 1, "2");
        tbl.setItem(1, 1, "Bea");
        tbl.setItem(2, 1, "y");

        assertEquals("ID    NAME  X\n"
                   + "----  ----  ----\n"
                   + "1000  Al    null\n"
                   + "2     Bea   y\n", tbl.toString());
    }
}
