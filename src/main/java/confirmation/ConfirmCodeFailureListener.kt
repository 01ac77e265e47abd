package confirmation

import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener
import com.zenretro.app.BuildConfig
import com.zenretro.registration.newflow.ConfirmCodeFragment

/**
 * The failure side of the code screen's SMS retriever start: the code can still be typed, so the
 * failure is only shown.
 */
class ConfirmCodeFailureListener(private val fragment: ConfirmCodeFragment) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // The stack trace is printed only in debug builds; the toast shows in every build.
        if (BuildConfig.DEBUG) {
            e.printStackTrace()
        }
        // requireContext throws if the fragment is detached when the failure arrives.
        Toast.makeText(fragment.requireContext(), e.message, Toast.LENGTH_SHORT).show()
    }
}
