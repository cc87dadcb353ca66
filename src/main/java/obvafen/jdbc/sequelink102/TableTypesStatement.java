package obvafen.jdbc.sequelink102;

import jdbc.sql.SQLException;

class TableTypesStatement extends PredefinedStatement {
    TableTypesStatement(SessionContext sc) throws SQLException {
        super(sc);
        
        labels = new String[] {
                "TABLE_TYPE"
            };
    }

    /**
     * Phase 1 is the only column, TABLE_TYPE, described as a string of up to 128; any other phase
     * returns null.
     */
    VariableDescriptor[] getDescriptors(int phase) throws SQLException {
        switch(phase) {
        case  1:
                return getStringCursorDescriptions(128);
        default: return null;
        }
    }
    
    
    // One Variable is always created, we will position this
    // on the particular attribute we need.
    void setCursorVariables(Variable[] vars) {
        // Read the table type from link engine attribute 4 instead of the default position.
        vars[0].position = 4;
        // now do the same handling as the super
        super.setCursorVariables(vars);
    }
}
