package obvafen.jdbc.sequelink;

import java.sql.SQLException;

class ForeignKeysStatement extends PredefinedStatement
{
    /**
     * Labels follow the JDBC getImportedKeys, getExportedKeys and getCrossReference column order.
     */
    ForeignKeysStatement(SessionContext context) throws SQLException
    { super(context);
      // The label order must match the case numbers in getDescriptors, where column 1 is
      // PKTABLE_CAT.
      labels = new String[] {"PKTABLE_CAT", "PKTABLE_SCHEM", "PKTABLE_NAME", "PKCOLUMN_NAME",
        "FKTABLE_CAT", "FKTABLE_SCHEM", "FKTABLE_NAME", "FKCOLUMN_NAME", "KEY_SEQ", "UPDATE_RULE",
        "DELETE_RULE", "FK_NAME", "PK_NAME", "DEFERRABILITY"};
    }

    /**
     * i is the 1-based column number matching labels. Any value outside 1 to 14 returns null.
     */
    VariableDescriptor[] getDescriptors(int i) throws SQLException
    { switch (i)
      { case 1: // PKTABLE_CAT
        case 2: // PKTABLE_SCHEM
        case 3: // PKTABLE_NAME
        case 4: // PKCOLUMN_NAME
        case 5: // FKTABLE_CAT
        case 6: // FKTABLE_SCHEM
        case 7: // FKTABLE_NAME
        case 8: // FKCOLUMN_NAME
        case 12: // FK_NAME
        case 13: // PK_NAME
          return getStringCursorDescriptions(128);
        case 9: // KEY_SEQ
        case 10: // UPDATE_RULE
        case 11: // DELETE_RULE
        case 14: // DEFERRABILITY
          return getShortCursorDescriptions();
      }
      return null;
    }

    void setCursorVariables(Variable[] vars)
    { // The server returns the first 13 columns; DEFERRABILITY always reads as NULL.
      Variable[] corrected = new Variable[13];
      // vars must hold at least 14 entries, since 13 are copied and index 13 is written.
      System.arraycopy(vars, 0, corrected, 0, 13);
      vars[13] = PseudoCursorVariable.PCV_Null;
      super.setCursorVariables(corrected);
    }
}
