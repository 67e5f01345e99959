package unnamed;

import jcifs.smb.SmbException;

/** jcifs's SmbFileFilter as the app names it: whether a file is taken. */
public interface SmbFilter {
    boolean accept(SmbFilterTarget target) throws SmbException;
}
