/*
 * Carries a 4-byte integer setting of type 3 whose value is boxed in info. writeObjectOn lets the
 * superclass write first, then appends the value as a big-endian int.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

class IntegerSetSetting extends SetSetting {
    IntegerSetSetting(int i, int j) {
        type = 3;
        id = i;
        length = 4;
        info = new Integer(j);
    }

    void writeObjectOn(LinkEngineOutputStream leos) throws IOException {
        super.writeObjectOn(leos);
        int i = ((Integer) info).intValue();
        leos.dos.writeInt(i);
    }
}
