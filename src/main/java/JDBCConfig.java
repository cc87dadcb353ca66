import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

/**
 * The settings every window of JDBC Test reads: colors, fonts, the highlight switches, the
 * defined databases, the default driver and the row limit for showing results. Each key holds
 * its value as the type its getter returns.
 */

public class JDBCConfig {

  /**
   * Values of mixed types share one table, and each getter casts. Reading a key through the wrong
   * getter throws ClassCastException.
   */
  private Hashtable values = new Hashtable();

  public JDBCConfig() {
    values.put("Background", Color.lightGray);
    values.put("Foreground", Color.black);
    values.put("TextBackground", Color.white);
    values.put("TextColor", Color.black);
    values.put("ConnectionColor", Color.blue);
    values.put("ButtonFont", new Font("Dialog", Font.BOLD, 12));
    values.put("LabelFont", new Font("Dialog", Font.PLAIN, 12));
    values.put("TextFont", new Font("Monospaced", Font.PLAIN, 12));
    // Both must be exactly "YES" for the ConnectionColor to be used.
    values.put("HighlightBorder", "NO");
    values.put("HighlightText", "NO");
    // A comma-separated list of URLs offered in the connect dialogs.
    values.put("Databases", "jdbc:h2:mem:demo");
    values.put("DefaultDriver", "org.h2.Driver");
    // Stored as an Integer so getInteger can unwrap it. getInteger on a missing key throws
    // NullPointerException instead of returning a default.
    values.put("ResultRows", new Integer(100));
  }

  // A missing key gives null.
  public String getString(String key) {
    return (String) values.get(key);
  }

  public Color getColor(String key) {
    return (Color) values.get(key);
  }

  public Font getFont(String key) {
    return (Font) values.get(key);
  }

  public int getInteger(String key) {
    return ((Integer) values.get(key)).intValue();
  }
}
