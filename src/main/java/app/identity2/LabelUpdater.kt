/*
 * Runs the two halves of renaming a number. Case 0 turns a token into the updateLabel request. Any
 * other case applies the server's answer: on success it updates the messages database, the
 * identity cache, the identity itself and the stored primary number; otherwise it posts an error.
 */
package app.identity2

import state.ErrorMessage
import com.google.gson.Gson
import com.zenretro.api.data.Identity
import com.zenretro.api.data.JwtTokenEntity
import retrofit2.Response

// Label update request and its response handling, selected by caseIndex.
class LabelUpdater(
    val viewModel: PhoneNumberViewModel,
    val label: String,
    val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val jwtTokenEntity = p1 as JwtTokenEntity
                // The view model's identity may be null here, in which case a null number is sent.
                return viewModel.ringFourApi.updateLabel(jwtTokenEntity.accessToken, viewModel.identity?.number, label)
            }
            else -> {
                val response = p1 as Response<*>
                if (response.code() == 200) {
                    // This runs before identity is replaced, since it matches messages by the old
                    // label, or "" when there is none. The !! throws if identity is null.
                    viewModel.callLogDatabase.messagesDao().updateLabel(viewModel.identity?.label ?: "", label, viewModel.identity?.number!!)
                    viewModel.identitiesRepo.clearIdentities()
                    viewModel.identity = viewModel.identity?.copy(label = label)
                    val primaryIdentity: Identity? = viewModel.getPrimaryIdentity()
                    // This compares against the renamed identity, so the stored primary JSON picks
                    // up the new label.
                    if (primaryIdentity != null && primaryIdentity.number == viewModel.identity?.number) {
                        viewModel.sharedPreferences.edit().putString("primary_number", Gson().toJson(viewModel.identity)).apply()
                    }
                } else {
                    viewModel.statusEvents.postValue(ErrorMessage("Error code " + response.code() + " message " + response.message()))
                }
            }
        }
        return Unit
    }
}
