/*
 * Inflates dialog_fragment_layout and looks up its message text and its OK and Cancel buttons
 * once, when the binding is built. inflate(inflater) is the parentless form of the three-argument
 * inflate. A view missing from the inflated tree leaves its field null, because the lookups are
 * not checked.
 */
package com.zenretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenretro.app.R;

/** View binding of dialog_fragment_layout (written from the views that its screen uses). */
public final class DialogFragmentLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView messageDialog;
  public final Button buttonOk;
  public final Button buttonCancel;

  private DialogFragmentLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.messageDialog = rootView.findViewById(R.id.messageDialog);
    this.buttonOk = rootView.findViewById(R.id.buttonOk);
    this.buttonCancel = rootView.findViewById(R.id.buttonCancel);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogFragmentLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it. Inflating
   * against parent with false still lets the inflater build the root's LayoutParams from that
   * parent.
   */
  public static DialogFragmentLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_layout, parent, false);
    if (attachToParent) parent.addView(root);
    // The cast throws ClassCastException if the layout's root element is not a LinearLayout.
    return new DialogFragmentLayoutBinding((LinearLayout) root);
  }
}
