package app.di;

import dagger.internal.Factory;

/**
 * A factory whose get() builds an app.contacts3.ContactsQuery (identity.IdentityFactory with id 2).
 */
public interface ContactsQueryFactory extends Factory {
}
