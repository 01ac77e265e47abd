/*
 * A Dagger factory whose get builds a new MessageRepository on every call. It takes one value from
 * each provider and casts it to the constructor parameter at the same position. The fields are
 * untyped, so a provider bound to the wrong slot fails only inside get, with a ClassCastException.
 */
package messages;

import android.app.Application;
import android.content.SharedPreferences;

import app.auth.SessionManager;
import app.contacts3.ContactsQuery;
import app.identity.repository.IdentityRepository;
import app.messages.MessageRepository;
import app.profile.ProfileRepository;
import com.zenretro.api.RingFourApi;
import com.zenretro.database.CallLogDatabase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import enterprise.CompanyContactResolver;
import enterprise.EnterpriseManager;
import util.RelativeDateUtils;

/**
 * Builds the message repository from its eleven dependencies, in the order the graph hands them.
 */
public final class SelectedMediaState implements Factory {
    /**
     * Kept in the order of MessageRepository's constructor parameters, which get follows when it
     * reads them.
     */
    private final Provider database;
    private final Provider api;
    private final Provider session;
    private final Provider dates;
    private final Provider identities;
    private final Provider profile;
    private final Provider preferences;
    private final Provider application;
    private final Factory contactsQuery;
    private final Provider enterprise;
    private final Provider companyContacts;

    /**
     * application and contactsQuery come in as Factory and the rest as plain providers; all are
     * stored unchanged.
     */
    public SelectedMediaState(Provider database, Provider api, Provider session, Provider dates, Provider identities,
            Provider profile, Provider preferences, Factory application, Factory contactsQuery, Provider enterprise,
            Provider companyContacts) {
        this.database = database;
        this.api = api;
        this.session = session;
        this.dates = dates;
        this.identities = identities;
        this.profile = profile;
        this.preferences = preferences;
        this.application = application;
        this.contactsQuery = contactsQuery;
        this.enterprise = enterprise;
        this.companyContacts = companyContacts;
    }

    @Override
    public Object get() {
        // Each call pulls values afresh, so whether dependencies are shared is decided by the
        // providers, not by this factory.
        return new MessageRepository((CallLogDatabase) database.get(), (RingFourApi) api.get(), (SessionManager) session.get(),
                (RelativeDateUtils) dates.get(), (IdentityRepository) identities.get(), (ProfileRepository) profile.get(),
                (SharedPreferences) preferences.get(), (Application) application.get(), (ContactsQuery) contactsQuery.get(),
                (EnterpriseManager) enterprise.get(), (CompanyContactResolver) companyContacts.get());
    }
}
