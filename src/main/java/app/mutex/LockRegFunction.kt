/*
 * Registers the lock clause of a select on a Mutex. If the given owner already holds the lock, it
 * reports a marker during registration. Otherwise it wraps the select in an owner-aware waiter and
 * either takes a free permit at once or queues the waiter, starting over whenever queueing fails.
 */
package app.mutex

import functions.ComposableLambda1
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.UnitValue
import select.SelectInstance

object LockRegFunction : FunctionReferenceImpl(
    3, Mutex::class.java, "onLockRegFunction",
    "onLockRegFunction(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0
), ComposableLambda1 {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val mutex = p1 as Mutex
        val select = p2 as SelectInstance<*>
        val owner = p3
        if (owner != null) {
            if (mutex.holdsLock(owner)) {
                select.selectInRegistrationPhase(LockOwnerMarker.ALREADY_LOCKED_BY_OWNER)
                return UnitValue.INSTANCE
            }
        }
        val waiter = OwnedSelectInstance(mutex, select, owner)
        // take a permit if one is free, otherwise queue the waiter
        do {
            var available: Int
            do {
                // getAndDecrement returns the count before the decrement, and any value above
                // permits loops again until the counter is back in range. For example, with 1
                // permit and a count of 2, the first pass decrements to 1 and loops, and the
                // second reads 1 and stops.
                available = SemaphoreBase.availablePermitsUpdater.getAndDecrement(mutex)
            } while (available > mutex.permits)
            // A positive count before the decrement means this call took a permit, so the waiter
            // is selected right away. Otherwise the waiter goes to addAcquireToQueue, and a false
            // result restarts the whole attempt.
            if (available > 0) {
                waiter.selectInRegistrationPhase(UnitValue.INSTANCE)
                break
            }
        } while (!mutex.addAcquireToQueue(waiter))
        return UnitValue.INSTANCE
    }
}
