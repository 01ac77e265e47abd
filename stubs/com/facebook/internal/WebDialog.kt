// Stand-in for the Facebook SDK's web dialog pieces (Facebook login can't run here): the fragment
// that hosts a web dialog, the listener its completion is reported to, and the result intent
// built for the calling activity. No web dialog is ever shown here.
package com.facebook.internal

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.facebook.FacebookException

open class WebDialogFragment : DialogFragment() {
    companion object {
        const val companionMarker = 0
    }
}

fun interface DialogCompleteListener {
    fun onCompleted(result: Bundle?, error: FacebookException?)
}

object ProtocolResults {
    /** The request's extras, then the result's, and the error's message under "error". */
    @JvmStatic
    fun createResultIntent(request: Intent, result: Bundle?, error: FacebookException?): Intent {
        val intent = Intent()
        request.extras?.let { intent.putExtras(it) }
        result?.let { intent.putExtras(it) }
        error?.let { intent.putExtra("error", it.message) }
        return intent
    }
}
