package unnamed;

/** Stands in for an RxJava 1 fatal error the app rethrows (OnErrorNotImplemented/Failed kind). */
public class InterruptException extends RuntimeException {
    public InterruptException(String message, Throwable cause) {
        super(message, cause);
    }
}
