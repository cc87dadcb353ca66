/*
 * Requests a four-byte integer setting, type 3, by id and reads the reply as one int, leaving info
 * null.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

class IntegerGetSetting extends GetSetting {

    IntegerGetSetting( int id ) {
        type = 3;
        this.id = id;
        length = 4;
        info = null;
    }

    Object readObjectFrom( LinkEngineInputStream linkEngineInputStream ) throws IOException {
        return new Integer( linkEngineInputStream.dis.readInt() );
    }
}
