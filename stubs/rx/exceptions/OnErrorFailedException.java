package rx.exceptions;

/**
 * Stands in for RxJava 1's OnErrorFailedException (not served as a jar): onError itself failed.
 * A fatal error the app rethrows.
 */
public class OnErrorFailedException extends RuntimeException {
    public OnErrorFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
