import java.awt.Color;
import java.util.Observable;
import java.util.Observer;

/**
 * Contains the code for MDBasePanel class. This is a base dialog panel
 * with catalog, schema and table entry fields.
 */

class MDBasePanel extends Observable implements Observer {

	protected NFTransient topLevel;
	protected JDBCGlobal global;
	protected JDBCConfig config;
	protected SimpleForm sf;
	protected String title;
	protected String field1;
	protected String field2;
	protected String field3;

	private Color panelBG;
	private Color textFG;
	private Color panelFG;
	private Color textBG;; 

	/**
	 * Constructor for this class
	 * @param global - global object used for all 	 
	 *                  configuration information
	 * @param observer -  object that will respond to updates
	 * @param title  - title of dialog window     
	 * @param f1  - name of first data entry field
	 * @param f2  - name of second data entry field
	 * @param f3 - name of third data entry field
	 */public MDBasePanel(JDBCGlobal global, Observer observer, String title,
			String f1, String f2, String f3) {

		// Config is read first because the color choices below depend on it, and both build steps
		// use those colors.
		config = global.getConfig();
		this.global = global;
		this.title = title;
		this.field1 = f1;
		this.field2 = f2;
		this.field3 = f3;

		//set up observer
		addObserver(observer);

		//set up colors
		if (config.getString("HighlightBorder").equals("YES"))
			panelBG = config.getColor("ConnectionColor");
		else
			panelBG = config.getColor("Background");
		panelFG = config.getColor("Foreground");
		if (config.getString("HighlightText").equals("YES"))
			textFG = config.getColor("ConnectionColor");
		else
			textFG = config.getColor("TextColor");

		textBG = config.getColor("TextBackground");

		// The panel must exist before the shell, since the shell wraps sf.
		buildPanel();
		buildShell();

	}

	/**
	 * Builds panel part of dialog
	 */public SimpleForm buildPanel() {
		sf = new SimpleForm(5, 1);

		sf.setColors(panelBG, panelFG, textBG, textFG);
		sf.setFonts(config.getFont("LabelFont"), config.getFont("TextFont"));

		// These keys are the ones getCatalog, getSchema and getTable read back, so they must stay
		// in step.
		sf.addEntry("catalogname", field1, 20);
		sf.addEntry("schemaname", field2, 20);
		sf.addEntry("tablename", field3, 20);

		return sf;
	}

	/**
	 * Builds transient window shell
	 * @see NFTransient
	 */public void buildShell() {
		topLevel = new NFTransient(this, sf);

		topLevel.setBackground(panelBG);
		topLevel.setForeground(panelFG);
		topLevel.setTitle(title);
		topLevel.setUserData(sf);

		topLevel.setOKString("Ok");
		topLevel.setApplyString("Close");
		topLevel.showCancelButton(false);
		topLevel.setColors(panelBG, panelFG);
		topLevel.setFonts(config.getFont("ButtonFont"));
	}

	/**
	 * Handles latest update to the observer. Additionally, it checks
	 * back to determine, (in reference to a call-back-to-me form), whether the
	 * incoming call was from this present object
	 * @param Observable o - instance of the observable
	 * @param Object arg  - instance of the argument
	 */public void update(Observable o, Object arg) {

		NFTransient t;
		// Matches exact class names, so a subclass of NFWindowCB or NFTransient is ignored.
		if (o.getClass().getName().equals("NFWindowCB")
				&& arg.getClass().getName().equals("NFTransient")) { // get the
			//source object
			t = (NFTransient) arg;

			//check title to ensure it is my own
			if (t.getTitle().equals(title)) { // take action
				if (t.getWhich() == 2) { // close
					t.hide();
				} else if (t.getWhich() == 1) { // tell observers that
					// ok was pressed
					setChanged();
					// Observers get the title as the argument, which tells them which dialog's OK
					// was pressed.
					notifyObservers(title);
					t.hide(); // close
				}
			}
		}
	}

	public String getCatalog() {
		String catalog = sf.getField("catalogname");
		return (catalog);
	}

	public String getSchema() {
		String schema = sf.getField("schemaname");
		return (schema);
	}

	public String getTable() {
		String table = sf.getField("tablename");
		return (table);
	}

	/**
	 * hides dialog
	 */public void hide() {
		topLevel.hide();
	}

	/**
	 * Shows dialog
	 * @param t - title of dialog to show
	 */public void show(String t) {
		// The stored title changes too, so update() accepts events from the renamed window.
		title = t;
		topLevel.setTitle(title);
		topLevel.show();
	}

}
