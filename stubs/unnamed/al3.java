package unnamed;

import io.reactivex.disposables.Disposable;

/** Stands in for RxJava 2's Disposable under its minified name: j() is dispose(). */
public final class al3 implements Disposable {

    public final Disposable disposable;

    public al3(Disposable disposable) {
        this.disposable = disposable;
    }

    public void j() {
        dispose();
    }

    @Override
    public void dispose() {
        disposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposable.isDisposed();
    }
}
