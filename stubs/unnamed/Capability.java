package unnamed;

import io.reactivex.disposables.Disposable;

/** RxJava 2's Disposable under the name MpvPlayerHandler gives it. */
public interface Capability extends Disposable {
}
