/*
 * Serves as a base for list iterators that can only traverse. add and set always throw
 * UnsupportedOperationException, and remove is left to the UnmodifiableIterator base, so
 * subclasses implement only movement and access.
 */
package unnamed;

import java.util.ListIterator;

import com.google.common.collect.UnmodifiableIterator;

public abstract class ReadOnlyListIterator<E> extends UnmodifiableIterator<E> implements ListIterator<E> {
  @Override
  @Deprecated
  public final void add(E e) {
    throw new UnsupportedOperationException();
  }
  
  @Override
  @Deprecated
  public final void set(E e) {
    throw new UnsupportedOperationException();
  }
}
