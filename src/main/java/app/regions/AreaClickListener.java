/*
 * On each click, passes its stored Area to the given one-argument listener; AreaViewHolder creates
 * it with index 0 when binding a row.
 */
package app.regions;

import android.view.View;

import com.zenretro.api.data.Area;

import kotlin.jvm.functions.Function1;

public final class AreaClickListener implements View.OnClickListener {
    public final int index;
    public final Function1 areaListener;
    /**
     * Captured when the listener is built; bindData installs a new listener on each bind, so the
     * area matches the current row.
     */
    public final Area item;

    public AreaClickListener(Function1 areaListener, Area item, int index) {
        this.index = index;
        this.areaListener = areaListener;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                this.areaListener.invoke(this.item);
                return;
            default:
                this.areaListener.invoke(this.item);
                return;
        }
    }
}
