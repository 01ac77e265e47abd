/*
 * Builds a contacts screen with a tab strip, a pager and a search box, and sends typed search text
 * to the page currently shown. onCreateView checks that the required views exist and builds the
 * binding. onViewCreated sets up the pager, its adapter and the tabs. onResume starts a debounced
 * text subscription, and onPause disposes it. The binding is shared by every later callback and
 * exists only between onCreateView and onDestroyView.
 */
package com.zenretro.contacts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import base.BaseFragment
import ui.binding.CountrySelectionBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenretro.app.R
import com.zenretro.ui.mainscreen.BaseScreenActivity
import app.contacts.ui.ContactSearchFragment
import app.contacts.ui.ContactsListFragment
import app.contacts.ui.ContactsTabListener
import dagger.android.support.AndroidSupportInjection
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.disposables.Disposable
import enterprise.EnterpriseManager
import app.contacts4.ContactsPagerAdapter
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.textwatch.TextViewTextChangeObservable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ContactsFragment: BaseFragment() {

    /**
     * Starts as an empty disposable so onPause can dispose it even before any subscription exists.
     */
    var disposable: Disposable = EmptyDisposable.INSTANCE

    /**
     * Non-null only while the view exists; later methods dereference it with !! and throw if
     * called outside that window.
     */
    var binding: CountrySelectionBinding? = null

    @Inject
    lateinit var enterpriseManager: EnterpriseManager

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so enterpriseManager is already set when
        // onViewCreated reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.contacts_fragment_layout, container, false)
        // missingId follows the lookup being attempted, so the exception names the first absent
        // view; for example, if the pager is found but the tabs are absent, it names
        // R.id.contactsTabs.
        var missingId = R.id.contactPager
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.contactPager)
        if (pager != null) {
            missingId = R.id.contactsTabs
            val tabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.contactsTabs)
            if (tabs != null) {
                missingId = R.id.line
                // The views line and shadowTop are only checked for presence and are not passed to
                // the binding.
                if (ViewBindings.findChildViewById<View>(view, R.id.line) != null) {
                    missingId = R.id.searchContact
                    val searchContact = ViewBindings.findChildViewById<EditText>(view, R.id.searchContact)
                    if (searchContact != null) {
                        missingId = R.id.shadowTop
                        if (ViewBindings.findChildViewById<View>(view, R.id.shadowTop) != null) {
                            val root = view as ConstraintLayout
                            binding = CountrySelectionBinding(root, pager, tabs, searchContact, 0)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Stops search delivery while paused; each onResume makes a fresh subscription that the
        // next onPause ends.
        disposable.dispose()
        super.onPause()
    }

    /**
     * Sets the activity's stateFlag to whether tab position 1 is selected, then subscribes to text
     * changes.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as BaseScreenActivity).stateFlag = (binding!!.progressContact as TabLayout).selectedTabPosition == 1
        // debounce waits for 500 ms without changes, so typing "a", "ab" and "abc" within that
        // time sends only "abc" to applySearch, on the main thread.
        disposable = TextViewTextChangeObservable(binding!!.stickyIndex as EditText)
                .map { it.text.toString() }
                .subscribeOn(Schedulers.computation())
                .debounce(500, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ applySearch(it) }) {}

    }
    /**
     * ContactsListFragment receives the text through apply and ContactSearchFragment through
     * applySearch; any other result, including null, is ignored.
     */
    fun applySearch(search: String){
        // ViewPager2 tags its page fragments as "f" + position
        val fragment = childFragmentManager.findFragmentByTag("f" + (binding!!.contactsRecycler as ViewPager2).currentItem)

        if (fragment is ContactsListFragment){
            fragment.apply(search)
        }
        if (fragment is ContactSearchFragment){
            fragment.applySearch(search)
        }

    }

    /**
     * Swiping is disabled, so pages change only through the tabs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.contactsRecycler as ViewPager2).isUserInputEnabled = false
        val adapter = ContactsPagerAdapter(this)
        (binding!!.contactsRecycler as ViewPager2).adapter = adapter
        // The mediator is attached before the titles are set; the notifyDataSetChanged call below
        // lets it rebuild the tabs from the final titles.
        TabLayoutMediator(binding!!.progressContact as TabLayout, binding!!.contactsRecycler as ViewPager2) { tab, position -> tab.text = adapter.titles[position] }.attach()
        val titles: Array<String>
        // Enterprise users get two titles and others get one.
        if (enterpriseManager.isEnterprise){
            titles = arrayOf(getString(R.string.personal), getString(R.string.company))
        }else{
            titles = arrayOf(getString(R.string.personal))
        }
        adapter.titles = titles
        // A second page exists only with two titles, and it is replaced by a
        // ContactSearchFragment.
        if (titles.size > 1) adapter.fragments[1] = ContactSearchFragment()
        adapter.notifyDataSetChanged()
        // The tab strip is hidden when there is only one page.
        if (enterpriseManager.isEnterprise){
            (binding!!.progressContact as TabLayout).visibility = View.VISIBLE
        }else{
            (binding!!.progressContact as TabLayout).visibility = View.GONE
        }
        (binding!!.progressContact as TabLayout).addOnTabSelectedListener(ContactsTabListener(this))
    }
}
