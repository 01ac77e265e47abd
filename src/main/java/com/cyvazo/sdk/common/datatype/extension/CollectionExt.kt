package com.cyvazo.sdk.common.datatype.extension

/**
 * Returns true if this [Collection] contains all of the given [elements].
 */
infix fun <T> Collection<T>.contains(elements: Collection<T>) : Boolean {
    // Empty elements always yields true.
    return containsAll(elements)
}
