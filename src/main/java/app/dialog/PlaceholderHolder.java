/*
 * Tile holder that only wraps its view, adding no fields or bindings.
 */
package app.dialog;

import android.view.View;

public final class PlaceholderHolder extends BaseTileHolder {
    public PlaceholderHolder(View view) {
        super(view);
    }
}
