/*
 * Turns the results of LoginViewModel's requests into the next request or into LiveData updates,
 * with the constructor index choosing one branch of a single when. Token branches (0, 11, 13, 15,
 * 19) return the next API call built from the access token, and branch 8 returns mapped rows;
 * every other branch posts to the view model's LiveData and returns Unit. Response branches switch
 * on the HTTP status: 200 moves the flow on, while 409, 500 and other codes post error states,
 * sometimes after clearing the provider or stored credentials. Phone numbers from responses are
 * formatted with libphonenumber and fall back to the raw number when parsing fails.
 */
package app.login

import com.zenretro.api.data.Country
import com.zenretro.api.data.EmailSignUp
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.NewState
import com.zenretro.api.data.Profile
import com.zenretro.api.data.SendCode
import com.zenretro.app.R
import logging.ErrorLogger
import retrofit2.Response
import state.ErrorMessage
import state.ErrorResult
import state.ResourceMessageState
import java.util.Locale
import util.FlagResolver
import com.zenretro.registration.newflow.GeoLocalization
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil.PhoneNumberFormat

/**
 * Callbacks for the requests of [LoginViewModel]; [index] selects which one this instance runs.
 */
class LoginResultHandler(
    private val viewModel: LoginViewModel,
    private val index: Int
) : Function1<Any?, Any?> {
        /**
         * The type of p1 depends on the index, so pairing an index with the wrong result type
         * throws ClassCastException at the cast.
         */
        @Suppress("UNCHECKED_CAST")
        override fun invoke(p1: Any?): Any? {
            when (index) {
                // Returns the request object so the caller can run it as the next step of the
                // chain.
                0 -> return viewModel.loginApi.newNumber((p1 as JwtTokenEntity).accessToken)
                1 -> {
                    if ((p1 as Response<*>).code() == 200) {
                        // The !! on authToken throws if the body or its token is missing, even on
                        // a 200.
                        viewModel.onLoginSuccess((p1.body() as EmailSignUp?)?.authToken!!)
                    } else if (p1.code() == 409) {
                        // A 409 is shown as a loading state carrying the too_many_account message,
                        // without clearing the provider.
                        viewModel.stepLiveData.postValue(ErrorResult.LoadingState(R.string.too_many_account))
                    } else if (p1.code() == 500) {
                        // The provider is cleared before the error is posted, for 500 and for any
                        // other code in the last branch.
                        viewModel.clearProvider()
                        viewModel.stepLiveData.postValue(ErrorResult.ServerErrorState)
                    } else {
                        viewModel.clearProvider()
                        viewModel.stepLiveData.postValue(ErrorResult.NetworkErrorState)
                    }
                }
                2 -> viewModel.stepLiveData.postValue(
                    ErrorMessage(
                        (p1 as Throwable).message
                    )
                )
                // A missing profile falls back to percent 0 and an empty step; the third argument
                // is always empty here.
                3 -> viewModel.postStep(
                    (p1 as Profile).profile?.onboardingPercent ?: 0,
                    p1.profile?.onboarding
                        ?: "", ""
                )
                4 -> {
                    // Stored credentials are cleared before the network error is posted.
                    viewModel.tokenManager.clearCredentials()
                    viewModel.stepLiveData.postValue(ErrorResult.NetworkErrorState)
                }
                5 -> viewModel.handleStateResponse((p1 as Response<*>?)!!)
                6 -> {
                    if ((p1 as Response<*>).code() == 200) {
                        // Parsing uses "US" as the default region, so a number without a leading +
                        // is read as a US number; if parse or format throws, the raw number is
                        // posted instead, which may be null.
                        val phoneNumberUtil = viewModel.phoneNumberUtil
                        viewModel.phoneLiveData.postValue(
                            runCatching {
                                phoneNumberUtil.format(
                                    phoneNumberUtil.parse((p1.body() as SendCode?)?.number, "US"),
                                    PhoneNumberFormat.INTERNATIONAL
                                )
                            }.getOrDefault((p1.body() as SendCode?)?.number)
                        )
                    } else {
                        viewModel.stepLiveData.postValue(
                            ResourceMessageState(
                                R.string.error_message
                            )
                        )
                    }
                }
                7 -> {
                    viewModel.stepLiveData.postValue(
                        ResourceMessageState(
                            R.string.error_message
                        )
                    )
                    // The message is posted first, then the throwable is logged.
                    ErrorLogger.log((p1 as Throwable))
                }
                // Returns the rows of the choose-number step (country id, calling code, ISO
                // code), sorted by code, e.g. CA before FR.
                8 -> return (p1 as List<Country>)
                    .map { country ->
                        val id = GeoLocalization.idOf(country.name)
                        // The region comes from looking up the country by its resolved id; an
                        // unknown region gives calling code 0 from getCountryCodeForRegion.
                        val region = GeoLocalization.getCountryById(id).iso
                        // Each row is id, calling code, uppercased country name; sortedBy uses
                        // index 2, that uppercased name, and Locale.ROOT keeps the order
                        // independent of the device locale.
                        listOf(id.toString(), viewModel.phoneNumberUtil.getCountryCodeForRegion(region).toString(),
                            country.name.uppercase(Locale.ROOT))
                    }
                    .sortedBy { it[2] }
                // The element type is the one of the LiveData the list is posted to.
                9 -> viewModel.countryLiveData.postValue((p1 as List<Nothing>?) ?: emptyList())
                10 -> viewModel.handleStateResponse((p1 as Response<*>?)!!)
                11 -> {
                    val accessToken = (p1 as JwtTokenEntity).accessToken
                    // The regex drops every character that is not a letter, digit, backslash or
                    // "s", so "+1 202-555-0143" becomes "12025550143"; with no posted number an
                    // empty string is sent.
                    val number = viewModel.phoneLiveData.value
                        ?.let { Regex("[^A-Za-z0-9\\\\s]").replace(it, "") }
                        ?: ""
                    return viewModel.loginApi.confirmNumber(accessToken, SendCode(number))
                }
                12 -> viewModel.handleStateResponse((p1 as Response<*>?)!!)
                13 -> {
                    // An areaCode of 0 means none was picked and is sent as an empty string.
                    val areaCode = viewModel.areaCode
                    return viewModel.loginApi.confirmPickup(
                        (p1 as JwtTokenEntity).accessToken,
                        viewModel.countryCode,
                        if (areaCode != 0) areaCode.toString() else ""
                    )
                }
                14 -> {
                    if ((p1 as Response<*>).code() == 200) {
                        val phoneNumberUtil = viewModel.phoneNumberUtil
                        viewModel.phoneLiveData.postValue(
                            runCatching {
                                // The number gets a leading "+" and an empty default region, so it
                                // parses only if it carries its own country code; otherwise the
                                // raw number is posted.
                                phoneNumberUtil.format(
                                    phoneNumberUtil.parse("+" + (p1.body() as NewState?)?.number, ""),
                                    PhoneNumberFormat.INTERNATIONAL
                                )
                            }.getOrDefault((p1.body() as NewState?)?.number)
                        )
                        // percent and step use !!, so a 200 without them throws;
                        // "SHOW_PICKED_NUMBER" is passed as the second argument.
                        viewModel.postStep(
                            (p1.body() as NewState?)?.percent!!,
                            "SHOW_PICKED_NUMBER",
                            (p1.body() as NewState?)?.step!!
                        )
                        val number = (p1.body() as NewState?)?.number!!
                        runCatching {
                            // A parse failure falls back to region "US"; if getRegionCodeForNumber
                            // returns null, no flag is posted.
                            phoneNumberUtil.getRegionCodeForNumber(phoneNumberUtil.parse("+$number", ""))
                        }.getOrDefault("US")?.let {
                            viewModel.flagLiveData.postValue(
                                FlagResolver.getFlagResource(
                                it.uppercase(Locale.getDefault())))
                        }
                    } else {
                        // Non-200 responses go through the same state handling as branches 5, 10
                        // and 12.
                        viewModel.handleStateResponse(p1)
                    }
                }
                15 -> {
                    return viewModel.api.getAreas(
                        (p1 as JwtTokenEntity).accessToken,
                        viewModel.countryCode)
                }
                // The element type is the one of the LiveData the list is posted to.
                16 -> viewModel.regionLiveData.postValue(p1 as List<Nothing>?)
                // Unlike branch 1, the whole body is the JwtTokenEntity; codes other than 200, 409
                // and 500 post the status code and message as text.
                17 -> when ((p1 as Response<*>).code()) {
                    200 -> {
                        viewModel.onLoginSuccess(p1.body()!! as JwtTokenEntity)
                    }
                    409 -> viewModel.stepLiveData.postValue(ErrorResult.LoadingState(R.string.too_many_account))
                    500 -> {
                        viewModel.clearProvider()
                        viewModel.stepLiveData.postValue(ErrorResult.ServerErrorState)
                    }
                    else -> viewModel.stepLiveData.postValue(
                        ErrorMessage(
                            "Error code ${p1.code()} message ${p1.message()}"
                        )
                    )
                }
                18 -> run {
                    viewModel.stepLiveData.postValue(
                        ErrorMessage(
                            (p1 as Throwable).message
                        )
                    )
                }
                19 -> return viewModel.loginApi.getNextStep((p1 as JwtTokenEntity).accessToken)
                20 -> viewModel.stepLiveData.postValue(ResourceMessageState(R.string.error_message)).also {
                    ErrorLogger.log((p1 as Throwable))
                }
                // Same status handling as branch 17, plus 402, which clears the stored credentials
                // and shows the blocked_account message.
                21 -> when ((p1 as Response<*>).code()) {
                    200 -> {
                        viewModel.onLoginSuccess(p1.body()!! as JwtTokenEntity)
                    }
                    402 -> {
                        viewModel.tokenManager.clearCredentials()
                        viewModel.stepLiveData.postValue(ErrorResult.LoadingState(R.string.blocked_account))
                    }
                    409 -> viewModel.stepLiveData.postValue(ErrorResult.LoadingState(R.string.too_many_account))
                    500 -> {
                        viewModel.clearProvider()
                        viewModel.stepLiveData.postValue(ErrorResult.ServerErrorState)
                    }
                    else -> viewModel.stepLiveData.postValue(
                        ErrorMessage(
                            "Error code ${p1.code()} message ${p1.message()}"
                        )
                    )
                }
                22 -> {
                    viewModel.stepLiveData.postValue(
                        ErrorMessage(
                            (p1 as Throwable).message
                        )
                    )
                }
                23 -> when ((p1 as Response<*>).code()) {
                    200 -> viewModel.onLoginSuccess(p1.body()!! as JwtTokenEntity)
                    409 -> viewModel.stepLiveData.postValue(ErrorResult.LoadingState(R.string.too_many_account))
                    500 -> {
                        viewModel.clearProvider()
                        viewModel.stepLiveData.postValue(ErrorResult.ServerErrorState)
                    }
                    else -> viewModel.stepLiveData.postValue(
                        ErrorMessage(
                            "Error code ${p1.code()} message ${p1.message()}"
                        )
                    )
                }
                24 -> viewModel.stepLiveData.postValue(
                    ErrorMessage(
                        (p1 as Throwable).message
                    )
                )
                else -> when ((p1 as Response<*>).code()) {
                    // Any index above 24 reads p1 as a Response with a NewState body; a missing
                    // percent or step falls back to 0 and an empty string.
                    200 -> {
                        viewModel.postStep(
                            (p1.body() as NewState?)?.percent ?: 0,
                            (p1.body() as NewState?)?.step ?: "",
                            ""
                        )
                    }
                    // A 403 posts the forbidden state; any other non-200 code posts the generic
                    // error message.
                    403 -> {
                        viewModel.stepLiveData.postValue(ErrorResult.ForbiddenState)
                    }
                    else -> viewModel.stepLiveData.postValue(
                        ResourceMessageState(
                            R.string.error_message
                        )
                    )
                }
            }
            // Branches that only post to LiveData end here with Unit; returning branches have
            // already left.
            return Unit
        }
}
