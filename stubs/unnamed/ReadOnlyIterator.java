package unnamed;

import com.google.common.collect.UnmodifiableIterator;

/** Guava's UnmodifiableIterator under another name: remove throws. */
public abstract class ReadOnlyIterator<E> extends UnmodifiableIterator<E> {
}
