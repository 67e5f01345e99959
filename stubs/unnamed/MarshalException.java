package unnamed;

import jcifs.dcerpc.ndr.NdrException;

/** jcifs's NdrException under the renamed name. */
public class MarshalException extends NdrException {
    public MarshalException(String message) {
        super(message);
    }
}
