/*
 * Shows one OUT parameter of a CallableStatement in its own window. The panel holds an index
 * field, a type choice and a read-only value area, and an NFTransient built around it supplies the
 * buttons. The colors are read from the config before buildPanel runs, because buildPanel uses
 * them. A press on Get reaches update, which calls getValue. getValue parses the index, picks the
 * JDBCStatement getter named by the choice and shows what that getter returns.
 */
import java.awt.Choice;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.sql.CallableStatement;
import java.util.Observable;
import java.util.Observer;

/*
 * Shows the value of a callable statement OUT parameter: pick its index and the type to get it
 * as, then Get.
 */
class CallableResultParameters extends Panel implements Observer {

    private NFTextField nthParameter = new NFTextField(4);
    private Choice retrieveAs = new Choice();
    private TextArea value = new TextArea(3,20);

    private Label npLabel = new Label("Parameter #:",Label.RIGHT);
    private Label raLabel = new Label("Return Type:",Label.RIGHT);
    private Label vaLabel = new Label("Parameter Value:",Label.RIGHT);

    /**
     * Every Get reads from this statement; it comes from the caller and is never replaced here.
     */
    private CallableStatement callstmt;
    private JDBCGlobal global;
    private JDBCConfig config;
    private NFTransient topLevel;
    private Color panelBG,textFG,panelFG,textBG;
    /**
     * The window title is also the key that update checks, so a button press is acted on only when
     * it comes from a window with this title.
     */
    private static String GETOUTPARAM = "Get OUT Parameters";

    public CallableResultParameters(CallableStatement callstmt,JDBCGlobal global) {
        this.callstmt = callstmt;
        this.global = global;
        config = global.getConfig();

        // Only the exact string "YES" turns the highlight on; any other value falls back to the
        // plain color.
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

        // This must come after the colors are chosen, because buildPanel reads panelBG, panelFG,
        // textBG and textFG.
        buildPanel();  // Build the panel

        // The window is made only after the panel is filled; its Get and Close buttons are handled
        // in update below, which matches them by the title GETOUTPARAM set here.
        topLevel = new NFTransient(this,this);
        topLevel.setColors(panelBG,panelFG);
        topLevel.setFonts(config.getFont("ButtonFont"));
        topLevel.setTitle(GETOUTPARAM);
        topLevel.setUserData(this);
        topLevel.setOKString("Get");
        topLevel.setApplyString("Close");
        // With cancel hidden, only Get (button 1) and Close (button 2, the apply button) can reach
        // update.
        topLevel.showCancelButton(false);
    }

    private void buildPanel() {
        GridBagLayout      layout   = new GridBagLayout();
        GridBagConstraints constgbc = new GridBagConstraints();

        setBackground(panelBG);
        setForeground(panelFG);
        setFont(config.getFont("LabelFont"));

        nthParameter.setBackground(textBG);
        nthParameter.setForeground(textFG);
        nthParameter.setFont(config.getFont("TextFont"));
        nthParameter.setMode(1);
        nthParameter.negativeAllowed(false);
        // The index starts at 1 because JDBC parameter indexes count from 1.
        nthParameter.setText("1");

        value.setBackground(textBG);
        value.setForeground(textFG);
        value.setFont(config.getFont("TextFont"));
        // The area is read-only; it only shows the last value fetched.
        value.setEditable(false);

        // Each name has a JDBCStatement getter; see getValue.
        retrieveAs.setFont(config.getFont("TextFont"));
        retrieveAs.addItem("boolean");
        retrieveAs.addItem("byte");
        retrieveAs.addItem("bytes");
        retrieveAs.addItem("Date");
        retrieveAs.addItem("double");
        retrieveAs.addItem("float");
        retrieveAs.addItem("int");
        retrieveAs.addItem("long");
        retrieveAs.addItem("BigDecimal");
        retrieveAs.addItem("Object");
        retrieveAs.addItem("short");
        retrieveAs.addItem("String");
        retrieveAs.addItem("Time");
        retrieveAs.addItem("Timestamp");
        // String is the default, and the final else in getValue also covers it.
        retrieveAs.select("String");

        setLayout(layout);
        constgbc.anchor = GridBagConstraints.NORTHWEST;
        constgbc.insets = new Insets(5,5,5,5);
        // The same constraints object is changed and reused for each cell;
        // GridBagLayout.setConstraints stores a copy, so cells added earlier keep their settings.
        constgbc.fill = GridBagConstraints.VERTICAL;
        constgbc.gridy = 0;
        constgbc.gridx = 0;
        layout.setConstraints(npLabel,constgbc);
        add(npLabel);
        constgbc.gridx = 1;
        layout.setConstraints(nthParameter,constgbc);
        add(nthParameter);

        constgbc.gridy++;
        constgbc.gridx = 0;
        layout.setConstraints(raLabel,constgbc);
        add(raLabel);
        constgbc.gridx = 1;
        layout.setConstraints(retrieveAs,constgbc);
        add(retrieveAs);

        constgbc.gridy++;
        constgbc.gridx = 0;
        layout.setConstraints(vaLabel,constgbc);
        add(vaLabel);
        constgbc.gridx = 1;
        // Only the value cell gets weight and BOTH fill, so all extra space on a resize goes to
        // the text area while the labels and the other inputs keep their size.
        constgbc.weightx = 1;
        constgbc.weighty = 1;
        constgbc.fill = GridBagConstraints.BOTH;
        layout.setConstraints(value,constgbc);
        add(value);
    }

    /*
     * Gets the OUT parameter at the chosen index as the chosen type and shows it; a failure is
     * reported by the getter and shown here as "null".
     */
    public void getValue() {
        String retType = retrieveAs.getSelectedItem();
        String output = null;
        int pos;

        try {
            // An empty or non-numeric index is reported to the output pane and nothing is fetched;
            // the value area keeps its old text.
            pos = Integer.parseInt(nthParameter.getText());
        }
        catch (Exception e) {
            global.getOutputText().appendText("Get Failed: Must specify the Parameter index\n");
            return;
        }

        // The branches follow the order of the choice items; any name without a branch, "String"
        // included, falls to getString.
        if(retType.equals("boolean"))
            output = JDBCStatement.getBoolean(callstmt,pos,global);
        else if(retType.equals("byte"))
            output = JDBCStatement.getByte(callstmt,pos,global);
        else if(retType.equals("bytes"))
            output = JDBCStatement.getBytes(callstmt,pos,global);
        else if(retType.equals("Date"))
            output = JDBCStatement.getDate(callstmt,pos,global);
        else if(retType.equals("double"))
            output = JDBCStatement.getDouble(callstmt,pos,global);
        else if(retType.equals("float"))
            output = JDBCStatement.getFloat(callstmt,pos,global);
        else if(retType.equals("int"))
            output = JDBCStatement.getInt(callstmt,pos,global);
        else if(retType.equals("long"))
            output = JDBCStatement.getLong(callstmt,pos,global);
        else if(retType.equals("BigDecimal"))
            output = JDBCStatement.getBigDecimal(callstmt,pos,global);
        else if(retType.equals("Object"))
            output = JDBCStatement.getObject(callstmt,pos,global);
        else if(retType.equals("short"))
            output = JDBCStatement.getShort(callstmt,pos,global);
        else if(retType.equals("Time"))
            output = JDBCStatement.getTime(callstmt,pos,global);
        else if(retType.equals("Timestamp"))
            output = JDBCStatement.getTimestamp(callstmt,pos,global);
        else
            output = JDBCStatement.getString(callstmt,pos,global);

        // Example: when getInt fails it returns null, so the area shows the word null.
        value.setText(String.valueOf(output));
    }

    public void update(Observable observer,Object arg) {
        // Exact class names are compared, so a subclass of NFWindowCB or NFTransient would not
        // match and its presses would be ignored.
        if(observer.getClass().getName().equals("NFWindowCB") &&
           arg.getClass().getName().equals("NFTransient")) {
            NFTransient lnft = (NFTransient) arg;

            if(lnft.getTitle().equals(GETOUTPARAM)) {
                // 1 = Get, 2 = Close (apply button)
                if(lnft.getWhich() == 1) {
                    getValue();
                }
                else if(lnft.getWhich() == 2) {
                    // Close only hides the window; the statement and this panel remain, so show
                    // can bring it back with the last value still shown.
                    lnft.hide();
                }
            }
        }
    }

    /**
     * hide and show act on the wrapping window, not on this panel itself.
     */
    public void hide() {
        topLevel.hide();
    }

    public void show() {
        topLevel.show();
    }
}
