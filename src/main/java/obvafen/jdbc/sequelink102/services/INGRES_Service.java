/*
 * Requires DATABASE and takes optional FLAGS; they are returned unchanged as the first and second
 * logon parameters.
 */
package obvafen.jdbc.sequelink102.services;

class INGRES_Service extends Service
{

	INGRES_Service()
	{
		Parameter p = new Parameter();
		p.name = "DATABASE";
		p.description = "Database name";
		p.required    = true;
		p.defaultValue = null;
		p.defaultParameter = null;
		parameters.put(p.name, p);

		p = new Parameter();
		p.name = "FLAGS";
		p.description = "Ingres session behaviour flags";
		p.required    = false;
		// An unset FLAGS gives an empty second logon parameter rather than null.
		p.defaultValue = "";
		p.defaultParameter = null;
		parameters.put(p.name, p);
	}

	public String makeLogonParameter1()
	{
		return (((Parameter) parameters.get("DATABASE")).getValue());
	}

	public String makeLogonParameter2()
	{
		return (((Parameter) parameters.get("FLAGS")).getValue());
	}

}
