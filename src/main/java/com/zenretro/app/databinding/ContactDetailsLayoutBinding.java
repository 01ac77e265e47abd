/*
 * Holds the views of contact_details_layout, found once by id under a LinearLayout root when
 * inflate builds the binding. They are a toolbar with its title, the contact photo, the identity
 * texts and a number container.
 */
package com.zenretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.zenretro.app.R;

/** View binding of contact_details_layout (written from the views that its screen uses). */
public final class ContactDetailsLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final Toolbar detailsToolbar;
  public final TextView detailsToolBarTitle;
  public final ImageView contactPhoto;
  public final LinearLayout identityNumber;
  public final TextView identityText;
  public final TextView labelView;
  public final LinearLayout numberContainer;

  /**
   * A field stays null when the layout has no view with that id.
   */
  private ContactDetailsLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.detailsToolbar = rootView.findViewById(R.id.detailsToolbar);
    this.detailsToolBarTitle = rootView.findViewById(R.id.detailsToolBarTitle);
    this.contactPhoto = rootView.findViewById(R.id.contactPhoto);
    this.identityNumber = rootView.findViewById(R.id.identityNumber);
    this.identityText = rootView.findViewById(R.id.identityText);
    this.labelView = rootView.findViewById(R.id.labelView);
    this.numberContainer = rootView.findViewById(R.id.numberContainer);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContactDetailsLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is added to it after
   * inflating.
   */
  public static ContactDetailsLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the call returns the layout's own root for the
    // LinearLayout cast while parent still sets its layout parameters.
    View root = inflater.inflate(R.layout.contact_details_layout, parent, false);
    if (attachToParent) parent.addView(root);
    return new ContactDetailsLayoutBinding((LinearLayout) root);
  }
}
