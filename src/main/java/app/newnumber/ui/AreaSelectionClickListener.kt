/*
 * Handles clicks on the area selection screen, with the type passed in choosing the action: type 0
 * asks for a random area through the view model's error event, and any other type opens the price
 * screen and closes this one.
 */
package app.newnumber.ui

import android.content.Intent
import android.view.View
import com.zenretro.api.data.Area
import com.zenretro.newnumber.AreaSelectionActivity
import com.zenretro.payment.PriceActivity
import state.RandomAreaCommand
import kotlin.random.Random
import kotlin.random.nextInt

class AreaSelectionClickListener(private val activity: AreaSelectionActivity, private val type : Int) : View.OnClickListener{
    override fun onClick(view: View) {
        when(type) {
            0-> {
                val areaViewModel = activity.viewModelArea
                if (areaViewModel.areaCodes.isNotEmpty()) {
                    val areaCodes = areaViewModel.areaCodes
                    val areaCode = areaCodes[Random.nextInt(0..areaCodes.size - 1)] as Area
                    // This only fires once areas are loaded; when AreaSelectionHandler with type 2
                    // receives this command, it saves the selection as "random" with cost "10".
                    areaViewModel.errorEvent.value = RandomAreaCommand(0)
                }
            }
            else -> {
                val intent = Intent(activity, PriceActivity::class.java)
                // REORDER_TO_FRONT brings an existing price screen forward rather than stacking a
                // new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
