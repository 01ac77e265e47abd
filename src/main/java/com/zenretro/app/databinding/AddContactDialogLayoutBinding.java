/*
 * Holds the views of add_contact_dialog_layout, looked up once by id under a LinearLayout root
 * when the binding is built. Callers get a binding only through inflate, which inflates the layout
 * and then builds the binding over its root.
 */
package com.zenretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenretro.app.R;

/** View binding of add_contact_dialog_layout (written from the views that its screen uses). */
public final class AddContactDialogLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView titleText;
  public final EditText firstName;
  public final EditText lastName;
  public final EditText company;
  public final EditText number;
  public final Button saveButton;
  public final Button cancelButton;

  /**
   * Each field is whatever findViewById finds under the root, so a field is null when the layout
   * lacks that id.
   */
  private AddContactDialogLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.titleText = rootView.findViewById(R.id.titleText);
    this.firstName = rootView.findViewById(R.id.firstName);
    this.lastName = rootView.findViewById(R.id.lastName);
    this.company = rootView.findViewById(R.id.company);
    this.number = rootView.findViewById(R.id.number);
    this.saveButton = rootView.findViewById(R.id.saveButton);
    this.cancelButton = rootView.findViewById(R.id.cancelButton);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AddContactDialogLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AddContactDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which must be a
    // LinearLayout for the cast below, while parent still supplies its layout parameters. The root
    // is then added to parent by hand.
    View root = inflater.inflate(R.layout.add_contact_dialog_layout, parent, false);
    if (attachToParent) parent.addView(root);
    return new AddContactDialogLayoutBinding((LinearLayout) root);
  }
}
