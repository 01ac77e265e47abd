package com.google.android.material.bottomappbar

import android.view.View

/**
 * The app's small functions merged under one name; [kind] picks the body. Kinds 3, 4 and 5: a
 * sign-in button (Facebook, Microsoft, Google) that was disabled on its tap takes taps again.
 */
class a_2(private val view: View, private val kind: Int) : Runnable {
    /**
     * kind is not read, so every kind re-enables the view.
     */
    override fun run() {
        view.isEnabled = true
    }
}
