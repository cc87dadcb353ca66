/*
 * Adds optional OSUSER, OSPASSWORD, DATABASE and SERVERNAME parameters, each with an empty
 * default. The credentials are split across the two logon parameters: server with user, then
 * database with password.
 */
package obvafen.jdbc.sequelink102.services;

class SYBASE_Service extends Service
{

	SYBASE_Service()
	{
		Parameter p = new Parameter();
		p.name = "OSUSER";
		p.description = "Operating-system user id";
		p.required    = false;
		p.defaultValue = "";
		p.defaultParameter = (Parameter) parameters.get("USER");
		parameters.put(p.name, p);

		p = new Parameter();
		p.name = "OSPASSWORD";
		p.description = "Operating-system user password";
		p.required    = false;
		p.defaultValue = "";
		p.defaultParameter = (Parameter) parameters.get("PASSWORD");
		parameters.put(p.name, p);

		p = new Parameter();
		p.name = "DATABASE";
		p.description = "Database user";
		p.required    = false;
		p.defaultValue = "";
		parameters.put(p.name, p);

		p = new Parameter();
		p.name = "SERVERNAME";
		p.description = "Server running the Sybase database";
		p.required    = false;
		p.defaultValue = "";
		parameters.put(p.name, p);
	}


	public String makeLogonParameter1()
	{
		Parameter tmp = (Parameter) parameters.get("SERVERNAME");
		String server = tmp.getValue();
		tmp = (Parameter) parameters.get("USER");
		String user = tmp.getValue();
		// For example, server s and user u give s/u; an empty server gives /u.
		return (server + "/" + user);
	}


	public String makeLogonParameter2()
	{
		Parameter tmp = (Parameter) parameters.get("DATABASE");
		String database = tmp.getValue();
		tmp = (Parameter) parameters.get("PASSWORD");
		String password = tmp.getValue();
		// For example, an empty database and password p give /p; database d gives d/p.
		return (database + "/" + password);
	}

}
