/*
 * Maps a service name from a connection URL to a Service object and holds the table of named
 * connection parameters that each service fills in. IsServiceName and GetService both first try to
 * load a class whose name MakeServiceName derives from the service name. When that load fails,
 * they fall back to the seven ODBC names that SimpleSocketService handles. The constructor
 * registers the shared parameters and subclass constructors then change or add entries. Once
 * values are set, checkComplete reports what is still missing, and the make... methods read the
 * values out as String arrays in a fixed order.
 */
package obvafen.jdbc.sequelink102.services;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class Service {

    // get canonical service name from service name given in URL
    private static String MakeServiceName(String serviceName) {
        // Builds the class name from the URL's service name, so "odbc/x y" gives
        // "obvafen.jdbc.sequelink102.services.ODBC_X_Y_Service". An empty name gives
        // "..._Service" and a null name throws.
        StringBuffer sb = new StringBuffer();
        int len = serviceName.length();
        for (int i = 0; i < len; i++) {
            char c = serviceName.charAt(i);
            if (c == ' ') {
                sb.append('_');
            }
            else if (c == '/') {
                sb.append('_');
            }
            else {
                sb.append(Character.toUpperCase(c));
            }
        }
        return "obvafen.jdbc.sequelink102.services." + sb.toString() + "_Service";
    }

    // determine if given service name is valid
    public static boolean IsServiceName(String serviceName) {
        // MakeServiceName runs outside the try, so a null serviceName throws NullPointerException
        // here instead of returning false.
        String name = MakeServiceName(serviceName);
        try {
            Class.forName(name);
        }
        catch (Exception e) {
            // Only a failed load reaches this fallback. A name beginning with "ODBC " in any case
            // is valid when the rest matches one of seven names, ignoring case. For "odbc excel"
            // the suffix "excel" matches, so the result is true.
            if (serviceName.regionMatches(true, 0, "ODBC ", 0, 5)) {
                serviceName = serviceName.substring(5);
                if (!serviceName.equalsIgnoreCase("Btrieve") &&
                        !serviceName.equalsIgnoreCase("dBase") &&
                        !serviceName.equalsIgnoreCase("Excel") &&
                        !serviceName.equalsIgnoreCase("FoxPro") &&
                        !serviceName.equalsIgnoreCase("MS Access") &&
                        !serviceName.equalsIgnoreCase("Paradox") &&
                        !serviceName.equalsIgnoreCase("Text")) {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }

    // map given service name to service instance
    public static Service GetService(String serviceName) {
        Service svc;
        String name = MakeServiceName(serviceName);

        try {
            // Any Exception falls through to the fallback: a missing class, a failing no-argument
            // constructor, or a ClassCastException when the loaded class is not a Service.
            svc = (Service) Class.forName(name).newInstance();
        }
        catch (Exception e) {
            if (serviceName.regionMatches(true, 0, "ODBC ", 0, 5)) {
                try {
                    // An unknown suffix makes the SimpleSocketService constructor throw
                    // RuntimeException, which lands in e2 and gives null, so callers must check
                    // the result for null.
                    svc = new SimpleSocketService(serviceName.substring(5));
                }
                catch (Exception e2) {
                    svc = null;
                }
            }
            else {
                svc = null;
            }
        }
        return svc;
    }

    String name;
    /**
     * Maps each upper-case parameter name to its Parameter. Subclasses change or add entries in
     * their own constructors, after this class's constructor has filled the table.
     */
    Hashtable parameters;

    Service() {
        Parameter param;

        // Registers eight parameters, with HOSTNAME, PORTNUMBER, USER and PASSWORD starting as
        // required and the rest optional. Later methods look several of these keys up without a
        // null check, so removing one would cause a NullPointerException there.
        parameters = new Hashtable();

        param = new Parameter();
        param.name = "HOSTNAME";
        param.description = "Host name";
        param.required = true;
        param.defaultValue = null;
        param.defaultParameter = null;
        parameters.put(param.name, param);

        param = new Parameter();
        param.name = "PORTNUMBER";
        param.description = "Port number";
        param.required = true;
        param.defaultValue = null;
        param.defaultParameter = null;
        parameters.put(param.name, param);

        param = new Parameter();
        param.name = "TRANSLITERATION";
        param.description = "Transliteration class name";
        param.required = false;
        param.defaultValue = "";
        param.defaultParameter = null;
        parameters.put(param.name, param);

        param = new Parameter();
        param.name = "USER";
        param.description = "Database user id";
        param.required = true;
        param.defaultValue = null;
        param.defaultParameter = null;
        parameters.put(param.name, param);

        param = new Parameter();
        param.name = "PASSWORD";
        param.description = "Database user password";
        param.required = true;
        param.defaultValue = null;
        param.defaultParameter = null;
        parameters.put(param.name, param);

        param = new Parameter();
        param.name = "DATADICTIONARY";
        param.description = "Datadictionary";
        param.required = false;
        param.defaultValue = null;
        param.defaultParameter = null;
        parameters.put(param.name, param);

        param = new Parameter();
        param.name = "DATADICTIONARYSCHEMA";
        param.description = "Datadictionary Schema";
        param.required = false;
        param.defaultValue = null;
        param.defaultParameter = null;
        parameters.put(param.name, param);

        param = new Parameter();
        param.name = "DATADICTIONARYCATALOG";
        param.description = "Datadictionary Catalog";
        param.required = false;
        param.defaultValue = null;
        param.defaultParameter = null;
        parameters.put(param.name, param);
    }

    // check for complete info
    public Vector checkComplete() {
        boolean ok;
        Parameter param;
        Vector v = new Vector();

        // Hashtable enumeration order is unspecified, so the missing parameters come back in no
        // fixed order.
        for (Enumeration e = parameters.elements(); e.hasMoreElements(); ) {
            param = (Parameter) e.nextElement();
            // A parameter counts as missing only when it is required and its getValue() returns
            // null. Optional parameters are never reported.
            if (!param.required) {
                ok = true;
            }
            else if (param.getValue() != null) {
                ok = true;
            }
            else {
                ok = false;
            }

            if (!ok) {
                v.addElement(param);
            }
        }
        // Returns null rather than an empty Vector when nothing is missing, so callers must test
        // for null to mean complete.
        return v.size() != 0 ? v : null;
    }

    public abstract String makeLogonParameter1();

    public abstract String makeLogonParameter2();

    public String[] makeOptionalParameters() {
        // The slots are fixed: 0 is the data dictionary, 1 its schema and 2 its catalog. Each
        // holds whatever getValue() returns, null included.
        String[] nParams = new String[3];
        Parameter e = (Parameter) parameters.get("DATADICTIONARY");
        nParams[0] = e.getValue();
        e = (Parameter) parameters.get("DATADICTIONARYSCHEMA");
        nParams[1] = e.getValue();
        e = (Parameter) parameters.get("DATADICTIONARYCATALOG");
        nParams[2] = e.getValue();
        return nParams;
    }

    public String[] makeConnectionParameters() {

        // The slot order is fixed: 0 host, 1 port, 2 user, 3 password, 4 transliteration class
        // name.
        String[] nParams = new String[5];

        // HOSTNAME
        Parameter t = (Parameter) parameters.get("HOSTNAME");
        nParams[0] = t.getValue();

        // PORTNUMBER
        t = (Parameter) parameters.get("PORTNUMBER");
        nParams[1] = t.getValue();

        // USER (or OSUSER if any)
        t = (Parameter) parameters.get("OSUSER");
        // This constructor does not register OSUSER, so get returns null unless a subclass adds
        // it. Even then it wins over USER only when its value is non-null and non-empty. With
        // OSUSER "" and USER "u1", slot 2 gets "u1".
        if (t == null || t.getValue() == null || t.getValue().length() == 0) {
            t = (Parameter) parameters.get("USER");
        }
        nParams[2] = t.getValue();

        // PASSWORD (or OSPASSWORD if any)
        t = (Parameter) parameters.get("OSPASSWORD");
        // OSPASSWORD overrides PASSWORD under the same rule.
        if (t == null || t.getValue() == null || t.getValue().length() == 0) {
            t = (Parameter) parameters.get("PASSWORD");
        }
        nParams[3] = t.getValue();

        // TRANSLITERATION
        t = (Parameter) parameters.get("TRANSLITERATION");
        nParams[4] = t.getValue();

        return nParams;
    }

    public final String getName() {
        return this.name;
    }

    public final Hashtable getParameters() {
        // Hashtable.clone is shallow. Callers can add or remove keys without touching this table,
        // but the Parameter objects are shared, so setting a field on one of them changes this
        // service.
        return (Hashtable) parameters.clone();
    }
}
