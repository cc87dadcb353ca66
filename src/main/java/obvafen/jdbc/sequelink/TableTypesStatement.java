/*
 * Describes the single-column TABLE_TYPE result set, giving column 1 a 128-character string
 * descriptor and moving that column's variable to position 4 before the superclass binds the
 * cursor variables.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;

class TableTypesStatement extends PredefinedStatement
{
	TableTypesStatement(SessionContext sc) throws SQLException
	{
		super(sc);
		labels = new String[]{ "TABLE_TYPE" };
	}

	VariableDescriptor[] getDescriptors(int colnum) throws SQLException
	{
		switch (colnum)
		{
			case 1 :
				return getStringCursorDescriptions(128);
		}
		return null; // No other columns.
	}

	void setCursorVariables(Variable[] jdbcVariables)
	{
		jdbcVariables[0].position = 4; // Column 1 is buffer index 3.
		super.setCursorVariables(jdbcVariables);
	}
}
