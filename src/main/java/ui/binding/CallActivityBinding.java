/*
 * Pairs a root with a progress container for several layouts, and getRoot picks between them by
 * variant. bind checks that the root holds both required child ids and builds variant 2, or throws
 * naming the first missing id.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenretro.app.R;

/**
 * View binding shared by several layouts; {@link #variant} tells which one it holds.
 */
public final class CallActivityBinding implements ViewBinding {
  public final int variant;

  public final View rootView;

  public final ViewGroup progressCont;

  /**
   * Used when the caller picks the variant; note that progressCont comes first here and rootView
   * second.
   */
  public CallActivityBinding(ViewGroup progressCont, View rootView, int variant) {
    this.variant = variant;
    this.progressCont = progressCont;
    this.rootView = rootView;
  }

  public static CallActivityBinding bind(ViewGroup root) {
    // id always names the view being looked for, so the exception below reports the first one
    // missing.
    int id = R.id.progress;
    // The progress bar is only checked for presence; it is not kept.
    ProgressBar progress = ViewBindings.findChildViewById(root, R.id.progress);
    if (progress != null) {
      id = R.id.progressCont;
      FrameLayout progressCont = ViewBindings.findChildViewById(root, R.id.progressCont);
      if (progressCont != null) {
        // Two arguments select the (View, FrameLayout) constructor, so the result is variant 2
        // with root kept as rootView.
        return new CallActivityBinding(root, progressCont);
      }
    }
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public View getRoot() {
    // Variant 2 returns rootView; the others cast progressCont, which the three-argument
    // constructor fills from its first parameter.
    switch (variant) {
      case 0:
        return (FrameLayout) progressCont;
      case 1:
        return (ConstraintLayout) progressCont;
      case 2:
        return rootView;
      default:
        return (ConstraintLayout) progressCont;
    }
  }

  public CallActivityBinding(View rootView, FrameLayout progressCont) {
    this.variant = 2;
    this.rootView = rootView;
    this.progressCont = progressCont;
  }

}
