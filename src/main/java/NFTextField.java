import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/*
 *********************************************************
 **                   NFTextField                       **
 *********************************************************
 */
public class NFTextField extends TextField
{
  // attributes
  private int maxChars = 20;
  /**
   * Leading blanks are dropped both while typing and when the text is rechecked; only blanks
   * before the first kept character count as leading.
   */
  private boolean suppressLeadBlanks = true;
  private boolean makeUpperCase = false;
  private boolean numberAutoFormat = true;   // format numbers after editing
  private boolean negativeAllowed = true;
  private boolean passwordProtect = false;
  private StringBuffer password;             // actual password chars
  /**
   * One of STRING, INTEGER, FLOAT or MONEY; setMode ignores any other value.
   */
  private int mode = STRING;
  /**
   * Filled lazily, because getGraphics returns null until the field is displayed; preferredSize
   * falls back to the default size while it is null.
   */
  private FontMetrics fm;                     // font metrics for sizing the widget

  private final static boolean KEEP = false; // options for lead blanks
  private final static boolean IGNORE = true;

  // possible modes of operation
  public final static int STRING = 0;  // string - default
  public final static int INTEGER = 1; // integer number string field
  public final static int FLOAT = 2;   // real number string field
  public final static int MONEY = 3;   // currency (money) string field
  public final static char PASSWORDCHAR = '*';// default echo character for password

  private final static boolean DEBUG = false;  // turn on to get junk on console



  /**
   * Default constructor.
   */

  public NFTextField() { super(); }

  /**
   * maxChars is also used here as the column count.
   */
  public NFTextField(int maxChars) { super(maxChars); this.maxChars = maxChars; }

  /**
   * The initial text is filtered in STRING mode, because the mode can only be set after
   * construction.
   */
  public NFTextField(String str) { super(str); verifyString(); }

  public NFTextField(String str, int maxChars) { super(str, maxChars); this.maxChars = maxChars; verifyString(); }

  public NFTextField(int numColumns, int maxChars) { super(numColumns); this.maxChars = maxChars; }

  public NFTextField(String str, int numColumns, int maxChars) { super(str, numColumns); this.maxChars = maxChars; verifyString(); }

  /**
   * Zero means no length limit, since every limit check requires maxChars > 0; negative values are
   * ignored.
   */
  public void setMaxChars(int maxChars)
  { if(maxChars >= 0) this.maxChars = maxChars;
  }

  public void setMode(int mode)
  {  switch(mode)
     {
     case(STRING):
     case(INTEGER):
     case(FLOAT):
     case(MONEY): break;
     default: return;
     }
     this.mode = mode;
     return;
  }

  /**
   * Metrics are taken for the new font before it is applied, so the width follows the font being
   * set.
   */
  public void setFont(Font f)
  { try { Graphics g = getGraphics();  // may not be available until later
          if(g !=null) fm = g.getFontMetrics(f); }
    catch(java.lang.InternalError ee) {}
    super.setFont(f);
  }

  public Dimension preferredSize()
  { Dimension d = super.preferredSize();
    if(fm == null)
    { try { Graphics g = getGraphics();    // try again
	    if(g == null) return d;
	    fm = g.getFontMetrics(g.getFont()); }
      catch(java.lang.InternalError ee) { return d; }
    }
    switch(mode)
    {
    case(STRING):
        // Width is the width of 'K' times (maxChars + 4); for example, 'K' at 8 pixels and
        // maxChars 10 gives 112 pixels.
        d.width = fm.charWidth('K') * (maxChars+4);
        break;
    case(INTEGER):
    case(FLOAT):
    case(MONEY):
        d.width = fm.charWidth('K') * (maxChars+4);
        break;
    }
    return d;
  }

  /**
   * If true, leading blank spaces in the string will be ignored.
   */

  public void suppressLeadBlanks(boolean option)
  { suppressLeadBlanks = option; }

  /**
   * If true, lower case letters as typed in will be automatically converted ro upper case.
   */

  public void makeUpperCase(boolean option)
  { makeUpperCase = option; }

  /**
   * If true, (for numerical fields) after a value is entered, it will be reformatted with commas and
   * other symbols as appropriate.
   */

  public void numberAutoFormat(boolean option)
  { numberAutoFormat = option; }

  /**
   * For numerical fields, allow negative values.
   */

  public void negativeAllowed(boolean option)
  { negativeAllowed = option; }

  /**
   * Sets the password echo character.
   */

  public void setPassword(boolean option)
  { if(option)
    {
       setEchoCharacter(PASSWORDCHAR);
    }
  }



  // overrides default handler
  public boolean handleEvent(Event evt)
  {
    // Returning true consumes the key, so a true result from verifyCharacter keeps the character
    // out of the field.
    if(evt.id == Event.KEY_PRESS)
    {                // hit while focus in the field
      // Tab and newline are left to default handling.
      if(evt.key == '\t') return false;  // ignore
      if(evt.key == '\n') return false;
      return verifyCharacter(evt);   // true blocks illegal characters
    }
    else if(evt.id == Event.KEY_RELEASE)
    {
      if(evt.key == '\t') return false;  // ignore
      if(evt.key == '\n') return false;
      if(evt.key == 8)   // ignore back space
         return false;
      // Rechecks the whole text after the key lands, catching anything the per-key check let
      // through.
      verifyString();
      return true;
    }
    else if(evt.id == Event.LOST_FOCUS)
    {
      // Leaving the field is the only event that also reformats the number.
      verifyString();
      if(numberAutoFormat) formatNumber();
      return true;
    }
    return false;
  }

  public String getText()
  {
    // Cleans the text before handing it out.
    verifyString();
    if(passwordProtect) return password.toString();
    return super.getText();
  }

  public void setText(String s)
  {
    super.setText(s);
    verifyString();
    // Text set from code is filtered and reformatted like typed text.
    if(numberAutoFormat) formatNumber();
  }

  // return false if character is OK
  // password protect needs to ignore the keystroke and save it
  private boolean verifyCharacter(Event evt)
  {
     String text = super.getText();
     int len = text.length();
     char c = (char) evt.key;
     String selection = "";
     if(c == '\b')
     { if(passwordProtect)
       { if(password.length() > 0)
           password.setLength(password.length() - 1);
       }
       // Backspace is always let through.
       return false;
     }
     int beginSelection = getSelectionStart();
     int endSelection = getSelectionEnd();

     if(DEBUG)
     {
       System.out.println("TextField contains: [" + text + "] length " + len);
       System.out.println("Character: " + c);
       System.out.println("Start selection: " + beginSelection + " end " + endSelection);
     }

     if(beginSelection == endSelection)
     {   // was just cursor positioning
       selection = "";    // no selection
     }
     else
       selection = text.substring(beginSelection, endSelection);

     if(DEBUG) System.out.println("Selection: " + selection);

     // field is full
     if((maxChars > 0) && (len >= maxChars) && (beginSelection == endSelection)) return true;

     // one place we ignore blanks...
     if(c == ' ' && suppressLeadBlanks && beginSelection == 0) return true;

     boolean isDigit = Character.isDigit(c);

     int period;    // initially where the decimal point occurs
     if(selection.indexOf(".") < 0)    // decimal point wasn't in the
       period = text.indexOf(".");     // selected substring,
     else
       period = -1;
     if(DEBUG) System.out.println("Period: " + period);

     boolean retval;

     switch(mode)
     {
     default:
         retval = true;
         break;
     case(STRING):
         if(makeUpperCase)        // this is the place, if anywhere
             evt.key = Character.toUpperCase((char) evt.key);
         retval = false;        // all chars allowed
         break;
     case(INTEGER):
         // A '-' is accepted only at position 0 and only while negatives are allowed.
         retval = (!isDigit &&
             // allow ',' unless at the start or right after '-' or ','
             (c != ','  || beginSelection <= 0 || text.charAt(beginSelection-1) == '-' || text.charAt(beginSelection-1) == ',') &&
             (c != '-'  || !negativeAllowed || beginSelection != 0) );
         break;
     case(FLOAT):
         retval = (!isDigit &&
             // allow '.' if none already occurs
             (c != '.'  || (period>=0)) &&
             // allow ',' unless at the start, right after '-' or ',',
             // or after the decimal point
             (c != ','  ||
                   beginSelection <= 0 || text.charAt(beginSelection-1) == '-' || text.charAt(beginSelection-1) == ',' ||
                   period>= 0 && beginSelection >= period) &&
             (c != '-'  || !negativeAllowed || beginSelection != 0) );
         break;
     case(MONEY):
         retval = (!isDigit &&
             // allow '$' if the first character or is preceded by '-'
             (c != '$'  || beginSelection != 0 && text.charAt(beginSelection-1) != '-') &&
             // allow '.' if none already occurs
             (c != '.'  || (period>=0)) &&
             // allow ',' unless at the start, right after '-' or '$',
             // or after the decimal point
             (c != ','  ||
                   beginSelection <= 0 || text.charAt(beginSelection-1) == '-' ||
                   text.charAt(beginSelection-1) == '$' ||
                   period>= 0 && beginSelection >= period) &&
             // allow '-' if the first character or is preceded by '$'
             (c != '-'  || !negativeAllowed || beginSelection != 0 && text.charAt(beginSelection-1) != '$') );
         break;
     }

     if(!retval)
     {
        if(passwordProtect)   // append character to hidden string
        { password.append((char) evt.key);
          evt.key = '*';      // and echo '*'
        }
     }
     return retval;
  }

  // still not being used
  // be careful about end of string and null characters
  private boolean leadBlanks(Event evt)
  {
     if(!suppressLeadBlanks)
       return false;
     if(evt.key == ' ')
       return true;
     return false;
  }

  // in STRING mode, verify that a string has a number of characters not greater than maxChars
  // if the mode is not STRING, eliminate trash, but still display left to right
  // the text is replaced only if it was altered
  private void verifyString()
  {
     StringBuffer buf = new StringBuffer(super.getText());
     StringBuffer newtxt = new StringBuffer(buf.length());
     int len = buf.length();
     boolean changed = false;
     boolean period = false;
     // The returned value is not used.
     getSelectionStart();
     if( (maxChars > 0) && (len > maxChars) && (mode == STRING) )
     {
       changed = true;
       // Characters past maxChars are dropped along with the invalid ones.
       len = maxChars;     // only verify up to maxChars
     }
     int cc = 0;           // count of chars retieved from string
     // Starts as a digit, so the first character never counts as following '-' or '$'.
     char prev = '0';      // previous character added to the new string

     for(int i=0 ; i < len ; i++)
     {
        char c = buf.charAt(i);
        if( (c == ' ') && suppressLeadBlanks && (cc == 0))
        {
          changed = true;      // leading space
          continue;
        }
        boolean isDigit = Character.isDigit(c);
        switch(mode)
        {
        case(STRING):
          if(makeUpperCase && Character.isLowerCase(c))
          { changed = true;
            c = Character.toUpperCase(c);
          }
          break;
        case(INTEGER):
          // drop ',' at the start or after '-'
          if(!isDigit &&
            (c != ','  || cc <= 0 || prev == '-') &&
            (c != '-' || !negativeAllowed || cc != 0) )
          { changed = true; continue;
          }
          break;
        case(FLOAT):
          if(!isDigit &&
             (c != '.' || period) &&
             (c != ',' || period || cc <= 0 || prev == '-') &&
             (c != '-' || !negativeAllowed || cc != 0) )
          { changed = true; continue;
          }
          break;
        case(MONEY):
          if(!isDigit &&
             (c != '.' || period) &&
             (c != ',' || period || cc <= 0 || prev == '$' || prev == '-') &&
             (c != '$' || cc != 0) &&
             (c != '-' || !negativeAllowed || (cc != 0 && prev != '$')) )
           { changed = true;
             continue;
           }
          break;
        }
        if(c == '.') period = true;
        newtxt.append(c);
        prev = c;
        cc++;                 // count legal characters
     }
     // Unchanged text is not written back.
     if(changed)  super.setText(newtxt.toString());
     return;
  }

  // reformat the current text with commas and $ and . as appropriate
  // do it in another stringbuffer first
  public void formatNumber()
  {

     StringBuffer buf;
     StringBuffer newtxt;

     switch(mode)
     {
     case(INTEGER):
     case(FLOAT):
     case(MONEY):
       buf = new StringBuffer(super.getText());
       int len = buf.length();
       if(len == 0) return;     // no need to reformat blanks
       newtxt = new StringBuffer(len+50);

       int period = -1;               // -1 until there is one
       boolean negative = false;  // start without negative
       int ccount=0;
       for(int i=0 ; i < len ; i++)
       {
          char c = buf.charAt(i);
          // '$' and commas are stripped and rebuilt below.
          if( (c == '$') || (c == ',') ) continue;
          if(c == '-')
          {
            // A '-' anywhere in the text marks the value negative, unless negatives are not
            // allowed.
            negative = negativeAllowed;
            continue;
          }
          // Leading zeros are dropped, so "0.5" becomes ".5" here and gets its '0' back below.
          if( (c == '0') && (ccount == 0) ) continue;
          // Position of the '.' within the stripped text.
          if(c == '.') period = ccount;
          newtxt.append(c);
          ccount++;
       }
       int commaPos = period;         // not looking for ambiguous comma
       if(commaPos < 0)                // if no decimal point, set to end
           commaPos = newtxt.length();
       if(DEBUG) System.out.println("commaPos: " + commaPos);
       // Commas are inserted right to left from the point or the end, so earlier positions stay
       // valid: "1234567.5" has its point at 7, commas go at 4 and 1, giving "1,234,567.5".
       for(int i=commaPos - 3; i > 0 ; i -= 3)
       {
         newtxt.insert(i, ',');
       }
       switch(mode)      // customize the insertions for different modes
       {                 // now do dollar sign, etc...
       case(INTEGER):
           if(newtxt.length()==0)
           { newtxt.insert(0, '0');
           }
           // A zero value never gets a '-'.
           if(negative && newtxt.charAt(0) != '0')
              newtxt.insert(0, '-');
           break;
       case(FLOAT):
           if( (period>=0) && (period == newtxt.length() - 1) )
                newtxt.append("00");
           if(newtxt.length()==0)
           {
             newtxt.insert(0, '0');
           }
           else
           { if(period == 0) newtxt.insert(0, '0');

             if(negative) newtxt.insert(0, '-');
           }
           break;
       case(MONEY):
           if(newtxt.length()==0)
           { newtxt.append("0.00");
           }
           else if(period < 0)
           { newtxt.append(".00");
           }
           else if(period == 0)
           { if(newtxt.length()==1) newtxt.append("00");
             newtxt.insert(0,'0');
           }
           else if(period == newtxt.length() - 1)
               newtxt.append("00");
           if(negative) newtxt.insert(0, '-');
           // The sign goes inside the '$': "-1234" becomes "$-1,234.00".
           newtxt.insert(0, '$');
           break;
       }
       String result = newtxt.toString();
       // The text is only replaced when formatting changed it.
       if(!(buf.toString()).equals(result))     // value changed?
       { if(DEBUG) System.out.println("old: [" + buf.toString() + "] new: [" + result + "]");
           super.setText(result);
       }
       break;
     }
  }

  public static void main(String[] s)
  {
    Frame f1 = new Frame("NFTextField Test");
    f1.setLayout(new BorderLayout());
    Container b = new Panel();
    f1.add("Center",b);
    NFTextField nf;
    b.add(new Label("String: "));
    b.add(nf = new NFTextField("boom", 10));
    b.add(new Label("Integer: "));
    // The mode is set after the initial text has been filtered as a string.
    b.add(nf = new NFTextField("1234", 10)); nf.setMode(INTEGER);
    b.add(new Label("Float: "));
    b.add(nf = new NFTextField("1,234.56", 10)); nf.setMode(FLOAT);
    b.add(new Label("Money: "));
    b.add(nf = new NFTextField(10)); nf.setMode(MONEY);
    f1.resize(700,100);
    f1.show();
  }


} // end class NFTextField
