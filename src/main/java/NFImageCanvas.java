import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.net.URL;

/**
  Implements an image canvas. Takes the image passed in in the
  toolkit or an applet, reading it from either a URL or a file name.
  Prepares this image on the canvas with an image observer.
 */


public class NFImageCanvas extends Canvas implements ImageObserver {


  /**
    The loaded image
   */

  private Image im;


  /**
    Url locator object
   */

  private URL url;


  /**
    Justification of the image
   */

  private String justify = "Center";


  /**
    The calling applet
   */

  private Applet app;


  /**
    Constructor passing in the calling applet
    @param a          -- calling applet
   */


  public NFImageCanvas(Applet a) {
    super();
    app = a;
  }


  /**
    Constructor passing in the URL object and calling applet
    @param a          -- calling applet
    @param url          -- URL object corresponding to the image
   */


  public NFImageCanvas(Applet a, URL url) {
    this(a);
    // Loading starts at once; paint shows a loading message until all bits have arrived.
    getImage(url);
  }


  /**
    Constructor which accepts a string of a file name that represents
    the image to be loaded onto the canvas
    @param a      -- calling applet   
    @param filename   -- the input file name of the image
   */


  public NFImageCanvas(Applet a, String filename) {
    this(a);
    getImage(filename);
  }


  /**
    A mutator method which sets the Justification value
    to the passed String
    @param s  -- String representing method of justification
   */


  public void setJustify(String s) {
    justify = s;
  }


  /**
    Obtain the image
    @param url          -- URL object representing 
                           location of the image.
   */


  public void getImage(URL url) {
    try {
      if (app != null)
        im = app.getImage(url);
      else
        im = (Toolkit.getDefaultToolkit()).getImage(url);
      // Starts loading without waiting, with this canvas as observer, so imageUpdate is called as
      // data arrives.
      prepareImage(im, this);
      this.url = url;
    } catch (Exception e) {
      System.out.println("Unable to load " + url);
      // Clearing both fields makes paint show "No image defined" instead of a loading message.
      im = null;
      this.url = null;
    }
  }


  /**
    Obtain the image
    @param imageFileName -- the image
   */


  public void getImage(String imageFileName) {
    try {
      URL url = null;
      try {
        //Look the image up as a class resource
        url = getClass().getResource(imageFileName);
      } catch (NoSuchMethodError nsme) { // getResource not available
        //url will be null     
      } finally {
        //Fall back to a file URL
        if (url == null) {
          // A malformed URL thrown inside finally reaches the outer catch, which reports it and
          // leaves the image as it was.
          url = new URL(JDBCGlobal.getFileURL(app,
		  imageFileName));
        };
      }

      getImage(url);
    } catch (Exception e) {
      System.out.println("Unable to construct URL for " +
        imageFileName);
    }
  }


  /**
    Draws an image onto the canvas at the specified x,y coordinate
    with the delimiting height and width.
    This method checks to see if image is null; otherwise
    it checks to see if the image is fully loaded; if it is not,
    it gives a message onto the screen saying that the image is
    in the process of being loaded.
    @param graphics          -- the Graphics object
   */


  public void paint(Graphics graphics) {
    Dimension d = size();
    int x, y;
    int im_width, im_height;

    if (im == null) {
      graphics.drawString("No image defined", 10, d.height / 2);
      return;
    }
    // The null observer only queries the status and starts no extra load.
    if ((checkImage(im, null) & ImageObserver.ALLBITS) == 0) {
      graphics.drawString("Loading " + url, 10, d.height / 2);
      return;
    }
    im_width = im.getWidth(null);
    im_height = im.getHeight(null);

    /*
    Compute x,y so image hangs off appropriate edge if
    it is larger than canvas.
   */


    if (justify.equals("Left")) { // center on left
      x = 0;
      y = (d.height - im_height) / 2;
    } else if (justify.equals("Right")) { // center-right
      x = d.width - im_width;
      y = (d.height - im_height) / 2;
    } else if (justify.equals("Top")) { // center on top
      x = (d.width - im_width) / 2;
      y = 0;
    } else if (justify.equals("Bottom")) { // center on bottom
      x = (d.width - im_width) / 2;
      y = d.height - im_height;
    } else if (justify.equals("Fill")) { // fill
      // Fill stretches the image to the canvas size and ignores its aspect ratio.
      x = 0;
      y = 0;
      im_width = d.width;
      im_height = d.height;
    } else { // Center
      x = (d.width - im_width) / 2;
      y = (d.height - im_height) / 2;
    }
    graphics.drawImage(im, x, y, im_width, im_height, this);
  }


  /**
    Implements the image update method, as defined by 
    ImageObserver. Monitors the image as it is loading.
    Checks against specified notification flag of ALLBITS to
    determine if the image is completely loaded.
    Once it is, lays out all parent containers, in order to
    accommodate the image onto the canvas.
    @param image -- Image object
    @param infoflags -- connect to the conversion status of the
                        image
    @param x -- x coordinate of the image
    @param y -- y coordinate of the image
    @param width -- width of image
    @param height -- height of image
    @return true while the image is not yet fully loaded
   */


  public boolean imageUpdate(Image image, int infoflags, int x, int y,
  int width, int height) {
    Component parent;
    // After a full load, each ancestor is laid out again so the new preferredSize, the image size,
    // is used. Returning false stops further updates.
    if ((infoflags & ImageObserver.ALLBITS) > 0) { // Layout our parents
      for (parent = getParent(); parent != null;
        parent = parent.getParent()) {
        if (parent instanceof Container) {
          ((Container) parent).layout();
        }
      }
      repaint();
      return (false);
    }
    return (true);
  }


  /**
    Returns a Dimensions object with a default specified width and height
    dimensions.<br>
    @return Dimensions object specifying default or actual width and
    height values of the image object.
   */


  public Dimension preferredSize() {
    // A fixed 300 by 100 is reported until the image is fully loaded.
    if (im == null) {
      return (new Dimension(300, 100));
    } else if ((checkImage(im, null) & ImageObserver.ALLBITS) > 0) {
      int w = im.getWidth(null);
      int h = im.getHeight(null);
      return (new Dimension(w, h));
    } else {
      return (new Dimension(300, 100));
    }
  }


  /* Test main */


  public static void main(String[] args) {
    Frame f = new Frame("Image Canvas Test");
    NFImageCanvas p = new NFImageCanvas(null,
      "../../../carnet/src/client/carnet.gif");
    // args[0] must name a justification; with no arguments this throws.
    p.setJustify(args[0]);
    f.setLayout(new BorderLayout());
    f.add("North", new Label("Image Canvas Test"));
    f.add("South", p);
    f.resize(500, 500);
    f.show();
  }
}
