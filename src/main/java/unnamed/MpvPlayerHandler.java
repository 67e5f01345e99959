package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * Combines IndexMapper and Disposable; declares no members of its own.
 */
public interface MpvPlayerHandler<K> extends IndexMapper<K>, Disposable
{
}
