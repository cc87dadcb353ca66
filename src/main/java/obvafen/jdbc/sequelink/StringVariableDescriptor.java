/*
 * Describes a string column of type 5; a service data size of 0 becomes 512. The clone is rebuilt
 * through the constructor from id and length.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

public class StringVariableDescriptor extends VariableDescriptor
  implements Cloneable
{
  public StringVariableDescriptor(int serviceType, int serviceDataSize)
  {
    super(5, serviceType,
	  (serviceDataSize == 0) ? 512 : serviceDataSize);
  }

  public Object clone()
  { return (Object) new StringVariableDescriptor(id, length); }

  void readObjectFrom(LinkEngineInputStream in)
    throws IOException
  {
    object = in.readSSPCharType();
  }

}
