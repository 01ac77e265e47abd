package identity.list

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.zenretro.app.R

/** Long click on a number: copies it to the clipboard. kind numbers the call site. */
class CopyNumberListener(private val number: String, val kind: Int) : View.OnLongClickListener {
    /**
     * Returns true so the long press is consumed and no click follows; the clip's label and text
     * are both the shown number.
     */
    override fun onLongClick(view: View): Boolean {
        val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(number, number))
        Toast.makeText(view.context, R.string.number_copied, Toast.LENGTH_SHORT).show()
        return true
    }
}
