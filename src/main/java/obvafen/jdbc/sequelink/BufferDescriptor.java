/*
 * Holds a value that crosses the link, either one object for a parameter or a queue of per-row
 * objects for a cursor column, and frames each value with a 4-byte indicator ahead of the payload
 * that subclasses encode.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

// Referenced classes of package obvafen.jdbc.sequelink:
//			ObjectHolder

abstract class BufferDescriptor {

	final int getSize() {

		return size;
	}

	final Object getOutputObject() {

		return object;
	}

	final void resetCursorRows() {

		first = null;
		last = null;
		currentRow = 1;
	}

	final Object getCursorObject(int row) {

		// Rows are walked forward only: the head advances and earlier rows are dropped, so a row
		// at or before currentRow returns the current head, and row must not exceed the rows read
		// since resetCursorRows.
		for(; currentRow < row; currentRow++)
			first = first.next;

		return first.object;
	}

	final void setInputObjectAndIndicator(Object value) {

		object = value;
	}

	final void writeInputObjectAndIndicatorOn(LinkEngineOutputStream stream) throws IOException {

		// A null value goes out as indicator -1 with no payload; any other value as 0 followed by
		// its bytes.
		int indicator = object != null ? 0 : -1;

		stream.writeSSPInt32(indicator);

		if(indicator != -1)
			writeObjectOn(stream);
	}

	final void readOutputObjectAndIndicatorFrom(LinkEngineInputStream stream) throws IOException {

		int indicator = stream.readSSPInt32();

		// Indicators of 0 or more, and -2, carry a payload; every other negative value means null.
		if(indicator <= -1 && indicator != -2)
			object = null;
		else
			object = readObjectFrom(stream);
	}

	final void readCursorObjectAndIndicatorFrom(LinkEngineInputStream stream) throws IOException {

		Object value = null;

		int indicator = stream.readSSPInt32();

		if(indicator > -1 || indicator == -2)
			value = readObjectFrom(stream);

		ObjectHolder holder = new ObjectHolder(value);

		if(last == null) {

			first = holder;
			last = holder;

			return;
		}

		last.next = holder;
		last = holder;
	}

	abstract void writeObjectOn(LinkEngineOutputStream stream) throws IOException;

	abstract Object readObjectFrom(LinkEngineInputStream stream) throws IOException;

	protected int size;

	Object object;

	ObjectHolder first;

	ObjectHolder last;

	int currentRow;
}
