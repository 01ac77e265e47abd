/*
 * Bundles the injected RingFourApi client and SessionManager with one shared insertion-ordered,
 * duplicate-free set, cachedNumbers.
 */
package app.api

import com.zenretro.api.RingFourApi

import app.auth.SessionManager

import java.util.LinkedHashSet

import javax.inject.Inject

class ApiSession @Inject constructor(
    val api: RingFourApi,
    val tokenManager: SessionManager
) {
    val cachedNumbers = LinkedHashSet<Any>()
}
