/*
 * Per-item data: host, label, count and click callback fixed at construction, plus mutable bounds
 * and position set later, and a Rect and Paint allocated once per item.
 */
package app.ui;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import chat.ChatHost;

public final class ItemState {
    public final ChatHost host;
    public final String label;
    public final int count;
    public final ItemClickListener clickListener;
    public final Rect textBounds;
    public final Paint textPaint;
    public RectF bounds;
    public int position;

    public ItemState(ChatHost host, String label, int count, ItemClickListener clickListener) {
        this.host = host;
        this.label = label;
        this.count = count;
        this.clickListener = clickListener;
        this.textBounds = new Rect();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so drawing with this paint is antialiased.
        this.textPaint = new Paint(1);
    }
}
