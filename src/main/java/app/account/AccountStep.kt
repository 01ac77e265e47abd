/*
 * Handles the account screen's callbacks, choosing the behaviour by caseId. Each kind either
 * builds a network request or Rx source and returns it, or takes a result or error and writes it
 * into the view model's fields and live streams. Several kinds feed each other through
 * FunctionAdapter. Kind 1 builds the user-and-pending pair that kind 2 reads. Kind 5 applies a SIP
 * response like the one kind 4 requests. Kinds 9 and 11 return Completables that do nothing until
 * subscribed.
 */
package app.account

import androidx.lifecycle.viewModelScope
import app.auth.DispatchRunnable
import app.contacts2.ContactViewModelCallbackAdapter
import app.contacts2.RxResultMapper
import com.google.firebase.messaging.FirebaseMessaging
import com.zenretro.api.data.Identity
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.Profile
import com.zenretro.api.data.Sip
import com.zenretro.api.data.User
import state.ErrorMessage
import state.LoadingCommand
import io.reactivex.Completable
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.Objects
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import logging.ErrorLogger
import net.gotev.sipservice.SipServiceCommand
import retrofit2.Response

// One callback of the account view model, selected by caseId.
class AccountStep(private val viewModel: AccountViewModel,private val caseId: Int) : (Any?) -> Any? {

    /**
     * p1 is cast to the type the selected kind expects, so a wrong argument fails with
     * ClassCastException. Any caseId not matched by 0 to 15, such as 16, falls to the plan-status
     * branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                val hasPermission = p1 as Boolean
                if (hasPermission) {
                    // Fetching the token suspends, so it runs in viewModelScope and stops when the
                    // view model is cleared. Without permission, nothing is sent.
                    viewModel.viewModelScope.launch {
                        try {
                            val firebase = FirebaseMessaging.getInstance()
                            val token = firebase.token.await()
                            // getValidToken supplies the auth token as an Rx source.
                            // FunctionAdapter kind 21 hands it to TokenRequest kind 1, which sends
                            // the push token with the package name. The request runs on the io
                            // scheduler.
                            val auth = viewModel.tokenManager.getValidToken()
                            val tokenRequest = TokenRequest(viewModel, token, 1)
                            @Suppress("UNCHECKED_CAST")
                            val authDo =
                                auth.flatMap(FunctionAdapter(tokenRequest, 21) as Function<Any?, SingleSource<Any?>>)
                                    .subscribeOn(Schedulers.io())
                            val successHandler = RxResultMapper(16)
                            // The disposable is kept in messageSubscription. Errors inside the Rx
                            // chain go to the error consumer (FunctionAdapter kind 22 wrapping
                            // RxResultMapper 17), not to the catch block below, which only sees
                            // the token fetch or chain setup failing.
                            viewModel.messageSubscription =
                                authDo.subscribe(Consumer<Any?> { successHandler.invoke(it) }, FunctionAdapter(RxResultMapper(17), 22))
                        }
                        catch (error: Exception) {
                            ErrorLogger.logDebug(error,"Failed to fetch FCM token")
                        }
                    }
                }
                Unit
            }
            1 -> {
                val user = p1 as User
                viewModel.identitiesRepository
                    .fetchIdentities()
                    .map(ContactViewModelCallbackAdapter(RxResultMapper(4), 13))
                    .map(FunctionAdapter(UserPairMapper(user, 0), 13))
            }
            2 -> {
                val (user,pending) = p1 as Pair<*,*>
                Objects.toString(p1)
                // Example: credits 1, not enterprise and pending false gives checked false.
                // Credits of 2, or any pending identity, makes it true.
                viewModel.checked = viewModel.enterpriseManager.isEnterprise
                        || pending as Boolean || (user as User).credits >= 2
                val firstValue = (user as User).credits
                val secondValue = viewModel.enterpriseManager.isEnterprise
                // Credits and the enterprise flag are posted together on errorLive, whatever
                // checked turned out to be.
                val permissions = Pair(firstValue,secondValue)
                viewModel.errorLive.postValue(permissions)
                Unit
            }
            3 -> {
                val identities = p1 as List<*>
                // An empty list gives a null identity. getRelativeTime is still called with a null
                // date, but nothing is posted.
                val identity = identities.firstOrNull() as Identity?
                val (expireDate,isPremium) = viewModel.dataMapper.getRelativeTime(identity?.dateExpire)
                identity?.let { viewModel.eventBusSecondary.postValue(Triple(expireDate,isPremium,it)) }
                Unit
            }
            4 -> {
                val tokens = p1 as JwtTokenEntity
                viewModel.ringFourApi.getSip(tokens.accessToken)
            }
            5 -> {
                val sip = p1 as Response<*>
                if (sip.code() == 200) {
                    // A 200 response with no body throws NullPointerException here.
                    val sipInfo = sip.body()!! as Sip
                    val sipManager = viewModel.sipManager
                    val accountData = sipManager.accountData
                    // Host and realm both come from the server field, and the port is fixed at
                    // 5061. TCP is turned on only when transport equals "tcp" exactly,
                    // case-sensitively; any other value leaves it off.
                    accountData.setHost(sipInfo.sip.server)
                    accountData.setPort(5061L)
                    accountData.setUsername(sipInfo.sip.sipuser)
                    accountData.setPassword(sipInfo.sip.sippassword)
                    accountData.setTcpTransport(sipInfo.sip.transport == "tcp")
                    accountData.setRealm(sipInfo.sip.server)
                    accountData.setContactUriParams("")
                    val preferences = sipManager.preferences
                    // The account is handed to the SIP service only once
                    if (!preferences.getBoolean("register_account", false)) {
                        SipServiceCommand.setAccount(sipManager.context, accountData)
                        // The flag is written after the command. Later responses still update
                        // accountData and the stored user, but they don't resend the account while
                        // the flag stays true.
                        preferences.edit().putBoolean("register_account", true).apply()
                    }
                    viewModel.profileRepository.setUser(sipInfo.user)
                }
                else {
                    // value is assigned synchronously here, while kinds 10, 14 and 15 use
                    // postValue.
                    viewModel.eventBus.value = ErrorMessage("Error code ${sip.code()} message ${sip.message()}")
                }
                Unit
            }
            6 -> {
                val error = p1 as Throwable
                // A throwable without a message gives an ErrorMessage holding null.
                viewModel.eventBus.value = ErrorMessage(error.message)
                Unit
            }
            7 -> {
                val errorPair = p1 as Int?
                viewModel.messageLive.postValue(errorPair)
                Unit
            }
            8 -> {
                val tokens = p1 as JwtTokenEntity
                viewModel
                    .ringFourApi
                    .deleteProfile(tokens.accessToken)
            }
            9 -> {
                val response = p1 as Response<*>
                response.code()
                // Both 200 and 500 run the messageRepository dispatch. Any other code, for example
                // 404, becomes an error Completable carrying the code and message.
                if (response.code() != 200 && response.code() != 500) {
                    Completable.error(Throwable("Error code ${response.code()} error message ${response.message()}"))
                }
                else {
                    Completable.fromRunnable(DispatchRunnable(viewModel.messageRepository, 4))
                }
            }
            10 -> {
                val error = p1 as Throwable
                ErrorLogger.logError(error)
                viewModel.eventBus.postValue(ErrorMessage("Error ${error.message}"))
                Unit
            }
            11 -> {
                val profile = p1 as Profile
                // The user is stored only when this Completable is subscribed, not when this kind
                // runs.
                Completable.fromRunnable { profile.persistInfo(viewModel) }
            }
            12 -> {
                val tokenWrapper = p1 as JwtTokenEntity
                viewModel.loginApi.logOut(tokenWrapper.accessToken)
            }
            13 -> {
                val identities = p1 as List<*>
                // pending is true while at least one identity is returned; an empty list resets it
                // to false.
                viewModel.pending = identities.isNotEmpty()
                Unit
            }
            14 -> {
                val response = p1 as Response<*>
                // The response content is not read; every response just posts LoadingCommand(0).
                viewModel.eventBus.postValue(LoadingCommand(0))
                Unit
            }
            15 -> {
                val error = p1 as Throwable
                // On failure the session is logged out first, then LoadingCommand(0) is posted,
                // then the error is logged.
                viewModel.logout()
                viewModel.eventBus.postValue(LoadingCommand(0))
                ErrorLogger.logError(error)
                Unit
            }
            else -> {
                val userAndProfile = p1 as Profile
                val profile = userAndProfile.profile
                // Enterprise takes precedence: an enterprise profile posts Business whatever its
                // onboarding value is.
                if (profile != null && profile.enterprise) {
                    viewModel.loadingLive.postValue(PlanStatus.Business)
                }
                else {
                    userAndProfile.toString()
                    // A null profile, TRIAL without trial data, or any onboarding value not listed
                    // maps to Unknown.
                    val status = when (profile?.onboarding) {
                        "TRIAL" -> {
                            val trial = userAndProfile.trial
                            if (trial == null)
                                PlanStatus.Unknown
                            else PlanStatus.Trial(
                                daysRemaining = trial.daysRemaining,
                                daysTotal = trial.daysTotal,
                                leftCalls = trial.leftCalls,
                                leftSms = trial.leftSms,
                                limitCalls = trial.limitCalls,
                                limitSms = trial.limitSms,
                                number = trial.number
                            )
                        }
                        "TEMP_COMPLETED", "COMPLETED" -> PlanStatus.Completed
                        else -> PlanStatus.Unknown
                    }
                    viewModel.loadingLive.postValue(status)
                }
                Unit
            }
        }
    }
}

/** Keeps the profile's user in the profile repository (AccountStep kind 11). */
fun Profile.persistInfo(viewModel: AccountViewModel) {
    // A profile with a null user leaves the repository unchanged.
    user?.let { viewModel.profileRepository.setUser(it) }
}
