import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.Hashtable;

/**
  * This implements a LayoutManager which will layout
  * items in a single column, each at its preferred size,
  * and uses the name each component was added with to
  * justify it horizontally.
  */

public class NFRowLayout implements LayoutManager {
    /**
     * The gap is added after every component, including the last, so the preferred height carries
     * one trailing gap.
     */
    private int gap;		// vertical gap between components
    private int margin = 5;	// margin around the components

    // keep track of the "justification" of each component (null means left)

    private Hashtable justs = new Hashtable();

    public NFRowLayout(int gap, int margin) {
	this.gap = gap;
	this.margin = margin;
    }

    public void setGap(int amt)
    {
	gap = amt;
    }

    public void setMargin(int amt)
    {
	margin = amt;
    }

    /**
     * Adds the named component to the layout.  The "name"
     * is interpreted as the justification ("Left", "Right",
     * "Center") of the component in the row.
     */

    public void addLayoutComponent(String name, Component comp) {
	justs.put(comp, name);
    }

    /**
     * Removes the indicated component from the layout
     */

    public void removeLayoutComponent(Component comp) {
	// Only the justification entry is dropped; components without an entry lay out at the left.
	justs.remove(comp);
    }

    /**
     * Returns the minimum dimension for this layout
     */

    public Dimension minimumLayoutSize(Container target) {
	// Minimum equals preferred, because components are always placed at their preferred size and
	// never shrunk.
	return preferredLayoutSize(target);
    }

    /**
     * Returns the preferred dimension for this layout
     */

    public Dimension preferredLayoutSize(Container target) {
	Dimension dim = new Dimension(0, 0);

	Component comps[] = target.getComponents();

	for (int i = 0 ; i < comps.length ; i++) {
	    Dimension cd = comps[i].preferredSize();
	    if (cd.width > dim.width) dim.width = cd.width;
	    dim.height += cd.height + gap;
	}

	// Width is the widest preferred width plus both margins; for widths 40 and 60 with margin 5,
	// it is 70.
	dim.width += (2 * margin);
	dim.height += (2 * margin);

	return dim;
    }

    /*
     * Lays out the components from top to bottom at their
     * preferred sizes, justified within the container's width
     */

    public void layoutContainer(Container target) {
	Dimension csize = target.size();

	// get list of components

	Component comps[] = target.getComponents();

	// starting margins
	int y, x;
	int i;

	y = margin;
	for (i = 0 ; i < comps.length ; i++) {

	    // compute component position and size

	    Dimension cd = comps[i].preferredSize();
	    String just = (String)justs.get(comps[i]);
	    if(just == null || just.equals("Left"))
		x = margin;
	    else if(just.equals("Center"))
		x = (csize.width - cd.width) / 2;
	    else if(just.equals("Right"))
		x = (csize.width - cd.width) - margin;
	    else x = margin;	// default is left
	    // A component wider than the container would get a negative or small x; it is clamped to
	    // the left margin instead, so it overflows on the right.
	    if(x < margin)
		x = margin;

	    // reshape current component

	    comps[i].reshape(	x, y,
				cd.width, cd.height);
	    // Components stack downward without regard to container height; any beyond the bottom are
	    // placed off view.
	    y += cd.height + gap;
	}
    } // layoutContainer
} // NFRowLayout
