package unnamed;

/** Guava's SetMultimap as the renamed multimap names it; no member of it is called. */
public interface SetValuedMultimap<K, V> {
}
