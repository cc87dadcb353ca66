/*
 * Resolves a data-source display name to a Service object. It first builds a class name from the
 * display name and loads that class reflectively. If no such class exists, names beginning with
 * "ODBC " that list one of seven known servers fall back to SimpleSocketService. Each instance
 * starts with a table of Parameter entries keyed by name, and subclass constructors may adjust or
 * extend that table. Callers fill in values and call checkComplete to find required entries that
 * still have no value. They then read the packed arrays from makeConnectionParameters and
 * makeOptionalParameters, along with the two logon strings each subclass supplies.
 */
package obvafen.jdbc.sequelink.services;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class Service {

  String                 name;
  Hashtable parameters = new Hashtable();

  /**
   * Maps a display name to a class name: spaces and slashes become underscores, other characters
   * are upper-cased. For example "ODBC dBase" gives
   * obvafen.jdbc.sequelink.services.ODBC_DBASE_Service.
   */
  private static String MakeServiceName(String name) {
    StringBuffer sb = new StringBuffer();
    int l = name.length();
    for (int i = 0; i < l; i++ ) {
      char c = name.charAt(i);
      if ( c == ' ' )
        sb.append('_');
      else if ( c == '/' )
        sb.append('_');
      else
        sb.append(Character.toUpperCase(c));
    }
    // The package prefix and suffix are added after the loop, so they are not upper-cased or
    // altered by the space and slash mapping.
    sb.insert(0, "obvafen.jdbc.sequelink.services.");
    sb.append("_Service");
    return sb.toString();
  }

  /**
   * Returns true when the built class name loads, even if that class is not a Service. Otherwise
   * it returns true only for "ODBC " (any case) followed by one of the listed servers. For
   * example, "odbc excel" first tries ODBC_EXCEL_Service; if that class is absent, "excel" matches
   * the list.
   */
  public static boolean IsServiceName(String name) {
    String serviceName = MakeServiceName(name);
    try {
      Class.forName(serviceName);
      return true;
    }
    catch ( Exception e ) {}
    if ( name.regionMatches(true, 0, "ODBC ", 0, 5) ) {
      String server = name.substring(5);
      // Each matching branch is an empty statement that drops through to the return true below.
      // The list matches the server names the SimpleSocketService constructor accepts.
      if ( server.equalsIgnoreCase("Btrieve") )    ;
      else if ( server.equalsIgnoreCase("dBase") ) ;
      else if ( server.equalsIgnoreCase("Excel") ) ;
      else if ( server.equalsIgnoreCase("FoxPro"));
      else if ( server.equalsIgnoreCase("MS Access") );
      else if ( server.equalsIgnoreCase("Paradox") ) ;
      else if ( server.equalsIgnoreCase("Text") )    ;
      else
        return false;
      return true;
    }
    else
      return false;
  }

  /**
   * Creates the service through its no-argument constructor. If loading, instantiation or the cast
   * fails, an "ODBC " name gets a SimpleSocketService built from the text after the prefix. Any
   * other name returns null.
   */
  public static Service GetService(String name) {
    String serviceName = MakeServiceName(name);
    Service service;
    try {
      service = (Service)Class.forName(serviceName).newInstance();
    }
    catch ( Exception e ) {
      if ( name.regionMatches(true, 0, "ODBC ", 0, 5) )
        try {
          // The SimpleSocketService constructor throws for an unknown server name, which is turned
          // into a null result here.
          service = new SimpleSocketService(name.substring(5));
        }
        catch ( Exception e1 ) {
          return null;
        }
      else
        return null;
    }
    return service;
  }

  /**
   * Registers the eight base parameters. HOSTNAME, PORTNUMBER, USER and PASSWORD are required,
   * TRANSLITERATION defaults to an empty string, and the three data-dictionary entries are
   * optional with no default. A later put with the same name replaces an entry.
   */
  Service() {
    Parameter parameter;

    parameter = new Parameter();
    parameter.name          = "HOSTNAME";
    parameter.description   = "Host name";
    parameter.required      = true;
    parameter.defaultValue      = null;
    parameter.defaultParameter = null;

    parameters.put(parameter.name, parameter);

    parameter = new Parameter();
    parameter.name = "PORTNUMBER";
    parameter.description = "Port number";
    parameter.required = true;
    parameter.defaultValue      = null;
    parameter.defaultParameter = null;

    parameters.put(parameter.name, parameter);

    parameter = new Parameter();
    parameter.name = "TRANSLITERATION";
    parameter.description = "Transliteration class name";
    parameter.required = false;
	parameter.defaultValue      = "";
    parameter.defaultParameter = null;
    parameters.put(parameter.name, parameter);

    parameter = new Parameter();
    parameter.name = "USER";
    parameter.description = "Database user id";
    parameter.required = true;
    parameter.defaultValue      = null;
    parameter.defaultParameter = null;

    parameters.put(parameter.name, parameter);

    parameter = new Parameter();
    parameter.name = "PASSWORD";
    parameter.description = "Database user password";
    parameter.required = true;
    parameter.defaultValue      = null;
    parameter.defaultParameter = null;

    parameters.put(parameter.name, parameter);

    parameter = new Parameter();
    parameter.name = "DATADICTIONARY";
    parameter.description = "Datadictionary";
    parameter.required = false;
    parameter.defaultValue      = null;
    parameter.defaultParameter = null;

    parameters.put(parameter.name, parameter);

    parameter = new Parameter();
    parameter.name = "DATADICTIONARYSCHEMA";
    parameter.description = "Datadictionary Schema";
    parameter.required = false;
    parameter.defaultValue      = null;
    parameter.defaultParameter = null;

    parameters.put(parameter.name, parameter);

    parameter = new Parameter();
    parameter.name = "DATADICTIONARYCATALOG";
    parameter.description = "Datadictionary Catalog";
    parameter.required = false;
    parameter.defaultValue      = null;
    parameter.defaultParameter = null;

    parameters.put(parameter.name, parameter);
  }

  /**
   * Collects each required parameter whose getValue is null. It returns null instead of an empty
   * Vector when nothing is missing, so callers must test for null. The order follows Hashtable
   * enumeration and is unspecified.
   */
  public Vector checkComplete() {
    Vector v = new Vector();
    for ( Enumeration e = parameters.elements(); e.hasMoreElements(); ) {
      Parameter p = (Parameter)e.nextElement();
      if ( p.required == false )
        ;
      else if ( p.getValue() != null )
        ;
      else
        v.addElement(p);
    }

    return (v.size() != 0) ? v : null;
  }

  /**
   * Fixed order: dictionary, schema, then catalog. Each slot holds whatever getValue returns for
   * that entry.
   */
  public String[] makeOptionalParameters() {
    String[] props = new String[3];
    props[0] = ((Parameter)parameters.get("DATADICTIONARY")).getValue();
    props[1] = ((Parameter)parameters.get("DATADICTIONARYSCHEMA")).getValue();
    props[2] = ((Parameter)parameters.get("DATADICTIONARYCATALOG")).getValue();
    return props;
  }

  /**
   * Fills five slots: host, port, user, password and transliteration. OSUSER and OSPASSWORD are
   * not registered here, so they are used only when a subclass adds them and they hold a non-empty
   * value. For example, an empty OSUSER falls back to USER.
   */
  public String[] makeConnectionParameters() {
    String[] props = new String[5];
    props[0] = ((Parameter)parameters.get("HOSTNAME")).getValue();
    props[1] = ((Parameter)parameters.get("PORTNUMBER")).getValue();
    Parameter parameter = (Parameter)parameters.get("OSUSER");
    if ( parameter == null || parameter.getValue() == null || parameter.getValue().length() == 0 )
      parameter = (Parameter)parameters.get("USER");
    props[2] = parameter.getValue();
    parameter = (Parameter)parameters.get("OSPASSWORD");
    if ( parameter == null || parameter.getValue() == null || parameter.getValue().length() == 0 )
      parameter = (Parameter)parameters.get("PASSWORD");
    props[3] = parameter.getValue();
    props[4] = ((Parameter)parameters.get("TRANSLITERATION")).getValue();
    return props;
  }

  /**
   * Subclasses supply the two logon strings; SimpleSocketService returns its bracketed socket
   * description and the DATABASE value.
   */
  public abstract String makeLogonParameter1();
  public abstract String makeLogonParameter2();

  public final String getName() {
    return name;
  }

  /**
   * Hashtable.clone is shallow, so the returned table is new but shares the same Parameter
   * objects. Changing a Parameter through the copy therefore changes this service.
   */
  public final Hashtable getParameters() {
    return (Hashtable)parameters.clone();
  }

}
