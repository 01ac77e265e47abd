package com.stripe.android.link

import app.sipcall.CallViewModel
import io.reactivex.functions.Consumer
import logging.ErrorLogger

/**
 * The app's kinds of this merged lambda class (no file holds the merged one). The call view
 * model's form: a recorded call that could not be stored as a voice message is logged.
 */
class d_2(private val tono: Boolean, private val viewModel: CallViewModel) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ErrorLogger.log(t)
    }
}
