/*
 * Describes the five-column tables result set. Columns are numbered from 1: the first four get
 * 128-character string descriptors, REMARKS gets 254, and any other number gets null.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;

class TablesStatement extends PredefinedStatement
{
	TablesStatement(SessionContext sc) throws SQLException
	{
		super(sc);
		labels = new String[]
		{
			"TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS"
		};
	}

	VariableDescriptor[] getDescriptors(int colnum) throws SQLException
	{
		switch (colnum)
		{
			case 1 : // TABLE_CAT	VARCHAR
			case 2 : // TABLE_SCHEM	VARCHAR
			case 3 : // TABLE_NAME	VARCHAR
			case 4 : // TABLE_TYPE	VARCHAR
				return getStringCursorDescriptions(128);
			case 5 : // REMARKS		VARCHAR
				return getStringCursorDescriptions(254);
		}
		return null;
	}
}
