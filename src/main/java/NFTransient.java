/*
 * Wraps a caller-supplied panel in a frame with a row of OK, Apply and Cancel buttons below it.
 * Pressing one of them records it as 1, 2 or 3 in which and passes this frame to wcb.sendUpdate,
 * so the registered observer can then call getWhich, getPanel and getUserData. Labels, visibility,
 * enabling, fonts and colours of the buttons can be changed after construction.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Observer;

public class NFTransient extends Frame
{
  private Label label;
  private Button ok;
  private Button cancel;
  private Button apply;
  private String okString = "OK";
  private String cancelString = "Cancel";
  private String applyString = "Apply";
  private String title = "Transient";
  /**
   * Holds the last button pressed (1 OK, 2 Apply, 3 Cancel); it reads 1 until a button is pressed.
   */
  private int which = 1;    // which button pressed OK default
  private Observer observer;
  private NFWindowCB wcb;  // class for notifying observer
  private Panel panel;
  private Object userData;
  private GridLayout gl;
  private Panel buttonPanel;
  private Panel flowPanel;

  public NFTransient(Observer obs, Panel pan)
  {
    observer = obs;
    panel = pan;
    wcb = new NFWindowCB();
    // Notifications reach obs only through this registration; the observer field is just stored.
    wcb.addObserver(obs);
    buttonPanel = new Panel();
    flowPanel = new Panel();
    setLayout(new BorderLayout());

    // One row with 5-pixel gaps; with a fixed row count, GridLayout derives the columns from how
    // many buttons are present, so removing one widens the rest.
    gl = new GridLayout(1,3, 5, 5);
    buttonPanel.setLayout(gl);

    ok = new Button(okString);
    cancel = new Button(cancelString);
    apply = new Button(applyString);
    // Insertion order gives left-to-right OK, Apply, Cancel.
    buttonPanel.add(ok);
    buttonPanel.add(apply);
    buttonPanel.add(cancel);
    flowPanel.add(buttonPanel);

    // The caller's panel fills the centre, and the buttons sit centred in flowPanel at the bottom.
    add("Center", panel);
    add("South", flowPanel);

    setTitle(title);
  }

  public void setTitle(String str)
  {
     title = str;
     super.setTitle(title);
  }

  public void show()
  {
     // Packing first sizes the frame to the preferred sizes of the panel and buttons.
     pack();
     super.show();
  }

  public void hide()
  {
     super.hide();
  }

  public boolean action(Event evt, Object o)
  { if(evt.id == Event.ACTION_EVENT)
    { if(evt.target == ok)
      {  which = 1;
      }
      else if(evt.target == apply)
         which = 2;
      else if(evt.target == cancel)
         which = 3;
      else return super.action(evt, o);
      // which is set before notifying, so the observer reads the button just pressed.
      wcb.sendUpdate(this);
      return true;
    }
    return false;
  }

  // allow observer to extract the internal state of the dialog
  public Panel getPanel()
  { return panel; }

  // allow observer to figure out which button was pressed.
  public int getWhich()
  { return which; }

  // return the title
  public String getTitle()
  { return title; }

  // save user data
  public void setUserData(Object o)
  { userData = o; }

  public Object getUserData()
  { return userData; }

  public void setOKString(String s)
  { okString = s;
    ok.setLabel(s);
    // Re-laying both panels lets a longer or shorter label change the button size.
    buttonPanel.layout();
    flowPanel.layout();
  }

  public void setApplyString(String s)
  { applyString = s;
    apply.setLabel(applyString);
    buttonPanel.layout();
    flowPanel.layout();
  }

  public void setCancelString(String s)
  { cancelString = s;
    cancel.setLabel(cancelString);
    buttonPanel.layout();
    flowPanel.layout();
  }

  // control the visibility of the buttons
  public void showOKButton(boolean v)
  { if(v)
    { ok.show();
      // Container.add appends, so showing a button again puts it at the right end of the row.
      buttonPanel.add(ok);
    }
    else
    { ok.hide();
      buttonPanel.remove(ok);
    }
    buttonPanel.layout();
  }

  public void showApplyButton(boolean v)
  { if(v)
    { apply.show();
      buttonPanel.add(apply);
    }
    else
    { apply.hide();
      buttonPanel.remove(apply);
    }
    buttonPanel.layout();
    validate();
  }

  public void showCancelButton(boolean v)
  { if(v)
    { cancel.show();
      buttonPanel.add(cancel);
    }
    else
    { cancel.hide();
      buttonPanel.remove(cancel);
    }
    buttonPanel.layout();
  }

  // make button clickable or not
  public void okEnable(boolean val)
  { ok.enable(val); }

  public void applyEnable(boolean val)
  { apply.enable(val); }

  public void cancelEnable(boolean val)
  { cancel.enable(val); }

  // set the button font
  public void setFonts(Font f)
  { apply.setFont(f);
    ok.setFont(f);
    cancel.setFont(f);
  }

  public void setColors(Color bg, Color fg)
  { panel.setBackground(bg);
    buttonPanel.setBackground(bg);
    flowPanel.setBackground(bg);

    panel.setForeground(fg);
    buttonPanel.setForeground(fg);
    flowPanel.setForeground(fg);
  }


}
