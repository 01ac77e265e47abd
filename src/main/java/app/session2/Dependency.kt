/*
 * Pairs a coroutine mutex with a session subscriber that starts as null and can be set later.
 */
package app.session2

import com.google.firebase.sessions.api.SessionSubscriber
import kotlinx.coroutines.sync.Mutex

data class Dependency(
    val mutex: Mutex,
    var subscriber: SessionSubscriber? = null
)
