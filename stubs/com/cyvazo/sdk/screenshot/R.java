// Replacement for the screen-recording SDK's R class (com.cyvazo.sdk, served by no registry): its
// ids are the app's own (res/values/analytics_ids.xml).
package com.cyvazo.sdk.screenshot;

public final class R {
    public static final class id {
        public static final int sl_tag_drawn_on_top = com.zenretro.app.R.id.sl_tag_drawn_on_top;
    }
}
