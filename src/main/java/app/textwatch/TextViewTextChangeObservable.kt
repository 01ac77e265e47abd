/*
 * Emits the TextView's current text as a first event with zero start, before and count, then one
 * event per later change.
 */
package app.textwatch

import android.widget.TextView
import io.reactivex.Observer
import com.jakewharton.rxbinding3.InitialValueObservable

class TextViewTextChangeObservable(private val view: TextView) : InitialValueObservable<TextViewTextChangeEvent>() {
    override val initialValue: TextViewTextChangeEvent
        get() = TextViewTextChangeEvent(view, view.text, 0, 0, 0)

    override fun subscribeListener(observer: Observer<in TextViewTextChangeEvent>) {
        val listener = TextViewTextChangeListener(view, observer)
        // onSubscribe comes before the listener is attached, so the observer can dispose before
        // any change reaches it.
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }
}
