/*
 * Predefined catalog statement for the eighteen column-description labels. It chooses a descriptor
 * for each case and remaps the cursor variables so that the last six columns come from fixed
 * pseudo values.
 */
package obvafen.jdbc.sequelink102;

import jdbc.sql.SQLException;

class ColumnsStatement extends PredefinedStatement
{
   ColumnsStatement( SessionContext _context ) throws SQLException
   {
      super(_context);

      labels = new String[]{ "TABLE_CAT","TABLE_SCHEM","TABLE_NAME","COLUMN_NAME",
                             "DATA_TYPE","TYPE_NAME","COLUMN_SIZE","BUFFER_LENGTH",
                             "DECIMAL_DIGITS","NUM_PREC_RADIX","NULLABLE","REMARKS",
                             "COLUMN_DEF","SQL_DATA_TYPE","SQL_DATETIME_SUB",
                             "CHAR_OCTET_LENGTH","ORDINAL_POSITION","IS_NULLABLE" };
   }

   VariableDescriptor[] getDescriptors( int sspVersion ) throws SQLException
   {
      // Cases 1 to 18 match the labels: text columns mostly get string width 128, numeric ones
      // integer descriptions, case 5 (DATA_TYPE) a short one, and case 18 string width 3; other
      // values get null.
      switch( sspVersion )
      {
         case 1: case 2: case 3: case 4: case 6: case 12: case 13:
            return getStringCursorDescriptions(128);
         case 7: case 8: case 9: case 10: case 11: case 14: case 15:
         case 16: case 17:
            return getIntCursorDescriptions();
         case 5:
            return getShortCursorDescriptions();
         case 18:
            return getStringCursorDescriptions(3);
      }
      return null;
   }

   /**
    * varNames must hold at least 18 entries. The wrapped DATA_TYPE variable goes into both arrays,
    * but the superclass receives only the 12-entry copy, so the pseudo values in entries 12 to 17
    * exist only in the caller's array.
    */
   void setCursorVariables( Variable[] varNames )
   {
      // Only the first 12 columns are passed on
      Variable[] vec = new Variable[12];
      System.arraycopy(varNames,0,vec,0,12);

      // DATA_TYPE values are translated
      varNames[4] = vec[4] = new XlatColumnTypeVariable(varNames[4]);

      // fill missing fields
      for( int i=12; i<=16; i++ )
         varNames[i] = PseudoCursorVariable.PCV_Null;
      varNames[17] = PseudoCursorVariable.PCV_EmptyStr;

      super.setCursorVariables(vec);
   }
}
