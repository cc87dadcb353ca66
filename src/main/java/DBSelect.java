/*
 * Lets the user pick a database and enter a user name and password, then reports the choice to an
 * outside observer. Names come from the comma-separated Databases setting into a list, and
 * selecting one copies it into the editable database field. The panel sits in an NFTransient
 * window; its update hides the window for buttons 1 and 2, and for button 1 also passes this panel
 * through an NFWindowCB to the observer given to the constructor, which can then read the entries
 * with getDBURL, getUserName and getPassword.
 */
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

class DBSelect extends java.awt.Panel implements Observer {
  /**
   * Ten visible rows, single selection.
   */
  private List DBList  = new List(10, false);
  private TextField dbURL  = new TextField(30);
  private NFTextField name = new NFTextField(30);
  private NFTextField password = new NFTextField(30);

  private Label liLabel = new Label ("Defined Databases");
  private Label dbLabel = new Label ("Database:", Label.RIGHT);
  private Label unLabel = new Label ("User Name:", Label.RIGHT);
  private Label upLabel = new Label ("Password:", Label.RIGHT);


  private JDBCConfig config;
  private JDBCGlobal global;
  private NFTransient topLevel;
  private NFWindowCB wcb;

  private static String SELECTDB = "Select A Database";

  /**
   * Lays out nothing and leaves config, global, topLevel and wcb null.
   */
  DBSelect () {

  }


  /**
   * obs is notified through wcb only when the Connect button is pressed.
   */
  DBSelect (JDBCGlobal global, Observer obs) {
    this.global = global;
    config = global.getConfig();

    buildPanel();
    loadDBNames ();

    // create a new top level window with the panel as its interior
    topLevel = new NFTransient (this, this);
    topLevel.setColors (config.getColor ("Background"),
			config.getColor ("Foreground"));
    topLevel.setFonts (config.getFont ("ButtonFont"));
    topLevel.setTitle (SELECTDB);
    topLevel.setUserData (this);

    // set the button strings
    topLevel.setOKString ("Connect");
    // The Apply button acts as Cancel and the third button is hidden, so update handles only
    // buttons 1 and 2.
    topLevel.setApplyString ("Cancel");
    topLevel.showCancelButton (false);

    // set up the window callback for getting data back
    wcb = new NFWindowCB();
    wcb.addObserver (obs);
    
  }

  private void buildPanel () {
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();

    Insets insets = new Insets (5, 5, 5, 5);

    // mask the user password input
    password.setPassword (true);

    // User name and password keep the case the user types.
    name.makeUpperCase (false);
    password.makeUpperCase (false);

    this.setLayout (layout);


    liLabel.setFont (config.getFont ("TextFont"));
    DBList.setFont (config.getFont ("TextFont"));
    setFont (config.getFont ("LabelFont"));
    setBackground (config.getColor ("Background"));
    setForeground (config.getColor ("Foreground"));

    dbURL.setBackground (config.getColor("TextBackground"));
    dbURL.setForeground (config.getColor("TextColor"));
    dbURL.setFont (config.getFont("TextFont"));

    name.setBackground (config.getColor("TextBackground"));
    name.setForeground (config.getColor("TextColor"));
    name.setFont (config.getFont ("TextFont"));

    password.setBackground (config.getColor("TextBackground"));
    password.setForeground (config.getColor("TextColor"));
    password.setFont (config.getFont ("TextFont"));

    DBList.setBackground (config.getColor ("TextBackground"));
    DBList.setForeground (config.getColor ("TextColor"));
    
    this.setLayout (layout);

    // list label and list span the full width
    constraints.anchor = GridBagConstraints.SOUTHWEST;
    // The heading row and the list take the whole grid width; the rows below use two columns.
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.insets = new Insets (0, 0, 0, 0);
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.ipadx = 0;
    constraints.ipady = 0;
    layout.setConstraints (liLabel, constraints);
    add (liLabel);

    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets (0, 5, 0, 5);  

    constraints.gridy++;
    constraints.weightx = 1.0;
    // The list is the only cell with vertical weight, so it takes all spare height.
    constraints.weighty = 1.0;
    layout.setConstraints (DBList, constraints);
    add (DBList);



    // add the label and field
    constraints.gridx = 0;
    constraints.gridy++;
    constraints.gridwidth = 1;

    constraints.insets = insets;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.NORTHEAST;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    layout.setConstraints (dbLabel, constraints);
    add (dbLabel);

    constraints.gridx = 1;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    layout.setConstraints (dbURL, constraints);
    add (dbURL);

    // name label and text field
    constraints.gridy = constraints.gridy + 1;
    constraints.gridx = 0;
    // Column weight is the largest weightx in that column, so this 0.3 lets the label column share
    // spare width even though the other labels use 0.0.
    constraints.weightx = 0.3;
    constraints.anchor = GridBagConstraints.NORTHEAST;

    layout.setConstraints (unLabel, constraints);
    add (unLabel);

    constraints.gridx = 1;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    layout.setConstraints (name, constraints);
    add (name);


    // password label and text field
    constraints.gridy = constraints.gridy + 1;
    constraints.gridx = 0;
    constraints.weightx = 0.0;
    constraints.anchor = GridBagConstraints.NORTHEAST;
    layout.setConstraints (upLabel, constraints);
    add (upLabel);
    
    constraints.gridx = 1;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    layout.setConstraints (password, constraints);
    add (password);


  }


  /**
   * Appends each name to the list; StringTokenizer skips empty tokens, so "a,,b" adds a and b, and
   * a second call without clearList repeats them.
   */
  public void loadDBNames () {
    StringTokenizer st;

    try {
      // A missing setting makes this throw; the message is printed and the list keeps any earlier
      // items.
      st  = new StringTokenizer(config.getString("Databases"), ",");

      while (st.hasMoreTokens()) {
        String elt = st.nextToken();
        DBList.addItem (elt);
      }
    } catch (Exception e) {
      System.out.println ("No DB Names To Load");
    }



    // set up the text string for the edit field
    if (DBList.countItems() > 0) {
      // Preselects the first name and puts it in the edit field so the form starts filled.
      DBList.select(0);
      String tLower = DBList.getItem(0);
      dbURL.setText(tLower);
    }

  }



  /**
   * Empties the list but leaves the database field text as it is.
   */
  public void clearList()
  {
    DBList.clear();
  }


  /**
   * Keeps the database field in step with list selection; typing in the field does not change the
   * list.
   */
  public boolean handleEvent(Event evt)
  {
    if (evt.target == DBList && evt.id == Event.LIST_SELECT)
    {
      String str = DBList.getSelectedItem ();
      dbURL.setText(str);
    }
    
    // The event is always passed on, so selecting an item is not consumed here.
    return super.handleEvent(evt);
  }

  public String getDBURL () {
    return dbURL.getText();
  }

  public String getUserName () {
    return name.getText();
  }

  public String getPassword () {
    return password.getText();
  }


// Observer interface method
  public void update(Observable window, Object userData)
  { 

    
    // Reacts only when an NFWindowCB reports an NFTransient titled SELECTDB.
    if (window.getClass().getName().equals ("NFWindowCB") &&
        userData.getClass().getName().equals ("NFTransient")) {
      
      NFTransient lnft = (NFTransient) userData;

      if (lnft.getTitle().equals (SELECTDB)) {

	// cancel button
	if (lnft.getWhich() == 2) {

  	  // Cancel just closes the window; the observer is not told.
  	  lnft.hide();

	} else if (lnft.getWhich() == 1) {

          lnft.hide();
          // Sends this panel itself, so the observer reads the current field values after the
          // window has closed.
          wcb.sendUpdate (this);
        }
      }
    }
  }

  /**
   * Hiding or showing the panel also hides or shows its surrounding window.
   */
  public void hide () {
    super.hide ();
    topLevel.hide ();
  }

  public void show() {
    super.show();
    topLevel.show();
  }


}
