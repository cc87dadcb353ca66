package obvafen.jdbc.sequelink.services;

/**
 * A descriptor for one datastore-specific logon parameter of a service.
 *
 */
public class Parameter extends java.lang.Object
{
  /**
   * Key under which the owning service stores this parameter in its parameters map.
   */
  String name;

  /**
   * A user-readable description of the parameter.
   *
   */
  String description;

  /**
   * Whether the parameter must have a value.
   *
   */
  boolean required;

  /**
   * The default value of this parameter.
   *
   */
  String defaultValue;

  /**
   * The parameter whose value is used when this parameter has neither a
   * user value nor a default value.
   *
   */
  Parameter defaultParameter;

  /**
   * The value of this parameter supplied by the user.
   *
   */
  public String userValue;

  Parameter()
  {
    super();
  }

  /**
   * Get the name of the parameter.
   *
   */
  public final String getName()
  {
    return name;
  }  

  /**
   * Returns whether the parameter is required.
   *
   */
  public final boolean isRequired()
  {
    return required;
  }

  /**
   * Get a user-readable description of the parameter.
   *
   */
  public final String getDescription()
  {
    return description;
  }

  /**
   * Returns true unless the parameter is required and has no value.
   *
   */
  public final boolean isComplete()
  {
    // A required parameter with an empty-string value still counts as complete; only null fails.
    if ( !required )
    {
      return true;
    }
    else if ( getValue() == null )
    {
      return false;
    }
    return true;
  }

  /**
   * Get the value to be used for this parameter: the user value, else the
   * default value, else the value of the default parameter.
   *
   */
  public final String getValue()
  {
    if ( userValue != null )
    {
      return userValue;
    }
    else if ( defaultValue != null )
    {
      return defaultValue;
    }
    else if ( defaultParameter != null )
    {
      return defaultParameter.getValue();
    }
    else
    {
      return null;
    }
  }

  /**
   * Method will mark the parameter as required.
   *
   */
  public final void setRequired()
  {
    // Clears both fallbacks so a required parameter gets its value only from the user.
    required = true;
    defaultValue = null;
    defaultParameter = null;
  }

  /**
   * Method will mark the parameter as optional, and indicate the default
   * string value to be used (perhaps blank).
   *
   */
  public final void setOptional(String defaultValue)
  {
    required = false;
    this.defaultValue = defaultValue;
    defaultParameter = null;
  }  

  /**
   * Method will mark the parameter as optional, and indicate a Parameter instance
   * to default to.
   *
   */
  public final void defaultsTo(Parameter defaultParameter)
  {
    // Because defaultValue becomes an empty string and not null, getValue returns it ahead of
    // defaultParameter.
    required = false;
    this.defaultValue = "";
    this.defaultParameter = defaultParameter;
  }  
}
