package unnamed;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * Stand-in for RxJava 2's OnErrorMissingConsumer under the app's name: an error nobody handles
 * goes to RxJava's plugins as OnErrorNotImplementedException.
 */
public final class ErrorHandler implements Consumer<Throwable> {

    public static final ErrorHandler INSTANCE = new ErrorHandler();

    @Override
    public void accept(Throwable error) throws Exception {
        Functions.ON_ERROR_MISSING.accept(error);
    }
}
