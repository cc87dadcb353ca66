import java.util.Observer;

/**
 * Column dialog: the catalog, schema and table fields of MDBasePanel plus a column name pattern,
 * used for both column privileges and columns.
 */

class ColumnMetaData extends MDBasePanel {

	public ColumnMetaData(JDBCGlobal global, Observer observer, String title,
			String f1, String f2, String f3) {
		super(global, observer, title, f1, f2, f3);
	}

	public SimpleForm buildPanel() {
		super.buildPanel();
		// The key must match the one getPattern reads.
		sf.addEntry("columnpattern", "Column Name Pattern:", 20);
		return sf;
	}

	/**
	 * An empty field gives null, which drops the column criterion.
	 */
	public String getPattern() {
		return sf.getField("columnpattern");
	}

}
