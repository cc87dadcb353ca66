package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.sql.SQLException;

// Referenced classes of package obvafen.jdbc.sequelink:
//            Variable, StatementContext, SessionContext, Cursor, 
//            PseudoVariableDescriptor, VariableDescriptor

class PredefinedStatement extends StatementContext
{

    /**
     * Column labels reported to callers; when set, its length overrides the server's column count
     * and each entry replaces the server-supplied name.
     */
    String labels[];

    PredefinedStatement(SessionContext sessioncontext)
        throws SQLException
    {
        super(sessioncontext);
    }

    int getNrCursorDescriptions()
        throws SQLException
    {
        // A null labels array means the subclass does not rename columns, so the server's count is
        // used.
        if (labels == null)
            return super.getNrCursorDescriptions();
        else
            return labels.length;
    }

    /**
     * Fixed 18-slot description for a string column; slots 5 and 17 both carry the given width,
     * e.g. 128 for names and 254 for remarks.
     */
    PseudoVariableDescriptor[] getStringCursorDescriptions(int i)
    {
        return (new PseudoVariableDescriptor[] {
            PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, new PseudoVariableDescriptor(i), PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, 
            PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_12, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_1, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_5, new PseudoVariableDescriptor(i)
        });
    }

    /**
     * Same 18-slot layout as the string form; only slots 12, 14, 16 and 17 differ between the
     * typed variants.
     */
    PseudoVariableDescriptor[] getIntCursorDescriptions()
    {
        return (new PseudoVariableDescriptor[] {
            PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, 
            PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_4, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_3, PseudoVariableDescriptor.PVD_4
        });
    }

    PseudoVariableDescriptor[] getShortCursorDescriptions()
    {
        return (new PseudoVariableDescriptor[] {
            PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, 
            PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_5, PseudoVariableDescriptor.PVD_EmptyStr, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_0, PseudoVariableDescriptor.PVD_3, PseudoVariableDescriptor.PVD_4
        });
    }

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
        return super.getCursorDescription(i);
    }

    /**
     * Index i is 1-based, so labels[i - 1] names column i; slots 4 and 6 share one descriptor
     * holding that label.
     */
    void setLabels(VariableDescriptor avariabledescriptor[], int i)
    {
        // Requires labels to hold at least i entries whenever it is set.
        if (labels != null)
            avariabledescriptor[6] = avariabledescriptor[4] = new PseudoVariableDescriptor(labels[i - 1]);
    }

    /**
     * Descriptors come from getDescriptors, which subclasses override, and are then renamed, so a
     * subclass's synthetic descriptors get labels too.
     */
    VariableDescriptor[] getCursorDescription(int i)
        throws SQLException
    {
        VariableDescriptor avariabledescriptor[] = getDescriptors(i);
        setLabels(avariabledescriptor, i);
        return avariabledescriptor;
    }

    void getCatalogs()
        throws SQLException
    {
        execute(new Cursor("SQLNK_QUAL"));
    }

    void getColumnPrivileges(String s, String s1, String s2, String s3)
        throws SQLException
    {
        String as[] = new String[4];
        Variable avariable[] = new Variable[as.length];
        // Null catalog, schema and table bind as an empty string, while a null column pattern
        // becomes "%", matching every column.
        as[0] = s != null ? s : "";
        as[1] = s1 != null ? s1 : "";
        as[2] = s2 != null ? s2 : "";
        as[3] = s3 != null ? s3 : "%";
        for (int i = 0; i < as.length; i++)
            avariable[i] = setStringType(i + 1, as[i]);

        execute(avariable, new Cursor("SQLNK_COLPRIVS"));
    }

    void getColumns(String s, String s1, String s2, String s3)
        throws SQLException
    {
        String as[] = new String[4];
        Variable avariable[] = new Variable[as.length];
        as[0] = s != null ? s : "";
        // Null schema, table and column patterns become "%" so they match everything; a null
        // catalog stays empty.
        as[1] = s1 != null ? s1 : "%";
        as[2] = s2 != null ? s2 : "%";
        as[3] = s3 != null ? s3 : "%";
        for (int i = 0; i < as.length; i++)
            avariable[i] = setStringType(i + 1, as[i]);

        execute(avariable, new Cursor("SQLNK_COLUMNS"));
    }

    void getForeignKeys(String s, String s1, String s2, String s3, String s4, String s5)
        throws SQLException
    {
        String s6;
        String as[];
        Variable avariable[];
        // Which cursor runs depends on which table names are given: only the primary table picks
        // the PK cursor with 3 parameters, only the foreign table picks the FK cursor, and
        // anything else, including both or neither, sends all 6 with nulls as empty strings.
        if (s2 != null && s5 == null)
        {
            s6 = "SQLNK_FORKEYS_PK";
            as = new String[3];
            avariable = new Variable[as.length];
            as[0] = s != null ? s : "";
            as[1] = s1 != null ? s1 : "";
            // Already known non-null in this branch, so no default is needed.
            as[2] = s2;
        } else
        if (s2 == null && s5 != null)
        {
            s6 = "SQLNK_FORKEYS_FK";
            as = new String[3];
            avariable = new Variable[as.length];
            as[0] = s3 != null ? s3 : "";
            as[1] = s4 != null ? s4 : "";
            as[2] = s5;
        } else
        {
            s6 = "SQLNK_FORKEYS_PFK";
            as = new String[6];
            avariable = new Variable[as.length];
            as[0] = s != null ? s : "";
            as[1] = s1 != null ? s1 : "";
            as[2] = s2 != null ? s2 : "";
            as[3] = s3 != null ? s3 : "";
            as[4] = s4 != null ? s4 : "";
            as[5] = s5 != null ? s5 : "";
        }
        for (int i = 0; i < as.length; i++)
            avariable[i] = setStringType(i + 1, as[i]);

        execute(avariable, new Cursor(s6));
    }

    void getPrimaryKeys(String s, String s1, String s2)
        throws SQLException
    {
        String as[] = new String[3];
        Variable avariable[] = new Variable[as.length];
        as[0] = s != null ? s : "";
        as[1] = s1 != null ? s1 : "";
        as[2] = s2 != null ? s2 : "";
        for (int i = 0; i < as.length; i++)
            avariable[i] = setStringType(i + 1, as[i]);

        execute(avariable, new Cursor("SQLNK_PRIMARYKEYS"));
    }

    void getProcedureColumns(String s, String s1, String s2, String s3)
        throws SQLException
    {
        String as[] = new String[4];
        Variable avariable[] = new Variable[as.length];
        as[0] = s != null ? s : "";
        as[1] = s1 != null ? s1 : "%";
        as[2] = s2 != null ? s2 : "%";
        as[3] = s3 != null ? s3 : "%";
        for (int i = 0; i < as.length; i++)
            avariable[i] = setStringType(i + 1, as[i]);

        execute(avariable, new Cursor("SQLNK_PROCCOLS"));
    }

    void getProcedures(String s, String s1, String s2)
        throws SQLException
    {
        String as[] = new String[3];
        Variable avariable[] = new Variable[as.length];
        as[0] = s != null ? s : "";
        as[1] = s1 != null ? s1 : "%";
        as[2] = s2 != null ? s2 : "%";
        for (int i = 0; i < as.length; i++)
            avariable[i] = setStringType(i + 1, as[i]);

        execute(avariable, new Cursor("SQLNK_PROCEDURES"));
    }

    void getSchemas()
        throws SQLException
    {
        execute(new Cursor("SQLNK_OWNER"));
    }

    void getSpecialColumns(int i, String s, String s1, String s2, int j, int k)
        throws SQLException
    {
        Variable avariable[] = new Variable[6];
        (avariable[0] = Variable.newInputVariable(1, 4)).setTypeInteger();
        avariable[0].data.object = new Integer(i);
        avariable[1] = setStringType(2, s != null ? s : "");
        avariable[2] = setStringType(3, s1 != null ? s1 : "");
        avariable[3] = setStringType(4, s2 != null ? s2 : "");
        (avariable[4] = Variable.newInputVariable(5, 4)).setTypeInteger();
        avariable[4].data.object = new Integer(j);
        (avariable[5] = Variable.newInputVariable(6, 4)).setTypeInteger();
        avariable[5].data.object = new Integer(k);
        execute(avariable, new Cursor("SQLNK_SPECCOL"));
    }

    void getStatistics(String s, String s1, String s2, int i, int j)
        throws SQLException
    {
        Variable avariable[] = new Variable[5];
        avariable[0] = setStringType(1, s != null ? s : "");
        avariable[1] = setStringType(2, s1 != null ? s1 : "");
        avariable[2] = setStringType(3, s2 != null ? s2 : "");
        (avariable[3] = Variable.newInputVariable(4, 4)).setTypeInteger();
        avariable[3].data.object = new Integer(i);
        (avariable[4] = Variable.newInputVariable(5, 4)).setTypeInteger();
        avariable[4].data.object = new Integer(j);
        execute(avariable, new Cursor("SQLNK_STATISTICS"));
    }

    void getTablePrivileges(String s, String s1, String s2)
        throws SQLException
    {
        String as[] = new String[3];
        Variable avariable[] = new Variable[as.length];
        as[0] = s != null ? s : "";
        as[1] = s1 != null ? s1 : "%";
        as[2] = s2 != null ? s2 : "%";
        for (int i = 0; i < as.length; i++)
            avariable[i] = setStringType(i + 1, as[i]);

        execute(avariable, new Cursor("SQLNK_TABLEPRIVS"));
    }

    void getTables(String s, String s1, String s2, int i)
        throws SQLException
    {
        String as[] = new String[8];
        Variable avariable[] = new Variable[as.length];
        // Unlike the other queries, a null catalog here also becomes "%".
        as[0] = s != null ? s : "%";
        as[1] = s1 != null ? s1 : "%";
        as[2] = s2 != null ? s2 : "%";
        // Each bit of i selects one table type: 1 TABLE, 2 VIEW, 4 SYSTEM TABLE, 8 ALIAS, 0x10
        // SYNONYM; unselected types bind as empty strings. For example i = 3 sends TABLE and VIEW.
        as[3] = (i & 1) != 0 ? "TABLE" : "";
        as[4] = (i & 2) != 0 ? "VIEW" : "";
        as[5] = (i & 4) != 0 ? "SYSTEM TABLE" : "";
        as[6] = (i & 8) != 0 ? "ALIAS" : "";
        as[7] = (i & 0x10) != 0 ? "SYNONYM" : "";
        for (int j = 0; j < as.length; j++)
            avariable[j] = setStringType(j + 1, as[j]);

        execute(avariable, new Cursor("SQLNK_TABLES"));
    }

    void getTableTypes()
        throws SQLException
    {
        execute(new Cursor("SQLNK_TABLETYPES"));
    }

    void getTypeInfo(int i)
        throws SQLException
    {
        Variable avariable[] = new Variable[1];
        (avariable[0] = Variable.newInputVariable(1, 4)).setTypeInteger();
        avariable[0].data.object = new Integer(i);
        execute(avariable, new Cursor("SQLNK_TYPEINFO"));
    }

    /**
     * Same defaulting rules as the inline ternaries in the query methods.
     */
    private String resolveEmpty(String s)
    {
        return s != null ? s : "";
    }

    private String resolveDefault(String s)
    {
        return s != null ? s : "%";
    }

    /**
     * Binds s as string parameter i; when a transliterator is present the string goes as encoded
     * bytes whose length is the byte count, not the character count.
     */
    private Variable setStringType(int i, String s)
        throws SQLException
    {
        Variable variable = new Variable();
        variable = Variable.newInputVariable(i, 12);
        if (translit != null)
        {
            byte abyte0[] = null;
            if (s != null)
                try
                {
                    abyte0 = translit.encode(s);
                }
                catch (IOException ioexception)
                {
                    // Encoding failures surface as SQLException with SQLState S1000 and the driver
                    // prefix.
                    String s1 = ioexception.toString();
                    throw new SQLException((new StringBuffer("[OBVAFEN][SequeLink JDBC Driver]")).append(s1).toString(), "S1000", 0);
                }
            variable.setTypeTranslitString(abyte0.length);
            variable.data.object = abyte0;
        } else
        {
            variable.setTypeString(s.length());
            variable.data.object = s;
        }
        return variable;
    }

    final void associate(String s, boolean flag)
        throws SQLException
    {
        // Predefined statements run only named cursors, so associating SQL text is not supported
        // and always throws.
        throw new Error();
    }

    void execute(Variable avariable[], Cursor cursor)
        throws SQLException
    {
        // Clearing the cached column descriptions makes the next lookup rebuild them for this
        // cursor's result.
        cursorVariableDescriptions = null;
        _parameterVariables = avariable;
        super.execute(cursor);
        // Parameters are deactivated after every run, so each call must bind a fresh array.
        deactivateParameterVariables();
    }

    void execute(Cursor cursor)
        throws SQLException
    {
        cursorVariableDescriptions = null;
        super.execute(cursor);
        deactivateParameterVariables();
    }
}
