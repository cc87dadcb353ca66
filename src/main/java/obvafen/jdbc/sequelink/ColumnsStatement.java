/*
 * Describes the fixed 18-column result of a columns query, whose names are the labels.
 * getDescriptors maps a 1-based column number to string, short or int descriptors and returns null
 * outside 1 to 18. setCursorVariables then adapts the bound variables: only the first 12 are
 * passed on to be fetched, and the rest are given fixed pseudo values.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;

class ColumnsStatement extends PredefinedStatement
{
    ColumnsStatement(SessionContext context) throws SQLException
    { super(context);
      labels = new String[] {"TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME",
        "COLUMN_SIZE", "BUFFER_LENGTH", "DECIMAL_DIGITS", "NUM_PREC_RADIX", "NULLABLE", "REMARKS",
        "COLUMN_DEF", "SQL_DATA_TYPE", "SQL_DATETIME_SUB", "CHAR_OCTET_LENGTH", "ORDINAL_POSITION",
        "IS_NULLABLE"};
    }
    
    VariableDescriptor[] getDescriptors(int i) throws SQLException
    { switch (i)
      { case 1: // TABLE_CAT
        case 2: // TABLE_SCHEM
        case 3: // TABLE_NAME
        case 4: // COLUMN_NAME
        case 6: // TYPE_NAME
        case 12: // REMARKS
        case 13: // COLUMN_DEF
          return getStringCursorDescriptions(128);
        case 5: // DATA_TYPE
          return getShortCursorDescriptions();
        case 7: // COLUMN_SIZE
        case 8: // BUFFER_LENGTH
        case 9: // DECIMAL_DIGITS
        case 10: // NUM_PREC_RADIX
        case 11: // NULLABLE
        case 14: // SQL_DATA_TYPE
        case 15: // SQL_DATETIME_SUB
        case 16: // CHAR_OCTET_LENGTH
        case 17: // ORDINAL_POSITION
          return getIntCursorDescriptions();
        case 18: // IS_NULLABLE
          return getStringCursorDescriptions(3);
      }
      return null;
    }
    
    /**
     * The vars array needs at least 18 entries. Index 4 (DATA_TYPE) is wrapped in
     * XlatColumnTypeVariable in both arrays. Indices 12 to 16 become the null pseudo variable, and
     * index 17 (IS_NULLABLE) becomes the empty-string one. Only the 12-entry copy reaches the base
     * class.
     */
    void setCursorVariables(Variable[] vars)
    { Variable[] corrected = new Variable[12];
      System.arraycopy(vars, 0, corrected, 0, 12);
      vars[4] = corrected[4] = new XlatColumnTypeVariable(vars[4]);
      for(int i = 12; i <= 16; i++)
      { vars[i] = PseudoCursorVariable.PCV_Null;
      }
      vars[17] = PseudoCursorVariable.PCV_EmptyStr;
      super.setCursorVariables(corrected);
    }
}
