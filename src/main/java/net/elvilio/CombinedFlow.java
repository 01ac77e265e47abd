/*
 * Emits values as a ValueFlow whose behaviour depends on kind, with other and extra typed to
 * match. For kind 0, the upstream UpstreamFlow is collected through a ResponseFlowEmitter that
 * wraps the collector, a ValueMapper and a SessionState. For any other kind, the source and a
 * second flow are merged by FlowCombiner using a CombineStep built from a TriFunction.
 */
package net.elvilio;

import kotlin.coroutines.Continuation;

import app.flow.ResponseFlowEmitter;

import app.json.ValueMapper;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import wf.CombineStep;
import wf.NullArrayFactory;
import wf.UpstreamFlow;
import wf.ValueCollector;
import wf.ValueFlow;

import xf.FlowCombiner;

public final class CombinedFlow implements ValueFlow {
    public final int kind;
    public final ValueFlow source;
    public final Object other;
    public final Object extra;

    public CombinedFlow(ValueFlow source, Object other, Object extra, int kind) {
        this.kind = kind;
        this.source = source;
        this.other = other;
        this.extra = extra;
    }

    @Override // wf.ValueFlow
    public final Object collect(ValueCollector collector, Continuation continuation) {
        ValueFlow upstream = this.source;
        Object extraArg = this.extra;
        Object otherArg = this.other;
        // other is a ValueMapper for kind 0 and a second ValueFlow otherwise; extra is a
        // SessionState or a TriFunction, and casting the wrong type throws.
        switch (this.kind) {
            case 0:
                Object collect = ((UpstreamFlow) upstream).collect(new ResponseFlowEmitter(collector, (ValueMapper) otherArg, (i0.SessionState) extraArg), continuation);
                // The suspended marker passes through so the caller suspends too; any completed
                // result becomes Unit.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            default:
                NullArrayFactory arrayFactory = NullArrayFactory.INSTANCE;
                // The source comes first and other second, which sets the order in which the
                // combine step receives them.
                ValueFlow[] flows = {upstream, (ValueFlow) otherArg};
                Object combined = FlowCombiner.combine(arrayFactory, new CombineStep((gf.TriFunction) extraArg, null), continuation, collector, flows);
                return combined == CoroutineSingletons.COROUTINE_SUSPENDED ? combined : Unit.INSTANCE;
        }
    }
}
