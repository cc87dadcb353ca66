/*
 * Adds optional OSUSER and OSPASSWORD parameters and a required DATABASE. The database becomes the
 * first logon parameter and user/password the second.
 */
package obvafen.jdbc.sequelink102.services;

class INFORMIX_Service extends Service
{

	INFORMIX_Service()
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
		p.description = "Database name";
		// Required with no default, so isComplete stays false until a user value is set.
		p.required    = true;
		p.defaultValue = null;
		p.defaultParameter = null;
		parameters.put(p.name, p);
	}

	public String makeLogonParameter1()
	{
		return ((Parameter) parameters.get("DATABASE")).getValue();
	}

	public String makeLogonParameter2()
	{
		Parameter tmp = (Parameter) parameters.get("USER");
		String user = tmp.getValue();
		tmp = (Parameter) parameters.get("PASSWORD");
		String password = tmp.getValue();
		// For example, user a and password b give a/b; an unset password gives a/null.
		return (user + "/" + password);
	}

}
