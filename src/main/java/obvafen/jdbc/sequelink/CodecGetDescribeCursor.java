/*
 * Asks the server to describe one cursor column, or with index 0 only how many columns there are,
 * and files the answer in the statement's description table. The descriptors are built from the
 * owning session's templates, so the context's owner must be a SessionContext.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;

class CodecGetDescribeCursor extends CodecChainedPacket
{
    int indexAsked; // IN (1, ... , nrVariables, 0 for number of variables)
    int nrVariables; // OUT
    VariableDescriptor[] descriptors; // OUT

    CodecGetDescribeCursor(StatementContext context)
    { sspCall = 0xDA;
      this.context = context;
    }
    
    void encodeBody() throws IOException
    { leos.writeSSPUInt32(context.contextReference);
      leos.writeSSPInt32(indexAsked);
      leos.writeSSPInt32(1);
    }
    
    void decodeBodyPlus() throws IOException, SQLException
    { nrVariables = leis.readSSPInt32();
      if (indexAsked != 0)
      { SessionContext sess = (SessionContext)context.owner; // descriptor templates
        int total = sess.variableDescriptors.length;
        int iter;
      
        // One descriptor is made per session template. Each template is cloned, and the clone, not
        // the template itself, is filled from the stream.
        descriptors = new VariableDescriptor[total];
        for(iter = 0; iter < total; iter++)
        { descriptors[iter] = (VariableDescriptor)(sess.variableDescriptors[iter].clone());
          descriptors[iter].readObjectFrom(leis);
        }
      }
    }
    
    void updateContext() throws SQLException
    { StatementContext stmt = (StatementContext)context;
      // The table is created on the first reply that reports any columns. Column index n goes to
      // slot n - 1, so asking for column 3 fills slot 2.
      if ((stmt.cursorVariableDescriptions == null) && (nrVariables != 0))
      { stmt.cursorVariableDescriptions = new VariableDescriptor[nrVariables][];
      }
      if (indexAsked != 0)
      { stmt.cursorVariableDescriptions[indexAsked - 1] = descriptors;
      }
    }
}
