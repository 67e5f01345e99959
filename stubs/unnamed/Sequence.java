package unnamed;

import java.util.Iterator;

/** ElementStream under another name. */
public class Sequence<T> extends ElementStream<T> {

    public Sequence(Iterator<? extends T> iterator) {
        super(iterator);
    }

    public static <T> Sequence<T> of(Iterable<? extends T> iterable) {
        return new Sequence<>(iterable.iterator());
    }
}
