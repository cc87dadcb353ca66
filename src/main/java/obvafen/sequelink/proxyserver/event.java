package obvafen.sequelink.proxyserver;

import java.util.Date;

/**
*
*  event
*
*  Holds the log information for each event
*
*/

public class event
{

 /**
  * Event type codes; kSTOPLOG is included among the event types.
  */
 public static final int kINFO=0;               // EventType
 public static final int kWARNING=1;
 public static final int kERROR=2;
 public static final int kFATAL=3;
 public static final int kDEBUG=4;
 public static final int kSTOPLOG=5;

 public Date DateTime;
 public int EventType;
 public String ClassName;
 public String Message;

/**
*
*  @param DateTime The date/time of the event
*  @param EventType Defines whether this is an error or info event
*  @param ClassName The name of the class that generated this event
*  @param Message The error message
*/

 public event(Date DateTime,int EventType,String ClassName,String Message)
	{
	 // Fields are stored as given without copying, so a caller who changes the Date afterwards
	 // changes this event.
	 this.DateTime=DateTime;
	 this.EventType=EventType;
	 this.ClassName=ClassName;
	 this.Message=Message;
        } // Constructor
} // event
