/*
 * A Variable whose getObject returns one fixed value for any index; PCV_Null yields null and
 * PCV_EmptyStr the empty string.
 */
package obvafen.jdbc.sequelink;

// Referenced classes of package obvafen.jdbc.sequelink:
//            Variable

class PseudoCursorVariable extends Variable
{

    Object value;
    static final PseudoCursorVariable PCV_Null = new PseudoCursorVariable();
    static final PseudoCursorVariable PCV_EmptyStr = new PseudoCursorVariable("");

    PseudoCursorVariable()
    {
    }

    PseudoCursorVariable(Object obj)
    {
        value = obj;
    }

    protected Object getObject(int i)
    {
        return value;
    }

}
