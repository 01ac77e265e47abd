/*
 * Builds an overlay with share and download buttons for a message image. The init block inflates
 * the layout and binds the three required child views, failing fast if any is absent. bindMessage
 * wires click listeners, enabling download only for one message type. shareImage hands a content
 * URI to the system chooser, and saveToGallery decodes an image URI and writes it as a JPEG into
 * the public Downloads folder.
 */
package app.ui

import android.content.ClipData
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.message.Message2
import ui.binding.CountrySelectionBinding
import com.zenretro.app.R
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import io.reactivex.internal.disposables.EmptyDisposable

class ShareOverlayView(context: Context) : ConstraintLayout(context, null, 0) {

    /**
     * Holds EmptyDisposable.INSTANCE until something replaces it.
     */
    var callback: Any = EmptyDisposable.INSTANCE

    /**
     * Assigned in init, so it is set before any method of the view can run.
     */
    val binding: CountrySelectionBinding

    private fun getImageFileName(): String {
        // Uses the default locale and time zone at one-second resolution, so two calls within the
        // same second give the same name: "MMS_", an eight-digit date, an underscore and a
        // six-digit time.
        val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
        val timestamp = dateFormat.format(Calendar.getInstance().time)
        return "MMS_$timestamp"
    }

    fun shareImage(imageUri: Uri) {
        (binding.stickyIndex as ProgressBar).visibility = View.GONE
        val shareIntent = Intent("android.intent.action.SEND")
        shareIntent.type = "image/jpeg"
        shareIntent.putExtra("android.intent.extra.TITLE", "share")
        shareIntent.putExtra("android.intent.extra.STREAM", imageUri)
        // The URI goes in both the stream extra and the clip data; the read-grant flag applies to
        // clip data URIs, which lets the receiving app open the image.
        shareIntent.clipData = ClipData.newUri(
            context.contentResolver,
            context.getString(R.string.app_name),
            imageUri
        )
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // A null title leaves the chooser's heading to the system.
        context.startActivity(Intent.createChooser(shareIntent, null as CharSequence?))
    }

    init {
        // The layout must be inflated into this view before the child lookups below can find
        // anything.
        LayoutInflater.from(context).inflate(R.layout.viewoverlay, this)
        binding = run {
            // id of the first child view that could not be found
            var missingId = R.id.ShareButton
            val shareButton = ViewBindings.findChildViewById<ImageView>(this, R.id.ShareButton)
            if (shareButton != null) {
                missingId = R.id.downloadButton
                val downloadButton = ViewBindings.findChildViewById<ImageView>(this, R.id.downloadButton)
                if (downloadButton != null) {
                    missingId = R.id.progressCompressing
                    val progress = ViewBindings.findChildViewById<ProgressBar>(this, R.id.progressCompressing)
                    if (progress != null) {
                        return@run CountrySelectionBinding(this, shareButton, downloadButton, progress, 8)
                    }
                }
            }
            // The resource name makes the failure message readable instead of a bare number.
            val missingName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $missingName")
        }
        setBackgroundColor(Color.TRANSPARENT)
    }

    fun bindMessage(message: Message2) {
        val shareButton = binding.contactsRecycler as ImageView
        val downloadButton = binding.progressContact as ImageView
        // Share is always wired, with mode 0; download uses mode 1.
        shareButton.setOnClickListener(OverlayClickListener(this, message, 0))

        // Only an incoming picture (user code "1") can be downloaded; other types keep the button's space but hide and
        // disable it.
        val shareable = message.user.code == "1"
        if (shareable) {
            downloadButton.isEnabled = true
            downloadButton.visibility = View.VISIBLE
            downloadButton.setOnClickListener(OverlayClickListener(this, message, 1))
            // Returning early skips the hiding and disabling below.
            return
        }
        downloadButton.visibility = View.INVISIBLE
        downloadButton.isEnabled = false
    }

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun saveToGallery(overlayView: ShareOverlayView, uri: Uri): String {
            val context = overlayView.context
            val contentResolver = context.contentResolver
            // The extension is appended here, and this same name is what the method returns.
            val imageName = overlayView.getImageFileName() + ".jpg"
            // The whole image is decoded into memory before writing; the input stream is closed
            // once it is read.
            val bitmap = contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
            // Stays null on API 29 and later when the insert or the stream open fails; then no
            // image is written, but the name is still returned.
            var fos: OutputStream?
            if (Build.VERSION.SDK_INT >= 29) {
                // On API 29 and later the image is inserted through MediaStore into Downloads,
                // using RELATIVE_PATH, so no direct file path is used.
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/")

                val imageUri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                fos = imageUri?.let { contentResolver.openOutputStream(it) }
                if (fos != null) {
                    // JPEG quality 95 is used on both paths.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)
                }
            } else {
                // Below API 29 the file goes straight into the public Downloads directory; an
                // existing file of the same name is truncated by outputStream.
                val externalPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
                val imageFile = File(externalPath + File.separator + imageName)
                if (!imageFile.exists()) {
                    imageFile.createNewFile()
                }
                fos = imageFile.outputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)
            }
            // Recycled after writing, so the bitmap cannot be used again; the output stream is
            // closed first.
            fos?.close()
            bitmap.recycle()
            return imageName
        }
    }
}
