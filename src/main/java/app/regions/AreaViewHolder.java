/*
 * Area row holder; bindData writes the name and cost texts from the given Area and sets the row's
 * click listener.
 */
package app.regions;

import android.view.View;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenretro.api.data.Area;
import com.zenretro.app.R;

import kotlin.jvm.functions.Function1;

public final class AreaViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;

    public AreaViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    /** Shows the area's city, state and code and its cost; a tap passes the area to the listener. */
    public void bindData(Area area, Function1 areaListener) {
        TextView name = itemView.findViewById(R.id.areaName);
        TextView cost = itemView.findViewById(R.id.areaCost);
        // For a null area, both texts are cleared and the method returns before any click listener
        // is set.
        if (area == null) {
            name.setText("");
            cost.setText("");
            return;
        }
        // The state is optional: city Springfield, state IL and code 217 give Springfield, IL
        // (217); with no state, Springfield (217).
        String state = area.getState() == null ? "" : ", " + area.getState();
        name.setText(area.getCity() + state + " (" + area.getCode() + ")");
        cost.setText(itemView.getContext().getString(R.string.credit_coast, String.valueOf(area.getCost())));
        itemView.setOnClickListener(new AreaClickListener(areaListener, area, 0));
    }
}
