/*
 * Pools IntArray buffers by exact size, with the holders list as the only shared state. acquire
 * hands out an unlocked array of the requested length or allocates one, and release unlocks it
 * again. Both methods lock on holders. Unused holders are pruned only during release.
 */
package com.cyvazo.sdk.recorder

import java.util.LinkedList

internal object IntArrayPool {

    val holders = LinkedList<IntArrayHolder>()

    /**
     * Unlocks the holder of [value] and drops unlocked holders that were not used in the last 10 seconds.
     */
    fun release(value: IntArray) {

        // An unlocked holder last used before this cutoff, for example 12 seconds ago, is removed
        // below.
        val expirationTime = System.currentTimeMillis() - 10_000L

        synchronized(holders) {

            val iterator = holders.iterator()

            while (iterator.hasNext()) {

                val valuesHolder = iterator.next()

                // Arrays are matched by identity, so releasing an array from outside the pool
                // unlocks nothing but still prunes.
                if (valuesHolder.isSameArray(value)) {

                    valuesHolder.unlock()

                } else if (valuesHolder.isExpired(expirationTime)) {

                    iterator.remove()
                }
            }
        }
    }

    fun acquire(size: Int): IntArray {

        synchronized(holders) {

            val iterator = holders.iterator()

            while (iterator.hasNext()) {

                val valuesHolder = iterator.next()

                // Sizes must match exactly, so a free array of 200 is not reused for a request of
                // 100.
                if (!valuesHolder.locked && valuesHolder.array.size == size) {
                    valuesHolder.lastUsed = System.currentTimeMillis()
                    valuesHolder.locked = true
                    return valuesHolder.array
                }
            }

            val newValuesHolder = IntArrayHolder(size)
            holders.add(newValuesHolder)
            newValuesHolder.lastUsed = System.currentTimeMillis()
            newValuesHolder.locked = true
            return newValuesHolder.array
        }
    }

    class IntArrayHolder(size: Int) {

        val array: IntArray = IntArray(size)

        var lastUsed = 0L

        var locked = false

        fun unlock() {
            locked = false
        }

        override fun toString(): String {
            return "IntArrayHolder(size: ${array.size}, isLocked: $locked)"
        }

        /**
         * A locked holder never expires, however old its lastUsed is.
         */
        fun isExpired(time: Long) = !locked && lastUsed < time

        fun isSameArray(value: IntArray) = array === value
    }
}
