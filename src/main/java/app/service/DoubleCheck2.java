package app.service;

/**
 * A {@link Provider2} implementation that memoizes the result of another provider, so the same
 * instance is returned every time.
 */
public final class DoubleCheck2<T> implements Provider2<T> {
  /**
   * Sentinel marking no value yet, so a provider may legitimately return null and still be cached.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider2<T> provider;

  public volatile Object instance;

  /** Returns a {@link DoubleCheck2} wrapping the provided {@link Provider2}. */
  @SuppressWarnings("rawtypes")
  public static <P extends Provider2<T>, T> DoubleCheck2<T> of(P provider) {
    // Wrapping an instance that already memoizes would only add a second lock.
    if (provider instanceof DoubleCheck2) {
      return (DoubleCheck2<T>) provider;
    }
    DoubleCheck2<T> check = new DoubleCheck2<T>();
    check.instance = UNINITIALIZED;
    check.provider = (Provider2<T>) provider;
    return check;
  }

  @SuppressWarnings("unchecked") // cast only happens when result comes from the provider
  @Override public T get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = provider.get();
          Object current = instance;
          // a recursive call may already have stored a value
          if (current != UNINITIALIZED && current != result) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: "
                    + current + " & " + result + ". This is likely due to a circular dependency.");
          }
          instance = result;
          /*
           * Null out the reference to the provider. It is never needed again, so it
           * can be garbage collected.
           */
          provider = null;
        }
      }
    }
    return (T) result;
  }
}
