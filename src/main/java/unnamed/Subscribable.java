package unnamed;

/**
 * Has a single abstract method, so lambdas can implement it.
 */
public interface Subscribable<T> {

/**
 * Attaches a given {@link ResultObserver} observer to this observable.
 *
 * @param observer An observer to attach to this observable.
 */

void subscribe(ResultObserver<? super T> observer);
}
