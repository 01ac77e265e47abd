/*
 * Shows one device contact: the toolbar title, a round photo and, for each phone entry, a row with
 * the number, its type label and three icon buttons that open a chat timeline in video or audio
 * mode. onCreate injects dependencies, gets the view model, reads the contact and the company flag
 * from the intent, and restores the selected identity from preferences. The identity held in the
 * view model's live data then supplies the sender number and the country that sanitizeNumber and
 * openChat use. Choosing edit sets shouldLoadContact, and the next onResume reloads the contact
 * off the main thread and rebuilds the rows through populateDetails.
 */
package com.zenretro.contacts.contactdetails

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.zenretro.api.data.CompanyContactsItem
import com.zenretro.api.data.Identity
import com.zenretro.app.R
import com.zenretro.app.databinding.ContactDetailsLayoutBinding
import app.rx.AppSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.zenretro.chat.ChatTimeline
import com.bumptech.glide.request.RequestOptions
import app.sip.BaseActivity
import app.contacts.AddContactDialogFragment
import app.contacts.MessageDialog
import app.contact.ContactRecord
import app.contactdetails.ContactDetailsViewModel
import app.contactdetails.ContactDetailsViewModelFactory
import app.contactdetails.ContactDetailsAction
import app.contactdetails.ContactClickListener
import app.sip.ActionRunnable
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.rxkotlin.plusAssign
import dagger.android.AndroidInjection
import io.reactivex.Single
import java.util.Locale
import javax.inject.Inject

/**
 * The injected fields below are filled by AndroidInjection in onCreate, so none of them may be
 * read before that call.
 */
class ContactDetailsActivity : BaseActivity() {

    /**
     * Read once in onCreate, where the primary_number key holds the selected identity as a JSON
     * string.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Null until onCreate reads the intent extra. It is replaced after a reload in onResume, and
     * the edit and delete menu items read it when they are tapped.
     */
    var contact: ContactRecord? = null

    // For refresh after edit contact
    var shouldLoadContact = false

    /**
     * Used only by sanitizeNumber to parse a number and reformat it.
     */
    @Inject
    lateinit var phoneNumberUtil: PhoneNumberUtil

    /**
     * Builds viewModelContactDetails in onCreate. The identity live data, the identities
     * repository and the contacts query used here all come from that view model.
     */
    @Inject
    lateinit var contactDetailsViewModelFactory: ContactDetailsViewModelFactory
    lateinit var viewModelContactDetails: ContactDetailsViewModel

    /**
     * Assigned in onCreate before any view is touched; populateDetails and onResume both read it,
     * so calling them earlier throws.
     */
    lateinit var binding: ContactDetailsLayoutBinding


    /**
     * Builds a square icon button of 44dp with 8dp padding. At a density of 2.0 that is 88 by 88
     * pixels with 16 pixels of padding; at 1.5, 44dp gives 66 pixels, and toInt truncates any
     * fraction.
     */
    fun createIconButton(iconRes: Int, tag: String): ImageButton {
        return ImageButton(this).apply {
            id = View.generateViewId()
            layoutParams = RelativeLayout.LayoutParams(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    44f,
                    resources.displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    44f,
                    resources.displayMetrics
                ).toInt()
            ).apply {
                // All row buttons align to the top, so the divider placed below the video button
                // ends up under the whole button strip.
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                // Only the top and bottom margins are set; the horizontal margins stay zero
                // through DEFAULT_VALUE.
                setMargins(DEFAULT_VALUE, resources.getDimensionPixelSize(R.dimen.margin_small), DEFAULT_VALUE, resources.getDimensionPixelSize(R.dimen.margin_small))
            }
            setPadding(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    resources.displayMetrics
                ).toInt()
            )
            // The default button background is cleared first, then replaced by the theme's
            // borderless ripple, so only the ripple is drawn on a tap.
            background = null
            val outValue = TypedValue()
            context.theme.resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless,
                outValue,
                true
            )
            setBackgroundResource(outValue.resourceId)
            setImageDrawable(ContextCompat.getDrawable(this@ContactDetailsActivity, iconRes))
            // The tag carries the phone number the button belongs to.
            this.tag = tag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before the ViewModelProvider call below, which reads the injected
        // factory.
        AndroidInjection.inject(this)
        binding = ContactDetailsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModelContactDetails = ViewModelProvider(this, contactDetailsViewModelFactory).get(
            ContactDetailsViewModel::class.java
        )

        // A null identity clears the text.
        viewModelContactDetails.identityLiveData.observe(this) { identity ->
            binding.identityText.text = identity?.number
        }
        // Any event from the view model closes the screen, whatever its value.
        viewModelContactDetails.events.observe(this) {
            finish()
        }

        setSupportActionBar(binding.detailsToolbar)
        // If the extra is missing, contact stays null: no rows are built, and the edit item
        // returns false.
        val contact = intent.getParcelableExtra<ContactRecord>("contact")
        this.contact = contact
        contact?.let { populateDetails(it) }
        setupActionBar()


        // The empty default skips parsing, so no identity is posted when nothing was saved.
        val selectedPhone = sharedPreferences.getString("primary_number", "")
        if (selectedPhone?.isNotEmpty() == true) {
            val selectedIdentity = Gson().fromJson(selectedPhone, Identity::class.java)
            // postValue hands the value to the main thread later, so the identity text and the
            // live data value are filled only after onCreate returns.
            viewModelContactDetails.identityLiveData.postValue(selectedIdentity)
        }
        binding.identityNumber.setOnClickListener { ContactDetailsAction(this, 0).invoke() }
        // The same company flag also chooses the options menu below.
        val isCompany = intent.getBooleanExtra("company", false)
        viewModelContactDetails.useCache = isCompany
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Company contacts get contact_menu_company; every other contact gets contact_menu.
        val isCompany = intent.getBooleanExtra("company", false)
        val menuRes = if (isCompany) R.menu.contact_menu_company else R.menu.contact_menu
        menuInflater.inflate(menuRes, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.toString()
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            R.id.edit -> {
                // With no contact loaded the item is not handled.
                val contact = this.contact ?: return false
                if (contact.isBusiness) {
                    // A business contact is edited in the app's own dialog, which gets only its
                    // first phone number, or null when it has none.
                    val companyContactItem = CompanyContactsItem(
                        company = contact.company,
                        firstName = contact.firstName,
                        lastName = contact.lastName,
                        number = contact.phones.values.firstOrNull()
                    )
                    // An empty country becomes "us", a null identity or country stays null, and
                    // any other code, such as "de", passes through unchanged.
                    val country =
                        viewModelContactDetails.identityLiveData.value?.country?.run { ifEmpty { "us" } }
                    val dialog =
                        AddContactDialogFragment.newInstance(contact.name, companyContactItem, country)
                    dialog.show(supportFragmentManager, "ADD_CONTACT_DIALOG")
                    true
                } else {
                    // The flag is set before the editor starts, so the next onResume reloads the
                    // contact even if starting fails.
                    shouldLoadContact = true
                    val intentUri = ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI, contact.contactId
                    )
                    val intent = Intent(Intent.ACTION_EDIT).apply {
                        setDataAndType(intentUri, ContactsContract.RawContacts.CONTENT_ITEM_TYPE)
                    }
                    intent.putExtra("finishActivityOnSaveCompleted", true)
                    // Returns false when startActivity throws, for example when no app can handle
                    // the edit intent.
                    runCatching { startActivity(intent) }.isSuccess
                }
            }
            R.id.delete -> {
                val contact = this.contact
                // The contact name is formatted into the delete_contact string.
                val message = getString(R.string.delete_contact, contact?.name)
                // With isCancelable false, back presses and taps outside cannot dismiss the
                // dialog.
                MessageDialog.create(ActionRunnable(ContactDetailsAction(this, 1), 5), message, true)
                    .apply { isCancelable = false }
                    .show(supportFragmentManager, "SHOULD_BE_NUMBER")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-enabled on every resume, so the identity picker works again after the screen returns.
        binding.identityNumber.isEnabled = true
        val viewModel = viewModelContactDetails
        // Identities are fetched on the io scheduler with no observeOn, so onDataLoaded runs on
        // that background thread. The subscription is kept in the view model's disposables.
        viewModel.disposables += viewModel.identitiesRepo.fetchIdentities()
            .subscribeOn(AppSchedulers.io)
            .subscribe({ viewModel.onDataLoaded(it) }, { it.printStackTrace() })
        if (shouldLoadContact) {
            contact?.let { contact ->
                val contactId = contact.contactId
                val contactRepository = viewModelContactDetails.contactsPageQuery
                // The lookup runs on io and the result comes back on the main thread, where
                // contact is replaced and the rows are rebuilt.
                Single.fromCallable { contactRepository.findContactById(contactId) }
                    .subscribeOn(AppSchedulers.io)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ updated ->
                        this.contact = updated
                        populateDetails(updated)
                    }, { it.printStackTrace() })
            }
            // Cleared right after subscribing rather than when the load finishes, so each edit
            // leads to exactly one reload.
            shouldLoadContact = false
        }
    }

    /**
     * With a US identity, "(202) 555-0100" is formatted as "+1 202-555-0100" and then stripped to
     * "12025550100". If parsing or formatting throws, the raw input is stripped instead.
     */
    fun sanitizeNumber(number: String): String {
        val toFormatNumber = runCatching {
            val countryIso =
                viewModelContactDetails.identityLiveData.value?.country?.uppercase(Locale.getDefault())
            // With no identity the region is null, so parsing can succeed only for numbers that
            // start with a plus sign.
            val parsedPhone = phoneNumberUtil.parse(number, countryIso)
            // the international form keeps the country code, as the conversation's number needs
            phoneNumberUtil.format(parsedPhone, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        }.getOrDefault(number)
        // The class keeps ASCII letters, digits, the backslash and the letter s, so spaces, plus
        // signs, dashes and brackets are all removed.
        return toFormatNumber.replace(Regex("[^A-Za-z0-9\\\\s]"), "")
    }

    fun openChat(
        contactRecord: ContactRecord,
        number: String,
        isVideo: Boolean
    ) {
        // With no identity there is no sender number, so an explanation dialog is shown instead
        // and no chat starts.
        if (viewModelContactDetails.identityLiveData.value == null) {
            MessageDialog.create(ActionRunnable(ContactDetailsAction(this, 3), 5), getString(R.string.explanation_on_dialpad), false)
                .apply { isCancelable = false }
                .show(supportFragmentManager, "SHOULD_BE_NUMBER")
            return
        }
        val intent = Intent(this, ChatTimeline::class.java)
        intent.putExtra("from", viewModelContactDetails.identityLiveData.value?.number)
        // The number argument is a key of the phones map (the entry's type), and the chat gets the
        // sanitized value. A key that is not in the map throws on the !! operator.
        intent.putExtra("to", sanitizeNumber(contactRecord.phones[number]!!))
        intent.putExtra("create_video", isVideo)
        startActivity(intent)
    }

    fun populateDetails(contact: ContactRecord) {
        // Clearing first keeps rows from piling up when populateDetails runs again after a reload.
        binding.numberContainer.removeAllViews()
        contact.phones.forEach { (type, number) ->
            binding.numberContainer.addView(
                RelativeLayout(this).apply row@{
                    layoutParams =
                        RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                    id = View.generateViewId()
                    // The video button sits at the end of the row. The row's long-press,
                    // background and click handlers are also set in this block, through the row
                    // label.
                    val videoCallButton = createIconButton(R.drawable.ic_video_call, number).apply {
                        setOnClickListener {
                            openChat(contact, type, true)
                        }
                        // Long press copies the number
                        this@row.setOnLongClickListener { view ->
                            view.context.getSystemService(ClipboardManager::class.java)
                                ?.setPrimaryClip(ClipData.newPlainText(number, number))
                            true
                        }
                        val outValue = TypedValue()
                        context.theme.resolveAttribute(
                            android.R.attr.selectableItemBackground,
                            outValue, true
                        )
                        // The row gets the bounded ripple, while its buttons keep the borderless
                        // one.
                        this@row.setBackgroundResource(outValue.resourceId)
                        // A tap on the row calls the number (the call screen)
                        this@row.setOnClickListener(ContactClickListener(this@ContactDetailsActivity, type, 1))

                        (layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_END)
                        // Reassigning the mutated params goes through setLayoutParams, so the rule
                        // that was just added is applied on the next layout pass.
                        layoutParams = layoutParams
                    }
                    addView(videoCallButton)
                    // The audio button opens the chat with isVideo false and sits to the left of
                    // the video button.
                    val audioCallButton = createIconButton(R.drawable.ic_audio_call, number).apply {
                        setOnClickListener {
                            openChat(contact, type, false)
                        }
                        (layoutParams as RelativeLayout.LayoutParams).addRule(
                            RelativeLayout.LEFT_OF,
                            videoCallButton.id
                        )
                        layoutParams = layoutParams
                    }
                    addView(audioCallButton)
                    // The camera button opens the chat with isVideo true, the same as the video
                    // button, and sits left of the audio button.
                    val cameraButton = createIconButton(R.drawable.ic_camera, number).apply {
                        setOnClickListener { openChat(contact, type, true) }
                        (layoutParams as RelativeLayout.LayoutParams).addRule(
                            RelativeLayout.LEFT_OF,
                            audioCallButton.id
                        )
                        layoutParams = layoutParams
                    }
                    addView(cameraButton)
                    // A one-pixel-high divider at 1dp, placed below the video button and inset by
                    // margin_normal on the left.
                    addView(View(this@ContactDetailsActivity).apply {
                        layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                1f,
                                resources.displayMetrics
                            ).toInt()
                        ).apply {
                            setMargins(
                                resources.getDimensionPixelSize(R.dimen.margin_normal),
                                resources.getDimensionPixelSize(R.dimen.margin_small),
                                0,
                                0
                            )
                        }
                        setBackgroundColor(
                            ContextCompat.getColor(
                                this@ContactDetailsActivity,
                                R.color.divider
                            )
                        )
                        (layoutParams as RelativeLayout.LayoutParams).addRule(
                            RelativeLayout.BELOW,
                            videoCallButton.id
                        )
                        layoutParams = layoutParams
                    })
                    // The number text fills the space from the start edge up to the camera button;
                    // its id lets the type label anchor below it.
                    val numberText = TextView(this@ContactDetailsActivity).apply {
                        id = View.generateViewId()
                        layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            setMargins(
                                resources.getDimensionPixelSize(R.dimen.margin_normal),
                                resources.getDimensionPixelSize(R.dimen.margin_small),
                                0,
                                0
                            )
                            addRule(RelativeLayout.ALIGN_PARENT_START)
                        }
                        text = number
                        textSize = 18f
                        setTextColor(
                            ContextCompat.getColor(
                                this@ContactDetailsActivity,
                                R.color.black
                            )
                        )
                        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                        (layoutParams as RelativeLayout.LayoutParams).addRule(
                            RelativeLayout.LEFT_OF,
                            cameraButton.id
                        )
                        layoutParams = layoutParams
                    }
                    addView(numberText)
                    // The type label sits under the number text, inside the same width bounded by
                    // the camera button.
                    addView(TextView(this@ContactDetailsActivity).apply {
                        id = View.generateViewId()
                        layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            addRule(RelativeLayout.ALIGN_PARENT_START)
                            setMargins(
                                resources.getDimensionPixelSize(R.dimen.margin_normal),
                                0,
                                0,
                                0
                            )
                        }
                        text = type
                        textSize = 16f
                        setTextColor(
                            ContextCompat.getColor(
                                this@ContactDetailsActivity,
                                R.color.text_color_sub_label
                            )
                        )
                        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                        (layoutParams as RelativeLayout.LayoutParams).addRule(
                            RelativeLayout.LEFT_OF,
                            cameraButton.id
                        )
                        (layoutParams as RelativeLayout.LayoutParams).addRule(
                            RelativeLayout.BELOW,
                            numberText.id
                        )
                        layoutParams = layoutParams
                    })
                })
        }
        // The toolbar title is refreshed on every call, so a reload shows the edited name.
        binding.detailsToolBarTitle.text = contact.name

        // Both URIs point at the same contact row; one is used for the probe and the other for the
        // load.
        val photoUri = ContentUris.withAppendedId(
            ContactsContract.Contacts.CONTENT_URI,
            contact.contactId
        )
        val photoUriFallback = ContentUris.withAppendedId(
            ContactsContract.Contacts.CONTENT_URI,
            contact.contactId
        )
        // Use the thumbnail when the full-size photo cannot be opened
        val photoStreamFallback = runCatching {
            contentResolver.openAssetFileDescriptor(
                Uri.withAppendedPath(
                    photoUriFallback,
                    "display_photo"
                ), "r"
            )?.createInputStream()
        }
        // Only an exception counts as failure, so a null descriptor still selects display_photo.
        // When the probe throws, the smaller photo path is loaded instead.
        val photoPath = Uri.withAppendedPath(
            photoUri,
            if (photoStreamFallback.isFailure) "photo" else "display_photo"
        )
        // Skipping the memory cache makes each call fetch the image again instead of reusing a
        // bitmap held in memory, which matters after an edit changes the photo. ic_person shows
        // until the load completes.
        val photoRequestBuilder = Glide.get(this).requestManagerRetriever
            .get(this)
            .load(photoPath)
            .apply(RequestOptions.circleCropTransform())
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_person)
        photoRequestBuilder.into(binding.contactPhoto)
    }
    companion object {
        /**
         * Used as the zero horizontal margins of the icon buttons.
         */
        const val DEFAULT_VALUE = 0
    }
}
