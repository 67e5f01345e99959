package unnamed;

/** Optional under its minified name: f is ofNullable, the static b is EMPTY, h() is stream(). */
public final class yj<T> extends Optional<T> {

    @SuppressWarnings("rawtypes")
    public static final yj b = new yj<>(null);

    public yj(T value) {
        super(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> yj<T> f(T value) {
        return value == null ? (yj<T>) b : new yj<>(value);
    }

    /** The value as a stream of one element, or an empty one. */
    public ak<T> h() {
        return new ak<>(value == null ? java.util.Collections.<T>emptyIterator()
                : java.util.Collections.singletonList(value).iterator());
    }
}
