/*
 * Setting request that writes id, length and type as SSP integers, leaving each subclass to decode
 * the reply value in readObjectFrom.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

abstract class GetSetting extends Setting {
    
    Object getInfo() {
	return info;
    }
    
    void writeObjectOn(LinkEngineOutputStream linkEngineOutputStream)
				  throws IOException {
	linkEngineOutputStream.writeSSPInt32(id);
	linkEngineOutputStream.writeSSPInt32(length);
	linkEngineOutputStream.writeSSPInt32(type);
    }
    
    abstract Object readObjectFrom(LinkEngineInputStream linkEngineInputStream)
				  throws IOException;
}
