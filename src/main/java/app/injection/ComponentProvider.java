/*
 * Produces, on each get, a new ActivityInjectorFactory bound to the same component: id 0 gives
 * index 6 and any other id gives index 27.
 */
package app.injection;

import dagger.internal.Provider;

public final class ComponentProvider implements Provider {
    public final AppComponent component;
    public final int id;

    public ComponentProvider(AppComponent applicationComponent, int id) {
        this.id = id;
        component = applicationComponent;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0:
                return new ActivityInjectorFactory(component.self, 6);
            default:
                return new ActivityInjectorFactory(component.self, 27);
        }
    }
}
