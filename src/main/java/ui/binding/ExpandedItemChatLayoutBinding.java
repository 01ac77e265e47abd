/*
 * Holds a chat row layout's root and five child views, stored exactly as passed to the
 * constructor.
 */
package ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout expanded_item_chat_layout, one row of the chat list (chat/ChatItem makes it). */
public final class ExpandedItemChatLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView coast;

  public final TextView creditValue;

  public final TextView missCounter;

  public final TextView navigationNumbers;

  public final ConstraintLayout mainLayout;

  /**
   * There is no bind lookup by id, so the caller must supply views from an already inflated row.
   * No argument is checked, and nulls are stored as given.
   */
  public ExpandedItemChatLayoutBinding(ConstraintLayout rootView, ImageView coast, TextView creditValue,
      TextView missCounter, TextView navigationNumbers, ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.coast = coast;
    this.creditValue = creditValue;
    this.missCounter = missCounter;
    this.navigationNumbers = navigationNumbers;
    this.mainLayout = mainLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
