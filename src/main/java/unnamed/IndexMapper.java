package unnamed;

/**
 * Adds index mapping to a ValueSource.
 */
public interface IndexMapper<T> extends ValueSource<T> {
/**
 * Maps one int index to another.
 */
int mapIndex(int inValue);

}
