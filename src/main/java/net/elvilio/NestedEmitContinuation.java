/*
 * Holds ResponseFlowEmitter.emit's state across a suspension: the resume result and the label.
 * Resuming calls emit again with this continuation.
 */
package net.elvilio;

import kotlin.coroutines.Continuation;

import app.flow.ResponseFlowEmitter;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NestedEmitContinuation extends ContinuationImpl {

    public final ResponseFlowEmitter owner;
    public Object value;
    public int label;

    public NestedEmitContinuation(ResponseFlowEmitter owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        // emit receives null as its value; the resume result is kept in value.
        return owner.emit(null, this);
    }
}
