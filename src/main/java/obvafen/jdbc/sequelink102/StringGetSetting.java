/*
 * A setting of type 5 requested from the server with an expected length; its value is read back as
 * protocol character data.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

class StringGetSetting extends GetSetting {
    StringGetSetting(int i, int j)
    {
        type = 5;
        id = i;
        length = j;
        info = null;
    }

    Object readObjectFrom(LinkEngineInputStream linkEngineInputStream)
            throws IOException
    {
        return linkEngineInputStream.readSSPCharType();
    }
}
