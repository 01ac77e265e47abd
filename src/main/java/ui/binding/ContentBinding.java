/*
 * Gathers the drawer layout's twelve child views into named fields. bind looks each one up by id
 * in a fixed order and hands the array to the constructor, which assigns the fields by index in
 * that same order.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenretro.app.R;
import com.zenretro.customelements.CustomRatingBar;

/** View binding of layout drawer_content: the main screen's drawer, its links, rating row and version. */
public final class ContentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView versionBinding;

  public final CustomRatingBar ratingStars;

  public final View clickLogout;

  public final View clickPrivacy;

  public final View clickWeb;

  public final View clickFAQ;

  public final View clickPayment;

  public final View clickRate;

  public final View clickAsk;

  public final View clickFollow;

  public final View clicDelete;

  public final View clickWatch;

  /**
   * Index i must match ids[i] in bind. Reordering one list without the other gives a field the
   * wrong view, and the casts at indexes 0 and 1 could then throw ClassCastException.
   */
  private ContentBinding(LinearLayout rootView, View[] views) {
    this.rootView = rootView;
    this.versionBinding = (TextView) views[0];
    this.ratingStars = (CustomRatingBar) views[1];
    this.clickLogout = views[2];
    this.clickPrivacy = views[3];
    this.clickWeb = views[4];
    this.clickFAQ = views[5];
    this.clickPayment = views[6];
    this.clickRate = views[7];
    this.clickAsk = views[8];
    this.clickFollow = views[9];
    this.clicDelete = views[10];
    this.clickWatch = views[11];
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContentBinding bind(View view) {
    int[] ids = {R.id.versionBinding, R.id.ratingStars, R.id.clickLogout, R.id.clickPrivacy, R.id.clickWeb,
        R.id.clickFAQ, R.id.clickPayment, R.id.clickRate, R.id.clickAsk, R.id.clickFollow, R.id.clicDelete,
        R.id.clickWatch};
    View[] views = new View[ids.length];
    // Stops at the first id with no matching child and names only that one, even when several
    // views are missing.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(view, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
      }
    }
    // The view passed in must itself be a LinearLayout, or the cast throws.
    return new ContentBinding((LinearLayout) view, views);
  }
}
