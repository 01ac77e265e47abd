/*
 * Walks an ImmutableList in both directions with a single cursor that sits between elements. next
 * reads at the cursor and then advances, while previous steps back and then reads.
 */
package app.service;

import java.util.NoSuchElementException;

import app.util3.DisposableHelper;

/**
 * List iterator based on an immutable snapshot of a list.
 */
public final class ImmutableListIterator extends UnmodifiableListIterator {

  public final ImmutableList list;
  /**
   * Fixed at construction; hasNext compares the cursor against this value, not against a fresh
   * list.size().
   */
  public final int size;
  /**
   * Cursor ranges from 0 to size. For size 2 with the cursor at 1, nextIndex is 1 and
   * previousIndex is 0.
   */
  public int index;

  public ImmutableListIterator(ImmutableList list, int index) {
    int size = list.size();
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(DisposableHelper.badPositionIndex(index, size, "index"));
    }
    this.size = size;
    this.index = index;
    this.list = list;
  }

  public final Object elementAt(int index) {
    return list.get(index);
  }

  @Override public final boolean hasNext() {
    return (index < size);
  }

  @Override public final Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return elementAt(index++);
  }

  @Override public final int nextIndex() {
    return index;
  }

  @Override public final boolean hasPrevious() {
    return (index > 0);
  }

  @Override public final Object previous() {
    if (!hasPrevious()) {
      throw new NoSuchElementException();
    }
    return elementAt(--index);
  }

  @Override public final int previousIndex() {
    // Returns -1 when the cursor is at the start of the list.
    return index - 1;
  }
}
