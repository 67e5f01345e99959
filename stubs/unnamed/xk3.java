package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Stands in for RxAndroid's AndroidSchedulers under its minified name: b() is mainThread(). */
public final class xk3 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN::post);
    private static final tk3 MAIN_TK3 = new tk3(() -> MAIN_THREAD);

    private xk3() {
    }

    public static tk3 b() {
        return MAIN_TK3;
    }
}
