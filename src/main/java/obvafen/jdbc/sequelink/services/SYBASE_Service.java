/*
 * Adds OSUSER and OSPASSWORD through defaultsTo on USER and PASSWORD, and an optional DATABASE and
 * SERVERNAME, both defaulting to empty. The values are split across the two logon parameters:
 * SERVERNAME/USER first and DATABASE/PASSWORD second.
 */
package obvafen.jdbc.sequelink.services;

class SYBASE_Service extends Service
{
  SYBASE_Service()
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
    parameter.description = "Database user";
    parameter.setOptional("");
    parameters.put(parameter.name, parameter);

    parameter = new Parameter();
    parameter.name = "SERVERNAME";
    parameter.description = "Server running the Sybase database";
    parameter.setOptional("");
    parameters.put(parameter.name, parameter);
  }

  /**
   * With SERVERNAME unset and USER "u" this gives "/u"; in the same way, an unset DATABASE gives
   * "/p" in the second parameter.
   */
  public String makeLogonParameter1()
  {
    return ((Parameter) parameters.get("SERVERNAME")).getValue() + 
      "/" +
      ((Parameter) parameters.get("USER")).getValue();
  }

  public String makeLogonParameter2()
  {
    return ((Parameter) parameters.get("DATABASE")).getValue() + 
      "/" +
      ((Parameter) parameters.get("PASSWORD")).getValue();
  }
}
