package unnamed;

import io.reactivex.schedulers.Schedulers;

/** Stands in for RxJava 2's Schedulers under its minified name: a is computation(). */
public final class sp3 {
    public static final tk3 a = new tk3(Schedulers::computation);

    private sp3() {
    }
}
