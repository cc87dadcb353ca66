/*
 * Serves "ODBC <server>" names that have no dedicated class. The constructor picks descriptions
 * for one of seven servers, makes USER and PASSWORD optional with an empty default, and adds an
 * optional DATABASE parameter. Connection parameters read USER and PASSWORD directly. The logon
 * strings are the bracketed socket description and the DATABASE value.
 */
package obvafen.jdbc.sequelink.services;

class SimpleSocketService extends Service {

  String databaseDescription;
  String socketDescription;

  String getDatabaseDescription() {
    return databaseDescription;
  }

  String getSocketDescription() {
    return socketDescription;
  }

  /**
   * Server names match without regard to case, and any other name throws RuntimeException. The
   * superclass constructor has already filled the table, so the USER and PASSWORD lookups below
   * find existing entries.
   */
  SimpleSocketService(String dataSourceName) {
    Parameter parameter;

    if ( dataSourceName.equalsIgnoreCase("Btrieve") ) {
      databaseDescription    = "Server Btrieve directory";
      socketDescription     = "[Btrieve]";
    } else if ( dataSourceName.equalsIgnoreCase("dBase") ) {
      databaseDescription   = "Server dBase directory";
      socketDescription     = "[dBase]";
    } else if ( dataSourceName.equalsIgnoreCase("Excel") ) {
      databaseDescription   = "Server Excel Workbook file (*.xls)";
      socketDescription     = "[Excel]";
    } else if ( dataSourceName.equalsIgnoreCase("FoxPro") ) {
      databaseDescription   = "Server FoxPro directory";
      socketDescription     = "[FoxPro]";
    } else if ( dataSourceName.equalsIgnoreCase("MS Access") ) {
      databaseDescription    = "Server MSAccess Database";
      socketDescription     = "[MSAccess]";
	} else if ( dataSourceName.equalsIgnoreCase("Paradox") ) {
      databaseDescription   = "Server Paradox directory";
      socketDescription     = "[Paradox]";
    } else if ( dataSourceName.equalsIgnoreCase("Text") ) {
      databaseDescription   = "Server Text directory";
      socketDescription     = "[Text]";
    }
    else
      throw new RuntimeException();

    parameter       = (Parameter)parameters.get("USER");
    parameter.required   = false;
    parameter.defaultValue = "";
    parameter.defaultParameter = null;

    parameter       = (Parameter)parameters.get("PASSWORD");
    parameter.required  = false;
    parameter.defaultValue = "";
    parameter.defaultParameter = null;

    parameter = new Parameter();
    parameter.name     = "DATABASE";
    // The DATABASE description depends on the server chosen above; for example, "Excel" gives the
    // workbook file text.
    parameter.description  = getDatabaseDescription();
    parameter.required = false;
    parameter.defaultValue = "";
    parameter.defaultParameter = null;
    parameters.put(parameter.name, parameter);
  }

  /**
   * Overrides the base version to skip the OSUSER and OSPASSWORD fallback, so user and password
   * always come from USER and PASSWORD.
   */
  public String[] makeConnectionParameters() {
    String[] props  = new String[5];
    props[0]  = ((Parameter)parameters.get("HOSTNAME")).getValue();
    props[1]  = ((Parameter)parameters.get("PORTNUMBER")).getValue();
    props[2]  = ((Parameter)parameters.get("USER")).getValue();
    props[3]  = ((Parameter)parameters.get("PASSWORD")).getValue();
    props[4]  = ((Parameter)parameters.get("TRANSLITERATION")).getValue();
    return props;
  }

  public String makeLogonParameter1() {
    return getSocketDescription();
  }

  public String makeLogonParameter2() {
    return ((Parameter)parameters.get("DATABASE")).getValue();
  }
}
