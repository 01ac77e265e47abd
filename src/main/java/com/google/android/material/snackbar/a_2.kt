package com.google.android.material.snackbar

import android.view.View
import com.zenretro.registration.newflow.NewNumberFragment

/**
 * The app's small functions merged under one name; [kind] picks the body. Kind 9: the continue
 * button of the new-number step. A number that was already submitted goes on to the step the
 * server named ("next_step"); an offered number is taken first.
 */
class a_2(private val kind: Int, private val submitted: Boolean?, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = target as NewNumberFragment
        val viewModel = fragment.viewModel
        // Only true counts as submitted; null and false both take the offered number.
        if (submitted == true) {
            val arguments = fragment.arguments
            // Without arguments, progress is 0 and the step name is empty.
            viewModel.postStep(arguments?.getInt("progress") ?: 0, arguments?.getString("next_step") ?: "", "")
        } else {
            viewModel.confirmNumber()
        }
    }
}
