/*
 * A string setting of type 5, written as its id and type followed by the transliterated value.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

class StringSetSetting extends SetSetting
{
  StringSetSetting(int theId, String theValue)
  {
    type = 5;
    id = theId;
    // A null value throws NullPointerException here.
    length = theValue.length();
    info = theValue;
  }

  void writeObjectOn(LinkEngineOutputStream out)
    throws IOException
  {
    super.writeObjectOn(out);
    out.writeSSPCharTypeTranslit((String) info);
  }
}
