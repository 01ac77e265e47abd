package com.stripe.android.paymentelement.confirmation.intent

import android.view.View
import android.widget.TextView

/**
 * The app's small functions with two bound values, picked by kind. 13: a chat row's count of
 * unseen records, shown on its counter (receiver the row's ChatItem, view the counter), hidden
 * when zero.
 */
class b_2(private val kind: Int, private val receiver: Any?, private val view: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            13 -> {
                val counter = view as TextView
                val count = (p1 as Number).toInt()
                counter.text = if (count > 0) count.toString() else ""
                counter.visibility = if (count > 0) View.VISIBLE else View.GONE
            }
            else -> throw IllegalArgumentException("b_2 kind $kind")
        }
        return Unit
    }
}
