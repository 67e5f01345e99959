/*
 * Presents the keys of an ArrayMap as an indexed view, answering each keyAt lookup straight from
 * the map's keys array.
 */
package unnamed;

public class ArrayMapKeyView extends ArrayMap.IndexedView {
    public final ArrayMap map;

    public ArrayMapKeyView(ArrayMap map) {
        map.super(null);
        this.map = map;
    }

    @Override
    public Object keyAt(int location) {
        return this.map.keys[location];
    }
}
