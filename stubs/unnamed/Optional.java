package unnamed;

import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in for Lightweight-Stream-API's Optional, with the value as a public field (value);
 * asStream is the library's stream().
 */
public class Optional<T> {

    @SuppressWarnings("rawtypes")
    public static final Optional EMPTY = new Optional<>(null);

    public final T value;

    /**
     * Public here, unlike the library's private constructor, so an empty Optional other than EMPTY
     * can exist; equals still treats the two alike.
     */
    public Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<>(Objects.requireNonNull(value));
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> ofNullable(T value) {
        return value == null ? (Optional<T>) EMPTY : new Optional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    @SuppressWarnings("unchecked")
    public Optional<T> filter(Predicate<? super T> predicate) {
        return value == null || predicate.test(value) ? this : (Optional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <R> Optional<R> map(Function<? super T, ? extends R> mapper) {
        return value == null ? (Optional<R>) EMPTY : ofNullable(mapper.apply(value));
    }

    /** The value as a stream of zero or one element (the library's stream()). */
    public ElementStream<T> asStream() {
        return value == null ? ElementStream.<T>empty() : ElementStream.of(java.util.Collections.singletonList(value));
    }

    public ElementStream<T> toStream() {
        return asStream();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Optional && Objects.equals(value, ((Optional<?>) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value != null ? "Optional[" + value + "]" : "Optional.empty";
    }
}
