/*
 * Predefined catalog statement whose result carries the eight column-privilege labels, with every
 * column described as a string cursor variable.
 */
package obvafen.jdbc.sequelink102;

import jdbc.sql.SQLException;

class ColumnPrivilegesStatement extends PredefinedStatement
{
   ColumnPrivilegesStatement( SessionContext _context ) throws SQLException
   {
      super(_context);

      labels = new String[]{ "TABLE_CAT","TABLE_SCHEM","TABLE_NAME","COLUMN_NAME",
                             "GRANTOR","GRANTEE","PRIVILEGE","IS_GRANTABLE" };
   }

   VariableDescriptor[] getDescriptors( int sspVersion ) throws SQLException
   {
      // Cases 1 to 8 match the eight labels: values 1 to 7 get string width 128, value 8 gets
      // width 3, and anything else gets null.
      switch( sspVersion )
      {
         case 1: case 2: case 3: case 4: case 5:
         case 6: case 7:
            return getStringCursorDescriptions(128);
         case 8:
            return getStringCursorDescriptions(3);
      }
      return null;
   }
}
