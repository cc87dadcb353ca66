package obvafen.sequelink.proxyserver;

import java.util.Vector;

/*
 * Vector with more functionality to suit our needs,
 * e.g. fast removal of vector element at index 0.
 */

//---------------------------------------------------------------------------
//---------------------------------------------------------------------------
final class MyVector extends Vector
{
  //-------------------------------------------------------------------------
  //-------------------------------------------------------------------------
  MyVector()
  {
    // Starts with no capacity; the first addElement grows the backing array, and removeElementAt0
    // later shrinks an emptied vector back to a one-slot array.
    super(0);
  }

  //-------------------------------------------------------------------------
  // Exactly like elementAt(0) followed by removeElementAt(0), but faster.
  //-------------------------------------------------------------------------
  Object removeElementAt0()
  {
	  // Precondition: the vector is non-empty, otherwise the old slot 0 is returned and
	  // elementCount goes negative. Not synchronized, unlike the Vector methods, so callers must
	  // guard it.
	  Object obj = elementData[0] ;
	  elementCount-- ;
	  if (elementCount > 0)
	  {
		  // Shifts the remaining elements down by one, e.g. with 3 elements, slots 1..2 move to
		  // 0..1 and slot 2 is cleared.
		  System.arraycopy(elementData, 1, elementData,
	        0, elementCount);
      // Let gc do its work
      elementData[elementCount] = null;
	  }
	  else if (elementData.length > 1) /* shrink the emptied storage */
	    elementData = new Object[1];
	  // modCount is never incremented here, so enumerations in progress see no structural change.
	  return obj ;
  }
}
