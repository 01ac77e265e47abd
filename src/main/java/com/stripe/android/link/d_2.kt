package com.stripe.android.link

import app.identity2.PhoneNumberViewModel
import app.sipcall.CallViewModel
import com.zenretro.api.data.JwtTokenEntity
import io.reactivex.functions.Consumer
import logging.ErrorLogger

/**
 * The app's kinds of this merged lambda class (no file holds the merged one). The call view
 * model's form: a recorded call that could not be stored as a voice message is logged. Kind 2
 * (the number details' do-not-disturb switch, through FunctionConsumer kind 13): with a valid
 * token, asks the server to pause or resume the shown number.
 */
class d_2 private constructor(private val kind: Int, private val flag: Boolean, private val target: Any) :
    Consumer<Throwable>, (Any?) -> Any? {

    /**
     * This form fixes kind 0; flag is not read by accept.
     */
    constructor(tono: Boolean, viewModel: CallViewModel) : this(0, tono, viewModel)

    constructor(kind: Int, paused: Boolean, viewModel: PhoneNumberViewModel) : this(kind, paused, viewModel as Any)

    /**
     * accept only logs; it reads neither kind nor flag.
     */
    override fun accept(t: Throwable) {
        ErrorLogger.log(t)
    }

    /**
     * flag is the paused state to send; p1 must be a JwtTokenEntity.
     */
    override fun invoke(p1: Any?): Any? {
        val viewModel = target as PhoneNumberViewModel
        val token = p1 as JwtTokenEntity
        // With no identity, an empty number is sent; the request's result is returned to the
        // caller.
        return viewModel.ringFourApi.setPaused(token.accessToken, viewModel.identity?.number.orEmpty(), flag)
    }
}
