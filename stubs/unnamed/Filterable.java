package unnamed;

/** A file as jcifs's filters see it (SmbFile): its attribute flags. */
public interface Filterable {
    int getFlags() throws FilterException;
}
