/*
 * Holds the account screen's state and runs its background work as RxJava chains. Each public
 * method starts one chain on the io scheduler, keeps its Disposable in a matching field and passes
 * results to AccountStep or RxResultMapper callbacks chosen by a kind number. Results reach the UI
 * through errorLive, loadingLive, messageLive, primaryIdentity and the two one-shot event buses.
 * Only the network chain starts in init; the others start when their method is called. onCleared
 * disposes every stored subscription, and logout clears tokens, identities, the SIP account, the
 * profile and the saved login keys.
 */
package app.account

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.SessionManager
import enterprise.EnterpriseManager
import app.contacts2.ContactViewModelCallbackAdapter
import app.contacts2.RxResultMapper
import app.identity.repository.IdentityRepository
import app.messages.MessageRepository
import app.sip.SipManager
import com.zenretro.api.LoginFacebookGoogleApi
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.Identity
import java.util.concurrent.TimeUnit
import net.gotev.sipservice.SipServiceCommand
import network.NetworkStatusBridge
import app.profile.ProfileRepository
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import app.rx.AppSchedulers
import io.reactivex.Single
import util.OneShotLiveData
import util.RelativeDateUtils

class AccountViewModel(
    sipManager: SipManager,
    ringFourApi: RingFourApi,
    tokenManager: SessionManager,
    repositoryMessage: MessageRepository,
    profileRepository: ProfileRepository,
    packageName: String,
    loginFacebookGoogleApi: LoginFacebookGoogleApi,
    identitiesRepo: IdentityRepository,
    sharedPreferences: SharedPreferences,
    enterpriseManager: EnterpriseManager,
    dataMapper: RelativeDateUtils,
    networkStatusBridge: NetworkStatusBridge
) : ViewModel() {
    @JvmField
    val loginApi: LoginFacebookGoogleApi = loginFacebookGoogleApi

    @JvmField
    val sharedPreferences : SharedPreferences = sharedPreferences

    @JvmField
    val sipManager: SipManager = sipManager

    @JvmField
    val ringFourApi: RingFourApi = ringFourApi

    @JvmField
    var checked = false


    @JvmField
    val identitiesRepository: IdentityRepository = identitiesRepo

    @JvmField
    val errorLive = MutableLiveData<Pair<Int, Boolean>>()

    @JvmField
    val loadingLive = MutableLiveData<PlanStatus>()

    @JvmField
    val tokenManager : SessionManager = tokenManager

    @JvmField
    val profileRepository : ProfileRepository = profileRepository

    @JvmField
    val enterpriseManager : EnterpriseManager = enterpriseManager

    /** The count of missed messages (the main screen's badge). */
    @JvmField
    val messageLive = MutableLiveData<Int>(0)

    /** The number the main screen shows first (saved as "primary_number"). */
    @JvmField
    val primaryIdentity = MutableLiveData<Identity?>()

    @JvmField
    val eventBusSecondary = OneShotLiveData<Any?>()

    @JvmField
    val eventBus = OneShotLiveData<Any?>()

    @JvmField
    val messageRepository : MessageRepository = repositoryMessage

    @JvmField
    val packageName: String = packageName

    @JvmField
    val dataMapper: RelativeDateUtils = dataMapper

    /**
     * Set to false at the start of refreshIdentities, before that method's fetch is subscribed.
     */
    @JvmField
    var pending = false

    /**
     * RxJava's shared no-op Disposable is the starting value of every subscription field, so the
     * dispose calls in logout and onCleared succeed even if the matching chain never started.
     */
    @JvmField
    val emptyDisposable: EmptyDisposable = EmptyDisposable.INSTANCE

    /**
     * The subscription fields are typed Any, but onCleared casts each one to Disposable, so
     * anything stored in them must be a Disposable or clearing throws ClassCastException.
     */
    @JvmField
    var identitySubscription: Any = emptyDisposable

    @JvmField
    var numberSubscription: Any = emptyDisposable

    @JvmField
    var profileSubscription: Any = emptyDisposable

    @JvmField
    var messageSubscription: Any = emptyDisposable

    @JvmField
    var refreshSubscription: Any = emptyDisposable

    @JvmField
    var registerSubscription : Any = emptyDisposable

    @JvmField
    var sipSubscription : Any = emptyDisposable

    @JvmField
    var loginSubscription : Any = emptyDisposable

    @JvmField
    var pushSubscription : Any = emptyDisposable

    /**
     * This is the only subscription field typed as Disposable, and it is already assigned by the
     * time init finishes.
     */
    @JvmField
    var networkSubscription: Disposable = emptyDisposable

    /**
     * Example: the subject emits true at 0 ms, false at 400 ms and true at 1200 ms. throttleFirst
     * passes true at 0 and true at 1200 and drops false. distinctUntilChanged then drops the
     * repeated true, so the callback sees one value.
     */
    init {
        // Reacts to network status changes, at most once per second.
        networkSubscription = networkStatusBridge.hasNetworkSubject
            .throttleFirst(1L, TimeUnit.SECONDS)
            .distinctUntilChanged()
            .subscribe(
                ContactViewModelCallbackAdapter(AccountStep(this, 0), 29),
                FunctionAdapter(RxResultMapper(11), 10)
            )
    }

    /**
     * The user's credits and enterprise flag go to errorLive (AccountStep 1, 2), the expiry of the
     * first number to eventBusSecondary (AccountStep 3).
     */
    fun trackCurrentNumber() {
        // flatMapSingle maps each emitted user to a Single through AccountStep 1 and merges their
        // results as they arrive. The cast only satisfies the compiler; if the adapter's result is
        // not a Single, the chain fails at run time.
        @Suppress("UNCHECKED_CAST")
        profileSubscription = profileRepository.observeUser()
            .flatMapSingle(FunctionAdapter(AccountStep(this, 1), 1) as io.reactivex.functions.Function<Any?, Single<Any?>>)
            .subscribeOn(AppSchedulers.io)
            .subscribe(FunctionAdapter(AccountStep(this, 2), 2), FunctionAdapter(RxResultMapper(0), 0))
        // The identity fetch does not depend on the profile chain; both run on io, and neither
        // waits for the other.
        identitySubscription = identitiesRepository.fetchIdentities()
            .subscribeOn(AppSchedulers.io)
            .subscribe(FunctionAdapter(AccountStep(this, 3), 3), FunctionAdapter(RxResultMapper(8), 8))
    }

    /** Sets up the SIP account that calls go through (AccountStep 4 to 6). */
    fun contactsCall() {
        // The SIP setup step runs only after a valid token arrives. A token failure skips
        // AccountStep 4 and 5 and goes straight to AccountStep 6.
        @Suppress("UNCHECKED_CAST")
        sipSubscription = tokenManager.getValidToken()
            .flatMap(FunctionAdapter(AccountStep(this, 4), 9) as io.reactivex.functions.Function<Any?, Single<Any?>>)
            .subscribeOn(AppSchedulers.io)
            .subscribe(FunctionAdapter(AccountStep(this, 5), 4), FunctionAdapter(AccountStep(this, 6), 12))
    }

    /** The count of missed messages goes to messageLive (AccountStep 7). */
    fun trackMissedCount() {
        // The DAO query is subscribed directly, so every emission it produces reaches AccountStep
        // 7.
        numberSubscription = messageRepository.database.messagesDao().getMissedAll()
            .subscribeOn(AppSchedulers.io)
            .subscribe(FunctionAdapter(AccountStep(this, 7), 16), FunctionAdapter(RxResultMapper(9), 23))
    }

    /** The chats screen shows the plan (trial counters): the profile's plan goes to loadingLive. */
    fun onConversationOpened() {
        pushSubscription = profileRepository.fetchProfile()
            .subscribeOn(AppSchedulers.io)
            .subscribe(FunctionAdapter(AccountStep(this, 16), 17), FunctionAdapter(RxResultMapper(10), 25))
    }

    fun refreshIdentities() {
        // pending is cleared before the fetch starts, so it stays false while the refresh runs,
        // whatever the result.
        pending = false

        refreshSubscription = identitiesRepository.fetchIdentities()
            .subscribeOn(AppSchedulers.io)
            .subscribe(
                FunctionAdapter(AccountStep(this, 13), 18),
                FunctionAdapter(RxResultMapper(15), 19)
            )
    }

    fun logout() {
        tokenManager.clearTokens()
        identitiesRepository.clearIdentities()
        // The account is removed under the idUri that sipManager holds at this moment, after the
        // tokens and identities have already been cleared.
        SipServiceCommand.removeAccount(sipManager.context, sipManager.sipAccount.idUri)
        profileRepository.clear()
        (sipSubscription as Disposable).dispose()
        val editor = sharedPreferences.edit()
        editor.putBoolean("register_account", false)
        editor.remove("provider")
        editor.remove("deeplink_token")
        editor.remove("COMPLETED")
        editor.remove("primary_number")
        // apply makes the edits visible in memory at once and writes them to disk in the
        // background; register_account is set to false rather than removed.
        editor.apply()
    }

    /**
     * The login code is captured in TokenRequest and used only after a valid token has been
     * obtained.
     */
    fun requestLogin(code: String) {
        registerSubscription = tokenManager.getValidToken()
            .flatMap(FunctionAdapter(TokenRequest(this, code, 0), 6) as io.reactivex.functions.Function<Any?, Single<Any?>>)
            .subscribeOn(AppSchedulers.io)
            .subscribe(
                FunctionAdapter(RxResultMapper(13), 7),
                FunctionAdapter(RxResultMapper(14), 8)
            )
    }

    /**
     * Called once, when the owning screen's ViewModelStore is cleared.
     */
    public override fun onCleared() {
        (identitySubscription as Disposable).dispose()
        (messageSubscription as Disposable).dispose()
        (numberSubscription as Disposable).dispose()
        (profileSubscription as Disposable).dispose()
        (refreshSubscription as Disposable).dispose()
        (registerSubscription as Disposable).dispose()
        emptyDisposable.dispose()
        (pushSubscription as Disposable).dispose()
        (loginSubscription as Disposable).dispose()
        (sipSubscription as Disposable).dispose()
        networkSubscription.dispose()
        // super.onCleared runs last, after all chains have been stopped.
        super.onCleared()
    }

    companion object
}
