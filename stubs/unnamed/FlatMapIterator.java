package unnamed;

import java.util.Iterator;
import java.util.function.Function;

/** FlatMappingIterator under another name. */
public class FlatMapIterator<T, R> extends FlatMappingIterator<T, R> {

    public FlatMapIterator(Iterator<? extends T> source,
                           Function<? super T, ? extends ElementStream<? extends R>> mapper) {
        super(source, mapper);
    }
}
