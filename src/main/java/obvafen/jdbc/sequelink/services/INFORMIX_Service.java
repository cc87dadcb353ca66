/*
 * Adds OSUSER and OSPASSWORD through defaultsTo on USER and PASSWORD, and a required DATABASE with
 * no default. DATABASE alone forms the first logon parameter, and USER and PASSWORD joined by a
 * slash form the second.
 */
package obvafen.jdbc.sequelink.services;

class INFORMIX_Service extends Service
{
  INFORMIX_Service()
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
    // setRequired clears any default, so isComplete reports false until the user sets DATABASE.
    parameter.setRequired();
    parameters.put(parameter.name, parameter);
  }

  public String makeLogonParameter1()
  {
    return ((Parameter) parameters.get("DATABASE")).getValue();
  }

  public String makeLogonParameter2()
  {
    String user, password;
    
    user = ((Parameter) parameters.get("USER")).getValue();
    password = ((Parameter) parameters.get("PASSWORD")).getValue();
    return user + "/" + password;
  }
}
