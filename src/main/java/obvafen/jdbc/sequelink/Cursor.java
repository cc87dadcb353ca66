/*
 * Holds a cursor name plus a cursor type and a scroll option, which every constructor sets to 1
 * and no method changes.
 */
package obvafen.jdbc.sequelink;

class Cursor
{
   private String cursorName;
   private int cursorType;
   private int scrollOption;

   final String getCursorName()
   {
      return cursorName;
   }

   final int getCursorType()
   {
      return cursorType;
   }

   final int getScrollOption()
   {
      return scrollOption;
   }

   Cursor()
   {
      this("");
   }
   Cursor( String _cursorName )
   {
      cursorName = _cursorName;
      cursorType = 1;
      scrollOption = 1;
   }
}
