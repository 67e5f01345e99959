package unnamed;

/**
 * Stands in for RxJava 1's OnErrorThrowable under the app's name: addValueAsLastCause puts the
 * value being handled at the end of the error's cause chain.
 */
public final class ErrorWrapper {

    private ErrorWrapper() {
    }

    public static Throwable addValueAsLastCause(Throwable error, Object value) {
        if (error == null) {
            error = new NullPointerException();
        }
        Throwable last = error;
        while (last.getCause() != null && last.getCause() != last) {
            last = last.getCause();
        }
        try {
            last.initCause(new RuntimeException("OnError while emitting onNext value: " + value));
        } catch (IllegalStateException alreadySet) {
            // the chain already ends in a cause that cannot be replaced
        }
        return error;
    }
}
