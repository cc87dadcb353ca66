/*
 * Describes the eight procedure result columns, three of them reserved. Only the five non-reserved
 * value variables are passed to the superclass.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;

// Referenced classes of package obvafen.jdbc.sequelink:
//            PredefinedStatement, SessionContext, VariableDescriptor, PseudoCursorVariable, 
//            Variable

class ProceduresStatement extends PredefinedStatement
{

    ProceduresStatement(SessionContext sessioncontext)
        throws SQLException
    {
        super(sessioncontext);
        labels = (new String[] {
            "PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME", "(reserved)", "(reserved)", "(reserved)", "REMARKS", "PROCEDURE_TYPE"
        });
    }

    VariableDescriptor[] getDescriptors(int i)
        throws SQLException
    {
        // The reserved columns 4 to 6 are 1-wide strings, and REMARKS at column 7 is 254-wide.
        switch (i)
        {
        default:
            return null;

        case 1: // '\001'
        case 2: // '\002'
        case 3: // '\003'
            return getStringCursorDescriptions(128);

        case 4: // '\004'
        case 5: // '\005'
        case 6: // '\006'
            return getStringCursorDescriptions(1);

        case 7: // '\007'
            return getStringCursorDescriptions(254);

        case 8: // '\b'
            return getShortCursorDescriptions();
        }
    }

    void setCursorVariables(Variable avariable[])
    {
        // Needs at least 8 incoming variables. Columns 1 to 3 and 7 to 8 fill the five slots, and
        // the caller's entries for columns 4 to 6 become PCV_Null, which yields null for every
        // row.
        Variable avariable1[] = new Variable[5];
        System.arraycopy(avariable, 0, avariable1, 0, 3);
        System.arraycopy(avariable, 6, avariable1, 3, 2);
        for (int i = 3; i <= 5; i++)
            avariable[i] = PseudoCursorVariable.PCV_Null;

        super.setCursorVariables(avariable1);
    }
}
