package unnamed;

import java.util.ListIterator;

/**
 * List iterator whose add and set always throw UnsupportedOperationException.
 */
public abstract class ReadOnlyListIterator<E> extends ReadOnlyIterator<E> implements ListIterator<E> {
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
