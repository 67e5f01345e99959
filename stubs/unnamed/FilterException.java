package unnamed;

import jcifs.smb.SmbException;

/** jcifs's SmbException as the renamed filter names it. */
public class FilterException extends SmbException {
    public FilterException(int errorCode, boolean winError) {
        super(errorCode, winError);
    }
}
