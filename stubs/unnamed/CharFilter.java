package unnamed;

/** Stands in for Apache Commons VFS's URI char filter: the characters to escape. */
public interface CharFilter {
    boolean accept(char ch);
}
