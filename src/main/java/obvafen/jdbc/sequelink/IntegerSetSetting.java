/*
 * Sends an integer setting, type 3, four bytes: the inherited header is written first, then the
 * value held boxed in info.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

class IntegerSetSetting extends SetSetting {

    IntegerSetSetting( int id, int value ) {
        type = 3;
        this.id = id;
        length = 4;
        info = new Integer( value );
    }

    void writeObjectOn( LinkEngineOutputStream linkEngineOutputStream ) throws IOException {
        super.writeObjectOn( linkEngineOutputStream );
	int intValue = ((Integer)info).intValue();
        linkEngineOutputStream.dos.writeInt( intValue );
    }
}
