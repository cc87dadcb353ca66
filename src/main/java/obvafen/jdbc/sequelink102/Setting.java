/*
 * Holds the fields shared by settings read from or written to the server: a type code, an id, a
 * length and the value in info.
 */
package obvafen.jdbc.sequelink102;

abstract class Setting {
    int type;
    int id;
    int length;
    Object info;

    int getId() {
        return id;
    }
}
