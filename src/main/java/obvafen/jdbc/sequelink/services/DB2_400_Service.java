/*
 * Adds an optional LIBRARY parameter with an empty default, sends an empty first logon parameter,
 * and sends the library value as the second.
 */
package obvafen.jdbc.sequelink.services;

class DB2_400_Service extends Service
{
  DB2_400_Service()
  {
    Parameter parameter;

    parameter = new Parameter();
    parameter.name = "LIBRARY";
    parameter.description = "Library name";
    parameter.required = false;
    parameter.defaultValue = "";
    parameter.defaultParameter = null;
    parameters.put(parameter.name, parameter);
  }

  public String makeLogonParameter1()
  {
    return "";
  }

  public String makeLogonParameter2()
  {
    return ((Parameter) parameters.get("LIBRARY")).getValue();
  }
}
