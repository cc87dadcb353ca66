/**
 * One text segment of an NFHistoryText history, with the userData that came with it.
 * @see NFHistoryText
 */

class NFHistoryTextSegment {

  /**
   * Stored exactly as given; this class never reads or changes either field.
   */
  Object userData;
  String text;

  public NFHistoryTextSegment(Object userData, String text) {
    this.userData = userData;
    this.text = text;
  }
}
