/*
 * Holds one bound variable of a statement: its position, service type, kind and a typed
 * BufferDescriptor that carries the value. The setType methods pick the buffer class and the
 * matching dataType code, and reuse the buffer when the type already fits. Every real change to
 * type, precision, scale, service type or kind sets the changed flag, which callers read with
 * isChanged and reset with setChanged. writeObjectOn serializes the description rather than the
 * value, so a setType call must come before it. The static factories build bound variables, and
 * the no-argument constructor serves subclasses.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;
import java.util.Vector;

class Variable extends java.lang.Object
{
  int dataType;
  int serviceType;
  /**
   * Set only when a setter actually alters a value, so repeating a setter with the same value
   * leaves it false.
   */
  boolean changed;
  /**
   * The is*Variable tests read 1 as cursor, 2 as input, 5 as output and 6 as input-output; the 0
   * left by the no-argument constructor matches none of them.
   */
  int kind;
  int position;
  /**
   * True for variables made by the factories; when it is false, isStreamVariable returns true.
   */
  boolean bound;
  int precision;
  int scale;

  protected BufferDescriptor data;

  Variable()
  {
  }

  private Variable(int position, int serviceType, int kind)
  {
    this.position = position;
    this.serviceType = serviceType;
    this.kind = kind;
    bound = true;
  }

  final void setServiceType(int serviceType)
  {
    if ( this.serviceType != serviceType )
    {
      this.serviceType = serviceType;
      changed = true;
    }
  }

  final int getServiceType()
  {
    return serviceType;
  }

  final void overridePosition(int position)
  {
    this.position = position;
  }

  final void setChanged(boolean changed)
  {
    this.changed = changed;
  }

  final boolean isChanged()
  {
    return changed;
  }

  /**
   * Zero while no buffer exists, that is, before any setType call and after clear.
   */
  final int getLength()
  {
    if ( data == null )
    {
      return 0;
    }
    else
    {
      return data.size;
    }
  }

  final void setPrecision(int precision)
  {
    if ( this.precision != precision )
    {
      this.precision = precision;
      changed = true;
    }
  }

  final void setScale(int scale)
  {
    if ( this.scale != scale )
    {
      this.scale = scale;
      changed = true;
    }
  }

  final int getScale()
  {
    return scale;
  }

  final boolean isNormalVariable()
  {
    return bound;
  }

  final boolean isStreamVariable()
  {
    return !bound;
  }

  final boolean isCursorVariable()
  {
    if ( kind != 1 )
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  final boolean isInputVariable()
  {
    if ( kind != 2 )
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  final boolean isOutputVariable()
  {
    if ( kind != 5 )
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  final boolean isInputOutputVariable()
  {
    if ( kind != 6 )
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * Kind 6 passes both isInput and isOutput, so an input-output variable satisfies either test.
   */
  final boolean isInput()
  {
    if ( kind != 2 && kind != 6 )
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  final boolean isOutput()
  {
    if ( kind != 5 && kind != 6 )
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * Keeps the current buffer when it already holds bytes and its size is at least length. For
   * example, setTypeBytes(10) then setTypeBytes(8) keeps the first buffer and precision 10, while
   * a later setTypeBytes(20) builds a new one. The dataType test comes first, so a variable with
   * no buffer never reads data.size.
   */
  final void setTypeBytes(int length)
  {
    if ( ( dataType != 1 ) || ( data.size < length ) )
    {
      data = new BytesBufferDescriptor(length);
      dataType = 1;
      precision = length;
      scale = 0;
      changed = true;
    }
  }

  /**
   * If the buffer is already string type and large enough, only a transliterating buffer is
   * swapped for a plain one of the requested length, and precision and the changed flag are left
   * alone.
   */
  final void setTypeString(int length)
  {
    if ( ( dataType == 5 ) && ( data.size >= length ) )
    {
      if ( data instanceof TranslitStringBufferDescriptor )
      {
        data = new StringBufferDescriptor(length);
      }
    }
    else
    {
      data = new StringBufferDescriptor(length);
      dataType = 5;
      precision = length;
      scale = 0;
      changed = true;
    }
  }

  final void setTypeTranslitString(int length)
  {
    if ( ( dataType == 5 ) && ( data.size >= length ) )
    {
      if ( data instanceof StringBufferDescriptor )
      {
        data = new TranslitStringBufferDescriptor(length);
      }
    }
    else
    {
      data = new TranslitStringBufferDescriptor(length);
      dataType = 5;
      precision = length;
      scale = 0;
      changed = true;
    }
  }

  /**
   * Fixed-size types rebuild their buffer only when the type code differs, and reset precision and
   * scale to 0.
   */
  final void setTypeDouble()
  {
    if ( dataType != 7 )
    {
      data = new DoubleBufferDescriptor();
      dataType = 7;
      precision = 0;
      scale = 0;
      changed = true;
    }
  }

  final void setTypeInteger()
  {
    if ( dataType != 3 )
    {
      data = new IntegerBufferDescriptor();
      dataType = 3;
      precision = 0;
      scale = 0;
      changed = true;
    }
  }

  final void setTypeTimestamp()
  {
    if ( dataType != 15 )
    {
      data = new TimestampBufferDescriptor();
      dataType = 15;
      precision = 0;
      scale = 0;
      changed = true;
    }
  }

  final void setTypeTime()
  {
    if ( dataType != 11 )
    {
      data = new TimeBufferDescriptor();
      dataType = 11;
      precision = 0;
      scale = 0;
      changed = true;
    }
  }

  final void setTypeDate()
  {
    if ( dataType != 13 )
    {
      data = new DateBufferDescriptor();
      dataType = 13;
      precision = 0;
      scale = 0;
      changed = true;
    }
  }

  /**
   * Precision and scale are taken only when switching to BCD; if dataType is already 17, the call
   * changes nothing.
   */
  final void setTypeBcd(int precision, int scale)
  {
    if ( dataType != 17 )
    {
      data = new BcdBufferDescriptor(precision, scale);
      dataType = 17;
      this.precision = precision;
      this.scale = scale;
      changed = true;
    }
  }

  /**
   * Reads a row value by offset through the descriptor; subclasses override this to post-process
   * the value.
   */
  protected Object getObject(int offset)
  {
    return data.getCursorObject(offset);
  }

  /**
   * Empties the descriptor's row chain and restarts the row counter at 1; a buffer must exist.
   */
  final void resetCursorRows()
  {
    data.first = null;
    data.last = null;
    data.currentRow = 1;
  }

  /**
   * After this, isCleared is true and getLength returns 0, but changed is not set.
   */
  final void clear()
  {
    dataType = 0;
    data = null;
  }

  final boolean isCleared()
  {
    if ( dataType != 0 )
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  final void setObject(Object object)
  {
    data.object = object;
  }

  /**
   * Only an output variable is widened to input-output; an input or cursor variable keeps its
   * kind.
   */
  final void setKindInput()
  {
    if ( kind == 5 )
    {
      kind = 6;
      changed = true;
    }
  }

  /**
   * Only an input variable is widened to input-output.
   */
  final void setKindOutput()
  {
    if ( kind == 2 )
    {
      kind = 6;
      changed = true;
    }
  }

  Object getObject()
  {
    return data.object;
  }

  static Variable newCursorVariable(int position, int serviceType)
  {
    return new Variable(position, serviceType, 1);
  }

  static Variable newInputVariable(int position, int serviceType)
  {
    return new Variable(position, serviceType, 2);
  }

  static Variable newOutputVariable(int position, int serviceType)
  {
    return new Variable(position, serviceType, 5);
  }

  /**
   * Copies the elements in Vector order. An empty Vector gives an empty array, and a non-Variable
   * element throws ClassCastException.
   */
  static Variable[] ToVariableArray(Vector variables)
  {
    int nVariables, iVar;
    Variable[] vars;

    nVariables = variables.size();
    vars = new Variable[nVariables];

    for ( iVar = 0; iVar < nVariables; iVar++ )
    {
      vars[iVar] = (Variable) variables.elementAt(iVar);
    }

    return vars;
  }

  /**
   * Writes, in a fixed order: the position twice (unsigned, then signed), dataType, serviceType,
   * kind, the buffer size, an empty translit string and a 0. Precision and scale follow only on
   * ssp5 streams. data must be non-null.
   */
  void writeObjectOn(LinkEngineOutputStream eos)
    throws IOException
  {
    eos.writeSSPUInt32(position);
    eos.writeSSPInt32(position);
    eos.writeSSPInt32(dataType);
    eos.writeSSPInt32(serviceType);
    eos.writeSSPInt32(kind);
    eos.writeSSPInt32(data.size);
    eos.writeSSPCharTypeTranslit("");
    eos.writeSSPInt32(0);
    if ( eos.ssp5 )
    {
      eos.writeSSPInt32(precision);
      eos.writeSSPInt32(scale);
    }
  }

  // end Variable
}
