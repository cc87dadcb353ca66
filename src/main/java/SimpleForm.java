import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

/** Creates a panel containing form headings and their corresponding field entries
  * arranged in an orderly fashion.  A SimpleLayout is used to do the arranging of the
  * headings and entries.</p>
  */
class SimpleForm extends Panel {
  /**
   * The alignment and order constants are copied from SimpleLayout so callers can pass them to the
   * constructors without referring to the layout class.
   */
  public static final int LEFT    = SimpleLayout.LEFT;
  public static final int CENTER  = SimpleLayout.CENTER;
  public static final int RIGHT   = SimpleLayout.RIGHT;
  public static final int ROWS    = SimpleLayout.ROWS;
  public static final int COLS    = SimpleLayout.COLS;

  /**
   * Maps each field key to its entry component. A second add under the same key replaces the
   * mapping, but the earlier component stays on the panel.
   */
  private Hashtable ht = new Hashtable();
  /**
   * Maps a field key to the error message that check() returns when that field is empty.
   */
  private Hashtable required = new Hashtable();

  private Font labelFont;
  private Font fieldFont;
  private Color labelBG;
  private Color labelFG;
  private Color fieldBG;
  private Color fieldFG;


/** Creates a SimpleForm panel with the default layout.
  * @see SimpleForm#setLayout
  */
  public SimpleForm() {
    // The default is row order, a gap of 5, one column and left justification.
    this(ROWS,5,1,LEFT);
  }

/** Creates a SimpleForm panel with the given gap between components.
  * @see SimpleForm#setLayout
  */
  public SimpleForm(int gap) {
    this(ROWS,gap,1,LEFT);
  }

/** Creates a SimpleForm panel with the given gap and number-of-columns.
  * @see SimpleForm#setLayout
  */
  public SimpleForm(int gap, int cols) { 
    this(ROWS,gap,cols,LEFT);
  }

/** Creates a SimpleForm panel with the given gap, number-of-columns, and justification
  * @see SimpleForm#setLayout
  */
  public SimpleForm(int gap, int cols, int justification) {
    this(ROWS,gap,cols,justification);
  }

/** Creates a SimpleForm panel with the given order(ROWS or COLS), gap, number-of-columns, 
  * and justification.
  * @see SimpleForm#setLayout
  */
public SimpleForm(int order, int gap, int cols, int justify) {
  super();
  setLayout(order,gap,cols,justify);
}

/** Sets the layout of this SimpleForm panel to the given order(ROWS or COLS), gap, number-of-columns, 
  * and justification.
  * @see SimpleLayout
  */
public void setLayout(int order, int gap, int cols, int justify) {
  // Each call installs a new SimpleLayout, so earlier order, gap, column and justification
  // settings are not kept.
  super.setLayout(new SimpleLayout(order, gap, cols, justify));
}

/** Sets the fonts to use for headings and form entries:
  * @param labelFont - the font to use for form headings
  * @param fieldFont - the font to use for form entries
  */
public void setFonts(Font labelFont, Font fieldFont) {
  // Fonts apply only to entries added after this call; existing components keep their fonts.
  this.labelFont = labelFont;
  this.fieldFont = fieldFont;
}

/** Sets the colors -- given a null value leaves existing color settings intact.
  * @param labelBG - the background color for heading components
  * @param labelFG - the foreground color for heading components
  * @param fieldBG - the background color for field components
  * @param fieldFG - the foreground color for field components
  */
public void setColors(Color labelBG, Color labelFG, Color fieldBG, Color fieldFG) {
  // The heading background also becomes the panel background, so gaps between components match the
  // headings.
  if (labelBG != null) {
    this.setBackground(labelBG);
    this.labelBG = labelBG;
  }
  if (labelFG != null) {
    this.setForeground(labelFG);
    this.labelFG = labelFG;
  }
  // Field colors, like the fonts, affect only entries added later.
  if (fieldBG != null) this.fieldBG = fieldBG;
  if (fieldFG != null) this.fieldFG = fieldFG;
}

/** Adds a blank space to the form */
public Component addBlank() {
  // The layout reads children as heading/field pairs, so a blank takes two components to keep the
  // pairing intact. The method always returns null.
  add(new Blank());
  add(new Blank());
  return null;
}

/** add a text field to the form
  * @param key - the field key used to get/set the field componant
  * @param label - the form heading
  * @param size - the size of the text entry area
  */
public TextField addEntry(String key, String label, int size) {
  return addEntry(key, label, size, null);
}

/** add a numeric field to the form
  * @param key - the field key used to get/set the field componant
  * @param label - the form heading
  * @param size - the size of the text entry area
  * @param mode - the data conversion mode: "Integer", "Float", or "Money"
  */
public TextField addEntry(String key, String label, int size, String mode) {
  // The heading must be added before its field, because the layout treats even positions as
  // headings and odd positions as fields.
  Component ca = new Label(label,Label.RIGHT);
  if (labelFont != null) ca.setFont(labelFont);
  add("entry",ca);

  NFTextField tf = new NFTextField(size);
  if (fieldFont != null) tf.setFont(fieldFont);
  if (fieldBG != null) tf.setBackground(fieldBG);
  if (fieldFG != null) tf.setForeground(fieldFG);
  ht.put(key,tf);
  add("entry",tf);
  // This runs after ht.put because setMode finds the field by key.
  if (mode != null) setMode(key,mode);
  return tf;
}

/** add a multiline text field to the form
  * @param key - the field key used to get/set the field componant
  * @param label - the form heading
  * @param rows - the number of rows in the entry field
  * @param cols - the number of columns in the entry field
  */
public TextArea addTextArea(String key, String label, int rows, int cols) {
  Component ca = new Label(label,Label.RIGHT);
  if (labelFont != null) ca.setFont(labelFont);
  add("entry",ca);

  TextArea ta = new TextArea(rows,cols);
  if (fieldFont != null) ta.setFont(fieldFont);
  if (fieldBG != null) ta.setBackground(fieldBG);
  if (fieldFG != null) ta.setForeground(fieldFG);
  ht.put(key,ta);
  add("entry",ta);
  return ta;
}

/** add a Label as a form entry
  * @param key - the field key used to get/set the field componant
  * @param label - the form heading
  */
public Label addLabel(String key, String label) {
  Component ca = new Label(label,Label.RIGHT);
  if (labelFont != null) ca.setFont(labelFont);
  add("entry",ca);

  // The value label uses the heading font and colors. Reach it through getComponent(key), since
  // the method returns null.
  Component lc = new Label("");
  if (labelFont != null) lc.setFont(labelFont);
  if (labelBG != null) lc.setBackground(labelBG);
  if (labelFG != null) lc.setForeground(labelFG);
  ht.put(key,lc);
  add("entry",lc);
  return null;
}

/** add a button as a form entry
  * @param key - the field key used to get/set the field componant
  * @param label - the button label
  */
public Button addButton(String key, String label) {
  // An empty heading keeps the pairing, so the button lands in the field column.
  Component ca = new Label("",Label.RIGHT);
  if (labelFont != null) ca.setFont(labelFont);
  add("entry",ca);

  Button b = new Button(label);
  if (fieldFont != null) b.setFont(fieldFont);
  if (fieldBG != null) b.setBackground(fieldBG);
  if (fieldFG != null) b.setForeground(fieldFG);
  ht.put(key,b);
  add("entry",b);
  return b;
}

/** adds a list field to the form
  * @param key - the field key used to get/set the field componant
  * @param label - the form heading
  * @param lst - the list object to be used as the list field (assumed to already
  *              been set up with items using List.add())
  */
public List addList(String key, String label, List lst) {
  Component ca = new Label(label,Label.RIGHT);
  if (labelFont != null) ca.setFont(labelFont);
  add("entry",ca);

  // The caller's List is styled and added as is, with its existing items.
  if (fieldFont != null) lst.setFont(fieldFont);
  if (fieldBG != null) lst.setBackground(fieldBG);
  if (fieldFG != null) lst.setForeground(fieldFG);
  ht.put(key,lst);
  add("entry",lst);
  return lst;
}

/** adds a drop-down choice field to the form
  * @param key - the field key used to get/set the field componant
  * @param label - the form heading
  * @param ch - the choice object to be used as the choice field (assumed to already
  *              been set up with chocie items using Choice.add())
  */
public Choice addChoice(String key, String label, Choice ch) {
  Component ca = new Label(label,Label.RIGHT);
  if (labelFont != null) ca.setFont(labelFont);
  add("entry",ca);

  if (fieldFont != null) ch.setFont(fieldFont);
  if (fieldBG != null) ch.setBackground(fieldBG);
  if (fieldFG != null) ch.setForeground(fieldFG);
  ht.put(key,ch);
  add("entry",ch);
  return ch;
}

/** adds an arbritrary component field to the form
  * @param key - the field key used to get/set the field componant
  * @param label - the form heading
  * @param comp - the component to be used as the entry field
  */
public Component addComponent(String key, String label, Component comp) {
  Component ca = new Label(label,Label.RIGHT);
  if (labelFont != null) ca.setFont(labelFont);
  add("entry",ca);

  if (fieldFont != null) comp.setFont(fieldFont);
  if (fieldBG != null) comp.setBackground(fieldBG);
  if (fieldFG != null) comp.setForeground(fieldFG);
  ht.put(key,comp);
  add("entry",comp);
  return comp;
}

/** adds a combined checkbox/label component to the form
  * @param key - the field key used to get/set the field componant
  * @param label - the form heading
  * @param cbLabel - the checkbox caption 
  */
public Checkbox addCheckbox(String key, String label, String cbLabel) {
  Component ca = new Label(label,Label.RIGHT);
  if (labelFont != null) ca.setFont(labelFont);
  add("entry",ca);

  Checkbox cb = new Checkbox(cbLabel);
  // The checkbox takes the heading font and colors, not the field ones.
  if (labelFont != null) cb.setFont(labelFont);
  if (labelBG != null) cb.setBackground(labelBG);
  if (labelFG != null) cb.setForeground(labelFG);
  ht.put(key,cb);
  add("entry",cb);
  return cb;
}

/** returns the Component for the field identified my the key argument */
public Component getComponent(String key) {
  return (Component) ht.get(key);
}

/** returns the String value of the field idntified by the key argument */
public String getField(String key) {
  // An unknown key gives null.
  return getField((Component)ht.get(key));
}

/** returns the String value of the field component argument */
public String getField(Component comp) {
  // Empty text gives null, and so do Checkbox, Button and any other type, since value stays empty
  // for them. TextArea newlines come back as '^', the reverse of setField.
  String value = "";
  if (comp == null) return null;
  if (comp instanceof TextField) {
    value = ((TextField)comp).getText();
  } else if (comp instanceof TextArea) {
    value = ((TextArea)comp).getText().replace('\n','^');
  } else if (comp instanceof Label) {
    value = ((Label)comp).getText();
    // for labels, strip the leading space
    if (value != null && value.length() > 1) value = value.substring(1);
  } else if (comp instanceof Choice) {
    value = ((Choice)comp).getSelectedItem();
  } else if (comp instanceof List) {
    value = ((List)comp).getSelectedItem();
  }
  if (value == null || value.length() < 1) return null;
  return value;
}

/** sets the data conversion mode for the current entry field using the given mode string.
  * the data conversion mode can be: "Integer", "+Integer" (positive integers only), 
  * "Year", "Float", "Money", "+Money" (positive money only).
  */
public void setMode(String key, String mode) {
  NFTextField tf;
  // Only NFTextField entries take a mode. An unknown key or any other component is ignored, and an
  // unrecognised mode string selects text mode 0.
  Component comp = (Component) ht.get(key);
  if (comp == null) return;
  if (comp instanceof NFTextField) {
    tf = (NFTextField) comp;
  } else {
    return;
  }
  // modes: 0 = text, 1 = integer, 2 = float, 3 = money
  if (mode.equals("Integer")) {
    tf.setMode(1);
  } else if (mode.equals("+Integer")) {
    tf.setMode(1);
    tf.negativeAllowed(false);
  } else if (mode.equals("Year")) {
    // Year is a non-negative integer with number auto-formatting turned off.
    tf.setMode(1);
    tf.numberAutoFormat(false);
    tf.negativeAllowed(false);
  } else if (mode.equals("Float")) {
    tf.setMode(2);
  } else if (mode.equals("Money")) {
    tf.setMode(3);
  } else if (mode.equals("+Money")) {
    tf.setMode(3);
    tf.negativeAllowed(false);
  } else {
    tf.setMode(0);
  }
}

/** sets the field value for the given key */
public void setField(String key, String value) {
  Component comp = (Component) ht.get(key);
  if (comp == null) return;
  // An unknown key is ignored. For TextArea, '^' becomes a newline, so value must not be null
  // there.
  if (comp instanceof TextField) {
    ((TextField)comp).setText(value);
  } else if (comp instanceof TextArea) {
    ((TextArea)comp).setText(value.replace('^','\n'));
  } else if (comp instanceof Label) {
    ((Label)comp).setText(" " + value);
  } else if (comp instanceof Choice) {
    ((Choice)comp).select(value);
  } else if (comp instanceof List) {
    // The first item equal to value is selected and scrolled into view. With no match the first
    // item is selected, and an empty list is left alone.
    List lst = (List)comp;
    int nItems = lst.countItems();
    for (int i = 0; i < nItems; i++) {
      if (lst.getItem(i).equals(value)) {
        lst.select(i);
        lst.makeVisible(i);
        return;
      }
    }
    if (nItems > 0) {
      lst.select(0);
      lst.makeVisible(0);
    }
  }
}

/** sets all fields in this SimpleForm based on the given keyed table. The keys that do not 
  * have a corresponding field in this form are ignored.
  * @param ht - the keyed Table containing the values to be set (with field keys used as
  *             the table's hash keys).
  */
public void setField(Hashtable ht) {
  // Here ht is the argument, which shadows the field. Keys and values must be Strings, or the
  // casts throw.
  Enumeration keys = ht.keys();
  while (keys.hasMoreElements()) {
    String key = (String) keys.nextElement();
    String value = (String) ht.get(key);
    setField(key,value);
  }
}

/** clears the field identified by key.  Same as clear(Component comp) */
public void clear(String key) {
  clear((Component)ht.get(key));
}

/** clears the field contained by comp.  Same as clear(String key).
  * a TextField is cleared by replacing its tect value with a null string;
  * a TextArea is cleared by replacing its tect value with a null string;
  * a Label is not cleared;
  * a Choice is cleared by selecting the first item;
  * a List is cleared by selection the first item and making the list visible at the top;
  * No action is taken if an illegal type of component is passed
  */
public void clear(Component comp) {
  // Labels, Checkboxes and Buttons are left unchanged. Choice.select(0) needs the Choice to hold
  // at least one item.
  if (comp == null) return;
  if (comp instanceof TextField) {
    ((TextField)comp).setText("");
  } else if (comp instanceof TextArea) {
    ((TextArea)comp).setText("");
  } else if (comp instanceof Choice) {
    ((Choice)comp).select(0);
  } else if (comp instanceof List) {
    ((List)comp).select(0);
    ((List)comp).makeVisible(0);
  }
}

/** clears all fields in this SimpleForm */
public void clear() {
  Enumeration comps = ht.elements();
  while (comps.hasMoreElements()) {
    clear((Component)comps.nextElement());
  }
}

/** makes a URL string out of this SimpleForm, composed of the given base URL string followed
  * by keyed field values for every filled field in this form.  This method calls getField
  * for each key in this form and includes "key=value" for every non-empty return.  If the includeEmpty
  * argument is set to true, then an empty field is included as "key=" only.
  * The FIRST field included precedes the key name with "?", and subsequent field values are
  * preceded by "&".  Spaces are filled with '+'.
  * The key names are the same as the key names in this form.</p>
  * @param base - the base URL string to which additional fields are to be added
  * @param includeEmpty - if true then empty fields are included in the URL string 
  */
public String makeURL(String base, boolean includeEmpty) {
  // Pairs follow Hashtable enumeration order, which is unspecified. Values are URL-encoded, so
  // spaces become '+' and reserved characters are escaped. Example: base "f.cgi", name "a b", age
  // empty gives "f.cgi?name=a+b", and with includeEmpty also "&age=". The first pair always starts
  // with '?', so base should not already carry a query.
  StringBuffer buf = new StringBuffer(base);
  String key;
  String value;
  int 	 nFields = 0;

  Enumeration keys = ht.keys();
  while (keys.hasMoreElements()) {
    key = (String) keys.nextElement();
    value = getField(key);
    if (value == null && !includeEmpty) continue;
    buf.append(nFields == 0 ? "?" : "&");
    buf.append(key).append("=");
    if (value != null) {
      value = URLEncoder.encode(value);
      buf.append(value);
    }
    nFields++;
  }
  return buf.toString();
}

/** get all fields in this form as a string. Fields are separated by '|' and not including
  * the heading labels added by the layout
  */
public String getAllFields() {
  // Every key is written, and an empty field appears as "key=", for example "name=Ann|age=". Order
  // is unspecified.
  StringBuffer buf = new StringBuffer("");
  String key;
  String value;
  int 	 nFields = 0;

  Enumeration keys = ht.keys();
  while (keys.hasMoreElements()) {
    key = (String) keys.nextElement();
    value = getField(key);
    if (nFields > 0) buf.append('|');
    buf.append(key);
    buf.append("=");
    if (value != null) { 
      value = value.replace('\n','^');
      buf.append(value);
    }
    nFields++;
  }
  return buf.toString();
}

/** sets a field to be required when entered by the user. The error message argument
  * is returned by check() if the user fails to enter a value.
  * @param key - the field key used to get/set the field componant
  * @param errMess - the error message to be displayed if entry is required
  */
public void setRequired(String key, String errMess) {
  required.put(key,errMess);
}

/** checks all required fields in this form. returns null if all are ok or an error message
  * if a field needs to be entered.  The focus also gets set to the required field.</p>
  */
public String check() {
  // Only keys that have a field are checked; a required key with no field is never reported. Which
  // missing field is reported first depends on Hashtable order.
  String      key;
  String      value;
  Enumeration keys = ht.keys();
  while (keys.hasMoreElements()) {
    key = (String) keys.nextElement();
    value = getField(key);
    // A missing value or a lone space counts as not entered, which covers the lone space left in
    // a Label set to "".
    if (value == null || value.equals(" ")) {
      String errMess = (String)required.get(key);
      if (errMess != null) {
        Component comp = (Component)ht.get(key);
        comp.requestFocus();
        return errMess;
      }
    }
  }
  return null;
}

}
