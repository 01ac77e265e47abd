package com.zenretro.api.data

import u7.JsonName

/**
 * This body carries a client secret. Callers check requiresAction to decide whether a further step
 * follows.
 */
data class ResponseCard(@field:JsonName("message") val message: String,
                        @field:JsonName("client_secret") val clientSecret: String,
                        @field:JsonName("requires_action") val requiresAction: Boolean,
                        @field:JsonName("timestamp") val timestamp: String)
