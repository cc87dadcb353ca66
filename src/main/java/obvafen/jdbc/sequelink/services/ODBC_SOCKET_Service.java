/*
 * USER and PASSWORD become optional with empty defaults, OSUSER and OSPASSWORD are linked to them
 * by defaultsTo, DATASOURCE is required and DATABASE is optional. The first logon parameter is a
 * fixed bracketed tag. The second concatenates makeTag pieces for DB, UID, PWD and DSN, in that
 * order.
 */
package obvafen.jdbc.sequelink.services;

class ODBC_SOCKET_Service extends Service
{
  ODBC_SOCKET_Service()
  {
    Parameter parameter;

    // These entries are taken from the inherited map and changed in place, so the settings they
    // had before are replaced.
    parameter = (Parameter) parameters.get("USER");
    parameter.setOptional("");

    parameter = (Parameter) parameters.get("PASSWORD");
    parameter.setOptional("");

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
    parameter.name = "DATASOURCE";
    parameter.description = "ODBC Data source";
    parameter.setRequired();
    parameters.put(parameter.name, parameter);

    parameter = new Parameter();
    parameter.name = "DATABASE";
    parameter.description = "Database name";
    parameter.setOptional("");
    parameters.put(parameter.name, parameter);
  }

  public String makeLogonParameter1()
  {
    return "[SequeLinkToODBC]";
  }

  public String makeLogonParameter2()
  {
    return makeTag("DB", "DATABASE", false) +
      makeTag("UID", "USER", false) +
      makeTag("PWD", "PASSWORD", false) +
      makeTag("DSN", "DATASOURCE", true);
  }

  /**
   * Emits [[tag]]/ and then, if the value is non-empty, the value followed by a slash unless last.
   * For example, an empty DATABASE, USER "u", PASSWORD "p" and DATASOURCE "d" give
   * "[[DB]]/[[UID]]/u/[[PWD]]/p/[[DSN]]/d".
   */
  private String makeTag(String tag, String parameterName, boolean last)
  {
    StringBuffer sb;
    String value;

    sb = new StringBuffer();
    sb.append("[[");
    sb.append(tag);
    sb.append("]]/");

    value = ((Parameter) parameters.get(parameterName)).getValue();
    if ( value.length() != 0 )
    {
      sb.append(value);
      if ( ! last )
      {
	sb.append("/");
      }
    }

    return sb.toString();
  }
}
