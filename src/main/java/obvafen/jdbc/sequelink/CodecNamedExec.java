/*
 * Executes a statement under a cursor name. It sends the name, cursor type, scroll option, a flag
 * telling whether parameter values follow, the context reference and then the input and in/out
 * values. The minus reply yields the return code, row count, result flag and transaction state. On
 * the plus reply, output values are read back only when a marker of 4 arrives: the outputVariables
 * list first, then the in/out list. Both directions rely on the vectors keeping the same variable
 * order.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

class CodecNamedExec extends CodecChainedPacket
{
    /**
     * Refers to the same object as context, typed as StatementContext.
     */
    StatementContext stmt; // convenience pointer to context
    // IN
    Vector inputVariables;
    Vector outputVariables; // OUT: put data here.
    Vector inputOutputVariables;
    // OUT
    int rowCount;
    int resultAvailable;
    int transaction;
    // IN
    String cursorName;
    int cursorType;
    int scrollOption;
    
    CodecNamedExec(StatementContext context)
    { sspCall = 0xCB;
      this.context = context;
      stmt = context;
    }
    
    /**
     * Writes each variable's value and indicator in vector order.
     */
    private void writeInputVariables(Vector vars) throws IOException
    { int i = 0;
      int length = vars.size();
      
      while(i < length)
      { Variable var = (Variable)vars.elementAt(i);
        var.data.writeInputObjectAndIndicatorOn(leos);
        i++;
      }
    }
    
    void encodeBody() throws IOException
    { boolean inputVarsExist = !inputVariables.isEmpty();
      boolean outputVarsExist = !inputOutputVariables.isEmpty();
      leos.writeSSPCharTypeTranslit(cursorName, 80);
      leos.writeSSPInt32(cursorType);
      leos.writeSSPInt32(scrollOption);
      // The flag is 0 when both lists are empty and 1 when at least one has entries; the context
      // reference follows in both cases.
      if ((!inputVarsExist) && (!outputVarsExist))
      { leos.writeSSPInt32(0);
        leos.writeSSPUInt32(context.contextReference); // context
      } else
      { leos.writeSSPInt32(1);
        leos.writeSSPUInt32(context.contextReference); // context
        // input values
        if (inputVarsExist)
        { writeInputVariables(inputVariables);
        }
        // input/output values
        if (outputVarsExist)
        { writeInputVariables(inputOutputVariables);
        }
      }
    }
    
    // methods for reading data
    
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
    { // server return code
      serverRc = leis.readSSPInt32();

      rowCount = leis.readSSPInt32();
      resultAvailable = leis.readSSPInt32();
      transaction = leis.readSSPInt32();
    }
    
    void decodeBodyPlus() throws IOException, SQLException
    { boolean inputVarsExist = ! outputVariables.isEmpty();
      boolean outputVarsExist = ! inputOutputVariables.isEmpty();
      boolean gotOutput = false;

      // The marker is read only when either list has entries, so with both lists empty nothing is
      // consumed here.
      if(inputVarsExist || outputVarsExist)
      { if (leis.readSSPInt32() == 4)
        { gotOutput = true;
        }
      }
      if ((gotOutput) && (inputVarsExist))
      { readOutputVariables(outputVariables);
      }
      if ((gotOutput) && (outputVarsExist))
      { readOutputVariables(inputOutputVariables);
      }
    }
}
