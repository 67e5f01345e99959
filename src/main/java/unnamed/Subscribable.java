package unnamed;

import io.reactivex.SingleObserver;

/**
 * Has a single abstract method, so lambdas can implement it.
 */
public interface Subscribable<T> {

/**
 * Attaches a given {@link SingleObserver} observer to this observable.
 *
 * @param observer An observer to attach to this observable.
 */

void subscribe(SingleObserver<? super T> observer);
}
