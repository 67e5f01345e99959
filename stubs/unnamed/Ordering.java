package unnamed;

/** Guava's Ordering under the renamed collections' name. */
public abstract class Ordering<T> extends com.google.common.collect.Ordering<T> {
}
