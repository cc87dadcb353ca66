/*
 * A setting of type 5 sent to the server with a string value. Its length is taken from the string,
 * and the common header is followed by the string written with transliteration.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

class StringSetSetting extends SetSetting {
    StringSetSetting(int i, String s) {
        type = 5;
        id = i;
        length = s.length();
        info = s;
    }

    void writeObjectOn(LinkEngineOutputStream linkEngineOutputStream)
            throws IOException
    {
        super.writeObjectOn(linkEngineOutputStream);
        linkEngineOutputStream.writeSSPCharTypeTranslit((String) info);
    }
}
