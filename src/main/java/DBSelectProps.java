/*
 * Lets the user pick a database URL and fill in the connection properties its JDBC driver reports,
 * inside a dialog window whose Connect button leads to the connection check. Picking a list entry
 * or typing a URL calls selectDBURL, which asks the driver for its property info, moves required
 * entries to the front and shows one row per entry. Selecting a row calls selectProperty, which
 * swaps a text field or choice into the value panel, and editValue stores the value in
 * currentProps before moving to the next row. On Connect, update calls canWeConnect, which asks
 * the driver again with the gathered values and notifies the caller's observer only when the
 * driver asks for nothing more.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Panel for selecting a database URL and setting the connection
 * properties its driver asks for.
 */
class DBSelectProps extends Panel implements Observer {
    /**
     * Entries come from the comma-separated "Databases" setting; selecting one copies its text
     * into dbURL as the URL.
     */
    private List DBList = new List(5, false);
    private List propertyList = new List(5, false);
    private TextField dbURL = new TextField(30);
    private Button editButton = new Button("Set Value");
    private Label cpLabel = new Label("Connection Properties", Label.LEFT);
    private Label prLabel = new Label("Req  Name        Value", Label.LEFT);
    private Label liLabel = new Label("Defined Databases", Label.LEFT);
    private Label dbLabel = new Label("Database:", Label.RIGHT);
    private Label vaLabel = new Label("Value:", Label.RIGHT);
    private Panel valuePanel = new Panel();
    private JDBCConfig config;
    private JDBCGlobal global;
    private NFTransient topLevel;
    private NFWindowCB wcb;
    /**
     * Driver property info for the current URL; row i of propertyList describes dpl[i], so list
     * indexes are used directly as indexes into this array.
     */
    private DriverPropertyInfo[] dpl;
    /**
     * True while dpt is the widget inside valuePanel, false while dpc is; selectProperty relies on
     * it to remove the right widget.
     */
    private boolean isTextValue = true;
    private Choice dpc;
    private TextField dpt = new TextField(30);
    /**
     * Name-to-value map of the properties to connect with, returned by getProperties and passed
     * back to the driver on each query.
     */
    private Properties currentProps;

    private static String SELECTDB = "Select A Database";

    /**
     * Only creates the empty property set: no widgets are laid out, no dialog is created and
     * config and global stay null.
     */
    public DBSelectProps() {
        currentProps = new Properties();
    }

    /**
     * The observer is notified once a connection can be made.
     */
    public DBSelectProps(JDBCGlobal global, Observer o) {
        currentProps = new Properties();
        this.global = global;
        // config must be set before buildPanel, which reads every font and color from it.
        config = global.getConfig();
        buildPanel();
        loadDBNames();
        // The dialog is built with this panel as its content and as its observer, so its button
        // events arrive in update.
        topLevel = new NFTransient(this, this);

        topLevel.setColors(config.getColor("Background"), config.getColor("Foreground"));
        topLevel.setFonts(config.getFont("ButtonFont"));
        topLevel.setTitle(DBSelectProps.SELECTDB);
        topLevel.setUserData(this);
        topLevel.setOKString("Connect");
        topLevel.setApplyString("Cancel");
        topLevel.showCancelButton(false);

        wcb = new NFWindowCB();
        // wcb carries the caller's observer; update passes this panel to wcb.sendUpdate once a
        // connection check succeeds.
        wcb.addObserver(o);
    }

    private void buildPanel() {
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        Insets i = new Insets(5, 5, 5, 5);

        setLayout(gb);
        setFont(config.getFont("LabelFont"));
        liLabel.setFont(config.getFont("TextFont"));
        cpLabel.setFont(config.getFont("TextFont"));
        DBList.setFont(config.getFont("TextFont"));
        prLabel.setFont(config.getFont("TextFont"));
        propertyList.setFont(config.getFont("TextFont"));
        setBackground(config.getColor("Background"));
        setForeground(config.getColor("Foreground"));
        dbURL.setBackground(config.getColor("TextBackground"));
        dbURL.setForeground(config.getColor("TextColor"));
        dbURL.setFont(config.getFont("TextFont"));
        dpt.setBackground(config.getColor("TextBackground"));
        dpt.setForeground(config.getColor("TextColor"));
        dpt.setFont(config.getFont("TextFont"));
        editButton.setFont(config.getFont("ButtonFont"));
        propertyList.setBackground(config.getColor("TextBackground"));
        propertyList.setForeground(config.getColor("TextColor"));
        DBList.setBackground(config.getColor("TextBackground"));
        DBList.setForeground(config.getColor("TextColor"));
        valuePanel.add(dpt);

        // Rows run top to bottom: database label, database list, URL row, properties label, column
        // header, property list, value row; gridy++ moves each group down one row.
        setLayout(gb);
        // List
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gb.setConstraints(liLabel, gbc);
        add(liLabel);

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 5, 0, 5);
        gbc.gridy++;
        gbc.weightx = 1.0;
        // Both lists get weighty 1.0, so they take any extra height while the label rows keep
        // their natural size.
        gbc.weighty = 1.0;
        gb.setConstraints(DBList, gbc);
        add(DBList);

        //DBURL
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.gridwidth = 1;
        gbc.insets = i;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gb.setConstraints(dbLabel, gbc);
        add(dbLabel);
        gbc.gridx = 1;
        gb.setConstraints(dbURL, gbc);
        add(dbURL);

        // cpLabel
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gb.setConstraints(cpLabel, gbc);
        add(cpLabel);

        // prLabel
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gb.setConstraints(prLabel, gbc);
        add(prLabel);

        // propertyList
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 5, 0, 5);
        gbc.gridy++;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gb.setConstraints(propertyList, gbc);
        add(propertyList);

        //vaLabel and value panel
        gbc.gridy++;
        gbc.gridx = 0;
        gbc.gridwidth = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gb.setConstraints(vaLabel, gbc);
        add(vaLabel);
        // The value panel holds whichever of dpt or dpc is current; selectProperty swaps them in
        // place.
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gb.setConstraints(valuePanel, gbc);
        add(valuePanel);

        //editButton
        gbc.gridx = 2;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gb.setConstraints(editButton, gbc);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add(editButton);
    }

    /**
     * Utility for loading DB names
     */
    public void loadDBNames() {
        try {
            // Tokens are added as they stand, not trimmed, so a setting of "a, b" lists "a" and "
            // b".
            StringTokenizer st = new StringTokenizer(config.getString("Databases"), ",");
            String dbn;

            while (st.hasMoreTokens()) {
                dbn = st.nextToken();
                DBList.addItem(dbn);
            }
        } catch (Exception e) {
            System.out.println("No DB Names To Load");
        }
    }

    /**
     * Utility for flushing information to this panel
     */
    public void clearList() {
        DBList.clear();
    }

    /**
     * Event Processor
     */
    public boolean handleEvent(Event e) {
        // 701 is the AWT list-select event id and 1001 the action event id, so a click on a
        // database entry loads that URL's properties.
        if ((e.target == DBList) && (e.id == 701)) {
            String dbname = DBList.getSelectedItem();
            dbURL.setText(dbname);
            selectDBURL(dbname);
        } else if ((e.target == propertyList) && (e.id == 701)) {
            selectProperty();
        } else if ((e.target == editButton) && (e.id == 1001)) {
            editValue();
        } else if ((e.target == dpt) && (e.id == 1001)) {
            editValue();
        } else if ((e.target == dbURL) && (e.id == 1001)) {
            selectDBURL(dbURL.getText());
        } else if ((e.target == propertyList) && (e.key == 9) && (e.id == 402)) {
            if (e.modifiers == 0) {
                forwardList();
            } else {
                backupList();
            }
        }

        // Every event, handled or not, is still passed to the superclass.
        return super.handleEvent(e);
    }

    public String getDBURL() {
        return dbURL.getText();
    }

    public Properties getProperties() {
        return currentProps;
    }

    /**
     * Move list to next field
     */
    public void forwardList() {
        // With no selection the position counts as 0, so forward selects row 1; on the last row
        // nothing changes.
        int selectedPos = propertyList.getSelectedIndex();
        int numberOfLinesToBeListed = propertyList.countItems();

        if (selectedPos < 0) {
            selectedPos = 0;
        }

        if (++selectedPos >= numberOfLinesToBeListed) {
            return;
        }

        propertyList.select(selectedPos);
        selectProperty();
    }

    /**
     * Move List to preceding field
     */
    public void backupList() {
        int selectedPos = propertyList.getSelectedIndex();
        int numberOfLinesToBeListed = propertyList.countItems();

        // With no selection or on row 0 the position drops below 0 and the method returns without
        // moving.
        if (selectedPos < 0) {
            selectedPos = 0;
        }

        if (--selectedPos < 0) {
            return;
        }

        propertyList.select(selectedPos);
        selectProperty();
    }

    /**
     * Loads the driver properties for the given URL into the property list.
     *
     * Each property value is kept in currentProps while this window is shown.
     */
    public void selectDBURL(String url) {
        Driver driver = null;

        // Switching URL discards the list, any values entered for the previous URL and the old
        // property info before the driver is asked again.
        propertyList.clear();
        currentProps = new Properties();
        dpl = null;
        buildPropList();
        // With no driver for the URL the list stays empty.
        driver = JDBCDriver.getDriver(url, global);

        if (driver == null) {
            return;
        }

        dpl = JDBCDriver.getPropertyInfo(driver, url, currentProps, global);
        // sortRequired tolerates a null array, so it may run before the null check below.
        sortRequired(dpl);

        if (dpl == null) {
            return;
        }

        if (dpl.length < 1) {
            cpLabel.setText("NO MORE PROPERTIES REQUIRED");
        } else {
            // Values the driver already reports are copied into currentProps so they show as the
            // starting values in the list.
            for (int i = 0;i < dpl.length;i++) {
                DriverPropertyInfo GG = dpl[i];
                if (GG.value != null) {
                    currentProps.put(GG.name, GG.value);
                }
            }

            buildPropList();
            // Row 0 is selected and shown so its value appears in the value panel straight away.
            propertyList.select(0);
            propertyList.makeVisible(0);
            selectProperty();
        }
    }

    /**
     * Called when Connect is pressed. Returns true once the driver
     * asks for no more properties; otherwise the property list is
     * refreshed and false is returned.
     */
    public boolean canWeConnect() {
        Driver driver = null;
        String url = dbURL.getText();

        // The URL is re-read from the text field, so an edit made after the last selection is what
        // gets checked.
        driver = JDBCDriver.getDriver(url, global);

        if (driver == null) {
            return(false);
        }

        propertyList.clear();
        // The driver is queried with the values gathered so far; it may return fewer properties,
        // or none, once it has what it needs.
        dpl = JDBCDriver.getPropertyInfo(driver, url, currentProps, global);
        sortRequired(dpl);

        // A null or empty result counts as ready to connect and is the only way this returns true.
        if (dpl == null || dpl.length < 1) {
            cpLabel.setText("NO MORE PROPERTIES REQUIRED");
            return(true);
        } else {
            for (int i = 0;i < dpl.length;i++) {
                DriverPropertyInfo GG = dpl[i];
                if (GG.value != null) {
                    // A value the driver reports overwrites what is stored for that name in
                    // currentProps.
                    currentProps.put(GG.name, GG.value);
                }
            }

            buildPropList();
            propertyList.select(0);
            propertyList.makeVisible(0);
            selectProperty();
            return(false);
        }
    }

    /**
     * This sorts a new dpl for building.
     */
    public void sortRequired(DriverPropertyInfo[] PP) {
        // Insertion sort moving required properties to the front, keeping their order
        for (int i = 1;(PP != null) && (i < PP.length);i++) {
            int j;
            DriverPropertyInfo pptmp = PP[i];
            if (pptmp.required) {
                for (j = i;(j > 0) && (!PP[j - 1].required);j--) {
                    PP[j] = PP[j - 1];
                }
                PP[j] = pptmp;
            }
        }
    }

    /**
     * Here we update the properties list
     */
    public void buildPropList() {
        // Rows are appended to propertyList, not replaced, so callers clear the list first.
        StringBuffer sb = new StringBuffer();
        // Name and value columns are at least 10 wide and grow to the longest name or stored
        // value; each is passed to sizeField with 2 added, so a 14-character longest name gives a
        // width of 16.
        int rpos = 10;
        int vpos = 10;

        String s;
        DriverPropertyInfo EEE;
        DriverPropertyInfo[] elist;

        elist = dpl;

        if (elist == null) {
            return;
        }

        if (dpl.length < 1) {
            cpLabel.setText("NO MORE PROPERTIES REQUIRED");
            return;
        } else {
            cpLabel.setText("Connection Properties");
        }

        for (int i = 0;i < dpl.length;i++) {
            EEE = dpl[i];
            if (EEE.name.length() > rpos) {
                rpos = EEE.name.length();
            }

            s = currentProps.getProperty(EEE.name);
            if (s != null && s.length() > vpos) {
                vpos = s.length();
            }
        }

        sb.append("Req  ");
        // The header uses the same widths as the rows, so its column titles line up with the row
        // text in prLabel.
        sb.append(global.sizeField("Name", ' ', false, rpos + 2));
        sb.append(global.sizeField("Value", ' ', false, vpos + 2));
        sb.append("Description");

        prLabel.setText(sb.toString());

        for (int i = 0;i < dpl.length;i++) {
            sb.setLength(0);
            EEE = dpl[i];

            if (EEE.required) {
                sb.append("Yes  ");
            } else {
                sb.append("No   ");
            }

            // The same widths are used for every row so the columns line up.
            sb.append(global.sizeField(EEE.name, ' ', false, rpos + 2));
            s = currentProps.getProperty(EEE.name);

            if (s != null) {
                sb.append(global.sizeField(s, ' ', false, vpos + 2));
            } else {
                // A property with no stored value still gets a blank value column so its
                // description stays aligned.
                sb.append(global.sizeField(" ", ' ', false, vpos + 2));
            }

            if (EEE.description != null) {
                sb.append(EEE.description);
            }

            propertyList.addItem(sb.toString());
        }
    }


    /**
     * Shows the value of the selected property, in a text field or,
     * when the driver offers choices, in a choice list.
     */
    public void selectProperty() {
        boolean textEnabled;
        int selectedPos = propertyList.getSelectedIndex();

        // The selected row is used directly as an index into dpl, which holds only while the list
        // was built from the current dpl.
        if ((!(selectedPos < 0)) && (dpl != null)) {
            DriverPropertyInfo dpi = dpl[selectedPos];

            if (dpi.choices == null) {
                textEnabled = true;
            } else {
                textEnabled = false;
            }

            String s = currentProps.getProperty(dpi.name);

            // Four cases follow from whether this property has choices and which widget is shown
            // now: text field kept, choice swapped for text field, text field swapped for a new
            // choice, or old choice replaced by a new one.
            if (textEnabled && isTextValue) {
                if (s != null) {
                    dpt.setText(s);
                } else {
                    dpt.setText("");
                }
                // No Choice action
            } else if (textEnabled && (!isTextValue)) {
                // layout() is called after each swap so the panel places the new widget.
                valuePanel.remove(dpc);
                valuePanel.add(dpt);
                valuePanel.layout();
                if (s != null) {
                    dpt.setText(s);
                } else {
                    dpt.setText("");
                }
            } else if ((!textEnabled) && isTextValue) {
                // Replace text field with a choice
                dpc = new Choice();
                for (int i = 0;i < dpi.choices.length;i++) {
                    String ss = dpi.choices[i];
                    dpc.addItem(ss);
                }

                valuePanel.remove(dpt);
                valuePanel.add(dpc);
                valuePanel.layout();

                // The stored value is selected in the choice only when one exists; otherwise the
                // choice keeps its first item.
                if (s != null) {
                    dpc.select(s);
                }
            } else {
                valuePanel.remove(dpc);
                dpc = new Choice();
                for (int i = 0;i < dpi.choices.length;i++) {
                    String ss = dpi.choices[i];
                    dpc.addItem(ss);
                }

                valuePanel.add(dpc);
                valuePanel.layout();

                if (s != null) {
                    dpc.select(s);
                }
            }
            // Records which widget is now inside valuePanel for the next call and for editValue.
            isTextValue = textEnabled;
        }
    }

    /**
     * Put value into current props
     * Set Selected index to the next property
     */
    public void editValue() {
        String choiceValue;

        // The value is read from whichever widget selectProperty last placed, and focus returns
        // there.
        if (isTextValue) {
            choiceValue = dpt.getText();
            dpt.requestFocus();
        } else {
            choiceValue = dpc.getSelectedItem();
            dpc.requestFocus();
        }

        int selectedPos = propertyList.getSelectedIndex();

        // Without a selected row or property info the value read is not stored.
        if ((!(selectedPos < 0)) && (dpl != null)) {
            DriverPropertyInfo dpi = dpl[selectedPos];
            currentProps.put(dpi.name, choiceValue);
            // The list is cleared before rebuilding because buildPropList appends rows, and
            // rebuilt so the new value shows in its column.
            propertyList.clear();
            buildPropList();

            // Example with 3 rows: editing row 0 moves to row 1 and loads its widget; editing row
            // 2 selects row 0 without calling selectProperty, so the value panel is not refreshed
            // here.
            if (selectedPos < (propertyList.countItems() - 1)) {
                propertyList.select(selectedPos + 1);
                propertyList.makeVisible(selectedPos + 1);
                selectProperty();
            } else {
                propertyList.select(0);
                propertyList.makeVisible(0);
            }
        }
    }


    /**
     * This is where we process the events from the NFTransient
     */
    public void update(Observable o, Object arg) {
        NFTransient lnft;

        // Only events from an NFWindowCB carrying an NFTransient titled with SELECTDB are handled,
        // so other dialogs sharing the observer are ignored.
        if (o.getClass().getName().equals("NFWindowCB") && arg.getClass().getName().equals("NFTransient")) {
            lnft = (NFTransient)arg;
            if (lnft.getTitle().equals(DBSelectProps.SELECTDB)) {
                // When getWhich returns 2 the dialog is hidden without a check; when it returns 1
                // canWeConnect runs first.
                if (lnft.getWhich() == 2) {
                    lnft.hide();
                } else if (lnft.getWhich() == 1) {
                    // If the driver still wants properties the dialog stays open showing the
                    // refreshed list, and the observer is not notified.
                    if (!canWeConnect()) {
                        return;
                    }

                    lnft.hide();
                    // Notification happens only after the dialog is hidden and the driver reported
                    // no further properties.
                    wcb.sendUpdate(this);
                }
            }
        }
    }

    public void hide() {
        // Hides both this panel and the dialog that contains it.
        super.hide();
        topLevel.hide();
    }


    /**
     * Selects the first defined database before showing.
     */
    public void show() {
        // With an empty database list the panel opens with whatever URL and property rows it
        // already had.
        if (DBList.countItems() > 0) {
            DBList.select(0);
            String dbname = DBList.getItem(0);
            dbURL.setText(dbname);
            selectDBURL(dbname);
        }
        super.show();
        topLevel.show();
    }
}
