/*
 * Shows the full contact list with the same index bar layout as the search screen. Unlike that
 * screen, the adapter and ContactSearchViewModel are created in onCreate, so they outlive view
 * re-creation. Each new view triggers one request for read and write contacts permission on
 * resume, routed to CallbackAdapter kind 19. apply posts search text into the view model's
 * searchPhrase. Tapping a contact goes through FragmentCallback kind 0, which opens the details
 * screen.
 */
package app.contacts.ui

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import contacts.viewmodel.ContactSearchViewModel
import contacts.viewmodel.ContactSearchViewModelFactory
import base.BaseFragment
import com.zenretro.customelements.IndexLayoutManger
import dagger.android.support.AndroidSupportInjection
import ui.binding.CountrySelectionBinding
import app.bridge.ActionCallback
import app.functions.CallbackAdapter
import app.contacts4.NewMessageAdapter
import javax.inject.Inject
import android.content.Context

class ContactsListFragment : BaseFragment() {

    @Inject lateinit var viewModelFactory: ContactSearchViewModelFactory
    @Inject lateinit var phoneNumberUtil: io.michaelrocks.libphonenumber.android.PhoneNumberUtil
    lateinit var contactsAdapter: NewMessageAdapter
    lateinit var contactsViewModel: ContactSearchViewModel
    var observing = false
    var needsPermission = true
    var binding: CountrySelectionBinding? = null

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adapter mode 0 with callback kind 0, which opens ContactDetailsActivity for the
        // ContactRecord it receives.
        contactsAdapter = NewMessageAdapter(0, phoneNumberUtil, FragmentCallback(this,0))
        contactsViewModel = ViewModelProvider(this, viewModelFactory).get(ContactSearchViewModel::class.java)
        // The adapter doubles as the view model's debouncer, as on the search screen.
        contactsViewModel.debouncer = contactsAdapter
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
        observing = false
        // Re-armed so a re-created view asks for permission again on its first resume.
        needsPermission = true
        // Dropped so the fragment does not hold the destroyed view; onViewCreated and onCreateView
        // assume a non-null binding.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs once per view: the flag is cleared right after the request is issued, not when it
        // is answered.
        if(needsPermission){
            ActionCallback(0, this, null)
                .requestFor(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
                .request(CallbackAdapter(this, 19))
            needsPermission = false
        }
    }

    /** The search box's text, handed on by ContactsFragment; the results follow it. */
    fun apply(search: String) {
        // Posted rather than set, so the value reaches observers on the main thread.
        contactsViewModel.searchPhrase.postValue(search)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!!) {
            (contactsRecycler as RecyclerView).adapter = contactsAdapter
            // The index bar follows the list's scrolling
            val indexLayout = stickyIndex as IndexLayoutManger
            val list = contactsRecycler as RecyclerView
            indexLayout.recyclerView = list
            list.addOnScrollListener(indexLayout.scrollListener!!)
            indexLayout.syncHeader(list, 0f)
        }
    }
}
