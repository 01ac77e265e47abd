package com.google.android.material.internal

import com.zenretro.newnumber.NumberDetailsActivity

/**
 * The app's kind of this merged Runnable (no file holds the merged class): kind 1, posted by the
 * number details' subscribe switch (CheckedChangeListener 1), asks to subscribe (checked) or to
 * unsubscribe.
 */
class b_2(@JvmField val target: Any, @JvmField val checked: Boolean, @JvmField val kind: Int) : Runnable {
    /**
     * kind is not read, so every kind runs kind 1's body; target must be a NumberDetailsActivity.
     */
    override fun run() {
        (target as NumberDetailsActivity).updateState(checked)
    }
}
