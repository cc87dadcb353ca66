/*
 * Adds no parameters; the two logon parameters are the inherited USER and PASSWORD values as they
 * are.
 */
package obvafen.jdbc.sequelink.services;

class DB2_MVS_Service extends Service
{
  public String makeLogonParameter1()
  {
    return ((Parameter) parameters.get("USER")).getValue();
  }

  public String makeLogonParameter2()
  {
    return ((Parameter) parameters.get("PASSWORD")).getValue();
  }
}
