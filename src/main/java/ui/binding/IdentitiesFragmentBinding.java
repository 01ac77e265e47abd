package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding shared by several layouts; {@link #variant} tells which one it holds.
 */
public final class IdentitiesFragmentBinding implements ViewBinding {
  public final int variant;

  public final View rootView;

  public final View addIdentityButton;

  public final View identitiesList;

  public IdentitiesFragmentBinding(
      ViewGroup rootView,
      View addIdentityButton,
      View identitiesList,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.addIdentityButton = addIdentityButton;
    this.identitiesList = identitiesList;
  }

  @Override
  public View getRoot() {
    switch (variant) {
      case 0:
        return (LinearLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (FrameLayout) rootView;
      case 3:
        return (ConstraintLayout) rootView;
      case 4:
        return (LinearLayout) rootView;
      case 5:
        return rootView;
      default:
        return (CoordinatorLayout) rootView;
    }
  }

}
