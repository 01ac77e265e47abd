package registration

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import base.BaseFragment

/**
 * Base of the registration steps. Its footer text names the privacy policy and the terms and
 * conditions; setupFooterLinks makes the two names run firstLinkAction and secondLinkAction.
 */
open class RegistrationBaseFragment : BaseFragment() {

    /**
     * Both actions default to doing nothing, so a link tapped before they are set is ignored.
     */
    var firstLinkAction: () -> Any? = {}
    var secondLinkAction: () -> Any? = {}

    fun setupFooterLinks(footer: TextView) {
        val text = footer.text.toString()
        val spannable = SpannableString(text)
        link(spannable, text, "Privacy policy") { firstLinkAction() }
        link(spannable, text, "Terms and conditions") { secondLinkAction() }
        // BufferType.SPANNABLE keeps the spans, and LinkMovementMethod is what routes a tap on
        // them to onClick.
        footer.setText(spannable, TextView.BufferType.SPANNABLE)
        footer.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun link(spannable: SpannableString, text: String, name: String, action: () -> Unit) {
        val start = text.indexOf(name)
        // The match is case-sensitive. A name not found in the footer gets no link, and only its
        // first occurrence is linked.
        if (start < 0) return
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = action()
        }, start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
