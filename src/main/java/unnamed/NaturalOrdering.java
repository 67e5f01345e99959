/*
 * Guava ordering that compares values by their own compareTo. It is kept as a single shared
 * instance whose reverse is the matching reverse singleton.
 */
package unnamed;

import java.io.Serializable;

import com.google.common.collect.Ordering;

public final class NaturalOrdering extends Ordering implements Serializable {
  public static final NaturalOrdering INSTANCE = new NaturalOrdering();

  /**
   * Transient, so these cached orderings are dropped on serialization and stay null afterwards.
   */
  public transient Ordering<Comparable> nullsFirst;

  public transient Ordering<Comparable> nullsLast;

  @SuppressWarnings("unchecked")
  @Override
  public int compare(Object leftObject, Object rightObject) {
    Comparable left = (Comparable) leftObject;
    Comparable right = (Comparable) rightObject;
    // Throwing null raises a NullPointerException, so a null on either side fails instead of being
    // ordered.
    if (left == null) {
      throw null;
    }

    if (right == null) {
      throw null;
    }
    return left.compareTo(right);
  }

  @Override
  public Ordering reverse() {
    // Returns the shared reverse singleton rather than building a new wrapper.
    return ReverseNaturalOrdering.INSTANCE;
  }

  @Override
  public String toString() {
    return "Ordering.natural()";
  }

  public static final long serialVersionUID = 0L;
}
