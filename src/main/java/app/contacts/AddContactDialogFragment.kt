/*
 * Edits a company contact in a dialog. newInstance packs a title, the contact and a country code
 * into the arguments. onViewCreated fills the fields from them and wires the save button to
 * CompanyContactsViewModel.saveContact, whose state then closes the dialog or shows a toast. The
 * binding exists only between onCreateView and onDestroyView, so every use of binding!! must fall
 * inside that span.
 */
package app.contacts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.contacts2.CompanyContactsViewModel
import app.contacts2.CompanyContactsViewModelFactory
import app.ui.InputTextWatcher
import com.zenretro.api.data.CompanyContactsItem
import com.zenretro.app.R
import com.zenretro.app.databinding.AddContactDialogLayoutBinding
import dagger.android.support.AndroidSupportInjection
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import javax.inject.Inject

/**
 * Edits a company contact (from ContactDetailsActivity's edit item): names, company and number,
 * saved through the server by CompanyContactsViewModel. The number is formatted as typed for the
 * given country.
 */
class AddContactDialogFragment : SafeDialogFragment() {

    @Inject
    lateinit var viewModelFactory: CompanyContactsViewModelFactory

    /** The phone number utility (the graph's binding for this field). */
    @Inject
    lateinit var contactsRepository: PhoneNumberUtil

    /** Length of the number field's text after the last change (read by InputTextWatcher kind 1). */
    var lastLength = 0

    private var binding: AddContactDialogLayoutBinding? = null

    /**
     * Injection runs before super.onAttach, so viewModelFactory and contactsRepository are set
     * before any later lifecycle step reads them.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflated binding is kept in a nullable field that onDestroyView clears; reading it
        // outside the view's lifetime throws on the !!.
        binding = AddContactDialogLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this dialog, so it and its state last only as long as the
        // dialog does.
        val viewModel = ViewModelProvider(this, viewModelFactory)[CompanyContactsViewModel::class.java]
        val item = arguments?.getParcelable<CompanyContactsItem>("contact")
        // When newInstance was given a null country, the formatter falls back to "us", which is
        // upper-cased to "US" below.
        val country = arguments?.getString("country") ?: "us"
        with(binding!!) {
            titleText.text = arguments?.getString("name")
            firstName.setText(item?.firstName)
            lastName.setText(item?.lastName)
            company.setText(item?.company)
            // The watcher is attached before setText, so the stored number also passes through it
            // when it is filled in.
            number.addTextChangedListener(InputTextWatcher(this@AddContactDialogFragment, country.uppercase(), 1))
            number.setText(item?.number)
            cancelButton.setOnClickListener { dismiss() }
            saveButton.setOnClickListener {
                // The saved item is built only from the four field values; the fields of the item
                // passed in are not read here.
                viewModel.saveContact(
                    CompanyContactsItem(
                        company = company.text.toString(),
                        firstName = firstName.text.toString(),
                        lastName = lastName.text.toString(),
                        number = number.text.toString().replace(Regex("[^0-9+]"), "")
                    )
                )
            }
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. SAVED
        // dismisses through SafeDialogFragment, so a late answer after the host saved its state
        // does not throw. Other states change nothing.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                CompanyContactsViewModel.State.SAVED -> dismiss()
                CompanyContactsViewModel.State.FAILED ->
                    Toast.makeText(requireContext(), R.string.contact_not_saved, Toast.LENGTH_SHORT).show()
                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        // Clearing the binding drops the inflated views while the fragment instance may live on.
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * country may be null here, and then onViewCreated uses "us".
         */
        fun newInstance(name: String, item: CompanyContactsItem, country: String?): AddContactDialogFragment =
            AddContactDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("name", name)
                    putParcelable("contact", item)
                    putString("country", country)
                }
            }
    }
}
