// Stand-in for Stripe's API client (billing SDK, not served here): the app only builds it and reads
// the API version that it sends to its backend with the ephemeral-key request.
package com.stripe.android

import android.content.Context

class Stripe(context: Context, val publishableKey: String) {
    companion object {
        const val API_VERSION: String = "2020-03-02"
    }
}
