/*
 * Handles injection for four fragment and dialog types, one per id. inject only casts the instance
 * to the type for its id and assigns no members, so an injection amounts to a type check.
 */
package app.injection;

import com.zenretro.registration.newflow.CheckEmailFragment;
import com.zenretro.registration.newflow.CustomerInfoFragment;
import com.zenretro.registration.newflow.GetNumberFragment;

import app.contacts.MediaChooseDialog;

import dagger.android.AndroidInjector;

public final class FragmentInjector implements AndroidInjector {
    public final int id;

    public FragmentInjector(int id) {
        this.id = id;
    }

    @Override
    public void inject(Object instance) {
        // Ids are 0 CheckEmailFragment, 1 MediaChooseDialog, 2 CustomerInfoFragment and any other
        // value GetNumberFragment, for which FragmentInjectorFactory passes 3. An instance of
        // another type throws ClassCastException.
        switch (id) {
            case 0:
                CheckEmailFragment injectedCheckEmailFragment = (CheckEmailFragment) instance;
                break;
            case 2:
                CustomerInfoFragment injectedCustomerInfoFragment = (CustomerInfoFragment) instance;
                break;
            case 1:
                MediaChooseDialog injectedMediaChooseDialog = (MediaChooseDialog) instance;
                break;
            default:
                GetNumberFragment injectedGetNumberFragment = (GetNumberFragment) instance;
                break;
        }
    }
}
