/*
 * Runs the registration and login screen, signing users in through Google Credential Manager, the
 * MSAL single-account client, Facebook LoginManager or email. onCreate injects dependencies,
 * builds the layout and toolbar, creates the MSAL client asynchronously and sends the view model's
 * step LiveData to RegistrationEventHandler. onResume reads the stored "provider" preference and
 * resumes that provider's login, while startSignIn starts a fresh login chosen by the user.
 * Google, email and resumed Facebook logins end in LoginViewModel.loginWithProvider with the
 * locale, a hashed device identifier and the SIM operator code. Microsoft results go to
 * MicrosoftAuthCallback, and Facebook results go to ActionCallback through callbackManager.
 */
package com.zenretro.registration

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import app.sip.BaseActivity
import app.bridge.ActionCallback
import app.clicks.ClickActionListener
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.microsoft.identity.client.AcquireTokenSilentParameters
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.SignInParameters
import com.microsoft.identity.client.exception.MsalException
import com.zenretro.app.R
import com.zenretro.app.databinding.IdentitiesFragmentBinding
import com.zenretro.app.databinding.RegistrationFlowActivityLayoutBinding
import crash.CrashReporter
import dagger.android.AndroidInjection
import app.ui.callbacks.DestinationChangeListener
import java.security.MessageDigest
import java.util.Date
import java.util.Locale
import java.util.Objects
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.ErrorLogger
import app.login.LoginViewModel
import app.login.LoginViewModelFactory
import network.NetworkStatusBridge
import app.profile.ProfileRepository
import registration.support.MicrosoftAuthCallback
import registration.support.RegistrationEventHandler
import state.ErrorResult

class RegistrationActivity : BaseActivity() {
    /**
     * Set in onCreate and fed every activity result in onActivityResult, which is how the callback
     * registered in startSignIn gets the Facebook login result.
     */
    lateinit var callbackManager: CallbackManager

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var providerFactory: LoginViewModelFactory

    @Inject
    lateinit var apiClient: ProfileRepository

    @Inject
    lateinit var settingsStore: NetworkStatusBridge

    /**
     * Stays null until the MSAL creation callback assigns it; every use goes through ?., so
     * Microsoft calls made earlier do nothing.
     */
    var msalApp: ISingleAccountPublicClientApplication? = null
    /**
     * The same scope list is used for interactive sign-in and for silent token requests.
     */
    val scopes = listOf("User.Read")
    var displayName = ""

    /**
     * Only simOperator is read from it, and that value is passed to the view model as the phone
     * identifier.
     */
    val telephonyManager: TelephonyManager by lazy {
        getSystemService(TelephonyManager::class.java)
    }

    lateinit var binding: RegistrationFlowActivityLayoutBinding

    lateinit var registrationToolbar: IdentitiesFragmentBinding

    /**
     * The factory is an injected field, so the view model must not be touched before
     * AndroidInjection.inject runs in onCreate.
     */
    val viewModel: LoginViewModel by viewModels { providerFactory }

    val credentialManager: CredentialManager by lazy {
        CredentialManager.create(this)
    }

    /**
     * Lazy, so onResume always removes and re-adds one and the same instance.
     */
    private val destinationListener: DestinationChangeListener by lazy {
        DestinationChangeListener(
            this,
            1
        )
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded to the Facebook callback manager before the base class sees it.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to come before the preference read and the view model access below,
        // because both rely on injected fields.
        AndroidInjection.inject(this)
        // Provider used for the last login, empty when there is none
        val preferences = sharedPreferences
        // The "" default only covers a missing key; the API still types the result as nullable.
        val provider = preferences.getString("provider", "")

        binding = RegistrationFlowActivityLayoutBinding.inflate(layoutInflater)

        // Binds the toolbar views out of the activity layout's root, so those ids must exist in
        // that layout.
        registrationToolbar = IdentitiesFragmentBinding.bind(binding.root)


        setContentView(binding.root)
        setSupportActionBar(registrationToolbar.mainToolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setHomeButtonEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)

        registrationToolbar.logout.setOnClickListener(ClickActionListener(this, 13))


        // Creation can fail synchronously, which is caught and logged here, or asynchronously,
        // which is reported through onError.
        val r = runCatching {
            // Creates a PublicClientApplication object with R.raw.auth_config_microsoft
            PublicClientApplication.createSingleAccountPublicClientApplication(
                this,
                R.raw.auth_config_microsoft,
                object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
                    override fun onCreated(application: ISingleAccountPublicClientApplication) {
                        msalApp = application
                        // The first onResume may run before msalApp exists, and its silent sign-in
                        // is then skipped, so a saved Microsoft login is retried here once the
                        // client is ready.
                        if (provider == "microsoft") {
                            startMicrosoftSilentSignIn()
                        }
                    }

                    override fun onError(exception: MsalException) {
                        ErrorLogger.log(exception)
                        CrashReporter.getInstance().log(exception)
                    }
                })
        }
        r.exceptionOrNull()?.let { ex ->
            ErrorLogger.log(ex)
            CrashReporter.getInstance().log(ex)
        }

        callbackManager = CallbackManager.Factory.create()
        // TODO: Check if we need reauthorization ??
        val viewModel = viewModel
        val accessToken = AccessToken.getCurrentAccessToken()
        // The current Facebook access token, which may be null, is handed to the view model.
        viewModel.bridge = accessToken
        if (accessToken != null) {
            Date().after(accessToken.expires)
        }

        // RegistrationEventHandler receives every step the view model posts, including the error
        // state set at the end of this method.
        viewModel.stepLiveData.observe(
            this,
            Observer(RegistrationEventHandler(this, 1))
        )


        // Function to generate unique identifiers for the device
        fun generateUniqueIdentifier(): String {
            // Built from the same parts and in the same order as deviceIdHash, so both produce the
            // same hash.
            val uniqueIdentifier =
                StringBuilder().apply {
                    append(Build.BOARD)
                    append(Build.DISPLAY)
                    append(Build.HARDWARE)
                    append(Settings.Secure.getString(contentResolver, "android_id"))
                }.toString()

            return md5Hash(uniqueIdentifier)
        }

        // Generate a unique identifier for the device
        generateUniqueIdentifier()

        // Get the country ISO code
        locale.country

        // Without a saved provider the login has to start over
        if (provider.isNullOrEmpty()) {
            // A missing or empty provider pushes NetworkErrorState to the observer registered
            // above.
            viewModel.stepLiveData.value = ErrorResult.NetworkErrorState
        }
    }

    /**
     * Returns the MD5 of the UTF-8 bytes in Base64. The 16-byte digest becomes 24 characters
     * ending in "==", and Base64.DEFAULT adds a trailing newline. Any exception, including an
     * unavailable algorithm, gives "".
     */
    private fun md5Hash(input: String): String {
        val result = runCatching {
            val md = MessageDigest.getInstance("MD5")
            val hashBytes = md.digest(input.toByteArray(Charsets.UTF_8))
            val hashString = Base64.encodeToString(hashBytes, Base64.DEFAULT)
            hashString
        }
        return result.getOrNull() ?: ""
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val viewModelHandle = viewModel
        // When the intent has no data URI, Kotlin's toString on null passes the text "null".
        viewModelHandle.onNewIntentReceived(intent.data.toString())

        Objects.toString(intent.data)
    }

    override fun onResume() {
        super.onResume()
        // Requires nav_container in the layout set in onCreate.
        val navController = findNavController(R.id.nav_container)
        // This runs on every resume, so the single listener instance is removed before it is added.
        navController.removeOnDestinationChangedListener(destinationListener)
        navController.addOnDestinationChangedListener(destinationListener)

        // getIntent still returns the launching intent, because onNewIntent does not call
        // setIntent.
        val deepLinkData = intent.data

        val preferences = sharedPreferences
        val provider = preferences.getString("provider", "")

        Objects.toString(deepLinkData)
        if (provider != null) {
            // Values other than the four below, including "", do nothing.
            when (provider) {
                "google" -> {
                    viewModel.restoreGoogleLogin()
                }

                "microsoft" -> {
                    startMicrosoftSilentSignIn()
                }

                "email" -> {
                    // The email login is completed from the deep link, which may be null.
                    viewModel.onDeepLinkReceived(deepLinkData?.toString())
                }

                "facebook" -> {
                    val viewModel = viewModel
                    val locale = locale
                    val uniqueDeviceHash = deviceIdHash
                    val phoneId = telephonyManager.simOperator

                    // The token argument is empty here, unlike the Google path, which passes its
                    // ID token.
                    viewModel.loginWithProvider(
                        "",
                        locale,
                        uniqueDeviceHash,
                        phoneId,
                        "facebook"
                    )
                }

                else -> Unit
            }
        }
    }

    /** A message with one OK button that runs the given action. */
    fun showDialog(message: String, action: () -> Any?) {
        // Not cancelable, so only the OK button closes it; the action's return value is discarded.
        AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> action() }
            .show()
    }

    val deviceIdHash: String
        get() {
            // Recomputed on every access from the board, display, hardware and ANDROID_ID, so the
            // hash changes if any of these change.
            val deviceIdentifier =
                "${Build.BOARD}${Build.DISPLAY}${Build.HARDWARE}${
                    Settings.Secure.getString(
                        contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                }"
            val deviceIdentifierHash = md5Hash(deviceIdentifier)
            return deviceIdentifierHash
        }

    val locale: Locale
        get() {
            val configuration = resources.configuration
            val localeList = configuration.locales
            // Index 0 is the user's top-priority locale; Configuration.locales needs API 24 or
            // later.
            val locale = localeList[0]
            return locale
        }

    fun startMicrosoftSilentSignIn() {
        // Computed before the null check; when msalApp is null the let below is skipped and the
        // value is never used.
        val authority =
            msalApp?.configuration?.defaultAuthority?.authorityUri.toString()
        msalApp?.let {
            /**
             * Once you've signed the user in,
             * you can perform acquireTokenSilent to obtain resources without interrupting the user.
             */
            //Use default authority
            val silentParameters = AcquireTokenSilentParameters.Builder()
                .withScopes(scopes)
                .fromAuthority(authority)
                .withCallback(MicrosoftAuthCallback(this))
                .build()
            // Runs asynchronously without UI, and the outcome goes to MicrosoftAuthCallback.
            it.acquireTokenSilentAsync(silentParameters)
        }
    }

    /**
     * Starts the login flow of the given provider.
     * @param provider the login provider: google, microsoft, email or facebook
     * @param enteredName name entered by the user
     * @param emailAddress e-mail address used by the email login
     */
    fun startSignIn(provider: String, enteredName: String, emailAddress: String) {
        val viewModel = viewModel
            // The entered name is stored for every provider, even for strings that match no branch
            // below.
            viewModel.name = enteredName
            when (provider) {
                "google" ->  {
                // With filtering off, any Google account on the device can be offered, not only
                // ones that signed in before; auto-select can pick a single candidate without a
                // prompt.
                val filterByAuthorizedAccounts = GetGoogleIdOption.Builder()
                    .setFilterByAuthorizedAccounts(false)
                    .setServerClientId(getString(R.string.server_client_id))
                    .setAutoSelectEnabled(true)
                    .build()

                val request = GetCredentialRequest.Builder()
                    .addCredentialOption(filterByAuthorizedAccounts)
                    .build()

                // Runs in lifecycleScope, so the suspended credential request is cancelled if the
                // activity is destroyed.
                lifecycleScope.launch {
                    try {
                        val result = credentialManager.getCredential(
                            this@RegistrationActivity,
                            request
                        )
                        handleGoogleCredential(this@RegistrationActivity, result)
                    } catch (e: GetCredentialException) {
                        ErrorLogger.log(e)
                        CrashReporter.getInstance().log(e)
                    }
                }

            }

            "microsoft" -> {
                // Interactive sign-in; it is skipped silently if the MSAL client has not been
                // created yet.
                msalApp?.signIn(
                    SignInParameters.builder()
                        .withActivity(this)
                        .withScopes(scopes)
                        .withCallback(MicrosoftAuthCallback(this))
                        .build()
                )
            }

            "email" -> {

                    // This four-argument overload carries the e-mail address and no token or
                    // provider name.
                    viewModel.loginWithProvider(
                        locale,
                        deviceIdHash,
                        telephonyManager.simOperator, emailAddress
                    )
            }

            "facebook" -> {
                // The same bundle is logged as the start event and handed to ActionCallback.
                val bundle = Bundle().apply {
                    putString("provider", "Facebook")
                    putString("status", "started")
                }
                analytics?.logEvent("r4_login", bundle)

                LoginManager.getInstance().logInWithReadPermissions(
                    this,
                    listOf("public_profile")
                )
                // Registering after the login starts still works, because the result only arrives
                // later through onActivityResult and callbackManager.
                LoginManager.getInstance().registerCallback(
                    callbackManager,
                    ActionCallback(28, this, false, bundle)
                )
            }
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
        /**
         * Receives the activity explicitly, since it reads the activity's locale, device hash,
         * telephony manager and view model.
         */
        fun handleGoogleCredential(context: RegistrationActivity, result: GetCredentialResponse) {
            val credential = result.credential

            if (credential is CustomCredential) {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential
                            .createFrom(credential.data)

                        val token = googleIdTokenCredential.idToken

                        LoginViewModel.extractToken("google")

                        val locale = context.locale

                        val uniqueDeviceHash = context.deviceIdHash
                        val phoneId = context.telephonyManager.simOperator

                        context.viewModel.loginWithProvider(
                            token,
                            locale,
                            uniqueDeviceHash,
                            phoneId,
                            "google"
                        )
                    } catch (e: GoogleIdTokenParsingException) {
                        Log.e("REGISTRATION", "Received an invalid google id token response", e)
                        CrashReporter.getInstance().log(e)
                    }
                } else {
                    // Catch any unrecognized credential type here.
                    Log.e("REGISTRATION", "Unexpected type of credential")
                }
            } else {
                // Catch any unrecognized credential type here.
                Log.e("REGISTRATION", "Unexpected type of credential")
            }
        }
    }
}
