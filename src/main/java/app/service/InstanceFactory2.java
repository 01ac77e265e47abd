package app.service;

import predicates.Predicate2;
import equality.Equivalence;

/**
 * A provider that always supplies the same instance and tests values for equality with it.
 */
public final class InstanceFactory2<T> implements Provider2<T>, Predicate2<T> {
  public final T instance;

  public InstanceFactory2(T instance) {
    this.instance = instance;
  }

  @Override public T get() {
    return instance;
  }

  @Override
  public boolean test(T item) {
    // Tests only against the stored instance; the result depends on Equivalence.equivalent.
    return Equivalence.equivalent(item, instance);
  }
}
