/*
 * Base for typed value buffers on the link stream. Subclasses write and read the bare value, while
 * this class adds the null indicator around it. For cursors, it also keeps a singly linked list of
 * fetched row values that is consumed forward only.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

abstract class BufferDescriptor {

  protected int size;

  abstract void writeObjectOn(LinkEngineOutputStream stream) throws IOException;

  abstract Object readObjectFrom(LinkEngineInputStream stream) throws IOException;

  final int getSize() {
    return size;
  }

  Object object;

  final Object getOutputObject() {
    return object;
  }

  //
  //  Interface for cursor
  //

  ObjectHolder first;
  ObjectHolder last;
  int       currentRow;

  /**
   * Call before reading a new batch of cursor rows; currentRow 1 then matches the head node.
   */
  final void resetCursorRows() {
    first      = null;
    last       = null;
    currentRow = 1;
  }

  /**
   * Rows are numbered from 1, and the walk only moves forward, dropping earlier nodes from first.
   * For example, currentRow 1 and rowNumber 3 advance two nodes. A row number below currentRow
   * returns the current node, since there are no back links.
   */
  final Object getCursorObject(int rowNumber) {
    while ( currentRow < rowNumber ) {
      first = first.next;
      currentRow++;
    }
    return first.object;
  }

  //
  //  Input/Output functions
  //

  final void setInputObjectAndIndicator(Object object) {
    this.object  = object;
  }

  final void writeInputObjectAndIndicatorOn(LinkEngineOutputStream stream) throws IOException {
    // The indicator is 0 for a value and -1 for null; the value body follows only when it is not
    // null.
    int indicator = (object != null) ? 0 : -1;
    stream.writeSSPInt32(indicator);
    if ( indicator != -1 )
      writeObjectOn(stream);
  }

  final void readOutputObjectAndIndicatorFrom(LinkEngineInputStream stream) throws IOException {
    int i = stream.readSSPInt32();
    // An indicator of 0 or more, or -2, means a value body follows; any other value, such as -1,
    // means null with no body.
    if ( i > -1 || i == -2 )
      object = readObjectFrom(stream);
    else
      object = null;
  }

  final void readCursorObjectAndIndicatorFrom(LinkEngineInputStream stream) throws IOException {
    Object       o;
    int i = stream.readSSPInt32();
    if ( i > -1 || i == -2 )
      o = readObjectFrom(stream);
    else
      o = null;
    // Appended at the tail, so first keeps pointing at the oldest unread row.
    ObjectHolder h = new ObjectHolder(o);
    if ( last == null )
      first = last = h;
    else
      last  = last.next = h;
  }
}
