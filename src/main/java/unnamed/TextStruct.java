/*
 * Marshals one nullable string as an NDR pointer: a 4-aligned referent word, then the string body
 * in the deferred buffer only when the pointer is non-null.
 */
package unnamed;

import jcifs.dcerpc.ndr.NdrBuffer;
import jcifs.dcerpc.ndr.NdrException;
import jcifs.dcerpc.ndr.NdrObject;

public class TextStruct extends NdrObject
{
	public String value;

	@Override
	public void decode(final NdrBuffer buffer) throws NdrException {
		buffer.align(4);
		// A zero referent leaves value as it was rather than setting it to null.
		if (buffer.dec_ndr_long() != 0) {
			this.value = buffer.deferred.dec_ndr_string();
		}
	}

	@Override
	public void encode(final NdrBuffer buffer) throws NdrException {
		buffer.align(4);
		buffer.enc_ndr_referent(this.value, 1);
		if (this.value != null) {
			buffer.deferred.enc_ndr_string(this.value);
		}
	}
}
