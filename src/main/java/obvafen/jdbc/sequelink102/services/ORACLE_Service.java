/*
 * Adds optional OSUSER and OSPASSWORD parameters that name USER and PASSWORD as default
 * parameters. USER and PASSWORD are passed unchanged as the two logon parameters.
 */
package obvafen.jdbc.sequelink102.services;

class ORACLE_Service extends Service
{

	ORACLE_Service()
	{
		Parameter p = new Parameter();
		p.name = "OSUSER";
		p.description = "Operating-system user id";
		p.required    = false;
		p.defaultValue = "";
		// Because defaultValue is an empty string, getValue returns it before it would consult
		// USER.
		p.defaultParameter = (Parameter) parameters.get("USER");
		parameters.put(p.name, p);

		p = new Parameter();
		p.name = "OSPASSWORD";
		p.description = "Operating-system user password";
		p.required    = false;
		p.defaultValue = "";
		p.defaultParameter = (Parameter) parameters.get("PASSWORD");
		parameters.put(p.name, p);

	}


	public String makeLogonParameter1()
	{
		Parameter tmp = (Parameter) parameters.get("USER");
		String user = tmp.getValue();
		return user;
	}

	public String makeLogonParameter2()
	{
		Parameter tmp = (Parameter) parameters.get("PASSWORD");
		String password = tmp.getValue();
		return password;
	}

}
