/*
 * On each tab switch, hides the keyboard, clears the search field and resets the ContactsFragment
 * search to empty, flagging whether the second tab is now shown.
 */
package app.contacts.ui

import android.widget.EditText
import app.sip.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.zenretro.contacts.ContactsFragment
import com.zenretro.ui.mainscreen.BaseScreenActivity

class ContactsTabListener internal constructor(private val fragment: ContactsFragment) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        with((fragment.requireActivity() as BaseActivity)) {
            hideKeyboard(fragment.binding!!.stickyIndex as EditText)
        }
        (fragment.binding!!.stickyIndex as EditText).text.clear()
        (fragment.requireActivity() as BaseScreenActivity).stateFlag = tab?.position == 1
        tab?.position
        fragment.applySearch("")
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    @Suppress("EmptyFunctionBlock")
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
