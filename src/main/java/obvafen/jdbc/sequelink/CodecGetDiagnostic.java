/*
 * Fetches either the diagnostic count (index 0) or one diagnostic record for a context, and files
 * the record in the context's diagnostics array. The request sends the reference, the context type
 * and the wanted index. The reply must echo that index, carry type 1 or 2 and a component from 3
 * to 6; any mismatch raises -3006. Each record is stamped with the connection's service name.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;

class CodecGetDiagnostic extends CodecChainedPacket
{
    int indexAsked; // IN (1, ..., nr Diagnostics, 0 for number of diagnostics)

    int nrDiagnostics; // OUT
    int indexReturned; // OUT
    Diagnostic diagnostic; // OUT

    CodecGetDiagnostic(Context context)
    { sspCall = 0xD4;
      this.context = context;
    }

    void encodeBody() throws IOException
    { leos.writeSSPUInt32(context.contextReference);
      leos.writeSSPInt32(context.contextType);
      leos.writeSSPInt32(indexAsked);
    }

    /**
     * Nothing is read on this path, so count and record keep their previous values.
     */
    void decodeBodyMinus() throws IOException, SQLException
    {
    }

    void decodeBodyPlus() throws IOException, SQLException
    { nrDiagnostics = leis.readSSPInt32();
      if (indexAsked != 0)
      { indexReturned = leis.readSSPInt32();
        if (indexReturned != indexAsked)
        { throw Diagnostic.ClientCoreError(-3006);
        }
        diagnostic = new Diagnostic();
        diagnostic.message = leis.readSSPCharType(); 
        diagnostic.errorCode = leis.readSSPInt32();
        diagnostic.type = leis.readSSPInt32();
        if (!((diagnostic.type == 2) ||
                (diagnostic.type == 1)))
        { throw Diagnostic.ClientCoreError(-3006);
        }
        diagnostic.component = leis.readSSPInt32();
        if (!((diagnostic.component == 3) ||
                (diagnostic.component == 4) ||
                (diagnostic.component == 5) ||
                (diagnostic.component == 6)))
        { throw Diagnostic.ClientCoreError(-3006);
        }
        diagnostic.function = (long)(leis.readSSPUInt32());

        diagnostic.columnNumber = leis.readSSPInt32();
        diagnostic.rowNumber = leis.readSSPInt32();

        diagnostic.serviceName = context.getServiceName();
      }
    }

    /**
     * The array is sized from the count on the first call, which is normally the index-0 query.
     * Diagnostic n is stored at slot n - 1.
     */
    void updateContext() throws SQLException
    { if (context.diagnostics == null)
      { context.diagnostics = new Diagnostic[nrDiagnostics];
      }
      if (indexAsked != 0)
      { context.diagnostics[indexAsked - 1] = diagnostic;
      }
    }
}
