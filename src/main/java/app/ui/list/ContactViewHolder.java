/*
 * RecyclerView view holder that keeps an IdentitiesFragmentBinding and uses its root as the item
 * view; that root must be a LinearLayout.
 */
package app.ui.list;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding.IdentitiesFragmentBinding;

public final class ContactViewHolder extends RecyclerView.ViewHolder {
  public final IdentitiesFragmentBinding binding;

  public ContactViewHolder(IdentitiesFragmentBinding binding) {
    super((LinearLayout) binding.getRoot());
    this.binding = binding;
  }
}
