import java.applet.Applet;
import java.io.File;
import java.net.URL;
import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 * Holds what every part of JDBC Test shares: the config, the output pane and the code pane.
 * The do... methods write the outcome of a JDBC call to the output pane; writeCode writes the
 * code of the call to the code pane.
 */

public class JDBCGlobal {

  private JDBCConfig config;
  private NFHistoryText outputText;
  private NFHistoryText codeText;

  public JDBCGlobal(JDBCConfig config, NFHistoryText outputText, NFHistoryText codeText) {
    this.config = config;
    this.outputText = outputText;
    this.codeText = codeText;
  }

  public JDBCConfig getConfig() {
    return config;
  }

  public NFHistoryText getOutputText() {
    return outputText;
  }

  public NFHistoryText getCodeText() {
    return codeText;
  }

  public void writeCode(String code) {
    codeText.appendText(code);
  }

  public void doSuccess(String methodName) {
    outputText.appendText(methodName + " Succeeded\n");
  }

  /**
   * Shows the SQLState, vendor code and message of the exception and of each one chained to it.
   */
  public void doFailure(String methodName, SQLException e) {
    // A null exception gives only the "Failed" line. Each chained exception adds its own three
    // lines in chain order.
    StringBuffer sb = new StringBuffer(methodName + " Failed\n");
    while (e != null) {
      sb.append("SQLState: " + e.getSQLState() + "\n" +
                "Vendor Code: " + e.getErrorCode() + "\n" +
                "Message: " + e.getMessage() + "\n");
      e = e.getNextException();
    }
    outputText.appendText(sb.toString());
  }

  public void doGeneralFailure(String methodName, Exception e) {
    outputText.appendText(methodName + " Failed: " + e + "\n");
  }

  public void doResults(String methodName, String results) {
    outputText.appendText(methodName + "\n" + results + "\n");
  }

  // Walks the whole warning chain.
  public void doWarnings(String methodName, SQLWarning warning) {
    // A null warning gives only the method name line.
    StringBuffer sb = new StringBuffer(methodName + "\n");
    while (warning != null) {
      sb.append("SQLState: " + warning.getSQLState() + "\n" +
                "Vendor Code: " + warning.getErrorCode() + "\n" +
                "Message: " + warning.getMessage() + "\n");
      warning = warning.getNextWarning();
    }
    outputText.appendText(sb.toString());
  }

  /**
   * Returns s in a field of exactly width characters: cut to width, or filled out with pad on
   * the right (on the left when rightJustify is true). Callers read rows built from such
   * fields back by position.
   */
  public String sizeField(String s, char pad, boolean rightJustify, int width) {
    // Null is treated as empty, so it becomes width pad characters.
    if (s == null)
      s = "";
    // width must not be negative, or substring throws. For example, ("abcdef", ' ', false, 4)
    // gives "abcd", ("abc", '.', false, 5) gives "abc..", and with rightJustify true it gives
    // "..abc".
    if (s.length() >= width)
      return s.substring(0, width);
    StringBuffer sb = new StringBuffer();
    for (int i = s.length(); i < width; i++)
      sb.append(pad);
    if (rightJustify)
      return sb.toString() + s;
    return s + sb.toString();
  }

  /**
   * Returns the URL of a file: beside the applet's code when there is an applet, otherwise
   * in the current directory.
   */
  public static String getFileURL(Applet app, String fileName) {
    try {
      if (app != null)
        return new URL(app.getCodeBase(), fileName).toString();
      // Going through File and toURI makes the path absolute and escapes characters such as
      // spaces.
      return new File(fileName).getAbsoluteFile().toURI().toURL().toString();
    } catch (Exception e) {
      // If building the URL fails, a plain relative "file:" form is returned instead of an error.
      return "file:" + fileName;
    }
  }
}
