/*
 * Handles the two steps that follow an identity submission for its IdentityViewModel owner, chosen
 * by mode. Any nonzero mode reads the server response: on 200 it stores the returned user, clears
 * the identities repository and reloads the submitted identity by number, while other codes post
 * error messages. Mode 0 receives that reloaded identity, or null, updates the primary number kept
 * in SharedPreferences when it belongs to the submitted identity, and posts Success. Both modes
 * report through the owner's pendingRequests and return Unit.
 */
package app.contacts2

import com.google.gson.Gson
import com.zenretro.api.data.Added
import com.zenretro.api.data.Identity
import app.rx.AppSchedulers
import org.apache.hc.core5.http.nio.ssl.a_2 as BranchingInvoker
import state.ErrorMessage
import state.Success
import retrofit2.Response

class PrimaryNumberHandler(
    val owner: IdentityViewModel,
    val identity: Identity?,
    val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val added = p1 as Identity?
                val storedPrimaryNumberJson = owner.sharedPreferences.getString("primary_number", "")
                // An empty stored value gives null, and the check below then compares null with
                // the identity's number, so it matches only when that number is null too; identity
                // itself must not be null.
                val storedPrimaryNumber: Identity? = if (!storedPrimaryNumberJson.isNullOrEmpty()) {
                    Gson().fromJson(storedPrimaryNumberJson, Identity::class.java)
                } else {
                    null
                }
                // the stored primary number is replaced only when it is the identity that was updated
                if (storedPrimaryNumber?.number == identity!!.number) {
                    // When the reload found nothing, added is null and Gson writes the text null,
                    // which later reads back as a null identity.
                    val json = Gson().toJson(added)
                    owner.sharedPreferences.edit().putString("primary_number", json).apply()
                }
                // Success is posted whether or not the stored primary number changed.
                owner.pendingRequests.postValue(Success)
            }
            else -> {
                val response = (p1 as Response<*>?)!!
                val liveData = owner.pendingRequests
                when (response.code()) {
                    200 -> {
                        val identitiesRepo = owner.identitiesRepo
                        val profileRepository = owner.profileRepository
                        val added = response.body() as Added?
                        val user = added?.user
                        // A 200 body must be an Added with a user; otherwise user!! throws here.
                        profileRepository.setUser(user!!)
                        identitiesRepo.clearIdentities()
                        val disposables = owner.disposables
                        // number!! below needs the submitted identity to have a number.
                        val number = identity?.number

                        // Reloads the updated identity in the background, then feeds it, or null
                        // when it is gone, to mode 0 of this handler; errors go to RxResultMapper
                        // mode 0 and are posted as an error message.
                        val disposable = identitiesRepo.findIdentity(number!!).subscribeOn(AppSchedulers.io)
                            .subscribe(
                                BranchingInvoker(
                                    PrimaryNumberHandler(owner, identity, 0),
                                    3
                                ), BranchingInvoker(
                                    { error: Any? ->
                                        RxResultMapper(0).invoke(error)
                                        liveData.postValue(ErrorMessage("Error ${(error as? Throwable)?.message}"))
                                    },
                                    4
                                ), { PrimaryNumberHandler(owner, identity, 0).invoke(null) }
                            )
                        // Adding the reload to the owner's disposables lets onCleared cancel it.
                        disposables.add(disposable)
                    }
                    400 -> {
                        liveData.postValue(ErrorMessage("Error not enough credit"))
                    }
                    else -> {
                        // For example a 500 with message Server Error posts Error code 500 message
                        // Server Error.
                        liveData.postValue(ErrorMessage("Error code ${response.code()} message ${response.message()}"))
                    }
                }
            }
        }
        return Unit
    }
}
