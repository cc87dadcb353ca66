/*
 * Draws one fixed line of text on a canvas, sized from the current font's metrics so that a row
 * layout can stack these rows into a column.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Internal class that draws a single line of text for LabelPanels.
 * @see NFLabelPanel
 */

class NFLabelRow extends Canvas {

	private String str;

	public NFLabelRow(String s, Font f) {
		str = s;
		if (f != null) setFont(f);
	}

	public Dimension preferredSize() {
		return preferredSize(getGraphics());
	}

	public Dimension preferredSize(Graphics g) {
		// getGraphics returns null until the component is displayable, so the default canvas size
		// is used until then.
		if (g == null) return super.preferredSize();
		FontMetrics fm = g.getFontMetrics(g.getFont());
		Dimension d = new Dimension(0,0);
		d.width = fm.stringWidth(str)+4;
		d.height = fm.getHeight();
		return d;
	}

	public String getText() {
		return str;
	}

    public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics(g.getFont());
		int x = 0;
		// Drawing at the ascent puts the top of the text at y=0.
		g.drawString(str,x,fm.getAscent());
	}
	
}
