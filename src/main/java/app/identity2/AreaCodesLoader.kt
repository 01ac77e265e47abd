/*
 * Routes every callback of the area code and credits requests through one function object, with
 * the integer action choosing the branch. Action 0 turns a token entity into the getAreas request
 * for the stored "country", or "US" when none is stored. Actions 1 and 2 store or publish the
 * returned area codes, action 3 publishes a throwable's message, and any other action publishes
 * the user's credits.
 */
package app.identity2

import com.zenretro.api.data.Areas
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.User
import state.ErrorMessage
import retrofit2.Response

/** Callbacks of the area code and credits requests; [action] selects which one runs. */
class AreaCodesLoader(val viewModel: AreaCodesViewModel, val action: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (action) {
            0 -> {
                val entity = p1 as JwtTokenEntity
                return viewModel.ringFourApi.getAreas(
                    entity.accessToken,
                    viewModel.sharedPreferences.getString("country", "US")!!
                )
            }
            1 -> {
                // Unlike action 2, this branch does not check the status code, and a response with
                // no body throws at the non-null assertion.
                val areas = (p1 as Response<*>).body()!! as Areas
                viewModel.areaCodes = areas.areaCodes
            }
            2 -> {
                val response = p1 as Response<*>
                if (response.code() == 200) {
                    viewModel.areaCodesLiveData.postValue((response.body()!! as Areas).areaCodes)
                } else {
                    viewModel.errorEvent.postValue(
                        ErrorMessage("Error code ${response.code()} message ${response.message()}")
                    )
                }
            }
            3 -> viewModel.errorEvent.postValue(ErrorMessage((p1 as Throwable).message))
            else -> viewModel.creditsEvent.postValue((p1 as User).credits)
        }
        // Every branch except action 0 ends here, so only the request step returns something other
        // than Unit.
        return Unit
    }
}
