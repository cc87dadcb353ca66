/*
 * Encodes a fetch request made of the statement's context reference, the requested row count and
 * the continue flag, and decodes the reply into the caller's variables. decodeBodyMinus records
 * the row flag and zeroes rowsReturned. decodeBodyPlus loops on rowFlag, so that field must
 * already hold the first flag when it starts. Each row is read as a return code, one value per
 * cursor variable and the next flag. A flag of 4 introduces the output and in/out parameter
 * values, and a flag of 3 raises client error -2007.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

class CodecFetch extends CodecChainedPacket
{
    int rowCount;  // IN
    int continueFlag; // IN
    int rowsReturned; // OUT
    int rowFlag; // OUT
    Vector cursorVariables; // OUT
    Vector outputVariables; // IN
    Vector inputOutputVariables; // IN
    
    CodecFetch(StatementContext context)
    { sspCall = 0xF;
      this.context = context;
    }
    
    void encodeBody() throws IOException
    { leos.writeSSPUInt32(context.contextReference);
      leos.writeSSPInt32(rowCount);
      leos.writeSSPInt32(continueFlag);
    }
    
    /**
     * Reads one value and indicator per variable in vector order, so the vector order must match
     * the order in which the server sends the values.
     */
    private void readOutputVariables(Vector vars) throws IOException
    { int i = 0;
      int length = vars.size();
      
      while(i < length)
      { Variable var = (Variable)vars.elementAt(i);
        var.data.readOutputObjectAndIndicatorFrom(leis);
        i++;
      }
    }

    void decodeBodyMinus() throws IOException, SQLException
    { rowFlag = leis.readSSPInt32();
      rowsReturned = 0;
    }
    
    void decodeBodyPlus() throws IOException, SQLException
    { Variable[] vars = Variable.ToVariableArray(cursorVariables);
      int cursorVarsSize = vars.length;      

      // Each flag of 0 announces one more row. For example, flags 0, 0, 4 read two rows, add 2 to
      // rowsReturned and then reach the parameter block.
      while (rowFlag == 0)
      { serverRc = leis.readSSPInt32();
          for (int iter = 0; iter < cursorVarsSize; iter++)
          { vars[iter].data.readCursorObjectAndIndicatorFrom(leis);
          }
          rowsReturned++;
          rowFlag = leis.readSSPInt32();
      }
      if (rowFlag == 4)
      { boolean inputVarsExist = ! outputVariables.isEmpty();
        boolean outputVarsExist = ! inputOutputVariables.isEmpty();
        serverRc = leis.readSSPInt32();

        if (inputVarsExist)
        { readOutputVariables(outputVariables);
        }
        if (outputVarsExist)
        { readOutputVariables(inputOutputVariables);
        }
        // The flag that follows the parameter block replaces the 4, so callers see the flag that
        // ends the reply.
        rowFlag = leis.readSSPInt32();
      } else if (rowFlag == 3)
      { throw Diagnostic.ClientCoreError(-2007);
      }
    }
}
