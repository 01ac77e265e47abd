/*
 * Holds the state of processChild across a suspension: two processor references, the result and
 * the label. Resuming calls processChild again with this object.
 */
package net.elvilio;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChildContinuation extends ContinuationImpl {

    public final ChannelProcessor owner;
    public ChannelProcessor first;
    public ChannelProcessor second;
    public Object result;
    public int label;

    public ChildContinuation(ChannelProcessor owner, ContinuationImpl parent) {
        super(parent);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on top of the stored resume point and leaves that point unchanged.
        this.label |= Integer.MIN_VALUE;
        return owner.processChild(this);
    }
}
