/*
 * Describes a four-byte integer variable, type 3; readObjectFrom stores the value read into
 * object, and clone keeps only the id, not that value.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

public class IntegerVariableDescriptor extends VariableDescriptor implements Cloneable {
  public IntegerVariableDescriptor(int id)
  {
    super(3, id, 4);
  }

  public Object clone() {
    return new IntegerVariableDescriptor(id);
  }

  void readObjectFrom(LinkEngineInputStream linkEngineInputStream)
      throws IOException {
    object = new Integer(linkEngineInputStream.dis.readInt());
  }
}
