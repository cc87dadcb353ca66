/*
 * Writes a setting's id, then its type, as 32-bit SSP integers.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

abstract class SetSetting extends Setting
{
  void writeObjectOn(LinkEngineOutputStream out)
    throws IOException
  {
    out.writeSSPInt32(id);
    out.writeSSPInt32(type);
  }

}
