package unnamed;

import java.util.function.Consumer;

/** Lightweight-Stream-API's Consumer under another name: apply(value) is accept(value). */
public interface Converter<T> extends Consumer<T> {

    void apply(T value);

    @Override
    default void accept(T value) {
        apply(value);
    }
}
