import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Vector;

// History Text Panel


public class NFHistoryText extends Panel {


  /**
    Code to define mode of text behavior
   */

  public static final int ALWAYS_SEGMENTED = 1;
  public static final int ALWAYS_CONCATENATED = 2;
  public static final int ALLOW_SEGMENT_OR_CONCAT = 3;
  /**
   * ALWAYS_CONCATENATED stores no segments, hides the navigation buttons and never keeps userData;
   * the other two modes keep a segment list.
   */
  private int textMode = ALLOW_SEGMENT_OR_CONCAT;

   /**
     list or array of text elements
    */

  private Vector textSegments;

  /**
    Flag, determining whether or not the incoming text is segmented
    (by default, segmented)
   */

  private boolean isSegmented;


   /**
     Text area object
    */

  private TextArea ta;

  /**
    Number of columns delimiting the text area
   */

  private int ncols = 40;


  /**
    Number of rows delimiting the text area
   */

  private int nrows = 15;


   /**
     Text area label
    */

  private Label taLabel;


   /**
     Check box that tells whether or not the text area should
     concatenate its segmented texts.
    */

  private Checkbox segmentedCB;


   /**
     Text index counter
    */

  private int segmentIndex = -1;


   /**
     Text segmentation button panel (consisting of scrollers
     that permits forward and backwards scrolling
     through segmented text)
    */

  private Panel sbuttonPanel = new Panel();


   /**
     Buttons used to move through the text segments
    */

  private Button prev, next, last, first;

  private Button clear;

   /**
     File output stream of the history file
    */

  private FileOutputStream historyFileFOS;


  /**
    Print stream object -- streams printable text to the history file
   */

  private PrintStream historyFilePS;


  /**
    Name of the output file, corresponding to the history stream object
   */

  private String historyFileName;


  /**
    The history file
   */

  private File historyFile;


  /**
    File descriptor object
   */

  private FileDescriptor fdObj;


  /**
    Substring used to delimit segmented text, if sent to a file
   */

  private String historyFileDelimiter = "";


  /**
    Maximum number of text segments allowed, before old segments are
    eliminated
   */

  private int maxSegments = 50;


   /**
     Temporary text segment object
    */

  private NFHistoryTextSegment pending = new NFHistoryTextSegment(null,"");


   /**
     Flag -- if set to true, historyText indicates that the stream is already
     attached to a PrintStream
    */

  private boolean joinedFiles = false;


  /**
    Default constructor. Calls method to initialize all the widgets
    to default values. Textmode set to ALLOW_SEGMENT_OR_CONCAT (3)
   */


  public NFHistoryText() {
    // A mode of ALLOW_SEGMENT_OR_CONCAT shows both the buttons and the Concatenate check box.
    super();
    textMode = ALLOW_SEGMENT_OR_CONCAT;
    initialize();
  }


  /**
    Constructor accepting arguments.
    @param mode     -- text mode
    @param rows     -- text area rows
    @param cols     -- text area columns
   */


  public NFHistoryText(int mode, int rows, int cols) {
    super();
    ncols = cols;
    nrows = rows;
    // Fields must be set before initialize(), which sizes the text area and picks the widgets from
    // them.
    textMode = mode;
    initialize();
  }


  /**
    Method to set the text area label and alignment settings
    @param labelText -- text of the label
    @param alignment -- int, either Label.RIGHT, Label.LEFT,
                        or Label.CENTER
   */


  public void setLabel(String labelText, int alignment) {
    taLabel.setText(labelText);
    taLabel.setAlignment(alignment);
  }


  /**
    Initialize component parts of the segmented text area.<br>
    Lay out everything.
   */


  private void initialize() {
    Container p =  new Panel();
    textSegments = new Vector();
    isSegmented = true;

    ta = new TextArea(nrows, ncols);
    taLabel = new Label("");
    segmentedCB = new Checkbox("Concatenate");
    segmentedCB.setState(! isSegmented);
    setLayout(new BorderLayout());
    add("North", taLabel);
    add("Center", ta);

    first = new Button("First");
    prev = new Button("Prev");
    next = new Button("Next");
    last = new Button("Last");
    clear = new Button("Reset");
    // Five buttons are added to a one-row grid declared with four columns; GridLayout keeps the
    // row count and widens to five columns.
    sbuttonPanel.setLayout(new GridLayout(1, 4));
    sbuttonPanel.add(first);
    sbuttonPanel.add(prev);
    sbuttonPanel.add(next);
    sbuttonPanel.add(last);
    sbuttonPanel.add(clear);
    setFonts(new Font("Courier", Font.PLAIN, 14), new Font("TimesRoman",
      Font.BOLD, 14), new Font("TimesRoman", Font.BOLD, 14));
    if (textMode == ALWAYS_SEGMENTED || textMode == ALLOW_SEGMENT_OR_CONCAT)
      p.add(sbuttonPanel);
    if (textMode == ALLOW_SEGMENT_OR_CONCAT)
      p.add(segmentedCB);
    // Segmentation is forced off after the check box is built, so in this mode the box state is
    // not used.
    if (textMode == ALWAYS_CONCATENATED)
      isSegmented = false;
    add("South", p);
    checkButtons();
  }


  /**
    Set fonts
    @param textFont    -- text font object
    @param buttonFont  -- button font object
    @param labelFont   -- Label font object
   */


  public void  setFonts(Font textFont, Font buttonFont, Font labelFont) {
    ta.setFont(textFont);
    taLabel.setFont(labelFont);
    first.setFont(buttonFont);
    prev.setFont(buttonFont);
    next.setFont(buttonFont);
    last.setFont(buttonFont);
    clear.setFont(buttonFont);
    segmentedCB.setFont(labelFont);
  }


  /**
    Set colors
    @param background -- background
    @param foreground -- foreground
    @param textBG     -- text background
    @param textFG     -- text foreground
   */


  public void setColors(Color background, Color foreground,
  Color textBG, Color textFG) {
    setBackground(background);
    setForeground(foreground);
    sbuttonPanel.setBackground(background);
    ta.setBackground(textBG);
    ta.setForeground(textFG);
  }


  /**
    Set whether the text area is enabled for editing
    @param editOn    -- boolean indicates whether editing is allowed
   */


  public void setEditable(boolean editOn) {
    ta.setEditable(editOn);
  }


  /**
    Extract the text from the text area, append it to the history,
    reset the pending text, and return it.<p>Returns the empty text
    unchanged if the text area is empty.
    @return  Contents of the text area
   */


  public String getText() {
    NFHistoryTextSegment n;
    String s = ta.getText();

    // An empty text area changes nothing: no segment is stored and nothing is written to the file.
    if (s.length() < 1)
      return s;
    n = new NFHistoryTextSegment(null, s);
    // The shared pending placeholder left by an earlier getText is dropped first and put back at
    // the end below.
    textSegments.removeElement(pending); // Delete the pending text
    // A limit of -1 means unlimited. Only one old segment is trimmed per call, so with 50 the list
    // settles at 52 entries: 51 after dropping the placeholder, trimmed to 50, then the new
    // segment and placeholder added.
    if (maxSegments != -1) {
      if (textSegments.size() > maxSegments) { // remove oldest segment
        textSegments.removeElementAt(0);
      }
    }
    textSegments.addElement(n);
    textSegments.addElement(pending);
    // The index now points at the placeholder, the last entry.
    segmentIndex = textSegments.size() - 1;
    // The file write comes after the index update because the delimiter test reads segmentIndex.
    appendTextToFile(s);
    clear();
    checkButtons();
    return s;
  }


  /**
    Append text to this history.
    @param text       -- the text to add
    @param userData   -- userData to attach to this text segment (optional)
   */


  private void appendTextToHistory(String text, Object userData) {

    /*
     The userData is not stored in ALWAYS_CONCATENATED mode, so don't
     waste time creating the segment
    */


    if (textMode == ALWAYS_SEGMENTED || textMode ==
      ALLOW_SEGMENT_OR_CONCAT) {
      // After the segment is stored and any oldest one dropped, the index is set to the new last
      // segment.
      NFHistoryTextSegment n = new NFHistoryTextSegment(userData, text);
      textSegments.addElement(n);
      if (maxSegments != -1) {
        if (textSegments.size() > maxSegments) { // remove oldest segment
          textSegments.removeElementAt(0);
        }
      }
      segmentIndex = textSegments.size() - 1;
    }
  }


  /**
    Append (or replace) text to the text area.
    @param text    -- text to be appended
   */


  public void appendText(String text) {
    appendText(text, null);
  }


  /**
    Append (or replace) text to the text area,
    with optional userData that is associated
    with the appended text. This is useful, 
    for example, in specifying a SQL statement
    as the text to be appended, and a component
    representing the prepared statement as the
    accompanying userData. When navigating through
    successive historical text segments, the
    userData of each segment can be retrieved
    with getUserData().
    Caution: NFHistoryText does not transcribe
    the userData to a file; only the text is logged.
    @param text    -- text to append
    @param userData -- userData object
   */


  public void appendText(String text, Object userData) {
    // The history is updated before the file is written, so the delimiter test sees the new index.
    appendTextToHistory(text, userData);
    appendTextToFile(text);
    // Segmented mode shows only the new text; concatenated mode adds it with no separator.
    if (isSegmented) {
      ta.setText(text);
    } else {
      ta.appendText(text);
    }
    checkButtons();
  }


  /**
   * Obtain the user data object under the current selection
   * @return The User Data under this selection
   */public Object getUserData() {
    return getUserData(segmentIndex);
  }


  /**
    Obtain the userData object under the selected text segment
    @param which        -- which text segment to select from
    @return The UserData under the specified selection
   */


  public Object getUserData(int which) {
    // This mode stores no segments, so there is never userData to return.
    if (textMode == ALWAYS_CONCATENATED) {
      System.out.println("NFHistoryText: userData not supported" +
        "in ALWAYS_CONCATENATED mode");
      return (null);
    }

    // An index of -1, meaning no selection, or any index when the history is empty ends up here.
    if ((which < 0) || (which >= textSegments.size())) {
      System.out.println("NFHistoryText: " +
        "Invalid userData index: " + which);
      return (null);
    }

    return ((NFHistoryTextSegment) (textSegments.elementAt(
      which))).userData;
  }


  /**
    Handle action events generated by buttons and the check box.
    Calls processButtonEvent() and processModeChange().
    @see processButtonEvent
    @see processModeChange
    @param e        -- The action event instance variable
    @param arg      -- The string argument
    @return returns true for any action event
   */


  public boolean action(Event e, Object arg) {
    // Returning true consumes the event under the AWT 1.0 event model; false passes it on to the
    // parent.
    if (e.id == Event.ACTION_EVENT) {
      if (e.target instanceof Button) {
        // Buttons are told apart by label, so renaming a button means changing the matching
        // strings below.
        processButtonEvent((String) arg);
      } else if (e.target instanceof Checkbox) {
        processModeChange((Boolean) arg);
      }
      return (true);
    }

    return (false);
  }


  /**
    Process button event.
    Prints error message if user has clicked on a button
    yet the history is empty.
    @param arg        -- the button generating the 
                         event
   */


  private void processButtonEvent(String arg) {
    int size = textSegments.size();
    String cmd = arg;
    NFHistoryTextSegment current;

    // With an empty history every button, Reset included, only prints this message.
    if (size < 1) {
      System.out.println("NFHistoryText is empty\n");
      return;
    }
    try { //determine button clicked and new segment index
      if (cmd.equals("First")) {
        segmentIndex = 0;
      } else if (cmd.equals("Last")) {
        segmentIndex = size - 1;
      } else if (cmd.equals("Next")) {
        segmentIndex++;
      } else if (cmd.equals("Prev")) {
        segmentIndex--;
      } else if (cmd.equals("Reset")) {
        //This button functions as a reset of this
        //text panel
        segmentIndex = -1;
        // Reset clears the display and the list but leaves the history file alone.
        clear();
        clearHistory();
        checkButtons();
        return;
      } else
      return;
      //check new segment index
      if (segmentIndex < 0) // clamp to first
      segmentIndex = 0;
      // Clamping keeps Next at the last segment and Prev at the first instead of leaving the
      // range.
      if (segmentIndex >= size) // clamp to last
      segmentIndex = size - 1;
      checkButtons();
      current = (NFHistoryTextSegment) textSegments.elementAt(segmentIndex);
      ta.setText(current.text);
    } catch (Exception ex) {
      System.out.println("NFHistoryText: Errors retrieving text");
    }
  }


  /**
    Check buttons.
    Enables or disables the navigation buttons according to the
    current segment index. At the beginning and end of the list,
    the buttons moving further in that direction are disabled.
    All navigation buttons are disabled if there is no
    selection or the text is not segmented.
   */


  private void checkButtons() {

    // Enable all buttons, then disable those that do not apply

    last.enable();
    next.enable();
    prev.enable();
    first.enable();
    clear.enable();
    // In concatenated view navigation is off, but Reset stays usable while something is selected.
    if (segmentIndex == -1 || isSegmented == false) {
      //No selection or text is not segmented:
      //disable all navigation

      first.disable();
      prev.disable();
      next.disable();
      last.disable();
      if (segmentIndex == -1) {
        //nothing to reset
        clear.disable();
      }
    } else {
      //text is segmented

      if (segmentIndex == 0) {
        //at the first segment
        prev.disable();
        first.disable();
      }
      // With a single segment both ends apply, so all four navigation buttons are disabled.
      if (segmentIndex == textSegments.size() - 1) {
        //at the last segment
        next.disable();
        last.disable();
      }
    }
    return;
  }


  /**
    Process mode change.
    Change from Segmentation to Concatenation and back.
    In concatenated mode all segments are shown together;
    in segmented mode the current segment is shown.
    @param concatenated   -- true to set mode to be concatenated
   */


  private void processModeChange(boolean concatenated) {
    isSegmented = ! concatenated;
    try {
      if (isSegmented == false) { // changed to concatenated
        NFHistoryTextSegment current;
        int size = textSegments.size();

        ta.setText("");
        // Segments are joined with no separator, so each segment's text must carry its own line
        // breaks.
        for (int i = 0; i < size; i++) {
          current = (NFHistoryTextSegment) textSegments.elementAt(i);
          ta.appendText(current.text);
        }
      } else {
        NFHistoryTextSegment current;
        //changed to segmented
        // retrieve selected text and display it
        current = (NFHistoryTextSegment) textSegments.elementAt(segmentIndex);
        ta.setText(current.text);
      }
    } catch (Exception ex) {
      System.out.println("NFHistoryText: Errors retrieving text");
    }
    checkButtons();
  }


  /**
    Clear the panel of the current text.
   */


  public void clear() {
    ta.setText("");
  }


  /**
    Clear the history vector
   */


  public void clearHistory() {
    // segmentIndex is not changed here; the Reset path sets it to -1 itself.
    textSegments = new Vector();
  }


  /**
    Clear file. Does nothing.
   */


  public void clearFile() {
  }


  /**
    Clear all. Does nothing.
   */


  public void clearAll() {
  }


  /**
    Set the history output stream. Returns false if the named file
    cannot be opened. Returns true on success.
     @param fileName  -- output file name
     @param delim     -- delimiter
    @return A boolean flag indicating whether or not the file was set
   */


  public boolean setHistoryOutputFile(String fileName, String delim) {
    try {
      // Opening the named file truncates any existing contents; the print stream flushes on each
      // newline.
      historyFileFOS = new FileOutputStream(fileName);
      historyFilePS = new PrintStream(historyFileFOS, true);
    } catch (Exception e) {
      System.out.println("NFHistoryText: Can't open \"" +
        fileName + "\" for writing");
      return (false);
    }
    historyFileName = fileName;
    historyFileDelimiter = delim;

    // This mode has no stored segments, so the visible text is written instead.
    if (textMode == ALWAYS_CONCATENATED) {
      // Just print the text area contents to the file
      historyFilePS.print(ta.getText());
    } else {
      int size = textSegments.size();
      for (int i = 0; i < size; i++) {
        appendTextToFile(((NFHistoryTextSegment)
          textSegments.elementAt(i)).text);
      }
    }
    return (true);
  }


  /**
    Join the file stream attached to another NFHistoryText object. This
    allows multiple NFHistoryText objects to append to the same file.
    @param sourceNHT -- source NFHistoryText object whose file is shared
   */


  public void joinHistoryFileOutput(NFHistoryText
    sourceNHT) {
    // Both objects now share one stream, so closing it through either one ends output for both.
    historyFileFOS = sourceNHT.getFOS();
    historyFilePS = sourceNHT.getPS();
    historyFileName = sourceNHT.getFileName();
    historyFileDelimiter = sourceNHT.getFileDelimiter();

    int size = textSegments.size();
    for (int i = 0; i < size; i++) {
      appendTextToFile(((NFHistoryTextSegment)
        textSegments.elementAt(i)).text);
    }
  }


  /**
    @return The file output stream
   */


  public FileOutputStream getFOS() {
    return historyFileFOS;
  }


  /**
    @return the print stream
   */


  public PrintStream getPS() {
    return historyFilePS;
  }


  /**
    @return the filename
   */


  public String getFileName() {
    return historyFileName;
  }


  /**
    @return the string delimiter in the file
   */


  public String getFileDelimiter() {
    return historyFileDelimiter;
  }


  /**
    Append text to the historyFile
    @param s  -- text to be appended
   */


  private void appendTextToFile(String s) {
    if (historyFilePS == null)
      return;

    // The delimiter goes on its own line before the text only when the index is above 0, so the
    // first segment has none.
    if (segmentIndex > 0) {
      historyFilePS.println(historyFileDelimiter);
    }
    historyFilePS.print(s);
    // Text written with print may hold no newline, which the auto-flush does not catch, so it is
    // flushed here.
    historyFilePS.flush();
  }


  /**
    Cleanup
   */


  public void cleanup() {
    try {
      // Closing the file stream also ends output through the print stream built on it.
      if (historyFileFOS != null)
        historyFileFOS.close();
      historyFileFOS = null;
    } catch (Exception e) {
      System.out.println("NFHistoryText: Can't close file");
    }
  }


  /**
    Close the log file
   */


  public void closeLogFile() {
    try {
      if (historyFileFOS != null)
        historyFileFOS.close();
      historyFileFOS = null;
    } catch (Exception e) {
      System.out.println("NFHistoryText: Can't close file");
    }
  }


  /**
    Set maximum number of history segments.
    @param n          -- integer value for maxSegments
   */


  public void setMaxSegments(int n) {
    // -1 removes the limit. A lower limit takes effect gradually, one old segment dropped per
    // append.
    maxSegments = n;
  }


}
