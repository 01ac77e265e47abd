/*
 * Holds the views of confirm_subscribtion_bottom_dialog_layout, found by id under a LinearLayout
 * root once, when inflate builds the binding. Beside the unlim container and the best-value texts,
 * the fields come in two matching sets: addOne with its container, text and coastOne, and addTwo
 * with the same.
 */
package com.zenretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenretro.app.R;

/** View binding of confirm_subscribtion_bottom_dialog_layout (written from the views that its screen uses). */
public final class ConfirmSubscribtionBottomDialogLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView titleExpiration;
  public final TextView labelPhone;
  public final RelativeLayout unlimContainer;
  public final TextView bestValue;
  public final TextView bestValueAmount;
  /**
   * devider, addOne and addTwo are typed as plain View, so any view class with those ids fits.
   */
  public final View devider;
  public final View addOne;
  public final LinearLayout addOneCont;
  public final TextView addTextOne;
  public final TextView coastOne;
  public final View addTwo;
  public final LinearLayout addTwoCont;
  public final TextView addTextTwo;
  public final TextView coastTwo;
  public final Button activateButton;

  /**
   * A missing id leaves its field null, and nothing here checks for it.
   */
  private ConfirmSubscribtionBottomDialogLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.titleExpiration = rootView.findViewById(R.id.titleExpiration);
    this.labelPhone = rootView.findViewById(R.id.labelPhone);
    this.unlimContainer = rootView.findViewById(R.id.unlimContainer);
    this.bestValue = rootView.findViewById(R.id.bestValue);
    this.bestValueAmount = rootView.findViewById(R.id.bestValueAmount);
    this.devider = rootView.findViewById(R.id.devider);
    this.addOne = rootView.findViewById(R.id.addOne);
    this.addOneCont = rootView.findViewById(R.id.addOneCont);
    this.addTextOne = rootView.findViewById(R.id.addTextOne);
    this.coastOne = rootView.findViewById(R.id.coastOne);
    this.addTwo = rootView.findViewById(R.id.addTwo);
    this.addTwoCont = rootView.findViewById(R.id.addTwoCont);
    this.addTextTwo = rootView.findViewById(R.id.addTextTwo);
    this.coastTwo = rootView.findViewById(R.id.coastTwo);
    this.activateButton = rootView.findViewById(R.id.activateButton);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a parent and stays unattached.
   */
  public static ConfirmSubscribtionBottomDialogLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since the root is added to it by hand.
   */
  public static ConfirmSubscribtionBottomDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root rather than parent, so the cast
    // to LinearLayout below holds when the layout's root element is one. parent still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.confirm_subscribtion_bottom_dialog_layout, parent, false);
    if (attachToParent) parent.addView(root);
    return new ConfirmSubscribtionBottomDialogLayoutBinding((LinearLayout) root);
  }
}
