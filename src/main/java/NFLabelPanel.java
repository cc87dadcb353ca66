import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Panel;
import java.util.StringTokenizer;

/**
 * LabelPanel displays labels in a column.  Each line is a separate label and
 * the panel can be written to like a TextField.
 * @see NFRowLayout
 * @see NFLabelRow
 */

public class NFLabelPanel extends Panel {

  private Font font;
  private int gap;
  private int margin = 5;
  /**
   * Field initializers run in order, so the layout gets margin 5 and gap 0; later calls to setGap
   * and setMargin push new values into it.
   */
  private NFRowLayout layout = new NFRowLayout(gap,margin);

/**
 * Constructor.
 */public NFLabelPanel() {
    setLayout(layout);
  }

/**
 * Constructor for NFLabelPanel.
 * @param g gap between lines
 * @param bg background color
 * @param fg foreground color
 */public NFLabelPanel(int g, Color bg, Color fg) {
	this();
	setGap(g);
	setColors(bg,fg);
}

/**
 * Set margin size
 * @param m margin size
 */public void setMargin(int m) {
	margin = m;
	layout.setMargin(margin);
}

/**
 * Set gap
 * @param g gap size
 */public void setGap(int g) {
	gap = g;
	layout.setGap(g);
}

/**
 * Set background/foreground colors
 * @param bc background color
 * @param fc foreground color
 */public void setColors(Color bc, Color fc) {
	setBackground(bc);
	setForeground(fc);
}

/**
 * Set font for text changes
 * @param f font to be used for subsequent text
 */public void setFont(Font f) {
	// Only rows added after this call use the font; existing rows and the panel's own font are
	// unchanged.
	font = f;
}

/**
 * Clear all text from the display panel
 */public void clear() {
	removeAll();
}

/**
 * Add some text to the display
 * @param c layout specifier (see NFRowLayout)
 * @param s text string
 */public void addText(String c, String s) {
	// Null or empty text still adds one blank row.
	if (s == null || s.length() < 1) {
		add(c, new NFLabelRow("",font));
		return;
	}

	// Delimiters come back as tokens. A newline right after text is skipped, and any other newline
	// becomes a blank row. For example, "a\n\nb" gives rows a, "", b, which getText joins back to
	// "a\n\nb".
	StringTokenizer st = new StringTokenizer(s, "\n", true);
	String w;
	while (st.hasMoreTokens()) {
		w = st.nextToken();
		if (w.equals("\n")) add(c,new NFLabelRow("",font));
		else {
			add(c,new NFLabelRow(w,font));
			if (st.hasMoreTokens()) st.nextToken();
		}
	}
}

/**
 * Get text contents
 * @return string holding text
 */public String getText() {
	Component c[] = getComponents();
	StringBuffer sb = new StringBuffer();
	for (int i=0; i<c.length; i++) {
		if (i > 0) sb.append('\n');
		// Every child must be an NFLabelRow, as addText adds, or this cast throws.
		sb.append(((NFLabelRow)c[i]).getText());
	}
	return sb.toString();
}

}
