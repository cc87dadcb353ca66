/*
 * Shows a panel for reading and changing four properties of one JDBC connection: auto commit, read
 * only, catalog name and transaction isolation. The panel sits inside an NFTransient window whose
 * buttons come back through update, which hides the window, runs get or runs set. get asks
 * JDBCConnection.getProps for a caret-delimited string and copies its four fields into the
 * widgets. set builds a string in the same field order from the widgets and hands it to
 * JDBCConnection.setProps, so both methods depend on that shared layout.
 */
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.sql.Connection;
import java.util.Observable;
import java.util.Observer;

class ConnectionProperties extends Panel implements Observer{

  private Checkbox autoCommit = new Checkbox();
  private Checkbox isReadOnly = new Checkbox();
  private TextField catalogName = new TextField (20);
  private Choice transIsolation = new Choice();

  private Label aoLabel = new Label("Auto Commit:", Label.RIGHT);
  private Label irLabel = new Label ("Read Only:", Label.RIGHT);
  private Label cnLabel = new Label("Catalog Name:", Label.RIGHT);
  private Label tiLabel = new Label ("Transaction Isolation:", Label.RIGHT);

  private Connection con;
  private NFHistoryText outputText;
  private NFHistoryText codeText;
  private NFTransient topLevel;
  private JDBCGlobal global;
  private JDBCConfig config;

  /**
   * Field separator for the property strings that get reads and set builds.
   */
  String DL = "^";

  /**
   * Item texts of the transIsolation choice; get selects by these exact strings and set compares
   * against them, so a changed text changes the item, the selection and the lookup together.
   */
  private String TRANSACTION_NONE = "TRANSACTION_NONE" ;
  private String TRANSACTION_READ_COMMITTED = "TRANSACTION_COMMITTED";
  private String TRANSACTION_READ_UNCOMMITTED = "TRANSACTION_READ_UNCOMMITTED";
  private String TRANSACTION_REPEATABLE_READ = "TRANSACTION_REPEATABLE_READ";
  private String TRANSACTION_SERIALIZABLE = "TRANSACTION_SERIALIZABLE";
  private static final String CONNPROPS = "Connection Properties";

  ConnectionProperties (Connection incomingCon, 
			NFHistoryText outputText,
			NFHistoryText codeText,
			JDBCGlobal global)
  {
    con = incomingCon;
    this.outputText = outputText;
    this.codeText = codeText;
    // config must be assigned before buildPanel runs, since buildPanel reads its colors and fonts.
    config = global.getConfig();
    this.global = global;
    buildPanel();

    topLevel = new NFTransient (this, this);
    Color bgc, crc;
    // With HighlightBorder set to exactly YES the window takes ConnectionColor as its background;
    // any other value, including lowercase yes, uses Background.
    if (config.getString("HighlightBorder").equals("YES")) {
      bgc = config.getColor("ConnectionColor");
    } else {
      bgc = config.getColor("Background");
    }

    crc = config.getColor("Foreground");

    topLevel.setColors (bgc, crc);
    topLevel.setFonts (config.getFont("ButtonFont"));
    topLevel.setTitle (CONNPROPS);
    topLevel.setUserData (this);
    // update treats button 1 as get, button 3 as hide and any other button as set.
    topLevel.setOKString ("Get");
    topLevel.setApplyString ("Set");
    topLevel.setCancelString ("Close");

  }

  private void buildPanel() {
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    Insets insets = new Insets (5, 5, 5, 5);

    catalogName.setBackground (config.getColor("TextBackground"));
    catalogName.setForeground (config.getColor("TextColor"));
    catalogName.setFont (config.getFont("TextFont"));

    transIsolation.setBackground (config.getColor ("TextBackground"));
    transIsolation.setForeground (config.getColor ("TextColor"));
    transIsolation.setFont (config.getFont ("TextFont"));
    this.setFont (config.getFont ("LabelFont"));

    // populate the transIsolation choice
    transIsolation.addItem (TRANSACTION_NONE);
    transIsolation.addItem (TRANSACTION_READ_COMMITTED);
    transIsolation.addItem (TRANSACTION_READ_UNCOMMITTED);
    transIsolation.addItem (TRANSACTION_REPEATABLE_READ);
    transIsolation.addItem (TRANSACTION_SERIALIZABLE);

    this.setLayout (layout);

    // set up and add the labels and fields

    // auto commit
    constraints.anchor = GridBagConstraints.NORTHWEST;
    // One constraints object is reused for every cell; GridBagLayout keeps its own copy at each
    // setConstraints call, so later edits leave components already placed unchanged.
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.insets = insets;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;

    layout.setConstraints (aoLabel, constraints);
    add (aoLabel);
    constraints.gridx = 1;
    layout.setConstraints (autoCommit, constraints);
    add (autoCommit);


    // read only
    constraints.gridy ++;
    constraints.gridx = 0;
    layout.setConstraints (irLabel, constraints);
    add (irLabel);
    constraints.gridx = 1;
    layout.setConstraints (isReadOnly, constraints);
    add (isReadOnly);

    // catalog name
    constraints.gridy++;
    constraints.gridx = 0;
    constraints.gridwidth = 1;
    constraints.weightx = 0.0;
    layout.setConstraints (cnLabel, constraints);
    add (cnLabel);
    constraints.gridx = 1;
    // Only the catalog field has horizontal weight, so it takes any extra width while the labels
    // keep their preferred size.
    constraints.weightx = 1.0;
    layout.setConstraints (catalogName, constraints);
    add (catalogName);

    // transaction isolation
    constraints.gridy++;
    constraints.gridx = 0;
    // A row's weight is the largest weighty among its cells, so the label alone gives this last
    // row all spare height, keeping the rows above packed at the top.
    constraints.weighty = 1.0;
    constraints.weightx = 0.0;
    layout.setConstraints (tiLabel, constraints);
    add (tiLabel);
    constraints.gridx = 1;
    constraints.weighty = 0.0;
    layout.setConstraints (transIsolation, constraints);
    add (transIsolation);

  }


  /**
   * Copies the property string into the widgets field by field; fields handled before a failure
   * keep their new values.
   */
  public void get() {
    String str = JDBCConnection.getProps (con, global);
    if (str == null) return;
    try {
      // The caret is escaped because split takes a regular expression, and limit -1 keeps trailing
      // empty fields, so "true^false^^2" yields four entries with an empty catalog.
      String[] st = str.split ("\\" + DL, -1);
      String bool = st[0];

      boolean boolFromStr = bool.equals ("true");
      autoCommit.setState (boolFromStr);

      bool = st[1];
      boolFromStr = bool.equals ("true");
      isReadOnly.setState (boolFromStr);

      // Empty fields are kept, so an empty catalog name stays in its own slot.
      String catalogStr = st[2];
      catalogName.setText (catalogStr);
	
      String trans = st[3];
      // A non-numeric fourth field throws NumberFormatException here and is reported by the catch
      // below.
      int transInt = Integer.parseInt (trans);
		
      // Cases follow the java.sql.Connection constants (0, 1, 2, 4, 8); any other number leaves
      // the current selection unchanged.
      switch (transInt) {

      case 2:
	transIsolation.select (TRANSACTION_READ_COMMITTED); break;
      case 8:
	transIsolation.select (TRANSACTION_SERIALIZABLE); break;
      case 4:
	transIsolation.select (TRANSACTION_REPEATABLE_READ); break;
      case 1:
	transIsolation.select (TRANSACTION_READ_UNCOMMITTED); break;
      case 0:
	transIsolation.select (TRANSACTION_NONE); break;
      }

    } // end of try
    catch (Exception ex) {
      outputText.appendText ("get: Error prop string improperly formatted!");
    }
   
  }

  /**
   * Builds the property string in the same field order that get reads and passes it to
   * JDBCConnection.setProps.
   */
  public void set() {
    // build string to pass to JDBCConnection

    // check against stored names to get the int
    String selectedTransaction = transIsolation.getSelectedItem();
    int trans;
    if (selectedTransaction.equals (TRANSACTION_NONE)) {
      trans = Connection.TRANSACTION_NONE;
    } else if (selectedTransaction.equals (TRANSACTION_READ_COMMITTED)) {
      trans = Connection.TRANSACTION_READ_COMMITTED; 
    } else if (selectedTransaction.equals (TRANSACTION_READ_UNCOMMITTED)) {
      trans = Connection.TRANSACTION_READ_UNCOMMITTED;
    } else if (selectedTransaction.equals (TRANSACTION_REPEATABLE_READ)) {
      trans = Connection.TRANSACTION_REPEATABLE_READ;
    } else { // must be (selectedTransaction.equals (TRANSACTION_SERIALIZABLE)) 
      trans = Connection.TRANSACTION_SERIALIZABLE;
    }

    // pass in auto commit bit, isreadonly bit
    // catalog name, transaction type
    String propStr = new String (
             autoCommit.getState() + DL
             + isReadOnly.getState() + DL
             + catalogName.getText() + DL
             + trans);

    // With auto commit off, read only on, catalog "cat" and serializable, propStr is
    // "false^true^cat^8"; the catalog text goes in as typed, so a caret in it adds a field.
    JDBCConnection.setProps (con, propStr, global);
  }


  /**
   * Reacts only when an NFWindowCB reports an NFTransient, compared by class name.
   */
  public void update (Observable window, Object userData)
  {
    // get the button press
    if (window.getClass().getName().equals ("NFWindowCB") &&
        userData.getClass().getName().equals ("NFTransient")) {
      NFTransient lnft = (NFTransient) userData;
      // Without braces each else belongs to the inner if, so nothing runs unless the title
      // matches.
      if (lnft.getTitle().equals (CONNPROPS)) 
   	    if (lnft.getWhich() == 3) 
      		lnft.hide();
   	    else if (lnft.getWhich() == 1) 
		get();
	    else
		set();
    }

  }

  /**
   * Hiding or showing the panel also hides or shows its surrounding window.
   */
  public void hide() {
    super.hide();
    topLevel.hide();
  }
 
  public void show() {
    super.show();
    topLevel.show();
  }


}
