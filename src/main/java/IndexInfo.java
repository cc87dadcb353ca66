import java.awt.Checkbox;
import java.util.Observer;

/**
 * Index info dialog: the catalog, schema and table fields of MDBasePanel plus the unique and
 * approximate flags that DatabaseMetaData.getIndexInfo takes.
 */

class IndexInfo extends MDBasePanel {

	public IndexInfo(JDBCGlobal global, Observer observer, String title,
			String f1, String f2, String f3) {
		super(global, observer, title, f1, f2, f3);
	}

	public SimpleForm buildPanel() {
		super.buildPanel();
		// The keys "unique" and "approx" must match the ones getUnique and getApprox cast back to
		// Checkbox.
		sf.addCheckbox("unique", "", "Unique Indexes Only");
		sf.addCheckbox("approx", "", "Approximate Values");
		return sf;
	}

	public boolean getUnique() {
		return ((Checkbox) sf.getComponent("unique")).getState();
	}

	public boolean getApprox() {
		return ((Checkbox) sf.getComponent("approx")).getState();
	}

}
