/*
 * Callback used by both contact fragments. Kind 0 opens a tapped contact's details; any other kind
 * submits a page of contact records to the owning fragment's adapter.
 */
package app.contacts.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import com.zenretro.contacts.contactdetails.ContactDetailsActivity
import kotlinx.coroutines.launch
import app.contact.ContactRecord

class FragmentCallback(private val fragment: Fragment, private val kind: Int) : (Any?)->Unit{
    override fun invoke(p: Any?): Unit = when(kind){
        0 -> {
            with(fragment){
                // Throws ClassCastException unless kind 0 is always given a ContactRecord.
                val contact = p as ContactRecord
                startActivity(Intent(context, ContactDetailsActivity::class.java).apply {
                    putExtra("contact", contact)
                    // The details screen reads "company" for a company contact's menu and delete
                    putExtra("company", contact.isBusiness)
                })
            }
        }
        else -> {
            // Other kinds expect PagingData; the owning fragment must be ContactsListFragment or
            // ContactSearchFragment, or the cast below throws.
            val data = p as PagingData<ContactRecord>
            // submitData suspends, so it runs in the view's scope and is cancelled when the view
            // is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                ((fragment as? ContactsListFragment)?.contactsAdapter
                    ?: (fragment as ContactSearchFragment).contactsAdapter).submitData(data)
            }
            Unit
        }
    }
}
