/*
 * Handles the seven ODBC data source names that have no class of their own; Service.GetService
 * reaches it with the text after "ODBC ". The constructor picks two descriptions by name, makes
 * USER and PASSWORD optional with empty defaults, and adds an optional DATABASE parameter. The
 * logon parameters are the bracketed socket tag and the DATABASE value.
 */
package obvafen.jdbc.sequelink102.services;

class SimpleSocketService extends Service {

    String databaseDescription;
    String socketDescription;

    String getDatabaseDescription() {
        return this.databaseDescription;
    }

    String getSocketDescription() {
        return this.socketDescription;
    }

    SimpleSocketService(String serviceName) {
        // Names are compared ignoring case, so "excel" and "EXCEL" both choose the Excel
        // descriptions. Any other name throws RuntimeException, which GetService turns into null.
        if (serviceName.equalsIgnoreCase("Btrieve")) {
            this.databaseDescription = "Server Btrieve directory";
            this.socketDescription = "[Btrieve]";
        }
        else if (serviceName.equalsIgnoreCase("dBase")) {
            this.databaseDescription = "Server dBase directory";
            this.socketDescription = "[dBase]";
        }
        else if (serviceName.equalsIgnoreCase("Excel")) {
            this.databaseDescription = "Server Excel Workbook file (*.xls)";
            this.socketDescription = "[Excel]";
        }
        else if (serviceName.equalsIgnoreCase("FoxPro")) {
            this.databaseDescription = "Server FoxPro directory";
            this.socketDescription = "[FoxPro]";
        }
        else if (serviceName.equalsIgnoreCase("MS Access")) {
            this.databaseDescription = "Server MSAccess Database";
            this.socketDescription = "[MSAccess]";
        }
        else if (serviceName.equalsIgnoreCase("Paradox")) {
            this.databaseDescription = "Server Paradox directory";
            this.socketDescription = "[Paradox]";
        }
        else if (serviceName.equalsIgnoreCase("Text")) {
            this.databaseDescription = "Server Text directory";
            this.socketDescription = "[Text]";
        }
        else {
            throw new RuntimeException();
        }

        Parameter param;

        // The superclass constructor has already run, so USER and PASSWORD exist here and are
        // changed in place rather than replaced.
        param = (Parameter) parameters.get("USER");
        param.required = false;
        param.defaultValue = "";
        param.defaultParameter = null;

        param = (Parameter) parameters.get("PASSWORD");
        param.required = false;
        param.defaultValue = "";
        param.defaultParameter = null;

        param = new Parameter();
        param.name = "DATABASE";
        // This reads the field set by the branch above, so it must stay after the name check.
        param.description = getDatabaseDescription();
        param.required = false;
        param.defaultValue = "";
        param.defaultParameter = null;
        parameters.put(param.name, param);
    }

    /**
     * Unlike the superclass version, this takes USER and PASSWORD directly, with no OSUSER or
     * OSPASSWORD fallback. The slot order is the same.
     */
    public String[] makeConnectionParameters() {

        String[] nParams = new String[5];

        // HOSTNAME
        Parameter t = (Parameter) parameters.get("HOSTNAME");
        nParams[0] = t.getValue();

        // PORTNUMBER
        t = (Parameter) parameters.get("PORTNUMBER");
        nParams[1] = t.getValue();

        // USER
        t = (Parameter) parameters.get("USER");
        nParams[2] = t.getValue();

        // PASSWORD
        t = (Parameter) parameters.get("PASSWORD");
        nParams[3] = t.getValue();

        // TRANSLITERATION
        t = (Parameter) parameters.get("TRANSLITERATION");
        nParams[4] = t.getValue();

        return nParams;
    }

    public String makeLogonParameter1() {
        // Returns the bracketed tag chosen in the constructor, for example "[MSAccess]" for "ms
        // access".
        return getSocketDescription();
    }

    public String makeLogonParameter2() {
        Parameter t = (Parameter) parameters.get("DATABASE");
        return t.getValue();
    }
}
