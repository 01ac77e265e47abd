/*
 * Performs member injection for two screens, chosen by the id given at construction. The
 * phone-verification fragment receives a phone number utility. The video chat activity receives an
 * enterprise manager and a view-model factory built from the component's API, session and
 * preferences providers. ActivityInjectorFactory2 creates these injectors with id 0 or 1.
 */
package app.injection;

import android.content.SharedPreferences;

import com.zenretro.api.RingFourApi;
import com.zenretro.chat.videochat.VideoChatActivity;
import com.zenretro.registration.newflow.VerifyPhoneFragment;

import app.auth.SessionManager;
import enterprise.EnterpriseManager;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import app.videochat.VideoChatViewModelFactory;

import dagger.android.AndroidInjector;

public final class ActivityInjector implements AndroidInjector {

    public final AppComponent component;
    public final int id;

    public ActivityInjector(AppComponent applicationComponent, int id) {
        this.id = id;
        this.component = applicationComponent;
    }

    @Override
    public void inject(Object instance) {
        // Any id other than 0 takes the video-chat branch, so the instance must match the id or
        // the cast throws ClassCastException before anything is assigned.
        switch (id) {
            case 0:
                VerifyPhoneFragment injectedVerifyPhoneFragment = (VerifyPhoneFragment) instance;
                injectedVerifyPhoneFragment.phoneNumberUtil = (PhoneNumberUtil) component.phoneNumberUtil.get();
                break;
            default:
                VideoChatActivity injectedVideoChatActivity = (VideoChatActivity) instance;
                injectedVideoChatActivity.enterpriseManager = (EnterpriseManager) component.enterpriseManager.get();
                // A new VideoChatViewModelFactory is built on every inject call, while the three
                // values passed to it come from the component's DoubleCheck providers and so are
                // shared instances.
                injectedVideoChatActivity.viewModelFactory =
                        new VideoChatViewModelFactory(
                                (RingFourApi) component.ringFourApi.get(),
                                (SessionManager) component.sessionManager.get(),
                                (SharedPreferences) component.sharedPreferences.get());
                break;
        }
    }

}
