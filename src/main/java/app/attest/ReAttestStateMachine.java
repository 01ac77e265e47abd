/*
 * Continuation for the attestor's b method: on resume it records the incoming value, sets the
 * label's top bit and calls b again, passing itself as the continuation.
 */
package app.attest;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import core.ErrorConstants;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ReAttestStateMachine extends ContinuationImpl {
    public com.stripe.attestation.a_2 stepA;
    public com.stripe.attestation.a_2 stepB;
    public Object result;
    public int label;
    public final com.stripe.attestation.a_2 attestor;

    public ReAttestStateMachine(com.stripe.attestation.a_2 attestor, Continuation<Object> continuation) {
        super(continuation);
        this.attestor = attestor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the state machine as resumed
        this.label |= 0x80000000;
        Object b = this.attestor.b(this);
        if (b == CoroutineSingletons.COROUTINE_SUSPENDED)
            return b;
        // Any value other than the suspension marker means b finished, so it becomes this
        // continuation's result inside an ErrorConstants.
        return new ErrorConstants(b);
    }
}
