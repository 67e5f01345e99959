package unnamed;

/** Stands in for an RxJava 1 fatal error the app rethrows (OnErrorNotImplemented/Failed kind). */
public class ControlFlowException extends RuntimeException {
    public ControlFlowException(String message, Throwable cause) {
        super(message, cause);
    }
}
