/*
 * Collects a source flow by wrapping the downstream collector according to kind. Kinds 0 and 1 use
 * a FlowCollector built from a ValueMapper or a SessionState, tagged with that kind. Any other
 * kind collects a TransformedFlow through a TransformCollector built with a SessionTransform.
 */
package net.elvilio;

import kotlin.coroutines.Continuation;

import app.json.ValueMapper;

import app.session.SessionTransform;
import app.session.TransformCollector;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import wf.SourceFlow;
import wf.TransformedFlow;
import wf.ValueCollector;
import wf.ValueFlow;

public final class MappedFlow implements ValueFlow {
    public final int kind;
    public final ValueFlow source;
    public final Object argument;

    public MappedFlow(ValueFlow source, Object argument, int kind) {
        this.kind = kind;
        this.source = source;
        this.argument = argument;
    }

    @Override // wf.ValueFlow
    public final Object collect(ValueCollector collector, Continuation continuation) {
        Object outcome;
        // The source and argument are cast to the types each kind expects; a mismatch throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                Object collect0 = ((SourceFlow) this.source).collect(new FlowCollector(collector, (ValueMapper) this.argument, 0), continuation);
                return collect0 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect0 : Unit.INSTANCE;
            case 1:
                // Kind 1 reads from a CombinedFlow, so this layer sits on top of CombinedFlow's
                // own collection.
                Object collect = ((CombinedFlow) this.source).collect(new FlowCollector(collector, (i0.SessionState) this.argument, 1), continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            default:
                Object collect2 = ((TransformedFlow) this.source).collect(new TransformCollector(collector, (SessionTransform) this.argument), continuation);
                // The suspended marker passes through unchanged; any other outcome becomes Unit,
                // as in the other branches.
                if (collect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    outcome = Unit.INSTANCE;
                } else {
                    outcome = collect2;
                }
                return outcome;
        }
    }
}
