/*
 * Horizontal LinearLayout that holds the empty-star and full-star drawable resource ids in fields;
 * the constructor only sets the orientation after the superclass setup.
 */
package com.zenretro.customelements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zenretro.app.R;

public class CustomRatingBar extends LinearLayout {
    final public int emptyStarRes = R.drawable.empty_star;
    final public int fullStarRes = R.drawable.full_star;

    public CustomRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }
}
