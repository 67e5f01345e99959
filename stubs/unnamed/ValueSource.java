package unnamed;

/** Stands in for a source of values that the files only hold. */
public interface ValueSource<T> {
}
