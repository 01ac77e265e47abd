package androidx.webkit.internal

import app.identity.repository.IdentityRepository
import java.util.Date
import java.util.concurrent.Callable
import util.RelativeDateUtils

/**
 * The app's kind (2) of the merged callable in b_2.java, which stays left out of the build (its
 * other kinds call renamed internals of androidx.webkit and Crashlytics). Body as in that file's
 * branch of the same kind.
 */
class b_2(@JvmField val e: Any?, @JvmField val d: Int) : Callable<Any> {

    /**
     * Any kind but 2 throws. Each call compares against the current time, and an expiry equal to
     * now does not count as passed.
     */
    override fun call(): Any = when (d) {
        // Whether any identity's expiry date has passed.
        2 -> (e as IdentityRepository).identities.any { RelativeDateUtils.parseDate(it?.dateExpire).before(Date()) }
        else -> throw IllegalArgumentException("b_2 kind $d")
    }
}
