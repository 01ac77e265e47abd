/*
 * Holds the state of ChannelProcessor.process across a suspension: two processor references, the
 * resume result and the label. Resuming stores the result and calls process again.
 */
package net.elvilio;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelContinuation extends ContinuationImpl {

    public final ChannelProcessor owner;
    public ChannelProcessor first;
    public ChannelProcessor second;
    public Object result;
    public int label;

    public ChannelContinuation(ChannelProcessor owner, ContinuationImpl parent) {
        super(parent);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the low bits, which hold the resume point, so process
        // can see that this is a resumption.
        this.label |= Integer.MIN_VALUE;
        return ChannelProcessor.process(owner, this);
    }
}
