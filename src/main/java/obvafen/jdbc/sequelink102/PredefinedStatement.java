/*
 * Runs catalog queries as named server cursors and describes their result columns locally. Each
 * query method turns its arguments into input variables numbered from 1, with nulls becoming "" or
 * the "%" wildcard. execute then clears cached descriptions, installs the variables, runs the
 * cursor and deactivates the parameters. Column descriptions come from getDescriptors, which the
 * subclasses here override to return fixed 18-slot descriptor arrays. setLabels then writes the
 * subclass's label for that column into slots 4 and 6, and when labels is set its length also
 * fixes the column count.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

import jdbc.sql.SQLException;

class PredefinedStatement extends StatementContext {
  /**
   * Column labels, indexed from 0 for ordinal 1; null in this class and filled by subclass
   * constructors. When non-null it decides both the column count and the names written by
   * setLabels.
   */
  String[] labels;

  PredefinedStatement(SessionContext sessionContext) throws SQLException {
    super(sessionContext);
  }
  
  @Override
  int getNrCursorDescriptions() throws SQLException {
    // Without labels the base class count is used; with them, for example six primary-key labels,
    // the count is 6 whatever the base class would report.
    if (labels == null) {
      return super.getNrCursorDescriptions();
    } else {
      return labels.length;
    }
  }

  /**
   * Builds a fresh 18-slot descriptor for a character column, with length in slots 5 and 17, so
   * getStringCursorDescriptions(128) puts 128 in both; slot 12 holds 12 and slot 16 holds 5. A new
   * array is returned on each call, so setLabels can replace slots without affecting other
   * columns.
   */
  PseudoVariableDescriptor[] getStringCursorDescriptions(int length) {

    return new PseudoVariableDescriptor[] { PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0,
        PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr,
        new PseudoVariableDescriptor(length), PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0,
        PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0,
        PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_12, PseudoVariableDescriptor.PVD_EmptyStr,
        PseudoVariableDescriptor.PVD_1, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_5,
        new PseudoVariableDescriptor(length) };
  }

  /**
   * Differs from the string descriptor in slot 5 (0), slot 12 (4), slot 14 (0) and slots 16 and 17
   * (3 and 4).
   */
  PseudoVariableDescriptor[] getIntCursorDescriptions() {
    return new PseudoVariableDescriptor[] { PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0,
        PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr,
        PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0,
        PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0,
        PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_4, PseudoVariableDescriptor.PVD_EmptyStr,
        PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_3,
        PseudoVariableDescriptor.PVD_4 };
  }

  /**
   * Identical to the integer descriptor except slot 12, which holds 5 instead of 4.
   */
  PseudoVariableDescriptor[] getShortCursorDescriptions() {
    return new PseudoVariableDescriptor[] { PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0,
        PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr,
        PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0,
        PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0,
        PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_5, PseudoVariableDescriptor.PVD_EmptyStr,
        PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_3,
        PseudoVariableDescriptor.PVD_4 };
  }

  /**
   * Same as the short descriptor except that slot 12 holds -7 and slot 14 holds 1.
   */
  PseudoVariableDescriptor[] getBooleanCursorDescriptions() {
    return new PseudoVariableDescriptor[] { PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0,
        PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr,
        PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0,
        PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0,
        PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_Minus7, PseudoVariableDescriptor.PVD_EmptyStr,
        PseudoVariableDescriptor.PVD_1, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_3,
        PseudoVariableDescriptor.PVD_4 };
  }

  /**
   * Hook for the per-column descriptor; subclasses return one of the fixed arrays above, while
   * this default defers to the base class description.
   */
  VariableDescriptor[] getDescriptors(int column) throws SQLException {
    return super.getCursorDescription(column);
  }

  /**
   * Takes a one-based ordinal, so ordinal 1 gets labels[0], and the ordinal must lie in
   * 1..labels.length. Slots 4 and 6 end up sharing one new descriptor object. Without labels the
   * descriptors are left exactly as returned.
   */
  void setLabels(VariableDescriptor[] variableDescriptors, int ordinal) {
    if (labels != null) {
      variableDescriptors[6] = new PseudoVariableDescriptor(labels[ordinal - 1]);
      variableDescriptors[4] = variableDescriptors[6];
    }
  }

  /**
   * Every column passes through getDescriptors and then setLabels; the labels must be applied
   * after the array exists, or they would have nowhere to go.
   */
  VariableDescriptor[] getCursorDescription(int ordinal) throws SQLException {
    VariableDescriptor[] variableDescriptors = getDescriptors(ordinal);
    setLabels(variableDescriptors, ordinal);
    return variableDescriptors;
  }

  /**
   * Catalog queries without arguments bind no variables and use the one-argument execute.
   */
  void getCatalogs() throws SQLException {
    execute(new Cursor("SQLNK_QUAL"));
  }

  /**
   * Binds four strings at ordinals 1 to 4; a null catalog, schema or table becomes an empty
   * string, while a null column becomes the "%" wildcard.
   */
  void getColumnPrivileges(String catalog, String schema, String table, String column) throws SQLException {
    String[] strings = new String[4];
    Variable variables[] = new Variable[4];
    strings[0] = (null == catalog) ? "" : catalog;
    strings[1] = (null == schema) ? "" : schema;
    strings[2] = (null == table) ? "" : table;
    strings[3] = (null == column) ? "%" : column;

    for (int n = 0; n < variables.length; n++) {
      variables[n] = setStringType(n + 1, strings[n]);
    }
    execute(variables, new Cursor("SQLNK_COLPRIVS"));
  }

  /**
   * Unlike getColumnPrivileges, nulls in the second to fourth arguments become "%":
   * getColumns(null, null, "EMP", null) binds "", "%", "EMP", "%".
   */
  void getColumns(String schema, String schemaPattern, String table, String column) throws SQLException {
    String[] strings = new String[4];
    Variable variables[] = new Variable[4];
    strings[0] = (null == schema) ? "" : schema;
    strings[1] = (null == schemaPattern) ? "%" : schemaPattern;
    strings[2] = (null == table) ? "%" : table;
    strings[3] = (null == column) ? "%" : column;

    for (int n = 0; n < variables.length; n++) {
      variables[n] = setStringType(n + 1, strings[n]);
    }
    execute(variables, new Cursor("SQLNK_COLUMNS"));
  }

  /**
   * Picks one of three cursors depending on which of the third and sixth arguments are given.
   */
  void getForeignKeys(String par1, String par2, String par3, String par4, String par5, String par6) throws SQLException {
    String cursor;
    String strings[];
    Variable variables[];
    // Only the third argument is set: the first three arguments are bound, with nulls as "", under
    // the PK cursor.
    if (par3 != null && par6 == null) {
      cursor = "SQLNK_FORKEYS_PK";
      strings = new String[3];
      strings[0] = (par1 == null) ? "" : par1;
      strings[1] = (par2 == null) ? "" : par2;
      strings[2] = par3;
      variables = new Variable[strings.length];
    } else if (par3 == null && par6 != null) {
      cursor = "SQLNK_FORKEYS_FK";
      strings = new String[3];
      strings[0] = (par4 == null) ? "" : par4;
      strings[1] = (par5 == null) ? "" : par5;
      strings[2] = par6;
      variables = new Variable[strings.length];
    } else {
      cursor = "SQLNK_FORKEYS_PFK";
      strings = new String[6];
      strings[0] = (par1 == null) ? "" : par1;
      strings[1] = (par2 == null) ? "" : par2;
      strings[2] = (par3 == null) ? "" : par3;
      strings[3] = (par4 == null) ? "" : par4;
      strings[4] = (par5 == null) ? "" : par5;
      strings[5] = (par6 == null) ? "" : par6;
      variables = new Variable[strings.length];
    }
    // Ordinals run from 1 whichever branch filled the array.
    int n = strings.length;
    for (int i = 0; i < n; i++) {
      variables[i] = setStringType(i + 1, strings[i]);
    }
    execute(variables, new Cursor(cursor));
  }

  /**
   * Three strings with nulls sent as empty strings and no wildcards.
   */
  void getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
    String[] strings = new String[3];
    Variable variables[] = new Variable[3];
    strings[0] = (null == catalog) ? "" : catalog;
    strings[1] = (null == schema) ? "" : schema;
    strings[2] = (null == table) ? "" : table;

    for (int n = 0; n < variables.length; n++) {
      variables[n] = setStringType(n + 1, strings[n]);
    }
    execute(variables, new Cursor("SQLNK_PRIMARYKEYS"));
  }

  /**
   * A null catalog becomes "", and the other three arguments become "%" when null.
   */
  void getProcedureColumns(String catalog, String schema, String procedure, String column) throws SQLException {
    String[] strings = new String[4];
    Variable variables[] = new Variable[4];
    strings[0] = (null == catalog) ? "" : catalog;
    strings[1] = (null == schema) ? "%" : schema;
    strings[2] = (null == procedure) ? "%" : procedure;
    strings[3] = (null == column) ? "%" : column;

    for (int n = 0; n < variables.length; n++) {
      variables[n] = setStringType(n + 1, strings[n]);
    }
    execute(variables, new Cursor("SQLNK_PROCCOLS"));
  }

  /**
   * Same null handling as getProcedureColumns, without the column argument.
   */
  void getProcedures(String catalog, String schema, String procedure) throws SQLException {
    String[] strings = new String[3];
    Variable variables[] = new Variable[3];
    strings[0] = (null == catalog) ? "" : catalog;
    strings[1] = (null == schema) ? "%" : schema;
    strings[2] = (null == procedure) ? "%" : procedure;

    for (int n = 0; n < variables.length; n++) {
      variables[n] = setStringType(n + 1, strings[n]);
    }
    execute(variables, new Cursor("SQLNK_PROCEDURES"));
  }

  void getSchemas() throws SQLException {
    execute(new Cursor("SQLNK_OWNER"));
  }

  /**
   * Mixes integer and string inputs in argument order at ordinals 1 to 6. Each integer variable is
   * created with type code 4, marked as integer and given its boxed value.
   */
  void getSpecialColumns(int identifierType, String catalog, String schema, String table, int scope, int nullable) throws SQLException {
    Variable variables[] = new Variable[6];
    variables[0] = Variable.newInputVariable(1, 4);
    variables[0].setTypeInteger();
    variables[0].data.object = new Integer(identifierType);
    variables[1] = setStringType(2, catalog == null ? "" : catalog);
    variables[2] = setStringType(3, schema == null ? "" : schema);
    variables[3] = setStringType(4, table == null ? "" : table);
    variables[4] = Variable.newInputVariable(5, 4);
    variables[4].setTypeInteger();
    variables[4].data.object = new Integer(scope);
    variables[5] = Variable.newInputVariable(6, 4);
    variables[5].setTypeInteger();
    variables[5].data.object = new Integer(nullable);
    execute(variables, new Cursor("SQLNK_SPECCOL"));
  }

  /**
   * Three strings at ordinals 1 to 3, then unique and accuracy as integers at 4 and 5, built the
   * same way as in getSpecialColumns.
   */
  void getStatistics(String catalog, String schema, String table, int unique, int accuracy) throws SQLException {
    Variable variables[] = new Variable[5];
    variables[0] = setStringType(1, catalog == null ? "" : catalog);
    variables[1] = setStringType(2, schema == null ? "" : schema);
    variables[2] = setStringType(3, table == null ? "" : table);
    variables[3] = Variable.newInputVariable(4, 4);
    variables[3].setTypeInteger();
    variables[3].data.object = new Integer(unique);
    variables[4] = Variable.newInputVariable(5, 4);
    variables[4].setTypeInteger();
    variables[4].data.object = new Integer(accuracy);
    execute(variables, new Cursor("SQLNK_STATISTICS"));
  }

  /**
   * A null catalog becomes "", and a null schema or table becomes "%".
   */
  void getTablePrivileges(String catalog, String schema, String table) throws SQLException {
    String[] strings = new String[3];
    Variable[] variables = new Variable[3];
    strings[0] = (null == catalog) ? "" : catalog;
    strings[1] = (null == schema) ? "%" : schema;
    strings[2] = (null == table) ? "%" : table;

    for (int n = 0; n < variables.length; n++) {
      variables[n] = setStringType(n + 1, strings[n]);
    }
    execute(variables, new Cursor("SQLNK_TABLEPRIVS"));
  }

  /**
   * Sends eight strings: three patterns where null means "%" (here the catalog as well), then five
   * table-type slots chosen by the bits of types.
   */
  void getTables(String catalog, String schemaPattern, String tablePattern, int types) throws SQLException {
    String[] strings = new String[8];
    Variable[] variables = new Variable[8];
    strings[0] = (catalog == null ? "%" : catalog);
    strings[1] = (schemaPattern == null ? "%" : schemaPattern);
    strings[2] = (tablePattern == null ? "%" : tablePattern);
    // Each bit fills its own fixed slot or leaves it empty: types = 3 gives "TABLE", "VIEW", "",
    // "", "", and types = 0 sends five empty strings.
    strings[3] = (types & 1) != 0 ? "TABLE" : "";
    strings[4] = (types & 2) != 0 ? "VIEW" : "";
    strings[5] = (types & 4) != 0 ? "SYSTEM TABLE" : "";
    strings[6] = (types & 8) != 0 ? "ALIAS" : "";
    strings[7] = (types & 0x10) != 0 ? "SYNONYM" : "";

    for (int n = 0; n < variables.length; n++) {
      variables[n] = setStringType(n + 1, strings[n]);
    }
    execute(variables, new Cursor("SQLNK_TABLES"));
  }

  void getTableTypes() throws SQLException {
    execute(new Cursor("SQLNK_TABLETYPES"));
  }

  /**
   * A single integer input at ordinal 1 carries the requested data type.
   */
  void getTypeInfo(int dataType) throws SQLException {
    Variable[] variables = new Variable[1];
    variables[0] = Variable.newInputVariable(1, 4);
    variables[0].setTypeInteger();
    variables[0].data.object = new Integer(dataType);
    execute(variables, new Cursor("SQLNK_TYPEINFO"));
  }

  /**
   * Maps null to "", as the inline conditionals above do.
   */
  private String resolveEmpty(String parameter) {
    if (parameter == null) {
      return "";
    } else {
      return parameter;
    }
  }

  /**
   * Maps null to the "%" wildcard.
   */
  private String resolveDefault(String parameter) {
    if (parameter == null) {
      return "%";
    } else {
      return parameter;
    }
  }

  /**
   * Creates a string input at the given one-based ordinal with type code 12. With a transliterator
   * the recorded length is the byte count of the encoded form; otherwise it is the character
   * count.
   */
  private Variable setStringType(int ordinal, String par) throws SQLException {
    Variable variable = new Variable();
    variable = Variable.newInputVariable(ordinal, 12);
    if (translit != null) {
      byte[] encoded = null;
      if (par != null) {
        try {
          encoded = translit.encode(par);
        } catch (IOException e) {
          String localizedMessage = e.toString();
          throw new SQLException("[OBVAFEN][SequeLink JDBC Driver]" + localizedMessage, "S1000", 0);
        }
      }
      variable.setTypeTranslitString(encoded.length);
      // In this branch the stored value is the byte array, not the string.
      variable.data.object = encoded;
    } else {
      variable.setTypeString(par.length());
      variable.data.object = par;
    }
    return variable;
  }

  /**
   * Predefined statements can't be associated with a catalog. The method is final, so subclasses
   * can't change that, and it throws Error rather than SQLException.
   */
  @Override
  final void associate(String catalog, boolean readOnly) throws SQLException {
    throw new Error();
  }

  /**
   * Clears cached column descriptions and installs the inputs before the base execute runs the
   * cursor; the parameters are deactivated only after it returns.
   */
  @Override
  void execute(Variable[] inputVariables, Cursor cursor) throws SQLException {
    cursorVariableDescriptions = null;
    _parameterVariables = inputVariables;
    super.execute(cursor);
    deactivateParameterVariables();
  }

  /**
   * Same steps without setting _parameterVariables, for cursors that take no input.
   */
  @Override
  void execute(Cursor cursor) throws SQLException {
    cursorVariableDescriptions = null;
    super.execute(cursor);
    deactivateParameterVariables();
  }

}
