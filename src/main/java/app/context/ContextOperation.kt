/*
 * Provides the step functions for folding over coroutine context elements, with the branch chosen
 * by kind: joining element strings, adding an element to a context, comparing, counting, and
 * finding or applying z1_2 elements. Each call takes the running accumulator and one element and
 * returns the next accumulator, so the first value passed must have the type that the chosen
 * branch casts to.
 */
package app.context

import tf.z1_2
import yf.b0_2

class ContextOperation(val kind: Int) : (Any?, ContextElement) -> Any? {
    override fun invoke(acc: Any?, element: ContextElement): Any? {
        when (kind) {
            0 -> {
                val acc = acc as String
                // Starting from an empty string, elements A then B give "A", then "A, B".
                return if (acc.isEmpty()) element.toString() else
                    "$acc, $element"
            }

            1 -> {
                val acc = acc as Context
                // keep the interceptor as the outermost element of the combined context
                val removed = acc.minusKey(element.key)
                // Any existing element with the same key is dropped first, so adding to a context
                // that held only that key yields the bare element.
                if (removed === EmptyContext) return element
                val interceptor = removed[ContinuationInterceptor] as ContinuationInterceptor?
                return if (interceptor == null) CombinedContext(
                    element,
                    removed
                ) else {
                    val left = removed.minusKey(ContinuationInterceptor)
                    if (left === EmptyContext) CombinedContext(
                        interceptor,
                        element
                    ) else CombinedContext(
                        interceptor,
                        CombinedContext(element, left)
                    )
                }
            }

            2 -> {
                return (acc == element)
            }

            3 -> {
                val count = acc as Int
                return count + 1
            }

            4 -> {
                var acc = acc
                if (element is z1_2<*>) {
                    // Count all thread context elements
                    val count = acc as? Int ?: 1
                    // A first matching element turns 0 into that element. A later one fails the
                    // Int cast, which counts as 1 and gives 2, then 3, and so on.
                    acc = if (count == 0) element else count + 1
                }
                return acc
            }

            5 -> {
                val acc = acc as z1_2<*>?
                return acc ?: (element as? z1_2<*>)
            }

            else -> {
                val state = acc as b0_2
                if (element is z1_2<*>) {
                    // switch to the element's thread context and keep the previous state
                    val oldState = element.updateThreadContext(state.a)
                    // Writes the returned value into b and the element into c at slot d, then
                    // advances d, so both arrays stay aligned by index.
                    val index = state.d
                    state.b[index] = oldState
                    state.d = index + 1
                    state.c[index] = element
                }
                return state
            }
        }
    }
}
