/*
 * Shared abstract RecyclerView holder type for tile and placeholder cells; adds no behaviour.
 */
package app.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseTileHolder extends RecyclerView.ViewHolder {
    public BaseTileHolder(View view) {
        super(view);
    }
}
