package chat

import android.content.Intent
import com.zenretro.payment.PriceActivity
import com.zenretro.selectidentity.SelectIdentityActivity
import com.zenretro.ui.mainscreen.fragments.ChatFragment

/**
 * The OK action of the chat list's new-message dialog: kind 0 (too few credits) opens the prices,
 * kind 1 (no number yet) opens the number choice.
 */
class NumberDialogCallback(private val fragment: ChatFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val screen = if (kind == 0) PriceActivity::class.java else SelectIdentityActivity::class.java
        fragment.startActivity(Intent(fragment.context, screen))
    }
}
