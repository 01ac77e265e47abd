/*
 * When a web dialog completes, finishes the fragment's host activity and sets its result first.
 * Nothing happens if the fragment is no longer attached.
 */
package app.bridge

import android.content.Intent
import android.os.Bundle

import com.facebook.FacebookException
import com.facebook.internal.DialogCompleteListener
import com.facebook.internal.ProtocolResults
import com.facebook.internal.WebDialogFragment

class ResultFinisher(@JvmField val fragment: WebDialogFragment, @JvmField val kind: Int) : DialogCompleteListener {
    override fun onCompleted(result: Bundle?, error: FacebookException?) {
        when (kind) {
            // Kind 0 returns a protocol result intent built from the original intent, with
            // RESULT_CANCELED on error and RESULT_OK otherwise.
            0 -> {
                WebDialogFragment.companionMarker
                val activity = fragment.activity ?: return
                val intent = activity.intent
                activity.setResult(if (error != null) 0 else -1, ProtocolResults.createResultIntent(intent, result, error))
                activity.finish()
            }
            else -> {
                WebDialogFragment.companionMarker
                val hostActivity = fragment.activity ?: return
                val fragmentResult = Intent()
                fragmentResult.putExtras(result ?: Bundle())
                hostActivity.setResult(-1, fragmentResult)
                hostActivity.finish()
            }
        }
    }
}
