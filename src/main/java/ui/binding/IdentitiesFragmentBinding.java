/*
 * Holds a root, an add button and a list view for several layouts, and getRoot casts rootView by
 * variant. inflate builds variant 1 after checking that both child ids exist, throwing with the
 * name of the first missing one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenretro.app.R;

/**
 * View binding shared by several layouts; {@link #variant} tells which one it holds.
 */
public final class IdentitiesFragmentBinding implements ViewBinding {
  public final int variant;

  public final View rootView;

  public final View addIdentityButton;

  public final View identitiesList;

  /**
   * variant is taken as given; if it doesn't match rootView's actual type, getRoot throws
   * ClassCastException.
   */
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

  /** Inflates identities_fragment (the numbers list and its empty-state view), variant 1. */
  public static IdentitiesFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.identities_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id is updated before each lookup so the exception names the view that was missing.
    int id = R.id.addIdentityButton;
    View addIdentityButton = ViewBindings.findChildViewById(root, id);
    if (addIdentityButton != null) {
      id = R.id.identitiesList;
      View identitiesList = ViewBindings.findChildViewById(root, id);
      if (identitiesList != null) {
        // The root is cast to ConstraintLayout, so the layout must have that root type.
        return new IdentitiesFragmentBinding((ConstraintLayout) root, addIdentityButton, identitiesList, 1);
      }
    }
    throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
  }

  @Override
  public View getRoot() {
    // Variant 5 returns rootView uncast; every other value casts to the type in its branch, and
    // values above 5 are treated as CoordinatorLayout.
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
