/*
 * Describes a returned 4-byte integer variable of kind 3. readObjectFrom stores the next
 * big-endian int from the stream into object. clone builds a fresh descriptor from id rather than
 * copying the current object.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

/**
 * VariableDescriptor subtype for returned integer variables.
 */
public class IntegerVariableDescriptor extends VariableDescriptor implements Cloneable {

   public IntegerVariableDescriptor(int position) {
      super(3, position, 4);
   }

   public Object clone() {
      return new IntegerVariableDescriptor(id);
   }

   void readObjectFrom(LinkEngineInputStream leis) throws IOException {
      object = new Integer(leis.dis.readInt());
   }

}
