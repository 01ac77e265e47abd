package app.contacts3;

import android.content.ContentUris;
import android.provider.ContactsContract;

import app.tasks.Task;

public final class ContactDeleteTask implements Task {
  public final ContactsQuery helper;
  public final long contactId;

  public ContactDeleteTask(ContactsQuery helper, long contactId) {
    this.helper = helper;
    this.contactId = contactId;
  }

  @Override
  public final void run() {
    // Deletes by the contact's own URI with no selection, so only this id is targeted.
    helper.contentResolver.delete(ContentUris.withAppendedId(
        ContactsContract.Contacts.CONTENT_URI, this.contactId), null, null);
  }
}
