/*
 * Click listener that dismisses the snackbar a BaseActivity currently holds, if any.
 */
package app.sip;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissListener implements View.OnClickListener {
   public final int kind;
   public final BaseActivity baseActivity;

   public SnackbarDismissListener(BaseActivity baseActivity, int kind) {
      this.kind = kind;
      this.baseActivity = baseActivity;
   }

   @Override
   public final void onClick(View view) {
      // Both kind branches run the same steps, so kind does not change the result.
      int kind = this.kind;
      BaseActivity activity;
      if (kind != 0) {
         activity = this.baseActivity;
         // The field is read at click time, so the snackbar the activity holds now is dismissed;
         // null means there is nothing to dismiss.
         Snackbar snackbar = activity.snackbar;
         if (snackbar != null) {
            snackbar.dismiss();
         }
      } else {
         activity = this.baseActivity;
         Snackbar snackbar = activity.snackbar;
         if (snackbar != null) {
            snackbar.dismiss();
         }
      }
   }
}
