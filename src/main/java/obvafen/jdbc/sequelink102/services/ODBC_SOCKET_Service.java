/*
 * Relaxes the inherited USER and PASSWORD to optional with empty defaults, and adds OS
 * credentials, a required DATASOURCE and an optional DATABASE. It sends a fixed first logon tag
 * and a second one built from bracketed tags.
 */
package obvafen.jdbc.sequelink102.services;

class ODBC_SOCKET_Service extends Service
{

	ODBC_SOCKET_Service()
	{

		// Edits the Parameter objects already in the inherited map in place, so USER and PASSWORD
		// entries must exist before this runs.
		Parameter p = (Parameter) parameters.get("USER");
		p.required = false;
		p.defaultValue = "";
		p.defaultParameter = null;

		p = (Parameter) parameters.get("PASSWORD");
		p.required = false;
		p.defaultValue = "";
		p.defaultParameter = null;

		p = new Parameter();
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
		p.name = "DATASOURCE";
		p.description = "ODBC Data source";
		p.required    = true;
		p.defaultValue = null;
		p.defaultParameter = null;
		parameters.put(p.name, p);

		p = new Parameter();
		p.name = "DATABASE";
		p.description = "Database name";
		p.required    = false;
		p.defaultValue = "";
		p.defaultParameter = null;
		parameters.put(p.name, p);
	}

	public String makeLogonParameter1()
	{
		return "[SequeLinkToODBC]";
	}

	public String makeLogonParameter2()
	{
		// Tag order is DB, UID, PWD, DSN. For example, an empty database, user u, password p and
		// source s give [[DB]]/[[UID]]/u/[[PWD]]/p/[[DSN]]/s.
		return makeTag("DB", "DATABASE", false) +
		       makeTag("UID", "USER", false) +
		       makeTag("PWD", "PASSWORD", false) +
		       makeTag("DSN", "DATASOURCE", true);
	}


	/**
	 * An empty value adds only the tag and its slash, and the trailing slash after a value is left
	 * off for the last tag. A null from getValue, as for an unset DATASOURCE, makes value.length()
	 * throw NullPointerException.
	 */
	private String makeTag(String tag, String parameterName, boolean last)
	{
		StringBuffer b = new StringBuffer();
		b.append("[[");
		b.append(tag);
		b.append("]]/");
		String value = ((Parameter) parameters.get(parameterName)).getValue();
		if (value.length() != 0)
		{
			b.append(value);
			if (!last) b.append("/");
		}
		return b.toString();
	}
}
