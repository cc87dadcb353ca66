/*
 * Shows a splash image above a continue button; any action event delivered to this panel, such as
 * pressing that button, calls the observer's update with nextCard and a null source, leaving what
 * happens next to the observer.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.util.Observer;

public class SplashPanel extends Panel {
  private Observer observer;
  private String nextCard;

  public SplashPanel(JDBCConfig cfg, Applet applet, Observer observer, String nextCard) {
    this.observer = observer;
    this.nextCard = nextCard;
    setLayout(new BorderLayout());
    setBackground(Color.white);
    setForeground(Color.black);
    setFont(cfg.getFont("ButtonFont"));
    add("Center",new NFImageCanvas(applet, "images/jdbctest.gif"));
    Container panel = new Panel();
    panel.add(new Button("Press Here To Continue"));
    add("South",panel);
  }

  /**
   * Fixed preferred size regardless of the image.
   */
  public Dimension preferredSize() {
    return new Dimension(400,450);
  }

  public boolean action(Event event, Object obj) {
    observer.update(null,nextCard);
    return true;
  }

}
