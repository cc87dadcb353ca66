package obvafen.jdbc.sequelink;

/**
 * Base of a single id/type/length setting exchanged with the server; info holds its value.
 */
abstract class Setting
{
  int type;
  int id;
  int length;
  Object info;  // The value that this Setting represents

  int getId() { return id; }
}
