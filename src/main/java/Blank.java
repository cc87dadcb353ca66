import java.awt.Canvas;

/**
 * An empty cell for SimpleForm. SimpleLayout lets the field before a run of Blanks span
 * their columns.
 * @see SimpleForm
 * @see SimpleLayout
 */

class Blank extends Canvas {
}
