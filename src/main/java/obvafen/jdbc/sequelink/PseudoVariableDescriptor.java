/*
 * A VariableDescriptor holding one constant in the inherited object field, either a String or a
 * boxed Integer. The shared constants appear in every array the PredefinedStatement describers
 * build, so one instance serves many columns at once.
 */
package obvafen.jdbc.sequelink;

// Referenced classes of package obvafen.jdbc.sequelink:
//            VariableDescriptor

class PseudoVariableDescriptor extends VariableDescriptor
{

    static final PseudoVariableDescriptor PVD_EmptyStr = new PseudoVariableDescriptor("");
    static final PseudoVariableDescriptor PVD_0 = new PseudoVariableDescriptor(0);
    static final PseudoVariableDescriptor PVD_1 = new PseudoVariableDescriptor(1);
    static final PseudoVariableDescriptor PVD_3 = new PseudoVariableDescriptor(3);
    static final PseudoVariableDescriptor PVD_4 = new PseudoVariableDescriptor(4);
    static final PseudoVariableDescriptor PVD_5 = new PseudoVariableDescriptor(5);
    static final PseudoVariableDescriptor PVD_12 = new PseudoVariableDescriptor(12);
    static final PseudoVariableDescriptor PVD_Minus7 = new PseudoVariableDescriptor(-7);

    PseudoVariableDescriptor(String s)
    {
        object = s;
    }

    PseudoVariableDescriptor(int i)
    {
        object = new Integer(i);
    }

}
