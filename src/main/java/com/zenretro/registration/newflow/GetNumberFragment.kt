/*
 * Shows a progress bar set from the "progress" argument and two buttons. One button navigates to
 * the choose-number screen, and the other only shows a toast. onCreateView wraps the root,
 * progress, new_number_button and port_number_button views in the binding, which onViewCreated
 * then reads.
 */
package com.zenretro.registration.newflow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.navigation.fragment.findNavController

import com.zenretro.app.R

import dagger.android.support.AndroidSupportInjection

import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ProgressBar
import ui.binding.CountrySelectionBinding

import registration.RegistrationBaseFragment as RegistrationFragment

class GetNumberFragment : RegistrationFragment() {

    private lateinit var binding: CountrySelectionBinding

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.get_number_fragment_layout, container, false)
        binding = CountrySelectionBinding(rootView as ConstraintLayout, rootView.findViewById(R.id.progress),
            rootView.findViewById(R.id.new_number_button), rootView.findViewById(R.id.port_number_button), 0)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.contactsRecycler as ProgressBar).setProgress(arguments?.getInt("progress") ?: 0)
        binding.progressContact.setOnClickListener {
            // Navigation throws if the current destination has no
            // action_get_number_to_choose_number action.
            findNavController().navigate(R.id.action_get_number_to_choose_number)
        }
        binding.stickyIndex.setOnClickListener {
            Toast.makeText(requireContext(), "Available soon", Toast.LENGTH_SHORT).show()
        }
    }
}
