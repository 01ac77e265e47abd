/*
 * Hosts the new-number screen: it inflates the layout, hands the progress container to the Stripe
 * gateway, attaches one listener class to four views and connects observers to the view model's
 * area code, country, error and credits streams. A profile subscription is added to the view
 * model's disposables, so it is tied to the view model rather than to this activity. On resume,
 * the country list is loaded the first time a view model instance is seen, and later resumes only
 * reapply country settings. showError and showDialog let objects holding this activity show
 * failures and blocking messages.
 */
package com.zenretro.newnumber

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.ui.viewinterop.b_2
import androidx.lifecycle.ViewModelProvider
import app.sip.ActionRunnable
import app.sip.BaseActivity
import app.ui.callbacks.FunctionObserver
import com.zenretro.app.R
import dagger.android.AndroidInjection
import ui.binding.CallActivityBinding
import ui.binding.CallFragmentBinding
import app.contacts.MessageDialog
import util.FlagResolver
import app.newnumber.ui.ActionFunction
import app.newnumber.ui.GenerateNumberClickListener
import app.newnumber.ui.GenerateNumberObserver
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import app.identity2.NumberResponseHandler
import app.identity2.NumberViewModel
import app.identity2.NumberViewModelFactory
import chat.ObserverDispatch
import app.rx.AppSchedulers
import app.payment.StripeGateway
import java.util.Locale
import javax.inject.Inject

class GenerateNumberActivity : BaseActivity() {

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var viewModelFactoryGenerate: NumberViewModelFactory

    @Inject
    lateinit var stripeGateway: StripeGateway

    @Inject
    lateinit var numberRepository: FlagResolver

    lateinit var binding: CallFragmentBinding
    lateinit var viewModelGenerate: NumberViewModel
    var locale: Locale? = null
    lateinit var bindingProgress: CallActivityBinding

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before any @Inject field is read, because stripeGateway and
        // viewModelFactoryGenerate are used later in this method.
        AndroidInjection.inject(this)

        binding = CallFragmentBinding.bind(
            layoutInflater.inflate(R.layout.generate_number_activity_layout, null, false)
        )
        // Both bindings wrap the same inflated root, so bindingProgress reaches views of that one
        // layout.
        bindingProgress = CallActivityBinding.bind(binding.root)
        setContentView(binding.root)
        // The gateway gets the progress container, which is the same view that showError hides.
        stripeGateway.init(this, bindingProgress.progressCont)

        // Through the null-safe chain, locale stays null if resources or configuration are
        // missing; it is later passed to the country handling in onResume.
        locale = resources?.configuration?.getLocales()?.get(0)

        // One listener class serves all four views, and only the integer argument differs per
        // view.
        binding.callButton.setOnClickListener(GenerateNumberClickListener(this, 0))
        binding.tintBackground.setOnClickListener(GenerateNumberClickListener(this, 1))
        binding.fabBackground.setOnClickListener(GenerateNumberClickListener(this, 2))
        binding.toolbarChatBtnCallBack.setOnClickListener(GenerateNumberClickListener(this, 3))

        // ViewModelProvider returns the same NumberViewModel across configuration changes, so
        // pendingCheck and disposables outlive a rotation.
        viewModelGenerate =
            ViewModelProvider(this, viewModelFactoryGenerate).get(NumberViewModel::class.java)
        viewModelGenerate.areaCodeEvent.observe(this, FunctionObserver(GenerateNumberObserver(this, 0), 6))

        viewModelGenerate.countryCoastEvent.observe(
            this,
            FunctionObserver(GenerateNumberObserver(this, 1), 6)
        )
        viewModelGenerate.errorEvent.observe(this, ObserverDispatch(this, 3))

        viewModelGenerate.creditsLiveData.observe(
            this,
            FunctionObserver(GenerateNumberObserver(this, 2), 6)
        )

        viewModelGenerate.disposables +=
            viewModelGenerate
                .profileRepository.observeUser()
                .subscribeOn(AppSchedulers.io)
                .subscribe(NumberResponseHandler(viewModelGenerate, 2),
                    ActionFunction(4))

        setSupportActionBar(binding.toolbarChat as androidx.appcompat.widget.Toolbar)
        setupActionBar()
    }

    override fun onDestroy() {
        // This is paired with the init call in onCreate.
        stripeGateway.dispose()
        super.onDestroy()
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()

        // The fallback label feeds both branches and is read from resources on each resume, so it
        // follows the current language.
        val defaultValue = getString(R.string.random)

        // pendingCheck is set as soon as the load is subscribed, before any result arrives, so
        // every later resume on the same view model takes the else branch.
        if (!viewModelGenerate.pendingCheck) {
            viewModelGenerate.disposables += viewModelGenerate
                .countriesRepository.loadCountries()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({ b_2(viewModelGenerate, defaultValue, locale, 16)(it) },
                    ActionFunction(3))
            viewModelGenerate.pendingCheck = true
        } else {
            viewModelGenerate.loadCountrySettings(defaultValue)
        }
    }

    fun showError(message: String?) {
        // The progress view is hidden first so it does not stay visible after a failure; a null
        // message prints as "Error null" through the string template.
        bindingProgress.progressCont.visibility = View.GONE
        Toast.makeText(this, "Error $message", Toast.LENGTH_SHORT).show()
    }

    fun showDialog(message: String?, isDialog: Boolean, action: (() -> Unit)?) {
        val messageDialog = MessageDialog.create(
            ActionRunnable(action, 4),
            message,
            isDialog
        )
        // Back presses and outside taps do not dismiss it, and the tag "SHOULD_MONEY" identifies
        // it in the fragment manager.
        messageDialog.setCancelable(false)
        messageDialog.show(supportFragmentManager, "SHOULD_MONEY")
    }
}
