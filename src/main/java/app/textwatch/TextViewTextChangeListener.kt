/*
 * Forwards each text change of a TextView to an Rx observer as an event, and detaches itself from
 * the view once disposed.
 */
package app.textwatch

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class TextViewTextChangeListener(private val view: TextView, private val observer: Observer<in TextViewTextChangeEvent>) : MainThreadDisposable(),
    TextWatcher {
    override fun afterTextChanged(editable: Editable) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Dispose runs onDispose on the main thread, so changes can still arrive before the
        // listener is removed; this check keeps them from reaching the observer.
        if (!isDisposed) {
            observer.onNext(TextViewTextChangeEvent(view, charSequence, start, before, count))
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onDispose() {
        view.removeTextChangedListener(this)
    }
}
