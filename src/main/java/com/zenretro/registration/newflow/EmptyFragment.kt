/*
 * A registration step that only inflates empty_fragment_layout; onViewCreated just defers to the
 * base class.
 */
package com.zenretro.registration.newflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.zenretro.app.R

import registration.RegistrationBaseFragment as RegistrationFragment

class EmptyFragment : RegistrationFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.empty_fragment_layout, container, false)
            ?: throw NullPointerException("rootView")
        // The cast needs the layout's root to be a FrameLayout; any other root throws
        // ClassCastException.
        return rootView as FrameLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
