package unnamed;

import io.reactivex.exceptions.Exceptions;

/** Stands in for RxJava's error helpers under the renamed name: propagate always throws; hands on to RxJava. */
public final class RetryHelper {
    private RetryHelper() {
    }

    /** A function from one value to another (Mapper). */
    public interface Mapper extends java.util.function.Function<Object, Object> {
    }

    /** Throws the error: unchecked as it is, checked wrapped in a RuntimeException. */
    public static void propagate(Throwable error) {
        throw Exceptions.propagate(error);
    }
}
