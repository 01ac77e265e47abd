// Stand-in for Stripe's card brand view (billing SDK, not served here): a plain view whose brand
// choice does nothing, so no card brand can be picked and nothing is paid.
package com.stripe.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class CardBrandView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    companion object {
        /** The brand-choice click (ClickActionListener kind 3): the stand-in offers no brands. */
        @JvmStatic
        fun a(view: CardBrandView, clicked: View?) {
        }
    }
}
