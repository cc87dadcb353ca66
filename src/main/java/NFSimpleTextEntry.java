/*
 * Opens a separate frame with a prompt label and a 30-column text field on one row, and up to
 * three buttons centred below them. The frame opens 30 pixels right of and below the parent
 * frame's corner. Each action event records the button number, passes the frame to the observer
 * through NFWindowCB, and hides the frame. The observer can then read getValue and getWhich.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.util.Observer;

/**
 * This class is intended to allow a simple text entry
 * and up to three buttons. Pressing a button notifies
 * the observer and hides the frame.
 */


public class NFSimpleTextEntry extends Frame {
    private NFWindowCB wcb = new NFWindowCB();
    private TextField tf;
    /**
     * Stays -1 until a button is pressed, and keeps the last value across later shows.
     */
    private int which = -1;
    private Button but1, but2, but3;
    private String title;
    private Panel buttonPanel = new Panel();
    private Panel flowPanel = new Panel();

    public NFSimpleTextEntry(	
	Frame f,
	Observer callBack,
	String frameTitle,
	String label,
	String curText,
	String but1Text,
	String but2Text,
	String but3Text) {

	// The parent frame is read at once, so f must not be null.
	Rectangle r = f.bounds();
	move(r.x + 30, r.y + 30);	// put "a bit away"

	GridBagConstraints gbc = new GridBagConstraints();
	GridBagLayout gb = new GridBagLayout();

	wcb.addObserver(callBack);
	setTitle(frameTitle);
	setLayout(gb);

	Label l = new Label(label, Label.LEFT);

	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.anchor = GridBagConstraints.NORTHEAST;
	gb.setConstraints(l, gbc);
	add(l);

	// text entry

	tf = new TextField(30);

	// current value

	if(curText != null)
	    tf.setText(curText);

	gbc.gridx = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gb.setConstraints(tf, gbc);
	add(tf);

	// One row of equal-width cells with 5-pixel gaps; buttons whose text is null are left out, and
	// their fields stay null.
	GridLayout grid = new GridLayout(1, 3, 5, 5);
	buttonPanel.setLayout(grid);

	if(but1Text != null)
	    {
		but1 = new Button(but1Text);
		buttonPanel.add(but1);
	    }

	if(but2Text != null)
	    {
		but2 = new Button(but2Text);
		buttonPanel.add(but2);
	    }

	if(but3Text != null)
	    {
		but3 = new Button(but3Text);
		buttonPanel.add(but3);
	    }

	// The button row spans both columns and has no vertical weight, so the text row takes any
	// extra height.
	gbc.gridy++;
	gbc.gridx = 0;
	gbc.gridwidth = 2;
	gbc.weightx = 1.0;
	gbc.weighty = 0.0; // bottom
	// FlowLayout keeps the button panel at its preferred size and centres it.
	flowPanel.setLayout(new FlowLayout());
	flowPanel.add(buttonPanel);
	gb.setConstraints(flowPanel, gbc);
	add(flowPanel);
    }

    public boolean action(Event ev, Object what)
    {
	if(ev.id == Event.ACTION_EVENT) {
		// An action from the text field, such as pressing Enter, matches no button, so which keeps
		// its previous value but the observer is still notified.
		if(ev.target == but1)
		    which = 1;
		else if(ev.target == but2)
		    which = 2;
		else if(ev.target == but3)
		    which = 3;
		// The observer is notified before hide, while the frame and its text are still available.
		wcb.sendUpdate(this);
	    hide();
	    return(true);
	}
	return(false);
    }

    /**
     * Return the current value from the text entry.
     */
    public String getValue()
    { return tf.getText(); }

    /**
     * Return the "button number" which called this.
     */
    public int getWhich()
    { return which; }

    /**
     * Return the title of the frame
     */
    public String getTitle()
    { return super.getTitle(); }

    /**
     * Set the fonts in the frame
     */
    public void setFonts(Font mainFont, Font buttonFont, Font frameFont)
    {
		tf.setFont(mainFont);
		// Null checks match the buttons that were never created.
		if(but1 != null) but1.setFont(buttonFont);
		if(but2 != null) but2.setFont(buttonFont);
		if(but3 != null) but3.setFont(buttonFont);
		// The frame font reaches any child without its own font, such as the prompt label.
		setFont(frameFont);
		repaint();
	}

	/**
	 * Set the background and foreground colors
	 */
	public void setColors(Color background, Color foreground,
			      Color fieldColor, Color foreColor)
	{
	    flowPanel.setBackground(background);
	    buttonPanel.setBackground(background);
		flowPanel.setForeground(foreground);
		buttonPanel.setForeground(foreground);
		setBackground(background);
		setForeground(foreground);
		tf.setForeground(foreColor);
		tf.setBackground(fieldColor);
	}
	public void show()
	{
	    // pack sizes the frame to its contents' current preferred sizes, so font changes made
	    // before show take effect.
	    pack();
	    super.show();
	}

	public void hide()
	{ super.hide(); }

}
