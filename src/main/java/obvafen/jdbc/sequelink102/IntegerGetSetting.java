/*
 * Asks for a 4-byte integer setting of type 3 by id, and decodes the server's answer as a
 * big-endian int boxed in an Integer.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

class IntegerGetSetting extends GetSetting {
    IntegerGetSetting(int i) {
        type = 3;
        id = i;
        length = 4;
        info = null;
    }

    Object readObjectFrom(LinkEngineInputStream leis) throws IOException {
        return new Integer(leis.dis.readInt());
    }
}
