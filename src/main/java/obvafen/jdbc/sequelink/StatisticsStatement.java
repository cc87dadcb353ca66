/*
 * Describes the result columns of an index-statistics statement: the constructor sets thirteen
 * labels, and getDescriptors maps a 1-based column number to cursor descriptors of that column's
 * type.
 */
package obvafen.jdbc.sequelink;

import java.sql.SQLException;

class StatisticsStatement extends PredefinedStatement
{
    /**
     * Labels follow the JDBC getIndexInfo column order.
     */
    StatisticsStatement(SessionContext context) throws SQLException
    { super(context);
      // Label at index i-1 names column i in getDescriptors, so the two must change together.
      labels = new String[] {"TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "NON_UNIQUE",
        "INDEX_QUALIFIER", "INDEX_NAME", "TYPE", "ORDINAL_POSITION", "COLUMN_NAME", "ASC_OR_DESC",
        "CARDINALITY", "PAGES", "FILTER_CONDITION"};
    }

    VariableDescriptor[] getDescriptors(int i) throws SQLException
    { switch (i)
      { case 1: // TABLE_CAT
        case 2: // TABLE_SCHEM
        case 3: // TABLE_NAME
        case 5: // INDEX_QUALIFIER
        case 6: // INDEX_NAME
        case 9: // COLUMN_NAME
        case 13: // FILTER_CONDITION
          // Name-like columns share a 128-character string width.
          return getStringCursorDescriptions(128);
        case 4: // NON_UNIQUE
          return getBooleanCursorDescriptions();
        case 7: // TYPE
        case 8: // ORDINAL_POSITION
          return getShortCursorDescriptions();
        case 10: // ASC_OR_DESC
          // A one-character string holds the sort direction.
          return getStringCursorDescriptions(1);
        case 11: // CARDINALITY
        case 12: // PAGES
          return getIntCursorDescriptions();
      }
      // Numbers outside 1 to 13 give null.
      return null;
    }
}
