package net.elvilio;

import app.context.Resumable;

import kotlin.jvm.functions.Function1;

import re.UnitValue;

import s5.ResultUtils;

import we.CoroutineState;

/**
 * Suspend lambda with two kinds whose bodies are identical; kind is only carried into copies made
 * by create.
 */
public final class LambdaSuspend extends xe.SuspendBlock implements Function1 {
    public final int kind;

    public LambdaSuspend(int arity, int kind, Resumable completion) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public final Resumable create(Resumable completion) {
        // Copies keep this instance's kind and always use arity 1.
        switch (this.kind) {
            case 0:
                return new LambdaSuspend(1, 0, completion);
            default:
                return new LambdaSuspend(1, 1, completion);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when result holds a failure; otherwise the block finishes with null.
        switch (this.kind) {
            case 0:
                CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                return null;
            default:
                CoroutineState otherState = CoroutineState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                return null;
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        // Each call builds a fresh instance bound to the given completion and starts it with Unit.
        // It returns null, not the outcome of the block.
        switch (this.kind) {
            case 0:
                ((LambdaSuspend) create((Resumable) input)).invokeSuspend(UnitValue.INSTANCE);
                return null;
            default:
                ((LambdaSuspend) create((Resumable) input)).invokeSuspend(UnitValue.INSTANCE);
                return null;
        }
    }
}
