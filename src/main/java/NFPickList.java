/*
 * Builds a panel with a list label, a ten-row single-choice list, a selection label and a
 * 30-column text field, stacked in one GridBag column. buildShell then wraps the panel in an
 * NFTransient window with an OK button. Picking an entry copies it into the text field. Acting on
 * the list, or an OK report from the window, sends this panel through the NFWindowCB to the
 * observer given to the constructor. The constructor builds the shell, so setTitle, show, hide,
 * setFonts and setColors can use it right away.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Observable;
import java.util.Observer;

public class NFPickList extends Panel implements Observer
{
    private Label label;
    private Label selectionLabel;
    private List list;
    private TextField selection;
    private String listLabel = "List Items";
    private String selectionLabelStr = "Selection";
    private String title = "Pick List";
    private int which = 1;

    private Panel flowPanel, buttonPanel;
    private NFTransient topLevel;
    private Observer observer;

    private NFWindowCB wcb;

    public NFPickList(Observer obs)
    {
	observer = obs;
	// The panel is filled before buildShell hands it to NFTransient, so the window gets the
	// finished content.
	buildPanel();
	buildShell();

	wcb = new NFWindowCB();
	wcb.addObserver(obs);
    }

    public void buildPanel()
    {
	buttonPanel = new Panel();
	flowPanel = new Panel();
	GridBagLayout gb = new GridBagLayout();
	final GridBagConstraints gbc = new GridBagConstraints();
	setLayout(gb);

	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weightx = 1.0;

	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.BOTH;
	label = new Label(listLabel);
	gb.setConstraints(label, gbc);
	add(label);

	// From here each row gets vertical weight, so the list row can grow with the window.
	gbc.weighty = 1.0;
	gbc.gridy++;
	// Ten visible rows; false allows only one selected item at a time.
	list = new List(10, false);
	gb.setConstraints(list, gbc);
	add(list);

	gbc.gridy++;
	gbc.weightx = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.BOTH;
	selectionLabel = new Label(selectionLabelStr);
	gb.setConstraints(selectionLabel, gbc);
	add(selectionLabel);

	gbc.weightx = 1.0;
	gbc.gridy++;
	// Weight is reset so the text field keeps its own height and does not stretch.
	gbc.weighty = 0;
	selection = new TextField(30);
	gb.setConstraints(selection, gbc);
	add(selection);
    }

    public void setTitle(String s)
    {
	title = s;
	topLevel.setTitle(s);
    }
    public void setSelectionLabel(String s)
    {
	selectionLabelStr = s;
	selectionLabel.setText(s);
    }

    public void show()
    {
	topLevel.show();
    }

    public void hide()
    {
	topLevel.hide();
    }

    public void addItem(String s)
    {
	list.addItem(s);
    }

    public void clear()
    {
	list.clear();
    }

    public void selectionEditable(boolean val)
    { selection.setEditable(val); }

    public boolean action(Event e, Object what)
    {
	// An AWT List raises an action on a double-click or Enter, not on a plain click, so only that
	// forwards this panel to the observer.
	if(e.target == list) wcb.sendUpdate(this);
	return super.action(e, what);
    }

    public boolean handleEvent(Event ev)
    {
	// LIST_SELECT fires on a single click, so the text field mirrors the current pick before any
	// action is sent.
	if(ev.id == Event.LIST_SELECT)
	    selection.setText(list.getSelectedItem());
	return super.handleEvent(ev);
    }

    public void setFonts(Font main, Font other, Font other1)
    {
	selection.setFont(main);
	list.setFont(main);
	label.setFont(main);
	topLevel.setFonts(other);
	selectionLabel.setFont(other1);
    }

    public void setColors(Color background, Color foreground,
			  Color fieldBG, Color fieldFG)
    {
	flowPanel.setBackground(background);
	buttonPanel.setBackground(background);
	topLevel.setBackground(background);
	flowPanel.setForeground(foreground);
	buttonPanel.setForeground(foreground);
	topLevel.setColors(background, foreground);
	// The list and selection field take fieldBG as background and fieldFG as foreground.
	list.setBackground(fieldBG);
	list.setForeground(fieldFG);
	selection.setBackground(fieldBG);
	selection.setForeground(fieldFG);
    }

    public void buildShell()
    {
	topLevel = new NFTransient(this, this);
	topLevel.setTitle(title);
	topLevel.setUserData(this);
	// The second button is labelled "Cancel" through the apply slot, while the separate cancel
	// button is hidden below.
	topLevel.setOKString("OK");
	topLevel.setApplyString("Cancel");
	topLevel.showCancelButton(false);
    }

    /**
     * Returns the list's selected item, not the text field's contents, so edits typed into an
     * editable field are not returned here.
     */
    public String getValue()
    { return list.getSelectedItem(); }
    public String getTitle()
    { return title; }

    public void update(Observable ob, Object what)
    {
	// Both checks compare exact class names, so a subclass of either class is ignored.
	if(!ob.getClass().getName().equals("NFWindowCB")) return;
	if(!what.getClass().getName().equals("NFTransient")) return;
	NFTransient t = (NFTransient)what;
	// A report of 2 only hides the window; a report of 1 passes this panel on to the observer; any
	// other value does nothing.
	if(t.getWhich() == 2)
	    {
		t.hide();
		return;
	    }
	if(t.getWhich() == 1)
	    wcb.sendUpdate(this);
    }
}
