package rx.exceptions;

/**
 * Stands in for RxJava 1's OnErrorNotImplementedException (not served as a jar): an error that reached a subscriber without onError.
 * A fatal error the app rethrows.
 */
public class OnErrorNotImplementedException extends RuntimeException {
    public OnErrorNotImplementedException(String message, Throwable cause) {
        super(message, cause);
    }
}
