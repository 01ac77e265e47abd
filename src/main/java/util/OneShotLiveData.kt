/*
 * A LiveData that marks each new value as pending and hands every observer to util.ObserverWrapper
 * along with this instance.
 */
package util

import logging.ErrorLogger
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class OneShotLiveData<T> : MutableLiveData<T?>() {

  /**
   * Set true by every setValue before the value is dispatched, so it is already true while
   * observers are notified.
   */
  val pending = AtomicBoolean(false)

  @MainThread
  override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
    // Only a warning: the extra observer is still registered.
    if (hasActiveObservers()) {
      ErrorLogger.warn("Multiple observers registered but only one will be notified of changes.")
    }

    super.observe(owner, util.ObserverWrapper(this, observer))
  }

  @MainThread
  override fun setValue(t: T?) {
    pending.set(true)
    super.setValue(t)
  }
}
