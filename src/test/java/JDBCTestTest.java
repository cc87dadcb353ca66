/*
 * Drives the whole JDBCTest frame as a user would. Each test fires menu items and dialog buttons
 * as ActionEvents on the AWT event thread, fills dialog fields found by window title and position,
 * and then reads the first TextArea (output) and the second (generated code). Connections go to a
 * fresh in-memory H2 database numbered by a static counter. Teardown closes any open connection
 * through the menu and disposes every frame, so no dialog outlives its test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each job of the program, driven through JDBCTest's menus and the dialogs they open, with H2 as
 * the driver under test; the results are read from the output and code panes.
 */
class JDBCTestTest {

    /**
     * Recreated before each test; its connection field stays null until a Connect succeeds.
     */
    private JDBCTest frame;
    /**
     * Static because JUnit makes a new instance per test, so connect() still gets a new name,
     * jobs1, jobs2 and so on, each time.
     */
    private static int dbCount;

    @BeforeEach
    void open() {
        frame = new JDBCTest("JDBC Test", null);
        frame.pack();
        frame.show();
    }

    @AfterEach
    void close() {
        // menu() asserts the item is enabled, so Close Connection is only fired when a connection
        // exists.
        if (frame.connection != null)
            menu("Close Connection");
        // Disposing every frame, dialogs included, keeps window() from matching a dialog this test
        // left visible.
        for (Frame f : Frame.getFrames())
            f.dispose();
    }

    @Test
    void registerDriverThenShowItsInfo() {
        // The dialog comes prefilled with the H2 driver class; OK registers it and writes the
        // equivalent Class.forName call to the code pane.
        menu("Register Driver");
        Frame ste = window("Get Driver URL");
        assertEquals("org.h2.Driver", texts(ste).get(0).getText());
        press(ste, "OK");
        assertEquals("registerDriver() Succeeded\n", output());
        assertTrue(code().contains("Class.forName(\"org.h2.Driver\")"));

        menu("Driver Info");
        assertTrue(output().contains("org.h2.Driver"), output());
    }

    @Test
    void badUrlIsReportedAndLeavesNoConnection() {
        menu("Connect");
        Frame w = window("Select A Database");
        // No driver accepts the nosuch subprotocol, so DriverManager fails with SQLState 08001 and
        // the frame keeps connection null.
        texts(w).get(0).setText("jdbc:nosuch:db");
        press(w, "Connect");
        assertTrue(output().startsWith("getConnection(\"jdbc:nosuch:db\") Failed\nSQLState: 08001"),
                   output());
        assertNull(frame.connection);
        assertTrue(!enabled("Create Statement"));
    }

    @Test
    void loadAndGoThenQueryAndShowAllResults() {
        connect();
        loadAndGo("create table emp(id int, name varchar(10))");
        loadAndGo("insert into emp values(1, 'Ann'), (2, 'Bob')");
        // The output pane shows only the latest Load And Go, here the two rows of the multi-row
        // insert.
        assertEquals("LoadAndGo:\n2 Records Updated\n", output());

        menu("Create Statement");
        menu("executeQuery");
        sql("Execute SQL Query", "select id, name from emp order by id");
        assertTrue(code().contains("stmt.executeQuery(\"select id, name from emp order by id\")"));
        menu("Show All Results");
        // Each column is as wide as its widest header or value, two for ID and four for NAME,
        // followed by two spaces.
        assertEquals("ID  NAME\n--  ----\n1   Ann\n2   Bob\n", output());
        // Once every row has been shown, the item is disabled.
        assertTrue(!enabled("Show All Results"));
    }

    @Test
    void preparedStatementWithInParameters() throws Exception {
        connect();
        loadAndGo("create table emp(id int, name varchar(10))");
        menu("Prepare Statement");
        sql("Get Prepared Statement SQL", "insert into emp values(?, ?)");
        menu("IN Parameters");
        Frame w = window("Set Prepared Statement Parameters");
        texts(w).get(0).setText("1");
        texts(w).get(1).setText("7");
        press(w, "Set");
        // Only the value field changes before the second Set; the select below shows that 7 went
        // to id and Eve to name.
        texts(w).get(1).setText("Eve");
        press(w, "Set");
        menu("executeUpdate");
        assertEquals("executeUpdate()\n1 Records Updated.\n", output());

        loadAndGo("select name from emp where id = 7");
        assertEquals("NAME\n----\nEve\n", output());
    }

    @Test
    void columnMetaDataOfAResult() {
        connect();
        loadAndGo("create table emp(id int, name varchar(10))");
        menu("Create Statement");
        menu("executeQuery");
        sql("Execute SQL Query", "select id, name from emp");
        menu("Column MetaData");
        Frame ste = window("Get Column Number");
        // Column positions start at 1, so 2 picks NAME; H2 reports varchar's type name as
        // CHARACTER VARYING.
        texts(ste).get(0).setText("2");
        press(ste, "OK");
        assertTrue(output().contains("Column Type Name     CHARACTER VARYING\n"), output());
        assertTrue(code().contains("rsmd.getColumnTypeName(colPos)"));
    }

    @Test
    void catalogFunctionGetTables() {
        connect();
        loadAndGo("create table emp(id int)");
        menu("Get MetaData");
        menu("getTables");
        Frame w = window("Get Tables");
        // Only the third field is filled; H2 stores the unquoted name emp as EMP, which the
        // expected row shows.
        texts(w).get(2).setText("EMP");
        press(w, "Ok");
        menu("Show All Results");
        String out = output();
        // The catalog result comes back through the same results view, so its header starts with
        // the first getTables column.
        assertTrue(out.startsWith("TABLE_CAT"), out);
        assertTrue(out.contains("PUBLIC       EMP         BASE TABLE"), out);
    }

    @Test
    void rollbackDropsAndCommitKeepsRows() {
        connect();
        loadAndGo("create table emp(id int)");
        // The SQL turns autocommit off in H2 itself, so the Commit and Rollback items act on an
        // open transaction.
        loadAndGo("set autocommit false");
        loadAndGo("insert into emp values(1)");
        menu("Rollback");
        assertEquals("rollback() Succeeded\n", output());
        loadAndGo("insert into emp values(2)");
        menu("Commit");
        assertEquals("commit() Succeeded\n", output());
        menu("Rollback");
        // The last rollback has nothing to undo after the commit, so only row 2 is left.
        loadAndGo("select id from emp");
        assertEquals("ID\n--\n2\n", output());
    }

    @Test
    void statementPropertiesSetAndGetBack() throws Exception {
        connect();
        menu("Create Statement");
        menu("Statement Properties");
        Frame w = window("Statement Properties");
        press(w, "Get");
        // The third field is the one the assertions tie to getMaxRows; Get is pressed first so the
        // other fields hold values read from the statement.
        texts(w).get(2).setText("1000");
        press(w, "Set");
        assertEquals(1000, frame.connection.getStatement().getMaxRows());
        press(w, "Get");
        assertEquals("1000", texts(w).get(2).getText());
    }

    // ---- driving the frame as a user does

    private void connect() {
        menu("Connect");
        Frame w = window("Select A Database");
        // ++dbCount gives each connection its own in-memory database, and the message of
        // assertNotNull is the output pane, which holds any failure report.
        texts(w).get(0).setText("jdbc:h2:mem:jobs" + (++dbCount));
        press(w, "Connect");
        assertNotNull(frame.connection, output());
    }

    private void loadAndGo(String sql) {
        // The dialog runs the submitted SQL at once and reports a row count or the rows in the
        // output pane.
        menu("Load And Go");
        sql("Get Load And Go SQL", sql);
    }

    private void sql(String title, String sql) {
        Frame w = window(title);
        texts(w).get(0).setText(sql);
        press(w, "Submit");
    }

    /**
     * Returns the first item in menu order whose label matches exactly; items inside submenus are
     * not searched.
     */
    private MenuItem menuItem(String label) {
        MenuBar mb = frame.getMenuBar();
        for (int i = 0; i < mb.getMenuCount(); i++) {
            Menu m = mb.getMenu(i);
            for (int j = 0; j < m.getItemCount(); j++)
                if (m.getItem(j).getLabel().equals(label))
                    return m.getItem(j);
        }
        throw new AssertionError("no menu item " + label);
    }

    private boolean enabled(String label) {
        MenuItem mi = menuItem(label);
        // A disabled parent menu blocks the item even when the item itself is enabled.
        return mi.isEnabled() && ((Menu) mi.getParent()).isEnabled();
    }

    private void menu(String label) {
        MenuItem mi = menuItem(label);
        assertTrue(enabled(label), label + " is off");
        // dispatchEvent hands the ActionEvent to the item's listeners as a click would.
        onEventThread(() -> mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, label)));
    }

    private static Frame window(String title) {
        // Only visible frames match, and the first in getFrames() order wins.
        for (Frame f : Frame.getFrames())
            if (f.isVisible() && title.equals(f.getTitle()))
                return f;
        throw new AssertionError("no window " + title);
    }

    private static void press(Container c, String label) {
        // Buttons are searched in depth-first component order, and hidden buttons with the same
        // label are skipped.
        for (Component b : all(c))
            if (b instanceof Button && ((Button) b).getLabel().equals(label) && b.isVisible()) {
                onEventThread(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
                return;
            }
        throw new AssertionError("no button " + label);
    }

    /** Handlers run on the AWT event thread, as a click's do, and not beside it. */
    private static void onEventThread(Runnable r) {
        try {
            // invokeAndWait blocks until the handler ends, so the next step sees its effects; an
            // exception thrown in the handler comes back wrapped and fails the test.
            EventQueue.invokeAndWait(r);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Index 0 is the first text field or area in depth-first order, which is how the tests address
     * dialog fields by position.
     */
    private static List<TextComponent> texts(Container c) {
        List<TextComponent> l = new ArrayList<>();
        for (Component t : all(c))
            if (t instanceof TextComponent)
                l.add((TextComponent) t);
        return l;
    }

    /**
     * A container comes before its children, giving a depth-first pre-order of the component tree.
     */
    private static List<Component> all(Container c) {
        List<Component> l = new ArrayList<>();
        for (Component k : c.getComponents()) {
            l.add(k);
            if (k instanceof Container)
                l.addAll(all((Container) k));
        }
        return l;
    }

    /** The text shown in the output pane (the latest segment). */
    private String output() {
        return pane(0);
    }

    private String code() {
        return pane(1);
    }

    private String pane(int which) {
        List<TextArea> areas = new ArrayList<>();
        for (Component t : all(frame))
            if (t instanceof TextArea)
                areas.add((TextArea) t);
        // TextAreas are taken in component order: the first is the output pane and the second the
        // code pane.
        return areas.get(which).getText();
    }
}
