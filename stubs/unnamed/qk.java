package unnamed;

import java.util.Iterator;
import java.util.function.Function;

/** FlatMappingIterator under its minified name. */
public class qk<T, R> extends FlatMappingIterator<T, R> {
    public qk(Iterator<? extends T> source, Function<? super T, ? extends ElementStream<? extends R>> mapper) {
        super(source, mapper);
    }
}
