/*
 * Small sharing helpers. They build content URIs for files, copy text to the clipboard with a
 * toast, clean up and check phone numbers, open a share chooser and sum digits.
 */
package util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.app.ShareCompat
import com.zenretro.app.R
import java.io.File

object ShareUtils {

  /**
   * The file's absolute path goes in as a single path segment, which appendPath encodes.
   */
  fun getFileUri(file: File): Uri {
    return Uri.Builder()
      .scheme(ContentResolver.SCHEME_CONTENT)
      .authority("com.zenretro.app.provider")
      .appendPath(file.absolutePath)
      .build()
  }

  fun copyToClipboard(context: Context, text: String) {
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText("Acme", text)
    clipboardManager.setPrimaryClip(clipData)
    // The toast message formats the copied text into the copy_to_clipboard string.
    Toast.makeText(context, context.getString(R.string.copy_to_clipboard, text), Toast.LENGTH_SHORT).show()
  }

  /**
   * A null number yields an empty string rather than null.
   */
  fun sanitizePhoneNumber(number: String?) = number?.replace(Regex("[^0-9+\\\\s]"), "") ?: ""

  fun isValidPhoneNumber(number: String?): Boolean {
    if(number == null) return false
    // Requires a leading plus sign or digit and a trailing digit, with anything between; for
    // example "+1 555" and "7" pass, but "555-" fails.
    return number.matches(Regex("^[+\\d](?:.*\\d)?$"))
  }


  /** Sends the provided text to any interested apps. */
  fun shareText(activity: Activity, text: String?, contentType: String?) {
    ShareCompat.IntentBuilder(activity)
      .setType("text/*")
      .setSubject(contentType)
      .setText(text)
      .createChooserIntent()
      .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      .also {
        activity.startActivity(Intent.createChooser(it, "share"))
      }
  }

  /**
   * Each character must be a digit or toInt throws NumberFormatException; for example "123" gives
   * 6, and an empty string gives 0.
   */
  fun sumOfDigits(number: String) = number.map { it.toString().toInt() }.sum()
}
