import java.util.Observer;

/**
 * Cross reference dialog: the three base fields name the primary (parent) table and three more
 * name the foreign (child) table.
 */

class CrossReference extends MDBasePanel {

	public CrossReference(JDBCGlobal global, Observer observer, String title,
			String f1, String f2, String f3) {
		super(global, observer, title, f1, f2, f3);
	}

	public SimpleForm buildPanel() {
		super.buildPanel();
		// The base fields name the primary table. These three keys are read back by the getters
		// below and must match them.
		sf.addEntry("foreigncatalog", "Foreign Catalog:", 20);
		sf.addEntry("foreignschema", "Foreign Schema:", 20);
		sf.addEntry("foreigntable", "Foreign Table:", 20);
		return sf;
	}

	public String getForeignCatalog() {
		return sf.getField("foreigncatalog");
	}

	public String getForeignSchema() {
		return sf.getField("foreignschema");
	}

	public String getForeignTable() {
		return sf.getField("foreigntable");
	}

}
