package unnamed;

/** jcifs's SmbFileFilter as the renamed filter names it: whether a file is taken. */
public interface Filter {
    boolean accept(Filterable target) throws FilterException;
}
