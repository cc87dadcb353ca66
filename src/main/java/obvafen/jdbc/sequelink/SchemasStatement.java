/*
 * Describes a predefined statement with one result column, TABLE_SCHEM, built as a string
 * descriptor; getDescriptors returns null for every other column number, and the column is read
 * from cursor position 2.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;

class SchemasStatement extends PredefinedStatement {

	SchemasStatement(SessionContext sc) throws SQLException {
		super(sc);
		labels = new String[]{ "TABLE_SCHEM" };
	}

	VariableDescriptor[] getDescriptors(int i) throws SQLException {
		switch(i) {
			case 1:
				// TABLE_SCHEM
				return getStringCursorDescriptions(128);
		}
		return null;
	}

	void setCursorVariables(Variable[] variables) {
		// The first column is taken from position 2.
		variables[0].position = 2;
		super.setCursorVariables(variables);
	}
}
