package unnamed;

/** Stands in for an RxJava 1 fatal error the app rethrows (OnErrorNotImplemented/Failed kind). */
public class FatalErrorException extends RuntimeException {
    public FatalErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
