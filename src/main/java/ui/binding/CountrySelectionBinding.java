/*
 * Holds a ConstraintLayout root and three views for several layouts, with variant chosen by the
 * caller or fixed at 7 by the four-argument constructor. inflate builds variant 1 from
 * contacts_private_fragment, checking each required id in turn and throwing with the first one
 * missing. getRoot returns the same rootView for variants 0–7.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenretro.app.R;
import app.ui.ShareOverlayView;
import com.zenretro.customelements.IndexLayoutManger;

/**
 * View binding shared by several layouts; {@link #variant} tells which one it holds.
 */
public final class CountrySelectionBinding implements ViewBinding {
  public final int variant;

  public final ConstraintLayout rootView;

  public final View contactsRecycler;

  public final View progressContact;

  public final View stickyIndex;

  /**
   * The general constructor takes variant as given; no range is checked, so any int becomes the
   * key getRoot switches on.
   */
  public CountrySelectionBinding(
      ConstraintLayout rootView,
      View contactsRecycler,
      View progressContact,
      View stickyIndex,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.contactsRecycler = contactsRecycler;
    this.progressContact = progressContact;
    this.stickyIndex = stickyIndex;
  }

  public static CountrySelectionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Inflated against parent for layout parameters but not attached to it.
    View view = inflater.inflate(R.layout.contacts_private_fragment, parent, false);
    // id tracks the view being looked up, so a layout lacking progressContact makes the exception
    // name that id.
    int id = R.id.contactsRecycler;
    RecyclerView contactsRecycler = ViewBindings.findChildViewById(view, R.id.contactsRecycler);
    if (contactsRecycler != null) {
      id = R.id.progressContact;
      ProgressBar progressContact = ViewBindings.findChildViewById(view, R.id.progressContact);
      if (progressContact != null) {
        id = R.id.stickyIndex;
        IndexLayoutManger stickyIndex = ViewBindings.findChildViewById(view, R.id.stickyIndex);
        if (stickyIndex != null) {
          // All three ids were found, so the binding is built as variant 1.
          return new CountrySelectionBinding((ConstraintLayout) view, contactsRecycler, progressContact, stickyIndex, 1);
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public View getRoot() {
    // Values 0–7 return rootView unchanged; any other value casts it to ShareOverlayView.
    switch (variant) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
        return rootView;
      case 3:
        return rootView;
      case 4:
        return rootView;
      case 5:
        return rootView;
      case 6:
        return rootView;
      case 7:
        return rootView;
      default:
        return (ShareOverlayView) rootView;
    }
  }

  /**
   * Fixes variant at 7: an edit field goes in stickyIndex, a progress bar in contactsRecycler and
   * a button in progressContact.
   */
  public CountrySelectionBinding(
      ConstraintLayout rootView,
      EditText stickyIndex,
      ProgressBar contactsRecycler,
      AppCompatButton progressContact) {
    this.variant = 7;
    this.rootView = rootView;
    this.stickyIndex = stickyIndex;
    this.contactsRecycler = contactsRecycler;
    this.progressContact = progressContact;
  }

}
