/*
 * Creates the injector for one of two screens: the id fixed at construction decides which type the
 * instance must be and which ActivityInjector branch it gets.
 */
package app.injection;

import com.zenretro.chat.videochat.VideoChatActivity;
import com.zenretro.registration.newflow.VerifyPhoneFragment;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

public final class ActivityInjectorFactory2 implements AndroidInjector.Factory {

    public final AppComponent component;
    public final int id;

    public ActivityInjectorFactory2(AppComponent applicationComponent, int id) {
        this.id = id;
        this.component = applicationComponent;
    }

    @Override
    public AndroidInjector create(Object instance) {
        switch (id) {
            case 0:
                // A null instance passes the cast but fails checkNotNull with a
                // NullPointerException; a wrong type fails at the cast first.
                Preconditions.checkNotNull((VerifyPhoneFragment) instance);
                return new ActivityInjector(component, 0);
            default:
                Preconditions.checkNotNull((VideoChatActivity) instance);
                // Every id other than 0 maps to injector id 1, which ActivityInjector treats as
                // its video-chat branch.
                return new ActivityInjector(component, 1);
        }
    }
}
