/*
 * Requires SERVERNAME and builds the logon strings from it and from the inherited USER and
 * PASSWORD parameters.
 */
package obvafen.jdbc.sequelink102.services;

class DB2_6000_Service extends Service
{

	DB2_6000_Service()
	{

		Parameter p = new Parameter();
		p.name = "SERVERNAME";
		p.description = "Server name";
		p.required    = true;
		p.defaultValue = null;
		p.defaultParameter = null;
		parameters.put(p.name, p);
	}

	public String makeLogonParameter1()
	{
		return ((Parameter) parameters.get("SERVERNAME")).getValue();
	}


	public String makeLogonParameter2()
	{
		// Joins as user/password, e.g. u1 and pw give u1/pw. A null value shows up as the text
		// null.
		Parameter tmp = (Parameter) parameters.get("USER");
		String user = tmp.getValue();
		tmp = (Parameter) parameters.get("PASSWORD");
		String password = tmp.getValue();
		return (user + "/" + password);
	}

}
