package app.textwatch

import android.widget.TextView
import io.reactivex.Observer
import l8.a_2

/**
 * Emits the current text first, then every later change.
 */
class TextViewTextChangeObservable(private val view: TextView) : a_2<TextViewTextChangeEvent>() {
    /**
     * Initial value has zero start, before and count, since no edit has happened yet.
     */
    override fun d(): TextViewTextChangeEvent {
        return TextViewTextChangeEvent(view, view.text, 0, 0, 0)
    }

    override fun e(observer: Observer<in TextViewTextChangeEvent>) {
        val listener = TextViewTextChangeListener(view, observer)
        // The observer gets the disposable before the watcher is attached, so it can cancel before
        // any change arrives.
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }
}
