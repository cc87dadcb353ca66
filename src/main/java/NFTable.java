import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Table of named columns and text cells that prints itself as plain text: the headings, a dashed
 * rule under each, then one line per record, every column padded to its widest entry.
 */
public class NFTable
{
  private Vector columns = new Vector();   // column headings, in order
  /**
   * Each record's length is fixed by the column count when it is added, so all columns must be
   * added before the first record.
   */
  private Vector records = new Vector();   // one String[] per record

  /**
   * Drops all columns and records, so the table can be filled again.
   */
  public void clear()
  {
    columns.removeAllElements();
    records.removeAllElements();
  }

  public void addColumn(String heading)
  {
    columns.addElement(heading);
  }

  /**
   * Adds a record of empty cells, one per column, for setItem to fill. JDBCResults passes null
   * for values.
   */
  public void addRecord(Hashtable values)
  {
    // Cells start as "" rather than null so toString can take their lengths; the values argument
    // is never read.
    String[] record = new String[columns.size()];
    Arrays.fill(record, "");
    records.addElement(record);
  }

  /**
   * Sets a cell; col and row both count from 0. A null value is shown as "null".
   */
  public void setItem(int col, int row, String value)
  {
    ((String[]) records.elementAt(row))[col] = String.valueOf(value);
  }

  /**
   * The whole table as text. Columns are two spaces apart and the last one is not padded, so
   * headings ID, NAME and one record 1, Ann give "ID  NAME\n--  ----\n1   Ann\n".
   */
  public String toString()
  {
    int ncols = columns.size();
    int[] widths = new int[ncols];
    for (int i = 0; i < ncols; i++)
    {
      // The width starts at the heading's length, so a heading wider than every cell still sets
      // the column width.
      widths[i] = ((String) columns.elementAt(i)).length();
      for (int r = 0; r < records.size(); r++)
        widths[i] = Math.max(widths[i], ((String[]) records.elementAt(r))[i].length());
    }

    StringBuffer buf = new StringBuffer();
    String[] rule = new String[ncols];
    for (int i = 0; i < ncols; i++)
      rule[i] = "-".repeat(widths[i]);

    appendLine(buf, (String[]) columns.toArray(new String[ncols]), widths);
    appendLine(buf, rule, widths);
    for (int r = 0; r < records.size(); r++)
      appendLine(buf, (String[]) records.elementAt(r), widths);
    return buf.toString();
  }

  private void appendLine(StringBuffer buf, String[] cells, int[] widths)
  {
    for (int i = 0; i < cells.length; i++)
    {
      buf.append(cells[i]);
      // pad every column but the last out to its width plus the two-space gap
      if (i < cells.length - 1)
        buf.append(" ".repeat(widths[i] - cells[i].length() + 2));
    }
    // Every line ends with a newline, the last one included.
    buf.append("\n");
  }
}
