/*
 * Runs metadata queries as named Cursor executions. It binds the caller's arguments as positional
 * input Variables and builds fixed column descriptions for the results. Each get method fills in
 * defaults for null arguments and binds them through setStringType or integer input Variables. It
 * then passes them to execute, which installs the parameters, runs the superclass execution and
 * deactivates them afterwards. Subclasses set labels and override getDescriptors, and
 * getCursorDescription stamps each column's label into the array that getDescriptors returns. The
 * describer helpers build those arrays from shared PseudoVariableDescriptor constants.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;

// Referenced classes of package obvafen.jdbc.sequelink:
//            Variable, StatementContext, SessionContext, Cursor, 
//            PseudoVariableDescriptor, VariableDescriptor

class PredefinedStatement extends StatementContext
{

    /**
     * Column labels in result order, indexed by column number minus one; while null, the column
     * count and descriptions come from the superclass unchanged.
     */
    String labels[];

    PredefinedStatement(SessionContext context)
        throws SQLException
    {
        super(context);
    }

    int getNrCursorDescriptions()
        throws SQLException
    {
        // Counting from labels keeps the count in step with what setLabels reads, so
        // PrimaryKeysStatement reports 6 columns.
        if (labels == null)
            return super.getNrCursorDescriptions();
        else
            return labels.length;
    }

    /**
     * Each describer returns a new 18-entry array, so setLabels can overwrite entries 4 and 6 for
     * one column without touching another column's array. In this string form entries 5 and 17
     * carry the width, so getStringCursorDescriptions(128) puts 128 in both.
     */
    PseudoVariableDescriptor[] getStringCursorDescriptions(int width)
    {
        return (new PseudoVariableDescriptor[] {
            PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, new PseudoVariableDescriptor(width), PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, 
            PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_12, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_1, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_5, new PseudoVariableDescriptor(width)
        });
    }

    /**
     * Differs from the string form at entries 12, 14, 16 and 17 and takes no width; entry 12 holds
     * 4 and entry 17 holds 4.
     */
    PseudoVariableDescriptor[] getIntCursorDescriptions()
    {
        return (new PseudoVariableDescriptor[] {
            PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, 
            PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_4, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_3, PseudoVariableDescriptor.PVD_4
        });
    }

    /**
     * Identical to the int form except entry 12, which holds 5.
     */
    PseudoVariableDescriptor[] getShortCursorDescriptions()
    {
        return (new PseudoVariableDescriptor[] {
            PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, 
            PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_5, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_3, PseudoVariableDescriptor.PVD_4
        });
    }

    /**
     * Identical to the short form except entries 12 and 14, which hold -7 and 1.
     */
    PseudoVariableDescriptor[] getBooleanCursorDescriptions()
    {
        return (new PseudoVariableDescriptor[] {
            PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, 
            PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_Minus7, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_1, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_3, PseudoVariableDescriptor.PVD_4
        });
    }

    VariableDescriptor[] getDescriptors(int i)
        throws SQLException
    {
        // Calls the superclass's getCursorDescription directly, since this class overrides
        // getCursorDescription and a plain call would come straight back here; subclasses override
        // getDescriptors to return their fixed arrays instead.
        return super.getCursorDescription(i);
    }

    void setLabels(VariableDescriptor descriptors[], int i)
    {
        // i is the one-based column number, and one new descriptor holding labels[i - 1] fills
        // both entries 4 and 6, so column 3 of PrimaryKeysStatement reads TABLE_NAME in both.
        // Without labels the array is left as built.
        if (labels != null)
            descriptors[6] = descriptors[4] = new PseudoVariableDescriptor(labels[i - 1]);
    }

    VariableDescriptor[] getCursorDescription(int i)
        throws SQLException
    {
        // Descriptions are fetched before labels are applied, so the labels land on whichever
        // array getDescriptors chose.
        VariableDescriptor descriptors[] = getDescriptors(i);
        setLabels(descriptors, i);
        return descriptors;
    }

    void getCatalogs()
        throws SQLException
    {
        // Takes no arguments, so the single-argument execute is used and no parameter Variables
        // are installed.
        execute(new Cursor("SQLNK_QUAL"));
    }

    void getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern)
        throws SQLException
    {
        String values[] = new String[4];
        Variable parameters[] = new Variable[values.length];
        // Exact-name arguments fall back to the empty string when null, while the column pattern
        // falls back to %, which matches any column.
        values[0] = catalog != null ? catalog : "";
        values[1] = schema != null ? schema : "";
        values[2] = table != null ? table : "";
        values[3] = columnNamePattern != null ? columnNamePattern : "%";
        // Bind positions are one-based, so values[0] binds at position 1 and values[3] at position
        // 4.
        for (int i = 0; i < values.length; i++)
            parameters[i] = setStringType(i + 1, values[i]);

        execute(parameters, new Cursor("SQLNK_COLPRIVS"));
    }

    void getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern)
        throws SQLException
    {
        String values[] = new String[4];
        Variable parameters[] = new Variable[values.length];
        // Only the catalog defaults to the empty string here; all three patterns default to %.
        values[0] = catalog != null ? catalog : "";
        values[1] = schemaPattern != null ? schemaPattern : "%";
        values[2] = tableNamePattern != null ? tableNamePattern : "%";
        values[3] = columnNamePattern != null ? columnNamePattern : "%";
        for (int i = 0; i < values.length; i++)
            parameters[i] = setStringType(i + 1, values[i]);

        execute(parameters, new Cursor("SQLNK_COLUMNS"));
    }

    void getForeignKeys(String primaryCatalog, String primarySchema, String primaryTable, String foreignCatalog, String foreignSchema, String foreignTable)
        throws SQLException
    {
        String cursorName;
        String values[];
        Variable parameters[];
        // Only a primary table selects the PK cursor with three primary values, and only a foreign
        // table selects the FK cursor. Both or neither selects the PFK cursor with six values. For
        // example primaryTable ORDERS with foreignTable null binds "", "", ORDERS at positions 1
        // to 3.
        if (primaryTable != null && foreignTable == null)
        {
            cursorName = "SQLNK_FORKEYS_PK";
            values = new String[3];
            parameters = new Variable[values.length];
            values[0] = primaryCatalog != null ? primaryCatalog : "";
            values[1] = primarySchema != null ? primarySchema : "";
            // primaryTable is non-null in this branch, so it needs no default.
            values[2] = primaryTable;
        } else
        if (primaryTable == null && foreignTable != null)
        {
            cursorName = "SQLNK_FORKEYS_FK";
            values = new String[3];
            parameters = new Variable[values.length];
            values[0] = foreignCatalog != null ? foreignCatalog : "";
            values[1] = foreignSchema != null ? foreignSchema : "";
            values[2] = foreignTable;
        } else
        {
            cursorName = "SQLNK_FORKEYS_PFK";
            values = new String[6];
            parameters = new Variable[values.length];
            values[0] = primaryCatalog != null ? primaryCatalog : "";
            values[1] = primarySchema != null ? primarySchema : "";
            // In this branch either table may be null, so every value gets the empty-string
            // default; with both tables null all six positions bind "".
            values[2] = primaryTable != null ? primaryTable : "";
            values[3] = foreignCatalog != null ? foreignCatalog : "";
            values[4] = foreignSchema != null ? foreignSchema : "";
            values[5] = foreignTable != null ? foreignTable : "";
        }
        for (int i = 0; i < values.length; i++)
            parameters[i] = setStringType(i + 1, values[i]);

        execute(parameters, new Cursor(cursorName));
    }

    void getPrimaryKeys(String catalog, String schema, String table)
        throws SQLException
    {
        String values[] = new String[3];
        Variable parameters[] = new Variable[values.length];
        // All three arguments are exact names, so each null becomes the empty string.
        values[0] = catalog != null ? catalog : "";
        values[1] = schema != null ? schema : "";
        values[2] = table != null ? table : "";
        for (int i = 0; i < values.length; i++)
            parameters[i] = setStringType(i + 1, values[i]);

        execute(parameters, new Cursor("SQLNK_PRIMARYKEYS"));
    }

    void getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern)
        throws SQLException
    {
        String values[] = new String[4];
        Variable parameters[] = new Variable[values.length];
        values[0] = catalog != null ? catalog : "";
        // Same defaults as getColumns: empty catalog and % for each pattern.
        values[1] = schemaPattern != null ? schemaPattern : "%";
        values[2] = procedureNamePattern != null ? procedureNamePattern : "%";
        values[3] = columnNamePattern != null ? columnNamePattern : "%";
        for (int i = 0; i < values.length; i++)
            parameters[i] = setStringType(i + 1, values[i]);

        execute(parameters, new Cursor("SQLNK_PROCCOLS"));
    }

    void getProcedures(String catalog, String schemaPattern, String procedureNamePattern)
        throws SQLException
    {
        String values[] = new String[3];
        Variable parameters[] = new Variable[values.length];
        values[0] = catalog != null ? catalog : "";
        values[1] = schemaPattern != null ? schemaPattern : "%";
        values[2] = procedureNamePattern != null ? procedureNamePattern : "%";
        for (int i = 0; i < values.length; i++)
            parameters[i] = setStringType(i + 1, values[i]);

        execute(parameters, new Cursor("SQLNK_PROCEDURES"));
    }

    void getSchemas()
        throws SQLException
    {
        execute(new Cursor("SQLNK_OWNER"));
    }

    void getSpecialColumns(int identifierType, String catalog, String schema, String table, int scope, int nullable)
        throws SQLException
    {
        // Positions 1, 5 and 6 take integer Variables, each built the same way: an input Variable
        // marked integer with the boxed argument in data.object. Positions 2 to 4 take strings
        // with empty-string defaults.
        Variable parameters[] = new Variable[6];
        (parameters[0] = Variable.newInputVariable(1, 4)).setTypeInteger();
        parameters[0].data.object = new Integer(identifierType);
        parameters[1] = setStringType(2, catalog != null ? catalog : "");
        parameters[2] = setStringType(3, schema != null ? schema : "");
        parameters[3] = setStringType(4, table != null ? table : "");
        (parameters[4] = Variable.newInputVariable(5, 4)).setTypeInteger();
        parameters[4].data.object = new Integer(scope);
        (parameters[5] = Variable.newInputVariable(6, 4)).setTypeInteger();
        parameters[5].data.object = new Integer(nullable);
        execute(parameters, new Cursor("SQLNK_SPECCOL"));
    }

    void getStatistics(String catalog, String schema, String table, int unique, int approximate)
        throws SQLException
    {
        // Strings at positions 1 to 3, then unique and approximate as integers at positions 4 and
        // 5.
        Variable parameters[] = new Variable[5];
        parameters[0] = setStringType(1, catalog != null ? catalog : "");
        parameters[1] = setStringType(2, schema != null ? schema : "");
        parameters[2] = setStringType(3, table != null ? table : "");
        (parameters[3] = Variable.newInputVariable(4, 4)).setTypeInteger();
        parameters[3].data.object = new Integer(unique);
        (parameters[4] = Variable.newInputVariable(5, 4)).setTypeInteger();
        parameters[4].data.object = new Integer(approximate);
        execute(parameters, new Cursor("SQLNK_STATISTICS"));
    }

    void getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern)
        throws SQLException
    {
        String values[] = new String[3];
        Variable parameters[] = new Variable[values.length];
        // Catalog defaults to the empty string, both patterns to %.
        values[0] = catalog != null ? catalog : "";
        values[1] = schemaPattern != null ? schemaPattern : "%";
        values[2] = tableNamePattern != null ? tableNamePattern : "%";
        for (int i = 0; i < values.length; i++)
            parameters[i] = setStringType(i + 1, values[i]);

        execute(parameters, new Cursor("SQLNK_TABLEPRIVS"));
    }

    void getTables(String catalog, String schemaPattern, String tableNamePattern, int types)
        throws SQLException
    {
        String values[] = new String[8];
        Variable parameters[] = new Variable[values.length];
        // Unlike the other methods, a null catalog becomes % here rather than the empty string.
        values[0] = catalog != null ? catalog : "%";
        values[1] = schemaPattern != null ? schemaPattern : "%";
        values[2] = tableNamePattern != null ? tableNamePattern : "%";
        // Each bit of types selects one table type: 1 TABLE, 2 VIEW, 4 SYSTEM TABLE, 8 ALIAS, 0x10
        // SYNONYM; unselected types bind as empty strings. For example types = 3 sends TABLE and VIEW.
        values[3] = (types & 1) != 0 ? "TABLE" : "";
        values[4] = (types & 2) != 0 ? "VIEW" : "";
        values[5] = (types & 4) != 0 ? "SYSTEM TABLE" : "";
        values[6] = (types & 8) != 0 ? "ALIAS" : "";
        values[7] = (types & 0x10) != 0 ? "SYNONYM" : "";
        // Always eight parameters, so unselected types still take positions 4 to 8; types = 0
        // binds five empty strings there.
        for (int j = 0; j < values.length; j++)
            parameters[j] = setStringType(j + 1, values[j]);

        execute(parameters, new Cursor("SQLNK_TABLES"));
    }

    void getTableTypes()
        throws SQLException
    {
        execute(new Cursor("SQLNK_TABLETYPES"));
    }

    void getTypeInfo(int i)
        throws SQLException
    {
        // A single integer parameter at position 1 carries the argument.
        Variable parameters[] = new Variable[1];
        (parameters[0] = Variable.newInputVariable(1, 4)).setTypeInteger();
        parameters[0].data.object = new Integer(i);
        execute(parameters, new Cursor("SQLNK_TYPEINFO"));
    }

    private String resolveEmpty(String s)
    {
        return s != null ? s : "";
    }

    private String resolveDefault(String s)
    {
        return s != null ? s : "%";
    }

    /**
     * Binds value as string parameter position; when a transliterator is present the string goes as encoded
     * bytes whose length is the byte count, not the character count.
     */
    private Variable setStringType(int position, String value)
        throws SQLException
    {
        Variable variable = new Variable();
        variable = Variable.newInputVariable(position, 12);
        // With a transliterator the value is bound as encoded bytes; otherwise the String itself
        // is bound with its character count as length.
        if (translit != null)
        {
            byte bytes[] = null;
            if (value != null)
                try
                {
                    bytes = translit.encode(value);
                }
                catch (IOException ioexception)
                {
                    String message = ioexception.toString();
                    // An IOException from encoding is rethrown as an SQLException with SQLState
                    // S1000, vendor code 0, and the exception text after the driver prefix.
                    throw new SQLException((new StringBuffer("[OBVAFEN][SequeLink JDBC Driver]")).append(message).toString(), "S1000", 0);
                }
            variable.setTypeTranslitString(bytes.length);
            variable.data.object = bytes;
        } else
        {
            variable.setTypeString(value.length());
            variable.data.object = value;
        }
        return variable;
    }

    final void associate(String sqlText, boolean pendingSend)
        throws SQLException
    {
        // Predefined statements run only named cursors, so any call to associate ends in an Error
        // instead of taking SQL text.
        throw new Error();
    }

    void execute(Variable parameters[], Cursor cursor)
        throws SQLException
    {
        // Clearing cursorVariableDescriptions keeps descriptions from an earlier execution on this
        // statement out of the new result. The parameters are installed before super.execute, and
        // deactivateParameterVariables runs only after it returns normally.
        cursorVariableDescriptions = null;
        _parameterVariables = parameters;
        super.execute(cursor);
        deactivateParameterVariables();
    }

    void execute(Cursor cursor)
        throws SQLException
    {
        // Leaves _parameterVariables as it already is.
        cursorVariableDescriptions = null;
        super.execute(cursor);
        deactivateParameterVariables();
    }
}
