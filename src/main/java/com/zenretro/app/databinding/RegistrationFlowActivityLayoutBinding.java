/*
 * Inflates registration_flow_activity_layout and keeps only its ConstraintLayout root; it exposes
 * no child views.
 */
package com.zenretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zenretro.app.R;

/** View binding of registration_flow_activity_layout (the registration screen). */
public final class RegistrationFlowActivityLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private RegistrationFlowActivityLayoutBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RegistrationFlowActivityLayoutBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not applied. The cast fails if
    // the root is not a ConstraintLayout.
    View root = inflater.inflate(R.layout.registration_flow_activity_layout, null, false);
    return new RegistrationFlowActivityLayoutBinding((ConstraintLayout) root);
  }
}
