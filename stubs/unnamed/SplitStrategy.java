package unnamed;

/** Guava's Splitter.Strategy under the renamed name; no member of it is called. */
public interface SplitStrategy {
}
