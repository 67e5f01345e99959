/*
 * Groups Disposable objects so that all of them can be disposed in one call. The volatile disposed
 * flag is read without the lock as a fast path and then checked again inside synchronized(this),
 * so add, remove and dispose agree on a single state. Once the container is disposed, add disposes
 * its argument right away and remove returns false. The list is created on the first add.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

public final class CompositeDisposable implements Disposable, DisposableContainer {
  public List<Disposable> disposables;
  public volatile boolean disposed;

  @Override
  public boolean delete(Disposable disposable) {
    if (remove(disposable)) {
      disposable.dispose();
      return true;
    }
    return false;
  }

  @Override
  public boolean add(Disposable d) {
    ObjectHelper.requireNonNull(d, "d is null");
    if (!this.disposed) {
      synchronized (this) {
        if (!this.disposed) {
          List list = this.disposables;
          if (list == null) {
            list = new LinkedList();
            this.disposables = list;
          }
          list.add(d);
          return true;
        }
      }
    }
    // Reached when the container is already disposed, so the item is disposed instead of being
    // kept.
    d.dispose();
    return false;
  }

  @Override
  public boolean remove(Disposable disposable) {
    ObjectHelper.requireNonNull(disposable, "Disposable item is null");
    if (this.disposed) {
      return false;
    }
    synchronized (this) {
      if (!this.disposed) {
        List<Disposable> list = this.disposables;
        return (list != null && list.remove(disposable));
      }
      return false;
    }
  }

  @Override
  public boolean isDisposed() {
    return this.disposed;
  }

  @Override
  public void dispose() {
    List<Disposable> disposables;
    if (!this.disposed) {
      synchronized (this) {
        if (!this.disposed) {
          this.disposed = true;
          // The list is detached under the lock, and its items are disposed only after the lock is
          // released.
          disposables = this.disposables;
          this.disposables = null;
        } else {
          return;
        }
      }
      if (disposables != null) {
        List list = null;
        // Failures are collected rather than thrown, so one item that throws does not stop the
        // remaining items from being disposed.
        for (Disposable disposable : disposables) {
          try {
            disposable.dispose();
          } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            if (list == null) {
              list = new ArrayList();
            }
            list.add(th);
          }
        }
        if (list != null) {
          // A single failure is rethrown through wrapOrThrow, while several failures are wrapped
          // together in a CompositeException.
          if (list.size() == 1) {
            throw ExceptionHelper.wrapOrThrow((Throwable) list.get(0));
          }
          throw new CompositeException(list);
        }
      }
    }
  }
}
