/*
 * Stack limited to CaretState entries. push routes through pushEntry, and the lookup and removal
 * methods reject non-CaretState arguments before they reach Stack.
 */
package app.stack;

import app.caret.CaretState;

import java.util.Stack;

public final class EntryStack extends Stack {
  /**
   * A non-CaretState element makes the cast throw ClassCastException.
   */
  @Override public final Object push(Object element) {
    return pushEntry((CaretState) element);
  }

  // Pushing null clears the whole stack instead.
  public final CaretState pushEntry(CaretState obj) {
    if (obj != null) {
      return (CaretState) super.push(obj);
    }
    removeAllElements();
    return null;
  }

  @Override public final boolean contains(Object o) {
    if (o != null) {
      // Null passes through to Stack unchanged; only non-null arguments of another type return
      // early.
      if (!(o instanceof CaretState)) {
        return false;
      }
    }

    return super.contains(o);
  }

  @Override public final int indexOf(Object o) {
    if (o != null) {
      if (!(o instanceof CaretState)) {
        return -1;
      }
    }

    return super.indexOf(o);
  }

  @Override public final int lastIndexOf(Object o) {
    if (o != null) {
      if (!(o instanceof CaretState)) {
        return -1;
      }
    }

    return super.lastIndexOf(o);
  }

  @Override public final boolean remove(Object o) {
    if (o != null) {
      if (!(o instanceof CaretState)) {
        return false;
      }
    }

    return super.remove(o);
  }
}
