/*
 * Inflates number_details_activity_layout and looks up its twenty-six child views by id once, in
 * the private constructor, keeping each in a public final field for the screen to read.
 * inflate(inflater) is the parentless form; the three-argument form inflates against the parent
 * and adds the root to it only when asked. A view whose id is absent from the tree leaves its
 * field null, since nothing here checks the lookups.
 */
package com.zenretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.zenretro.app.R;

/** View binding of number_details_activity_layout (written from the views that its screen uses). */
public final class NumberDetailsActivityLayoutBinding implements ViewBinding {
  /**
   * Held as a LinearLayout so getRoot can return that type; the cast in inflate is what guarantees
   * it.
   */
  private final LinearLayout rootView;
  public final Toolbar detailsNumberToolbar;
  public final TextView detailsToolBarTitle;
  public final ProgressBar progressView;
  public final TextView callFrom;
  public final ImageView countryFlag;
  public final ImageView editPhoneName;
  public final ImageView shareNumber;
  public final TextView balance;
  public final TextView credits;
  public final TextView lowCredits;
  public final Button topUp;
  public final LinearLayout brownBackground;
  public final LinearLayout detailsLayout;
  public final TextView expiresLabel;
  public final TextView expiresText;
  public final TextView explanation;
  public final LinearLayout sevenDays;
  public final TextView coast7days;
  public final LinearLayout thortyDays;
  public final TextView coast30days;
  public final TextView subThree;
  public final SwitchCompat switchSubscribe;
  public final SwitchCompat switchDoNotDisturb;
  public final Button demoCall;
  public final Button recordGreet;
  public final Button deleteNumber;

  /**
   * Private, so a binding is only made through inflate. Each lookup searches the whole tree below
   * rootView and runs once, so reading a field later costs nothing.
   */
  private NumberDetailsActivityLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.detailsNumberToolbar = rootView.findViewById(R.id.detailsNumberToolbar);
    this.detailsToolBarTitle = rootView.findViewById(R.id.detailsToolBarTitle);
    this.progressView = rootView.findViewById(R.id.progressView);
    this.callFrom = rootView.findViewById(R.id.callFrom);
    this.countryFlag = rootView.findViewById(R.id.countryFlag);
    this.editPhoneName = rootView.findViewById(R.id.editPhoneName);
    this.shareNumber = rootView.findViewById(R.id.shareNumber);
    this.balance = rootView.findViewById(R.id.balance);
    this.credits = rootView.findViewById(R.id.credits);
    this.lowCredits = rootView.findViewById(R.id.lowCredits);
    this.topUp = rootView.findViewById(R.id.topUp);
    this.brownBackground = rootView.findViewById(R.id.brownBackground);
    this.detailsLayout = rootView.findViewById(R.id.detailsLayout);
    this.expiresLabel = rootView.findViewById(R.id.expiresLabel);
    this.expiresText = rootView.findViewById(R.id.expiresText);
    this.explanation = rootView.findViewById(R.id.explanation);
    this.sevenDays = rootView.findViewById(R.id.sevenDays);
    this.coast7days = rootView.findViewById(R.id.coast7days);
    this.thortyDays = rootView.findViewById(R.id.thortyDays);
    this.coast30days = rootView.findViewById(R.id.coast30days);
    this.subThree = rootView.findViewById(R.id.subThree);
    this.switchSubscribe = rootView.findViewById(R.id.switchSubscribe);
    this.switchDoNotDisturb = rootView.findViewById(R.id.switchDoNotDisturb);
    this.demoCall = rootView.findViewById(R.id.demoCall);
    this.recordGreet = rootView.findViewById(R.id.recordGreet);
    this.deleteNumber = rootView.findViewById(R.id.deleteNumber);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, any layout parameters declared on the root in XML are not turned into
   * LayoutParams, and the root is attached nowhere.
   */
  public static NumberDetailsActivityLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NumberDetailsActivityLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's LayoutParams
    // from the parent, and leaves the adding to the next line. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.number_details_activity_layout, parent, false);
    if (attachToParent) parent.addView(root);
    // The cast throws ClassCastException if the layout's root element is not a LinearLayout.
    return new NumberDetailsActivityLayoutBinding((LinearLayout) root);
  }
}
