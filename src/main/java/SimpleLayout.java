/*
 * Positions a container's children as heading/field pairs on a grid: even-indexed components are
 * headings, each followed by its field. getWidths walks the pairs to find the widest heading and
 * field in every column and a total height, which preferredLayoutSize turns into a size and
 * layoutContainer uses to place the components. In ROWS order pairs fill across cols columns
 * before wrapping; in COLS order they fill down nRows rows before moving right. In ROWS order,
 * Blank fields after a field let that field span columns.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.List;
import java.awt.TextArea;

class SimpleLayout implements LayoutManager {
  public static final int LEFT    = 0;
  public static final int CENTER  = 1;
  public static final int RIGHT   = 2;
  public static final int ROWS    = 1;
  public static final int COLS    = 2;

  private int gap;
  private int cols = 1;
  private int justify = LEFT;
  private int order = ROWS;

  SimpleLayout(int order, int gap, int cols, int justify) {
    this.order = order;
    this.gap = gap;
    this.justify = justify;
    // Zero or negative cols keeps the single-column default, so the width arrays always have at
    // least one slot.
    if (cols > 0) this.cols = cols;
  }

  /**
   * Names are ignored; placement depends only on the container's component order, which must
   * alternate heading then field.
   */
  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension minimumLayoutSize(Container target) {
    return preferredLayoutSize(target);
  }

  public Dimension preferredLayoutSize(Container target) {
    int[] labWidths = new int[cols];
    int[] fldWidths = new int[cols];
    Dimension dim = new Dimension(0,0); // will return total
    // getWidths fills both width arrays and returns the height.
    dim.height = getWidths(target.getComponents(),labWidths,fldWidths);
    for (int i=0; i < cols; i++) {
      // Example with gap 5 and two columns of widths 40/100 and 50/120: 150 plus 185 (the second
      // column adds one more gap) gives 335.
      dim.width += labWidths[i] + gap + fldWidths[i] + gap;
      if (i > 0) dim.width += gap; // gap between even cols
    }
    return dim;
  }

  public void layoutContainer(Container target) {
    Dimension dim = target.size();
    int[] labWidths = new int[cols];
    int[] fldWidths = new int[cols];
    Component comps[] = target.getComponents();

    // nRows is pairs divided by cols, rounded up: six components with two columns give nLabs 4 and
    // nRows 2.
    int nLabs   = comps.length / 2 + 1;
    int nRows   = (nLabs + cols - 2) / cols;
    int colDim  = 0;
    int x;      
    int y;    

    for (int i=0; i < cols;  i++) {
      labWidths[i] = 0;
      fldWidths[i] = 0;
    }
    getWidths(comps,labWidths,fldWidths);
    for (int i=0; i < cols; i++) {
      colDim += labWidths[i] + fldWidths[i];
      if (i > 0) colDim += gap;
    }
    y = gap;

    switch (justify) {
      case CENTER:
        x = (dim.width - colDim) / 2;
        break;
      case RIGHT:
        x = dim.width - colDim;
        break;
      case LEFT:
      default:
        x = gap;
    }
    // A form wider than the container is pinned to the left edge rather than starting at a
    // negative x.
    if (x < 0) x = 0;
    int curRow = 0;
    int curCol = 0;
    int rowHt = 0;
    if (order != COLS) {
      int xStart = x;
      for (int i=0; i < comps.length; i+=2) {
        if (curCol >= cols) {
          y += rowHt + gap;
          x = xStart;
          curCol = 0;
          rowHt = 0;
        }
        // Headings are right-aligned against the end of the column's heading width and fields
        // start just after it, each half a gap away from that line.
        int xLab = x + labWidths[curCol];
        int xFld = xLab;

	Component labC = comps[i];
	Dimension labD = labC.preferredSize();
        int xl = xLab - labD.width - gap / 2;
	Component fldC = comps[i+1];
        Dimension fldD = getCompDim(fldC, fldWidths[curCol]);
        int xf = xFld + gap / 2;
        labC.reshape(xl, y, labD.width, labD.height);
        fldC.reshape(xf, y, fldD.width, fldD.height);
        // The row's height is its tallest heading or field, used to drop to the next row.
        if (labD.height > rowHt) rowHt = labD.height;
        if (fldD.height > rowHt) rowHt = fldD.height;
  
        x += labWidths[curCol] + fldWidths[curCol] + gap;
        curCol++;
      }
    } else { // COLS
      // In COLS order y resets to the top for each new column and grows by each pair's taller part
      // plus a gap.
      int xLab = x + labWidths[curCol];
      for (int i=0; i < comps.length; i+=2) {
        // After nRows pairs, move right by this column's field width, the gap and the next
        // column's heading width, and restart at the top.
        if (curRow >= nRows) {
          xLab += fldWidths[curCol] + gap + labWidths[curCol + 1];
          y = gap;
          curRow = 0;
          curCol++;
        }
        int xFld = xLab;

	Component labC = comps[i];
	Dimension labD = labC.preferredSize();
        int xl = xLab - labD.width - gap / 2;
	Component fldC = comps[i+1];
        Dimension fldD = getCompDim(fldC, fldWidths[curCol]);
        int xf = xFld + gap / 2;
        labC.reshape(xl, y, labD.width, labD.height);
        fldC.reshape(xf, y, fldD.width, fldD.height);
        if (labD.height > fldD.height) {
          y += labD.height;
        } else {
          y += fldD.height;
        }
        y += gap;
  
        curRow++;
      }
    }
  }

  /**
   * Only TextArea, List and Label fields are stretched to the column's field width; others keep
   * their preferred width, and nothing is narrowed.
   */
  private Dimension getCompDim(Component comp, int nWid) {
    Dimension dim = comp.preferredSize();
    if (nWid > dim.width) {
      if (comp instanceof TextArea ||
          comp instanceof List ||
          comp instanceof Label) {
        dim.width = nWid;
      }
    }
    return dim;
  }

  /**
   * Returns a height: in ROWS order the sum, over pairs, of the taller of heading and field plus a
   * gap; in COLS order the tallest column computed the same way.
   */
  private int getWidths(Component comps[], int[] labWidths, int[] fldWidths) {
    int nLabs   = comps.length / 2 + 1;
    int nRows   = (nLabs + cols - 2) / cols;
    int curRow = 0;
    int curCol = 0;
    int compDim = 0;
    int dim  = 0;
    int rowDim  = 0;

    if (order != COLS) {
      for (int i=0; i < comps.length; i+=2) {
        if (curCol >= cols) {
          dim += rowDim;
          rowDim = 0;
          curCol = 0;
        }
	Component labC = comps[i];
	Dimension labD = labC.preferredSize();
	Component fldC = comps[i+1];
	Dimension fldD = fldC.preferredSize();

	if (labD.width > labWidths[curCol]) labWidths[curCol] = labD.width;
        // if this field is used for column spanning, then don't use
        // its width for column sizing
	if (getColSpan(comps, i, curCol) < 2) {
          if (fldD.width > fldWidths[curCol]) fldWidths[curCol] = fldD.width;
        }
        
        if (labD.height > fldD.height) {
          rowDim += labD.height;
        } else {
          rowDim += fldD.height;
        }
        rowDim += gap;

        curCol++;
      }
      // Spanning fields were left out above, so their widths are applied afterwards.
      dim += rowDim;
      doColSpan(comps, labWidths, fldWidths);
    } else { // COLS
      for (int i=0; i < comps.length; i+=2) {
        if (curRow >= nRows) {
          if (compDim > dim) dim = compDim;
          compDim = 0;
          curRow = 0;
          curCol++;
        }
	Component labC = comps[i];
	Dimension labD = labC.preferredSize();
	Component fldC = comps[i+1];
	Dimension fldD = fldC.preferredSize();

	if (labD.width > labWidths[curCol]) labWidths[curCol] = labD.width;
	if (fldD.width > fldWidths[curCol]) fldWidths[curCol] = fldD.width;
        
        if (labD.height > fldD.height) {
          compDim += labD.height;
        } else {
          compDim += fldD.height;
        }
        compDim += gap;

        curRow++;
      }
      if (compDim > dim) dim = compDim;
    }
    return dim;
  }

  private boolean isBlank(Component comp) {
   return (comp instanceof Blank);
  }

  /**
   * Example with three columns: a text field whose next two pairs in the row have Blank fields
   * gives 3; the count stops at the row's end.
   */
  private int getColSpan(Component comps[], int indx, int curCol) {
    // a Blank field is not used for column spanning; otherwise the field
    // spans one column plus one for each following Blank field
    if (isBlank(comps[indx+1])) return 1;
    int colSpan = 1;
    indx += 2; curCol++;
    while (indx < comps.length && curCol < cols && isBlank(comps[indx+1])) {
      colSpan++;
      indx += 2;
      curCol++;
    }
    return colSpan;
  }

  private void doColSpan(Component comps[], int[] labWidths, int[] fldWidths) {
    // if the total component width is less than the width of the field on which
    // the component lies (plus subsequent component fileds and gaps), then
    // increase the width of the specified field
    int curCol = 0;
    for (int i=0; i < comps.length; i+=2) {
      if (curCol >= cols) curCol = 0;
      int colSpan = getColSpan(comps, i, curCol);
      if (colSpan < 2) {
        curCol++;
      } else {
        // subtract the widths of the spanned columns from the component width
        Dimension dim = comps[i+1].preferredSize();
        // Example: a 300-wide field spanning two columns, with first field width 100 and second
        // heading width 50, leaves 150, which replaces a second field width of 80.
        for (int j=0; j < colSpan-1; j++) {
          if (dim.width <= 0) break;
          dim.width -= fldWidths[curCol+j];
          dim.width -= labWidths[curCol+j+1];
        }
        // if the remaining width is still greater than the width of the column on
        // which the component lies, then expand the next column width to account
        // for the difference
        if (dim.width > fldWidths[curCol+colSpan-1]) {
          fldWidths[curCol+colSpan-1] = dim.width;
        }
        curCol++;
      }
    }
  }
}
