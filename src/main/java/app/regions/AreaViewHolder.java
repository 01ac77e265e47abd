package app.regions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AreaViewHolder extends RecyclerView.ViewHolder {
    /**
     * The same view that was passed to the super constructor.
     */
    public final View itemView;

    public AreaViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
