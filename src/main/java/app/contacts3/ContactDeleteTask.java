/*
 * Deletes one device contact as an RxJava Action: run appends contactId to the Contacts content
 * URI and deletes that row through the helper's ContentResolver, with no selection.
 */
package app.contacts3;

import android.content.ContentUris;
import android.provider.ContactsContract;

import io.reactivex.functions.Action;

public final class ContactDeleteTask implements Action {
  public final ContactsQuery helper;
  public final long contactId;

  public ContactDeleteTask(ContactsQuery helper, long contactId) {
    this.helper = helper;
    this.contactId = contactId;
  }

  @Override
  public final void run() {
    helper.getContentResolver().delete(ContentUris.withAppendedId(
        ContactsContract.Contacts.CONTENT_URI, this.contactId), null, null);
  }
}
