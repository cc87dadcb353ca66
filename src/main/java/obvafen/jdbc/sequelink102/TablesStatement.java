/*
 * Names the five columns of a table listing and gives each column phase a string cursor
 * descriptor.
 */
package obvafen.jdbc.sequelink102;

import jdbc.sql.SQLException;

class TablesStatement extends PredefinedStatement {
    TablesStatement(SessionContext sc) throws SQLException {
	super(sc);
	labels = new String[] {
	    "TABLE_CAT",
	    "TABLE_SCHEM",
	    "TABLE_NAME",
	    "TABLE_TYPE",
	    "REMARKS"
	};
    }
    
    

    /**
     * Phases 1 to 4 get 128-wide strings and phase 5 (REMARKS in label order) gets 254; any other
     * phase returns null.
     */
    VariableDescriptor[] getDescriptors(int phase) throws SQLException  {
	   switch(phase) {
	   case 1:
	   case 2:
	   case 3:
	   case 4: return getStringCursorDescriptions(128);
	   case 5: return getStringCursorDescriptions(254);
	   default: return null;
	   }
    }
}
