/*
 * Adds OSUSER and OSPASSWORD, linked to USER and PASSWORD through defaultsTo, and an optional
 * DATABASE that defaults to empty. The first logon parameter is a fixed bracketed tag. The second
 * joins DATABASE, USER and PASSWORD with slashes, for example "db/u/p", or "/u/p" when DATABASE is
 * unset.
 */
package obvafen.jdbc.sequelink.services;

class DB2_NT_Service extends Service
{
  DB2_NT_Service()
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
    return "[DB2]";
  }

  public String makeLogonParameter2()
  {
    return ((Parameter) parameters.get("DATABASE")).getValue() + 
      "/" +
      ((Parameter) parameters.get("USER")).getValue() + 
      "/" +
      ((Parameter) parameters.get("PASSWORD")).getValue();
  }
}
