package unnamed;

/** RxJava 1's Subscription under the app's name; RxJava 2's Disposable does its work. */
public interface Subscription extends io.reactivex.disposables.Disposable {
}
