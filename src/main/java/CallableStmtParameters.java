/*
 * Builds an AWT panel for assigning the parameters of a JDBC CallableStatement, either as IN
 * values or as registered OUT parameters, and keeps a fixed-column text list of what has been set.
 * The constructor reads colors from the config, lays out the widgets, then wraps the panel in an
 * NFTransient dialog whose buttons are relabeled Set, Clear All and Close. Button presses come
 * back through update as an Observer. Set sends IN parameters to the parent class's setINParameter
 * and OUT parameters to setOUTParameter, which records a row through addEntry. Picking a list row
 * parses its columns back into the edit fields.
 */
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.sql.CallableStatement;
import java.sql.Types;
import java.util.Observable;
import java.util.Observer;

/*
 * Create a Parameter editor for callable statement parameters.
 */
class CallableStmtParameters extends PreparedStmtParameters implements Observer { 

    /**
     * Holds IN or OUT; set reads it to choose the path, and addEntry writes it into the mode
     * column of each row.
     */
    private Choice mode = new Choice();
    /**
     * Header columns match the widths addEntry pads to: 4 for index, 4 for mode, 15 for type, then
     * the value.
     */
    private Label liLabel = new Label("#   Mode  Type          Value");
    private Label npLabel = new Label("Parameter #:",Label.RIGHT);
    private Label moLabel = new Label("Parameter Mode:",Label.RIGHT);
    private Label stLabel = new Label("Parameter Type:",Label.RIGHT);
    private Label pvLabel = new Label("Parameter Value:",Label.RIGHT);
	
    private CallableStatement callstmt;
    private Color panelBG,textFG,panelFG,textBG;
    /**
     * Used as the dialog title and again in update to recognize events coming from this dialog.
     */
    private static String SETCALLPARAM = "Set Callable Statement Parameters";

    public CallableStmtParameters(CallableStatement callstmt,JDBCGlobal global) {
        this.callstmt = callstmt;
        // Points the inherited statement field at the same object so parent-class code works on
        // this callable statement.
        prepstmt = callstmt;
        outputText = global.getOutputText();
        codeText = global.getCodeText();
        this.global = global;
        config = global.getConfig();

        // Only the exact string "YES" selects ConnectionColor; any other value falls back to the
        // plain background.
        if(config.getString("HighlightBorder").equals("YES")) {
			panelBG = config.getColor("ConnectionColor");
        }
        else {	
			panelBG  = config.getColor("Background");
        }

        panelFG  = config.getColor("Foreground");

        if(config.getString("HighlightText").equals("YES")) {
			textFG = config.getColor("ConnectionColor");
        }
        else {
			textFG   = config.getColor("TextColor");
        }

        textBG   = config.getColor("TextBackground");

        // Must run after the colors are chosen, because buildPanel applies panelBG, panelFG,
        // textBG and textFG.
        buildPanel();  // Build the panel

        topLevel = new NFTransient(this,this);
        topLevel.setColors(panelBG,panelFG);
        topLevel.setFonts(config.getFont("ButtonFont"));
        topLevel.setTitle(SETCALLPARAM);
        topLevel.setUserData(this);
        // update maps button code 1 to Set, 3 to Close and any other code to Clear All.
        topLevel.setOKString("Set");
        topLevel.setApplyString("Clear All");
        topLevel.setCancelString("Close");
    }

    private void buildPanel() {
        GridBagLayout			   layout = new GridBagLayout();
        GridBagConstraints constgbc = new GridBagConstraints();
        Insets insets              = new Insets(5,5,5,5);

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
		
        nthParameter.setMode(1);    
        nthParameter.negativeAllowed(false);    
		
        // These names are matched by string in setOUTParameter and by type.select when a row is
        // picked, so the spellings must stay in step.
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

        type.addItem("ASCII Stream");
        type.addItem("Binary Stream");
        type.addItem("Unicode Stream");
		
        type.select("String");

        mode.addItem("IN");
        mode.addItem("OUT");
		
        // Set the Layout
        setLayout(layout);

        liLabel.setFont(config.getFont("TextFont"));
        paramList.setFont(config.getFont("TextFont"));
		
        // Add the column header label
        setLayout(layout);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the header and list span the full
        // row.
        constgbc.anchor = GridBagConstraints.SOUTHWEST;
        constgbc.gridx = 0;
        constgbc.gridy = 0;
        constgbc.insets = new Insets(0,0,0,0);
        constgbc.gridwidth = 0;
        constgbc.fill = GridBagConstraints.BOTH;
        constgbc.weightx = 0;
        constgbc.weighty = 0;
        constgbc.ipadx = 0;
        constgbc.ipady = 0;
        layout.setConstraints(liLabel,constgbc);
        add(liLabel);

        // Add the list display
        constgbc.anchor = GridBagConstraints.NORTHWEST;
        constgbc.insets = new Insets(0,5,0,5);
        constgbc.gridy++;
        constgbc.weightx = 1;
        constgbc.weighty = 1;
        layout.setConstraints(paramList,constgbc);
        add(paramList);

        // Add the Nth Parameter field
        constgbc.gridx = 0;
        constgbc.gridy++;
        // From here on each row has a label in column 0 and its field in column 1.
        constgbc.gridwidth = 1;
        constgbc.insets = insets;
        constgbc.fill = GridBagConstraints.VERTICAL;
        constgbc.weightx = 0;
        constgbc.weighty = 0;
        layout.setConstraints(npLabel,constgbc);
        add(npLabel);

        constgbc.gridx = 1;
        layout.setConstraints(nthParameter,constgbc);
        add(nthParameter);

        // Add the Callable Statement Parameter Mode
        constgbc.gridy++;
        constgbc.gridx = 0;
        layout.setConstraints(moLabel,constgbc);
        add(moLabel);
        constgbc.gridx = 1;
        layout.setConstraints(mode,constgbc);
        add(mode);

        // Add the Parameter type
        constgbc.gridy++;
        constgbc.gridx = 0;
        layout.setConstraints(stLabel,constgbc);
        add(stLabel);
        constgbc.gridx = 1;
        layout.setConstraints(type,constgbc);
        add(type);
		
        // Add the Parameter Value
        constgbc.gridy++;
        constgbc.gridx = 0;
        layout.setConstraints(pvLabel,constgbc);
        add(pvLabel);
        constgbc.gridx = 1;
        // Only the value cell stretches horizontally, so extra width goes to the value field.
        constgbc.weightx = 1;
        constgbc.fill = GridBagConstraints.BOTH;
        layout.setConstraints(valuePanel,constgbc);
        add(valuePanel);
        // BorderLayout center lets the value field fill its whole cell.
        valuePanel.setLayout(new BorderLayout());
        valuePanel.add("Center",value);
    }

    public boolean handleEvent(Event event) {
        // Rows are split by fixed columns; for the row "2   OUT int            ", 0–4 gives "2",
        // 4–8 gives "OUT", 8–23 gives "int" and the rest is the value.
        if(event.target == paramList && event.id == Event.LIST_SELECT) {	
            String selectedItem = paramList.getSelectedItem();
            String nstr = selectedItem.substring(0,4).trim();
            nthParameter.setText(nstr);
            String tstr = selectedItem.substring(8,23).trim();
            type.select(tstr);
            String mstr = selectedItem.substring(4,8).trim();
            mode.select(mstr);
            String vstr = selectedItem.substring(23).trim();
            value.setText(vstr);
        }
        // Always forwarded, so the parent class still handles every event, this one included.
        return super.handleEvent(event);
    }

    /*
     * Set the current parameter as IN or OUT depending on the selected mode.
     */
    public void set () {
		
        // Any mode other than "IN" is treated as OUT.
        if(mode.getSelectedItem().equals("IN")) {
            setINParameter();
            return;
        }
		
        setOUTParameter();
    }

    public void setOUTParameter() {
        String indexString = nthParameter.getText();
        String paramType   = type.getSelectedItem();
        String paramValue  = "";
        int paramIndex;
        int sqlParamType   = 0;
        int sqlValue       = 0;

        try {
            // A non-numeric index ends the call silently, with nothing written to the output.
            paramIndex = Integer.parseInt(indexString);
        }
        catch (Exception e) {
            return;
        }

        if(indexString == null || indexString.length() < 1) {
            outputText.appendText("Set Failed: Must specify the Parameter index");
            return;
        }
	
        // Maps the chosen Java type name to a java.sql.Types constant; for example "int" gives
        // Types.INTEGER. Names not listed here, such as Object or the stream types, leave
        // sqlParamType at 0.
        if(paramType.equals("String"))
            sqlParamType = Types.VARCHAR;
        else if(paramType.equals("boolean"))
            sqlParamType = Types.BIT;
        else if(paramType.equals("byte"))
            sqlParamType = Types.TINYINT;
        else if(paramType.equals("bytes"))
            sqlParamType = Types.VARBINARY;
        else if(paramType.equals("Date"))
            sqlParamType = Types.DATE;
        else if(paramType.equals("double"))
            sqlParamType = Types.DOUBLE;
        else if(paramType.equals("float"))
            sqlParamType = Types.FLOAT;
        else if(paramType.equals("int"))
            sqlParamType = Types.INTEGER;
        else if(paramType.equals("long"))
            sqlParamType = Types.BIGINT;
        else if(paramType.equals("BigDecimal"))
            sqlParamType = Types.NUMERIC;
        else if(paramType.equals("short"))
            sqlParamType = Types.SMALLINT;
        else if(paramType.equals("Time"))
            sqlParamType = Types.TIME;
        else if(paramType.equals("Timestamp"))
            sqlParamType = Types.TIMESTAMP;
					

        // The list changes only when the registration succeeds; the value column stays empty
        // because an OUT parameter supplies no input value.
        if(JDBCStatement.setOutParameter(callstmt,paramIndex,sqlParamType,global)) {
            addEntry(indexString,paramType,""); 
        }
    }

    public void addEntry(String indexStr,
                         String paramType,
                         String paramValue) {
        // A result of -1 means the index has no row yet; any other result is the position of the
        // row to overwrite.
        int indx = isIndexInList(indexStr);
        String paramMode = mode.getSelectedItem();
        int ind;

        // An index that is not a number adds no row.
        try {
            ind = Integer.parseInt(indexStr);
        }
        catch (Exception e) {
            return;
        }

        // Format the fields
        String indStr  = global.sizeField(indexStr,' ',false,4);
        String tpString = global.sizeField(paramType,' ',false,15);
        String pmString = global.sizeField(paramMode,' ',false,4);
    
        // Keeps one row per index: setting an index again replaces its row in place.
        if(indx == -1) {
            paramList.addItem(indStr+pmString+tpString+paramValue);
        }
        else {
            paramList.replaceItem(indStr+pmString+tpString+paramValue,indx);
        }
        // Moves the index field to the next parameter and clears the value; after setting 3 the
        // field shows 4.
        String newIndexStr = String.valueOf(ind+1);
        nthParameter.setText(newIndexStr);
        value.setText("");
    }

    public void update(Observable observer,Object arg) {
        // Compares unqualified class names, so it only matches when both classes sit in the
        // default package.
        if(observer.getClass().getName().equals("NFWindowCB") &&
           arg.getClass().getName().equals("NFTransient")) {
            NFTransient lnft = (NFTransient) arg;

            if(lnft.getTitle().equals(SETCALLPARAM)) {
                if(lnft.getWhich() == 1) {
                    set();  // Set selected
                }
                else if(lnft.getWhich() == 3) {
                    lnft.hide();
                }
                else { // Clear All Selected
                    // Clears the statement's parameters and then the list, so the list keeps
                    // matching the statement.
                    JDBCStatement.clearParameters(callstmt,global);
                    clearList();
                }
            }
        }
    }

    /**
     * Hiding and showing act on the wrapping dialog, not on the panel itself.
     */
    public void hide() {
        topLevel.hide();
    }

    public void show() {
        topLevel.show();
    }
}
