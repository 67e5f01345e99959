package unnamed;

/** Stands in for RxJava 2's Action under the app's name. */
public interface CompletionAction extends io.reactivex.functions.Action {
}
