/*
 * Shows contact search results in a list with a sticky index bar, backed by a ContactsViewModel
 * taken lazily from the injected factory. Each resume clears the view model's messages text and
 * calls contacts(). The first resume after a view is created registers an observer on results,
 * which hands PagingData to contactsAdapter through FragmentCallback kind 1. applySearch posts new
 * search text into messages.
 */
package app.contacts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.FunctionObserver
import contacts.viewmodel.ContactsViewModel
import contacts.viewmodel.ContactsViewModelFactory
import base.BaseFragment
import com.zenretro.customelements.IndexLayoutManger
import dagger.android.support.AndroidSupportInjection
import ui.binding.CountrySelectionBinding
import app.contacts4.NewMessageAdapter
import javax.inject.Inject
import android.content.Context

class ContactSearchFragment : BaseFragment() {

    @Inject lateinit var viewModelFactory: ContactsViewModelFactory
    @Inject lateinit var phoneNumberUtil: io.michaelrocks.libphonenumber.android.PhoneNumberUtil
    lateinit var contactsAdapter: NewMessageAdapter
    /**
     * Lazy, so the factory is read only on first use, after onAttach has injected it; reading it
     * earlier would throw on the unset lateinit.
     */
    private val viewModel: ContactsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ContactsViewModel::class.java)
    }
    /**
     * True once results is observed for the current view; the observer is bound to
     * viewLifecycleOwner, so each new view needs a new one.
     */
    var observing = false
    var binding: CountrySelectionBinding? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit fields are set before any later
        // callback reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CountrySelectionBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so the next onResume on a re-created view registers the observer again instead of
        // only hiding the progress bar.
        observing = false
    }

    override fun onResume() {
        with(viewModel){
            // Clears the search text before reloading, so a resumed screen starts unfiltered.
            messages.value = ""
            contacts()
        }
        // On later resumes the observer already exists, so only the progress bar is hidden.
        if (observing) (binding!!.progressContact as ProgressBar).visibility = View.GONE
        else {
            viewModel.results!!.observe(viewLifecycleOwner, FunctionObserver(FragmentCallback(this, 1), 4))
            observing = true
        }
        super.onResume()
    }

    /** The search box's text, handed on by ContactsFragment. */
    fun applySearch(search: String) {
        viewModel.messages.postValue(search)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contactsAdapter = NewMessageAdapter(1, phoneNumberUtil, FragmentCallback(this, 0))
        // The adapter is also the view model's debouncer.
        viewModel.debouncer = contactsAdapter
        with(binding!!) {
            (contactsRecycler as RecyclerView).adapter = contactsAdapter
            // The index bar follows the list's scrolling
            val indexLayout = stickyIndex as IndexLayoutManger
            val list = contactsRecycler as RecyclerView
            indexLayout.recyclerView = list
            // Throws if the index layout has no scroll listener set.
            list.addOnScrollListener(indexLayout.scrollListener!!)
            // Aligns the header with the list at a zero offset before any scrolling.
            indexLayout.syncHeader(list, 0f)
        }
    }
}
