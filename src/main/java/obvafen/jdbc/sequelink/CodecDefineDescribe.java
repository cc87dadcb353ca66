/*
 * Chained request 217 that sends the context reference, the descriptor count and then an id, type
 * and length int per descriptor, so two descriptors add six ints after the count; descriptors must
 * be set before encoding.
 */
package obvafen.jdbc.sequelink;

import java.io.IOException;

// Referenced classes of package obvafen.jdbc.sequelink:
//			CodecChainedPacket, VariableDescriptor, LinkEngineOutputStream

class CodecDefineDescribe extends CodecChainedPacket {

	CodecDefineDescribe(SessionContext context) {

		sspCall = 217;
		this.context = context;
	}

	void encodeBody() throws IOException {

		leos.writeSSPUInt32(context.contextReference);

		int i = descriptors.length;

		leos.writeSSPInt32(i);

		for(int j = 0; j < i; j++) {

			VariableDescriptor descriptor = descriptors[j];

			leos.writeSSPInt32(descriptor.id);
			leos.writeSSPInt32(descriptor.type);
			leos.writeSSPInt32(descriptor.length);
		}
	}

	VariableDescriptor descriptors[];
}
