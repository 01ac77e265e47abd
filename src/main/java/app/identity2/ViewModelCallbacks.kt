/*
 * Gathers the view model's Rx steps in one class, with caseIndex choosing the step. Cases 3, 5 and
 * 8 map a token to a deleteNumber, sendEvent or deleteSubscribtion request and return it. The rest
 * consume errors, users, responses or identities; they update the view model's fields, preferences
 * and repository, post a status and return Unit. Since accept just calls invoke, one instance
 * serves as either an Rx Consumer or a Kotlin function.
 */
package app.identity2

import state.ErrorMessage
import state.ErrorResult
import state.Success
import logging.ErrorLogger
import com.google.gson.Gson
import com.zenretro.api.data.Identity
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.SendEvent
import com.zenretro.api.data.SubscriptionNumber
import com.zenretro.api.data.User
import retrofit2.Response

// Request callbacks of PhoneNumberViewModel, selected by caseIndex.
class ViewModelCallbacks(
    val viewModel: PhoneNumberViewModel,
    val caseIndex: Int,
) : (Any?) -> Any?, io.reactivex.functions.Consumer<Any?> {

    override fun accept(p1: Any?) {
        invoke(p1)
    }

    override fun invoke(p1: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val error = p1 as Throwable
                ErrorLogger.error(error)
                viewModel.statusEvents.postValue(ErrorResult.FailedToSetStatus)
            }
            1 -> {
                val user = p1 as User
                // Posts the user's credits paired with whether the enterprise manager allows
                // buying credit.
                viewModel.creditsLiveData.postValue(user.credits to viewModel.enterpriseManager.isCreditPurchaseAllowed)
            }
            2 -> {
                val error = p1 as Throwable
                viewModel.statusEvents.postValue(ErrorMessage(error.message))
            }
            3 -> {
                val jwtTokenEntity = p1 as JwtTokenEntity
                // Throws if identity or its number is null.
                return viewModel.ringFourApi.deleteNumber(jwtTokenEntity.accessToken, viewModel.identity!!.number!!)
            }
            4 -> {
                val primaryIdentity: Identity? = viewModel.getPrimaryIdentity()
                val preferences = viewModel.sharedPreferences
                // This is true when both numbers match, including when both are null. The primary
                // entry is then blanked, which getPrimaryIdentity reads as null, and the
                // preference keyed by the number itself is removed.
                if (viewModel.identity?.number == primaryIdentity?.number) {
                    preferences.edit().putString("primary_number", "").apply()
                    preferences.edit().remove(viewModel.identity?.number).apply()
                }
                viewModel.identitiesRepo.clearIdentities()
                viewModel.statusEvents.postValue(ErrorResult.FinishCommand)
            }
            5 -> {
                val jwtTokenEntity = p1 as JwtTokenEntity
                return viewModel.ringFourApi.sendEvent(jwtTokenEntity.accessToken, SendEvent("r4_s_m_voicemail_greeting"))
            }
            6 -> {
                val response = p1 as Response<*>
                val statusEvents = viewModel.statusEvents
                val code: Int = response.code()
                // Only exactly 200 counts as success. For example, 400 gives the not-enough-credit
                // message, and 500 gives "Error code 500 message" followed by the HTTP message.
                if (code != 200) {
                    if (code != 400) {
                        statusEvents.postValue(ErrorMessage("Error code " + response.code() + " message " + response.message()))
                    } else {
                        statusEvents.postValue(ErrorMessage("Error not enough credit"))
                    }
                } else {
                    viewModel.handleAddResponse(response)
                }
            }
            7 -> {
                // The identity comes from findIdentity in handleAddResponse. If it is the primary
                // number, the stored JSON is rewritten to match.
                val identity = p1 as Identity
                viewModel.identity = identity
                val primaryIdentity3: Identity? = viewModel.getPrimaryIdentity()
                if (primaryIdentity3?.number == viewModel.identity?.number) {
                    viewModel.sharedPreferences.edit().putString("primary_number", Gson().toJson(viewModel.identity)).apply()
                }
                // The screen shows the refreshed number (NumberDetailsHandler: Success fetches and binds it).
                viewModel.statusEvents.postValue(Success)
            }
            8 -> {
                val jwtTokenEntity = p1 as JwtTokenEntity
                return viewModel.ringFourApi.deleteSubscribtion(
                    jwtTokenEntity.accessToken,
                    SubscriptionNumber(viewModel.identity!!.number!!)
                )
            }
            9 -> {
                val response2 = p1 as Response<*>
                // Any 2xx code passes here, unlike case 6. Passing null skips the user update, so
                // only the identity is reloaded.
                if (response2.isSuccessful) {
                    viewModel.handleAddResponse(null)
                } else {
                    viewModel.statusEvents.postValue(ErrorMessage("Error code " + response2.code() + " message " + response2.message()))
                }
            }
            10 -> {
                val error2 = p1 as Throwable
                ErrorLogger.error(error2)
                viewModel.statusEvents.postValue(ErrorMessage("Something wend wrong"))
            }
            else -> {
                // Reached by index 11 and by any other index not listed above.
                viewModel.identitiesRepo.clearIdentities()
                viewModel.statusEvents.postValue(Success)
            }
        }
        // The request cases return earlier, so only the consuming cases reach this line.
        return Unit
    }
}
