/*
 * Drives sign-in and onboarding. It signs in through Google, Facebook, Microsoft, an emailed link
 * or a saved session, stores the returned JWT, and turns the server's onboarding step into a
 * command posted on stepLiveData for the UI. Network calls run as RxJava Singles, and their
 * results and errors go to LoginResultHandler, CodeRequestHandler or ApiResultMapper instances
 * chosen by an integer kind. Every subscription started here joins disposables, which onCleared
 * disposes. Form fields such as name and consent, the Facebook token in bridge, and countryCode
 * are mutable state that the request builders read, so they must be set before those calls run.
 */
package app.login

import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.SessionManager
import com.zenretro.api.LoginFacebookGoogleApi
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.Area
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.NewState
import com.zenretro.api.data.RegistrationData
import com.zenretro.api.data.VerifyCode
import com.zenretro.app.R
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.util.HashMap
import java.util.Locale
import app.newnumber.ui.CountryRepository
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import app.profile.ProfileRepository
import registration.callbacks.ApiResultMapper
import retrofit2.Response
import com.facebook.AccessToken
import state.CompanyInfoCommand
import state.ErrorMessage
import state.ErrorResult
import state.GetNumberCommand
import state.LoadingCommand
import state.NewNumberCommand
import state.PersonalInfoCommand
import state.PhoneCommand
import state.ResourceMessageState
import state.VerifyCommand
import util.FlagResolver

class LoginViewModel(
    val loginFacebookGoogleApi: LoginFacebookGoogleApi,
    val tokenManager: SessionManager,
    private val sharedPreferences: SharedPreferences,
    val phoneNumberUtil: PhoneNumberUtil,
    private val ringFourApi: RingFourApi,
    val countriesRepository: CountryRepository,
    val countryFlagMapper: FlagResolver,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    /**
     * Holds each subscription this class starts, so that onCleared can cancel requests still in
     * flight.
     */
    val disposables = CompositeDisposable()

    /**
     * Facebook access token that is set from outside. The facebook branch of loginWithProvider
     * posts an error and returns while it is null.
     */
    var bridge: AccessToken? = null

    val loginApi get() = loginFacebookGoogleApi
    val api get() = ringFourApi
    var areaCode = 0

    /**
     * Single channel for step commands and errors. postValue is called from background threads, so
     * when several posts arrive before the main thread runs, only the latest is delivered.
     */
    val stepLiveData = MutableLiveData<Any>()
    val phoneLiveData = MutableLiveData("")
    val flagLiveData = MutableLiveData(R.drawable.ic_united_states)
    /** Rows of the choose-number step: country id (GeoLocalization), calling code, ISO code. */
    val countryLiveData = MutableLiveData(emptyList<List<String>>())
    val regionLiveData = MutableLiveData(emptyList<Area>())
    var countryCode = "US"
    val pickedNumberLiveData = MutableLiveData<Any>()
    val textLiveData = MutableLiveData("")
    /** A check message of the customer-info step; empty once shown. */
    val errorMessage = MutableLiveData("")
    val modeLiveData = MutableLiveData(OnboardingType.REGISTRATION)
    var consent = false

    /**
     * Last failing status per number from the send-code step, written as 406 or 409 by
     * CodeRequestHandler kind 1.
     */
    val errorCodes = HashMap<String, Int>()

    var firstName: String = ""
    var lastName: String = ""
    var name: String = ""
    var companyName: String = ""
    var companyType: String = ""
    var companyCountry: String = ""
    var isBusiness = false
    var region: String = ""
    var city: String = ""
    var address: String = ""
    var postalCode: String = ""
    private var counter = 0

    /**
     * filter turns the Single into a Maybe. When the filter rejects the value, the Maybe completes
     * without calling either subscribe lambda.
     */
    fun loadSession() {
        tokenManager.getValidToken()
            .flatMap { LoginResultHandler(this, 15).invoke(it) as SingleSource<*> }
            .filter { ApiResultMapper(13).invoke(it) as Boolean }
            .map { ApiResultMapper(14).invoke(it) as List<*> }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { LoginResultHandler(this, 16).invoke(it) },
                { ApiResultMapper(15).invoke(it) }
            )
            .also { disposables += it }
    }

    /**
     * The step and the percent are both read from the body. A 200 without a body posts an empty
     * step and percent 0, which takes postStep's else branch.
     */
    fun handleStateResponse(response: Response<*>) {
        if (response.code() == HttpURLConnection.HTTP_OK) {
            postStep(step = (response.body() as NewState?)?.step ?: "", percent = (response.body() as NewState?)?.percent ?: 0, phone = "")
        } else {
            stepLiveData.postValue(ResourceMessageState(R.string.error_message))
        }
    }

    /**
     * flow is split into its first three characters and the rest, which go into RegistrationData
     * as separate fields: "ABCDEF" gives "ABC" and "DEF", and "AB" gives "AB" and "". A provider
     * other than the three matched here falls through to ErrorResult.Unknown.
     */
    fun loginWithProvider(token: String?, country: Locale, id: String, flow: String, provider: String) {
        when (provider) {
            "google" -> {
                if (token == null) {
                    stepLiveData.postValue(ErrorMessage(""))
                    return
                }
                loginFacebookGoogleApi.getJwtTokenGoogle(
                    token, id, country.language,
                    RegistrationData(name,
                        country.country,
                        flow.take(3),
                        flow.drop(3),
                        consent)).subscribeOn(Schedulers.io())
                    .subscribe(
                        { LoginResultHandler(this, 23).invoke(it) },
                        { LoginResultHandler(this, 24).invoke(it) }
                    )
                    .also { disposables += it }
                // Each matched branch returns, so it never reaches the Unknown post at the end.
                return
            }
            "facebook" -> {
                // The Facebook branch ignores the token parameter and takes its token from bridge.
                val facebookToken = (bridge?.token) ?: run {
                    stepLiveData.postValue(ErrorMessage("Error facebook token is null"))
                    return
                }
                loginFacebookGoogleApi.getJwtTokenFaceBook(
                    facebookToken,
                    id, country.language,
                    RegistrationData(name,
                        country.country,
                        flow.take(3),
                        flow.drop(3))).subscribeOn(Schedulers.io())
                    .subscribe(
                        { LoginResultHandler(this, 21).invoke(it) },
                        { LoginResultHandler(this, 22).invoke(it) }
                    )
                    .also { disposables += it }
                return
            }
            "microsoft" -> {
                if (token == null) {
                    stepLiveData.postValue(ErrorMessage(""))
                    return
                }
                loginFacebookGoogleApi.getJwtTokenMicrosoft(
                    token,
                    id,
                    country.language,
                    RegistrationData(name,
                        country.country,
                        flow.take(3),
                        flow.drop(3),
                        consent)
                ).subscribeOn(Schedulers.io())
                    .subscribe(
                        { LoginResultHandler(this, 17).invoke(it) },
                        { LoginResultHandler(this, 18).invoke(it) }
                    )
                    .also { disposables += it }
                return
            }
        }
        stepLiveData.postValue(ErrorResult.Unknown)
    }

    /**
     * The email sign-in: the server mails a sign-in link to the address, and CodeRequestHandler
     * answers with CheckMailCommand.
     */
    fun loginWithProvider(country: Locale, id: String, flow: String, email: String) {
        // A failed mail request goes to the same handler kind as a failed deep-link verification.
        loginFacebookGoogleApi.signInWithMail(id, country.language,
            RegistrationData(name, country.country, flow.take(3), flow.drop(3), consent, email))
            .subscribeOn(Schedulers.io())
            .subscribe(
                { CodeRequestHandler(this, email, 4).invoke(it) },
                { LoginResultHandler(this, 2).invoke(it) }
            )
            .also { disposables += it }
    }

    /**
     * The link of the sign-in mail: its token is exchanged for the session. Without a link the
     * saved session goes on from the server's next step.
     */
    fun onDeepLinkReceived(link: String?) {
        // With no token, restoreSession returns Unit, so the method returns early after resuming
        // the saved session.
        val token = extractToken(link) ?: return restoreSession()
        // The link token is sent with a Bearer prefix, the same form in which onLoginSuccess saves
        // the session token.
        loginFacebookGoogleApi.verifyDeepLink("Bearer $token")
            .subscribeOn(Schedulers.io())
            .subscribe(
                { LoginResultHandler(this, 1).invoke(it) },
                { LoginResultHandler(this, 2).invoke(it) }
            )
            .also { disposables += it }
    }

    /** A sign-in link that reaches the running screen; an intent without one changes nothing. */
    fun onNewIntentReceived(link: String) {
        if (extractToken(link) != null) onDeepLinkReceived(link)
    }

    /** The silent Google sign-in on restart: the saved session goes on from the next step. */
    fun restoreGoogleLogin() = restoreSession()

    /**
     * Percent 0 and an empty step always take postStep's else branch, which fetches the state with
     * the saved token.
     */
    private fun restoreSession() = postStep(0, "", "")

    /** Checks the SMS code sent to the number; the server's next step follows a good code. */
    fun verifyNewNumber(number: String, code: String) {
        // A null token throws at !! inside flatMap, and that error reaches the handler of kind 20.
        tokenManager.getValidToken()
            .flatMap { loginFacebookGoogleApi.verifyCode(it!!.accessToken, VerifyCode(number, code)) }
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // "Success" is posted only for a 200. Any other status still goes to
                    // handleStateResponse, which then posts the generic error.
                    if (it.code() == HttpURLConnection.HTTP_OK) textLiveData.postValue("Success")
                    handleStateResponse(it)
                },
                { LoginResultHandler(this, 20).invoke(it) }
            )
            .also { disposables += it }
    }

    /** Asks the server for the number it offers; phoneLiveData shows it formatted. */
    fun getPhoneNumber() {
        tokenManager.getValidToken()
            .flatMap { LoginResultHandler(this, 0).invoke(it) as SingleSource<*> }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { LoginResultHandler(this, 6).invoke(it) },
                { LoginResultHandler(this, 7).invoke(it) }
            )
            .also { disposables += it }
    }

    /** Takes the offered number; the server answers with the next step. */
    fun confirmNumber() {
        tokenManager.getValidToken()
            .flatMap { LoginResultHandler(this, 11).invoke(it) as SingleSource<*> }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { LoginResultHandler(this, 12).invoke(it) },
                { LoginResultHandler(this, 20).invoke(it) }
            )
            .also { disposables += it }
    }

    /** The countries that numbers come from, as (name, flag) pairs sorted by name. */
    fun loadCountries() {
        // There is no subscribeOn here, so the work runs where the repository's Single runs or on
        // the subscribing thread. Kind 8 maps the loaded data before kind 9 consumes it.
        countriesRepository.loadCountries()
            .map { LoginResultHandler(this, 8).invoke(it) }
            .subscribe(
                { LoginResultHandler(this, 9).invoke(it) },
                { LoginResultHandler(this, 7).invoke(it) }
            )
            .also { disposables += it }
    }

    /** The row of the country chosen last (countryCode) and its position; -1 when none is. */
    fun getSelectedPlan(): Pair<Int, List<String>?> {
        // Each row must hold at least three entries, because the ISO code at index 2 is compared
        // ignoring case. For example, countryCode "US" matches "us".
        val rows = countryLiveData.value.orEmpty()
        val position = rows.indexOfFirst { it[2].equals(countryCode, ignoreCase = true) }
        return Pair(position, rows.getOrNull(position))
    }

    /** The area codes of the chosen country (LoginResultHandler 15). */
    fun loadAreaCodes(token: JwtTokenEntity?) = ringFourApi.getAreas(token!!.accessToken, countryCode)
        .map { it.body()?.areaCodes ?: emptyList() }

    /**
     * Picks a new number in the country (shown text) and area (calling code) chosen; the server
     * answers with the picked number (LoginResultHandler 13 and 14).
     */
    fun fetchNewNumber(country: String, area: String) {
        countryCode = country
        // A non-numeric area gives 0: "abc" or "" gives 0, and "201" gives 201.
        areaCode = area.toIntOrNull() ?: 0
        tokenManager.getValidToken()
            .flatMap { LoginResultHandler(this, 13).invoke(it) as SingleSource<*> }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { LoginResultHandler(this, 14).invoke(it) },
                { LoginResultHandler(this, 20).invoke(it) }
            )
            .also { disposables += it }
    }

    fun onLoginSuccess(entity: JwtTokenEntity) {
        // A null giveCredit counts as false.
        sharedPreferences.edit().putBoolean("free_credits", entity.giveCredit == true).apply()
        // The saved accessToken already carries the Bearer prefix, so code that reads the saved
        // token gets the header form.
        tokenManager.saveToken(entity.copy(accessToken = "Bearer ${entity.accessToken}"))
        // A null onboarding step becomes empty and takes postStep's else branch.
        postStep(entity.onboardingPercent, entity.onboarding ?: "", "")
    }

    /**
     * phone is used only for SHOW_PICKED_NUMBER. Any step not matched here, including an empty
     * one, fetches the state again.
     */
    fun postStep(percent: Int, step: String, phone: String) {
        when (step) {
            "TELL_ABOUT_COMPANY" -> stepLiveData.postValue(CompanyInfoCommand(percent))
            "GET_NUMBER" -> stepLiveData.postValue(GetNumberCommand(percent))
            "SHOW_PICKED_NUMBER" -> stepLiveData.postValue(NewNumberCommand(phone, percent))
            "TELL_ABOUT_YOU" -> stepLiveData.postValue(PersonalInfoCommand(percent))
            "NUMBER_VERIFICATION" -> stepLiveData.postValue(VerifyCommand(percent))
            "TRIAL", "TEMP_COMPLETED", "COMPLETED" -> {
                // Only sign-ins marked with saveProvider("email") also record the COMPLETED flag.
                if (sharedPreferences.getString("provider", "") == "email") {
                    sharedPreferences.edit().putBoolean("COMPLETED", true).apply()
                }
                stepLiveData.postValue(LoadingCommand(0))
            }
            else -> {
                // This branch has no subscribeOn, unlike the other requests. Its errors go to
                // ApiResultMapper kind 6 rather than to a LoginResultHandler.
                tokenManager.getValidToken()
                    .flatMap { LoginResultHandler(this, 19).invoke(it) as SingleSource<*> }
                    .subscribe(
                        { LoginResultHandler(this, 25).invoke(it) },
                        { ApiResultMapper(6).invoke(it) }
                    )
                    .also { disposables += it }
            }
        }
    }

    fun clearProvider() {
        sharedPreferences.edit().remove("provider").apply()
    }

    fun saveProvider(provider: String) {
        sharedPreferences.edit().putString("provider", provider).apply()
    }

    fun postPhoneNumber(phone: String) {
        // setValue delivers synchronously, so this must be called on the main thread, unlike the
        // postValue calls elsewhere.
        stepLiveData.value = PhoneCommand(phone, "")
    }

    override fun onCleared() {
        // Disposing first stops pending requests, so their handlers no longer run once the view
        // model is cleared.
        disposables.dispose()
        super.onCleared()
    }

    companion object {

        private const val TOKEN_URL = "https://www.app.example/token?token="

        /**
         * A non-blank token query parameter wins. If parsing throws or the parameter is missing, a
         * link that starts with TOKEN_URL (compared case-sensitively) gives the non-blank text
         * after it, so TOKEN_URL followed by "abc" gives "abc". A null or blank link gives null.
         */
        fun extractToken(link: String?): String? {
            if (link.isNullOrBlank()) return null
            val token = runCatching {
                Uri.parse(link).getQueryParameter("token")?.takeIf(String::isNotBlank)
            }.getOrNull()
            return (token ?: if (link.startsWith(TOKEN_URL, false)) {
                link.substringAfter(TOKEN_URL).takeIf(String::isNotBlank)} else null)
        }
    }
}
