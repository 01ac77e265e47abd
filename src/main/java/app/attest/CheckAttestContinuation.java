package app.attest;

import continuation.SuspendContinuation;

import core.ErrorConstants;

import intrinsics.CoroutineState;

/**
 * Continuation for attestor.c. It holds only the resumed result and label.
 */
public final class CheckAttestContinuation extends SuspendContinuation {
    public Object result;
    public int label;
    public final com.stripe.attestation.a_2 attestor;

    public CheckAttestContinuation(com.stripe.attestation.a_2 attestor, SuspendContinuation continuation) {
        super(continuation);
        this.attestor = attestor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the state machine as resumed
        this.label |= 0x80000000;
        Object c = this.attestor.c(this);
        // The suspension marker passes through so the caller suspends too.
        if (c == CoroutineState.COROUTINE_SUSPENDED)
            return c;
        // A completed result is returned wrapped in ErrorConstants.
        return new ErrorConstants(c);
    }
}
