package rx.exceptions;

/**
 * Stands in for RxJava 1's OnCompletedFailedException (not served as a jar): onCompleted failed.
 * A fatal error the app rethrows.
 */
public class OnCompletedFailedException extends RuntimeException {
    public OnCompletedFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
