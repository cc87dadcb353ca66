/*
 * A string setting of type 5, read from the stream as an SSP character type. Its info starts null.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

class StringGetSetting extends GetSetting
{
  StringGetSetting(int theId, int theLength)
  {
    type = 5;
    id = theId;
    length = theLength;
    info = null;
  }

  Object readObjectFrom(LinkEngineInputStream in)
    throws IOException
  {
    return in.readSSPCharType();
  }

}
