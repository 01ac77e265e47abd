/*
 * Continuation for the attestor's c method: on resume it stores the value, sets the label's top
 * bit and calls c again with itself, wrapping a finished result in ErrorConstants.
 */
package app.attest;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import core.ErrorConstants;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CheckAttestContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final com.stripe.attestation.a_2 attestor;

    public CheckAttestContinuation(com.stripe.attestation.a_2 attestor, Continuation<Object> continuation) {
        super(continuation);
        this.attestor = attestor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the state machine as resumed
        this.label |= 0x80000000;
        Object c = this.attestor.c(this);
        // Still suspended, so the marker goes back up and nothing completes yet.
        if (c == CoroutineSingletons.COROUTINE_SUSPENDED)
            return c;
        return new ErrorConstants(c);
    }
}
