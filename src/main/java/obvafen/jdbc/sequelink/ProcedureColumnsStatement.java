/*
 * Describes the thirteen procedure-column result columns. It also wraps the sixth one's value
 * variable (DATA_TYPE) in an XlatColumnTypeVariable before the variables reach the superclass.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;

// Referenced classes of package obvafen.jdbc.sequelink:
//            PredefinedStatement, SessionContext, VariableDescriptor, Variable, 
//            XlatColumnTypeVariable

class ProcedureColumnsStatement extends PredefinedStatement
{

    ProcedureColumnsStatement(SessionContext sessioncontext)
        throws SQLException
    {
        super(sessioncontext);
        labels = (new String[] {
            "PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME", "COLUMN_NAME", "COLUMN_TYPE", "DATA_TYPE", "TYPE_NAME", "PRECISION", "LENGTH", "SCALE", 
            "RADIX", "NULLABLE", "REMARKS"
        });
    }

    VariableDescriptor[] getDescriptors(int i)
        throws SQLException
    {
        // Columns 5, 6, 10, 11 and 12 are short and 8 and 9 are int. Column 13 is a 254-wide
        // string and the rest are 128-wide strings; any other number gets null.
        switch (i)
        {
        default:
            return null;

        case 1: // '\001'
        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
        case 7: // '\007'
            return getStringCursorDescriptions(128);

        case 5: // '\005'
        case 6: // '\006'
        case 10: // '\n'
        case 11: // '\013'
        case 12: // '\f'
            return getShortCursorDescriptions();

        case 8: // '\b'
        case 9: // '\t'
            return getIntCursorDescriptions();

        case 13: // '\r'
            return getStringCursorDescriptions(254);
        }
    }

    void setCursorVariables(Variable avariable[])
    {
        // Needs at least 13 incoming variables, or arraycopy throws. Only the first 13 go to the
        // superclass. The wrapper is written into both the copy and the caller's array, so both
        // see the same instance at index 5.
        Variable avariable1[] = new Variable[13];
        System.arraycopy(avariable, 0, avariable1, 0, avariable1.length);
        avariable[5] = avariable1[5] = new XlatColumnTypeVariable(avariable[5]);
        super.setCursorVariables(avariable1);
    }
}
