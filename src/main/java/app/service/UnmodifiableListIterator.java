package app.service;

import java.util.ListIterator;

/**
 * A list iterator that does not support {@link #remove}, {@link #add}, {@link #set}.
 */
public abstract class UnmodifiableListIterator extends UnmodifiableIterator implements ListIterator {

  /** Guaranteed to throw an exception and leave the underlying data unmodified. */
  @Override
  public final void add(Object e) {
    // Add and set fail the same way; remove is inherited from UnmodifiableIterator.
    throw new UnsupportedOperationException();
  }
  /** Guaranteed to throw an exception and leave the underlying data unmodified. */
  @Override
  public final void set(Object e) {
    throw new UnsupportedOperationException();
  }
}
