/*
 * Shows a JDBC ResultSet one cell at a time in a dialog, reading each cell with a getter type the
 * user picks. The constructor resolves colours from config, lays out the panel, moves the cursor
 * to the first row and fills the column list from metadata. It then wraps the panel in an
 * NFTransient dialog with "Get Cell", "Next Row" and "Close" buttons. update receives the button
 * callbacks and calls getCell or nextRow. When either finds no more rows, update disables the
 * first two buttons, sets outOfData and notifies the constructor's observer through wcb.
 */
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

/**
**  Class used to implement the GUI for the inspect result set facility.
**/
class InspectResults extends Panel implements Observer
	{
	/**
	 * One entry per result column: index, label, then type name. getCell splits this text on
	 * spaces to recover the column name, so the label must stay the second token.
	 */
	private List columnList = new List(10, false);
	private Label liLabel = new Label("Col# Name                Type",
				Label.LEFT);
	private Label crLabel = new Label("Current Row:", Label.RIGHT);
	/**
	 * Holds the current row number, or "NO MORE ROWS!" once the cursor is past the end.
	 */
	private Label cvLabel = new Label("     ", Label.LEFT);
	private Label rbLabel = new Label("Retrieve By Column:", Label.RIGHT);
	private Label raLabel = new Label("Return Type:", Label.RIGHT);
	private Label scLabel = new Label("Scale:");
	/**
	 * Scale for BigDecimal reads; it is enabled only while "BigDecimal" is the chosen return type.
	 */
	private TextField scValue = new TextField("0", 3);
	private Label vaLabel = new Label("Cell Value:");
	private Choice retrieveBy = new Choice();
	private Choice retrieveAs = new Choice();
	private TextArea value = new TextArea(3, 20);
	private JDBCConfig config = null;
	private JDBCGlobal global = null;
	/**
	 * Counts successful next calls, so it is the 1-based number of the current row. nextRow does
	 * not bump it when the data ends, so it then still shows the last real row.
	 */
	private int rowCount = 0;
	/**
	 * Never changed in this class, so getCell always moves the selection on after a read.
	 */
	private boolean autoTraverse = true;
	private NFTransient topLevel = null;
	private ResultSet results = null;
	private NFHistoryText outputText = null;
	private NFHistoryText codeText = null;
	/**
	 * Passes the out-of-data notice to the observer given to the constructor.
	 */
	private NFWindowCB wcb = null;
	/**
	 * Set by update once a read runs past the last row; callers poll it through isOutOfData.
	 */
	private boolean outOfData = false;
	private Color panelBG = null;
	private Color textFG = null;
	private Color panelFG = null;
	private Color textBG = null;
	private Panel fl = new Panel();
	/**
	 * Dialog title; update compares against it so it ignores callbacks from dialogs with other
	 * titles.
	 */
	private static String INSPECTRES = "Inspect Result Set";

	InspectResults(ResultSet results, JDBCGlobal global, Observer observer)
		{
		super();
		this.results = results;
		outputText = global.getOutputText();
		codeText = global.getCodeText();
		this.config = global.getConfig();
		this.global = global;
		// With HighlightBorder set to YES, the connection colour replaces the normal background;
		// HighlightText does the same for text.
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
		// Colours must be resolved before buildPanel, which applies them. initializeList then
		// positions the cursor before the dialog is built.
		buildPanel();
		initializeList();
		topLevel = new NFTransient(this, this);
		topLevel.setColors(panelBG, panelFG);
		topLevel.setFonts(config.getFont("ButtonFont"));
		topLevel.setTitle(INSPECTRES);
		topLevel.setUserData(this);
		topLevel.setOKString("Get Cell");
		topLevel.setApplyString("Next Row");
		topLevel.setCancelString("Close");
		wcb = new NFWindowCB();
		wcb.addObserver(observer);
		}

	/**
	 * Rows from top to bottom: header, column list (the only stretching row), current row,
	 * retrieve-by choice, return type with scale, and cell value.
	 */
	private void buildPanel()
		{
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		Insets insets = new Insets(5, 5, 5, 5);

		retrieveBy.addItem("Index");
		retrieveBy.addItem("Name");

		retrieveAs.addItem("boolean");
		retrieveAs.addItem("byte");
		retrieveAs.addItem("bytes");
		retrieveAs.addItem("Date");
		retrieveAs.addItem("double");
		retrieveAs.addItem("float");
		retrieveAs.addItem("int");
		retrieveAs.addItem("long");
		retrieveAs.addItem("BigDecimal");
		retrieveAs.addItem("Object");
		retrieveAs.addItem("short");
		retrieveAs.addItem("String");
		retrieveAs.addItem("Time");
		retrieveAs.addItem("Timestamp");
		retrieveAs.addItem("ASCII Stream");
		retrieveAs.addItem("Binary Stream");
		retrieveAs.addItem("Unicode Stream");
		retrieveAs.layout();
		// String is the default, so the scale controls start disabled further down.
		retrieveAs.select("String");

		liLabel.setFont(config.getFont("TextFont"));
		setBackground(panelBG);
		setForeground(panelFG);
		setFont(config.getFont("LabelFont"));
		columnList.setBackground(textBG);
		columnList.setForeground(textFG);
		columnList.setFont(config.getFont("TextFont"));
		value.setBackground(textBG);
		value.setForeground(textFG);
		value.setFont(config.getFont("TextFont"));
		cvLabel.setFont(config.getFont("TextFont"));
		retrieveAs.setFont(config.getFont("TextFont"));
		retrieveBy.setFont(config.getFont("TextFont"));
		scValue.setBackground(textBG);
		scValue.setForeground(textFG);
		scValue.setFont(config.getFont("TextFont"));

		setLayout(layout);
		constraints.anchor = GridBagConstraints.SOUTHWEST;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(0, 0, 0, 0);
		// REMAINDER makes the header and the list span both grid columns.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.ipadx = 0;
		constraints.ipady = 0;
		layout.setConstraints(liLabel, constraints);
		add(liLabel);

		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0, 5, 0, 5);
		constraints.gridy++;
		// Weight 1 lets the column list take any extra space as the panel grows.
		constraints.weightx = 1;
		constraints.weighty = 1;
		layout.setConstraints(columnList, constraints);
		add(columnList);

		constraints.gridy++;
		constraints.insets = insets;
		constraints.gridx = 0;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.anchor = GridBagConstraints.NORTHEAST;
		layout.setConstraints(crLabel, constraints);
		add(crLabel);
		// The component may be added before its constraints are set, because GridBagLayout looks
		// up stored constraints when it lays out.
		add(cvLabel);
		constraints.gridx = 1;
		constraints.insets = new Insets(5, 5, 5, 5);
		constraints.anchor = GridBagConstraints.WEST;
		layout.setConstraints(cvLabel, constraints);

		add(retrieveBy);
		constraints.gridy++;
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.NORTHEAST;
		layout.setConstraints(rbLabel, constraints);
		add(rbLabel);
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		layout.setConstraints(retrieveBy, constraints);
		add(retrieveBy);

		constraints.gridy++;
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.NORTHEAST;
		layout.setConstraints(raLabel, constraints);
		add(raLabel);
		// Groups the type choice and the scale label and field into one left-aligned grid cell
		// with no gaps.
		fl.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		fl.add(retrieveAs);
		fl.add(scLabel);
		fl.add(scValue);
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		layout.setConstraints(fl, constraints);
		add(fl);
		scLabel.disable();
		scValue.disable();

		constraints.gridy++;
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.NORTHEAST;
		layout.setConstraints(vaLabel, constraints);
		add(vaLabel);
		constraints.gridx = 1;
		constraints.weightx = 1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.BOTH;
		layout.setConstraints(value, constraints);
		add(value);
		}

	private void initializeList()
		{
		try
			{
			// Reads the first row before the metadata, so Get Cell works at once. If a row exists,
			// rowCount becomes 1.
			nextRow();
			ResultSetMetaData metaData = results.getMetaData();
			int columns = metaData.getColumnCount();
			StringBuffer buffer = new StringBuffer();
			// JDBC columns are 1-based. For example, column 3 labelled PRICE of type DECIMAL
			// becomes "3" padded to 5, "PRICE" padded to 20, then "DECIMAL".
			for (int i = 1; i <= columns; i++)
				{
				buffer.append(global.sizeField(String.valueOf(i),
						' ', false, 5));
				String colText = metaData.getColumnLabel(i);
				buffer.append(global.sizeField(colText,
						' ', false, 20));
				buffer.append(metaData.getColumnTypeName(i));
				columnList.addItem(buffer.toString());
				buffer.setLength(0);
				}
			columnList.select(0);
			}
			catch (Exception e) 
			{
			// Any failure stops filling here, so the list may hold only some of the columns.
			outputText.appendText("Can't get column names!");
			}
		}

	/**
	 * Returns false only when the last column was read and no further row exists. A read error
	 * still returns true.
	 */
	public boolean getCell()
		{
		Object data = null;
		String output = "";
		int totalCols = columnList.countItems();
		// Turns the 0-based list selection into a 1-based JDBC column. With nothing selected,
		// getSelectedIndex gives -1, so column becomes 0.
		int column = columnList.getSelectedIndex() + 1;
		String columnName = null;
		boolean rc = true;
		try 
			{
			// Scale is parsed only for BigDecimal. Non-numeric text throws, and getCell then
			// reports the error without showing a value or moving the selection.
			int scale = retrieveAs.getSelectedItem().equals("BigDecimal") ?
					Integer.parseInt(scValue.getText()) : 0;
			// By name, the name is the second space-separated token of the entry, so a label
			// containing a space yields only its first word.
			if (!retrieveBy.getSelectedItem().equals("Index"))
				{
				String colString = columnList.getSelectedItem();
				StringTokenizer tokens = new StringTokenizer(colString,
					" ");
				tokens.nextToken();		// ignore the index
				columnName = tokens.nextToken();
				}
			else
				columnName = null;

			// Each type name maps to a JDBCResults helper that returns text. A null columnName
			// tells the helper to read by index.
			String retType = retrieveAs.getSelectedItem();
			if (retType.equals("String"))
				output = JDBCResults.getString(results, column,
						columnName, global);
			else if (retType.equals("boolean"))
				output = JDBCResults.getBoolean(results, column,
						columnName, global);
			else if (retType.equals("ASCII Stream"))
				output = JDBCResults.getAsciiStream(results, column,
						columnName, global);
			else if (retType.equals("Binary Stream"))
				output = JDBCResults.getBinaryStream(results, column,
						columnName, global);
			else if (retType.equals("Unicode Stream"))
				output = JDBCResults.getUnicodeStream(results, column,
						columnName, global);
			else if (retType.equals("byte"))
				output = JDBCResults.getByte(results, column, 
						columnName, global);
			else if (retType.equals("bytes"))
				output = JDBCResults.getBytes(results, column, 
						columnName, global);
			else if (retType.equals("Date"))
				output = JDBCResults.getDate(results, column, 
						columnName, global);
			else if (retType.equals("double"))
				output = JDBCResults.getDouble(results, column, 
						columnName, global);
			else if (retType.equals("float"))
				output = JDBCResults.getFloat(results, column, 
						columnName, global);
			else if (retType.equals("int"))
				output = JDBCResults.getInt(results, column, 
						columnName, global);
			else if (retType.equals("long"))
				output = JDBCResults.getLong(results, column, 
						columnName, global);
			else if (retType.equals("BigDecimal"))
				output = JDBCResults.getBigDecimal(results, scale,
						column, columnName, global);
			else if (retType.equals("Object"))
				output = JDBCResults.getObject(results,  column,
						columnName, global);
			else if (retType.equals("short"))
				output = JDBCResults.getShort(results, column,
					 	columnName, global);
			else if (retType.equals("Time"))
				output = JDBCResults.getTime(results, column,
						columnName, global);
			else if (retType.equals("Timestamp"))
				output = JDBCResults.getTimestamp(results, column,
						columnName, global);

			// A SQL NULL, returned as a null string, is shown as the literal text "null".
			if (output == null)
				value.setText("null");
			else
				value.setText(output);
			// For example, row 2 and column 4 give "Cell Value (2,4): ".
			vaLabel.setText("Cell Value (" + rowCount + "," + column +
						"): ");
			layout();
			}
		catch (Exception e)
			{
			System.out.println("selectCell: Improperly formatted list! " 
					+ e);
			outputText.appendText("Can't get cell value! " + e);
			// On error the selection is left unchanged and true is returned, so the dialog buttons
			// stay enabled.
			return true;
			}
		// With 3 columns, reading column 1 selects index 1, the second column. Reading column 3
		// calls nextRow: on success index 0 is selected, otherwise false is returned.
		if (autoTraverse) 
			if (column == totalCols)
				if (!nextRow())
					rc = false;
				else
					columnList.select(0);
			else
				columnList.select(column);

		return rc;
		}

	public boolean isOutOfData()
		{
		return outOfData;
		}

	/**
	 * Advances through JDBCResults.next and updates the row label. It returns whether a new row is
	 * current.
	 */
	public boolean nextRow()
		{
		int scale = 0;
		boolean rc = JDBCResults.next(results, global);
		if (rc)
			{
			rowCount++;
			cvLabel.setText(String.valueOf(rowCount));
			}
		else
			cvLabel.setText("NO MORE ROWS!");
		// Re-lays out the panel so the label can resize to its new text.
		layout();
		return rc;
		}

	/**
	 * Turns the scale controls on only while BigDecimal is the selected return type, then passes
	 * the event on.
	 */
	public boolean action(Event evt, Object arg)
		{
		if (evt.target == retrieveAs)
			if (((String)arg).equals("BigDecimal"))
				{
				scValue.enable();
				scLabel.enable();
				}
			else
				{
				scValue.disable();
				scLabel.disable();
				}
		return super.action(evt, arg);
		}

	public void update(Observable obj, Object arg)
		{
		// Matches exact class names, so subclasses of NFWindowCB or NFTransient do not match here.
		if (obj.getClass().getName().equals("NFWindowCB") &&
		    arg.getClass().getName().equals("NFTransient"))
			{
			NFTransient lnft = (NFTransient)arg;
			if (lnft.getTitle().equals(INSPECTRES)) 
				if (lnft.getWhich() == 1)		// "Get Cell"
					{
					if (!getCell())
						{
						// Once the rows are exhausted, both the read buttons are disabled so only
						// Close remains.
						lnft.okEnable(false);
						lnft.applyEnable(false);
						outOfData = true;
						wcb.sendUpdate(this);
						}
					}
				else if (lnft.getWhich() == 2)		// "Next Row"
					{
					if (!nextRow())
						{
						lnft.okEnable(false);
						lnft.applyEnable(false);
						outOfData = true;
						wcb.sendUpdate(this);
						}
					}
				else if (lnft.getWhich() == 3)		// "Close"
					lnft.hide();
			}
		}

	/**
	 * Keeps the dialog in step with the panel's own visibility.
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
