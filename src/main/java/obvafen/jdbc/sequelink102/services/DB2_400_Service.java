/*
 * Adds an optional LIBRARY parameter with an empty default. The first logon parameter is always
 * empty and the second is the library value.
 */
package obvafen.jdbc.sequelink102.services;

class DB2_400_Service extends Service
{

	DB2_400_Service()
	{

		Parameter p = new Parameter();
		p.name = "LIBRARY";
		p.description = "Library name";
		p.required    = false;
		p.defaultValue = "";
		p.defaultParameter = null;
		parameters.put(p.name, p);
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
