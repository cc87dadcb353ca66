/*
 * Builds a dialog for setting the IN parameters of one PreparedStatement. The user picks an index,
 * a Java type and a value text, and setINParameter converts the text to that type and passes it to
 * the matching JDBCStatement setter along with global. When the setter reports success, addEntry
 * writes or replaces the row for that index in paramList and moves the index field on by one. The
 * Set, Clear All and Close buttons of the dialog arrive through update from an NFWindowCB, and are
 * told apart by the dialog title and getWhich. The second constructor reads the colours from
 * config before buildPanel applies them, and it builds topLevel only after the panel is complete.
 */
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Observable;
import java.util.Observer;

/*
 * Create a Parameter editor for prepared statement IN parameters. Each parameter set is listed
 * as a row of index(4) + type(15) + value.
 */
class PreparedStmtParameters extends Panel implements Observer {

    /**
     * The widgets are made here rather than in the constructor, because CallableStmtParameters
     * lays out the same ones with its own buildPanel.
     */
    protected NFTextField nthParameter = new NFTextField(4);
    /**
     * setINParameter compares the selected label with literal strings. A label added in buildPanel
     * without a matching branch is sent as a String.
     */
    protected Choice type = new Choice();
    /**
     * The java.sql.Types name used by the "Null" and "Object (Converted)" types.
     */
    protected Choice sqlType = new Choice();
    // Filled here so that CallableStmtParameters, which lays out its own panel, has them too.
    {
        // Each name must be a java.sql.Types field; getSQLType looks it up by name.
        sqlType.addItem("BIGINT");
        sqlType.addItem("BINARY");
        sqlType.addItem("BIT");
        sqlType.addItem("CHAR");
        sqlType.addItem("DATE");
        sqlType.addItem("DECIMAL");
        sqlType.addItem("DOUBLE");
        sqlType.addItem("FLOAT");
        sqlType.addItem("INTEGER");
        sqlType.addItem("LONGVARBINARY");
        sqlType.addItem("LONGVARCHAR");
        sqlType.addItem("NULL");
        sqlType.addItem("NUMERIC");
        sqlType.addItem("OTHER");
        sqlType.addItem("REAL");
        sqlType.addItem("SMALLINT");
        sqlType.addItem("TIME");
        sqlType.addItem("TIMESTAMP");
        sqlType.addItem("TINYINT");
        sqlType.addItem("VARBINARY");
        sqlType.addItem("VARCHAR");
        // VARCHAR is preselected, so the Null and Object (Converted) types have an SQL type even
        // if the user never touches this choice.
        sqlType.select("VARCHAR");
    }
    /**
     * Holds the raw text that setINParameter parses. addEntry empties it after each parameter it
     * lists.
     */
    protected TextField value = new TextField(30);
    /**
     * Six visible rows with single selection. Each row begins with the index, sized to four
     * characters, and isIndexInList reads that back.
     */
    protected List paramList = new List(6, false);
    /**
     * value sits in the centre of a BorderLayout here, so it stretches with its grid cell.
     */
    protected Panel valuePanel = new Panel();

    /**
     * The header is spaced to match the 4- and 15-character fields that addEntry writes before
     * each value.
     */
    private Label liLabel = new Label("#   Type           Value");
    private Label npLabel = new Label("Parameter #:",Label.RIGHT);
    private Label stLabel = new Label("Parameter Type:",Label.RIGHT);
    private Label sqLabel = new Label("SQL Type:",Label.RIGHT);
    private Label pvLabel = new Label("Parameter Value:",Label.RIGHT);

    /**
     * Set only by the second constructor. After the no-arg constructor these stay null until a
     * subclass assigns them.
     */
    protected PreparedStatement prepstmt;
    protected NFHistoryText outputText;
    protected NFHistoryText codeText;
    protected JDBCGlobal global;
    protected JDBCConfig config;
    protected NFTransient topLevel;
    /**
     * Read from config in the second constructor, then applied in buildPanel and to topLevel.
     */
    private Color panelBG,textFG,panelFG,textBG;
    /**
     * update matches the title of the NFTransient against this text to pick out this dialog's
     * callbacks. The title given to topLevel and that check therefore change together.
     */
    private static String SETPREPPARAM = "Set Prepared Statement Parameters";

    /**
     * Used by CallableStmtParameters, which sets the statement, panel and window itself.
     */
    public PreparedStmtParameters() {
        // Builds no panel, no dialog and no statement. topLevel stays null here, so show and hide
        // depend on the caller setting it.
        super();
    }

    /**
     * The steps run in a fixed order: fields and colours from global first, then the panel, then
     * the dialog.
     */
    public PreparedStmtParameters(PreparedStatement prepstmt,JDBCGlobal global) {
        this.prepstmt = prepstmt;
        outputText = global.getOutputText();
        codeText = global.getCodeText();
        this.global = global;
        config = global.getConfig();

        // Only the exact text YES turns the border highlight on. Any other value uses the plain
        // Background colour.
        if(config.getString("HighlightBorder").equals("YES")) {
            panelBG = config.getColor("ConnectionColor");
        }
        else {
            panelBG  = config.getColor("Background");
        }

        panelFG  = config.getColor("Foreground");

        // The same rule applies to HighlightText: YES gives text in ConnectionColor, and anything
        // else gives TextColor.
        if(config.getString("HighlightText").equals("YES")) {
            textFG = config.getColor("ConnectionColor");
        }
        else {
            textFG   = config.getColor("TextColor");
        }

        textBG   = config.getColor("TextBackground");

        // buildPanel reads config and the four colours, so it must run after they are set.
        buildPanel();  // Build the panel

        // Created only once the panel is complete. This object is also set as the dialog's user
        // data below.
        topLevel = new NFTransient(this,this);
        topLevel.setColors(panelBG,panelFG);
        topLevel.setFonts(config.getFont("ButtonFont"));
        topLevel.setTitle(SETPREPPARAM);
        topLevel.setUserData(this);
        // The OK, Apply and Cancel buttons are relabelled for this dialog, and update acts on
        // whichever one was pressed.
        topLevel.setOKString("Set");
        topLevel.setApplyString("Clear All");
        topLevel.setCancelString("Close");
    }

    /**
     * Being private, this method is not replaced by the buildPanel of CallableStmtParameters. It
     * runs only from the second constructor.
     */
    private void buildPanel() {
        GridBagLayout      layout   = new GridBagLayout();
        GridBagConstraints constgbc = new GridBagConstraints();
        Insets insets               = new Insets(5,5,5,5);

        // These are the panel's own colours and label font. The text widgets get TextFont and the
        // text colours below.
        setBackground(panelBG);
        setForeground(panelFG);
        setFont(config.getFont("LabelFont"));

        value.setBackground(textBG);
        value.setForeground(textFG);
        value.setFont(config.getFont("TextFont"));

        nthParameter.setBackground(textBG);
        nthParameter.setForeground(textFG);
        nthParameter.setFont(config.getFont("TextFont"));

        paramList.setBackground(textBG);
        paramList.setForeground(textFG);
        paramList.setFont(config.getFont("TextFont"));

        type.setFont(config.getFont("TextFont"));
        sqlType.setFont(config.getFont("TextFont"));
        liLabel.setFont(config.getFont("TextFont"));

        // The index field refuses negative numbers.
        nthParameter.setMode(1);
        nthParameter.negativeAllowed(false);

        // Each label here must equal a string tested in setINParameter. The order only sets how
        // the choice lists them.
        type.addItem("boolean");
        type.addItem("byte");
        type.addItem("bytes");
        type.addItem("Date");
        type.addItem("double");
        type.addItem("float");
        type.addItem("int");
        type.addItem("long");
        type.addItem("BigDecimal");
        type.addItem("Null");
        type.addItem("Object");
        type.addItem("Object (Converted)");
        type.addItem("short");
        type.addItem("String");
        type.addItem("Time");
        type.addItem("Timestamp");

        // The three stream types send the bytes of the value text as a stream of known length.
        type.addItem("ASCII Stream");
        type.addItem("Binary Stream");
        type.addItem("Unicode Stream");
        // String is the default, and setINParameter also reaches it through its final else.
        type.select("String");

        setLayout(layout);

        // Add the column header label and the list display, across the whole row
        constgbc.anchor = GridBagConstraints.SOUTHWEST;
        // Row 0 holds the column header, which spans every column and fills its cell.
        constgbc.gridx = 0;
        constgbc.gridy = 0;
        constgbc.insets = new Insets(0,0,0,0);
        constgbc.gridwidth = GridBagConstraints.REMAINDER;
        constgbc.fill = GridBagConstraints.BOTH;
        constgbc.weightx = 0;
        constgbc.weighty = 0;
        layout.setConstraints(liLabel,constgbc);
        add(liLabel);

        constgbc.anchor = GridBagConstraints.NORTHWEST;
        constgbc.insets = new Insets(0,5,0,5);
        // Row 1 holds the list. It is the only part with weight, so it takes the extra space when
        // the dialog grows.
        constgbc.gridy++;
        constgbc.weightx = 1;
        constgbc.weighty = 1;
        layout.setConstraints(paramList,constgbc);
        add(paramList);

        // Add the labelled fields, one a row
        constgbc.gridwidth = 1;
        // The labelled rows take one column each and no extra space. addRow moves down one row for
        // each.
        constgbc.insets = insets;
        constgbc.fill = GridBagConstraints.VERTICAL;
        constgbc.weightx = 0;
        constgbc.weighty = 0;
        addRow(layout,constgbc,npLabel,nthParameter);
        addRow(layout,constgbc,stLabel,type);
        addRow(layout,constgbc,sqLabel,sqlType);

        // The value row puts its label in column 0 and valuePanel in column 1. valuePanel
        // stretches both ways and has horizontal weight.
        constgbc.gridy++;
        constgbc.gridx = 0;
        layout.setConstraints(pvLabel,constgbc);
        add(pvLabel);
        constgbc.gridx = 1;
        constgbc.weightx = 1;
        constgbc.fill = GridBagConstraints.BOTH;
        layout.setConstraints(valuePanel,constgbc);
        add(valuePanel);
        valuePanel.setLayout(new BorderLayout());
        valuePanel.add("Center",value);
    }

    /**
     * Moves constgbc down one row before placing anything, then puts the label in column 0 and the
     * field in column 1. It changes the caller's constgbc, so later rows continue from the last
     * gridy it set.
     */
    private void addRow(GridBagLayout layout,GridBagConstraints constgbc,
                        Label label,java.awt.Component field) {
        constgbc.gridy++;
        constgbc.gridx = 0;
        layout.setConstraints(label,constgbc);
        add(label);
        constgbc.gridx = 1;
        layout.setConstraints(field,constgbc);
        add(field);
    }

    /*
     * Set the parameter at the given index through the PreparedStatement setter of the chosen
     * type, converting the value text to that type. Only a parameter the driver accepted is
     * listed.
     */
    public void setINParameter() {
        // All three fields are read before anything is checked, so the call uses what they held
        // when Set was pressed.
        String indexString = nthParameter.getText();
        String paramType   = type.getSelectedItem();
        String paramValue  = value.getText();
        int paramIndex;
        boolean isSet;

        // Index text that is not an int, including an empty field, stops here with a message, and
        // nothing is sent to the statement.
        try {
            paramIndex = Integer.parseInt(indexString);
        }
        catch (Exception e) {
            outputText.appendText("Set Failed: Must specify the Parameter index\n");
            return;
        }

        try {
            // Each branch converts the value text and calls the JDBCStatement setter of the same
            // type, and a parse error throws into the catch below. For example, type int with
            // value 42 calls setInt with 42, while type int with value 4.2 fails in
            // Integer.parseInt.
            if(paramType.equals("boolean"))
                isSet = JDBCStatement.setBoolean(prepstmt,paramIndex,
                          Boolean.valueOf(paramValue).booleanValue(),global);
            else if(paramType.equals("byte"))
                isSet = JDBCStatement.setByte(prepstmt,paramIndex,
                          Byte.parseByte(paramValue),global);
            else if(paramType.equals("bytes"))
                isSet = JDBCStatement.setBytes(prepstmt,paramIndex,
                          paramValue.getBytes(),global);
            else if(paramType.equals("Date"))
                isSet = JDBCStatement.setDate(prepstmt,paramIndex,
                          Date.valueOf(paramValue),global);
            else if(paramType.equals("double"))
                isSet = JDBCStatement.setDouble(prepstmt,paramIndex,
                          Double.parseDouble(paramValue),global);
            else if(paramType.equals("float"))
                isSet = JDBCStatement.setFloat(prepstmt,paramIndex,
                          Float.parseFloat(paramValue),global);
            else if(paramType.equals("int"))
                isSet = JDBCStatement.setInt(prepstmt,paramIndex,
                          Integer.parseInt(paramValue),global);
            else if(paramType.equals("long"))
                isSet = JDBCStatement.setLong(prepstmt,paramIndex,
                          Long.parseLong(paramValue),global);
            else if(paramType.equals("BigDecimal"))
                isSet = JDBCStatement.setBigDecimal(prepstmt,paramIndex,
                          new BigDecimal(paramValue),global);
            else if(paramType.equals("Null"))
                isSet = JDBCStatement.setNull(prepstmt,paramIndex,
                          getSQLType(),global);
            else if(paramType.equals("Object"))
                isSet = JDBCStatement.setObject(prepstmt,paramIndex,
                          paramValue,global);
            else if(paramType.equals("Object (Converted)"))
                isSet = JDBCStatement.setObject(prepstmt,paramIndex,
                          paramValue,getSQLType(),0,global);
            else if(paramType.equals("short"))
                isSet = JDBCStatement.setShort(prepstmt,paramIndex,
                          Short.parseShort(paramValue),global);
            else if(paramType.equals("Time"))
                isSet = JDBCStatement.setTime(prepstmt,paramIndex,
                          Time.valueOf(paramValue),global);
            else if(paramType.equals("Timestamp"))
                isSet = JDBCStatement.setTimestamp(prepstmt,paramIndex,
                          Timestamp.valueOf(paramValue),global);
            // The streams carry the bytes of the value text, Unicode as UTF-8.
            else if(paramType.equals("ASCII Stream"))
                isSet = JDBCStatement.setAsciiStream(prepstmt,paramIndex,
                          new ByteArrayInputStream(paramValue.getBytes("US-ASCII")),
                          paramValue.getBytes("US-ASCII").length,global);
            else if(paramType.equals("Binary Stream"))
                isSet = JDBCStatement.setBinaryStream(prepstmt,paramIndex,
                          new ByteArrayInputStream(paramValue.getBytes()),
                          paramValue.getBytes().length,global);
            else if(paramType.equals("Unicode Stream"))
                isSet = JDBCStatement.setUnicodeStream(prepstmt,paramIndex,
                          new ByteArrayInputStream(paramValue.getBytes("UTF-8")),
                          paramValue.getBytes("UTF-8").length,global);
            else
                isSet = JDBCStatement.setString(prepstmt,paramIndex,
                          paramValue,global);
        }
        catch (Exception e) {
            // The value text does not parse as the chosen type.
            global.doGeneralFailure("Set "+paramType+" Parameter",e);
            // Returns without listing anything. The index and value fields keep their text so the
            // user can correct it.
            return;
        }

        // false means the setter did not accept the value, so nothing is added to the list for it.
        if(isSet) {
            addEntry(indexString,paramType,paramValue);
        }
    }

    /**
     * Returns the java.sql.Types code named by the SQL Type choice.
     */
    private int getSQLType() throws Exception {
        // Reads, by reflection, the static field named by the choice; getInt takes null because
        // the field is static. For example, VARCHAR reads Types.VARCHAR, which is 12. A name with
        // no such field throws, and the catch in setINParameter reports it.
        return Types.class.getField(sqlType.getSelectedItem()).getInt(null);
    }

    public void addEntry(String indexStr,
                         String paramType,
                         String paramValue) {
        // Finds the position of any existing row for this index. The lookup runs on the text,
        // before it is parsed.
        int indx = isIndexInList(indexStr);
        int ind;

        try {
            // A non-numeric index returns without touching the list. setINParameter only calls
            // here after its own parse has succeeded.
            ind = Integer.parseInt(indexStr);
        }
        catch (Exception e) {
            return;
        }

        // global.sizeField sizes both fields with spaces to 4 and 15 characters, which the header
        // and isIndexInList assume.
        String indStr   = global.sizeField(indexStr,' ',false,4);
        String tpString = global.sizeField(paramType,' ',false,15);

        // Setting an index again replaces its row in place instead of adding a second row.
        if(indx == -1) {
            paramList.addItem(indStr+tpString+paramValue);
        }
        else {
            paramList.replaceItem(indStr+tpString+paramValue,indx);
        }
        // Moves the index on for the next parameter: after setting 3, the field shows 4.
        nthParameter.setText(String.valueOf(ind+1));
        value.setText("");
    }

    /**
     * Returns the list position of the row for the given index, or -1 when there is none.
     */
    public int isIndexInList(String indexStr) {
        // Compares the first four characters of each row, trimmed, with the trimmed index. For
        // example, a row starting with "2" followed by padding matches "2".
        for(int i = 0; i < paramList.countItems(); i++) {
            if(paramList.getItem(i).substring(0,4).trim().equals(indexStr.trim())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only the list is emptied. update clears the statement's parameters separately, just before
     * calling this.
     */
    public void clearList() {
        paramList.removeAll();
    }

    /**
     * Both checks compare exact class names, so a subclass of NFWindowCB or NFTransient does not
     * match.
     */
    public void update(Observable observer,Object arg) {
        if(observer.getClass().getName().equals("NFWindowCB") &&
           arg.getClass().getName().equals("NFTransient")) {
            NFTransient lnft = (NFTransient) arg;

            // Dialogs with any other title that this object observes are ignored.
            if(lnft.getTitle().equals(SETPREPPARAM)) {
                // 1 = Set, 2 = Clear All, 3 = Close
                if(lnft.getWhich() == 1) {
                    setINParameter();
                }
                else if(lnft.getWhich() == 3) {
                    lnft.hide();
                }
                else {
                    // The statement's parameters are cleared along with the list.
                    JDBCStatement.clearParameters(prepstmt,global);
                    clearList();
                }
            }
        }
    }

    /**
     * Delegates to topLevel, which the no-arg constructor leaves unset.
     */
    public void hide() {
        topLevel.hide();
    }

    /**
     * Delegates to topLevel, which the no-arg constructor leaves unset.
     */
    public void show() {
        topLevel.show();
    }
}
