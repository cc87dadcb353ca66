import java.util.Observer;

/**
 * Procedure columns dialog: the catalog, schema pattern and procedure name pattern fields of
 * MDBasePanel plus a column name pattern.
 */

class ProcedureCols extends MDBasePanel {

	public ProcedureCols(JDBCGlobal global, Observer observer, String title,
			String f1, String f2, String f3) {
		super(global, observer, title, f1, f2, f3);
	}

	public SimpleForm buildPanel() {
		// The base fields are added first, so the column pattern field comes last; getColPattern
		// reads it by the key "colpattern".
		super.buildPanel();
		sf.addEntry("colpattern", "Column Name Pattern:", 20);
		return sf;
	}

	public String getColPattern() {
		return sf.getField("colpattern");
	}

}
