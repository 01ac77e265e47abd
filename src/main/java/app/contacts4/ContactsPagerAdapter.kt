/*
 * Supplies the ViewPager2 pages inside ContactsFragment from a sparse array keyed by position;
 * only page 0 is filled, with a contacts list fragment built along with the adapter.
 */
package app.contacts4

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.contacts.ui.ContactsListFragment
import com.zenretro.contacts.ContactsFragment

class ContactsPagerAdapter(fragment: ContactsFragment) : FragmentStateAdapter(fragment) {
    
    val fragments = SparseArray<Fragment>(2)
    
    var titles: Array<String> = Array(0) { "" }
    
    init {
        fragments.put(0, ContactsListFragment())
    }
    
    override fun createFragment(position: Int): Fragment {
        // Hands back the stored instance, so the same fragment object is returned for a position
        // on every call.
        return fragments[position]
    }
    
    /**
     * Page count follows titles, which starts empty.
     */
    override fun getItemCount(): Int = titles.size
}
