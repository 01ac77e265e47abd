/*
 * Shows a bottom sheet of upgrade offers for the Identity and type handed to create, and reports
 * the chosen option to a DismissListener before dismissing. onAttach injects the view-model
 * factory, onCreateView inflates the binding, onViewCreated reads the arguments and fills the
 * header, and onActivityCreated, which runs after it, builds the view model and wires prices and
 * buttons. Price text reaches the same slots by two routes: pendingRequests feeds the list
 * overload of contactsPriceMapper, and a Single chosen by type feeds the array overload.
 */
package app.contacts

import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenretro.api.data.Identity
import com.zenretro.app.R
import com.zenretro.app.databinding.ConfirmSubscribtionBottomDialogLayoutBinding

import dagger.android.support.AndroidSupportInjection

import app.contacts2.IdentityViewModel
import app.contacts2.IdentityViewModelFactory

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class SubscribeBottomDialog : BottomSheetDialogFragment() {

    /**
     * Filled by AndroidSupportInjection in onAttach, which runs before onActivityCreated uses it
     * to build the view model.
     */
    @Inject
    lateinit var confirmationDialogViewModelFactory: IdentityViewModelFactory
    lateinit var confirmationDialogViewModel: IdentityViewModel

    /**
     * Holds the price subscription made in onActivityCreated; onDestroy disposes it so no result
     * is delivered to the views afterwards.
     */
    private val disposables = CompositeDisposable()
    private var binding: ConfirmSubscribtionBottomDialogLayoutBinding? = null

    private var identity: Identity? = null

    private var type: String? = null

    var listener: DismissListener? = null

    /**
     * Sent by the addOneCont tap: onActivityCreated sets it to "unlim" only for type "money", so
     * for "days" the tap reports an empty string.
     */
    var upgradeState = ""

    private lateinit var conteiners: ArrayList<ViewGroup>
    private lateinit var textViews: Array<TextView>
    /**
     * Highlights one option: every container in conteiners is reset to white with text_color on
     * its direct TextView children, then the given view gets the gradient and white text.
     * conteiners is filled in onViewCreated, so this can only run after that.
     */
    private fun styleContainers(view: ViewGroup) {

        conteiners.forEach { viewGroup ->
            viewGroup.setBackgroundColor(ContextCompat.getColor(viewGroup.context, R.color.white))
            viewGroup.children.forEach { view ->
                if (view is TextView)
                    view.setTextColor(ContextCompat.getColor(view.context, R.color.text_color))
            }
        }

        view.background = ContextCompat.getDrawable(
            view.context,
            R.drawable.unlimited_description_gradient
        )
        view.children.forEach { viewGroup ->
            if (viewGroup is TextView)
                viewGroup.setTextColor(ContextCompat.getColor(viewGroup.context, R.color.white))
        }

        // A RelativeLayout selection clears the badge's color filter and shows the activate label;
        // any other view tints the badge background with text_color using SRC_ATOP, painting over
        // the drawable's own colour.
        if (view is RelativeLayout) {
            binding!!.bestValue.setTextColor(
                ContextCompat.getColor(view.context, R.color.colorAccent)
            )
            binding!!.bestValue.background.clearColorFilter()
            binding!!.devider.setBackgroundColor(
                ContextCompat.getColor(view.context, R.color.blue_dev)
            )
            binding!!.activateButton.text = getString(R.string.activate)

        } else {
            binding!!.bestValue.background.setColorFilter(
                ContextCompat.getColor(view.context, R.color.text_color),
                PorterDuff.Mode.SRC_ATOP
            )
            binding!!.devider.setBackgroundColor(
                ContextCompat.getColor(view.context, R.color.text_color)
            )
            binding!!.bestValue.setTextColor(ContextCompat.getColor(view.context, R.color.white))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
            // The provider is scoped to this fragment, so the same IdentityViewModel instance
            // comes back while the fragment's ViewModelStore lives.
            confirmationDialogViewModel = ViewModelProvider(
                this,
                confirmationDialogViewModelFactory
            ).get(IdentityViewModel::class.java)
        // Only ContactsPrices items of a list are kept and any other emitted value is ignored;
        // observing with viewLifecycleOwner stops updates once the view is destroyed.
        confirmationDialogViewModel.pendingRequests.observe(viewLifecycleOwner) { if (it is List<*>) contactsPriceMapper(it.filterIsInstance<ContactsPrices>()) }
        val view: View = dialog?.window!!.decorView
        val touchOutside = view.findViewById<View>(
            com.google.android.material.R.id.touch_outside
        )
        // This tap dismisses without calling listener.onDismiss, which SheetStateCallback calls
        // only on collapse or hide.
        touchOutside.setOnClickListener { dismiss() }
        // With no type the add options are hidden and nothing below runs, so no prices load here
        // and activateButton keeps the listener from onViewCreated.
        if (type.isNullOrEmpty()) {
            binding!!.addOne.visibility = View.GONE
            binding!!.addTwo.visibility = View.GONE
        } else {
            binding!!.addOne.visibility = View.VISIBLE
            binding!!.addTwo.visibility = View.VISIBLE
            if (type == "money") {
                binding!!.titleExpiration.setTextColor(
                    ContextCompat.getColor(binding!!.titleExpiration.context, R.color.red)
                )
                upgradeState = "unlim"
            }
            val upgradeTypeCostOb = when (type) {
                "days" -> {
                    // For "days" the four entries are the seven-day label, the weekly cost, the
                    // thirty-day label and three times the weekly cost; a weeklyCost of 5 makes
                    // the fourth entry from 5 × 3 = 15.
                    Single.just(arrayOf(getString(R.string.add_seven_days),
                        getString(R.string.credit_coast, identity?.weeklyCost.toString()),
                        getString(R.string.add_thirty_days),
                        getString(R.string.credit_coast, (identity?.weeklyCost!! * 3).toString())))
                }
                "money" -> {
                    // For "money" a token is fetched, exchanged for the unlimited activation
                    // prices, passed through the cost use case, and reduced to the uiText of
                    // entries whose userId matches the identity's, a null uiText becoming an empty
                    // string.
                    confirmationDialogViewModel.tokenManager.token()
                        .flatMap {
                            confirmationDialogViewModel.getContactsUseCases()
                                .getUnlimitedActivatePricesCallBack(it)
                        }
                        .map { it.unlimActivatePrices!! }
                        .flatMap {
                            confirmationDialogViewModel.getCoastUseCase()
                                .invoke(it)
                        }
                        .map { prices ->
                            prices.filter { it.userId == identity?.userId }
                                .map { it.uiText.orEmpty() }
                                .toTypedArray()
                        }
                }
                else -> {
                    // Any other type gives an empty array, which makes the array overload hide
                    // addTwoCont.
                    Single.just(arrayOf<String>())
                }
            }

            // Work runs on the io scheduler and results arrive on the main thread, where views may
            // be touched; an error goes to the empty handler, so the slots keep the text they had.
            upgradeTypeCostOb.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::contactsPriceMapper, {})
                .addTo(disposables)

            binding!!.unlimContainer.setOnClickListener {
                listener?.onAccept("days")
                dismiss()
            }

            binding!!.addOneCont.setOnClickListener {
                listener?.onAccept(upgradeState)
                dismiss()
            }

            // For "money" the second option reports a decline of "days"; for any other type it
            // declines with no argument.
            binding!!.addTwoCont.setOnClickListener {
                if (type == "money")
                    listener?.onDecline("days")
                else
                    listener?.onDecline()

                dismiss()
            }

            // Replaces the activate listener set in onViewCreated: "money" maps to "unlim", "days"
            // to "days", and any other non-empty type to an empty string.
            binding!!.activateButton.setOnClickListener {
                listener?.onAccept(
                    when (type) {
                        "money" -> "unlim"
                        "days" -> "days"
                        else -> ""
                    }
                )
                dismiss()

            }
        }
    }

    /**
     * Code "unl" formats the cost with a currency sign into addTextOne for the weekly upgrade or
     * coastOne for the monthly one, while "weeks" and "month" copy uiText as is; each tag records
     * the product shown. Other codes and products are skipped, and a later item overwrites an
     * earlier one for the same slot.
     */
    private fun contactsPriceMapper(costList: List<ContactsPrices>) {
        costList.forEach {
            when (it.code) {
                "unl" -> {
                    when(it.product){
                        ContactsType.UPGRADE_UNLIMITED_WEEK -> {
                            // Only a subscriptionCurrency of exactly "usd" gets "$"; any other
                            // value, null included, gets "€".
                            binding!!.addTextOne.text = when (identity?.subscriptionCurrency) {
                                "usd" -> getString(
                                    R.string.state_author_cost,
                                    it.cost?.toString(),
                                    "$"
                                )
                                else -> getString(
                                    R.string.state_author_cost,
                                    it.cost.toString(),
                                    "€"
                                )
                            }
                            binding!!.addTextOne.tag = it.product
                        }
                        ContactsType.UPGRADE_UNLIMITED_MONTH -> {
                            binding!!.coastOne.text = when (identity?.subscriptionCurrency) {
                                "usd" -> getString(
                                    R.string.state_author_cost,
                                    it.cost?.toString(),
                                    "$"
                                )
                                else -> getString(
                                    R.string.state_author_cost,
                                    it.cost.toString(),
                                    "€"
                                )
                            }
                            binding!!.coastOne.tag = it.product
                        }
                    }
                }
                "weeks" -> {
                    binding!!.addTextOne.text = it.uiText
                    binding!!.addTextOne.tag = ContactsType.UPGRADE_DAYS
                }
                "month" -> {
                    binding!!.coastOne.text = it.uiText
                    binding!!.coastOne.tag = ContactsType.UPGRADE_DAYS
                }
            }
        }
    }

    /**
     * Places strings by position: the type decides where indexes 0 and 1 go, index 2 always goes
     * to coastTwo, and later indexes match no branch. For "days", index 0, the seven-day label,
     * goes into addTextOne through state_author_cost with "€", index 1 into addTextTwo and index 2
     * into coastTwo.
     */
    private fun contactsPriceMapper(costList: Array<out String>) {
        // An empty array hides the second option and leaves every slot untouched; addTwoCont is
        // made visible again only for "money".
        if (costList.isNullOrEmpty()) {
            binding!!.addTwoCont.visibility = View.GONE
            return
        } else {
            if (type == "money") {
                binding!!.addTwoCont.visibility = View.VISIBLE
            }
        }
        costList.forEachIndexed { index, text ->
            when (index) {
                0 -> {
                    if (type == "money") {
                        binding!!.addTextOne.text = text
                        binding!!.addTextOne.tag = ContactsType.UPGRADE_UNLIMITED_WEEK
                    } else {
                        binding!!.addTextOne.text = getString(R.string.state_author_cost, text, "€")
                        binding!!.addTextOne.tag = ContactsType.UPGRADE_DAYS
                    }

                }
                1 -> {
                    if (type == "money") {
                        binding!!.coastOne.text = text
                        binding!!.coastOne.tag = ContactsType.UPGRADE_UNLIMITED_MONTH
                    } else {
                        binding!!.addTextTwo.text = text
                        binding!!.addTextTwo.tag = ContactsType.UPGRADE_DAYS
                    }
                }
                2 -> {
                    binding!!.coastTwo.text = text
                    binding!!.coastTwo.tag = ContactsType.UPGRADE_DAYS
                }
            }
        }
    }

    /**
     * The sheet callback is installed each time the dialog is shown, with this fragment as owner
     * so a collapse or hide ends it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            (it as BottomSheetDialog).behavior.setBottomSheetCallback(SheetStateCallback(this))
        }
        return dialog
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConfirmSubscribtionBottomDialogLayoutBinding.inflate(
            inflater, container, false
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        conteiners = arrayListOf(binding!!.unlimContainer, binding!!.addOneCont, binding!!.addTwoCont)
        textViews = arrayOf(binding!!.addTextOne, binding!!.coastOne, binding!!.addTextTwo, binding!!.coastTwo)

        // The keys match those written by create; a fragment built another way leaves identity and
        // type null.
        identity = (arguments?.getParcelable("data1"))
        type = arguments?.getString("type")
        binding!!.titleExpiration.text = arguments?.getString("message")
        binding!!.labelPhone.text = identity?.label
        // Joins the cost and the uppercased currency, for example 9.99 and "usd" give "9.99 USD".
        binding!!.bestValueAmount.text = "${identity?.subscriptionCoast} ${identity?.subscriptionCurrency?.uppercase()}"
        // For a non-empty type onActivityCreated, which runs later, replaces this listener.
        binding!!.activateButton.setOnClickListener {
            listener!!.onAccept()
            dismiss()
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Puts message, type and identity into the arguments read back in onViewCreated, while the
     * listener is only a field set on this instance.
     */
    companion object Factory2 {
        fun create(
            message: String?, type: String?,
            identity: Identity?, dismissListener: DismissListener?
        ): SubscribeBottomDialog {
            return SubscribeBottomDialog().apply {
                val args1 = Bundle()
                args1.putString("message", message)
                args1.putString("type", type)
                args1.putParcelable("data1", identity)

                arguments = args1
                listener = dismissListener
            }
        }
    }
}
