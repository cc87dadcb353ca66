/*
 * A predefined schema-listing statement with one result column, TABLE_SCHEM. Instance 1 describes
 * it as a string 128 wide, and any other instance has no descriptors.
 */
package obvafen.jdbc.sequelink102;

import jdbc.sql.SQLException;

class SchemasStatement extends PredefinedStatement
{
    SchemasStatement(SessionContext con)
        throws SQLException
    {
        super(con);
	labels = new String[]{"TABLE_SCHEM"};
    }

    VariableDescriptor[] getDescriptors(int instance)
        throws SQLException
    {
	if (instance == 1) {
	    return getStringCursorDescriptions(128);
	} else {
	    return null;
	}
    }

    void setCursorVariables(Variable[] variables)
    {
	// The single schema variable is given position 2 before the superclass binds the array.
	variables[0].position = 2;
	super.setCursorVariables(variables);
    }
}
