package app.service;

import java.util.Iterator;
import java.util.Set;

/**
 * An immutable set of elements.
 */
public abstract class ImmutableSet extends ImmutableCollection implements Set {

  public static final int NO_FLAGS = 0;

  public transient ImmutableList asList;

  @Override public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    // Another immutable set with a different hash code is reported unequal, so only sets
    // with matching hash codes reach the element comparison.
    if (object instanceof ImmutableSet) {
      ((ImmutableSet) object).isHashCodeFast();
      if (object.hashCode() != hashCode()) {
        return false;
      }
    }
    boolean result;
    if (object == this) {
      return true;
    }
    if (!(object instanceof Set)) {
      return false;
    }
    Set set = (Set) object;
    try {
      // Sets that reject a probe element by throwing NullPointerException or ClassCastException
      // are treated as unequal.
      result = size() == set.size() && containsAll(set);
    } catch (NullPointerException | ClassCastException ignore) {
      return false;
    }
    return result;
  }

  public void isHashCodeFast() {
    throw null;
  }

  /**
   * Uses the Set formula, the sum of element hash codes, with null counted as 0.
   */
  @Override public int hashCode() {
    int sum = 0;
    Iterator it = iterator();
    while (it.hasNext()) {
      Object e = it.next();
      sum += (e != null ? e.hashCode() : 0);
    }
    return sum;
  }

  /**
   * Returns an unmodifiable iterator across the elements in this collection.
   */
  @Override public Iterator iterator() {
    return createIterator();
  }
}
