/*
 * Resumes a suspended call to the attestor's a method: it saves the resumed value, sets the
 * label's top bit, re-enters a with itself, and wraps any finished value in ErrorConstants.
 */
package app.attest;

import kotlinx.coroutines.sync.Mutex;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import core.ErrorConstants;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class AttestStateMachine extends ContinuationImpl {
    public com.stripe.attestation.a_2 stepA;
    public com.stripe.attestation.a_2 stepB;
    public Mutex stepC;
    public Object result;
    public int label;
    public final com.stripe.attestation.a_2 attestor;

    public AttestStateMachine(com.stripe.attestation.a_2 attestor, Continuation<Object> completion) {
        super(completion);
        this.attestor = attestor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the state machine as resumed
        this.label |= 0x80000000;
        Object a = this.attestor.a(this);
        // The suspension marker must pass through unwrapped, or the coroutine would complete with
        // the marker as its value.
        if (a == CoroutineSingletons.COROUTINE_SUSPENDED)
            return a;
        return new ErrorConstants(a);
    }
}
