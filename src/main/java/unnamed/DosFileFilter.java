package unnamed;

import jcifs.smb.SmbException;

public class DosFileFilter implements SmbFilter {

    /**
     * The wildcard is not read by accept; attributes is the mask of flags that accept looks for.
     */
    public String wildcard;
    public int attributes;

    /* True when the target has any of the flags in attributes. */
    @Override
    public boolean accept(SmbFilterTarget target) throws SmbException {
        return (target.getFlags() & attributes) != 0;
    }
}
