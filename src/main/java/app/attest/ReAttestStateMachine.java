package app.attest;

import continuation.SuspendContinuation;

import core.ErrorConstants;

import intrinsics.CoroutineState;

/**
 * Continuation for attestor.b. The step fields keep values across suspension points.
 */
public final class ReAttestStateMachine extends SuspendContinuation {
    public com.stripe.attestation.a_2 stepA;
    public com.stripe.attestation.a_2 stepB;
    public Object result;
    public int label;
    public final com.stripe.attestation.a_2 attestor;

    public ReAttestStateMachine(com.stripe.attestation.a_2 attestor, SuspendContinuation continuation) {
        super(continuation);
        this.attestor = attestor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the state machine as resumed
        this.label |= 0x80000000;
        Object b = this.attestor.b(this);
        // The suspension marker passes through so the caller suspends too.
        if (b == CoroutineState.COROUTINE_SUSPENDED)
            return b;
        // A completed result is returned wrapped in ErrorConstants.
        return new ErrorConstants(b);
    }
}
