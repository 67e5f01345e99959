package unnamed;

import java.util.Iterator;
import java.util.function.Function;

/** MapIterator under another name. */
public class MappingIterator<T, R> extends MapIterator<T, R> {

    public MappingIterator(Iterator<? extends T> source, Function<? super T, ? extends R> mapper) {
        super(source, mapper);
    }
}
