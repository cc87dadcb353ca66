/*
 * Shows an editable form of five settings of one JDBC Statement and moves them to and from the
 * statement as a single caret-delimited string. The constructor picks colors, lays out the
 * labelled fields, then wraps the panel in an NFTransient dialog whose Get, Set and Close buttons
 * come back through update. Get splits the string from JDBCStatement.getProps into the fields; Set
 * joins the fields in the same order for JDBCStatement.setProps.
 */
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.sql.Statement;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

class StatementProperties extends Panel implements Observer {
   private TextField cursorName = new TextField(20);
   private Checkbox escapeProcessing = new Checkbox();
   private NFTextField maxFieldSize = new NFTextField(6);
   private NFTextField maxRows = new NFTextField(6);
   private NFTextField queryTimeout = new NFTextField(6);

   private Label cnLabel = new Label("Cursor Name:", Label.RIGHT);
   private Label esLabel = new Label("Escape Processing:", Label.RIGHT);
   private Label mfLabel = new Label("Max Field Size (bytes):", Label.RIGHT);
   private Label mrLabel = new Label("Max Rows:", Label.RIGHT);
   private Label qtLabel = new Label("Query Timeout (seconds):", Label.RIGHT);

   private Statement stmt;
   private NFHistoryText outputText;
   private NFHistoryText codeText;
   private NFTransient topLevel;
   private JDBCGlobal global;
   private JDBCConfig config;
   /**
    * Separator shared by get and set; both must agree on it and on the order of the five values
    * for a round trip to work.
    */
   String DL = new String("^");

   // Colors
   private Color panelBG;
   private Color textFG;
   private Color panelFG;
   private Color textBG;      

   /**
    * Used both as the dialog title and as the key update checks to act only on this dialog's
    * events.
    */
   private static String STMTPROPS = new String("Statement Properties");

   public StatementProperties(Statement stmt, JDBCGlobal global) {
      this.stmt = stmt;
      this.outputText = global.getOutputText();
      this.codeText = global.getCodeText();
      config = global.getConfig();
      this.global = global;

      // Colors are resolved before buildPanel because buildPanel applies them; with
      // HighlightBorder set to YES the panel takes the connection color instead of the plain
      // background.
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
 
      buildPanel();
      topLevel = new NFTransient(this, this);
      topLevel.setColors(panelBG, panelFG); 
      topLevel.setFonts(config.getFont("ButtonFont")); 
      topLevel.setTitle(STMTPROPS);
      topLevel.setUserData(this);
      // update maps the reported code 1 to get, 3 to closing, and any other code to set.
      topLevel.setOKString("Get");
      topLevel.setApplyString("Set");
      topLevel.setCancelString("Close");
   }

   private void buildPanel()
   {
      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();
      Insets insets = new Insets(5,5,5,5);

      setBackground(panelBG);
      setForeground(panelFG);

      setFont(config.getFont("LabelFont"));
      cursorName.setBackground(textBG);
      cursorName.setForeground(textFG);
      cursorName.setFont(config.getFont("TextFont"));
      maxFieldSize.setBackground(textBG);
      maxFieldSize.setForeground(textFG);
      maxFieldSize.setFont(config.getFont("TextFont"));
      maxRows.setBackground(textBG);
      maxRows.setForeground(textFG);
      maxRows.setFont(config.getFont("TextFont"));
      queryTimeout.setBackground(textBG);
      queryTimeout.setForeground(textFG);
      queryTimeout.setFont(config.getFont("TextFont"));

      // integer-only input
      maxFieldSize.setMode(1);
      // Auto-formatting and negatives are turned off so the text stays a plain non-negative
      // integer, which set passes on exactly as typed.
      maxFieldSize.numberAutoFormat(false);
      maxFieldSize.negativeAllowed(false);
      maxRows.setMode(1);
      maxRows.numberAutoFormat(false);
      maxRows.negativeAllowed(false);
      queryTimeout.setMode(1);
      queryTimeout.numberAutoFormat(false);
      queryTimeout.negativeAllowed(false);

      setLayout(layout);
      // Two-column grid: labels in column 0, controls in column 1, one row per property, each cell
      // padded by five pixels.
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.gridwidth = 1;
      constraints.insets = insets;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weightx = 0;
      constraints.weighty = 0;
      layout.setConstraints(cnLabel, constraints);
      add(cnLabel);
      constraints.gridx = 1;
      layout.setConstraints(cursorName, constraints); 
      add(cursorName);
      constraints.gridy++;
      constraints.gridx = 0;
      layout.setConstraints(esLabel, constraints);
      add(esLabel);
      constraints.gridx = 1;
      layout.setConstraints(escapeProcessing, constraints);
      add(escapeProcessing);
      constraints.gridy++;
      constraints.gridx = 0;
      layout.setConstraints(mfLabel, constraints);
      add(mfLabel);
      constraints.gridx = 1;
      layout.setConstraints(maxFieldSize, constraints);
      add(maxFieldSize);
      constraints.gridy++;
      constraints.gridx = 0; 
      constraints.gridwidth = 1;
      constraints.weightx = 0;
      layout.setConstraints(mrLabel, constraints);
      add(mrLabel);
      constraints.gridx = 1;
      // Only maxRows carries horizontal weight, and GridBagLayout gives a column its largest
      // weight, so column 1 takes all extra width while labels keep their preferred width.
      constraints.weightx = 1;
      layout.setConstraints(maxRows, constraints);
      add(maxRows);
      constraints.gridy++;
      constraints.gridx = 0;
      // Vertical weight on the last row lets it absorb extra height so the rows above stay packed
      // at the top; it is reset before queryTimeout.
      constraints.weighty = 1;
      constraints.weightx = 0;
      layout.setConstraints(qtLabel, constraints);
      add(qtLabel);
      constraints.gridx = 1;
      constraints.weighty = 0;
      layout.setConstraints(queryTimeout, constraints);
      add(queryTimeout);
   }

   /**
    * Expected token order is cursor name, escape processing, max field size, max rows, query
    * timeout; for example "cur1^true^0^100^30" checks the box and puts 100 in maxRows.
    */
   public void get()
   {
      String props = JDBCStatement.getProps(stmt, global);
      StringTokenizer tokenizer;
      String cn;
      String es;
      String mf;
      String mr;
      String qt;

      if (props == null)
         return;

      try {
         tokenizer = new StringTokenizer(props, DL);
         cn = tokenizer.nextToken();
         cursorName.setText(cn);
         es = tokenizer.nextToken();
         escapeProcessing.setState(es.equals("true"));
         mf = tokenizer.nextToken();
         maxFieldSize.setText(mf);
         mr = tokenizer.nextToken();
         maxRows.setText(mr);
         qt = tokenizer.nextToken();
         queryTimeout.setText(qt);
      } catch (Exception e) {
         // With fewer than five tokens nextToken throws; fields filled before that keep their new
         // values and the rest stay unchanged.
         outputText.appendText("get: Error prop string improperly formatted!");
      }
   }

   public void set()
   {
      // getState concatenates as true or false, the spelling get compares against; an unchecked
      // box with all text fields empty yields "^false^^^".
      String props = new String(cursorName.getText() + DL +
               escapeProcessing.getState() + DL +
               maxFieldSize.getText() + DL +
               maxRows.getText() + DL +
               queryTimeout.getText());

      JDBCStatement.setProps(stmt, props, global);
   }
   public void update(Observable obs, Object obj) 
   {
      // Class names are compared as exact strings, so events from subclasses of NFWindowCB or
      // NFTransient are ignored.
      if (obs.getClass().getName().equals("NFWindowCB") &&
          obj.getClass().getName().equals("NFTransient")) {
         NFTransient lnft = (NFTransient) obj;
         if (lnft.getTitle().equals(STMTPROPS)) {
            // 3 = Close, 1 = Get, otherwise Set
            if (lnft.getWhich() == 3)
               lnft.hide();
            else if (lnft.getWhich() == 1) {
               get();
            } else {
               set();
            }
         }
      }
   }

   /**
    * Hides the panel and its dialog together so neither stays on screen alone.
    */
   public void hide() 
   {
      super.hide();
      topLevel.hide();
   }

   public void show() 
   {
      super.show();
      topLevel.show();
   }

}
