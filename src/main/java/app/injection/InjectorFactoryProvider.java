/*
 * Hands out injector factories keyed by a provider slot. get switches on this provider's own index
 * and returns a new factory whose target index comes from a fixed table, so provider numbering and
 * injector numbering are two separate sequences. Most slots yield an ActivityInjectorFactory,
 * whose create and ActivityInjectorImpl.inject then use the target index; slots 5 and 19 yield an
 * ActivityInjectorFactory2 instead. All factories receive the component reached through
 * appComponent.appComponent.
 */
package app.injection;

import dagger.internal.Provider;

@SuppressWarnings("rawtypes")
public final class InjectorFactoryProvider implements Provider {
    /**
     * Provider slot from 0 to 29; values outside 0 to 28 reach the default case.
     */
    public final int index;

    /**
     * Component whose appComponent field, not this reference itself, is handed to each factory.
     */
    public final AppComponent appComponent;

    public InjectorFactoryProvider(AppComponent appComponent, int index) {
        this.index = index;
        this.appComponent = appComponent;
    }

    // Maps this provider's index to the injector factory index it hands out.
    @Override
    public final Object get() {
        // Each call builds a new factory object rather than returning a cached one. Example:
        // provider slot 10 gives ActivityInjectorFactory with index 2, whose create accepts a
        // BaseScreenActivity and returns ActivityInjectorImpl slot 2; provider slot 16 gives index
        // 0, the AddContactDialogFragment slot.
        switch (index) {
            case 0:
                return new ActivityInjectorFactory(appComponent.appComponent, 8);
            case 1:
                return new ActivityInjectorFactory(appComponent.appComponent, 23);
            case 2:
                return new ActivityInjectorFactory(appComponent.appComponent, 24);
            case 3:
                return new ActivityInjectorFactory(appComponent.appComponent, 20);
            case 4:
                return new ActivityInjectorFactory(appComponent.appComponent, 3);
            case 5:
                // Slot 5 returns ActivityInjectorFactory2 with index 1, a different class from the
                // ActivityInjectorFactory used by the surrounding cases.
                return new ActivityInjectorFactory2(appComponent.appComponent, 1);
            case 6:
                return new ActivityInjectorFactory(appComponent.appComponent, 5);
            case 7:
                return new ActivityInjectorFactory(appComponent.appComponent, 13);
            case 8:
                return new ActivityInjectorFactory(appComponent.appComponent, 16);
            case 9:
                return new ActivityInjectorFactory(appComponent.appComponent, 18);
            case 10:
                return new ActivityInjectorFactory(appComponent.appComponent, 2);
            case 11:
                return new ActivityInjectorFactory(appComponent.appComponent, 10);
            case 12:
                return new ActivityInjectorFactory(appComponent.appComponent, 19);
            case 13:
                return new ActivityInjectorFactory(appComponent.appComponent, 4);
            case 14:
                return new ActivityInjectorFactory(appComponent.appComponent, 14);
            case 15:
                return new ActivityInjectorFactory(appComponent.appComponent, 12);
            case 16:
                return new ActivityInjectorFactory(appComponent.appComponent, 0);
            case 17:
                return new ActivityInjectorFactory(appComponent.appComponent, 29);
            case 18:
                return new ActivityInjectorFactory(appComponent.appComponent, 28);
            case 19:
                return new ActivityInjectorFactory2(appComponent.appComponent, 0);
            case 20:
                return new ActivityInjectorFactory(appComponent.appComponent, 11);
            case 21:
                return new ActivityInjectorFactory(appComponent.appComponent, 9);
            case 22:
                return new ActivityInjectorFactory(appComponent.appComponent, 21);
            case 23:
                return new ActivityInjectorFactory(appComponent.appComponent, 7);
            case 24:
                return new ActivityInjectorFactory(appComponent.appComponent, 26);
            case 25:
                return new ActivityInjectorFactory(appComponent.appComponent, 25);
            case 26:
                return new ActivityInjectorFactory(appComponent.appComponent, 17);
            case 27:
                return new ActivityInjectorFactory(appComponent.appComponent, 15);
            case 28:
                return new ActivityInjectorFactory(appComponent.appComponent, 1);
            // Provider slot 29 and any out-of-range slot map to injector index 22, the
            // NumberDetailsActivity slot.
            default:
                return new ActivityInjectorFactory(appComponent.appComponent, 22);
        }
    }
}
