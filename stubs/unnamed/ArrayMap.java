package unnamed;

import java.util.AbstractList;

/** Stands in for an array-backed map with index views: keys and size as the key view reads them. */
public class ArrayMap {
    public Object[] keys = new Object[0];
    public int size;

    /** A list view of the map by index: element i is keyAt(i). */
    public abstract class IndexedView extends AbstractList<Object> {
        public IndexedView(Object unused) {
        }

        public abstract Object keyAt(int location);

        @Override
        public Object get(int location) {
            return keyAt(location);
        }

        @Override
        public int size() {
            return size;
        }
    }
}
