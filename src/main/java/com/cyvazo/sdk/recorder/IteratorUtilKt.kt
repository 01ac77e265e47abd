/*
 * Removes and returns the first matching element, or null; iteration stops at the match.
 */
package com.cyvazo.sdk.recorder

internal fun <E> MutableIterator<E>.removeFirstMatching(predicate: (E) -> Boolean): E? {
    while (hasNext()) {
        val item = next()
        if (predicate(item)) {
            remove()
            return item
        }
    }
    return null
}
