package app.service;

import java.util.Iterator;

/**
 * An iterator that does not support {@link #remove}.
 */
public abstract class UnmodifiableIterator implements Iterator {

  /**
   * Guaranteed to throw an exception and leave the underlying data unmodified.
   */
  @Override public final void remove() {
    // Blocks removal so the backing data stays as it was.
    throw new UnsupportedOperationException();
  }
}
