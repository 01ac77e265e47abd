package app.calls

import com.apollographql.apollo3.api.Subscription

/**
 * Data of the OnMobileCall subscription: the call event, or null.
 */
data class MobileCallData(val mobileCall: MobileCall?) : Subscription.Data
