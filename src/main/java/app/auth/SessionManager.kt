/*
 * Keeps the JWT session in memory and in SharedPreferences and hands it out as an RxJava Single.
 * getValidToken loads the stored token on first use and returns it while it is still valid.
 * Otherwise it calls refreshSession, which posts the refresh token and saves the Bearer-prefixed
 * reply. The refreshing flag marks a refresh in flight. A missing refresh token or a 401/402 reply
 * wipes the session and sends the current activity to RegistrationActivity.
 */
package app.auth

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import com.zenretro.RingApplication
import com.zenretro.api.LoginFacebookGoogleApi
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.RefreshToken
import com.zenretro.registration.RegistrationActivity
import io.reactivex.Single
import retrofit2.Response
import util.RelativeDateUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SessionManager @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val loginFacebookGoogleApi: LoginFacebookGoogleApi,
    dataMapper: RelativeDateUtils,
    private val application: Application
) {

    companion object{
        const val DEFAULT_STATE = 0
    }

    var token: JwtTokenEntity? = null
    var apiKey: String? = null
    @JvmField
    var refreshing = false

    fun clearCredentials(){
        val editor = sharedPreferences.edit()
        val api = apiKey
        // The api key is written back so it survives the logout while the account keys below are
        // removed.
        if(api != null){
            editor.putString("api_key", api).apply()
        }

        token = null
        clearTokens()

        editor.putBoolean("register_account", false)
        editor.remove("provider")

        editor.remove("primary_number")
        editor.apply()
        redirectToRegistration()
    }

    /** Forgets the session (memory and store) without leaving the screen. */
    fun reset() {
        token = null
        clearTokens()
    }

    /**
     * Removes exactly the nine keys saveToken writes. It leaves the in-memory token alone, so
     * callers set token to null themselves.
     */
    fun clearTokens(){
        val editor = sharedPreferences.edit()
        editor.remove("key:accessToken")
        editor.remove("key:refresh_token")
        editor.remove("key:crated")
        editor.remove("key:expires_in")
        editor.remove("key:new_user")
        editor.remove("key:onboarding")
        editor.remove("key:is_enterprise")
        editor.remove("key:onboarding_percent")
        editor.remove("key:timestamp")
        editor.apply()
    }

    /**
     * Missing keys fall back to defaults (expires_in -1, onboarding_percent 0), so the result is
     * never null. The ninth argument is always empty.
     */
    private fun loadToken(): JwtTokenEntity {

        val prefs = sharedPreferences

        return JwtTokenEntity(
            sharedPreferences.getString("key:accessToken", "")!!,
            prefs.getLong("key:expires_in", -1),
            prefs.getString("key:crated", "")!!,
            prefs.getString("key:refresh_token", "")!!,
            prefs.getBoolean("key:new_user", false),
            prefs.getBoolean("free_credits", false),
            prefs.getString("key:onboarding", "")!!,
            prefs.getInt("key:onboarding_percent", 0),
            "",
            prefs.getBoolean("key:is_enterprise", false),
            prefs.getString("key:timestamp", "")!!
        )
    }

    /**
     * Synchronized, so loading, checking and starting a refresh happen as one step relative to
     * other callers on this instance.
     */
    @Synchronized
    fun getValidToken(): Single<JwtTokenEntity?> {
        if (token == null) {
            token = loadToken()
        }

        return if (isTokenValid(token)) {
            Single.just(token)
        } else if (refreshing) {
            // a refresh is already running, hand out the cached token
            Single.fromCallable { token }
        } else {
            refreshSession().map { it }
        }
    }

    /** The valid token as a Single, as getValidToken gives it (SubscribeBottomDialog's price chain). */
    fun token(): Single<JwtTokenEntity?> = getValidToken()

    /**
     * Does nothing when no activity is tracked, when it is finishing, or when it already is
     * RegistrationActivity. Repeated logouts therefore open one registration screen.
     */
    fun redirectToRegistration(){
        (application as RingApplication).currentActivity?.run {
            if (!isFinishing && this !is RegistrationActivity) {
                startActivity(Intent(this, RegistrationActivity::class.java))
                finish()
            }
        }
    }

    @Synchronized
    private fun refreshSession(): Single<JwtTokenEntity?> {

        refreshing = true

        // A null cached token or an empty refresh token both take the logout branch. It fails at
        // once with no network call.
        return if (token?.refreshToken.isNullOrEmpty()) {
            clearCredentials()
            refreshing = false
            Single.error(Throwable("LOG_OUT cashedTokenEntity$token"))
        } else {
            // The request runs only on subscription. doFinally clears refreshing on success, error
            // or dispose.
            loginFacebookGoogleApi.refreshToken(RefreshToken(token?.refreshToken!!))
                .map(this::refreshTokenSuccess)
                .doOnError(this::invalidateTokens)
                .doOnSuccess(this::refreshDone)
                .doFinally { refreshing = false }
        }
    }

    private fun invalidateTokens(th: Throwable) {
       // Only the exact "LOG_OUT" message thrown for 401/402 adds the full clearCredentials. Other
       // failures keep stored credentials.
       if (th.message == "LOG_OUT") {
            clearCredentials()
        }
        refreshing = false
    }

    private fun refreshDone(token: JwtTokenEntity?) {
        refreshing = false
    }

    private fun refreshTokenSuccess(response: Response<JwtTokenEntity>): JwtTokenEntity? {

        return when (response.code()) {
            200 -> {
                val entity = response.body()?.let {
                    it.copy(
                        accessToken = "Bearer ${it.accessToken}"
                    )
                }
                // A 200 with no body yields null and saves nothing.
                if (entity != null) {
                    // The stored access token and the value passed downstream both carry the
                    // "Bearer " prefix.
                    saveToken(entity)
                    refreshing = false
                }
                entity
            }
            // Clears only the tokens here. invalidateTokens then receives LOG_OUT and also clears
            // the account keys.
            401, 402 -> {
                token = null
                clearTokens()
                redirectToRegistration()
                throw Throwable("LOG_OUT")
            }

            else -> throw Throwable("Error code ${response.code()} message ${response.message()}")
        }
    }

    fun saveToken(tokenEntity: JwtTokenEntity) {
        token = tokenEntity
        val editor = sharedPreferences.edit()
        editor.putString("key:accessToken", tokenEntity.accessToken)
        editor.putString("key:crated", tokenEntity.created)
        editor.putLong(
            "key:expires_in",
            tokenEntity.expiresIn
        )
        editor.putString("key:refresh_token", tokenEntity.refreshToken)
        // A null newUser is stored as false.
        editor.putBoolean("key:new_user", tokenEntity.newUser == true)
        editor.putString("key:onboarding", tokenEntity.onboarding)
        editor.putBoolean("key:is_enterprise", tokenEntity.enterprise)
        editor.putInt(
            "key:onboarding_percent",
            tokenEntity.onboardingPercent
        )
        editor.putString("key:timestamp", tokenEntity.timestamp)
        editor.apply()
    }


    @Synchronized
    private fun isTokenValid(tokenEntity: JwtTokenEntity?): Boolean {

        // Non-null input is required. getValidToken guarantees it by loading first.
        val parseDate = RelativeDateUtils.parseDate(tokenEntity!!.created).time

        // The two literals never match, so the ten-minute margin always applies. For example, with
        // expiresIn 3,600,000 ms the token counts as valid until created plus 3,000,000 ms.
        val tokenValidMS  =
            tokenEntity.expiresIn - if ("prod.api.example".equals("stage", ignoreCase = true)) 0L else TimeUnit.MINUTES.toMillis(
                10
            )

        val tokenValid = parseDate + tokenValidMS >= System.currentTimeMillis()

         return tokenValid
    }

}
