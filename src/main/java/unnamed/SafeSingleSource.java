package unnamed;

import io.reactivex.SingleObserver;

/**
 * Base for a source that delivers a single value or an error to a subscribed observer.
 *
 * @param <T> the type of the value
 */

public abstract class SafeSingleSource<T> implements Subscribable<T>  {

	@Override
	public final void subscribe(SingleObserver<? super T> observer) {
		NullChecks.requireNonNull(observer, "observer is null");
		NullChecks.requireNonNull(observer, "The RxJavaPlugins.onSubscribe hook returned a null SingleObserver. Please check the handler provided to RxJavaPlugins.setOnSingleSubscribe for invalid null returns. Further reading: https://github.com/ReactiveX/RxJava/wiki/Plugins");

		// Null-pointer exceptions propagate unchanged. Severe throwables are rethrown by
		// rethrowSevere, and any other throwable is wrapped as a NullPointerException, keeping the
		// original as its cause.
		try {
			subscribeActual(observer);
		}  catch (NullPointerException ex) {
			throw ex;
		} catch (Throwable ex) {
			CommonUtils.rethrowSevere(ex);
			final NullPointerException npe = new NullPointerException("subscribeActual failed");
			npe.initCause(ex);
			throw npe;
		}
	}

	public abstract void subscribeActual(SingleObserver<? super T> observer);
}
