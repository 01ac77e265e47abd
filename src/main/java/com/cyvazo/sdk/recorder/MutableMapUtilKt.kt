package com.cyvazo.sdk.recorder

import kotlin.collections.toMutableMap as copyToMutable

/**
 * Returns this same map when it is already mutable, otherwise a mutable copy.
 */
internal fun <K, V> Map<K, V>.toMutableMap(): MutableMap<K, V> = this as? MutableMap<K, V> ?: copyToMutable()
