/*
 * Reads one page of device phone contacts for ContactsPagingSource inside a coroutine. The query
 * uses the phone Data URI, asks the provider to drop duplicate entries and to keep only contacts
 * with a number, and projects the contact id, lookup key and display name. The helper maps the
 * cursor to contacts, and the list is the coroutine's result.
 */
package app.contacts3;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class PhoneContactsQuery extends SuspendLambda implements Function2<Object, Object, Object> {

  public final int limit;

  public final int offset;

  public final ContactsPagingSource source;

  public PhoneContactsQuery(ContactsPagingSource source, int limit, int offset, Continuation completion) {
    super(2, completion);
    this.source = source;
    this.limit = limit;
    this.offset = offset;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    // The scope argument is ignored; only source, limit and offset carry over.
    return new PhoneContactsQuery(this.source, this.limit, this.offset, completion);
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((PhoneContactsQuery) create((CoroutineScope) p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    var suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);
    var contactsQuery = source.getContactsPageQuery();
    ContentResolver contentResolver = contactsQuery.getContentResolver();
    var buildUpon =
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI.buildUpon().appendQueryParameter(
            "remove_duplicate_entries", "1").appendQueryParameter("has_phone_number", "1").build();
    String[] projection = new String[]{"contact_id", "lookup", "display_name"};
    // The paging window travels in the sortOrder argument. For example, limit 20 with offset 40
    // gives "display_name COLLATE NOCASE ASC LIMIT 20 OFFSET 40", which is rows 41 to 60 in
    // case-insensitive name order.
    String limit = "display_name COLLATE NOCASE ASC LIMIT " + this.limit + " OFFSET " + this.offset;
    Cursor cursor = contentResolver.query(buildUpon, projection, null, null, limit);
    // The mapped contacts are copied into a List, which is returned as the result.
    return kotlin.collections.CollectionsKt.toList((Iterable) contactsQuery.mapCursorToContacts(cursor));
  }
}
