/*
 * Holds Loader.load's state across a suspension: a Loader reference, a LinkedHashMap, the result
 * and the label.
 */
package net.elvilio;

import java.util.LinkedHashMap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {

    public final Loader owner;
    public Loader first;
    public LinkedHashMap cache;
    public Object result;
    public int label;

    public LoadContinuation(Loader owner, ContinuationImpl parent) {
        super(parent);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is added to the label so load can tell a resume from a first call.
        this.label |= Integer.MIN_VALUE;
        return owner.load(this);
    }
}
