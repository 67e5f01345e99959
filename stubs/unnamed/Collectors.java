package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Stand-in for Lightweight-Stream-API's Collectors: toList() as a CollectorImpl whose supplier,
 * accumulator and finisher the files read as fields.
 */
public final class Collectors {

    private Collectors() {
    }

    public static <T> CollectorImpl<T, List<T>, List<T>> toList() {
        return new CollectorImpl<>(ArrayList::new, List::add, null);
    }

    public static final class CollectorImpl<T, A, R> {
        public final Supplier<A> supplier;
        public final BiConsumer<A, T> accumulator;
        public final Function<A, R> finisher;

        public CollectorImpl(Supplier<A> supplier, BiConsumer<A, T> accumulator, Function<A, R> finisher) {
            this.supplier = supplier;
            this.accumulator = accumulator;
            this.finisher = finisher;
        }
    }
}
