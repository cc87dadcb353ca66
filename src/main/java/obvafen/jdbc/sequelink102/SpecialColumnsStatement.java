/*
 * A predefined statement whose result carries the eight special-columns labels. getDescriptors
 * maps each 1-based column to a short, a 128-character string or an int descriptor.
 * setCursorVariables wraps the DATA_TYPE variable before handing the variables to the superclass.
 */
package obvafen.jdbc.sequelink102;

import jdbc.sql.SQLException;

class SpecialColumnsStatement extends PredefinedStatement {
    SpecialColumnsStatement(SessionContext sessionContext) throws SQLException {
        super(sessionContext);
        labels = (new String[]{"SCOPE", "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME", "COLUMN_SIZE", "BUFFER_LENGTH",
                "DECIMAL_DIGITS", "PSEUDO_COLUMN"});
    }

    VariableDescriptor[] getDescriptors(int i) throws SQLException {
        switch (i) {
            case 1: // '\001'
            case 3: // '\003'
            case 7: // '\007'
            case 8: // '\b'
                return getShortCursorDescriptions();

            case 2: // '\002'
            case 4: // '\004'
                return getStringCursorDescriptions(128);

            case 5: // '\005'
            case 6: // '\006'
                return getIntCursorDescriptions();
        }
        // Column numbers outside 1 to 8 get null.
        return null;
    }

    void setCursorVariables(Variable[] arrayOfVariable) {
        Variable[] cursorVariables = new Variable[8];
        // Only the first eight variables go to the superclass, and arraycopy throws if fewer than
        // eight are passed.
        System.arraycopy(arrayOfVariable, 0, cursorVariables, 0, 8);
        // the DATA_TYPE column is wrapped so its type codes get translated
        arrayOfVariable[2] = cursorVariables[2] = new XlatColumnTypeVariable(arrayOfVariable[2]);
        super.setCursorVariables(cursorVariables);
    }
}
