package unnamed;

import org.eclipse.jetty.util.LazyList;

/** Jetty's LazyList under the renamed name: a list kept as null, one item or a List; hands on to Jetty. */
public final class ExceptionList {
    private ExceptionList() {
    }

    public static Object add(Object list, Object item) {
        return LazyList.add(list, item);
    }

    public static int size(Object list) {
        return LazyList.size(list);
    }

    public static Object get(Object list, int index) {
        return LazyList.get(list, index);
    }

    /** The items as a List (Jetty's getList). */
    public static Object describe(Object list, boolean nullForEmpty) {
        return LazyList.getList(list, nullForEmpty);
    }
}
