package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stands in for RxJava 1's CompositeException under the app's name: several errors at once. */
public class MultipleErrorsException extends RuntimeException {
    public final List<Throwable> errors;

    public MultipleErrorsException(List<? extends Throwable> errors) {
        super(errors.size() + " exceptions occurred.");
        this.errors = new ArrayList<>(errors);
        for (Throwable error : errors) {
            addSuppressed(error);
        }
    }
}
