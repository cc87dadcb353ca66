package obvafen.jdbc.sequelink;

import java.sql.SQLException;

class TypeInfoStatement extends PredefinedStatement
{
	TypeInfoStatement(SessionContext sc) throws SQLException
	{
		super(sc);
		labels = new String[]
		{
			"TYPE_NAME", // Col 1.
			"DATA_TYPE", // Col 2.
			"PRECISION", // Col 3.
			"LITERAL_PREFIX", // Col 4.
			"LITERAL_SUFFIX", // Col 5.
			"CREATE_PARAMS", // Col 6.
			"NULLABLE", // Col 7.
			"CASE_SENSITIVE", // Col 8.
			"SEARCHABLE", // Col 9.
			"UNSIGNED_ATTRIBUTE", // Col 10.
			"FIXED_PREC_SCALE",
			"AUTO_INCREMENT",
			"LOCAL_TYPE_NAME",
			"MINIMUM_SCALE",
			"MAXIMUM_SCALE",
			"SQL_DATA_TYPE",
			"SQL_DATETIME_SUB",
			"NUM_PREC_RADIX"
		};
	}

	VariableDescriptor[] getDescriptors(int colnum) throws SQLException
	{
		switch (colnum)
		{
			case 1 : // TYPE_NAME	VARCHAR
			case 4 : // LITERAL_PREFIX	VARCHAR
			case 5 : // LITERAL_SUFFIX	VARCHAR
			case 6 : // CREATE_PARAMS	VARCHAR
			case 13 : // LOCAL_TYPE_NAME	VARCHAR
				return getStringCursorDescriptions(128);
			case 2 : // DATA_TYPE	SMALLINT
			case 7 : // NULLABLE	SMALLINT
			case 9 : // SEARCHABLE	SMALLINT
			case 14 : // MINIMUM_SCALE	SMALLINT
			case 15 : // MAXIMUM_SCALE	SMALLINT
				return getShortCursorDescriptions();
			case 3 : // PRECISION	INTEGER
			case 16 : // SQL_DATA_TYPE	INTEGER
			case 17 : // SQL_DATETIME_SUB	INTEGER
			case 18 : // NUM_PREC_RADIX	INTEGER
				return getIntCursorDescriptions();
			case 8 : // CASE_SENSITIVE	BIT
			case 10 : // UNSIGNED_ATTRIBUTE	BIT
			// FIXED_PREC_SCALE is also a BIT column.
			case 11 :
				return getBooleanCursorDescriptions();
			case 12 : // AUTO_INCREMENT BIT
				return getBooleanCursorDescriptions();
		}
		return null; // No other columns.
	}

	// The data type column is translated to JDBC type codes.
	void setCursorVariables(Variable[] jdbcVariables)
	{
		// Only the first 15 columns have server-side variables; indexes 15 to 17 never reach the
		// parent.
		Variable[] sspVariables = new Variable[15];
		// Column 2 is swapped in both arrays so the fetched value and the value the caller reads
		// are the same translating wrapper.
		System.arraycopy(jdbcVariables, 0, sspVariables, 0, 15);
		// Only the first 15 columns are fetched; SQL_DATA_TYPE,
		// SQL_DATETIME_SUB and NUM_PREC_RADIX always read as NULL.
		jdbcVariables[1] = sspVariables[1] =
			new XlatColumnTypeVariable(jdbcVariables[1]);
		for (int i = 15; i <= 17; i++)
			jdbcVariables[i] = PseudoCursorVariable.PCV_Null;

		super.setCursorVariables(sspVariables);
	}
}
