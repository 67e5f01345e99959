/*
 * Provides an immutable set-valued multimap over per-key frozen sets. The entry view is built on
 * first request and cached in a transient field, so it is rebuilt rather than serialized. Lookups
 * for absent keys return a shared empty set.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import com.google.common.collect.UnmodifiableIterator;

public class FrozenSetMultimap<K, V> extends FrozenMultimap<K, V> implements SetValuedMultimap<K, V> {
  public static final long serialVersionUID = 0L;
  
  public transient FrozenSet<Map.Entry<K, V>> entries;
  
  public transient FrozenSet<V> emptySet;
  
  public transient FrozenSetMultimap<V, K> inverse;
  
  /**
   * Passes null and 0 to the superclass; the per-key data comes from the superclass.
   */
  protected FrozenSetMultimap() {
    super(null, 0);
  }
  
  @Override
  public Collection createEntries() {
    FrozenSet<Map.Entry<K, V>> result = this.entries;
    return (result == null) ? (this.entries = new Entries<K, V>(this)) : result;
  }
  
  @Override
  public FrozenCollection entryIterable() {
    FrozenSet<Map.Entry<K, V>> result = this.entries;
    return (result == null) ? (this.entries = new Entries<K, V>(this)) : result;
  }
  
  /**
   * A live view over a multimap that stores no entries of its own. contains takes only Map.Entry
   * objects and checks key and value together through containsEntry. Size and iteration are read
   * from the multimap each time.
   */
  public static final class Entries<K, V> extends FrozenSet<Map.Entry<K, V>> {
    public final transient FrozenSetMultimap<K, V> multimap;
    
    public Entries(FrozenSetMultimap<K, V> multimap) {
      this.multimap = multimap;
    }
    
    @Override
    public boolean contains(Object o) {
      if (o instanceof Map.Entry) {
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>)o;
        return this.multimap.containsEntry(entry.getKey(), entry.getValue());
      } 
      return false;
    }
    
    @Override
    public int size() {
      return this.multimap.size;
    }
    
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
      return entryIterator();
    }
    
    @Override
    public boolean isPartialView() {
      return false;
    }
    
    @Override
    public UnmodifiableIterator<Map.Entry<K, V>> entryIterator() {
      return this.multimap.iterateEntries();
    }
  }
  
  @Override
  public FrozenSet<V> get(K key) {
    FrozenSet set = map.get(key);
    FrozenSet<V> emptySet = this.emptySet;
    // A key without values falls back to the empty set
    if (set == null) {
      if (emptySet == null)
        throw new NullPointerException("Both parameters are null");
      set = emptySet;
    }
    return set;
  }
}
