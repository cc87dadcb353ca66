package obvafen.jdbc.sequelink102;

import jdbc.sql.SQLException;

class TypeInfoStatement extends PredefinedStatement {
    TypeInfoStatement(SessionContext sc) throws SQLException {
	super(sc);

	labels = new String[] {
	    "TYPE_NAME",
	    "DATA_TYPE",
	    "PRECISION",
	    "LITERAL_PREFIX",
	    "LITERAL_SUFFIX",
	    "CREATE_PARAMS",
	    "NULLABLE",
	    "CASE_SENSITIVE",
	    "SEARCHABLE",
	    "UNSIGNED_ATTRIBUTE",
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


    /**
     * Phases 1 to 15 are the link engine columns; 16 to 18 are described here even though
     * setCursorVariables replaces them.
     */
    VariableDescriptor[] getDescriptors(int phase) throws SQLException {
	switch(phase) {
	case  1: 
	case  4: 
	case  5: 
	case  6: 
	case 13: return getStringCursorDescriptions(128);
	case  2: 
	case  7: 
	case  9: 
	case 14: 
	case 15: return getShortCursorDescriptions();
        case  3: 
	case 16: 
	case 17: 
	case 18: return getIntCursorDescriptions();
        case  8: 
	case 10: 
	case 11: 
	case 12: return getBooleanCursorDescriptions();
	default: return null;
	}
    }

    // The first 15 columns come from the link engine, the DATA_TYPE
    // column is translated and the last three columns are always null.
    void setCursorVariables(Variable[] vars) {
	// Only the first 15 variables are handed to the super; vars keeps all 18.
	Variable[] linkVars = new Variable[15];
	System.arraycopy(vars, 0, linkVars, 0, 15);
	// DATA_TYPE is wrapped so its value is translated; both arrays must hold the wrapper.
	vars[1] = linkVars[1] = new XlatColumnTypeVariable(vars[1]);
	for (int i = 15; i <= 17; i++)
	    vars[i] = PseudoCursorVariable.PCV_Null;
	
	// pass only the link engine columns to the super
	super.setCursorVariables(linkVars);
    }
}
