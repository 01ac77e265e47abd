package app.service;

import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * A provider that always supplies the same instance and tests values for equality with it.
 */
public final class InstanceFactory2<T> implements Provider2<T>, Predicate<T> {
  public final T instance;

  public InstanceFactory2(T instance) {
    this.instance = instance;
  }

  @Override public T get() {
    return instance;
  }

  @Override
  public boolean test(T item) {
    // Tests only against the stored instance; the result depends on ObjectHelper.equals.
    return ObjectHelper.equals(item, instance);
  }
}
