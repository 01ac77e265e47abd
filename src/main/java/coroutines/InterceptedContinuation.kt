/*
 * Continuation base that lazily asks the context's ContinuationInterceptor for a wrapper, caches
 * it in a transient field, and hands that wrapper back to the interceptor on release.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class InterceptedContinuation(
    private val _context: CoroutineContext?,
    completion: Continuation<Any?>?
) : SuspendContinuation(completion) {

    /**
     * Borrows the completion's context; with a null completion the context stays null, and reading
     * context then throws.
     */
    constructor(completion: Continuation<Any?>?) : this(completion?.context, completion)

    @Transient
    private var intercepted: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() = _context!!

    /**
     * Computed once per instance: when the context has no interceptor, the continuation itself is
     * cached and returned.
     */
    fun intercepted(): Continuation<Any?> {
        var intercepted = this.intercepted
        if (intercepted == null) {
            intercepted = context[ContinuationInterceptor]?.interceptContinuation(this) ?: this
            this.intercepted = intercepted
        }
        return intercepted
    }

    override fun releaseIntercepted() {
        val intercepted = this.intercepted
        // Only a distinct wrapper came from the interceptor, so a self-reference is never passed
        // back for release.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // marks this continuation as released
        this.intercepted = ReleasedContinuation
    }
}
