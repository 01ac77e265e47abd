package util

import androidx.lifecycle.Observer

/**
 * Hands a value of [liveData] to [observer] only while it is pending, and marks it consumed, so
 * each value reaches one observer once.
 */
class ObserverWrapper<T>(private val liveData: OneShotLiveData<T>, private val observer: Observer<in T?>) : Observer<T?> {
    override fun onChanged(value: T?) {
        // compareAndSet lets only one wrapper consume a value, even when several wrappers observe
        // it.
        if (liveData.pending.compareAndSet(true, false)) observer.onChanged(value)
    }
}
