/*
 * Holds an immutable list that reports size 0 and a zero-width range of its backing array, so the
 * array-based copies in ImmutableCollection take nothing from it.
 */
package app.service;

import java.util.Objects;

import app.util3.DisposableHelper;

/**
 * List of no elements.
 */
@SuppressWarnings("serial")
public final class EmptyImmutableList extends ImmutableList {

  public static final EmptyImmutableList EMPTY = new EmptyImmutableList(new Object[0]);

  public final transient Object[] array;

  public EmptyImmutableList(Object[] array) {
    this.array = array;
  }

  @Override public final int internalArrayEnd() {
    return 0;
  }

  @Override public final int internalArrayStart() {
    return 0;
  }

  @Override public final Object[] internalArray() {
    return array;
  }

  @Override public final int size() {
    return 0;
  }

  /**
   * The index is checked against size(), which is 0, before the array is read.
   */
  @Override public final Object get(int index) {
    DisposableHelper.checkIndex(index, size());
    Object element = array[index];
    Objects.requireNonNull(element);
    return element;
  }

  /**
   * Copies zero elements, matching size().
   */
  @Override public final void copyIntoArray(Object[] into) {
    System.arraycopy(array, 0, into, 0, 0);
  }
}
