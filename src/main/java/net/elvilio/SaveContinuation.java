/*
 * Holds StateStore.save's state across a suspension: a StateStore reference, a LinkedHashMap, the
 * result and the label.
 */
package net.elvilio;

import java.util.LinkedHashMap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {

    public final StateStore owner;
    public StateStore first;
    public LinkedHashMap cache;
    public Object result;
    public int label;

    public SaveContinuation(StateStore owner, ContinuationImpl parent) {
        super(parent);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The sign bit is added to the stored label before save is called again.
        return owner.save(this);
    }
}
