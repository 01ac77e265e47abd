/*
 * Function object that builds a new SemaphoreSegment from an id, given as any Number and converted
 * to Long, and an optional previous segment. It always passes 0 as the third constructor argument.
 */
package app.mutex

import functions.ComposableFunction2
import kotlin.jvm.internal.FunctionReferenceImpl

object SegmentCreator : FunctionReferenceImpl(
    2, SemaphoreKt::class.java, "createSegment",
    "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
), ComposableFunction2 {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return SemaphoreSegment((p1 as Number).toLong(), p2 as SemaphoreSegment?, 0)
    }
}
