/*
 * Lets the user pick a source and a target SQL type from two lists of the same 21 JDBC type names
 * and reports the pair as java.sql.Types codes. The constructor resolves colors, builds the form,
 * then builds the NFTransient dialog around it; buildPanel must run before buildShell because the
 * shell wraps the form stored in sf. Pressing Ok notifies the observer given to the constructor,
 * which then reads the pair through getFromType and getToType.
 */
import java.awt.Choice;
import java.awt.Color;
import java.sql.Types;
import java.util.Observable;
import java.util.Observer;

class SupportsConvert extends Observable implements Observer 
{

   protected NFTransient topLevel;
   protected JDBCGlobal global;
   protected JDBCConfig config;
   protected SimpleForm sf;
   private Color panelBG;
   private Color textFG;
   private Color panelFG;
   private Color textBG;      
   private Choice from;
   private Choice to;

   public SupportsConvert(JDBCGlobal global,
                                   Observer observer) {
      config = global.getConfig();
      this.global = global;
      addObserver(observer);

      if (config.getString("HighlightBorder").equals("YES"))
         panelBG = config.getColor("ConnectionColor");
      else
         panelBG = config.getColor("Background");

      panelFG = config.getColor("Foreground");

      if (config.getString("HighlightText").equals("YES"))
         textFG = config.getColor("ConnectionColor");
      else
         textFG = config.getColor("TextColor");

      textBG = config.getColor("TextBackground");

      // Repeats the registration above; Observable does not add an observer it already holds, so
      // that observer is still notified once per Ok.
      addObserver(observer);
      buildPanel();
      buildShell();
   }

   public SimpleForm buildPanel()
   {
      sf = new SimpleForm(5,1);

      // Item names must match the strings getType tests, or the selection falls through to
      // VARCHAR.
      from = new Choice();
      from.addItem("BIGINT");
      from.addItem("BINARY");
      from.addItem("BIT");
      from.addItem("CHAR");
      from.addItem("DATE");
      from.addItem("DECIMAL");
      from.addItem("DOUBLE");
      from.addItem("FLOAT");
      from.addItem("INTEGER");
      from.addItem("LONGVARBINARY");
      from.addItem("LONGVARCHAR");
      from.addItem("NULL");
      from.addItem("NUMERIC");
      from.addItem("OTHER");
      from.addItem("REAL");
      from.addItem("SMALLINT");
      from.addItem("TIME");
      from.addItem("TIMESTAMP");
      from.addItem("TINYINT");
      from.addItem("VARBINARY");
      from.addItem("VARCHAR");

      to = new Choice();
      to.addItem("BIGINT");
      to.addItem("BINARY");
      to.addItem("BIT");
      to.addItem("CHAR");
      to.addItem("DATE");
      to.addItem("DECIMAL");
      to.addItem("DOUBLE");
      to.addItem("FLOAT");
      to.addItem("INTEGER");
      to.addItem("LONGVARBINARY");
      to.addItem("LONGVARCHAR");
      to.addItem("NULL");
      to.addItem("NUMERIC");
      to.addItem("OTHER");
      to.addItem("REAL");
      to.addItem("SMALLINT");
      to.addItem("TIME");
      to.addItem("TIMESTAMP");
      to.addItem("TINYINT");
      to.addItem("VARBINARY");
      to.addItem("VARCHAR");

      sf.setColors(panelBG, panelFG, textBG, textFG);
      sf.setFonts(config.getFont("LabelFont"), config.getFont("TextFont"));

      sf.addChoice("from", "From Type", from);
      sf.addChoice("to", "To Type", to);

      return sf;
   }


   public void buildShell() {
      topLevel = new NFTransient(this, sf);
      topLevel.setBackground(panelBG);
      topLevel.setForeground(panelFG);
      topLevel.setTitle("Supports Convert");
      topLevel.setUserData(sf);
      topLevel.setOKString("Ok");
      // The apply button serves as Close and Cancel is hidden, so update only acts on codes 1 and
      // 2.
      topLevel.setApplyString("Close");
      topLevel.showCancelButton(false);
      topLevel.setColors(panelBG, panelFG); 
      topLevel.setFonts(config.getFont("ButtonFont")); 
   }


   public void update(Observable obs, Object obj) {
      if (obs.getClass().getName().equals("NFWindowCB") &&
          obj.getClass().getName().equals("NFTransient")) {
         NFTransient lnft = (NFTransient) obj;
         // 2 = Close (apply button), 1 = Ok
         if (lnft.getWhich() == 2) {
            lnft.hide();
            return;
         }
         if (lnft.getWhich() == 1) {
            // setChanged must come first or notifyObservers sends nothing; no argument is passed,
            // so observers read the selections through the getters, and the dialog hides only
            // after they return.
            setChanged();
            notifyObservers();
            lnft.hide();
         }
      }
   }

   public int getFromType() 
   {
      return getType(from);
   }

   public int getToType() 
   {
      return getType(to);
   }

   /**
    * Maps the selected name to its java.sql.Types constant by string comparison, e.g. TIMESTAMP
    * gives Types.TIMESTAMP; with nothing selected it prints a message and returns 0.
    */
   private int getType(Choice which) {
      String s;
      int ret;

      s = which.getSelectedItem();
      if (s == null) {
         System.out.println("type not selected");
         return 0; 
      }
      if (s.equals("BIGINT")) {
         ret = Types.BIGINT;
      } else if (s.equals("BINARY")) {
         ret = Types.BINARY;
      } else if (s.equals("BIT")) {
         ret = Types.BIT;
      } else if (s.equals("CHAR")) {
         ret = Types.CHAR;
      } else if (s.equals("DATE")) {
         ret = Types.DATE;
      } else if (s.equals("DECIMAL")) {
         ret = Types.DECIMAL;
      } else if (s.equals("DOUBLE")) {
         ret = Types.DOUBLE;
      } else if (s.equals("FLOAT")) {
         ret = Types.FLOAT;
      } else if (s.equals("INTEGER")) {
         ret = Types.INTEGER;
      } else if (s.equals("LONGVARBINARY")) {
         ret = Types.LONGVARBINARY;
      } else if (s.equals("LONGVARCHAR")) {
         ret = Types.LONGVARCHAR;
      } else if (s.equals("NULL")) {
         ret = Types.NULL;
      } else if (s.equals("NUMERIC")) {
         ret = Types.NUMERIC;
      } else if (s.equals("OTHER")) {
         ret = Types.OTHER;
      } else if (s.equals("REAL")) {
         ret = Types.REAL;
      } else if (s.equals("SMALLINT")) {
         ret = Types.SMALLINT;
      } else if (s.equals("TIME")) {
         ret = Types.TIME;
      } else  if (s.equals("TIMESTAMP")) {
         ret = Types.TIMESTAMP;
      } else if (s.equals("TINYINT")) {
         ret = Types.TINYINT;
      } else if (s.equals("VARBINARY")) {
         ret = Types.VARBINARY;
      } else { 
         ret = Types.VARCHAR;
      }

      return ret;
   }


   /**
    * Only the dialog is hidden or shown, since the form is its content.
    */
   public void hide() {
      topLevel.hide();
   }

   public void show() {
      topLevel.show();
   }

}
