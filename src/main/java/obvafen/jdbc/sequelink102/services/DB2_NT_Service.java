/*
 * Adds optional OSUSER, OSPASSWORD and DATABASE parameters. The first logon parameter is a fixed
 * tag and the second joins database, user and password with slashes.
 */
package obvafen.jdbc.sequelink102.services;

class DB2_NT_Service extends Service
{

	DB2_NT_Service()
	{
		Parameter p = new Parameter();
		p.name = "OSUSER";
		p.description = "Operating-system user id";
		p.required    = false;
		p.defaultValue = "";
		// With defaultValue set to an empty string, getValue returns that string before it would
		// consult USER.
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
		return "[DB2]";
	}


	public String makeLogonParameter2()
	{
		Parameter tmp = (Parameter) parameters.get("DATABASE");
		String database = tmp.getValue();
		tmp = (Parameter) parameters.get("USER");
		String user = tmp.getValue();
		tmp = (Parameter) parameters.get("PASSWORD");
		String password = tmp.getValue();
		// For example, an empty DATABASE with user a and password b yields /a/b.
		return (database + "/" + user + "/" + password);
	}

}
