/*
 * Adds a required DATABASE, sent as the first logon parameter, and an optional FLAGS that defaults
 * to empty, sent as the second; USER and PASSWORD are in neither.
 */
package obvafen.jdbc.sequelink.services;

class INGRES_Service extends Service
{
  INGRES_Service()
  {
    Parameter parameter;

    parameter = new Parameter();
    parameter.name = "DATABASE";
    parameter.description = "Database name";
    parameter.setRequired();
    parameters.put(parameter.name, parameter);

    parameter = new Parameter();
    parameter.name = "FLAGS";
    parameter.description = "Ingres session behaviour flags";
    parameter.setOptional("");
    parameters.put(parameter.name, parameter);
  }

  public String makeLogonParameter1()
  {
    return ((Parameter) parameters.get("DATABASE")).getValue();
  }

  public String makeLogonParameter2()
  {
    return ((Parameter) parameters.get("FLAGS")).getValue();
  }
}
