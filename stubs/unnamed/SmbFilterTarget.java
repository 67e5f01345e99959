package unnamed;

import jcifs.smb.SmbException;

/** A file as jcifs's filters see it (SmbFile): its attribute flags. */
public interface SmbFilterTarget {
    int getFlags() throws SmbException;
}
