/*
 * Constant column-descriptor entries that hold only a value in the inherited object field: strings
 * as given and ints boxed as Integer. The static instances are shared by every descriptor array
 * PredefinedStatement builds, so changing one would change them all.
 */
package obvafen.jdbc.sequelink102;

class PseudoVariableDescriptor extends VariableDescriptor {

  static final PseudoVariableDescriptor PVD_EmptyStr = new PseudoVariableDescriptor("");

  static final PseudoVariableDescriptor PVD_0 = new PseudoVariableDescriptor(0);

  static final PseudoVariableDescriptor PVD_1 = new PseudoVariableDescriptor(1);

  static final PseudoVariableDescriptor PVD_3 = new PseudoVariableDescriptor(3);

  static final PseudoVariableDescriptor PVD_4 = new PseudoVariableDescriptor(4);

  static final PseudoVariableDescriptor PVD_5 = new PseudoVariableDescriptor(5);

  static final PseudoVariableDescriptor PVD_12 = new PseudoVariableDescriptor(12);

  static final PseudoVariableDescriptor PVD_Minus7 = new PseudoVariableDescriptor(-7);

  PseudoVariableDescriptor(String str) {
    object = str;
  }

  PseudoVariableDescriptor(int integer) {
    object = new Integer(integer);
  }
}
