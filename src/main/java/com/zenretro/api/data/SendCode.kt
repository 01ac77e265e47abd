package com.zenretro.api.data

import u7.JsonName

/**
 * A single mutable field serialised as "number". It is stored as a String, so formatting and
 * leading characters are kept.
 */
data class SendCode(@field:JsonName("number") var number: String)
