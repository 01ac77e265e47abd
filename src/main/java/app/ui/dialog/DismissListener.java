/*
 * On dismissal, reads a field of the held object and casts it to GlideTarget, which throws if the
 * field holds another type.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import com.bumptech.glide.g;

import app.glide.GlideTarget;

public final class DismissListener implements DialogInterface.OnDismissListener {
  public final g glide;

  public DismissListener(g glide) {
    this.glide = glide;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    GlideTarget glideTarget = (GlideTarget) this.glide.g;
  }
}
