/*
 * A stand-in for the browser's applet host, which can't be had (Java 17 has no applet viewer). It
 * loads JDBCTestApplet by name, as a page's <applet code="JDBCTestApplet.class"> would, and hands
 * it a stub and context whose code and document base are the directory the class was loaded from
 * and whose images come through the AWT Toolkit; then it calls init() and start(). The rest of
 * the applet context is not stood in for: the project's applet code calls none of it.
 */
package standin;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

public class AppletHost implements AppletStub, AppletContext {

    private final URL base;

    AppletHost(URL base) {
        this.base = base;
    }

    public static void main(String[] args) throws Exception {
        Class<?> code = Class.forName("JDBCTestApplet");
        Applet applet = (Applet) code.getDeclaredConstructor().newInstance();
        applet.setStub(new AppletHost(new URL(code.getResource("JDBCTestApplet.class"), ".")));
        applet.init();
        applet.start();
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return base; }
    public URL getCodeBase() { return base; }
    public String getParameter(String name) { return null; } // the page gives no <param>
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }       // there is no page to resize

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    /**
     * A browser's applet context loads clips, finds applets, shows documents and status, and keeps
     * streams; each of these throws here instead.
     */
    public AudioClip getAudioClip(URL url) { throw new UnsupportedOperationException(); }
    public Applet getApplet(String name) { throw new UnsupportedOperationException(); }
    public Enumeration<Applet> getApplets() { throw new UnsupportedOperationException(); }
    public void showDocument(URL url) { throw new UnsupportedOperationException(); }
    public void showDocument(URL url, String target) { throw new UnsupportedOperationException(); }
    public void showStatus(String status) { throw new UnsupportedOperationException(); }
    public void setStream(String key, InputStream stream) { throw new UnsupportedOperationException(); }
    public InputStream getStream(String key) { throw new UnsupportedOperationException(); }
    public Iterator<String> getStreamKeys() { throw new UnsupportedOperationException(); }
}
