/*
 * Singly linked node holding one object and a link onward.
 */
package obvafen.jdbc.sequelink102;

final class ObjectHolder
{
	/**
	 * Stays null until set, since the constructor leaves it unset.
	 */
	ObjectHolder next;
	Object object;
	
	ObjectHolder (Object O)
	{
		this.object = O;
	}
}
