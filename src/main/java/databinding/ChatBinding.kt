/*
 * Wraps any root view and finds each member by id only when it is read, so one class serves
 * several layouts. Only the members whose ids the bound layout contains are usable.
 */
package databinding

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.zenretro.app.R

/**
 * View binding shared by several layouts (type of account, confirm code, choose number ...): each
 * member is the view of that id in the bound layout.
 */
class ChatBinding(private val rootView: View) : ViewBinding {

    /**
     * The four extra views are not kept; every member is still found from rootView.
     */
    constructor(rootView: ViewGroup, first: View, second: View, third: View, fourth: View) : this(rootView)

    override fun getRoot(): View = rootView

    /**
     * Searches the tree on every read; nothing is cached.
     */
    private fun <T : View> find(id: Int): T = rootView.findViewById(id)

    val actionText: TextView get() = find(R.id.action)
    val businessButton: View get() = find(R.id.business_button)
    val footerText: TextView get() = find(R.id.footer_text)
    val personalButton: View get() = find(R.id.personal_button)
    val numberText: TextView get() = find(R.id.number_text)
    val verifyButton: View get() = find(R.id.verify_button)
    val codeInput: EditText get() = find(R.id.code_input)
    /**
     * The same view as codeInput, found by the same id.
     */
    val edittext: EditText get() = codeInput
    val resend: TextView get() = find(R.id.resend)
    val countryDropdown: Spinner get() = find(R.id.country_dropdown)
    val searchArea: TextView get() = find(R.id.search_area)
    val continueButton: View get() = find(R.id.continue_button)

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ChatBinding(rootView)
    }
}
