/*
 * Runs the code-request steps of sign-in for one number or address. Kinds 0 and 2 build the send
 * or resend request from a JWT token, and the other kinds read the HTTP status of a Response and
 * post the matching step or error on the view model's stepLiveData. The phoneNumber field also
 * carries the email address when the view model uses kind 4 for the mail sign-in. Kind 1 records
 * 406 and 409 failures per number in the view model's errorCodes map. On a 200, the else branch
 * saves "email" as the provider before it posts the check-mail step.
 */
package app.login

import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.SendCode
import com.zenretro.app.R
import retrofit2.Response
import state.CheckMailCommand
import state.ConfirmCodeCommand
import state.ErrorMessage
import state.ErrorResult
import state.ResourceMessageState

class CodeRequestHandler(
    private val viewModel: LoginViewModel,
    private val phoneNumber: String,
    private val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Any kind other than 0 to 3 takes the else branch, which reads p1 as a Response. An input of
     * the wrong type throws ClassCastException at the cast.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val token = p1 as JwtTokenEntity
                return viewModel.loginFacebookGoogleApi.sendCode(token.accessToken, SendCode(phoneNumber))
            }
            1 -> {

                when ((p1 as Response<*>).code()) {
                    406 -> {
                        // The map is keyed by phoneNumber, so a later failure for the same number
                        // overwrites the earlier code.
                        viewModel.errorCodes[phoneNumber] = 406
                        viewModel.stepLiveData.postValue(ResourceMessageState(R.string.error_number_not_supported))
                    }
                    200 -> viewModel.stepLiveData.postValue(
                        ConfirmCodeCommand(phoneNumber)
                    )
                    409 -> {
                        viewModel.errorCodes[phoneNumber] = 409
                        viewModel.stepLiveData.postValue(ResourceMessageState(R.string.error_dublicate_number))
                    }
                    else -> viewModel.stepLiveData.postValue(ResourceMessageState(R.string.error_message))
                }
                return Unit
            }
            2 -> {
                val token = p1 as JwtTokenEntity
               return  viewModel.loginFacebookGoogleApi.resendCode(token.accessToken, SendCode(phoneNumber))
            }
            // Unlike kind 1, the resend result writes nothing to errorCodes, and a 406 gets the
            // generic error text.
            3 -> {
                when ((p1 as Response<*>).code()) {
                    200 ->viewModel.stepLiveData.postValue(
                        ConfirmCodeCommand(
                            phoneNumber
                        )
                    )
                    409 -> viewModel.stepLiveData.postValue(
                        ResourceMessageState(R.string.error_dublicate_number)
                    )
                    else -> viewModel.stepLiveData.postValue(
                        ResourceMessageState(R.string.error_message)
                    )
                }
                return Unit
            }
            else -> {
                val liveData = viewModel.stepLiveData
                val response = p1 as Response<*>
                // Statuses other than 200 and 409 post a literal message that quotes the status;
                // for example, a 500 gives "Error code 500".
                when (response.code()) {
                    200 -> {
                        // The provider is saved before the step is posted, so a later postStep on
                        // a completed onboarding finds "email" and sets the COMPLETED flag.
                        viewModel.saveProvider("email")
                        liveData.postValue(CheckMailCommand(phoneNumber))
                    }

                    // A 409 here posts a loading-state error result, not the ResourceMessageState
                    // used by the other kinds.
                    409 -> liveData.postValue(ErrorResult.LoadingState(R.string.too_many_account))
                    else -> liveData.postValue(
                        ErrorMessage("Something went wrong. Error code ${response.code()}")
                    )
                }
                return Unit
            }
        }
    }

}
