package unnamed;

/** Optional under another name. */
public final class OptionalValue<T> extends Optional<T> {

    @SuppressWarnings("rawtypes")
    public static final OptionalValue EMPTY = new OptionalValue<>(null);

    public OptionalValue(T value) {
        super(value);
    }

    /**
     * Inherited of, empty and map return plain Optional.
     */
    @SuppressWarnings("unchecked")
    public static <T> OptionalValue<T> ofNullable(T value) {
        return value == null ? (OptionalValue<T>) EMPTY : new OptionalValue<>(value);
    }
}
