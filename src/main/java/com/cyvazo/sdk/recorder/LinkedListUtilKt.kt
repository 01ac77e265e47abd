/*
 * Both functions remove the element they return, scanning from the head or the tail, and return
 * null when nothing matches.
 */
package com.cyvazo.sdk.recorder

import java.util.LinkedList

internal fun <E> LinkedList<E>.findFirst(predicate: (E) -> Boolean): E? {
    val iterator = iterator()
    return iterator.removeFirstMatching(predicate)
}

internal fun <E> LinkedList<E>.findLast(predicate: (E) -> Boolean): E? {
    val iterator = descendingIterator()
    return iterator.removeFirstMatching(predicate)
}
