/*
 * Shows a pricing screen whose texts and visible rows depend on the "Country" intent extra, and
 * keeps a credit balance current while the screen is in the foreground. onCreate inflates the
 * layout, checks that every expected child view exists, gathers the needed ones into a
 * ConfirmationDialogBinding, then fills in either the "UK" variant or the default one. onResume
 * subscribes to the profile fetch and writes the credits into the balance view. onPause disposes
 * that subscription, so each resume starts a fresh fetch.
 */
package com.zenretro.pricing

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.sip.BaseActivity
import com.zenretro.app.R
import com.zenretro.payment.PriceActivity
import dagger.android.AndroidInjection
import databinding.ConfirmationDialogBinding
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import app.profile.ProfileRepository
import app.rx.AppSchedulers

class PricingActivity : BaseActivity() {
    @Inject
    lateinit var profileRepository: ProfileRepository
    lateinit var binding : ConfirmationDialogBinding
    /**
     * Holds the current profile subscription. It starts as the RxJava empty disposable, whose
     * dispose does nothing, so disposing this field never needs a null check.
     */
    var disposable : Any = EmptyDisposable.INSTANCE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before profileRepository is read in onResume, which runs after
        // onCreate.
        AndroidInjection.inject(this)
        // The layout is inflated without a parent because its root becomes the content view itself
        // at setContentView below.
        val view = layoutInflater.inflate(R.layout.pricing_activity_layout, null, false)

        // Looks up a child view the layout must contain, failing with its resource name otherwise
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val balance = requireChild<TextView>(R.id.balance)
        // Views read without a val are still looked up, so a layout missing any of them fails here
        // at creation rather than later.
        requireChild<TextView>(R.id.callstTitle)
        val descOne = requireChild<AppCompatTextView>(R.id.descOne)
        requireChild<FrameLayout>(R.id.descOneCont)
        requireChild<View>(R.id.devFoure)
        requireChild<View>(R.id.devOne)
        requireChild<View>(R.id.devThree)
        requireChild<View>(R.id.devTwo)
        requireChild<TextView>(R.id.free)
        requireChild<TextView>(R.id.freeText)
        requireChild<TextView>(R.id.generalTitle)
        requireChild<TextView>(R.id.`in`)
        requireChild<TextView>(R.id.inText)
        val out = requireChild<TextView>(R.id.out)
        val outPrice = requireChild<TextView>(R.id.outPrice)
        val outPriceText = requireChild<TextView>(R.id.outPriceText)
        val outPriceTextTwo = requireChild<TextView>(R.id.outPriceTextTwo)
        val outPriceTwo = requireChild<TextView>(R.id.outPriceTwo)
        val outText = requireChild<TextView>(R.id.outText)
        val outTextTwo = requireChild<TextView>(R.id.outTextTwo)
        val outTwo = requireChild<TextView>(R.id.outTwo)
        requireChild<Guideline>(R.id.piceFour)
        requireChild<Guideline>(R.id.piceOne)
        requireChild<Guideline>(R.id.piceThree)
        requireChild<Guideline>(R.id.piceTwo)
        val toolbar = requireChild<Toolbar>(R.id.pricingNumberToolbar)
        requireChild<TextView>(R.id.pricingToolBarTitle)
        val randomAreaCodePrice = requireChild<TextView>(R.id.randomAreaCodePrice)
        val randomAreaCodeTitle = requireChild<TextView>(R.id.randomAreaCodeTitle)
        val selectAreaCodeDetails = requireChild<TextView>(R.id.selectAreaCodeDetails)
        val selectAreaCodeTitle = requireChild<TextView>(R.id.selectAreaCodeTitle)
        requireChild<TextView>(R.id.textMessageTitle)

        // The cast assumes the layout's top element is a ConstraintLayout; any other root throws
        // ClassCastException.
        val layout = view as ConstraintLayout
        // All arguments are positional, so their order must match the binding constructor's
        // parameter order.
        binding = ConfirmationDialogBinding(
            layout, balance, descOne, out, outPrice, outPriceText,
            outPriceTextTwo, outPriceTwo, outText, outTextTwo, outTwo,
            toolbar, randomAreaCodePrice, randomAreaCodeTitle, selectAreaCodeDetails, selectAreaCodeTitle
        )
        setContentView(layout)

        // This is null when the extra is absent. Null and every code other than "UK" take the else
        // branch.
        val countryCode = intent.getStringExtra("Country")

        when(countryCode){
            "UK" -> {
                    (binding.descOne as AppCompatTextView).text = getString(R.string.desc_pricing_uk)
                    (binding.outTwo as TextView).visibility = View.GONE
                    // The UK variant hides the second outgoing row and both area-code selection
                    // views. It never sets randomAreaCodePrice, so that view keeps the text the
                    // layout gives it.
                    binding.outPriceTwo.visibility = View.GONE
                    binding.outTextTwo.visibility = View.GONE
                    binding.outPriceTextTwo.visibility = View.GONE
                    (binding.selectAreaCodeTitle as TextView).visibility = View.GONE
                    (binding.selectAreaCodeDetails as TextView).visibility = View.GONE
                    binding.outPrice.text = getString(R.string.five_credits)
                    binding.out.text = getString(R.string.out_one_uk)
                    binding.outText.text = getString(R.string.out_one_uk)
                    binding.outPriceText.text = getString(R.string.one_credit)
                    (binding.randomAreaCodeTitle as TextView).text = getString(R.string.new_phone)
            }
            else -> {
                    (binding.randomAreaCodeTitle as TextView).text = getString(R.string.random_area_code)
                    (binding.randomAreaCodePrice as TextView).text = getString(R.string.ten_credits)
                    (binding.descOne as AppCompatTextView).text = getString(R.string.desc_pricing_us)
                    binding.outPrice.text = getString(R.string.free)
                    binding.out.text = getString(R.string.out_one_us)
                    binding.outText.text = getString(R.string.out_one_us)
                    binding.outPriceText.text = getString(R.string.free)
                    (binding.outTwo as TextView).visibility = View.VISIBLE
                    // These views are made visible explicitly rather than relying on the layout
                    // defaults, so the non-UK state does not depend on the layout file.
                    binding.outPriceTwo.visibility = View.VISIBLE
                    binding.outTextTwo.visibility = View.VISIBLE
                    binding.outPriceTextTwo.visibility = View.VISIBLE
                    (binding.selectAreaCodeTitle as TextView).visibility = View.VISIBLE
                    (binding.selectAreaCodeDetails as TextView).visibility = View.VISIBLE
            }
        }

        // The toolbar is installed as the support action bar first. setupActionBar comes from
        // BaseActivity and runs after it.
        setSupportActionBar(binding.pricingNumberToolbar as Toolbar)
        setupActionBar(this)
        // Tapping the balance or the area-code details only closes this screen. The Up button is
        // different, because it also opens PriceActivity.
        binding.balance.setOnClickListener {
            finish()
        }

        (binding.selectAreaCodeDetails as TextView).setOnClickListener {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the id the framework gives the action bar's Up/home button.
        if (item.itemId == android.R.id.home) {
            startActivity(Intent(this, PriceActivity::class.java))
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        (disposable as Disposable).dispose()
        // Disposing before the superclass pause means a profile result that arrives after pausing
        // is not written to the balance.
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs on AppSchedulers.io and its result comes back on the main thread, since
        // view text may only change there. If user or credits is null, the safe call yields "null"
        // and toString writes that word into credits_balance. Errors are only printed, and the
        // balance keeps its previous text.
        disposable = profileRepository.fetchProfile()
            .subscribeOn(AppSchedulers.io)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ profile ->
                binding.balance.text = getString(R.string.credits_balance, profile.user?.credits.toString())
            }) { error ->
                error.printStackTrace()
            }
    }

    companion object {
        const val defaultCode = 0
    }
}
