/*
 * Handles the result of a Mutex lock select. The already-locked-by-owner marker set during
 * registration is turned into an IllegalStateException that names the owner, and any other result
 * returns the mutex itself.
 */
package app.mutex

import functions.ComposableLambda1
import kotlin.jvm.internal.FunctionReferenceImpl

object LockResultFunction : FunctionReferenceImpl(
    3, Mutex::class.java, "onLockProcessResult",
    "onLockProcessResult(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0
), ComposableLambda1 {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val mutex = p1 as Mutex;
        val owner = p2;
        val result = p3;
        if (result == LockOwnerMarker.ALREADY_LOCKED_BY_OWNER) {
            error("This mutex is already locked by the specified owner: $owner")
        }
        return mutex
    }
}
