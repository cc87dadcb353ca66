/*
 * Singly linked node holding one object and a reference to the next node.
 */
package obvafen.jdbc.sequelink;

final class ObjectHolder {
    ObjectHolder next;
    Object object;

    ObjectHolder(Object object) {
        this.object = object;
    }
}
