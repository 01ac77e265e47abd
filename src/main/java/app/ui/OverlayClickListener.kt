package app.ui

import android.net.Uri
import android.view.View
import app.message.Message2
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.ErrorLogger
import util.ShareUtils
import java.io.File

/**
 * The buttons over a full-screen picture: 0 shares it (a copy in the cache, handed to the chooser),
 * 1 saves it to Downloads. The work runs off the main thread; overlay.callback keeps it so that
 * the screen can stop it.
 */
class OverlayClickListener(private val overlay: ShareOverlayView, private val message: Message2, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        overlay.binding.stickyIndex.visibility = View.VISIBLE
        val source = Uri.parse(message.text)
        val work: Single<Any> = if (kind == 0) {
            Single.fromCallable {
                val copy = File(overlay.context.externalCacheDir ?: overlay.context.cacheDir, "share.jpg")
                overlay.context.contentResolver.openInputStream(source)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
                ShareUtils.getFileUri(copy)
            }
        } else {
            Single.fromCallable { ShareOverlayView.saveToGallery(overlay, source) }
        }
        overlay.callback = work.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ FileSaveCallback(overlay, kind).invoke(it) }, {
                overlay.binding.stickyIndex.visibility = View.GONE
                ErrorLogger.log(it)
            })
    }
}
