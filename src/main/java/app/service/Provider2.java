package app.service;

/**
 * Supplies a value.
 */
public interface Provider2<T> {
  /**
   * Providers may be wrapped by DoubleCheck2 to be called at most once.
   */
  T get();
}
