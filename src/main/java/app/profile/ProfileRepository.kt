/*
 * Keeps the signed-in user's profile in memory and publishes it to subscribers through two
 * BehaviorSubjects. fetchProfile loads the profile once, using a valid session token and the API.
 * It then sets the enterprise flag and the API key, caches the profile and user, and pushes both
 * to the subjects. The observe methods start a fetch when nothing is cached and then follow the
 * matching subject. The fetching flag makes overlapping calls return the cached profile instead of
 * a second request. clear empties the cache, and scheduleRefresh clears and then fetches again.
 */
package app.profile

import app.auth.SessionManager
import enterprise.EnterpriseManager
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.Identity
import com.zenretro.api.data.Profile
import com.zenretro.api.data.User
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.Objects
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ProfileRepository @Inject constructor(
  private val ringFourApi: RingFourApi,
  private val tokenManager: SessionManager,
  private val enterpriseManager: EnterpriseManager
) {

  private val userSubject = BehaviorSubject.create<User>()
  private val profileSubject = BehaviorSubject.create<Profile>()

  var user: User? = null
    private set
  @JvmField var fetching: Boolean = false
  var profile = Profile.empty()
    private set

  fun setUser(user: User) {
    this.user = user
    userSubject.onNext(user)
  }

  fun observeUser(): Flowable<User> {
    if (user == null) {
      // Subscribes to the subject only after the fetch succeeds, so an error from the fetch ends
      // the stream.
      return fetchProfile().toFlowable()
        .flatMap { userSubject.toFlowable(BackpressureStrategy.LATEST) }
    }
    return userSubject.toFlowable(BackpressureStrategy.LATEST)
      .doOnEach { Objects.toString(it) }
  }

  fun observeProfile(): Flowable<Profile> {
    if (profile.user == null) {
      return fetchProfile().toFlowable()
        .flatMap { profileSubject.toFlowable(BackpressureStrategy.LATEST) }
    }
    return profileSubject.toFlowable(BackpressureStrategy.LATEST)
  }

  fun fetchProfile(): Single<Profile> {
    if (fetching) {
      // A request is already running
      return Single.defer { Single.just(profile) }
    }

    if (profile.user == null) {
      fetching = true
      return tokenManager.getValidToken()
        .flatMap { ringFourApi.getProfile(it.accessToken) }
        .map { it.body() ?: throw Throwable("Error " + it.code()) }
        .onErrorResumeNext { error: Throwable -> Single.error<Profile>(error) }
        .doOnSuccess { profile ->
          enterpriseManager.enterprise = profile.profile?.enterprise ?: false
          this@ProfileRepository.profile = profile
          user = profile.user
          tokenManager.apiKey = profile.profile?.apiKey
          userSubject.onNext(user!!)
          Objects.toString(this@ProfileRepository.profile)
          profileSubject.onNext(this@ProfileRepository.profile)
          // The flag is reset on success, error and disposal, so later calls can fetch again.
          fetching = false
        }
        .doOnError { fetching = false }
        .doOnDispose { fetching = false }
    }

    // When the profile is already cached, it is emitted to profileSubject again.
    return Single.just(profile).doOnSuccess {
      profileSubject.onNext(profile)
    }
  }

  /** The user's numbers as last shown (ChatViewModel.groupMessages), by number. */
  val localIdentities = java.util.concurrent.ConcurrentHashMap<String, Identity>()

  fun updateLocally(identity: Identity) {
    // Identities with no number are skipped, and a later identity with the same number replaces
    // the earlier one.
    identity.number?.let { localIdentities[it] = identity }
  }

  fun clear() {
    profile = Profile.empty()
    user = null
    fetching = false
  }

  fun scheduleRefresh(): Completable {
    clear()
    // 60 * 1000 ms is a one-minute wait before fetching.
    return Single.timer(60 * 1000L, TimeUnit.MILLISECONDS)
      .flatMapCompletable { fetchProfile().ignoreElement() }
  }
}
