/*
 * Hosts the main screen: a drawer layout with a toolbar, bottom navigation bound to a nav host,
 * and a side drawer of menu rows, all wired up once in onCreate. The setup order there matters:
 * injection comes before any injected field is used, and the navigation controller is resolved
 * only after setContentView has attached the nav host fragment. View model LiveData streams are
 * observed with this activity as lifecycle owner, so updates arrive only while it is started. Each
 * observer and click listener gets the activity plus an integer selector, and the public methods
 * logout, openBrowser and showFlexDialog can be called from other classes.
 */
package com.zenretro.ui.mainscreen

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController

import app.sip.ActionRunnable
import app.sip.BaseActivity

import app.ui.callbacks.DestinationChangeListener
import app.ui.callbacks.FunctionObserver
import app.ui.callbacks.MainScreenClickListener
import app.ui.callbacks.MainScreenResultHandler
import app.ui.callbacks.MsalInitCallback

import com.facebook.login.LoginManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.zenretro.api.data.Identity
import com.zenretro.app.R
import com.zenretro.customelements.CustomRatingBar
import com.zenretro.registration.RegistrationActivity

import dagger.android.AndroidInjection

import app.contacts.MessageDialog
import app.contacts.PermissionExplainDialog

import ui.binding.ActivityNewMessageBinding
import ui.binding.AreaSelectionBinding
import ui.binding.ContentBinding

import app.account.AccountViewModel
import app.account.AccountViewModelFactory


import com.facebook.CallbackManager

import app.browser.CustomTabsLauncher

import javax.inject.Inject

import io.reactivex.disposables.Disposable

import app.payment.StripeGateway

import app.adapter.MultiTypeAdapter

import network.NetworkStatusBridge

import io.reactivex.internal.disposables.EmptyDisposable

class BaseScreenActivity : BaseActivity() {

    companion object {
        /** Stars in the drawer's rating row. */
        const val MAX_RATING_STARS = 5
    }

    lateinit var binding: ActivityNewMessageBinding
    lateinit var commonToolbarBinding: AreaSelectionBinding

    /**
     * Created in onCreate and fed by onActivityResult; a result arriving before creation would hit
     * an uninitialized lateinit and throw.
     */
    lateinit var callbackManager: CallbackManager

    private val mainHandler = Handler(Looper.getMainLooper())

    @Inject
    lateinit var browserLauncher: CustomTabsLauncher

    @Inject
    lateinit var commonLauncher: NetworkStatusBridge

    lateinit var toggle: ActionBarDrawerToggle

    /**
     * Resolved lazily on first use, which is the bottom navigation setup after setContentView;
     * touching it earlier finds no fragment and the cast throws.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var stripeGateway: StripeGateway

    @Inject
    lateinit var viewModelFactory: AccountViewModelFactory

    /**
     * Created lazily on first access through viewModelFactory, so it must not be read before
     * injection has filled the factory.
     */
    val viewModel: AccountViewModel by viewModels { viewModelFactory }

    /**
     * Starts null, and the MSAL creation started in onCreate reports through a callback
     * asynchronously, so readers must handle null.
     */
    var msalClient: ISingleAccountPublicClientApplication? = null

    var stateFlag: Boolean = false

    /**
     * Starts as an empty disposable so onStop can dispose it unconditionally without a null check.
     */
    private var disposable: Disposable = EmptyDisposable.INSTANCE

    override fun onStop() {
        disposable.dispose()
        super.onStop()
    }

    /**
     * Runs on every return to the foreground, not only on creation, so identities and contacts are
     * reloaded each time.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshIdentities()

        viewModel.contactsCall()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Forwards the result to the Facebook callback manager first, so Facebook login callbacks
        // receive their outcome before the base class handles it.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        binding = ActivityNewMessageBinding.inflate(layoutInflater)
        // The common toolbar views live inside the same root layout
        commonToolbarBinding = AreaSelectionBinding.bind(binding.root as DrawerLayout)

        // Uses the same root view that both bindings wrap, so toolbar and drawer views referenced
        // later belong to the displayed layout.
        setContentView(binding.root as DrawerLayout)
        // Builds the Microsoft client from the raw JSON config resource; success or failure is
        // delivered to the callback, not returned here.
        PublicClientApplication.createSingleAccountPublicClientApplication(
            this,
            R.raw.auth_config_microsoft,
            MsalInitCallback(this)
        )

        (binding.drawerContainer as ContentBinding).versionBinding.text = "v 1.5.24"
        callbackManager = CallbackManager.Factory.create()

        // Each observer pairs this activity with a selector number that chooses how
        // MainScreenResultHandler reacts.
        viewModel.eventBus.observe(this, FunctionObserver(MainScreenResultHandler(this, 4), 0))

        setSupportActionBar(commonToolbarBinding.tvSelectDialogToolbar)
        setupActionBar()
        val navView = binding.bvNavigationToolBar as BottomNavigationView
        navView.setupWithNavController(navController)
        viewModel.loadingLive.observe(this, FunctionObserver(MainScreenResultHandler(this, 1), 0))
        navController.addOnDestinationChangedListener(DestinationChangeListener(this, 0))
        (binding.btnStartNewChat as FloatingActionButton).hide()
        // Passing the toolbar lets the toggle draw the navigation icon there and open or close the
        // drawer when it is tapped.
        toggle = ActionBarDrawerToggle(
            this, binding.drawer as DrawerLayout, commonToolbarBinding.tvSelectDialogToolbar,
            R.string.nav_open, R.string.nav_close
        )
        (binding.drawer as DrawerLayout).addDrawerListener(toggle)
        // Aligns the toolbar indicator with the drawer's current open state, which matters after a
        // restored instance.
        toggle.syncState()

        // Paired with stripeGateway.dispose in onDestroy.
        stripeGateway.init(this, null)

        val container: CustomRatingBar = (binding.drawerContainer as ContentBinding).ratingStars
        // Clears any children from inflation so the row ends up holding exactly the five stars
        // added below.
        container.removeAllViews()
        // Zero width with weight 1 splits the row evenly: five stars each take a fifth of its
        // width.
        val params = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { weight = 1f }
        for (i in 0 until 5) {
            val star = AppCompatImageView(container.context).apply {
                setImageResource(if (i <= 4) container.fullStarRes else container.emptyStarRes)
            }
            // All stars share one params object, which is fine because each only reads it when
            // added.
            container.addView(star, params)
        }

        viewModel.trackCurrentNumber()

        // Restore the saved primary number, if any
        val primaryNumber = viewModel.sharedPreferences.getString("primary_number", "")
        // Covers both an absent key, which yields the "" default, and a null value; malformed JSON
        // makes Gson throw out of onCreate.
        if (!primaryNumber.isNullOrEmpty()) {
            viewModel.primaryIdentity.value = Gson().fromJson(primaryNumber, Identity::class.java)
        }

        viewModel.messageLive.observe(this, FunctionObserver(MainScreenResultHandler(this, 2), 0))

        viewModel.errorLive.observe(this, FunctionObserver(MainScreenResultHandler(this, 3), 0))

        viewModel.trackMissedCount()

        (commonToolbarBinding.btnAreaNext as TextView).setOnClickListener(MainScreenClickListener(this, 2))
        // As with the observers, the integer picks which action MainScreenClickListener performs
        // for that view.
        commonToolbarBinding.textView4.setOnClickListener(MainScreenClickListener(this, 3))
        (binding.drawerContainer as ContentBinding).clickLogout.setOnClickListener(MainScreenClickListener(this, 4))
        (binding.drawerContainer as ContentBinding).clickPrivacy.setOnClickListener(MainScreenClickListener(this, 5))
        (binding.drawerContainer as ContentBinding).clickWeb.setOnClickListener(MainScreenClickListener(this, 6))
        (binding.drawerContainer as ContentBinding).clickFAQ.setOnClickListener(MainScreenClickListener(this, 9))
        (binding.drawerContainer as ContentBinding).clickPayment.setOnClickListener(MainScreenClickListener(this, 10))
        (binding.drawerContainer as ContentBinding).clickRate.setOnClickListener(MainScreenClickListener(this, 11))
        (binding.drawerContainer as ContentBinding).clickAsk.setOnClickListener(MainScreenClickListener(this, 12))
        (binding.drawerContainer as ContentBinding).clickFollow.setOnClickListener(MainScreenClickListener(this, 13))
        (binding.drawerContainer as ContentBinding).clicDelete.setOnClickListener(MainScreenClickListener(this, 14))
        (binding.drawerContainer as ContentBinding).clickWatch.setOnClickListener(MainScreenClickListener(this, 15))
        (commonToolbarBinding.pbProgressCountries as ImageButton).setOnClickListener(MainScreenClickListener(this, 0))

        // Microphone access not granted yet: show the explanation dialog
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The check runs on every onCreate, so the dialog reappears after recreation for as
            // long as the microphone permission is missing.
            val explainDialog = PermissionExplainDialog.newInstance(MultiTypeAdapter(this, 14))
            // Not cancelable, so back or an outside touch cannot dismiss it; it closes only
            // through its own controls.
            explainDialog.isCancelable = false
            explainDialog.show(supportFragmentManager, "EXPL")
        }

        viewModel.eventBusSecondary.observe(this, FunctionObserver(MainScreenResultHandler(this, 0), 0))

        (commonToolbarBinding.tvSearchCountry as Button).setOnClickListener(MainScreenClickListener(this, 1))
    }

    /**
     * Releases the gateway set up in onCreate before the activity is torn down.
     */
    override fun onDestroy() {
        stripeGateway.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Navigates when the item id matches a navigation destination; otherwise the base class
        // handles the item.
        return NavigationUI.onNavDestinationSelected(item, navController) ||
                super.onOptionsItemSelected(item)
    }

    fun logout() {
        // Ends the Facebook login session, then opens registration and finishes, so back does not
        // return to this screen.
        LoginManager.getInstance().logOut()
        startActivity(Intent(this, RegistrationActivity::class.java))
        finish()
    }

    fun openBrowser(link: String) {
        // Uri.parse does not validate the link, so a malformed string reaches the launcher as it
        // is.
        val uri = Uri.parse(link)
        browserLauncher.openUrl(uri)
    }

    fun showFlexDialog(message: String, isLongDisplay: Boolean, action: Function0<*>?) {
        // The optional action is wrapped with selector 1 and handed to the dialog, which can be
        // dismissed only through its own buttons since it is not cancelable.
        val flexDialog = MessageDialog.create(ActionRunnable(action, 1), message, isLongDisplay)
        flexDialog.isCancelable = false
        val manager = supportFragmentManager
        flexDialog.show(manager, "FLEX_DIALOG")
    }
}
