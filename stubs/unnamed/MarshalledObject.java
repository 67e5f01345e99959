package unnamed;

import jcifs.dcerpc.ndr.NdrBuffer;
import jcifs.dcerpc.ndr.NdrObject;

/** jcifs's NdrObject under the renamed name: jcifs's DCE/RPC code encodes and decodes it through these. */
public abstract class MarshalledObject extends NdrObject {

    public abstract void encode(MarshalBuffer buffer) throws MarshalException;

    public abstract void decode(MarshalBuffer buffer) throws MarshalException;

    @Override
    public void encode(NdrBuffer buffer) throws MarshalException {
        encode((MarshalBuffer) buffer);
    }

    @Override
    public void decode(NdrBuffer buffer) throws MarshalException {
        decode((MarshalBuffer) buffer);
    }
}
