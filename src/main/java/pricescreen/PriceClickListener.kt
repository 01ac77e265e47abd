/*
 * Handles a click on a PriceActivity control according to the kind it was built with. The two rate
 * choices start PricingActivity with the Country extra set to "US" or "UK", and every other kind
 * calls the activity's stripeGateway.startSetupIntent.
 */
package pricescreen

import android.content.Intent
import android.view.View
import com.zenretro.payment.PriceActivity
import com.zenretro.pricing.PricingActivity

/** kind 0 opens the US rates, 1 the UK rates, 2 changes the saved payment method. */
class PriceClickListener(private val activity: PriceActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.startActivity(Intent(activity, PricingActivity::class.java).putExtra("Country", "US"))
            1 -> activity.startActivity(Intent(activity, PricingActivity::class.java).putExtra("Country", "UK"))
            else -> activity.stripeGateway.startSetupIntent()
        }
    }
}
