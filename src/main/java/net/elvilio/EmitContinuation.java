/*
 * Holds FlowCollector.emit's state across a suspension: the resume result and the label. Resuming
 * calls emit again.
 */
package net.elvilio;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {

    public final FlowCollector owner;
    public Object value;
    public int label;

    public EmitContinuation(FlowCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        // The value argument is null; the resume result travels in this object's value field
        // instead.
        return owner.emit(null, this);
    }
}
