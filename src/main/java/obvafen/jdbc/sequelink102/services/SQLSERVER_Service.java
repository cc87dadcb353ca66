/*
 * Adds optional OSUSER, OSPASSWORD and DATABASE parameters. The first logon parameter is a fixed
 * tag and the second is database/user/password.
 */
package obvafen.jdbc.sequelink102.services;

class SQLSERVER_Service extends Service
{

	SQLSERVER_Service()
	{
		Parameter p = new Parameter();
		p.name = "OSUSER";
		p.description = "Operating-system user id";
		p.required    = false;
		p.defaultValue = "";
		// The empty defaultValue is returned by getValue before the USER fallback would be
		// consulted.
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
		p.description = "Database name";
		p.required    = false;
		p.defaultValue = "";
		parameters.put(p.name, p);
	}

	public String makeLogonParameter1()
	{
		return "[SQLServer6]";
	}

	public String makeLogonParameter2()
	{
		Parameter tmp = (Parameter) parameters.get("DATABASE");
		String database = tmp.getValue();
		tmp = (Parameter) parameters.get("USER");
		String user = tmp.getValue();
		tmp = (Parameter) parameters.get("PASSWORD");
		String password = tmp.getValue();
		// For example, database d, user u and password p give d/u/p, and an unset DATABASE gives
		// /u/p.
		return (database + "/" + user + "/" + password);
	}

}
