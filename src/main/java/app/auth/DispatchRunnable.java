/*
 * Bundles several small reset actions behind one run(): the constructor pairs a target with a case
 * number, and run() casts the target to the type that case expects and clears loading flags,
 * stored data or session state on it. The single run() method serves both Runnable and RxJava's
 * Action, so one instance fits either API. A target of the wrong type for its case makes run()
 * throw ClassCastException.
 */
package app.auth;

import app.account.AccountViewModel;

import app.contactdetails.ContactDetailsViewModel;

import app.identity.repository.IdentityRepository;

import app.identity2.PhoneNumberViewModel;

import app.messages.MessageRepository;

import state.LoadingCommand;

import io.reactivex.functions.Action;

public final class DispatchRunnable implements Action, Runnable {
    public final int caseId;
    public final Object target;

    public DispatchRunnable(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any number other than 0 to 4, negative ones included, reaches the default
        // ContactDetailsViewModel branch.
        switch (this.caseId) {
            case 0:
                ((SessionManager) this.target).refreshing = false;
                return;
            case 1:
                IdentityRepository identityRepository = (IdentityRepository) this.target;
                identityRepository.setLoading(false);
                identityRepository.setLoaded(false);
                return;
            case 2:
                AccountViewModel accountViewModel = (AccountViewModel) this.target;
                // Logout runs before the LoadingCommand is posted, so observers of eventBus get
                // the command only after logout() has returned.
                accountViewModel.logout();
                accountViewModel.eventBus.postValue(new LoadingCommand(0));
                return;
            case 3:
                ((PhoneNumberViewModel) this.target).getIdentitiesRepo().clearIdentities();
                return;
            case 4:
                ((MessageRepository) this.target).getDatabase().clearAllTables();
                return;
            default:
                ((ContactDetailsViewModel) this.target).getEvents().postValue(new LoadingCommand(0));
                return;
        }
    }
}
