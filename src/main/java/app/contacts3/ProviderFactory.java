package app.contacts3;

import androidx.paging.PagingSource;
import app.contact.Contact;
import kotlin.jvm.functions.Function0;

public final class ProviderFactory implements Function0<PagingSource<Integer, Contact>> {

    public final int id;

    public final ContactsRepository container;

    /** The search phrase that the company contacts source (id 0) sends to the server. */
    public final String search;

    public ProviderFactory(ContactsRepository container, int i) {
        this(container, i, "");
    }

    public ProviderFactory(ContactsRepository container, int i, String search) {
        this.id = i;
        this.container = container;
        this.search = search;
    }

    @Override
    public PagingSource<Integer, Contact> invoke() {
        // The id selects which paging source is created.
        switch (this.id) {
            // Id 0 builds the company contacts source; every other id falls back to phone
            // contacts.
            case 0:
                return new CompanyContactsPagingSource(container.getRingFourApi(),
                        container.getTokenManager(), container.getApplication(), search);
            default:
                return new ContactsPagingSource(container.getContactsPageQuery());
        }
    }
}
