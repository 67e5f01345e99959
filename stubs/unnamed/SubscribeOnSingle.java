package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

/** Stands in for RxJava 2's SingleSubscribeOn under the app's name: Single.subscribeOn. */
public final class SubscribeOnSingle<T> extends Single<T> {

    public final Single<T> source;
    public final Scheduler scheduler;

    public SubscribeOnSingle(Single<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribeOn(scheduler).subscribe(observer);
    }
}
