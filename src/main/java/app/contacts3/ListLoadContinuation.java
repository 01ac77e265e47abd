/*
 * Holds the suspended state of SearchContactsPagingSource.load between resumptions: invokeSuspend
 * stores the resumed value, sets the sign bit of flags, and re-enters load with a null key and
 * this continuation.
 */
package app.contacts3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListLoadContinuation extends ContinuationImpl {
  public int label;
  public int savedInt;
  public Object result;
  public int flags;
  public final SearchContactsPagingSource owner;

  public ListLoadContinuation(SearchContactsPagingSource owner, Continuation continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.flags |= Integer.MIN_VALUE;
    return owner.load(null, this);
  }
}
