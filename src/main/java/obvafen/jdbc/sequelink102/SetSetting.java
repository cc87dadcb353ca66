/*
 * Writes the common header of a setting sent to the server: the id, then the type, each as a
 * 32-bit protocol integer. Subclasses append the value after it.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

abstract class SetSetting extends Setting {
    void writeObjectOn(LinkEngineOutputStream linkEngineOutputStream) throws IOException {
        linkEngineOutputStream.writeSSPInt32(id);
        linkEngineOutputStream.writeSSPInt32(type);
    }
}
