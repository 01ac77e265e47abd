/*
 * Callback whose mode decides how its single argument is read. Mode 0 treats it as a non-null Uri
 * and shares it through the overlay. Any other mode treats it as a file name and shows a short
 * toast naming the Downloads directory.
 */
package app.ui

import android.net.Uri
import android.os.Environment
import android.widget.Toast

class FileSaveCallback(
    private val context: ShareOverlayView,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?): Unit {
        when(mode) {
            0 -> {
                val uri = p1 as Uri?
                context.shareImage(uri!!)
            }

            else -> {
                val fileName = p1 as String?
                Toast.makeText(
                    context.context,
                    "File " + fileName + " save to " + Environment.DIRECTORY_DOWNLOADS, Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
