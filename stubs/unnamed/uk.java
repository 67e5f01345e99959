package unnamed;

import java.util.Iterator;
import java.util.function.Predicate;

/** FilterIterator under its minified name. */
public class uk<T> extends FilterIterator<T> {
    public uk(Iterator<? extends T> source, Predicate<? super T> predicate) {
        super(source, predicate);
    }
}
