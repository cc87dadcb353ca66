/*
 * Requires SERVERNAME, which is sent as the first logon parameter; the second is USER and PASSWORD
 * joined by a slash, for example "u/p".
 */
package obvafen.jdbc.sequelink.services;

class DB2_6000_Service extends Service
{
  DB2_6000_Service()
  {
    Parameter parameter = new Parameter();

    parameter.name = "SERVERNAME";
    parameter.description = "Server name";
    parameter.required = true;
    // With no default, isComplete stays false until the user supplies a value.
    parameter.defaultValue = null;
    parameter.defaultParameter = null;
    parameters.put(parameter.name, parameter);
  }

  public String makeLogonParameter1()
  {
    return ((Parameter) parameters.get("SERVERNAME")).getValue();
  }

  public String makeLogonParameter2()
  {
    return ((Parameter) parameters.get("USER")).getValue() + 
      "/" +
      ((Parameter) parameters.get("PASSWORD")).getValue();
  }
}
