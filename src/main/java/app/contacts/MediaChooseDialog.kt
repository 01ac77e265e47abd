package app.contacts

import android.content.Context
import dagger.android.support.AndroidSupportInjection

/**
 * The dialog that the app's graph registers an injector for (app/injection: no fields are
 * injected into it). It is injected when it attaches, like the other dialogs.
 */
class MediaChooseDialog : SafeDialogFragment() {

    override fun onAttach(context: Context) {
        // Without this call, the injector registered for this dialog would never run.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
