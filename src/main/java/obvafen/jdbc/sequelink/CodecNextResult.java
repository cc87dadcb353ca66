/*
 * Asks for the next result of a statement and decodes its return code, row count and
 * result-available flag from the minus reply. The plus reply then carries any output parameter
 * values, using the same marker rule as a named execute.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

class CodecNextResult extends CodecChainedPacket
{
    /**
     * Refers to the same object as context, typed as StatementContext.
     */
    StatementContext stmt;

    Vector outputVariables; // OUT: put data here.
    Vector inputOutputVariables;

    int rowCount;
    int resultAvailable;

    CodecNextResult(StatementContext context)
    {
        sspCall = 0xD5;
        this.context = context;
        stmt = context;
    }

    private void readOutputVariables(Vector vars) throws IOException
    {
        int length = vars.size();

        for (int i = 0; i < length; ++i)
        {
            Variable var = (Variable) vars.elementAt(i);
            var.data.readOutputObjectAndIndicatorFrom(leis);
        }
    }

    void decodeBodyMinus() throws IOException, SQLException
    {
        // server return code
        serverRc = leis.readSSPInt32();
        rowCount = leis.readSSPInt32();
        resultAvailable = leis.readSSPInt32();
    }

    void decodeBodyPlus() throws IOException, SQLException
    {
        boolean inputVarsExist = !outputVariables.isEmpty();
        boolean outputVarsExist = !inputOutputVariables.isEmpty();

        // A marker other than 4 returns before any value is read. When both lists are empty, no
        // marker is read at all.
        if (inputVarsExist || outputVarsExist)
            if (leis.readSSPInt32() != 4)
                return;

        if (inputVarsExist)
            readOutputVariables(outputVariables);
        
        if (outputVarsExist)
            readOutputVariables(inputOutputVariables);
    }
}
