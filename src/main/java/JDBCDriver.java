/*
 * Wraps java.sql.DriverManager and Driver calls for a teaching GUI. Each public static method
 * first sends a sample code snippet to JDBCGlobal.writeCode, then makes the real JDBC call and
 * reports the outcome through JDBCGlobal's success, failure or results methods. The instance
 * methods open a text-entry dialog or a pick list with this object as their observer. update()
 * then reads the dialog's title, button and value and calls the matching String or int overload,
 * which delegates to the static method. The instance keeps a current Driver for acceptsURL and
 * getDriverInfo, and after a register, deregister or successful select it notifies its own
 * observers, which include the parent frame.
 */
import java.awt.Frame;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

//This class hides the Driver object so that we can track the interaction
//for the "educational aids" such as displaying the code for each method.
public class JDBCDriver extends Observable implements Observer
{

    /**
     * Takes the instance methods' status text, such as the empty-registry notice and the errors
     * from selectDriver(String) and update(); the static methods write to global.getOutputText()
     * instead.
     */
    private NFHistoryText   outputText;
    private NFHistoryText   codeText;
    /**
     * Holds the most recently opened text-entry dialog; update() compares the notifying object to
     * this reference, so only the latest dialog's result is acted on.
     */
    private NFSimpleTextEntry   ste;
    private Frame   parent;
    private NFPickList  pl;
    /**
     * This is the driver that acceptsURL(String) and getDriverInfo() act on. It is null until a
     * driver is registered or selected. Registering or selecting replaces it, and deregistering
     * its class clears it.
     */
    private Driver  driver;
    /**
     * Snapshot enumeration from DriverManager.getDrivers(), refreshed by areDriversRegistered,
     * registerDriver(String) and deregisterDriver(String).
     */
    private Enumeration driverList;
    private JDBCConfig config;
    private JDBCGlobal   global;

    /**
     * One pick list shared by selectDriver() and deregisterDriver(), created on first use; the
     * title set before show() tells update() which action the chosen item triggers.
     */
    private NFPickList  driverPickList;

    /**
     * Each of these constants is both the dialog title and the command that update() matches, so
     * the text used to build the dialog and the text compared in update() stay in step.
     */
    public static final String GETDBURL     = "Get Database URL";
    public static final String GETLOGINTIME = "Get Login Timeout";


    public JDBCDriver(Frame parent, NFHistoryText outputText, NFHistoryText codeText, JDBCGlobal global)
    {
        this.parent     = parent;

        this.outputText = outputText;
        this.codeText   = codeText;

        // The cast requires the parent frame to implement Observer, or construction fails with
        // ClassCastException; the frame is then told about every change to the selected driver.
        this.addObserver((Observer)parent);

        // Config supplies the colours, fonts and default driver name that every dialog below uses.
        this.config    = global.getConfig();
        this.global    = global;
    }

    //Method Name: areDriversRegistered
    //Description: Returns true if at least one driver is registered
    //             with the DriverManager.
    public boolean areDriversRegistered()
    {
        // Besides answering, this refreshes the cached driverList; hasMoreElements() is true once
        // at least one driver is visible to DriverManager.
        driverList = DriverManager.getDrivers();

        return driverList.hasMoreElements();
    }

    //Method Name: getSelectedDriver
    //Desciption:  After calling the selectDriver() method, this
    //             method can be used to pass out the selected
    //             driver.
    public Driver getSelectedDriver()
    {
        return this.driver;
    }

    //Method Name: registerDriver()
    //Description: Allow the user to input a driver URL.
    public void registerDriver()
    {
        // Prefilled with the configured DefaultDriver; the entered class name comes back later
        // through update() under the title "Get Driver URL".
        ste=new NFSimpleTextEntry(parent, this,
                                  "Get Driver URL",
                                  "Please supply a Driver URL:",
                                  config.getString("DefaultDriver"),
                                  "OK", "Cancel", null);
        ste.setColors(config.getColor("Background"), config.getColor("Foreground"),
                      config.getColor("TextBackground"), config.getColor("TextColor"));
        ste.setFonts(config.getFont("TextFont"), config.getFont("ButtonFont"), config.getFont("LabelFont"));
        ste.show();
    }

    //Method Name: registerDriver(String)
    //Description: Registers the specified driver name.
    public void registerDriver(String arg)
    {
        // A failed load makes the static method return null, so the current driver is cleared as
        // well as replaced.
        driver=registerDriver(arg, global);
        
        driverList=DriverManager.getDrivers();

        // java.util.Observable only delivers notifyObservers when the changed flag is set, so
        // setChanged must come first.
        this.setChanged();
        this.notifyObservers(this);
        this.clearChanged();
    }

    //Method Name: deregisterDriver()
    //Description: Lets the user pick one of the registered drivers
    //             to deregister.
    public void deregisterDriver()
    {
        Enumeration     en;
        Driver          d;
        int             i=0;

        // The pick list is rebuilt from the live registry each time, so it never shows drivers
        // deregistered since the last call.
        en=DriverManager.getDrivers();

        if (driverPickList == null) {
            driverPickList = new NFPickList(this);
        }

        // Clearing before refilling stops items from an earlier select or deregister listing from
        // piling up.
        driverPickList.clear();

        while (en.hasMoreElements())
        {
            d = (Driver)en.nextElement();

            driverPickList.addItem(d.getClass().getName());

            i++;
        }

        // With an empty registry no dialog opens; the message goes to the output pane instead.
        if (i==0) {
            outputText.appendText("No Drivers Have Been Registered!\n");
            return;
        }

        // This title is what update() matches to route the choice to deregisterDriver(String).
        driverPickList.setTitle("Deregister Driver");
        driverPickList.selectionEditable(false);
        driverPickList.setColors(config.getColor("Background"), config.getColor("Foreground"),
                      config.getColor("TextBackground"), config.getColor("TextColor"));
        driverPickList.setFonts(config.getFont("TextFont"), config.getFont("ButtonFont"), config.getFont("LabelFont"));
        driverPickList.show();
    }

    //Method Name: deregisterDriver(String)
    //Description: Deregisters the specified driver name.
    public void deregisterDriver(String arg)
    {
        // The field is cleared only when something was actually removed and its class name equals
        // the removed name; otherwise the current driver stays selected.
        Driver removed=deregisterDriver(arg, global);
        if (removed != null && driver != null && driver.getClass().getName().equals(arg)) {
            driver=null;
        }

        driverList=DriverManager.getDrivers();

        this.setChanged();
        this.notifyObservers(this);
        this.clearChanged();
    }

    //Method Name: selectDriver()
    //Description: Has the student choose the driver that we're to use from
    //             an enumeration of drivers already registered.
    public void selectDriver()
    {
        Enumeration     en;
        Driver          d;
        int             i=0;

        en=DriverManager.getDrivers();

        if (driverPickList == null) {
            driverPickList = new NFPickList(this);
        }
        driverPickList.clear();

        while (en.hasMoreElements())
        {
            d = (Driver)en.nextElement();
            driverPickList.addItem(d.getClass().getName());
            i++;
        }

        if (i==0) {
            outputText.appendText("No Drivers Have Been Registered!\n");
            return;
        }

        // This title is what update() matches to route the choice to selectDriver(String).
        driverPickList.setTitle("Select Driver URL");
        driverPickList.selectionEditable(false);
        driverPickList.setColors(config.getColor("Background"), config.getColor("Foreground"),
                      config.getColor("TextBackground"), config.getColor("TextColor"));
        driverPickList.setFonts(config.getFont("TextFont"), config.getFont("ButtonFont"), config.getFont("LabelFont"));
        driverPickList.setSelectionLabel("Selected Driver");
        driverPickList.show();
    }

    //Method Name: selectDriver(String)
    //Description: Selects the registered driver with the given
    //             class name as the driver we're to use.
    public void selectDriver(String arg)
    {
        try
        {
            // The static lookup catches its own exceptions, so the driver it returns is stored
            // directly.
            driver=selectDriver(arg, global);

            outputText.appendText("Selected Driver: " + arg);
        }
        catch (Exception e)
        {
            outputText.appendText("Driver \"" + arg + "\" not valid: " +e+"\n");
            return;
        }

        // Observers hear about the change only when no exception reached the catch above.
        this.setChanged();
        this.notifyObservers(this);
        this.clearChanged();
    }

    //Handles the results of the text entry dialog and the driver pick list.
    public void update(Observable o, Object arg)
    {
        String cmd;
        String value;
        int    which;
        
        // Identity comparison: an event from an older, replaced dialog object does not match and
        // is ignored.
        if (arg == this.ste) {
            cmd = this.ste.getTitle();
            which = this.ste.getWhich();
            value = this.ste.getValue();

            // This literal has to match the title passed to the dialog in registerDriver().
            if (cmd.equals("Get Driver URL")) {
                // A which value of 2 returns without acting; any other value goes on to use the
                // entered text.
                if (which == 2) {
                    return;
                }

                this.registerDriver(value);
            } else if (cmd.equals(this.GETDBURL)) {
                if (which == 2) {
                    return;
                }
                
                this.acceptsURL(value);
            } else if (cmd.equals(this.GETLOGINTIME)) {
                if (which == 2) {
                    return;
                }
                // Integer.parseInt throws NumberFormatException on empty or non-numeric text.
                // It is caught here and reported in the output.
                try {
                    this.setLoginTimeout(Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    outputText.appendText("Login timeout \"" + value + "\" not valid: " + e + "\n");
                }
            }
        }
        
        // The pick list's value is a driver class name, because both listing methods fill it with
        // getClass().getName().
        if (arg == this.driverPickList) {
            cmd = this.driverPickList.getTitle();
            value = this.driverPickList.getValue();
            
            if (cmd.equals("Select Driver URL")) {
                // The list is hidden before the action runs, so it closes whether or not the
                // action succeeds.
                this.driverPickList.hide();
                this.selectDriver(value);
            } else if (cmd.equals("Deregister Driver")) {
                this.driverPickList.hide();
                this.deregisterDriver(value);
            }
        }
    }


    //Method Name: acceptsURL()
    //Description: Allow the user to input a database URL.
    public void acceptsURL()
    {
        // Opens with an empty entry; the URL returns through update() under the GETDBURL title and
        // is tested against the current driver.
        ste=new NFSimpleTextEntry(parent, this,
                                  GETDBURL,
                                  "Please supply a Database URL:",
                                  "",
                                  "OK", "Cancel", null);
        ste.setColors(config.getColor("Background"), config.getColor("Foreground"),
                      config.getColor("TextBackground"), config.getColor("TextColor"));
        ste.setFonts(config.getFont("TextFont"), config.getFont("ButtonFont"), config.getFont("LabelFont"));
        ste.show();
    }

    //Method Name: setLoginTimeout()
    //Description: Set the login timeout by requesting the user input
    //             the timeout value in seconds
    public void setLoginTimeout()
    {
        // The text typed here reaches update() as a string and is parsed to an int there.
        ste=new NFSimpleTextEntry(parent, this,
                                  GETLOGINTIME,
                                  "Please specify the login timeout (seconds):",
                                  "",
                                  "OK", "Cancel", null);
        ste.setColors(config.getColor("Background"), config.getColor("Foreground"),
                      config.getColor("TextBackground"), config.getColor("TextColor"));
        ste.setFonts(config.getFont("TextFont"), config.getFont("ButtonFont"), config.getFont("LabelFont"));
        ste.show();
    }

    //Method Name: acceptsURL(String)
    //Description: Performs the database URL test to see
    //             if driver supports input URL.
    public void acceptsURL(String dbURL)
    {
        // A null driver, when none is set yet, lands in the static method's general catch and is
        // reported as a failure.
        acceptsURL(driver, dbURL, global);
    }

    //Method Name: setLoginTimeout(int)
    //Description: Performs setLoginTimeout() on the
    //             Driver Manager class.
    public void setLoginTimeout(int timeout)
    {
        // Forwards to the static version, which changes DriverManager's global login timeout
        // rather than anything on the selected driver.
        setLoginTimeout(timeout, global);
    }

    public void getDriverInfo()
    {
        // When no driver is set, the static method's general catch turns the resulting exception
        // into a "Get Driver Info Failed" line.
        getDriverInfo(driver, global);
    }

    public void getDrivers()
    {
        getDrivers(global);
    }

    //------------------------------------------------------------
    // Here lie the static methods that do the actual method
    // invocations.
    //------------------------------------------------------------

    //Method Name: registerDriver
    //Descirption: Uses Class.forName to force the driver instance
    //             to be created. This allows it to be registered
    //             with the DriverManager.
    public static Driver registerDriver(String driverURL, JDBCGlobal global)
    {
        // The snippet is display text for the code pane and is not executed; the user's class name
        // is pasted into it unchanged.
        global.writeCode("// REGISTER DRIVER\n" +
                         "try {\n" +
                         "    Driver d = (Driver)Class.forName(\"" +
                         driverURL + "\").newInstance();\n" +
                         "} catch (Exception e) {\n" +
                         "    System.out.println(e)\n" +
                         "}\n\n");

        Driver d = null;
        try {
            // Loading the class runs its static initializer, which is where a JDBC driver
            // conventionally registers itself; newInstance() also gives back an instance for this
            // object to keep.
            d = (Driver)Class.forName(driverURL).newInstance();
            global.doSuccess("registerDriver()");
        } catch (Exception e) {
            global.doGeneralFailure("registerDriver()", e);
        } finally
        {

        }
        // Null when loading or instantiating failed, after the failure has been reported.
        return d;
    }


    //=============================
    //Method Name: deregisterDriver
    //=============================
    public static Driver deregisterDriver(String driverURL, JDBCGlobal global)
    {
        global.writeCode("// DEREGISTER DRIVER\n" +
                         "try {\n" +
                         "    while (en.hasMoreElements()){\n" +
                         "        d = (Driver)en.nextElement();\n" +
                         "        if (d.getClass().getName().equals(value))\n"+
                         "            DriverManager.deregisterDriver(d);\n"+
                         "    }\n" +
                         "} catch (Exception e) {\n" +
                         "    System.out.println(e)\n" +
                         "}\n\n");

        Driver                  d           = null;
        // The loop deregisters every registered driver whose class name matches, not just the
        // first.
        Enumeration             en          = DriverManager.getDrivers();
        String                  methodName  = "deregisterDriver()";

        Driver                  removed     = null;

        try 
        {
            while (en.hasMoreElements())
            {
                d = (Driver)en.nextElement();
                // The match is on the exact fully qualified class name; for example
                // "org.example.Drv" does not match a driver whose class is "org.example.DrvImpl".
                if (d.getClass().getName().equals(driverURL))
                {
                    DriverManager.deregisterDriver(d);
                    removed = d;
                }
            }
            // Success is reported even when no driver matched; the null return is what tells the
            // caller nothing was removed.
            global.doSuccess(methodName);
        } catch (SQLException e) {
            global.doFailure(methodName, e);
        } catch (Exception e) {
            global.doGeneralFailure(methodName, e);
        } finally {

        }
        // The last matching driver removed, or null if none matched or deregistration threw.
        return removed;
    }

    //========================
    //Method Name: selectDriver
    //========================
    public static Driver selectDriver(String driverURL, JDBCGlobal global)
    {
        global.writeCode("// SELECT DRIVER\n" +
                         "try {\n" +
                         "    while (en.hasMoreElements()){\n" +
                         "        d = (Driver)en.nextElement();\n" +
                         "        if (d.getClass().getName().equals(value)){\n"+
                         "            return d;\n" +
                         "    }\n" +
                         "} catch (Exception e) {\n" +
                         "    System.out.println(e)\n" +
                         "}\n\n");

        Driver                  d           = null;
        // Only drivers that DriverManager makes visible to this caller are searched.
        Enumeration             en          = DriverManager.getDrivers();
        String                  methodName  = "deregisterDriver()";

        try 
        {
            while (en.hasMoreElements())
            {
                d = (Driver)en.nextElement();
                // The first driver whose class name equals the argument is returned at once, and
                // success is reported only on that path.
                if (d.getClass().getName().equals(driverURL))
                {
                    global.doSuccess("Select Driver");
                    return d;
                }
            }
        } catch (Exception e) {
            global.doGeneralFailure(methodName, e);
        } finally {

        }
        return d;
    }

    //==============================
    //Method Name: getPropertyInfo()
    //==============================
    public static DriverPropertyInfo []
    getPropertyInfo(Driver  driver,
                    String  dbURL,
                    Properties  info,
                    JDBCGlobal global)
    {
        global.writeCode("// GET DRIVER PROPERTY INFO\n" +
                         "try {\n" +
                         "    driver.getPropertyInfo(dbURL, info);\n" +
                         "} catch (SQLException e) {\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");

        DriverPropertyInfo []   dpi         = null;
        String                  methodName  = "getPropertyInfo()";

        try 
        {
            // Returns one DriverPropertyInfo per property the driver wants for this URL given the
            // supplied info; on SQLException the result stays null.
            dpi = driver.getPropertyInfo(dbURL, info);
            global.doSuccess(methodName);
        } catch (SQLException e) {
            global.doFailure(methodName, e);
        } finally {

        }
        return dpi;
    }

    //======================
    //Method Name: getDriver
    //======================
    public static Driver getDriver(String dbURL, JDBCGlobal global)
    {
        global.writeCode("// GET DRIVER FOR URL\n" +
                         "Driver d;\n" +
                         "try {\n" +
                         "    d = DriverManager.getDriver(dbURL);\n" +
                         "} catch (SQLException e) {\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");

        Driver      d           = null;
        String      methodName  = "getDriver()";

        try 
        {
            // DriverManager picks a registered driver that accepts the URL; when none does it
            // throws SQLException, which is reported, and null is returned.
            d = DriverManager.getDriver(dbURL);
            global.doSuccess(methodName);
        } catch (SQLException e) {
            global.doFailure(methodName, e);
        } finally {

        }
        return d;
    }

    //========================
    //Method Name: acceptsURL
    //========================
    public static boolean acceptsURL(Driver d, String urlToTest, JDBCGlobal global)
    {
        global.writeCode("// TEST URL\n" +
                         "boolean b;\n" +
                         "try {\n" +
                         "    b = d.acceptsURL(dbURL);\n" +
                         "} catch (SQLException e) {\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");

        boolean     bResults    = false;
        String      methodName  = "acceptsURL";

        try 
        {
            // The boolean is reported through doResults rather than doSuccess, so the user sees
            // whether the URL was accepted, for example acceptsURL("x") followed by false.
            bResults = d.acceptsURL(urlToTest);
            global.doResults("acceptsURL(\"" +urlToTest + "\")", String.valueOf(bResults));
        } catch (SQLException e) {
            global.doFailure(methodName, e);
        } catch (Exception e) {
            global.doGeneralFailure(methodName, e);
        } finally {

        }
        // False is returned for a rejected URL and also after any failure; only the report sent to
        // global tells the two apart.
        return bResults;
    }


    //================
    //Method Name: getDriverInfo
    //================
    public static void getDriverInfo(Driver driver, JDBCGlobal global)
    {
        global.writeCode("// GET DRIVER INFO \n" +
                         "int major; \n" +
                         "int minor; \n" +
                         "boolean compliant;\n" +
                         "String name; \n" +
                         "try { \n" +
                         "    major = d.getMajorVersion(); \n" +
                         "    minor = d.getMinorVersion(); \n" +
                         "    compliant = d.jdbcCompliant();\n" +
                         "    name = d.getClass().getName();\n" +
                         "    System.out.println(\"Driver Name: \"+name); \n" +
                         "    System.out.println(\"Driver Version: \"+major+\".\"+minor); \n" +
                         "    System.out.println(\"JDBC Compliant(tm): \"+compliant); \n" +
                         "} catch (Exception e) { \n" +
                         "    System.out.println(e); \n" +
                         "} \n");

        int               major,
                          minor;
        boolean           compliant;
        String            name;
        // Results go straight to the shared output pane, since this static method has no instance
        // fields.
        NFHistoryText     output    = global.getOutputText();

        // All four reads share one try, so a null driver or any failing call skips the report and
        // prints only the failure line.
        try {
            major       = driver.getMajorVersion();
            minor       = driver.getMinorVersion();
            compliant   = driver.jdbcCompliant();
            name        = driver.getClass().getName();
            global.doSuccess("get<driverinfo>()");
            output.appendText("Driver Name: "+name+"\n"+
                              "Driver Version: "+major+"."+minor+"\n"+
                              "JDBC Compliant(tm): "+compliant+"\n");
        } catch (Exception e) {
            // Failures here are written to the output pane directly rather than through global's
            // failure handlers.
            output.appendText("Get Driver Info Failed:"+e);
        }
    }

    //================
    //Method Name: getDrivers
    //================
    public static void getDrivers(JDBCGlobal global)
    {
        global.writeCode("// GET DRIVERS \n"+
                         "Enumeration en;\n" +
                         "Driver d;\n" +
                         "int timeout;\n" +
                         "StringBuffer sb = new StringBuffer();\n" +
                         "try {\n" +
                         "    en = DriverManager.getDrivers();\n" +
                         "    while (en.hasMoreElements())\n" +
                         "    {\n" +
                         "        d = (Driver)en.nextElement();\n" +
                         "        sb.append(d.getClass().getName());\n" +
                         "    }\n" +
                         "    timeout = DriverManager.getLoginTimeout();\n" +
                         "    System.out.println(\"getDrivers() succeeded\");\n" +
                         "    System.out.println(\"Drivers: \"+sb.toString()+\n" +
                         "                        \"Driver Login Timeout: \"+timeout+ \n" +
                         "                        \"(sec)\");\n" +
                         "\n} catch (Exception e) {\n" +
                         "    System.out.println(\"getDrivers() Failed:\"+e);\n" +
                         "}\n");

        Enumeration             en;
        Driver                  d;
        int                     timeout;
        NFHistoryText           output  = global.getOutputText();
        StringBuffer            sb      = new StringBuffer();

        try {
            en = DriverManager.getDrivers();
            while (en.hasMoreElements())
            {
                d = (Driver)en.nextElement();
                // Each class name is followed by a newline, so the list prints one driver per
                // line.
                sb.append(d.getClass().getName()+"\n");
            }
            // Success is reported before the timeout is read, so a failure in getLoginTimeout()
            // would come after the success message.
            global.doSuccess("getDrivers()");
            timeout = DriverManager.getLoginTimeout();
            // With two drivers and no timeout set, the text is "Drivers:", two class-name lines,
            // then "Driver Login Timeout: 0 (sec)".
            output.appendText("Drivers:\n"+sb.toString()+
                              "Driver Login Timeout: "+timeout+" (sec)\n");
        } catch (Exception e) {
            output.appendText("getDrivers() Failed:"+e);
        }
    }

    //================
    //Method Name: setLoginTimeout
    //================
    public static void setLoginTimeout(int loginTimeout, JDBCGlobal global)
    {
        global.writeCode("// SET LOGIN TIMEOUT\n" +
                         "int timeout;\n" +
                         "try {\n" +
                         "    DriverManager.setLoginTimeout("+loginTimeout+");\n" +
                         "} catch (SQLException e) {\n" +
                         "    System.out.println(e);\n" +
                         "}\n\n");

        NFHistoryText output    = global.getOutputText();

        try {
            // The timeout is process-wide on DriverManager and applies to every later connection
            // attempt.
            DriverManager.setLoginTimeout(loginTimeout);
            global.doSuccess("setLoginTimeout("+loginTimeout+")");
        } catch (Exception e) {
            output.appendText("setLoginTimeout() Failed: "+e);
        }
    }

    //================
    //Method Name: setLogStream
    //================
    public static void setLogStream(String filename, JDBCGlobal global)
    {
        global.writeCode("// SET LOG STREAM\n" +
                         "PrintStream ps;\n" +
                         "try {\n" +
                         "    ps = new PrintStream(new FileOutputStream(filename));\n" +
                         "    DriverManager.setLogStream(ps);\n" +
                         "} catch (Exception e) {\n" +
                         "    System.out.println(\"setLogStream() Failed: \"+e);\n" +
                         "}\n");

        NFHistoryText output  = global.getOutputText();
        PrintStream   ps      = null;

        try {
            // FileOutputStream creates the file or truncates an existing one; a path that cannot
            // be opened throws and is reported below.
            ps = new PrintStream(new FileOutputStream(filename));
            // The stream is not closed here, because DriverManager keeps writing its log to it
            // after this method returns.
            DriverManager.setLogStream(ps);
            global.doSuccess("setLogStream(ps)");
        } catch (Exception e) {
            output.appendText("setLogStream() Failed: "+e);
        }
    }
}
