package chat

import android.content.Intent
import com.zenretro.newnumber.GenerateNumberActivity
import com.zenretro.payment.PriceActivity
import com.zenretro.ui.mainscreen.fragments.ChatFragment

/**
 * The OK of the conversations list's dialog before a new message (ClickActionListener kind 5):
 * kind 0 (too few credits) opens the prices, kind 1 (no number yet) the screen that gets a number.
 */
class NumberDialogCallback(private val fragment: ChatFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Only kind 0 opens the prices; every other kind, not just 1, opens the screen that gets a
        // number.
        val screen = if (kind == 0) PriceActivity::class.java else GenerateNumberActivity::class.java
        fragment.startActivity(Intent(fragment.context, screen))
    }
}
