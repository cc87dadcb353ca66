/*
 * Wraps a Variable whose cursor values are native column type codes and returns them as SQL type
 * codes, sharing the original's data buffer.
 */
package obvafen.jdbc.sequelink;

class XlatColumnTypeVariable extends Variable
{
  XlatColumnTypeVariable(Variable var)
  {
    super();
    dataType = var.dataType;
    serviceType = var.serviceType;
    changed = var.changed;
    kind = var.kind;
    position = var.position;
    bound = var.bound;
    data = var.data;
  }


  protected Object getObject(int offset)
  {
    Object o = super.getObject(offset);

    if ( o == null )
    {
      return null;
    }
    else
    {
      // translate the native column type into its SQL type
      int in = ((Integer) o).intValue();
      int out = SequeLinkResultSetMetaData.NativeColumnTypeToSqlType(in);

      // When the mapping leaves the code unchanged, the original Integer is returned and no new
      // object is made.
      if ( in == out )
      {
	return o;
      }
      else
      {
	return new Integer(out);
      }
    }
  }
}
