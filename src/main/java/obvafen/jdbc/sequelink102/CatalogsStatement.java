/*
 * A predefined statement with one result column labelled TABLE_CAT; index 1 yields string cursor
 * descriptors of size 128, and any other index yields null.
 */
package obvafen.jdbc.sequelink102;

import jdbc.sql.SQLException;

class CatalogsStatement extends PredefinedStatement {

  CatalogsStatement(SessionContext sc) throws SQLException {
    super(sc);
    labels = new String[] { "TABLE_CAT" };
  }

  VariableDescriptor[] getDescriptors(int index) throws SQLException {
    if ( index == 1 ) {
      return getStringCursorDescriptions(128);
    }
    else {
      return null;
    }
  }
}
