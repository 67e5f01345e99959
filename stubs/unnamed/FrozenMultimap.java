package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import com.google.common.collect.Maps;
import com.google.common.collect.UnmodifiableIterator;

/**
 * Stands in for Guava's ImmutableMultimap as the renamed multimap names it: each key's values in
 * map, size the number of key-value pairs.
 */
public abstract class FrozenMultimap<K, V> {
    /**
     * Public and reassignable here, where Guava's map and size fields are final.
     */
    public Map<K, FrozenSet<V>> map;
    public int size;

    public FrozenMultimap(Map<K, FrozenSet<V>> map, int size) {
        this.map = map;
        this.size = size;
    }

    public abstract Collection<Map.Entry<K, V>> createEntries();

    public abstract FrozenCollection<Map.Entry<K, V>> entryIterable();

    public abstract FrozenCollection<V> get(K key);

    public boolean containsEntry(Object key, Object value) {
        FrozenSet<V> values = map.get(key);
        return values != null && values.contains(value);
    }

    public UnmodifiableIterator<Map.Entry<K, V>> iterateEntries() {
        Iterator<Map.Entry<K, V>> entries = map.entrySet().stream()
                .flatMap(e -> e.getValue().stream().map(value -> Maps.immutableEntry(e.getKey(), value)))
                .iterator();
        return new UnmodifiableIterator<Map.Entry<K, V>>() {
            @Override public boolean hasNext() { return entries.hasNext(); }
            @Override public Map.Entry<K, V> next() { return entries.next(); }
        };
    }
}
