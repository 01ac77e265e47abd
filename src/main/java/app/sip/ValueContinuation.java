package app.sip;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend lambda that just returns its captured value, a Map for kind 0 and a String otherwise.
 */
public final class ValueContinuation extends SuspendLambda implements Function1 {
   public final int kind;
   public final Object value;

   public ValueContinuation(int kind, Object value, Continuation completion) {
      super(1, completion);
      this.kind = kind;
      this.value = value;
   }

   @Override
   public final Continuation create(Continuation completion) {
      // The copy keeps kind and value, so the cast must match the kind given at construction.
      switch(this.kind) {
      case 0:
         return new ValueContinuation(0, (Map)this.value, completion);
      default:
         return new ValueContinuation(1, (String)this.value, completion);
      }
   }

   @Override
   public final Object invoke(Object argument) {
      int kind = this.kind;
      Continuation completion = (Continuation)argument;
      switch(kind) {
      case 0:
         return ((ValueContinuation)this.create(completion)).invokeSuspend(Unit.INSTANCE);
      default:
         return ((ValueContinuation)this.create(completion)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      int kind = this.kind;
      Object value = this.value;
      CoroutineSingletons state;
      switch(kind) {
      case 0:
         state = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure(outcome);
         return (Map)value;
      default:
         state = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure(outcome);
         return (String)value;
      }
   }
}
