/*
 * Adds OSUSER and OSPASSWORD through defaultsTo on USER and PASSWORD, plus an optional DATABASE
 * that defaults to empty. The first logon parameter is a fixed bracketed tag. The second is
 * DATABASE, USER and PASSWORD joined by slashes, so an unset DATABASE gives a leading slash, for
 * example "/u/p".
 */
package obvafen.jdbc.sequelink.services;

class SQLSERVER_Service extends Service
{
  SQLSERVER_Service()
  {
    Parameter parameter;

    parameter = new Parameter();
    parameter.name = "OSUSER";
    parameter.description = "Operating-system user id";
    parameter.defaultsTo((Parameter) parameters.get("USER"));
    parameters.put(parameter.name, parameter);

    parameter = new Parameter();
    parameter.name = "OSPASSWORD";
    parameter.description = "Operating-system user password";
    parameter.defaultsTo((Parameter) parameters.get("PASSWORD"));
    parameters.put(parameter.name, parameter);

    parameter = new Parameter();
    parameter.name = "DATABASE";
    parameter.description = "Database name";
    parameter.setOptional("");
    parameters.put(parameter.name, parameter);
  }

  public String makeLogonParameter1()
  {
    return "[SQLServer6]";
  }

  /**
   * The OS entries are not part of this string.
   */
  public String makeLogonParameter2()
  {
    return ((Parameter) parameters.get("DATABASE")).getValue() + 
      "/" +
      ((Parameter) parameters.get("USER")).getValue() + 
      "/" +
      ((Parameter) parameters.get("PASSWORD")).getValue();
  }
}
