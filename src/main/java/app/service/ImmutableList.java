/*
 * Builds the read-only List behaviour for its subclasses from just size() and get(int). Searching,
 * equality, hashing and copying all go through those two calls, while every mutator throws
 * UnsupportedOperationException. Iterators come from listIterator, which hands out the shared
 * EMPTY_ITERATOR for an empty list and a new ImmutableListIterator otherwise.
 */
package app.service;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

import app.util3.DisposableHelper;

/**
 * An immutable list of elements.
 */
public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {

  /**
   * A single iterator is shared by every empty list; with no elements it never moves. It has an
   * empty list of its own, as EmptyImmutableList.EMPTY is still null here when that class is
   * initialized first.
   */
  public static final ImmutableListIterator EMPTY_ITERATOR = new ImmutableListIterator(
      new EmptyImmutableList(new Object[0]), 0);

  @Override public final boolean contains(Object object) {
    return indexOf(object) >= 0;
  }

  @Override public final ListIterator listIterator() {
    return listIterator(0);
  }

  @Override public final ImmutableListIterator listIterator(int index) {
    int size = this.size();
    // Position indexes may equal size, the slot after the last element; for size 3, the values 0
    // to 3 are allowed.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(DisposableHelper.badPositionIndex(index, size, "index"));
    }
    return isEmpty() ? EMPTY_ITERATOR : new ImmutableListIterator(this, index);
  }

  @Override public final Iterator iterator() {
    return listIterator(0);
  }

  @Override public final ImmutableListIterator createIterator() {
    return listIterator(0);
  }

  @Override public final void add(int index, Object element) {
    throw new UnsupportedOperationException();
  }

  @Override public final boolean addAll(int index, Collection newElements) {
    throw new UnsupportedOperationException();
  }

  @Override public final Object set(int index, Object element) {
    throw new UnsupportedOperationException();
  }

  @Override public final Object remove(int index) {
    throw new UnsupportedOperationException();
  }

  @Override public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof List)) {
      return false;
    }
    List that = (List) obj;
    int size = size();
    if (size != that.size()) {
      return false;
    }
    // Random-access lists are compared pairwise by index. Other lists are walked with two
    // iterators, and the other list must run out exactly when this one does.
    if (that instanceof RandomAccess) {
      for (int i = 0; i < size; ++i) {
        if (!Objects.equals(get(i), that.get(i))) {
          return false;
        }
      }
      return true;
    }
    Iterator middle = iterator();
    Iterator other = that.iterator();
    while (middle.hasNext()) {
      if (!other.hasNext()) {
        return false;
      }
      if (!Objects.equals(middle.next(), other.next())) {
        return false;
      }
    }
    return !other.hasNext();
  }

  @Override public final int hashCode() {
    int size = this.size();
    // Starts at 1 and folds in 31 per element, the List.hashCode rule: for element hashes 2 and 5
    // the result is 31 * (31 * 1 + 2) + 5 = 1028.
    int i = 1;
    for (int c = 0; c < size; ++c) {
      Object m = this.get(c);
      i = 31 * i + m.hashCode();
    }
    return i;
  }

  @Override public final int indexOf(Object object) {
    // A null is never reported as found, so indexOf returns -1 for it and contains returns false.
    if (object == null) {
      return -1;
    }
    int size = this.size();
    for (int index = 0; index < size; ++index) {
      if (object.equals(this.get(index))) {
        return index;
      }
    }
    return -1;
  }

  @Override public final int lastIndexOf(Object object) {
    if (object == null) {
      return -1;
    }
    // Scans from the last index down to 0, so the highest matching index is returned.
    int index = size() - 1;
    while (0 <= index) {
      if (object.equals(get(index))) {
        return index;
      }
      index -= 1;
    }
    return -1;
  }

  @Override public ImmutableList subList(int fromIndex, int toIndex) {
    DisposableHelper.checkPositionIndexes(fromIndex, toIndex, size());
    int length = toIndex - fromIndex;
    // A range covering the whole list returns this list itself, and an empty range returns the
    // shared EMPTY list. Otherwise a SubList view is made; for example, subList(1, 3) on five
    // elements gives offset 1 and length 2.
    if (length == size()) {
      return this;
    }
    return (length == 0) ? EmptyImmutableList.EMPTY
        : new SubList(this, fromIndex, length);
  }

  /**
   * Fills dst from index 0 using get(i), so dst must hold at least size() slots.
   */
  @Override public void copyIntoArray(Object[] dst) {
    int size = size();
    for (int i = 0; i < size; ++i) {
      dst[i] = get(i);
    }
  }
}
