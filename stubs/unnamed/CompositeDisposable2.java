package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Stands in for RxJava 2's CompositeDisposable under the app's name; hands on to it. */
public final class CompositeDisposable2 {

    public final CompositeDisposable disposables = new CompositeDisposable();

    public boolean add(Disposable disposable) {
        return disposables.add(disposable);
    }

    public void dispose() {
        disposables.dispose();
    }

    public void clear() {
        disposables.clear();
    }
}
