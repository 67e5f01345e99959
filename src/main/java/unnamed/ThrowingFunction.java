/*
 * Function whose apply may throw any checked Exception, unlike java.util.function.Function.
 */
package unnamed;

public interface ThrowingFunction<T, R> {
    R apply(T t) throws Exception;
}
