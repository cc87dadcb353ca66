/*
 * Adds no parameters and passes the inherited USER and PASSWORD values as the two logon
 * parameters.
 */
package obvafen.jdbc.sequelink102.services;

class DB2_MVS_Service extends Service
{

	DB2_MVS_Service() {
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
