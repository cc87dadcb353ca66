/*
 * Represents one named connection setting with a required flag and a value resolved in order: user
 * value, then default value, then another Parameter's value. Services in this package fill the
 * fields directly. setRequired, setOptional and defaultsTo switch a parameter between required,
 * plain default and chained default.
 */
package obvafen.jdbc.sequelink102.services;

public class Parameter 
{

	Parameter()
	{
		
	}

	public final String getName()   
	{ 
		return name; 
	}
	
	public final boolean isRequired() 
	{ 
		return required; 
	}
	
	public final String getDescription() 
	{ 
		return description; 
	}
	
	/**
	 * Optional parameters always count as complete. A required one counts once getValue is
	 * non-null, and an empty string counts.
	 */
	public final boolean isComplete() 
	{
		if (!required) return true;		
		String tmp = getValue();
		if (tmp == null) return false;
		return true;
	}
 

	/**
	 * Returns the user value, else the default value, else the value of the
	 * default parameter.
	 */
	public final String getValue()    
	{ 
		if (userValue != null) return userValue;
		if (defaultValue != null) return defaultValue;
		if (defaultParameter != null) return defaultParameter.getValue();
		return null;
	}

	public final void setRequired()
	{
		required      = true;
		defaultValue  = null;
		defaultParameter = null;
	}
	
	public final void setOptional(String defValue)
	{
		required   = false;
		defaultValue = defValue;
		defaultParameter = null;
	}
	
	/**
	 * defaultValue becomes an empty string here, so getValue returns that before it would reach
	 * param.
	 */
	public final void defaultsTo(Parameter param)
	{
		required   = false;
		defaultValue = "";
		defaultParameter = param;
	}

	String     name;
	String     description;
	boolean    required;
	String     defaultValue;
	Parameter  defaultParameter;

	/**
	 * Set directly from outside the package; any non-null value overrides every default.
	 */
	public String userValue;
	
}
