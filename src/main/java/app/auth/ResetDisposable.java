/*
 * RxJava Cancellable that, when cancel() runs, clears a busy flag on the target chosen by caseId:
 * the session refresh flag, the identity loading flag, or the profile fetching flag.
 */
package app.auth;

import app.identity.repository.IdentityRepository;

import io.reactivex.functions.Cancellable;

import app.profile.ProfileRepository;

public final class ResetDisposable implements Cancellable {
    public final int caseId;
    public final Object target;

    public ResetDisposable(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void cancel() {
        switch (this.caseId) {
            case 0:
                ((SessionManager) this.target).refreshing = false;
                return;
            case 1:
                ((IdentityRepository) this.target).setLoading(false);
                return;
            // Every case number other than 0 and 1 lands here, so the target must then be a
            // ProfileRepository.
            default:
                ((ProfileRepository) this.target).fetching = false;
                return;
        }
    }
}
