/*
 * Shows the price list and keeps a purchase countdown alive across screen restarts. onCreate wires
 * the adapter and observes price and credit live data. It also starts a token request flat-mapped
 * into a follow-up call, plus a profile subscription, storing both disposables on the view model,
 * and it binds three click listeners. A CountDownTimer drives timerRunning and remainingSeconds,
 * which processing and waitSeconds expose under other names. While the timer runs, onDestroy
 * writes the remaining seconds and a wall-clock timestamp, and the next onCreate subtracts the
 * time elapsed since then to resume the countdown.
 */
package com.zenretro.payment

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import app.auth.SessionManager
import app.sip.BaseActivity
import com.zenretro.api.RingFourApi
import com.zenretro.app.R
import dagger.android.AndroidInjection
import ui.binding.ContactDialogBinding
import app.functions.CallbackAdapter
import app.functions.MultiCaseFunction
import io.reactivex.disposables.CompositeDisposable
import app.messages.ActionAdapter
import logging.ErrorLogger
import network.NetworkStatusBridge
import pricelist.PriceAdapter
import pricescreen.PriceClickListener
import pricescreen.PriceObserver
import pricing.PriceCallback
import pricing.PriceViewModel
import pricing.PriceViewModelFactory
import app.rx.AppSchedulers
import app.payment.StripeGateway
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PriceActivity : BaseActivity() {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var viewModelFactoryPrice: PriceViewModelFactory

    @Inject
    lateinit var stripeGateway: StripeGateway

    @Inject
    lateinit var api: RingFourApi

    @Inject
    lateinit var dataSource: SessionManager

    @Inject
    lateinit var billingHelper: NetworkStatusBridge

    lateinit var viewModelPrice: PriceViewModel
    lateinit var binding: ContactDialogBinding
    /**
     * The adapter is created with the activity, so the RecyclerView and its listener refer to one
     * instance for the activity's lifetime.
     */
    val adapter: PriceAdapter = PriceAdapter()
    /**
     * This is disposed in onDestroy, while the two subscriptions made in onCreate are held on the
     * view model instead.
     */
    val disposables = CompositeDisposable()
    /**
     * This is true while a countdown runs: it is set when a saved countdown resumes and cleared in
     * onFinish.
     */
    var timerRunning = false
    /**
     * It holds whole seconds left, truncated from the timer's millisecond count, and onDestroy
     * persists it.
     */
    var remainingSeconds = 0L
    /** A purchase is waiting (ActionAdapter refuses another tap meanwhile); = timerRunning. */
    var processing: Boolean
        get() = timerRunning
        set(value) { timerRunning = value }
    /**
     * This read-only alias of remainingSeconds starts at 0 and returns to 0 in onFinish.
     */
    val waitSeconds: Long get() = remainingSeconds
    var countDownTimer: CountDownTimer? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)

        binding = ContactDialogBinding.bind(
            layoutInflater.inflate(R.layout.price_activity_layout, null, false)
        )
        setContentView(binding.root)

        // The gateway gets the pbBtnSend view, and this call is paired with dispose in onDestroy.
        stripeGateway.init(this, binding.pbBtnSend)

        viewModelPrice = ViewModelProvider(this, viewModelFactoryPrice)
            .get(PriceViewModel::class.java)

        (binding.etSearch as RecyclerView).apply {
            adapter = this@PriceActivity.adapter
            this@PriceActivity.adapter.listener = ActionAdapter(this@PriceActivity, 4)
        }

        viewModelPrice.prices.observe(this, PriceObserver(this, 0))
        viewModelPrice.credits.observe(this, PriceObserver(this, 1))

        // The valid token is flat-mapped into a second Single, and both handlers are wrapped in
        // CallbackAdapter; subscribeOn moves the subscription onto the io scheduler.
        viewModelPrice.priceDisposable =
            viewModelPrice.tokenManager.getValidToken()
            .flatMap(CallbackAdapter(PriceCallback(viewModelPrice, 0), 8) as Function<Any?, SingleSource<Any?>>)
            .subscribeOn(AppSchedulers.io)
            .subscribe(CallbackAdapter(PriceCallback(viewModelPrice, 1), 9),
                CallbackAdapter(MultiCaseFunction(7), 10))

        viewModelPrice.creditsDisposable =
            viewModelPrice.profileRepository.observeUser()
                .subscribeOn(AppSchedulers.io)
                .subscribe(CallbackAdapter(PriceCallback(viewModelPrice, 2), 11),
                    CallbackAdapter(MultiCaseFunction(8), 12))

        setSupportActionBar(binding.etMessage as Toolbar)
        setupActionBar()

        binding.etSendMessage.setOnClickListener(PriceClickListener(this, 0))
        binding.etSearchPhone.setOnClickListener(PriceClickListener(this, 1))
        binding.btnBack.setOnClickListener(PriceClickListener(this, 2))

        var savedRemainingSeconds: Long = 0
        var savedTime: Long = 0
        // SharedPreferences.getLong throws ClassCastException if a key holds another type; then
        // both keys are removed and the error is logged, leaving both values at 0 so no countdown
        // resumes.
        runCatching {
            savedRemainingSeconds = sharedPreferences.getLong("remaining_seconds", 0)
            savedTime = sharedPreferences.getLong("current_time", 0)
        }.onFailure {
            sharedPreferences.edit().remove("remaining_seconds").apply()
            sharedPreferences.edit().remove("current_time").apply()
            ErrorLogger.log(it)
        }
        val currentTime = System.currentTimeMillis()
        // For example, if 60 s were saved and the screen reopens 25,400 ms later, elapsed
        // truncates to 25; since 60 > 25, the timer resumes at 35 s. With nothing saved, savedTime
        // is 0, elapsed is the whole epoch in seconds, and 0 > elapsed fails.
        val elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(currentTime - savedTime)
        // Resume a countdown that was still running when the screen was last closed
        if (savedRemainingSeconds > elapsedSeconds) {
            timerRunning = true
            startCountDownTimer(savedRemainingSeconds - elapsedSeconds)
        }
    }

    override fun onDestroy() {
        // Only a running timer is saved, and the stored current time is the base for the
        // elapsed-time subtraction in onCreate.
        if (timerRunning) {
            sharedPreferences.edit().putLong("remaining_seconds", remainingSeconds).apply()
            sharedPreferences.edit().putLong("current_time", System.currentTimeMillis()).apply()
        }
        stripeGateway.dispose()
        // Cancelling stops later onTick or onFinish calls from changing the fields after their
        // values were saved above.
        countDownTimer?.cancel()
        disposables.dispose()
        super.onDestroy()
    }

    private fun startCountDownTimer(seconds: Long) {
        // The timer ticks every 500 ms, and onTick truncates, so 2,700 ms left gives
        // remainingSeconds 2.
        val remainingMillis = TimeUnit.SECONDS.toMillis(seconds)
        countDownTimer = object : CountDownTimer(
            remainingMillis, 500
        ) {
            override fun onTick(millisUntilFinished: Long) {
                remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
            }

            // Clearing both fields makes processing read false and waitSeconds read 0 once the
            // countdown ends.
            override fun onFinish() {
                remainingSeconds = 0
                timerRunning = false
            }
        }.start()
    }

    companion object
}
