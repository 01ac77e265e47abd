/*
 * Returns a new FragmentInjectorFactory on each get, remapping its own id: 0 to 1, 1 to 3, 2 to 2,
 * and any other id to 0. Each result checks the fragment class this provider is registered for in
 * the component.
 */
package app.injection;

import dagger.internal.Provider;

public final class InjectorFactoryProvider2 implements Provider {
    public final int id;

    public InjectorFactoryProvider2(AppComponent applicationComponent, int id) {
        this.id = id;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0:
                return new FragmentInjectorFactory(1);
            case 1:
                return new FragmentInjectorFactory(3);
            case 2:
                return new FragmentInjectorFactory(2);
            default:
                return new FragmentInjectorFactory(0);
        }
    }
}
