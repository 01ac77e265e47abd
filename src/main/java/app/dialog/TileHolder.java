/*
 * Finds a tile's image and select views by id once, then sends clicks on the whole tile to a
 * ClickActionListener given this holder and 10.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;

import app.clicks.ClickActionListener;

import com.zenretro.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TileHolder extends BaseTileHolder {
    public final ImageView image;
    /**
     * The constructor leaves this null; it is public and mutable.
     */
    public Function2<View, Integer, Unit> selectListener;
    public final View selectView;

    public TileHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.ivImage);
        this.image = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.ivSelect);
        this.selectView = findViewById2;
        view.setOnClickListener(new ClickActionListener(this, 10));
    }
}
