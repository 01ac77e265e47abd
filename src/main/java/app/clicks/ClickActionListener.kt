package app.clicks

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController

import app.sip.ActionRunnable

import app.dialog.TileHolder

import chat.NumberDialogCallback

import com.zenretro.app.R
import com.zenretro.chat.customelements.VoiceHolder
import com.zenretro.contacts.contactdetails.ContactDetailsActivity
import com.zenretro.customelements.DialpadCustomView
import com.zenretro.message.NewMessageActivity
import com.zenretro.newnumber.CountrySelectionActivity
import com.zenretro.payment.PriceActivity
import com.zenretro.registration.RegistrationActivity
import com.zenretro.registration.newflow.CheckEmailFragment
import com.zenretro.registration.newflow.CustomerInfoFragment
import com.zenretro.registration.newflow.NewNumberFragment
import com.zenretro.registration.newflow.VerifyPhoneFragment
import com.zenretro.selectidentity.SelectIdentityActivity
import com.zenretro.ui.mainscreen.BaseScreenActivity
import com.zenretro.ui.mainscreen.fragments.ChatFragment
import com.stripe.android.view.CardBrandView
import app.bridge.ActionCallback

import app.ui.MultiDispatcher

import app.contacts.MessageDialog
import app.contacts.PermissionExplainDialog

import registration.callbacks.ApiResultMapper

import app.login.CallbackAdapter
import app.login.CodeRequestHandler
import app.login.LoginResultHandler

import app.rx.AppSchedulers
import io.reactivex.SingleSource
import io.reactivex.functions.Function as RxFunction

import state.ErrorResult
import state.ResourceMessageState

import steps.RegistrationState

import util.ShareUtils

import android.content.DialogInterface

// Shared click listener; actionId selects the behaviour applied to target.
@Suppress("UNCHECKED_CAST")
class ClickActionListener(val target: Any, val actionId: Int) : View.OnClickListener {
    /**
     * Chooses one branch by actionId and casts target to that branch's type, so a mismatched pair
     * throws ClassCastException at click time; nothing is returned, every effect is a side effect
     * on target or the clicked view.
     */
    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                // Starts PriceActivity and then finishes this activity, which removes it from the
                // back stack so Back does not return here; case 7 does the same from
                // CountrySelectionActivity.
                val activity = target as SelectIdentityActivity
                val intent = Intent(activity, PriceActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            }
            1 -> {
                target as NavDirections
                // The navigation controller is looked up from the clicked view, so view must not
                // be null here or the !! throws.
                Navigation.findNavController(view!!).navigate(target)
            }
            2 -> {
                val dialpad = target as DialpadCustomView
                view?.performHapticFeedback(0)
                val editText = dialpad.input
                // Deletes the selection, or the character before the cursor
                if (editText.text?.length!! > 0) {
                    var selectionStart = editText.selectionStart
                    val selectionEnd = editText.selectionEnd
                    // An empty selection means a plain cursor, so one character before it is
                    // removed. Example: text 12345 with the cursor at 3 gives delete(2, 3) and
                    // leaves 1245; a selection from 1 to 4 deletes 234 instead.
                    if (selectionStart == selectionEnd) {
                        selectionStart--
                    }
                    // With the cursor at 0 the start drops to -1, and this check leaves the text
                    // unchanged.
                    if (selectionStart >= 0) {
                        editText.text?.delete(selectionStart, selectionEnd)
                    }
                }
            }
            3 -> {
                CardBrandView.a(target as CardBrandView, view)
            }
            4 -> {
                val permissionExplainDialog = target as PermissionExplainDialog
                // The dialog is dismissed before the permission request, and the request is only
                // made when the dialog's state is non-null.
                permissionExplainDialog.dismiss()
                val listener = permissionExplainDialog.state
                if (listener != null) {
                    val activity = listener.delegate as BaseScreenActivity
                    val permissions = arrayListOf("android.permission.RECORD_AUDIO")
                    // RECORD_AUDIO is always requested. On API 33 and above, notification and
                    // media-image permissions are added; below 33, external-storage write is
                    // requested instead.
                    if (Build.VERSION.SDK_INT >= 33) {
                        permissions.add("android.permission.POST_NOTIFICATIONS")
                        permissions.add("android.permission.READ_MEDIA_IMAGES")
                    } else {
                        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE")
                    }
                    ActionCallback(0, null, activity).buildPermissionRequest(permissions).request(MultiDispatcher(activity, 10))
                }
            }
            5 -> {
                val fragment = target as ChatFragment
                // Order matters: a missing number is reported before a low balance, and the
                // callbacks get 1 and 0 respectively. Only when both checks pass does
                // NewMessageActivity open.
                if (!fragment.viewModelChat.hasNumber) {
                    val text = fragment.getString(R.string.explanation_on_dialpad)
                    ChatFragment.showNumberDialog(fragment, text,
                            NumberDialogCallback(fragment, 1))
                } else if (!fragment.viewModelChat.hasEnoughMoney) {
                    val text = fragment.getString(R.string.not_enough_money)
                    ChatFragment.showNumberDialog(fragment, text,
                            NumberDialogCallback(fragment, 0))
                } else {
                    val intent = Intent(fragment.context, NewMessageActivity::class.java)
                    fragment.startActivity(intent)
                }
            }
            6 -> {
                val dialog = target as DialogInterface
                dialog.cancel()
            }
            7 -> {
                val activity = target as CountrySelectionActivity
                val intent = Intent(activity, PriceActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            }
            8 -> {
                // Cases 8 and 9 behave the same: target must be a no-argument lambda, which is
                // invoked once; the unchecked cast is why the class suppresses that warning.
                val onLoginClick = target as () -> Unit
                onLoginClick.invoke()
            }
            9 -> {
                val onFinalClick = target as () -> Unit
                onFinalClick.invoke()
            }
            10 -> {
                val viewHolder = target as TileHolder
                val listener = viewHolder.selectListener
                if (listener != null) {
                    val bindingItem = viewHolder.selectView
                    // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) if the holder is
                    // not currently bound, and that value is passed through unchanged.
                    listener.invoke(bindingItem, viewHolder.bindingAdapterPosition)
                }
            }
            11 -> {
                val viewHolder = target as VoiceHolder
                val message = viewHolder.message
                    val playButton = viewHolder.playButton
                // A missing player is handled by startPlayback before the state checks below,
                // which read mediaPlayer again through safe calls.
                if (viewHolder.mediaPlayer == null) {
                    viewHolder.startPlayback(message)
                }
                if (viewHolder.mediaPlayer?.isPlaying == true) {
                        viewHolder.mediaPlayer?.pause()
                        playButton.setImageResource(R.drawable.ic_play)
                    }
                 else {
                    // A position above 0 means playback was paused mid-message, so it only
                    // resumes. From position 0 the progress updater is also posted to the seek
                    // bar, so the updater is started only on a fresh start.
                    if ((viewHolder.mediaPlayer?.currentPosition ?: 0) > 0) {
                            viewHolder.mediaPlayer?.start()
                            playButton.setImageResource(R.drawable.ic_pause_message)
                        } else {
                            viewHolder.mediaPlayer?.start()
                            viewHolder.seekBar.post(viewHolder.progressUpdater)
                            playButton.setImageResource(R.drawable.ic_pause_message)
                        }
                    }
            }
            12 -> {
                val registrationState = target as RegistrationState
                registrationState.proceed()
            }
            13 -> {
                val activity = target as RegistrationActivity
                // The token is reset before NetworkErrorState is set; setting value directly
                // requires the main thread, which onClick runs on.
                activity.viewModel.tokenManager.reset()
                activity.viewModel.stepLiveData.value = ErrorResult.NetworkErrorState
            }
            14 -> {
                val activity = target as ContactDetailsActivity
                val viewModel = activity.viewModelContactDetails
                if (viewModel.identityLiveData.value == null) {
                    val text = activity.getString(R.string.explanation_on_dialpad)
                    val dispatcher = MultiDispatcher(activity, 0)
                    val okRunnable = ActionRunnable(dispatcher, 5)
                    val dialog: MessageDialog = MessageDialog.create(okRunnable, text, false)
                    dialog.isCancelable = false
                    dialog.show(activity.supportFragmentManager, "SHOULD_BE_NUMBER")
                } else {
                    // Disabling the clicked view stops further clicks from reaching this listener,
                    // so repeated taps cannot open several SelectIdentityActivity instances; view
                    // must not be null here.
                    view!!.isEnabled = false
                    val chooseSource = Intent(activity, SelectIdentityActivity::class.java)
                    activity.startActivity(chooseSource)
                }
            }
            15 -> {
                val fragment = target as CheckEmailFragment
                val openEmail = Intent(Intent.ACTION_MAIN).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addCategory(Intent.CATEGORY_APP_EMAIL)
                }
                // startActivity throws when no app handles CATEGORY_APP_EMAIL. Because finish is
                // in the same block, the activity is finished only after a successful launch; on
                // failure a toast is shown instead.
                runCatching {
                    fragment.startActivity(openEmail)
                    fragment.requireActivity().finish()
                }.onFailure {
                    Toast.makeText(
                            fragment.requireContext(),
                            "Please open the email on your phone and click the link",
                            Toast.LENGTH_SHORT
                    ).show()
                }
            }
            16 -> {
                val fragment = target as CustomerInfoFragment
                val vm = fragment.viewModel
                val binding = fragment.binding
                val firstName = binding.etFirstName.text.toString()
                val lastName = binding.etLastName.text.toString()
                val companyName = binding.etCompanyName.text.toString()
                val liveData = vm.errorMessage
                // Business fields are checked in a fixed order: company name, country, region,
                // city, address, postal code. Only the first empty one is reported, and first and
                // last name are not checked for business accounts.
                if (vm.isBusiness && companyName.isEmpty()) {
                    liveData.value = "Company name is empty"
                    // Resetting to an empty string right after the message leaves "" as the stored
                    // value, so an observer that attaches later is not given the old error again.
                    liveData.value = ""
                } else if (vm.isBusiness && vm.companyCountry.isEmpty()) {
                    liveData.value = "Country is empty"
                    liveData.value = ""
                } else if (vm.isBusiness && vm.region.isEmpty()) {
                    liveData.value = "State/Region is empty"
                    liveData.value = ""
                } else if (vm.isBusiness && vm.city.isEmpty()) {
                    liveData.value = "City is empty"
                    liveData.value = ""
                } else if (vm.isBusiness && vm.address.isEmpty()) {
                    liveData.value = "Address is empty"
                    liveData.value = ""
                } else if (vm.isBusiness && vm.postalCode.isEmpty()) {
                    liveData.value = "Postal code is empty"
                    liveData.value = ""
                } else if (!vm.isBusiness && (firstName.isEmpty() || lastName.isEmpty())) {
                    // When both names are empty, the first-name message wins.
                    liveData.value = if (firstName.isNotEmpty()) {
                        "Last name is empty"
                    } else {
                        "First name is empty"
                    }
                    liveData.value = ""
                } else {
                    val disposables = vm.disposables
                    val token = vm.tokenManager.getValidToken()
                    val customerInfoMapper = CallbackAdapter(
                            androidx.navigation.internal.b_2(vm, companyName, firstName, lastName, 7), 14)
                    // The token Single is flatMapped into the customer-info request and subscribed
                    // on the io scheduler; the subscription is held in the view model's
                    // disposables, and success and error are routed through CallbackAdapter
                    // wrappers.
                    val request = token.flatMap(customerInfoMapper as RxFunction<Any?, SingleSource<Any?>>).subscribeOn(AppSchedulers.io)
                    val onSuccess = CallbackAdapter(LoginResultHandler(vm, 10), 16)
                    val onError = ApiResultMapper(9)
                    disposables.add(request.subscribe(onSuccess, CallbackAdapter(onError, 17)))
                }
            }
            17 -> {
                val fragment = target as NewNumberFragment
                // Navigates along a fixed action ID from the fragment's own NavController.
                fragment.findNavController().navigate(R.id.action_navigation_new_number_to_navigation_another_number)
           }
            else -> {
                // Reached for every actionId not matched above, including negative values, so
                // target must be a VerifyPhoneFragment then.
                val fragment = target as VerifyPhoneFragment
                val vm = fragment.viewModel.value
                val rawPhoneNumber = (fragment.binding!!.stickyIndex as EditText).text.toString()
                val errors = vm.errorCodes
                val liveData = vm.stepLiveData
                val phoneNumber = ShareUtils.sanitizePhoneNumber(rawPhoneNumber)
                when {
                    // The length limit applies to the sanitized number, while the error-code
                    // lookup below uses the raw text as its key.
                    phoneNumber.length < 10 -> {
                        // postValue is used here, so the state is delivered on the main thread
                        // later rather than at once.
                        liveData.postValue(ResourceMessageState(R.string.error_number_is_too_short))
                    }
                    errors.containsKey(rawPhoneNumber) -> {
                        // Only codes 406 and 409 post a message; any other stored code for this
                        // number posts nothing and sends no request.
                        when (errors[rawPhoneNumber]) {
                            406 -> liveData.postValue(ResourceMessageState(R.string.error_number_not_supported))
                            409 -> liveData.postValue(ResourceMessageState(R.string.error_dublicate_number))
                        }
                    }
                    else -> {
                        val disposables = vm.disposables
                        val token = vm.tokenManager.getValidToken()
                        // The code request receives the sanitized number, while the success
                        // handler gets the raw text, which matches the key used by the error-code
                        // map above.
                        val codeRequest = CallbackAdapter(CodeRequestHandler(vm, phoneNumber, 0), 8)
                        val request = token.flatMap(codeRequest as RxFunction<Any?, SingleSource<Any?>>).subscribeOn(AppSchedulers.io)
                        val onSuccess = CallbackAdapter(CodeRequestHandler(vm, rawPhoneNumber, 1), 9)
                        val onError = LoginResultHandler(vm, 7)
                        disposables.add(request.subscribe(onSuccess, CallbackAdapter(onError, 10)))
                    }
                }

            }
        }
    }
}
