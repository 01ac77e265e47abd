/*
 * Builds a FragmentInjector for one of four types after checking the instance, passing its own id
 * through so that factory and injector expect the same type; any id outside 0 to 2 is treated as
 * 3.
 */
package app.injection;

import com.zenretro.registration.newflow.CheckEmailFragment;
import com.zenretro.registration.newflow.CustomerInfoFragment;
import com.zenretro.registration.newflow.GetNumberFragment;

import app.contacts.MediaChooseDialog;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

public final class FragmentInjectorFactory implements AndroidInjector.Factory {
    public final int id;

    public FragmentInjectorFactory(int id) {
        this.id = id;
    }

    @Override
    public AndroidInjector create(Object instance) {
        // Each case casts before the null check, so a wrong type fails with ClassCastException and
        // a null fails with NullPointerException before any injector is made.
        switch (id) {
            case 0:
                Preconditions.checkNotNull((CheckEmailFragment) instance);
                return new FragmentInjector(0);
            case 2:
                Preconditions.checkNotNull((CustomerInfoFragment) instance);
                return new FragmentInjector(2);
            case 1:
                Preconditions.checkNotNull((MediaChooseDialog) instance);
                return new FragmentInjector(1);
            default:
                Preconditions.checkNotNull((GetNumberFragment) instance);
                return new FragmentInjector(3);
        }
    }
}
