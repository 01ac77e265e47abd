package app.sip;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import results.ResultUtils;
import runtime.UnitValue;
import suspension.CoroutineState;

/**
 * Suspend lambda that just returns its captured value, a Map for kind 0 and a String otherwise.
 */
public final class ValueContinuation extends xe.i implements Function1 {
   public final int kind;
   public final Object value;

   public ValueContinuation(int kind, Object value, ve.g completion) {
      super(1, completion);
      this.kind = kind;
      this.value = value;
   }

   @Override
   public final ve.g create(ve.g completion) {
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
      ve.g completion = (ve.g)argument;
      switch(kind) {
      case 0:
         return ((ValueContinuation)this.create(completion)).invokeSuspend(UnitValue.INSTANCE);
      default:
         return ((ValueContinuation)this.create(completion)).invokeSuspend(UnitValue.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      int kind = this.kind;
      Object value = this.value;
      CoroutineState state;
      switch(kind) {
      case 0:
         state = CoroutineState.COROUTINE_SUSPENDED;
         ResultUtils.checkResult(outcome);
         return (Map)value;
      default:
         state = CoroutineState.COROUTINE_SUSPENDED;
         ResultUtils.checkResult(outcome);
         return (String)value;
      }
   }
}
