package com.zenretro.message

import android.app.Activity
import android.content.Intent
import com.zenretro.newnumber.CountrySelectionActivity
import com.zenretro.pricing.PricingActivity
import com.zenretro.selectidentity.SelectIdentityActivity

/** The screens that the new-message screen leads to: its own numbers, the prices, a new number. */
object Browser {
    val identities = SelectIdentityActivity::class.java
    val pricing = PricingActivity::class.java
    val identityAdd = CountrySelectionActivity::class.java

    /**
     * Starts the screen with a bare intent, with no extras or flags. Any activity class works
     * here, not only the three above.
     */
    fun route(activity: Activity, screen: Class<out Activity>) {
        activity.startActivity(Intent(activity, screen))
    }
}
