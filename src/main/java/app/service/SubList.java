/*
 * Presents a window of a parent ImmutableList, offset elements in and length elements long, by
 * shifting every index onto the parent instead of copying.
 */
package app.service;

import app.util3.DisposableHelper;

@SuppressWarnings("serial")
public final class SubList extends ImmutableList {

  public final ImmutableList parent;
  public final transient int offset;
  public final transient int length;

  public SubList(ImmutableList parent, int offset, int length) {
    this.parent = parent;
    this.offset = offset;
    this.length = length;
  }

  @Override public final int internalArrayEnd() {
    // Adds this window's offset and length to the parent's own start, so a view of a view still
    // maps to the right slice of the shared array.
    return parent.internalArrayStart() + offset + length;
  }

  @Override public final int internalArrayStart() {
    return parent.internalArrayStart() + offset;
  }

  @Override public final Object[] internalArray() {
    return parent.internalArray();
  }

  @Override public final Object get(int index) {
    DisposableHelper.checkIndex(index, length);
    return parent.get(index + offset);
  }

  @Override public final ImmutableList subList(int fromIndex, int toIndex) {
    DisposableHelper.checkPositionIndexes(fromIndex, toIndex, length);
    // Rebases onto the parent rather than wrapping this view: with offset 2, subList(1, 3) becomes
    // parent.subList(3, 5).
    int offset = this.offset;
    return parent.subList(fromIndex + offset, toIndex + offset);
  }

  @Override public final int size() {
    return length;
  }
}
