/*
 * Blocking message queue shared between threads: send appends an element and wakes one waiting
 * receiver, while recv removes the oldest element, waiting until one arrives or, in the timed
 * form, returning null once the time runs out.
 */
package obvafen.sequelink.proxyserver;

public class fifo
   {
    MyVector queue = new MyVector();
    final public static Object Empty=new Object(); // return object

    public synchronized Object recv() throws InterruptedException
	{
	 // wait can return while the queue is still empty, so the loop checks again before removing.
	 while (queue.isEmpty())
	  { wait(); }	// Important to use while AND not an if
	 return queue.removeElementAt0();
        }

    // TimeOut is in milliseconds
    public synchronized Object recv(long TimeOut)
                  throws InterruptedException
	{
	 long StartChrono=System.currentTimeMillis();
	 long TimeOutTime=StartChrono+TimeOut;
	 long Now=StartChrono;

	 while ( (Now<TimeOutTime) && queue.isEmpty())
	  {
	   // Waits only for the time left, e.g. TimeOut 500 woken after 200 ms waits 300 more.
	   wait(TimeOutTime-Now);
	   Now=System.currentTimeMillis();
          } // While
	 if (queue.isEmpty())
	  { return null; }
         else
	  { return queue.removeElementAt0(); }
        } // recv

    public synchronized void send (Object message)
	{
    queue.addElement(message);
    notify();
    } // Send

    final public void send()
	{
         this.send((Object)null);
        } // Send


   public int elements()
		{
		 return(queue.size());
                } // Elements

} // fifo
