/*
 * A descriptor of type 5 for string variables, whose value is read as protocol character data.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

public class StringVariableDescriptor extends VariableDescriptor
        implements Cloneable
{
    public StringVariableDescriptor(int i, int j)
    {
        // A length of 0 becomes 512. clone passes the stored length, so a copy keeps the same
        // length.
        super(5, i, j != 0 ? j : 512);
    }

    public Object clone()
    {
        return new StringVariableDescriptor(id, length);
    }

    void readObjectFrom(LinkEngineInputStream linkEngineInputStream)
            throws IOException
    {
        object = linkEngineInputStream.readSSPCharType();
    }
}
