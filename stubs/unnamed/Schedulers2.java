package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Stand-in for RxAndroid's AndroidSchedulers (renamed): an RxJava 2 scheduler on the main looper. */
public final class Schedulers2 {

    private static Scheduler main;

    private Schedulers2() {
    }

    public static synchronized Scheduler mainThread() {
        if (main == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            main = Schedulers.from(handler::post);
        }
        return main;
    }
}
