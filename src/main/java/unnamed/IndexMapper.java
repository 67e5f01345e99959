package unnamed;

import io.reactivex.MaybeSource;

/**
 * Adds index mapping to a MaybeSource.
 */
public interface IndexMapper<T> extends MaybeSource<T> {
/**
 * Maps one int index to another.
 */
int mapIndex(int inValue);

}
