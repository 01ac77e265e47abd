/*
 * Holds views of one of three layouts behind fields typed View unless all constructors agree on a
 * narrower type, as they do for textView4 and the toolbar. variant records which constructor ran,
 * and getRoot casts rootView according to it. bind builds variant 1 from an already inflated
 * DrawerLayout.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenretro.app.R;

/**
 * View binding shared by three layouts; {@link #variant} tells which one it holds.
 */
public final class AreaSelectionBinding implements ViewBinding {
  public final int variant;

  public final View rootView;

  public final View btnAreaNext;

  public final TextView textView4;

  public final Toolbar tvSelectDialogToolbar;

  public final View pbProgressCountries;

  public final View tvRvCountry;

  public final View tvSearchCountry;

  /**
   * Variant 0 takes a ConstraintLayout root with a list, a search box and a progress bar.
   */
  public AreaSelectionBinding(
      ConstraintLayout rootView,
      AppCompatButton btnAreaNext,
      ProgressBar pbProgressCountries,
      TextView textView4,
      RecyclerView tvRvCountry,
      EditText tvSearchCountry,
      Toolbar tvSelectDialogToolbar) {
    this.variant = 0;
    this.rootView = rootView;
    this.btnAreaNext = btnAreaNext;
    this.pbProgressCountries = pbProgressCountries;
    this.textView4 = textView4;
    this.tvRvCountry = tvRvCountry;
    this.tvSearchCountry = tvSearchCountry;
    this.tvSelectDialogToolbar = tvSelectDialogToolbar;
  }

  @Override
  public View getRoot() {
    // Variant 1 returns rootView uncast; variants 0 and 2 cast it back to ConstraintLayout, the
    // type their constructors take.
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  /**
   * Variant 1: parameter order differs from the other constructors, so calls must be read
   * positionally.
   */
  public AreaSelectionBinding(
      DrawerLayout rootView,
      TextView textView4,
      TextView btnAreaNext,
      Toolbar tvSelectDialogToolbar,
      ImageButton pbProgressCountries,
      TextView tvRvCountry,
      Button tvSearchCountry) {
    this.variant = 1;
    this.rootView = rootView;
    this.textView4 = textView4;
    this.btnAreaNext = btnAreaNext;
    this.tvSelectDialogToolbar = tvSelectDialogToolbar;
    this.pbProgressCountries = pbProgressCountries;
    this.tvRvCountry = tvRvCountry;
    this.tvSearchCountry = tvSearchCountry;
  }

  /**
   * Variant 2 takes a ConstraintLayout root with an image, a card and a linear layout.
   */
  public AreaSelectionBinding(
      ConstraintLayout rootView,
      ImageView btnAreaNext,
      TextView textView4,
      Toolbar tvSelectDialogToolbar,
      CardView pbProgressCountries,
      TextView tvRvCountry,
      LinearLayout tvSearchCountry) {
    this.variant = 2;
    this.rootView = rootView;
    this.btnAreaNext = btnAreaNext;
    this.textView4 = textView4;
    this.tvSelectDialogToolbar = tvSelectDialogToolbar;
    this.pbProgressCountries = pbProgressCountries;
    this.tvRvCountry = tvRvCountry;
    this.tvSearchCountry = tvSearchCountry;
  }

  /**
   * Binds the main screen's toolbar views (BaseScreenActivity), variant 1: add_credit, balance,
   * mainToolbar, messageNew (the toolbar's action button), titleText, upgradeButton.
   */
  public static AreaSelectionBinding bind(DrawerLayout root) {
    // Because root is a DrawerLayout, only the variant 1 constructor applies; positions map
    // add_credit to textView4, balance to btnAreaNext, messageNew to pbProgressCountries,
    // titleText to tvRvCountry and upgradeButton to tvSearchCountry, with no null check on any id.
    return new AreaSelectionBinding(root, root.findViewById(R.id.add_credit), root.findViewById(R.id.balance),
        root.findViewById(R.id.mainToolbar), root.findViewById(R.id.messageNew), root.findViewById(R.id.titleText),
        root.findViewById(R.id.upgradeButton));
  }
}
