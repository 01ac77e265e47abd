package app.session2

import sessions.Subscriber
import sync.Mutex

/**
 * Holds a Mutex with an optional subscriber that stays null until one is assigned.
 */
data class Dependency(
    val mutex: Mutex,
    var subscriber: Subscriber? = null
)
