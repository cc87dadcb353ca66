package obvafen.jdbc.sequelink;

import java.io.IOException;

/**
 * Abstract superclass of all variable descriptor classes.
 *
 */
public abstract class VariableDescriptor extends Object
{
  /**
   * Variable type.
   *
   */ 
  protected int type;

  /**
   * Position of the variable.
   *
   */
  protected int id;

  /**
   * Length of the binary representation of the variable.
   *
   */
  protected int length;

  /**
   * Object containing additional variable information.
   *
   */
  protected Object object;

  /**
   * Left empty so subclasses can fill the fields later, for example while reading from a stream.
   */
  protected VariableDescriptor()
  {
  }

  protected VariableDescriptor(int type, int id, int length)
  {
    this.type = type;
    this.id = id;
    this.length = length;
  }

  /**
   * Returns the information object for this variable.
   *
   */
  public final Object getInfo()
  {
    return object;
  }

  /**
   * Subclasses able to read themselves must override this; the base version always throws.
   */
  void readObjectFrom(LinkEngineInputStream is)
    throws IOException
  {
    throw new IOException();
  }

  /**
   * The base version returns null, not a copy; subclasses must override it to supply a real clone.
   */
  public Object clone()
  {
    return null;
  }
}
