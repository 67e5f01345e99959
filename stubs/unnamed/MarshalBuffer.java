package unnamed;

import jcifs.dcerpc.ndr.NdrBuffer;
import jcifs.dcerpc.ndr.NdrException;

/**
 * jcifs's NdrBuffer under the renamed name, with its NDR reads and writes under the names the
 * renamed structs call; deferred is where referents' bodies go (this buffer itself, as in jcifs).
 */
public class MarshalBuffer extends NdrBuffer {
    public MarshalBuffer deferred;

    public MarshalBuffer(byte[] buffer, int start) {
        super(buffer, start);
        this.deferred = this;
    }

    public int readInt() {
        return dec_ndr_long();
    }

    public String readString() throws MarshalException {
        try {
            return dec_ndr_string();
        } catch (NdrException e) {
            throw new MarshalException(e.getMessage());
        }
    }

    public void writeReferent(Object referent, int type) {
        enc_ndr_referent(referent, type);
    }

    public void writeString(String value) {
        enc_ndr_string(value);
    }
}
