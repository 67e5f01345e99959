package unnamed;

import jcifs.smb.SmbException;

public class NamedFilter implements SmbFilter {

    /**
     * The name is not read by accept; level is the mask of flags that accept looks for.
     */
    public String name;
    public int level;

    /* True when the target has any of the flags in level. */
    @Override
    public boolean accept(SmbFilterTarget target) throws SmbException {
        return (target.getFlags() & level) != 0;
    }
}
