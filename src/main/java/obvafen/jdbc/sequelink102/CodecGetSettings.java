/*
 * Chained request 200 asking for the values of the GetSetting objects in settings. Each object
 * writes its own request and later reads its own reply value into info.
 */
package obvafen.jdbc.sequelink102;

import java.io.IOException;

import jdbc.sql.SQLException;

class CodecGetSettings extends CodecChainedPacket
{
    GetSetting[]	settings;
    int					nrProvides;

    CodecGetSettings(Context context)
    {
	sspCall = 200;
	this.context = context;
    }

    void encodeBody()
    throws IOException
    {
	leos.writeSSPUInt32(context.contextReference);
	leos.writeSSPInt32(context.contextType);
	leos.writeSSPInt32(2);
	int nrSettings = settings.length;
	leos.writeSSPInt32(nrSettings);

	for (int i=0;i<nrSettings;i++) settings[i].writeObjectOn(leos);
    }

    void decodeBodyPlus()
    throws IOException, SQLException
    {
	int i;

	// The count is read raw through dis and must equal the number requested. The values are then
	// matched to settings by position.
	nrProvides = leis.dis.readInt();
	if (nrProvides != settings.length)
	    throw(Diagnostic.ClientCoreError(-3006));
	GetSetting s;
	for (i=0;i<nrProvides;i++)
	{
	    s = settings[i];
	    s.info = s.readObjectFrom(leis);
	}
    }
}
