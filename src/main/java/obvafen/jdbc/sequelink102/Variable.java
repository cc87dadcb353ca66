/*
 * Holds one statement variable: its position, wire data type code, service type, kind and a
 * BufferDescriptor with its value. The setType methods replace the buffer only when the type code
 * or needed size changes. The setters for service type, kind, precision, scale and data type set
 * the changed flag only when the value actually differs. writeObjectOn then writes the variable's
 * description to a LinkEngineOutputStream, adding precision and scale only when the stream's ssp5
 * flag is set.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;
import java.util.Vector;

class Variable {

 /**
  * Instances come from the static factories below. A new variable is bound, has dataType 0 and no
  * buffer, so isCleared is true until a setType method runs.
  */
 private Variable(int posNo, int pType, int var_type) {
  position = posNo;
  serviceType = pType;
  kind = var_type;
  bound = true;
 }
 /**
  * Passing the current service type again leaves changed untouched.
  */
 final void setServiceType(int pType) {
  if (serviceType != pType) {
   serviceType = pType;
   changed = true;
  }
 }
 final int getServiceType() {
  return serviceType;
 }
 /**
  * Unlike the other setters, this does not set changed.
  */
 final void overridePosition(int posNo) {
  position = posNo;
 }
 final void setChanged(boolean flag) {
  changed = flag;
 }
 final boolean isChanged() {
  return changed;
 }
 /**
  * A cleared variable has no buffer and reports length 0.
  */
 final int getLength() {
  if (data == null)
   return 0;
  else
   return data.size;
 }
 final void setPrecision(int precision) {
  if (this.precision != precision) {
   this.precision = precision;
   changed = true;
  }
 }
 final void setScale(int scale) {
  if (this.scale != scale) {
   this.scale = scale;
   changed = true;
  }
 }
 final int getScale() {
  return scale;
 }
 final boolean isNormalVariable() {
  return bound;
 }
 final boolean isStreamVariable() {
  return bound ? false : true;
 }
 /**
  * Kind codes used here: 1 cursor, 2 input, 5 output, 6 input-output.
  */
 final boolean isCursorVariable() {
  return kind == 1 ? true : false;
 }
 final boolean isInputVariable() {
  return kind == 2 ? true : false;
 }
	
 final boolean isOutputVariable() {
  return kind == 5 ? true : false;
 }
	
 final boolean isInputOutputVariable() {
  return kind == 6 ? true : false;
 }
	
 /**
  * Kind 6 counts as both input and output, so an input-output variable answers true here and in
  * isOutput.
  */
 final boolean isInput() {
  return kind == 2 || kind == 6 ? true : false;
 }
	
 final boolean isOutput() {
  return kind == 5 || kind == 6 ? true : false;
 }
	
 /**
  * The || short-circuits, so data.size is read only for an existing bytes buffer. A big enough
  * buffer is kept along with its precision. For example, with a 100-byte buffer, setTypeBytes(40)
  * keeps size 100 and precision 100.
  */
 final void setTypeBytes(int length) {
  if (dataType != 1 || data.size < length) {
   data = new BytesBufferDescriptor(length);
   dataType = 1;
   precision = length;
   scale = 0;
   changed = true;
  }
 }
	
 /**
  * If the variable is already a string with room for length, only a transliterating buffer is
  * swapped for a plain one at the requested size, and precision and changed are left alone. For
  * example, size 50 and request 20 gives a 20-size plain buffer with precision still 50.
  */
 final void setTypeString(int length) {
  if (dataType == 5 && data.size >= length) {
   if (data instanceof TranslitStringBufferDescriptor) {
    data = new StringBufferDescriptor(length);
   }
   return;
  }
  else {
   data = new StringBufferDescriptor(length);
   dataType = 5;
   precision = length;
   scale = 0;
   changed = true;
   return;
  }

 }
	
 /**
  * Mirrors setTypeString, but swaps a plain string buffer for a transliterating one.
  */
 final void setTypeTranslitString(int length) 
 {
		if (dataType == 5 && data.size >= length) 
		{
			if (data instanceof StringBufferDescriptor) 
			{
				data = new TranslitStringBufferDescriptor(length);
			}
			return;
		}
		else 
		{
			data = new TranslitStringBufferDescriptor(length);
			dataType = 5;
			precision = length;
			scale = 0;
			changed = true;
			return;
		}
 }
	
 /**
  * Fixed-size types (double, integer, timestamp, time, date) keep their buffer while the type code
  * matches. On a switch, precision and scale drop to 0.
  */
 final void setTypeDouble() {
  if (dataType != 7) {
   data = new DoubleBufferDescriptor();
   dataType = 7;
   precision = 0;
   scale = 0;
   changed = true;
  }
 }
	
 final void setTypeInteger() {
  if (dataType != 3) {
   data = new IntegerBufferDescriptor();
   dataType = 3;
   precision = 0;
   scale = 0;
   changed = true;
  }
 }
	
 final void setTypeTimestamp() {
  if (dataType != 15) {
   data = new TimestampBufferDescriptor();
   dataType = 15;
   precision = 0;
   scale = 0;
   changed = true;
  }
 }
	
 final void setTypeTime() {
  if (dataType != 11) {
   data = new TimeBufferDescriptor();
   dataType = 11;
   precision = 0;
   scale = 0;
   changed = true;
  }
 }
	
 final void setTypeDate() {
  if (dataType != 13) {
   data = new DateBufferDescriptor();
   dataType = 13;
   precision = 0;
   scale = 0;
   changed = true;
  }
 }
	
 final void setTypeBcd(int precision, int scale) {
  // A new buffer is made when the type is not yet BCD or the precision or scale differs.
  if (dataType != 17 || this.precision != precision || this.scale != scale) {
   data = new BcdBufferDescriptor(precision, scale);
   dataType = 17;
   this.precision = precision;
   this.scale = scale;
   changed = true;
  }
 }
	
 /**
  * Reads the buffer's value for one cursor row; XlatColumnTypeVariable overrides this to map type
  * codes.
  */
 protected Object getObject(int row) {
  return data.getCursorObject(row);
 }
	
 /**
  * Drops the buffered row chain and rewinds currentRow to 1.
  */
 final void resetCursorRows() {
  data.first = null;
  data.last = null;
  data.currentRow = 1;
 }
	
 /**
  * No setType method matches type 0, so the next setType call after this always allocates a new
  * buffer. The changed flag is not touched here.
  */
 final void clear() {
  dataType = 0;
  data = null;
 }
	
 final boolean isCleared() {
  return dataType == 0 ? true : false;
 }
	
 final void setObject(Object input) {
  data.object = input;
 }
	
 /**
  * Only an output variable (5) is widened to input-output (6). Input and cursor variables stay as
  * they are.
  */
 final void setKindInput() {
  if (kind == 5) {
   kind = 6;
   changed = true;
  }
 }
	
 final void setKindOutput() {
  if (kind == 2) {
   kind = 6;
   changed = true;
  }
 }
	
 Object getObject() {
  return data.object;
 }
	
 static Variable newCursorVariable(int posNo, int pType) {
  return new Variable(posNo, pType, 1);
 }
	
 static Variable newInputVariable(int posNo, int pType) {
  return new Variable(posNo, pType, 2);
 }
	
 static Variable newOutputVariable(int posNo, int pType) {
  return new Variable(posNo, pType, 5);
 }
	
 /**
  * Copies the elements in order; any element that is not a Variable raises ClassCastException.
  */
 static Variable[] ToVariableArray(Vector vec) 
 {
  int size = vec.size();
  Variable[] arr = new Variable[size];
  for (int x = 0; x < size; x++) 
  {
   arr[x] = (Variable) vec.elementAt(x);
  }
  return arr;
 }
	
 /**
  * Fields go out in a fixed order: position twice (unsigned, then signed), data type, service
  * type, kind, buffer size, an empty transliterated string and a zero. This needs a buffer to be
  * set.
  */
 void writeObjectOn(LinkEngineOutputStream output) throws IOException
 {
  output.writeSSPUInt32(position);
  output.writeSSPInt32(position);
  output.writeSSPInt32(dataType);
  output.writeSSPInt32(serviceType);
  output.writeSSPInt32(kind);
  output.writeSSPInt32(data.size);
  output.writeSSPCharTypeTranslit("");
  output.writeSSPInt32(0);
	 
  if (output.ssp5) 
  {		
	   output.writeSSPInt32(precision);
	   output.writeSSPInt32(scale);
  }
 }
	
/**
 * The value buffer, replaced by the setType methods and null after clear.
 */
protected BufferDescriptor data;
/**
 * 0 means cleared; the setType methods use 1 bytes, 3 integer, 5 string, 7 double, 11 time, 13
 * date, 15 timestamp and 17 BCD.
 */
int dataType;
int serviceType ;
boolean changed;
int kind;
int position;
boolean bound;
int precision;
int scale;
	
/**
 * Leaves every field at its default, bound false included, so a subclass can copy another
 * variable's fields itself.
 */
Variable() {}

}
