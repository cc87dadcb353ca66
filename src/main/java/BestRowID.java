import java.awt.Checkbox;
import java.awt.Choice;
import java.sql.DatabaseMetaData;
import java.util.Observer;

/**
 * Best row identifier dialog: the catalog, schema and table fields of MDBasePanel plus the scope
 * and nullable settings that DatabaseMetaData.getBestRowIdentifier takes.
 */

class BestRowID extends MDBasePanel {

	public BestRowID(JDBCGlobal global, Observer observer, String title,
			String f1, String f2, String f3) {
		super(global, observer, title, f1, f2, f3);
	}

	/**
	 * Adds the scope choice and the nullable checkbox under the three base fields. This runs
	 * from the MDBasePanel constructor, so it keeps its widgets in sf only.
	 */
	public SimpleForm buildPanel() {
		super.buildPanel();

		Choice scope = new Choice();
		scope.addItem("Temporary");
		scope.addItem("Transaction");
		scope.addItem("Session");
		sf.addChoice("scope", "Scope:", scope);
		sf.addCheckbox("nullable", "", "Nullable");

		return sf;
	}

	/**
	 * Returns the DatabaseMetaData bestRow* code of the chosen scope.
	 */
	public int getScope() {
		// Any other value, "Temporary" included, falls through to bestRowTemporary, so the Choice
		// labels and these strings must stay in step.
		String scope = sf.getField("scope");
		if (scope.equals("Transaction"))
			return DatabaseMetaData.bestRowTransaction;
		if (scope.equals("Session"))
			return DatabaseMetaData.bestRowSession;
		return DatabaseMetaData.bestRowTemporary;
	}

	public boolean getNullable() {
		// The cast holds because buildPanel registers a Checkbox under "nullable"; the key here
		// must match the one given there.
		return ((Checkbox) sf.getComponent("nullable")).getState();
	}

}
