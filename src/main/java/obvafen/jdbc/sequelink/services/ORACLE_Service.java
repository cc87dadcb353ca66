/*
 * Adds OSUSER and OSPASSWORD through defaultsTo on USER and PASSWORD, while the two logon
 * parameters are just the USER and PASSWORD values. The OS entries are registered for the user to
 * fill, but neither logon parameter uses them.
 */
package obvafen.jdbc.sequelink.services;

class ORACLE_Service extends Service
{
  ORACLE_Service()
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
  }

  public String makeLogonParameter1()
  {
    return ((Parameter) parameters.get("USER")).getValue();
  }

  public String makeLogonParameter2()
  {
    return ((Parameter) parameters.get("PASSWORD")).getValue();
  }
}
