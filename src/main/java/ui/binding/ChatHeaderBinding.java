/*
 * Binds the chat header layout's root and its two text views, which bind finds by id, into one
 * holder.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenretro.app.R;

/** View binding of layout item_chat_header: a chat section's label and its hide/show switch. */
public final class ChatHeaderBinding implements ViewBinding {
  public final ConstraintLayout layoutHeader;

  public final TextView identityLabel;

  public final TextView hideShowItems;

  /**
   * Private, so instances come only from bind, after it has found both child views.
   */
  private ChatHeaderBinding(ConstraintLayout layoutHeader, TextView identityLabel, TextView hideShowItems) {
    this.layoutHeader = layoutHeader;
    this.identityLabel = identityLabel;
    this.hideShowItems = hideShowItems;
  }

  @Override
  public ConstraintLayout getRoot() {
    return layoutHeader;
  }

  /**
   * Searches for the label first and then the switch. id always holds the id being sought, so the
   * exception names the first missing view by its resource name. The view passed in must itself be
   * a ConstraintLayout, or the cast throws.
   */
  public static ChatHeaderBinding bind(View view) {
    int id = R.id.identityLabel;
    TextView identityLabel = ViewBindings.findChildViewById(view, id);
    if (identityLabel != null) {
      id = R.id.hideShowItems;
      TextView hideShowItems = ViewBindings.findChildViewById(view, id);
      if (hideShowItems != null) {
        return new ChatHeaderBinding((ConstraintLayout) view, identityLabel, hideShowItems);
      }
    }
    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}
