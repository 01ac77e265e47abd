/*
 * Handles each step of the number generation request through one object that serves as both a
 * Kotlin function and an RxJava Consumer, with the integer action picking the branch. The default
 * branch turns a token entity into the generateNumber call. Action 0 interprets that response,
 * action 1 reports a throwable, and action 2 records the user's credits. Both results and errors
 * reach the screen through the view model's errorEvent.
 */
package app.identity2

import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.NumberDetails
import com.zenretro.api.data.User
import com.zenretro.app.R
import state.ErrorMessage
import state.ErrorResult
import state.ResourceMessageState
import state.NumberGenerated
import retrofit2.Response
import java.util.Locale

/** Callbacks of the number generation requests; [action] selects which one runs. */
class NumberResponseHandler(val viewModel: NumberViewModel, val action: Int) : (Any?) -> Any?, io.reactivex.functions.Consumer<Any?> {

    /**
     * accept drops invoke's return value, so the Consumer form fits only branches whose result is
     * unused.
     */
    override fun accept(p1: Any?) {
        invoke(p1)
    }

    override fun invoke(p1: Any?): Any? {
        when (action) {
            0 -> {
                val response = p1 as Response<*>
                when (response.code()) {
                    // On success the user is saved, the identities are cleared and the subscribe
                    // flag is set before NumberGenerated is posted. That event goes out on
                    // errorEvent, the same channel that carries failures.
                    200 -> {
                        val details = response.body()!! as NumberDetails
                        viewModel.profileRepository.setUser(details.user)
                        viewModel.identitiesRepo.clearIdentities()
                        val editor = viewModel.sharedPreferences.edit()
                        editor.putBoolean("should_show_subscribe", true)
                        editor.apply()
                        viewModel.errorEvent.postValue(NumberGenerated(details))
                    }
                    400 -> viewModel.postError(ErrorResult.NoCredit)
                    429 -> viewModel.postError(ResourceMessageState(R.string.number_limit))
                    402 -> viewModel.postError(ResourceMessageState(R.string.blocked_account))
                    403 -> viewModel.postError(ResourceMessageState(R.string.not_french_country))
                    else -> viewModel.postError(
                        ErrorMessage("Error code ${response.code()} message ${response.message()}")
                    )
                }
            }
            1 -> viewModel.postError(ErrorMessage((p1 as Throwable).message))
            2 -> {
                val user = p1 as User
                // For example, a balance of 1 credit sets lowCredits to true, while 2 or more
                // leaves it false.
                viewModel.lowCredits = user.credits < 2
                viewModel.creditsLiveData.postValue(user.credits)
            }
            else -> {
                val entity = p1 as JwtTokenEntity
                // When the country event holds no value, the country becomes an empty string, and
                // the area code falls back to "random".
                val country = viewModel.countryCoastEvent.value?.first?.lowercase(Locale.ROOT)
                return viewModel.ringFourApi.generateNumber(
                    entity.accessToken,
                    country ?: "",
                    viewModel.sharedPreferences.getString("area_code", "random")!!
                )
            }
        }
        return Unit
    }
}
