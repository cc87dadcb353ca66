import java.util.Observable;

/**
 * Window callback: lets a window notify its observers with itself (or any object) as the
 * argument. Observers tell it apart by its class name, "NFWindowCB".
 */

public class NFWindowCB extends Observable {

  public void sendUpdate(Object arg) {
    // notifyObservers does nothing unless the object is marked changed, so setChanged must come
    // first.
    setChanged();
    notifyObservers(arg);
  }
}
