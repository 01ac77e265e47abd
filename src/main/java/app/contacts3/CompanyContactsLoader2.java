/*
 * Fetches one page of company contacts for CompanyContactsPagingSource inside a coroutine. create
 * and invoke build a fresh copy bound to the same cache and page, and invokeSuspend then does a
 * blocking lookup that is authorized with a valid token. Any exception thrown along the way
 * becomes an empty CompanyContacts, so the caller gets either the fetched object or an empty one.
 */
package app.contacts3;

import com.zenretro.api.data.CompanyContacts;

import app.result.ResultUtils;

import kotlin.Result;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import re.t;

import registration.support.CallbackAdapter;

import app.equivalence.Equivalence;

import app.observable.ObservableLookup;

/**
 * Coroutine implementation for loading Company Contacts.
 * @see CompanyContactsPagingSource
 */
public final class CompanyContactsLoader2 extends SuspendLambda implements Function2 {

  public final int page;
  public Object scope;
  public final CompanyContactsPagingSource cache;

  public CompanyContactsLoader2(CompanyContactsPagingSource cache, int page,
      Continuation completion) {
    super(2, completion);
    this.cache = cache;
    this.page = page;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    // The copy keeps cache and page and records the scope passed in as the first argument.
    var action = new CompanyContactsLoader2(this.cache, this.page, completion);
    action.scope = value;
    return action;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((CompanyContactsLoader2) create((CoroutineScope) p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    var scope = (CoroutineScope) this.scope;
    var suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed resume value is rethrown before any work starts, outside the try below.
    ResultUtils.throwOnFailure(result);

    try {
      int fail = t.e;
      var adapter = new CallbackAdapter(new androidx.compose.runtime.snapshots.e_2(this.cache, this.page, 4), 26);
      var equivalence = Equivalence.instance;
      // get() waits for the lookup; the token is fetched inside the try, so a token error also
      // ends in the catch.
      result = (CompanyContacts) new ObservableLookup(this.cache.tokenManager.getValidToken(), adapter, 0).get();
    }
    catch (Throwable e) {
      int fail = t.e;
      result = ResultUtils.createFailure(e);
    }

    Object failure = new CompanyContacts();
    // A thrown error and a failure wrapper both fall back to the empty CompanyContacts made just
    // above.
    if (result instanceof Result.Failure == false) {
      failure = result;
    }

    return failure;
  }
}
