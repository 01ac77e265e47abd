package app.service;

import java.util.Iterator;

/**
 * Immutable set backed by an element array and a table; this implementation holds no elements.
 */
public final class RegularImmutableSet extends ImmutableSet {

  public static final Object[] EMPTY_ARRAY = new Object[0];
  /**
   * The element array and the table are the same empty array.
   */
  public static final RegularImmutableSet EMPTY = new RegularImmutableSet(EMPTY_ARRAY, EMPTY_ARRAY);
  public final transient Object[] array;
  public final transient Object[] table;


  public RegularImmutableSet(Object[] array, Object[] table) {
    this.array = array;
    this.table = table;
  }

  @Override public final int internalArrayEnd() {
    return 0;
  }

  /**
   * Returns an unmodifiable iterator across the elements in this collection.
   */
  @Override public final ImmutableListIterator createIterator() {
    // The list view is created once and cached; a concurrent race would only store the same shared
    // instance twice.
    ImmutableList list = asList;
    if (list == null) {
      list = EmptyImmutableList.EMPTY;
      asList = list;
    }
    return list.listIterator(0);
  }

  @Override public final Object[] internalArray() {
    return array;
  }

  @Override public final int internalArrayStart() {
    return 0;
  }

  @Override public final void copyIntoArray(Object[] dst) {
    System.arraycopy(array, 0, dst, 0, 0);
  }

  /**
   * Always false, since the set holds no elements.
   */
  @Override public final boolean contains(Object target) {
    if (target != null) {
      int length = table.length;
    }
    return false;
  }

  @Override public final int size() {
    return 0;
  }

  /**
   * Returns an unmodifiable iterator across the elements in this collection.
   */
  @Override public final Iterator iterator() {
    ImmutableList list = asList;
    if (list == null) {
      list = EmptyImmutableList.EMPTY;
      asList = list;
    }
    return list.listIterator(0);
  }

  @Override
  public final void isHashCodeFast() {

  }

  /**
   * Matches the Set hash code for no elements, which is what ImmutableSet.equals compares against.
   */
  @Override public final int hashCode() {
    return 0;
  }
}
