package app.ui

import android.net.Uri
import java.util.concurrent.Callable

/**
 * The share overlay's download (ClickHandler kind 1): kind 0 saves the picture at the uri to the
 * downloads and gives its file name.
 */
class ShareCallable(private val kind: Int, private val overlay: ShareOverlayView, private val uri: Uri) : Callable<String> {
    override fun call(): String = ShareOverlayView.saveToGallery(overlay, uri)
}
