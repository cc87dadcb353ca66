import java.applet.Applet;

/**
   The applet wrapper for the JDBCTest main frame window.
   In order to run this applet, insert the following lines
   in an HTML file:
   <applet code="JDBCTestApplet.class" width=350 height=450>
   </applet>
 */public class JDBCTestApplet extends Applet
{  public void init()
   {  topFrame = new JDBCTest("JDBC Test", this);
      // Pack sizes the frame to its components before it is shown.
      topFrame.pack();
      topFrame.show();
   }

   JDBCTest topFrame;
}
