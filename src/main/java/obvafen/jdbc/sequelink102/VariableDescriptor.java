/*
 * Abstract base for descriptors carrying a type, id, length and a result object exposed through
 * getInfo.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

public abstract class VariableDescriptor {

protected int type;
protected int id;
protected int length;
protected Object object; 

protected VariableDescriptor() {}

protected VariableDescriptor(int type, int id, int length) {
	this.type = type;
	this.id = id;
	this.length = length;
}
	
public final Object getInfo() {
	return object;
}
	
/**
 * Subclasses must override this to read anything; the base always throws.
 */
void readObjectFrom(LinkEngineInputStream input) throws IOException {
	throw new IOException();
}
	
public Object clone() { 
		return null;
}

}
