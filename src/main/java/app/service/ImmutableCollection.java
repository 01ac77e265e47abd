package app.service;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;

/**
 * An immutable collection of elements.
 */
public abstract class ImmutableCollection extends AbstractCollection implements Serializable {

  public static final Object[] EMPTY_ARRAY = new Object[0];

  public Object[] internalArray() {
    // Subclasses that expose a backing array override these three; the defaults throw a
    // NullPointerException.
    throw null;
  }

  public int internalArrayStart() {
    throw null;
  }

  public int internalArrayEnd() {
    throw null;
  }

  @Override public final Object[] toArray() {
    return toArray(EMPTY_ARRAY);
  }

  /**
   * Follows the Collection contract: a large enough array is filled in place and gets a null after
   * the last element, otherwise a new array of the same runtime type is returned.
   */
  @Override public final Object[] toArray(Object[] other) {
    other.getClass(); // throws if null
    int size = size();
    int otherLength = other.length;
    Object[] internalArray;
    // Example: size 3 and an empty String[] give a new String[3], copied straight from the backing
    // range when there is one.
    if (otherLength < size) {
      internalArray = internalArray();
      if (internalArray != null) {
        int start = internalArrayStart();
        int end = internalArrayEnd();
        Class<? extends Object[]> arrayClass = other.getClass();
        return Arrays.copyOfRange(internalArray, start, end, arrayClass);
      } else if (otherLength != 0) {
        // A zero-length copy keeps the component type, so the copy to size below starts empty.
        other = Arrays.copyOf(other, 0);
      }
      other = Arrays.copyOf(other, size);
    }
    // With a larger array, for example length 5 and size 3, slot 3 is set to null to mark the end.
    if (otherLength > size) {
      other[size] = null;
    }
    copyIntoArray(other);
    return other;
  }

  public void copyIntoArray(Object[] dst) {
    throw null;
  }

  /**
   * Returns an unmodifiable iterator across the elements in this collection.
   */
  @Override public Iterator iterator() {
    return createIterator();
  }


  public abstract ImmutableListIterator createIterator();

  @Override public final Spliterator spliterator() {
    return Spliterators.spliterator(this, Spliterator.IMMUTABLE | Spliterator.NONNULL
        | Spliterator.ORDERED);
  }

  /**
   * Guaranteed to throw an exception and leave the collection unmodified.
   */
  @Override public final boolean add(Object e) {
    throw new UnsupportedOperationException();
  }

  /**
   * Guaranteed to throw an exception and leave the collection unmodified.
   */
  @Override public final boolean remove(Object object) {
    throw new UnsupportedOperationException();
  }

  /**
   * Guaranteed to throw an exception and leave the collection unmodified.
   */
  @Override public final boolean addAll(Collection newElements) {
    throw new UnsupportedOperationException();
  }

  /**
   * Guaranteed to throw an exception and leave the collection unmodified.
   */
  @Override public final boolean removeAll(Collection oldElements) {
    throw new UnsupportedOperationException();
  }

  /**
   * Guaranteed to throw an exception and leave the collection unmodified.
   */
  @Override public final boolean retainAll(Collection elementsToKeep) {
    throw new UnsupportedOperationException();
  }

  /**
   * Guaranteed to throw an exception and leave the collection unmodified.
   */
  @Override
  public final void clear() {
    throw new UnsupportedOperationException();
  }
}
