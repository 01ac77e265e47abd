/*
 * A suspend lambda of arity 1 whose body, for either kind, only checks the incoming result and
 * completes with null. create makes a fresh instance of the same kind for a new completion, and
 * invoke uses that fresh instance to run the body once.
 */
package net.elvilio;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LambdaSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function1<Object, Object> {
    public final int kind;

    public LambdaSuspend(int arity, int kind, Continuation completion) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public final Continuation create(Continuation completion) {
        // Each call makes a new object, so a single instance can start any number of runs without
        // their state mixing.
        switch (this.kind) {
            case 0:
                return new LambdaSuspend(1, 0, completion);
            default:
                return new LambdaSuspend(1, 1, completion);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed result is rethrown here; otherwise the body ends at once with null.
                ResultKt.throwOnFailure(result);
                return null;
            default:
                CoroutineSingletons otherState = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                return null;
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        // The argument is cast to the completion continuation, so passing anything else throws
        // ClassCastException; the body runs with Unit and invoke returns null.
        switch (this.kind) {
            case 0:
                ((LambdaSuspend) create((Continuation) input)).invokeSuspend(Unit.INSTANCE);
                return null;
            default:
                ((LambdaSuspend) create((Continuation) input)).invokeSuspend(Unit.INSTANCE);
                return null;
        }
    }
}
