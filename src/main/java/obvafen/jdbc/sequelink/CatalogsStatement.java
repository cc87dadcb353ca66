/*
 * Predefined catalog-listing statement with one TABLE_CAT column, described as a string cursor
 * column of length 128; getDescriptors gives null for any set other than 1.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;

class CatalogsStatement extends PredefinedStatement {

	CatalogsStatement(SessionContext context) throws SQLException {
		super(context);

		labels = (new String[] { "TABLE_CAT" });
	}

	VariableDescriptor[] getDescriptors(int i) throws SQLException {

		switch(i) {
		case 1:
			return getStringCursorDescriptions(128);

		case 2:
		default:
			return null;
		}
	}
}
